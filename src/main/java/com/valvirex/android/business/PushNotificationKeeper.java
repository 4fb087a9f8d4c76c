package com.valvirex.android.business;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the callbacks that want the push token once the push channel has registered the device.
 */
public class PushNotificationKeeper {

    private final List<PushNotificationCallback> callbacks = new CopyOnWriteArrayList<>();

    private static class Holder {
        private static final PushNotificationKeeper INSTANCE = new PushNotificationKeeper();
    }

    public static PushNotificationKeeper getInstance() {
        return Holder.INSTANCE;
    }

    public void registerCallback(PushNotificationCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }
}
