package com.valvirex.android.business;

/**
 * Told when the push channel has registered this device and handed out its token.
 */
public interface PushNotificationCallback {

    void registerSuccess(String token);
}
