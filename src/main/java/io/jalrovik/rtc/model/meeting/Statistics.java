/*
 * Holds a call's media statistics as loosely typed maps. people and content each map a key to a
 * list of per-stream maps, networkInfo is one flat map and encrypt is a string. The KEY_ constants
 * are the map keys that callers look up, such as frame rate, resolution, loss and jitter.
 * hasContent only inspects content and reports whether any of its stream lists has at least one
 * entry.
 */
package io.jalrovik.rtc.model.meeting;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

@Keep
public class Statistics implements Serializable {

    public static final String KEY_MEDIA_SECURITY = "encryptType";
    public static final String KEY_DIS_NAME = "disName";
    public static final String KEY_FRAME_RATE = "frameRate";
    public static final String KEY_RX_DETECT_BW = "rxDetectBw";
    public static final String KEY_TX_DETECT_BW = "txDetectBw";
    public static final String KEY_CODEC_TYPE = "codecType";
    public static final String KEY_RESOLUTION = "resolution";
    public static final String KEY_RTT = "rtt";

    public static final String KEY_VIDEO_RX_INFO = "videoRxInfo";
    public static final String KEY_AUDIO_RX_INFO = "audioRxInfo";
    public static final String KEY_VIDEO_TX_INFO = "videoTxInfo";
    public static final String KEY_AUDIO_TX_INFO = "audioTxInfo";

    public static final String KEY_ACT_BW = "actBw";
    public static final String KEY_TX_LOST = "txLost";
    public static final String RX_LOST = "rxLost";
    public static final String KEY_RX_JITTER = "rxJitter";
    public static final String KEY_TX_JITTER = "txJitter";

    public final Map<String, List<Map<String, Object>>> people = null;
    public final Map<String, List<Map<String, Object>>> content = null;
    public final Map<String, Object> networkInfo = null;
    public final String encrypt = null;

    public boolean hasContent() {
        // Returns false when content is null or when every list in it is empty. For example, {a:
        // [], b: [one map]} returns true when it reaches b. A null list stored under a key would
        // throw a NullPointerException from isEmpty.
        if (content != null) {
            for (String s : content.keySet()) {
                if (!content.get(s).isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }
}
