/*
 * Turns the system's screen-on, screen-off and user-present broadcasts into calls on a single
 * listener. register sets the listener and, the first time only, registers one receiver on the
 * application context; unregister drops both. Every other start and stop method forwards to these
 * two. Broadcasts that arrive while no listener is set are ignored.
 */
package com.jalrovik.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Reports screen on, screen off and unlock (user present) to one listener while registered.
 */
public class ScreenStateObserver {

    private final Context context;
    private ScreenStateListener listener;
    private BroadcastReceiver receiver;

    public ScreenStateObserver(Context context) {
        // The application context is held so the receiver is not tied to the lifetime of the
        // activity or service that created the observer.
        this.context = context.getApplicationContext();
    }

    /**
     * Registering again replaces the listener and keeps the one receiver.
     */
    public void register(ScreenStateListener listener) {
        this.listener = listener;
        if (receiver != null) {
            return;
        }
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                dispatch(intent.getAction());
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        context.registerReceiver(receiver, filter);
    }

    public void addListener(ScreenStateListener listener) {
        register(listener);
    }

    public void unregister() {
        // The guard matters because Context.unregisterReceiver throws IllegalArgumentException for
        // a receiver that is not registered, so a second unregister does nothing.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
        listener = null;
    }

    public void removeListener() {
        unregister();
    }

    public void stopListening() {
        unregister();
    }

    public boolean isRegistered() {
        return receiver != null;
    }

    public boolean isListening() {
        return isRegistered();
    }

    private void dispatch(String action) {
        // The listener is null after unregister, or when register was given null.
        if (listener == null) {
            return;
        }
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            listener.onScreenOn();
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            listener.onScreenOff();
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            listener.onUserPresent();
        }
    }

    public interface ScreenStateListener {
        void onScreenOn();

        void onScreenOff();

        void onUserPresent();
    }
}
