/*
 * Reads the device's network state on Android. It picks the first usable IPv4 address and its
 * hardware address from the system's interfaces, sorts the active connection into small integer
 * codes, and reads the Wi-Fi address, gateway and signal level from WifiManager. parse ties these
 * steps together: it checks that the passed NetworkInfo is connected, then calls getSelfAddress,
 * which scans interfaces through getAddressByname and filters them with invalidIp, and it packs
 * the result into a NetworkState. getNetworkType uses NetworkCapabilities on Android 10 and later
 * and falls back to the older NetworkInfo API, with getMobileDataType turning radio types into
 * codes. Every method outside NetworkIf is static and keeps no state between calls.
 */
package io.jalrovik.rtc.internal.model;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.format.Formatter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.Keep;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.logging.Logger;

public class Networks {

    /**
     * Dotted form of the wildcard address; getAddressByname skips any address whose text equals
     * it.
     */
    public static final String IP_UNAVAILABLE = "0.0.0.0";
    public static final int TYPE_NONE = -1;
    private static final String LOGGER_NAME = "Networks";
    private static final Logger LOGGER = Logger.getLogger(LOGGER_NAME);

    /**
     * A single shared empty array stands in as the hardware address when an interface reports none
     * or its query throws, so a length of zero marks a missing MAC and mMac from getAddressByname
     * is never null.
     */
    public static final byte[] MAC_UNAVAILABLE = new byte[0];



    /**
     * Turns an IPv4 address packed into an int, first octet in the low byte, into dotted text:
     * 0x0101A8C0 gives 192.168.1.1. The right shifts are signed, but masking with 0xff keeps each
     * octet in 0..255.
     */
    private static String formatIp(int ip) {
        return new StringBuilder().append((ip & 0xff))
                .append(".").append((ip >> 8) & 0xff).append(".").append((ip >> 16) & 0xff)
                .append(".").append((ip >> 24) & 0xff).toString();
    }

    /**
     * Walks every network interface and returns the first IPv4 address that is not loopback,
     * link-local or wildcard, paired with that interface's hardware address, or null when
     * enumeration fails or nothing qualifies. A non-empty name limits the search to interfaces
     * whose name starts with it, but only for interfaces that are down, because interfaces that
     * are up are searched regardless. The only caller here passes null, so no name filter applies.
     */
    private static NetworkIf getAddressByname(String name) {
        Enumeration<NetworkInterface> en = null;
        try {
            en = NetworkInterface.getNetworkInterfaces();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A failed or null enumeration ends the search with null rather than an exception.
        if (en == null)
            return null;
        while (en.hasMoreElements()) {
            NetworkInterface intf = en.nextElement();
            boolean isUp = false;
            // Starts at the empty marker and is replaced only when the query succeeds with a
            // non-null address; isUp likewise stays false if isUp() throws, which then subjects
            // the interface to the name filter.
            byte[] hardwareAddress = MAC_UNAVAILABLE;
            if (intf != null) {
                try {
                    boolean up = intf.isUp();
                    byte[] mac = intf.getHardwareAddress();
                    if (mac != null)
                        hardwareAddress = mac;
                    isUp = up;
                } catch (SocketException e) {
                    e.printStackTrace();
                }
            }

            if (!isUp && name != null && name.length() > 0) {
                if (!intf.getName().startsWith(name)) {
                    continue;
                }
            }

            // IPv6 addresses are skipped and the first qualifying IPv4 address wins, so interface
            // order decides the result when several are up.
            for (Enumeration<InetAddress> enumIpAddr = intf.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                InetAddress inetAddress = enumIpAddr.nextElement();
                if (!(inetAddress instanceof Inet4Address)) {
                    continue;
                }
                if (!(invalidIp(inetAddress))) {
                    String ip = inetAddress.getHostAddress();
                    if (!IP_UNAVAILABLE.equals(ip)) {
                        return new NetworkIf(hardwareAddress, inetAddress);
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns a connection code: 1 for Wi-Fi (also WiMAX on the fallback path), 2 for Ethernet, 3
     * to 6 or 10 for mobile via getMobileDataType, 10 for cellular when READ_PHONE_STATE is
     * denied, and 0 when no network is active or its transport is none of these.
     */
    public static int getNetworkType(Context context) {
        int netType = 0;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // If there is no active network or no capabilities, control drops to the NetworkInfo path
        // below instead of returning.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Network network = connectivityManager.getActiveNetwork();
            if (network != null) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                if (capabilities != null) {
                    if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI))
                        return 1;

                    else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                        return 2;

                    else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        // Reading the data network type needs this permission, so without it the
                        // code reports the generic mobile code 10 and skips TelephonyManager.
                        boolean phoneStateGranted = (context.checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED);
                        if (phoneStateGranted) {
                            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                            netType = getMobileDataType(telephonyManager.getDataNetworkType());
                        } else {
                            netType = 10;
                        }
                    }
                    return netType;
                }
            }
        }

        // Path used before Android 10 or when the newer API gives nothing; getSubtype yields the
        // same TelephonyManager network constants that getMobileDataType maps.
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null) {
            int type = networkInfo.getType();
            if (ConnectivityManager.TYPE_WIFI == type
                    || ConnectivityManager.TYPE_WIMAX == type) {
                netType = 1;
            } else if (ConnectivityManager.TYPE_ETHERNET == type) {
                netType = 2;
            } else if (ConnectivityManager.TYPE_MOBILE == type
                    || ConnectivityManager.TYPE_MOBILE_DUN == type) {
                netType = getMobileDataType(networkInfo.getSubtype());
            }
        }
        return netType;
    }

    /**
     * Searches all interfaces with no name filter; the result may be null.
     */
    public static NetworkIf getSelfAddress() {
        return getAddressByname(null);
    }

    /**
     * ip地址
     *
     * @return 本地WiFi的ip地址
     */
    public static String getWifiIP(Context context) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wm != null) {
            return formatIp(wm.getConnectionInfo().getIpAddress());
        }
        return null;
    }

    /**
     * wifi网关
     *
     * @return 本地WiFi的gateway地址
     */
    public static String getWiFiGateWay(Context context) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        if (wm != null) {
            DhcpInfo dInfo = wm.getDhcpInfo();
            return Formatter.formatIpAddress(dInfo.gateway);//网关
        }
        return null;
    }

    /**
     * wifi信号强度等级，最大值4
     */
    public static int getWifiSignalLevel(Context context) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // With 5 levels the result lies in 0..4; a missing WifiManager also gives 0, so 0 alone
        // cannot tell absence from a weak signal.
        return wm != null ? WifiManager.calculateSignalLevel(wm.getConnectionInfo().getRssi(), 5) : 0;
    }


    /**
     * Pairs an IPv4 address with the hardware address of the interface it came from; mMac may be
     * the shared empty MAC_UNAVAILABLE.
     */
    public static class NetworkIf {

        public final byte[] mMac;

        public final InetAddress mAddress;

        public NetworkIf(byte[] mMac, InetAddress mAddress) {
            this.mMac = mMac;
            this.mAddress = mAddress;
        }
    }

    private static boolean invalidIp(InetAddress address) {
        return address.isLoopbackAddress() || address.isLinkLocalAddress() || address.isAnyLocalAddress();
    }

    /**
     * Returns NO_NETWORK when the info is null or not connected, or when no interface has a usable
     * IPv4 address. Otherwise the state carries the NetworkInfo type constant, not a
     * getNetworkType code, plus the found address and MAC.
     */
    @NonNull
    @Keep
    public static NetworkState parse(@Nullable NetworkInfo networkInfo) {
        if (networkInfo == null || !networkInfo.isConnected()) {
            return NetworkState.NO_NETWORK;
        }

        int type = networkInfo.getType();
        NetworkIf nif = getSelfAddress();
        if (nif == null) {
            return NetworkState.NO_NETWORK;
        }
        LOGGER.info("NetworkState pase result, nif.mAddress:" + nif.mAddress+", nif.mMac:"+nif.mMac);
        return new NetworkState(type, nif.mAddress, nif.mMac);
    }

    /**
     * Maps a TelephonyManager network type to the mobile network code:
     * 2G to 4, 3G to 3, LTE to 5, NR to 6, anything else to 10.
     */
    private static int getMobileDataType(int netWorkType) {
        int netType = 10;
        switch (netWorkType) {
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 5;
            case TelephonyManager.NETWORK_TYPE_NR:
                return 6;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                netType = 3;
                break;
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                netType = 4;
                break;
            default:
                netType = 10;
        }

        return netType;
    }
}
