/*
 * Receives one captured frame as raw bytes, with its size and strides.
 */
package com.dalralia.call.manager.sharecontent;

public interface FrameCallback {

    void onFrame(byte[] bytes, int width, int height, int pixelStride, int rowStride);

}
