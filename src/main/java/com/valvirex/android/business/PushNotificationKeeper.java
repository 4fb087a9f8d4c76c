package com.valvirex.android.business;

import io.jalrovik.rtc.internal.XYRTCEngineEx;
import io.jalrovik.rtc.model.meeting.ConnectState;
import io.jalrovik.rtc.model.ws.BusinessNotification;
import io.jalrovik.rtc.model.ws.RealtimeNotification;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the callbacks that want what the push channels bring: the push token once the push
 * channel has registered the device, and the notices of the engine's push socket. It is the
 * engine callback the app adds where it creates the engine, and hands each notice on to every
 * callback it keeps.
 */
public class PushNotificationKeeper extends XYRTCEngineEx.Callback {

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

    public void unregisterCallback(PushNotificationCallback callback) {
        callbacks.remove(callback);
    }

    @Override
    public void onRealtimeNotified(RealtimeNotification notification) {
        for (PushNotificationCallback callback : callbacks) {
            callback.onRealtimeNotified(notification);
        }
    }

    @Override
    public void onBusinessNotified(BusinessNotification notification) {
        for (PushNotificationCallback callback : callbacks) {
            callback.onBusinessNotified(notification);
        }
    }

    @Override
    public void onMeetingEnableStateChange(ConnectState connectState) {
        for (PushNotificationCallback callback : callbacks) {
            callback.onMeetingEnableStateChange(connectState);
        }
    }

    @Override
    public void onSocksProxyValidateCompleted(String validateStatus) {
        for (PushNotificationCallback callback : callbacks) {
            callback.onSocksProxyValidateCompleted(validateStatus);
        }
    }
}
