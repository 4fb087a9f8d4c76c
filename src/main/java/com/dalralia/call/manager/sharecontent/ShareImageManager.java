/*
 * Singleton that sends a Bitmap's pixels to the RTC engine's content share. putBitmap copies the
 * bitmap into a heap buffer and passes the array with zero pixel and row strides, logging every
 * tenth successful send.
 */
package com.dalralia.call.manager.sharecontent;

import android.graphics.Bitmap;
import android.log.L;

import io.jalrovik.rtc.XYRTCEngineProvider;

import java.nio.ByteBuffer;

public class ShareImageManager {
    private static final String TAG = "ShareImageManager";

    private long frameCount;

    /**
     * The holder class creates the instance on the first getInstance call, through class
     * initialization.
     */
    private static class SingletonHolder {
        private static final ShareImageManager INSTANCE = new ShareImageManager();
    }

    private ShareImageManager() {
    }

    public static ShareImageManager getInstance() {
        return ShareImageManager.SingletonHolder.INSTANCE;
    }

    public void putBitmap(Bitmap bitmap) {

        // Sized to getByteCount, so copyPixelsToBuffer fills it with the packed pixels.
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getByteCount());
        bitmap.copyPixelsToBuffer(buffer);
        byte[] data = buffer.array();
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        try {
            XYRTCEngineProvider.getEngine().shareContent(data, data.length, width, height, 0, 0);
            // frameCount counts successful sends, so logs appear at 0, 10, 20 and so on; a throw
            // skips the increment.
            if (frameCount % 10 == 0) {
                L.i(TAG, "putContentData2, frameCount : " + frameCount + ", width : " + width + ", height : " + height);
            }
            frameCount++;
        } catch (Exception e) {
            e.printStackTrace();
        }
        buffer.clear();
    }
}
