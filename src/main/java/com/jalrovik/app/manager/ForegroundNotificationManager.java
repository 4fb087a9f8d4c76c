package com.jalrovik.app.manager;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.jalrovik.common.R;
import com.valvirex.android.activity.MobileApplication;

/**
 * The ongoing notification that shows while a meeting or a screen share runs. A service makes it
 * its foreground notification from Android O on; before that it is posted and removed here. Both
 * kinds use one id, so a new one replaces the other.
 */
public class ForegroundNotificationManager {

    /**
     * The id the services also give startForeground.
     */
    private static final int NOTIFICATION_ID = 20;

    public static Notification buildCallNotification() {
        return build(R.string.common_notification_in_meeting);
    }

    public static Notification buildApScreenSharingNotification() {
        return build(R.string.common_notification_sharing_screen);
    }

    public static void showCallNotification() {
        manager().notify(NOTIFICATION_ID, buildCallNotification());
    }

    public static void showApScreenSharingNotification() {
        manager().notify(NOTIFICATION_ID, buildApScreenSharingNotification());
    }

    public static void removeCallNotification() {
        manager().cancel(NOTIFICATION_ID);
    }

    public static void removeApScreenSharingNotification() {
        manager().cancel(NOTIFICATION_ID);
    }

    /**
     * A tap brings the app's task back to the front.
     */
    private static Notification build(int textId) {
        Context context = MobileApplication.getContext();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context,
                NotificationChannelManager.getChannelId())
                .setSmallIcon(R.drawable.app_icon)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(context.getString(textId))
                .setOngoing(true);
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, NOTIFICATION_ID, launch,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        return builder.build();
    }

    private static NotificationManager manager() {
        Context context = MobileApplication.getContext();
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }
}
