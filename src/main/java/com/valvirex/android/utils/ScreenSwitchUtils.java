/*
 * Process-wide singleton that, while open, holds an Activity and can force its requested
 * orientation from a device angle. openOriention saves the Activity's current requested
 * orientation, registers this object for the proximity sensor when one exists, and enables an
 * OrientationEventListener. closeOriention undoes those steps and restores the saved orientation.
 * Angles enter through sendLandOrPortMessage, which debounces them on a Handler before
 * handleOrientationChanged maps each angle to portrait, landscape or reverse landscape. If the
 * full-screen flag is set, the next handled angle closes the feature instead.
 */
package com.valvirex.android.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.util.Log;
import android.view.OrientationEventListener;

public class ScreenSwitchUtils implements SensorEventListener {


    private static final int MSG_ORIENTATION_CHANGED = 80001;

    /**
     * The requested orientation saved by openOriention and reapplied by closeOriention; it stays
     * portrait until the first open.
     */
    private int cachedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    private MyOrientoinListener orientoinListener;
    private Activity mActivity;
    private static volatile ScreenSwitchUtils mInstance;
    private PowerManager.WakeLock wakeLock = null;
    private SensorManager sensorManager;
    private Sensor proximitySensor;
    private static final String TAG = "ScreenSwitchUtils";
    private boolean isQuteFullScrren;

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the singleton. So
     * init must first run on a thread with a Looper, and the delayed messages are handled on that
     * thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_ORIENTATION_CHANGED:
                    handleOrientationChanged(msg.arg1);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * 初始化
     * @return
     */
    public static ScreenSwitchUtils init() {
        // Double-checked locking: the volatile field keeps other threads from seeing a half-built
        // instance.
        if (null == mInstance) {
            synchronized (ScreenSwitchUtils.class) {
                if (null == mInstance) {
                    mInstance = new ScreenSwitchUtils();
                }
            }
        }
        return mInstance;
    }

    /**
     * 关闭强制横竖屏切换功能
     */
    public void closeOriention() {
        // Nothing is released unless openOriention has set an Activity.
        if (mActivity != null) {
            // Unregisters the sensor, restores the saved orientation, then disables and drops the
            // listener. Clearing mActivity last makes repeated calls no-ops and makes later
            // messages do nothing.
            sensorManager.unregisterListener(this);
            mActivity.setRequestedOrientation(cachedOrientation);
            orientoinListener.disable();
            orientoinListener = null;
            mActivity = null;
        }
    }

    public boolean isQuteFullScrren() {
        return isQuteFullScrren;
    }

    /**
     * 开启强制横竖屏切换功能
     * @param activity 要强制横竖屏切换的Activity
     */
    public void openOriention(Activity activity) {
        // Read before anything is forced, so closeOriention can put back whatever the Activity
        // asked for on entry.
        cachedOrientation = activity.getRequestedOrientation();//先保存原来的状态
        sensorManager = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        PowerManager pm = (PowerManager) activity.getSystemService(Context.POWER_SERVICE);
        if (null != proximitySensor) {
            sensorManager.registerListener(this,
                    proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
        mActivity = activity;

        orientoinListener = new MyOrientoinListener(activity);
        orientoinListener.enable();

    }

    public void setQuteFullScrren(boolean quteFullScrren) {
        this.isQuteFullScrren = quteFullScrren;
    }

    class MyOrientoinListener extends OrientationEventListener {

        public MyOrientoinListener(Context context) {
            super(context);
        }

        public MyOrientoinListener(Context context, int rate) {
            super(context, rate);
        }

        @Override
        public void onOrientationChanged(int orientation) {
        }
    }

    /**
     * 重新加载横竖屏切换逻辑
     * @param orientation
     */
    private void handleOrientationChanged(int orientation) {
        if (mActivity != null) {
            // With the full-screen flag set, the first handled angle shuts the whole feature down
            // through closeOriention instead of rotating.
            if (isQuteFullScrren) {
                closeOriention();
                return;
            }
            int currentOrientation = mActivity.getResources().getConfiguration().orientation;
            // 设置竖屏
            if (((orientation >= 0) && (orientation < 45)) || (orientation > 315)) {
                if (currentOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                        && currentOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT) {
                    Log.i(TAG, "设置竖屏");
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                }
            } else if ((orientation > 225) && (orientation < 315)) {
                // 设置横屏
                Log.d(TAG, "设置横屏");
                if (currentOrientation != ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            } else if ((orientation > 45) && (orientation < 135)) {
                // 设置反向横屏
                Log.d(TAG, "反向横屏");
                if (currentOrientation != ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE) {
                    mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE);
                }
            } else if ((orientation > 135) && (orientation < 225)) {
                Log.d(TAG, "反向竖屏");
                // 反向竖屏
            }
        }
    }


    @Override
    public void onSensorChanged(SensorEvent event) {
    }


    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    /**
     * 发送横竖屏切换消息-50ms延时
     * @param orientation
     */
    public void sendLandOrPortMessage(int orientation) {
        // The pending message is removed before a new one is posted 50 ms later, so a burst of
        // angles inside that window is applied once, with the last angle.
        handler.removeMessages(MSG_ORIENTATION_CHANGED);
        Message msgLandLeft = handler.obtainMessage(MSG_ORIENTATION_CHANGED, orientation, 0);
        handler.sendMessageDelayed(msgLandLeft, 50);
    }

}
