package com.valvirex.android.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.PowerManager;

/**
 * Turns screen on, screen off and unlock broadcasts into ScreenStateListener calls.
 */
public class ScreenListener {

	public interface ScreenStateListener {
		/**
		 * 	Listener for screen on
		 */
		void onScreenOn();

		/**
		 * Listener for screen Off
		 */
		void onScreenOff();

		/**
		 * 	Listener for screen on  unlock
		 */
		void onUserPresent();
	}

	private Context mContext;
	private ScreenBroadcastReceiver mScreenReceiver;
	private ScreenStateListener mScreenStateListener;

	/**
	 * 	bridge to get LCD ON/OFF event.
	 * @param context
	 */
	public ScreenListener(Context context) {
		mContext = context;
		mScreenReceiver = new ScreenBroadcastReceiver();
	}
	/**
	 * 	get the state of current phone, screen is on or off
	 */
	private void getScreenState() {
		// Called once after registering, so the listener gets the current state without waiting
		// for a broadcast.
		PowerManager manager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
		if (manager.isScreenOn()) {
			if (mScreenStateListener != null) {
				mScreenStateListener.onScreenOn();
			}
		} else {
			if (mScreenStateListener != null) {
				mScreenStateListener.onScreenOff();
			}
		}
	}

	/**
	 * receives screen on/off and unlock broadcasts
	 *
	 */
	private class ScreenBroadcastReceiver extends BroadcastReceiver {
		private String action = null;
		@Override
		public void onReceive(Context context, Intent intent) {
			action = intent.getAction();
			if (Intent.ACTION_SCREEN_ON.equals(action)) { // open screen
				// No null check here; begin() sets the listener before registering, so it is set
				// whenever a broadcast arrives.
				mScreenStateListener.onScreenOn();
			} else if (Intent.ACTION_SCREEN_OFF.equals(action)) { // close screen
				mScreenStateListener.onScreenOff();
			} else if (Intent.ACTION_USER_PRESENT.equals(action)) { // unlock
				mScreenStateListener.onUserPresent();
			}
		}
	}
	/**
	 * True from begin() until unregisterListener().
	 */
	private boolean isRegisted;
	/**
	 * start to listening screen Event
	 */
	public void begin(ScreenStateListener listener) {
		mScreenStateListener = listener;
		// The listener must be assigned before registering, or an early broadcast would reach a
		// null listener.
		registerListener();
		getScreenState();
	}
	public boolean isRegisted() {
		return isRegisted;
	}
	/**
	 * Start to listen for screen change
	 */
	private void registerListener() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_USER_PRESENT);
		// From API 33 the export flag can be passed. Older versions use the two-argument overload,
		// which has no such flag.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			mContext.registerReceiver(mScreenReceiver, filter, Context.RECEIVER_EXPORTED);
		} else {
			mContext.registerReceiver(mScreenReceiver, filter);
		}
		isRegisted = true;
	}
	public void unregisterListener()
	{
		// unregisterReceiver throws IllegalArgumentException if the receiver is not registered, so
		// check isRegisted() or call this only after begin().
		mContext.unregisterReceiver(mScreenReceiver);
		isRegisted = false;
	}
}
