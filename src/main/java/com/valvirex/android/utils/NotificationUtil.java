/*
 * Posts and clears a single incoming-call notification. showRingNotification fetches the system
 * NotificationManager and, on Android 8.0 and later, registers a high-importance vibrating channel
 * before posting. cancelRingNotification relies on the manager stored by a show, because the field
 * stays null until then.
 */
package com.valvirex.android.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.valvirex.android.R;

public class NotificationUtil {
    private android.app.NotificationManager manager;
    private Context mContext;

    public NotificationUtil(Context context){
        mContext = context;
    }

    /**
     * Cancels every notification this app has posted through the manager, not only the ring one;
     * before any show, it does nothing.
     */
    public void cancelRingNotification(){
        if(manager!=null){
            manager.cancelAll();
        }
    }

    public void showRingNotification(){


        String sName = mContext.getString(R.string.call_notify_name);
        String sDescription = mContext.getString(R.string.call_notify_desc);
        manager = (android.app.NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String id = "jalrovik-call-ring";
                int importance = android.app.NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel mChannel = new NotificationChannel(id, sName, importance);
                mChannel.enableVibration(true);
                mChannel.setName(sName);
                mChannel.setDescription(sDescription);
                mChannel.setShowBadge(true);
                manager.createNotificationChannel(mChannel);
        }
        // This channel id must match the one registered above; NotificationCompat ignores it
        // before Android 8.0.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext, "jalrovik-call-ring");
        builder.setContentTitle(mContext.getString(R.string.in_call_notification_title))
                .setContentText(mContext.getString(R.string.hava_income_call));

        builder.setTicker(mContext.getString(R.string.hava_income_call));
        // auto close when clicked
        builder.setAutoCancel(true);
        builder.setWhen(System.currentTimeMillis());
        builder.setSmallIcon(R.drawable.app_icon);
        // The fixed id 0 makes a repeated call replace the earlier ring notification instead of
        // adding a second one.
        manager.notify(0, builder.build());
    }


}
