package io.jalrovik.rtc.internal.media;

import android.content.Context;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.text.TextUtils;

import java.util.List;
import java.util.logging.Logger;

import vulture.module.call.nativemedia.NativeDataSourceManager;

/**
 * Drives one android.hardware.Camera for CameraCapture: opens the camera of the asked facing,
 * previews at the requested size and frame rate, and hands every NV21 preview frame to the
 * engine under the requested source id, smoothed at the face filter level. Problems go to the
 * callback as camera status.
 */
class CameraController implements Camera.PreviewCallback {
    private static final String TAG = "CameraController";
    private static final int DEFAULT_WIDTH = 640;
    private static final int DEFAULT_HEIGHT = 360;
    private static final int DEFAULT_FPS = 15;

    private final Logger logger = Logger.getLogger(TAG);
    private final CameraCapture.CameraCaptureCallback callback;

    private Camera camera;
    private int facing = -1;
    private SurfaceTexture previewTexture;
    private String sourceId;
    private int width = DEFAULT_WIDTH;
    private int height = DEFAULT_HEIGHT;
    private int fps = DEFAULT_FPS;
    private int previewWidth;
    private int previewHeight;
    private int rotation;
    private int filterLevel;

    CameraController(Context context, CameraCapture.CameraCaptureCallback callback) {
        this.callback = callback;
    }

    synchronized void setCaptureParams(String sourceId, int width, int height, int fps) {
        this.sourceId = sourceId;
        boolean resized = width != this.width || height != this.height || fps != this.fps;
        this.width = width;
        this.height = height;
        this.fps = fps;
        // A new size or rate needs the preview set up again.
        if (resized && camera != null) {
            startPreview(facing);
        }
    }

    synchronized void setRotation(int rotation) {
        this.rotation = rotation;
    }

    /**
     * The face filter is the engine's skin smoothing ("Smooth", see BeautyEffectType) of the frames
     * handed to it; a level is handed on when it changes, so a start at the same level leaves a
     * smoothing set from the effects panel alone.
     */
    synchronized void setFilterLevel(int level) {
        if (level != filterLevel) {
            filterLevel = level;
            NativeDataSourceManager.setVideoEffect("Smooth", level);
        }
    }

    synchronized void startPreview(int cameraFacing) {
        closeCamera();
        int index = findCamera(cameraFacing);
        if (index < 0) {
            callback.onCameraStatusChanged(cameraFacing, "CAMERA_ERROR_NOT_FOUND");
            return;
        }
        try {
            camera = Camera.open(index);
            Camera.Parameters params = camera.getParameters();
            Camera.Size size = closestSize(params.getSupportedPreviewSizes());
            if (size != null) {
                params.setPreviewSize(size.width, size.height);
            }
            params.setPreviewFormat(ImageFormat.NV21);
            params.setPreviewFrameRate(fps);
            camera.setParameters(params);
            Camera.Size preview = camera.getParameters().getPreviewSize();
            previewWidth = preview.width;
            previewHeight = preview.height;
            if (previewTexture == null) {
                previewTexture = new SurfaceTexture(0);
            }
            camera.setPreviewTexture(previewTexture);
            camera.addCallbackBuffer(new byte[previewWidth * previewHeight * 3 / 2]);
            camera.setPreviewCallbackWithBuffer(this);
            camera.startPreview();
        } catch (Exception e) {
            logger.warning("startPreview failed, facing: " + cameraFacing + ", " + e.getMessage());
            closeCamera();
            callback.onCameraStatusChanged(cameraFacing, "CAMERA_ERROR_OPEN");
            return;
        }
        boolean switched = facing != -1 && facing != cameraFacing;
        facing = cameraFacing;
        if (switched) {
            callback.onCameraSwitched(cameraFacing);
        }
    }

    synchronized void stopPreview() {
        closeCamera();
    }

    synchronized void release() {
        closeCamera();
        if (previewTexture != null) {
            previewTexture.release();
            previewTexture = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        String id;
        int w;
        int h;
        int rot;
        boolean front;
        synchronized (this) {
            id = sourceId;
            w = previewWidth;
            h = previewHeight;
            rot = rotation;
            front = facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        }
        if (!TextUtils.isEmpty(id)) {
            NativeDataSourceManager.putVideoDataPretreatment(id, data, data.length, w, h, rot, front);
        }
        camera.addCallbackBuffer(data);
    }

    private void closeCamera() {
        if (camera != null) {
            camera.setPreviewCallbackWithBuffer(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    private static int findCamera(int cameraFacing) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == cameraFacing) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The supported size nearest the requested one in area.
     */
    private Camera.Size closestSize(List<Camera.Size> sizes) {
        if (sizes == null) {
            return null;
        }
        Camera.Size best = null;
        long wanted = (long) width * height;
        for (Camera.Size size : sizes) {
            if (best == null || Math.abs((long) size.width * size.height - wanted)
                    < Math.abs((long) best.width * best.height - wanted)) {
                best = size;
            }
        }
        return best;
    }
}
