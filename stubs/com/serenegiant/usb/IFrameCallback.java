/*
 * Stand-in for IFrameCallback of the UVC camera library com.serenegiant.usb (a USB camera driver,
 * not served here): receives preview frames.
 */
package com.serenegiant.usb;

import java.nio.ByteBuffer;

public interface IFrameCallback {

    void onFrame(ByteBuffer frame);
}
