/*
 * Stand-in for UVCCamera of the UVC camera library com.serenegiant.usb (a native USB camera
 * driver, not served here). It has no driver: it knows no preview size, so setPreviewSize throws
 * IllegalArgumentException as for an unsupported size, and it sends no frames.
 */
package com.serenegiant.usb;

import android.graphics.SurfaceTexture;

public class UVCCamera {

    public void open(USBMonitor.UsbControlBlock ctrlBlock) {
    }

    /** No sizes are known without a driver. */
    public String getSupportedSize() {
        return null;
    }

    public void setPreviewSize(int width, int height, int frameFormat) {
        throw new IllegalArgumentException("preview size " + width + "x" + height + " not supported");
    }

    public void setPreviewTexture(SurfaceTexture texture) {
    }

    public void setFrameCallback(IFrameCallback callback, int pixelFormat) {
    }

    public void startPreview() {
    }

    public void destroy() {
    }
}
