/*
 * Bound service that, while bound, listens for the broadcast whose action is the package name plus
 * ACTION_START_CALL, the one FloatWindowManager.returnToCallActivity sends, and opens
 * JalrovikMeetingActivity in response. The receiver is created in onCreate, registered in onBind
 * and unregistered in onDestroy.
 */
package com.dalralia.call.manager.floatwindow;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.log.L;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.dalralia.call.activity.JalrovikMeetingActivity;

@Deprecated
public class FloatWindowService extends Service {
    private static final String TAG = "FloatWindowService";
    public static final String ACTION_START_CALL = ".ACTION_FLOAT_WINDOW_START_CALL_ACTIVITY";

    private ActionReceiver receiver;

    private void startCallActivity() {
        L.i(TAG, "startCallActivity");
        // Launched as a MAIN/LAUNCHER intent, as a launcher tap is, with NEW_TASK, which starting
        // an activity from a Service context requires, and RESET_TASK_IF_NEEDED.
        Intent intent = new Intent(this, JalrovikMeetingActivity.class);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setAction(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        startActivity(intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Registers on each bind; returning null gives clients no interface, only this side
        // effect.
        receiver.register();
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        receiver = new ActionReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        receiver.unregister();
    }

    class ActionReceiver extends BroadcastReceiver {
        public void register() {
            IntentFilter filter = new IntentFilter();
            filter.addAction(getPackageName() + ACTION_START_CALL);
            // From Android 13 the receiver is registered as not exported, so other apps'
            // broadcasts cannot reach it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(this, filter, RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(this, filter);
            }
        }

        public void unregister() {
            unregisterReceiver(this);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Checks the action again, although the filter already limits it to this one.
            if ((getPackageName() + ACTION_START_CALL).equals(intent.getAction())) {
                startCallActivity();
            }
        }
    }
}
