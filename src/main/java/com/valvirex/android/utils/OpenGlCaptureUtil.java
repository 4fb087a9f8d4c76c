/*
 * Moves a captured Bitmap from whichever thread calls captureResult to the callback. The callback
 * runs on the Looper thread the Handler was bound to, which is the thread that built this object,
 * so construction needs a thread with a Looper.
 */
package com.valvirex.android.utils;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

public class OpenGlCaptureUtil {
    private static final int MSG_DONE = 1;

    private OpenGlCaptureCallback callback;


    public OpenGlCaptureUtil(OpenGlCaptureCallback callback){
        this.callback = callback;
    }
    private Handler.Callback mCallback = new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            if(message.what == MSG_DONE){
                callback.onCapture((Bitmap) message.obj);
            }
            return true;
        }
    };

    /**
     * Declared after mCallback so that field is already assigned when this initializer runs.
     */
    private Handler mHandler = new Handler(mCallback);

    public void captureResult(Bitmap bitmap){
        Message message= Message.obtain();
        message.what = MSG_DONE;
        message.obj = bitmap;
        mHandler.sendMessage(message);
    }

    public interface OpenGlCaptureCallback{
        void onCapture(Bitmap bitmap);
    }
}
