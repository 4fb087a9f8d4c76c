/*
 * Stand-in for CameraFacing of the QR scanning library zxing-lite (com.king.zxing, not served
 * here): which way a camera faces.
 */
package com.king.zxing.camera.open;

public enum CameraFacing {
    BACK,
    FRONT
}
