/*
 * Repeatedly pushes the most recently set frame to the RTC engine's content share. setFrame stores
 * the buffer and its geometry. startTimer runs a one-second countdown that ticks every 50 ms, and
 * each tick posts message 0x0bfc to a Handler. The Handler calls sendFrame on its own thread with
 * whatever frame is current at that moment. isSending stops startTimer from restarting a countdown
 * that is already running, and it clears when the countdown finishes or stopTimer cancels it.
 */
package com.dalralia.call.manager.sharecontent;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;

import io.jalrovik.rtc.XYRTCEngineProvider;

public class FrameSender {

    private static final String TAG = "HandlerTimer";
    private boolean isSending = false;
    private byte[] frame;
    private int width,height,pixelStride,rowStride;

    public byte[] getFrame(){
        return frame;
    }
    public void sendFrame(){
        if(frame != null) {
            XYRTCEngineProvider.getEngine().shareContent(frame, frame.length, width, height, pixelStride,rowStride);
        }
    }

    public void setFrame(byte[] frame,int width,int height,int pixelStride,int rowStride){
        // The array is kept by reference, so later writes by the caller show up in the next send.
        this.frame = frame;
        this.width = width;
        this.height = height;
        this.pixelStride = pixelStride ;
        this.rowStride = rowStride;
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0x0bfc) {
                sendFrame();
            }
        }
    };

//    每次计时器计时，在Handler中发送当前帧
    private CountDownTimer timer = new CountDownTimer(1000, 50) {
        @Override
        public void onTick(long millisUntilFinished) {
            if(handler != null) {
                handler.sendEmptyMessage(0x0bfc);
            }
        }

        @Override
        public void onFinish() {
            isSending = false;
        }
    };

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
        }
        isSending = false;
    }

    public void startTimer() {
        if(timer != null && !isSending) {
            isSending = true;
            timer.start();
        }
    }
}
