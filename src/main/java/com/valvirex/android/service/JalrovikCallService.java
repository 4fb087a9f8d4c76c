/*
 * Keeps a call or an AP screen-sharing session in the foreground with a notification, and reopens
 * the meeting activity when a matching broadcast arrives. onStartCommand reads the sharing flag
 * from the intent and chooses which notification to show. onDestroy reads the same field to choose
 * which one to remove, so that one flag decides both. On Android O and later the notification is
 * tied to the service through startForeground and stopForeground; on earlier versions
 * ForegroundNotifier shows and cancels it directly. The inner receiver is registered in onCreate
 * and unregistered in onDestroy.
 */
package com.valvirex.android.service;

import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.log.L;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;

import com.valvirex.android.activity.MobileApplication;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.jalrovik.app.manager.ForegroundNotifier;

import java.util.UUID;

public class JalrovikCallService extends Service {
    private static final String TAG = "JalrovikCallService";
    private FloatWindowReceiver floatWindowReceiver;
    /**
     * Starts with a dot because it is always appended to the package name, both when registering
     * and when matching. A sender must use the package name followed by this text.
     */
    public static final String ACTION_FLOAT_WINDOW_START_CALL_ACTIVITY = ".ACTION_FLOAT_WINDOW_START_CALL_ACTIVITY";
    public static final String EXTRA_IS_AP_SCREEN_SHARING = "IS_AP_SCREEN_SHARING";
    /**
     * False on a fresh instance. It keeps its last value when onStartCommand gets a null intent,
     * and onDestroy relies on it to cancel the same notification that was shown.
     */
    private boolean isApScreenSharing;

    @Override
    public void onCreate() {
        super.onCreate();
        L.i(TAG, "onCreate");
        floatWindowReceiver = new FloatWindowReceiver();
        floatWindowReceiver.register();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.i(TAG, "onCreate");
        if(isApScreenSharing){
            stopApScreenSharingForeground();
        } else {
            stopCallForeground();
        }
        // Pairs with register in onCreate. Android throws IllegalArgumentException when it is
        // asked to unregister a receiver that is not registered.
        floatWindowReceiver.unregister();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent leaves the flag as the previous start set it.
        if(intent != null){
            isApScreenSharing = intent.getBooleanExtra(EXTRA_IS_AP_SCREEN_SHARING, false);
            L.i(TAG, "onStartCommand, isApScreenSharing : " + isApScreenSharing);
        }

        if(isApScreenSharing){
            startApScreenSharingForeground();
        } else {
            startCallForeground();
        }

        // The base implementation returns START_STICKY for current target levels, so the system
        // may restart the service and deliver a null intent here.
        return super.onStartCommand(intent, flags, startId);
    }

    private void stopApScreenSharingForeground(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        } else {
            ForegroundNotifier.cancelApScreenSharingNotification();
        }
    }

    private void stopCallForeground(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        } else {
            ForegroundNotifier.cancelCallNotification();
        }
    }

    private void startApScreenSharingForeground(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Both notification kinds use id 20, so a later start with the other kind replaces the
            // notification that is showing.
            startForeground(20, ForegroundNotifier.buildApScreenSharingNotification());
        } else {
            ForegroundNotifier.showApScreenSharingNotification();
        }
    }

    private void startCallForeground(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForeground(20, ForegroundNotifier.buildCallNotification());
        } else {
            ForegroundNotifier.showCallNotification();
        }
    }

    public class FloatWindowReceiver extends BroadcastReceiver {
        FloatWindowReceiver() {}

        public void register() {
            IntentFilter filter = new IntentFilter();
            filter.addAction(getPackageName() + ACTION_FLOAT_WINDOW_START_CALL_ACTIVITY);
            // From Android 13, RECEIVER_NOT_EXPORTED limits this receiver to broadcasts sent from
            // within the app.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                registerReceiver(this, filter);
            }
        }

        public void unregister() {
            unregisterReceiver(this);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            //重新打开XylinkMeetingActivity
            if ((getPackageName() + ACTION_FLOAT_WINDOW_START_CALL_ACTIVITY).equals(intent.getAction())) {
                startJalrovikCallActivity();
            }
        }
    }

    private void startJalrovikCallActivity() {
        L.i(TAG, "startJalrovikCallActivity");
        Intent intent = new Intent(this, JalrovikMeetingActivity.class);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setAction(Intent.ACTION_MAIN);
        // NEW_TASK is needed because the activity is started from a Service context rather than
        // from an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        String manufacturer = Build.MANUFACTURER;
        // For these three manufacturers the launch goes through a PendingIntent sent from the
        // application context. If building or sending it throws, startActivity is used instead and
        // the error message is logged. Every other device calls startActivity directly.
        if (manufacturer.equalsIgnoreCase("vivo") || manufacturer.equalsIgnoreCase("huawei")
                || manufacturer.equalsIgnoreCase("oppo")) {
            try {
                PendingIntent pi;
                // From Android 12 every PendingIntent must state its mutability, so FLAG_IMMUTABLE
                // is set. The request code comes from a random UUID's hash, so each call is
                // unlikely to match a PendingIntent created earlier for the same intent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pi = PendingIntent.getActivity(MobileApplication.getContext(),
                            UUID.randomUUID().hashCode(),
                            intent, PendingIntent.FLAG_IMMUTABLE);
                } else {
                    pi = PendingIntent.getActivity(MobileApplication.getContext(),
                            UUID.randomUUID().hashCode(),
                            intent,
                            PendingIntent.FLAG_UPDATE_CURRENT);
                }
                pi.send();
            } catch (Exception e) {
                startActivity(intent);
                L.i(TAG, "startJalrovikCallActivity : " + e.getMessage());
            }
        } else {
            startActivity(intent);
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service only runs when started.
        return null;
    }
}
