package com.valvirex.android.business.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.valvirex.android.R;

/**
 * Shows the unread count on the launcher icon: launchers that take the badge broadcast get it
 * from updateBadgeCount; on Xiaomi the count rides on a notification.
 */
public final class DeskTopNotifyUtil {

    private static final String CHANNEL_ID = "desktop_badge";
    private static final int XIAOMI_NOTIFICATION_ID = 0x4d49;

    private DeskTopNotifyUtil() {
    }

    /**
     * Posts the content as a notification whose number is the unread count. Other makers get
     * nothing.
     */
    public static void sendToXiaomiNotificationBar(Context context, String content, int count) {
        if (context == null || !"Xiaomi".equalsIgnoreCase(Build.MANUFACTURER)) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()),
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setContentTitle(context.getApplicationInfo().loadLabel(context.getPackageManager()))
                .setContentText(content)
                .setNumber(count)
                .setAutoCancel(true);
        manager.notify(XIAOMI_NOTIFICATION_ID, builder.build());
    }

    /**
     * Sends the badge broadcast with the count for this app's launcher activity.
     */
    public static void updateBadgeCount(Context context, int count) {
        if (context == null) {
            return;
        }
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launcher == null || launcher.getComponent() == null) {
            return;
        }
        Intent intent = new Intent("android.intent.action.BADGE_COUNT_UPDATE");
        intent.putExtra("badge_count", Math.max(count, 0));
        intent.putExtra("badge_count_package_name", context.getPackageName());
        intent.putExtra("badge_count_class_name", launcher.getComponent().getClassName());
        context.sendBroadcast(intent);
    }
}
