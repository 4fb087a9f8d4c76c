package com.jalrovik.app.manager;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import com.valvirex.android.activity.MobileApplication;

/**
 * The channel the app's own status notifications (meeting, screen sharing, upgrade download) are
 * posted on. It is quiet: these notifications only show a state.
 */
public class NotificationChannelManager {

    private static final String CHANNEL_ID = "jalrovik_app_status";

    /**
     * The channel id, creating the channel first from Android O on.
     */
    public static String getChannelId() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Context context = MobileApplication.getContext();
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager.getNotificationChannel(CHANNEL_ID) == null) {
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                        context.getApplicationInfo().loadLabel(context.getPackageManager()),
                        NotificationManager.IMPORTANCE_LOW);
                manager.createNotificationChannel(channel);
            }
        }
        return CHANNEL_ID;
    }
}
