/*
 * Describes a video resolution as width and height in pixels plus two string labels for layout
 * priority and video quality, which are passed through unparsed. Instances are immutable, and the
 * static presets pair common sizes with label combinations. There is no equals or hashCode
 * override, so two instances with identical values are still unequal. Compare the fields, or reuse
 * the presets by reference.
 */
package io.jalrovik.rtc.internal.http.model;

import androidx.annotation.Keep;

@Keep
public class ResolutionRatio {
    public static final ResolutionRatio RESO_1080P_HIGH = new ResolutionRatio(1920, 1080, "kLayoutPriorityHigh", "kVideoQualityHigh");
    public static final ResolutionRatio RESO_1080P_BASE = new ResolutionRatio(1920, 1080, "kLayoutPriorityLow", "kVideoQualityBase");
    public static final ResolutionRatio RESO_720P_HIGH = new ResolutionRatio(1280, 720, "kLayoutPriorityHigh", "kVideoQualityHigh");
    public static final ResolutionRatio RESO_720P_BASE = new ResolutionRatio(1280, 720, "kLayoutPriorityLow", "kVideoQualityBase");
    public static final ResolutionRatio RESO_360P_NORMAL = new ResolutionRatio(640, 360, "kLayoutPriorityNormal", "kVideoQualityNormal");
    public static final ResolutionRatio RESO_360P_BASE = new ResolutionRatio(640, 360, "kLayoutPriorityLow", "kVideoQualityBase");
    public static final ResolutionRatio RESO_180P_NORMAL = new ResolutionRatio(360, 180, "kLayoutPriorityLow", "kVideoQualityNormal");
    public static final ResolutionRatio RESO_180P_BASE = new ResolutionRatio(360, 180, "kLayoutPriorityLow", "kVideoQualityBase");

    public final int width;
    public final int height;
    public final String layoutPriority;
    public final String videoQuality;

    public ResolutionRatio(int width, int height, String layoutPriority, String videoQuality) {
        this.width = width;
        this.height = height;
        this.layoutPriority = layoutPriority;
        this.videoQuality = videoQuality;
    }

    @Override
    public String toString() {
        // For example, RESO_720P_HIGH prints as "resolution: {1280x720, kLayoutPriorityHigh,
        // kVideoQualityHigh}".
        return String.format("resolution: {%dx%d, %s, %s}", width, height, layoutPriority, videoQuality);
    }
}
