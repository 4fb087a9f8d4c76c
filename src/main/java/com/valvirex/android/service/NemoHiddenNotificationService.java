/*
 * Enters the foreground for a moment with a fixed-text notification that opens MainActivity, then
 * stops itself at once. onDestroy removes the notification again. onStartCommand only defers to
 * the base class, and onBind returns null, so the service cannot be bound.
 */
package com.valvirex.android.service;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.log.L;
import android.os.IBinder;

import com.valvirex.android.R;
import com.valvirex.android.activity.MainActivity;

public class NemoHiddenNotificationService extends Service {

	@Override
	public void onCreate() {
		super.onCreate();
		L.i("HiddenService", "start service");

		Intent intent = new Intent(this, MainActivity.class);
		PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
		Notification builder = new Notification.Builder(this)
				.setContentTitle("title")
				.setContentText("content")
				.setContentIntent(pendingIntent)
				.setSmallIcon(R.drawable.ic_launcher)
				.setTicker("示例会议")
				.build();

		// Id 19 keeps it apart from the id 20 used by JalrovikCallService.
		startForeground(19, builder);
		// Stopping right after startForeground leads to onDestroy, where stopForeground(true)
		// removes this notification.
		stopSelf();
	}

	@Override
	public void onDestroy() {
		L.i("HiddenService", "remove notification");
		// Passing true removes the notification along with the foreground state.
		stopForeground(true);
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
