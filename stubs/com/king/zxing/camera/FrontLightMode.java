/*
 * Stand-in for FrontLightMode of the QR scanning library zxing-lite (com.king.zxing, not served
 * here): OFF leaves the torch to its button; AUTO also turns it on in the dark and off in light.
 */
package com.king.zxing.camera;

public enum FrontLightMode {
    OFF,
    AUTO
}
