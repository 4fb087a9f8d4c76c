package com.valvirex.android.business.apsharescreen.wifi;

/**
 * Whether the phone got onto the screen's access point.
 */
public interface WifiStatusInterface {

    void onNotifyWifiConnected(String ssid);

    void onNotifyWifiConnectFailed(String ssid);

    /**
     * On the access point: check that the screen's socket answers.
     */
    void checkConnectSocket();
}
