/*
 * Joins the phone to the screen's access point and reports the result through WifiStatusInterface.
 * The constructor registers a network state receiver on the application context, and destroy
 * removes it. connectToAp records the awaited SSID. The receiver reports success on a connected
 * broadcast once the current SSID matches, then clears it. A refused add or enable reports failure
 * at once.
 */
package com.valvirex.android.business.apsharescreen.wifi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.log.L;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.Locale;

/**
 * Puts the phone onto the screen's access point and tells when it is on it.
 */
public class WifiPresenter {

    private static final String TAG = "WifiPresenter";

    private final Context context;
    private final WifiManager wifiManager;
    private WifiStatusInterface wifiStatusInterface;
    /**
     * SSID awaited by the receiver; it is null when no join is pending, and broadcasts are then
     * ignored.
     */
    private String targetSsid;

    private final BroadcastReceiver networkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
            String ssid = targetSsid;
            if (info != null && info.isConnected() && ssid != null && ssid.equals(currentSsid())) {
                targetSsid = null;
                if (wifiStatusInterface != null) {
                    wifiStatusInterface.onNotifyWifiConnected(ssid);
                }
            }
        }
    };

    public WifiPresenter(Context context) {
        this.context = context.getApplicationContext();
        this.wifiManager = (WifiManager) this.context.getSystemService(Context.WIFI_SERVICE);
        this.context.registerReceiver(networkReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
    }

    public void setWifiStatusInterface(WifiStatusInterface wifiStatusInterface) {
        this.wifiStatusInterface = wifiStatusInterface;
    }

    /**
     * Already on the access point: told at once; otherwise Wi-Fi is switched on and joined.
     */
    public void openAndConnectWifiAp(boolean isCheckCode, String ssid, String apPwd) {
        L.i(TAG, "openAndConnectWifiAp isCheck=" + isCheckCode + ", ssid=" + ssid);
        if (!wifiManager.isWifiEnabled()) {
            // Switching on returns before Wi-Fi is up, so the SSID check below may still miss and
            // go on to join.
            wifiManager.setWifiEnabled(true);
        }
        if (ssid != null && ssid.equals(currentSsid())) {
            if (wifiStatusInterface != null) {
                wifiStatusInterface.onNotifyWifiConnected(ssid);
            }
            return;
        }
        connectToAp(ssid, apPwd);
    }

    /**
     * Joins the access point; an empty password means an open one. The result comes by the
     * network broadcast, or at once as a failure when the system refuses the network.
     */
    public void connectToAp(String ssid, String apPwd) {
        targetSsid = ssid;
        WifiConfiguration config = new WifiConfiguration();
        // The framework wants the SSID and passphrase in double quotes: ScreenAP is stored as
        // "ScreenAP".
        config.SSID = "\"" + ssid + "\"";
        if (apPwd == null || apPwd.isEmpty()) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else {
            config.preSharedKey = "\"" + apPwd + "\"";
        }
        int networkId = wifiManager.addNetwork(config);
        // -1 means the network was refused; true asks the system to disable the other networks and
        // try this one.
        if (networkId == -1 || !wifiManager.enableNetwork(networkId, true)) {
            // Cleared so a later broadcast for this SSID is not reported as success after the
            // failure.
            targetSsid = null;
            if (wifiStatusInterface != null) {
                wifiStatusInterface.onNotifyWifiConnectFailed(ssid);
            }
        }
    }

    /**
     * The phone's address on the Wi-Fi, e.g. "192.168.43.2".
     */
    public String getIpAddress() {
        int ip = wifiManager.getConnectionInfo().getIpAddress();
        // The int holds the first octet in its low byte: 0x022BA8C0 gives 192.168.43.2.
        return String.format(Locale.US, "%d.%d.%d.%d", ip & 0xff, (ip >> 8) & 0xff, (ip >> 16) & 0xff, (ip >> 24) & 0xff);
    }

    public void destroy() {
        wifiStatusInterface = null;
        // Android throws if the receiver is unregistered twice, so call this once per instance.
        context.unregisterReceiver(networkReceiver);
    }

    private String currentSsid() {
        WifiInfo info = wifiManager.getConnectionInfo();
        String ssid = info == null ? null : info.getSSID();
        // getSSID returns a known name in quotes; removing them lets it equal the bare ssid passed
        // in.
        return ssid == null ? null : ssid.replace("\"", "");
    }
}
