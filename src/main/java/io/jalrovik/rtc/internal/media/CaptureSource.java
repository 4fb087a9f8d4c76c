package io.jalrovik.rtc.internal.media;

import java.util.Map;

/**
 * A camera source for the engine's people video. Camera ids are Camera.CameraInfo facing values.
 */
public interface CaptureSource {

    void startCameraPreview();

    void stopCameraPreview();

    void switchPreviewCamera();

    int getPreviewCameraId();

    /**
     * The engine's stream request: "sourceId", "width", "height" and "framerate".
     */
    void applyParams(Map<String, String> extraParams);

    Map<String, String> getExtraParams();

    void setCameraRotation(int rotation);

    void setCameraFilterLevel(int level);

    void destroy();
}
