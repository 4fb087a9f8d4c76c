/*
 * Immutable holder for an opened Camera together with its numeric id, the direction it faces and
 * its orientation, all as given by the caller. The id has no getter and appears only in the
 * toString text.
 */
package app.camera;

import android.hardware.Camera;

import com.king.zxing.camera.open.CameraFacing;

/**
 * 相机信息
 */
public final class CameraInfo {

    private final int cameraId;
    private final Camera camera;
    private final CameraFacing facing;
    private final int orientation;

    public CameraInfo(int cameraId, Camera camera, CameraFacing facing, int orientation) {
        this.cameraId = cameraId;
        this.camera = camera;
        this.facing = facing;
        this.orientation = orientation;
    }

    public Camera getCamera() {
        return camera;
    }

    public CameraFacing getFacing() {
        return facing;
    }

    public int getOrientation() {
        return orientation;
    }

    @Override
    public String toString() {
        return "Camera #" + cameraId + " : " + facing + "," + orientation;
    }
}
