/*
 * Drives a CameraController through the CaptureSource calls. It keeps the rotation, filter level
 * and capture parameters so they can be set before the camera runs and then pushed to it when
 * preview starts. The working flag marks an active preview: startCameraPreview sets it and
 * configures the controller on its first pass, stopCameraPreview clears it but keeps the
 * controller, and destroy releases the controller. Camera ids here are facing values compared with
 * Camera.CameraInfo.facing, not camera indexes.
 */
package io.jalrovik.rtc.internal.media;

import android.content.Context;
import android.hardware.Camera;

import io.jalrovik.rtc.internal.manager.SdkManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

public class CameraCapture implements CaptureSource {
    private static final String TAG = "CameraCapture";
    private final Logger logger = Logger.getLogger(TAG);
    private final AtomicBoolean working = new AtomicBoolean(false);
    private final Context context;
    private final CameraCaptureCallback callback;
    /**
     * Kept while not working and pushed to the controller by startCameraPreview.
     */
    private int rotation = 3;
    private CameraController cameraHolder;
    private int previewCameraId;

    /**
     * Holds the last map given to applyParams; it is reapplied on the next start and read by
     * setCameraFilterLevel.
     */
    private Map<String,String> extraParams;
    private int filterLevel;

    public CameraCapture(Context context, CameraCaptureCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Finds the first camera whose facing equals curCameraId and returns the facing of the camera
     * after it, wrapping to index 0. Example: index 0 faces back (0) and index 1 faces front (1);
     * with current 1 it matches at the last index and returns 0. If no camera matches, back and
     * front swap, and any other value gives front.
     */
    private int findNextCamera(int curCameraId) {
        int cameraCount = Camera.getNumberOfCameras();
        logger.info("findNextCamera cameraCount: " + cameraCount + ", current cameraId: " + curCameraId);
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for(int i=0;i<cameraCount;i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if (cameraInfo.facing == curCameraId) {
                if (i == (cameraCount-1)) {
                    Camera.getCameraInfo(0, cameraInfo);
                } else {
                    Camera.getCameraInfo(i+1, cameraInfo);
                }
                return cameraInfo.facing;
            }
        }
        if (curCameraId == Camera.CameraInfo.CAMERA_FACING_BACK) {
            return Camera.CameraInfo.CAMERA_FACING_FRONT;
        } else if (curCameraId == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return Camera.CameraInfo.CAMERA_FACING_BACK;
        } else {
            return Camera.CameraInfo.CAMERA_FACING_FRONT;
        }
    }

    /**
     * True when any camera on the device faces the given way.
     */
    private boolean hasCamera(int cameraId) {
        int cameraCount = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        for (int i=0; i<cameraCount; i++) {
            Camera.getCameraInfo(i, cameraInfo);
            if(cameraId == cameraInfo.facing) {
                return true;
            }
        }
        return false;
    }
    
    @Override
    public void destroy() {
        // Releases the controller if one exists, even after a stop; a repeated call is a no-op.
        working.set(false);
        if (cameraHolder == null) {
            logger.info("camera manager has destroy");
            return;
        }
        cameraHolder.release();
        cameraHolder = null;
        extraParams = null;
    }

    @Override
    public void setCameraRotation(int rotation) {
        this.rotation = rotation;
        if (!working.get()) {
            logger.info("camera manager not working... please create before setCameraRotation");
            return;
        }
        cameraHolder.setRotation(rotation);
    }

    @Override
    public void stopCameraPreview() {
        if (!working.getAndSet(false)) {
            logger.info("camera manager not working... please create before stopCameraPreview");
            return;
        }

        logger.info("stopCameraPreview -> called");
        cameraHolder.stopPreview();
    }

    @Override
    public Map<String, String> getExtraParams() {
        return extraParams;
    }

    @Override
    public void startCameraPreview() {
        // Only the call that flips working from false to true builds and configures the
        // controller. applyParams runs after the flag is set, so its parameters reach the
        // controller. A call made while already working just restarts preview.
        if (!working.getAndSet(true)) {
            logger.info("create camera manager");
            if (cameraHolder == null) {
                cameraHolder = new CameraController(context, callback);
            }
            // Each fresh start resets the facing to the SDK default, dropping any earlier switch.
            previewCameraId = SdkManager.getInstance().getSdkConfig().getDefaultCameraId();
            if (extraParams!=null) {
                applyParams(extraParams);
            }
            cameraHolder.setFilterLevel(filterLevel);
            cameraHolder.setRotation(rotation);
        }
        if(hasCamera(previewCameraId)) {
            logger.info("startCameraPreview -> CameraHolder");
            cameraHolder.startPreview(previewCameraId);
        } else {
            logger.info("startCameraPreview -> CameraHolder");
            // Falls back to the front facing when no camera faces the chosen way.
            previewCameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
            cameraHolder.startPreview(previewCameraId);
        }
    }

    @Override
    public void applyParams(Map<String, String> extraParams) {
        this.extraParams = extraParams;

        String sourceId = extraParams.get("sourceId");
        // A missing or non-numeric framerate, width or height makes parsing throw after the map
        // has been stored but before it reaches the controller. framerate is cut to an int, so
        // 29.97 becomes 29.
        float framerate = Float.parseFloat(extraParams.get("framerate"));
        int width = Integer.parseInt(extraParams.get("width"));
        int height = Integer.parseInt(extraParams.get("height"));

        // While not working the map is only stored, and startCameraPreview applies it later.
        if (working.get()) {
            cameraHolder.setCaptureParams(sourceId, width, height, (int) framerate);
        }
    }

    @Override
    public int getPreviewCameraId() {
        // Returns -1 when there is no active preview.
        if (!working.get()) {
            logger.info("camera manager not working... please create before stopCameraPreview");
            return -1;
        }
        return previewCameraId;
    }

    public int getCameraFilterLevel() {
        return filterLevel;
    }

    @Override
    public void setCameraFilterLevel(int level) {
        if (working.get() && cameraHolder!=null) {
            // Turning the filter on from 0 while working re-applies capture at 1280x720. It keeps
            // the stored framerate and sourceId when a map exists, and otherwise uses 15 fps and
            // an empty sourceId.
            if (filterLevel ==0 && level>0) {
                Map<String, String> extraParams = new HashMap<>();
                extraParams.put("width", "1280");
                extraParams.put("height", "720");
                extraParams.put("framerate", "15");
                extraParams.put("sourceId", "");
                if (this.extraParams !=null) {
                    extraParams.put("framerate", this.extraParams.get("framerate"));
                    extraParams.put("sourceId", this.extraParams.get("sourceId"));
                }
                applyParams(extraParams);
            }
            cameraHolder.setFilterLevel(level);
        }
        // Stored even when not working, so the next start passes it to the controller.
        filterLevel = level;
    }

    @Override
    public void switchPreviewCamera() {
        if (!working.get()) {
            logger.info("camera manager not working... please create before switch");
            return;
        }
        // previewCameraId is updated even when no camera faces that way, and in that case no
        // preview is started.
        previewCameraId = findNextCamera(previewCameraId);
        logger.info("switchPreviewCamera nextCameraId: " + previewCameraId);
        if(hasCamera(previewCameraId)) {
            logger.info("startCameraPreview -> CameraHolder");
            cameraHolder.startPreview(previewCameraId);
        }
    }

    /**
     * Passed to each CameraController this class builds; its methods are not called in this class
     * itself.
     */
    public interface CameraCaptureCallback {
        void onCameraStatusChanged(int status, String msg);

        void onCameraSwitched(int cameraId);
    }

}
