/*
 * Keeps the app in the foreground while a meeting runs, and brings the meeting screen back when a
 * broadcast asks for it. onStartCommand reads whether screen sharing is on and shows either a
 * screen-sharing or a call notification. From Android O on that notification is attached through
 * startForeground; below O it is only posted. onDestroy removes the same kind, chosen by the flag
 * stored at start. A receiver registered in onCreate and unregistered in onDestroy listens for a
 * package-prefixed float-window action and opens JalrovikMeetingActivity.
 */
package com.dalralia.call.service;

import android.app.Notification;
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

import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.jalrovik.app.manager.ForegroundNotificationManager;

/**
 * jalrovik meeting service
 */
public class JalrovikMeetingService extends Service {

    private static final String TAG = "JalrovikMeetingService";
    public static final String ACTION_FLOAT_WINDOW_START_CALL_ACTIVITY_SUFFIX = ".ACTION_FLOAT_WINDOW_START_CALL_ACTIVITY";
    public static final String EXTRA_IS_AP_SCREEN_SHARING = "IS_AP_SCREEN_SHARING";
    /**
     * Set by each start command that carries an intent and read again in onDestroy, so the stop
     * path matches the kind of notification last started.
     */
    private boolean isApScreenSharing;
    /**
     * Created and registered in onCreate and unregistered in onDestroy, so it lives as long as the
     * service.
     */
    private FloatWindowReceiver floatWindowReceiver;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // The service is started, not bound; returning null refuses binding.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        L.i(TAG, "onCreate");
        floatWindowReceiver = new FloatWindowReceiver();
        floatWindowReceiver.register();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent leaves the flag as it was, which is false in a new instance, so the call
        // notification is chosen.
        if (intent != null) {
            isApScreenSharing = intent.getBooleanExtra(EXTRA_IS_AP_SCREEN_SHARING, false);
            L.i(TAG, "onStartCommand, isApScreenSharing : " + isApScreenSharing);
        }
        if (isApScreenSharing) {
            startApScreenSharingForeground();
        } else {
            startCallForeground();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.i(TAG, "onCreate");
        // The flag from the last start decides which notification is taken down.
        if (isApScreenSharing) {
            stopApScreenSharingForeground();
        } else {
            stopCallForeground();
        }
        // Paired with the register call in onCreate.
        floatWindowReceiver.unregister();
    }

    /**
     * call foreground
     */
    private void startCallForeground() {
        // Below Android O the notification is only posted, and stopCallForeground removes it the
        // same way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification notification = ForegroundNotificationManager.buildCallNotification();
            // Both start paths use id 20, so switching between call and screen sharing replaces
            // the same foreground notification.
            startForeground(20, notification);
        } else {
            ForegroundNotificationManager.showCallNotification();
        }
    }

    /**
     * stop call foreground
     */
    private void stopCallForeground() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Passing true also removes the notification that startForeground attached.
            stopForeground(true);
        } else {
            ForegroundNotificationManager.removeCallNotification();
        }
    }

    /**
     * start ap screen sharing foreground
     */
    private void startApScreenSharingForeground() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Notification notification = ForegroundNotificationManager.buildApScreenSharingNotification();
            startForeground(20, notification);
        } else {
            ForegroundNotificationManager.showApScreenSharingNotification();
        }
    }

    /**
     * Mirror of startApScreenSharingForeground: it stops the foreground state on Android O and
     * later, and otherwise removes the posted screen-sharing notification.
     */
    private void stopApScreenSharingForeground() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            stopForeground(true);
        } else {
            ForegroundNotificationManager.removeApScreenSharingNotification();
        }
    }

    /**
     * Brings the meeting activity forward in a new task with a launcher-style main intent. On
     * vivo, huawei and oppo devices (case-insensitive) it first fires the intent through a
     * PendingIntent, and falls back to startActivity if that throws.
     */
    private void startJalrovikCallActivity() {
        L.i(TAG, "startJalrovikCallActivity");
        Intent jalrovikIntent = new Intent(this, JalrovikMeetingActivity.class);
        jalrovikIntent.addCategory(Intent.CATEGORY_LAUNCHER);
        jalrovikIntent.setAction(Intent.ACTION_MAIN);
        // NEW_TASK is needed because the start comes from a service context, not from an activity.
        jalrovikIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

        String manufacturer = Build.MANUFACTURER;
        if (manufacturer.equalsIgnoreCase("vivo")
                || manufacturer.equalsIgnoreCase("huawei")
                || manufacturer.equalsIgnoreCase("oppo")) {
            try {
                PendingIntent pendingIntentJalrovik;
                // From Android S on, a PendingIntent must declare its mutability, so
                // FLAG_IMMUTABLE is set; older versions take 0.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    pendingIntentJalrovik = PendingIntent.getActivity(this, 0, jalrovikIntent, PendingIntent.FLAG_IMMUTABLE);
                } else {
                    pendingIntentJalrovik = PendingIntent.getActivity(this, 0, jalrovikIntent, 0);
                }
                pendingIntentJalrovik.send();
            } catch (Exception e) {
                startActivity(jalrovikIntent);
                L.i(TAG, "startJalrovikMeetingActivity : " + e.getMessage());
            }
        } else {
            startActivity(jalrovikIntent);
        }
    }

    /**
     * The class is inner and non-static, so it uses the service's getPackageName, registerReceiver
     * and startJalrovikCallActivity.
     */
    public class FloatWindowReceiver extends BroadcastReceiver {

        FloatWindowReceiver() {
        }

        public void register() {
            IntentFilter filter = new IntentFilter();
            // The action is the package name plus the suffix. For example, a package com.example
            // gives "com.example.ACTION_FLOAT_WINDOW_START_CALL_ACTIVITY".
            filter.addAction(getPackageName() + ACTION_FLOAT_WINDOW_START_CALL_ACTIVITY_SUFFIX);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // From Android 13 (TIRAMISU) an export flag is passed; NOT_EXPORTED keeps
                // broadcasts sent by other apps from reaching this receiver.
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
            String action = intent.getAction();
            // Checks the action again against the same package-prefixed string that the filter
            // uses.
            if ((getPackageName() + ACTION_FLOAT_WINDOW_START_CALL_ACTIVITY_SUFFIX).equals(action)) {
                startJalrovikCallActivity();
            }
        }
    }
}
