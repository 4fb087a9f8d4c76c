/*
 * Publishes the device's coarse physical orientation as an ActivityInfo screen-orientation
 * constant, but only while the LiveData has active observers. The nested OrientationEventListener
 * turns each sensor angle into a delayed message on a main-looper handler. That handler writes the
 * value into the LiveData only when it differs from the current one. Sensor listening starts in
 * onActive and stops in onInactive, which also drops pending messages.
 */
package com.valvirex.android.livedata;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.OrientationEventListener;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public class OrientationLiveData extends MutableLiveData<Integer> {
    private OrientationListener orientationListener;
    /**
     * The handler holds this LiveData only weakly. The constructor gives the same handler to the
     * listener, so every message lands on this instance.
     */
    private OrientationHandler handler = new OrientationHandler(this);

    public OrientationLiveData(Context context) {
        orientationListener = new OrientationListener(context, handler);
    }

    @Override
    protected void onActive() {
        super.onActive();
        orientationListener.enable();
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        orientationListener.disable();
        // Discards a reading still waiting out its 50 ms delay, so no value is set after the last
        // observer goes away.
        handler.removeCallbacksAndMessages(null);
    }


    @Override
    public void removeObservers(@NonNull LifecycleOwner owner) {
        super.removeObservers(owner);
    }

    private static class OrientationListener extends OrientationEventListener {
        private Handler handler;

        public OrientationListener(Context context, OrientationHandler handler) {
            super(context);
            this.handler = handler;
        }

        @Override
        public void onOrientationChanged(int orientation) {
            // we only care about portrait, landscape, and reverse landscape
            handler.removeMessages(OrientationHandler.MSG_ORIENTATION_CHANGED);
            // Any queued reading was removed just above, so a burst of sensor callbacks collapses
            // to the last one, delivered 50 ms after it arrives.
            Message msg = handler.obtainMessage();
            msg.what = OrientationHandler.MSG_ORIENTATION_CHANGED;
            // No branch matches angles 45 or 315, the span 135 to 225, or the -1 reported when the
            // device lies flat. For example, 300 gives LANDSCAPE and 90 gives REVERSE_LANDSCAPE.
            if ((orientation >= 0 && orientation < 45) || orientation > 315) {
                msg.obj = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
            } else if (orientation > 225 && orientation < 315) {
                msg.obj = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            } else if (orientation > 45 && orientation < 135) {
                msg.obj = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
            }
            // a message without obj is ignored by OrientationHandler
            handler.sendMessageDelayed(msg, 50);
        }

        public OrientationListener(Context context, int rate) {
            super(context, rate);
        }
    }

    private static class OrientationHandler extends Handler {
        public static final int MSG_ORIENTATION_CHANGED = 0x15;
        private WeakReference<MutableLiveData<Integer>> liveDataRef;

        public OrientationHandler(MutableLiveData<Integer> liveData) {
            // Bound to the main looper so handleMessage runs on the main thread, where setValue
            // may be called.
            super(Looper.getMainLooper());
            liveDataRef = new WeakReference<>(liveData);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.obj == null) {
                return;
            }

            MutableLiveData<Integer> liveData = liveDataRef.get();
            if (liveData == null) {
                return;
            }
            // obj was set from an int constant and is unboxed here. The checks below skip setValue
            // when the orientation is unchanged, so observers fire only on real changes.
            int orientation = (int) msg.obj;
            Integer v = liveData.getValue();
            if (v == null) {
                liveData.setValue(orientation);
            } else if (orientation != v) {
                liveData.setValue(orientation);
            }
        }
    }
}
