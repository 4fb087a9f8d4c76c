package com.valvirex.android.business;

import io.jalrovik.rtc.model.meeting.ConnectState;
import io.jalrovik.rtc.model.ws.BusinessNotification;
import io.jalrovik.rtc.model.ws.RealtimeNotification;

/**
 * Told when the push channel has registered this device and handed out its token, and of the
 * notices the engine's push socket brings (see PushNotificationKeeper).
 */
public interface PushNotificationCallback {

    void registerSuccess(String token);

    void onRealtimeNotified(RealtimeNotification notification);

    void onBusinessNotified(BusinessNotification notification);

    void onMeetingEnableStateChange(ConnectState connectState);

    /** The engine's answer to a SOCKS5 proxy check: "OK" or a SOCK_ERROR_ code. */
    void onSocksProxyValidateCompleted(String validateStatus);
}
