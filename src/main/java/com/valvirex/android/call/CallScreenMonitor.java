/*
 * Starts the incoming-call ring and vibration one second after monitoring starts and stops it one
 * second after monitoring stops. Both actions go through a Handler as delayed messages. While
 * monitoring, screen on and off events are posted the same way but ignored. The handler re-reads
 * the CALLENTER preference on every message.
 */
package com.valvirex.android.call;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.valvirex.android.utils.NotificationUtil;
import com.valvirex.android.utils.PreferencesUtils;
import com.valvirex.android.utils.ScreenListener;
import com.valvirex.android.utils.VibratorVolumeManager;
import com.valvirex.shared.Msg;

/**
 * 开始监听时延迟启动来电振铃，停止监听时延迟停止振铃
 */
public class CallScreenMonitor {
    private VibratorVolumeManager vibratorVolumeManager;
    //是否处于来电状态或拨号状态,默认为false
    private boolean callEnterEnabled;
    private Context context;
    private ScreenListener screenListener;
    private NotificationUtil notificationUtil;


    public CallScreenMonitor(Context context) {
        this.context = context;
        vibratorVolumeManager= new VibratorVolumeManager(context);
        screenListener=new ScreenListener(this.context);
        notificationUtil=new NotificationUtil(this.context);
    }


    /**
     * Built in a field initializer with the no-argument constructor, so it binds to the Looper of
     * the thread that constructs the monitor, and that thread must have one.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Refreshed before the switch on every message, so it holds the stored value at
            // handling time, not at construction.
            callEnterEnabled= PreferencesUtils.getBoolean(context,PreferencesUtils.CALLENTER,false);
            switch (msg.what){
                case Msg.Call.CA_SCREEN_START_VOLUM_VIBRATOR_TIP:
                    // 开始来电振铃
                    vibratorVolumeManager.startIncommingCall();
                    break;
                case Msg.Call.CA_SCREEN__ON_TIP:
                case Msg.Call.CA_SCREEN__OFF_TIP:
                    // 亮屏、灭屏时不做处理
                    break;
                case Msg.Call.CA_SCREEN_STOP_VOLUM_VIBRATOR_TIP:
                    // 停止振铃
                     if (vibratorVolumeManager!=null){
                         vibratorVolumeManager.stopCall();
                     }
                    break;
            }
        }
    };



    public void startMonitoring() {
        // Start and stop use the same 1000 ms delay, so if stopMonitoring follows within a second
        // the earlier-posted start message still runs first and the stop then ends the ring.
        handler.sendEmptyMessageDelayed(Msg.Call.CA_SCREEN_START_VOLUM_VIBRATOR_TIP, 1000);
        screenListener.begin(new ScreenListener.ScreenStateListener() {
            @Override
            public void onScreenOn() {
                handler.sendEmptyMessageDelayed(Msg.Call.CA_SCREEN__ON_TIP, 1000);
            }

            @Override
            public void onScreenOff() {
                handler.sendEmptyMessageDelayed(Msg.Call.CA_SCREEN__OFF_TIP, 1000);
            }

            @Override
            public void onUserPresent() {

            }
        });
    }

    public void stopMonitoring() {
        if (screenListener!=null){
            // Unregisters only while registered, so a second stop, or a stop without a start,
            // skips this step; the stop message is posted either way.
            if (screenListener.isRegisted()) screenListener.unregisterListener();
        }
        handler.sendEmptyMessageDelayed(Msg.Call.CA_SCREEN_STOP_VOLUM_VIBRATOR_TIP, 1000);
    }



}
