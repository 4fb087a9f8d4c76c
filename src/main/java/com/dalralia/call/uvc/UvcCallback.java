/*
 * Callbacks through which UvcCameraControl reports frames and camera state changes.
 */
package com.dalralia.call.uvc;

public interface UvcCallback {
    void onFrameReceived(byte[] data,int width,int height);
    void onPreviewDisabled();
    void onCameraUnavailable();
    void onPermissionCancelled();
}
