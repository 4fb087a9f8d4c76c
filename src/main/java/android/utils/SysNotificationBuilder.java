package android.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * Posts the app's system notifications. A tap starts the activity that handles the given intent
 * action in this app.
 */
public class SysNotificationBuilder {
    private static final String CHANNEL_ID = "sys_notification";

    /**
     * @param when      the time shown, in epoch millis; 0 means now
     * @param ongoing   true keeps the notification until it is cancelled; otherwise a tap
     *                  dismisses it
     * @param id        the notification id; a later one with the same id replaces it
     * @param soundRes  a raw resource played with the notification
     */
    public static void build(Context context, String title, String content, long when, boolean ongoing, int id,
                             int iconRes, int soundRes, String action) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Uri sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + soundRes);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()),
                    NotificationManager.IMPORTANCE_HIGH);
            channel.setSound(sound, new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
            manager.createNotificationChannel(channel);
        }
        Intent intent = new Intent(action)
                .setPackage(context.getPackageName())
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, id, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(iconRes)
                .setContentTitle(title)
                .setContentText(content)
                .setWhen(when == 0L ? System.currentTimeMillis() : when)
                .setOngoing(ongoing)
                .setAutoCancel(!ongoing)
                .setSound(sound)
                .setContentIntent(pendingIntent);
        manager.notify(id, builder.build());
    }
}
