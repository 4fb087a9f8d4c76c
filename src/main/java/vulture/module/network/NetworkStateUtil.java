/*
 * Reads the device's current network from Android system services and packs it into NetworkState:
 * type, IPv4 address, SSID and, for mobile, a network class. getNetworkState asks
 * ConnectivityManager for the active network and passes it to buildNetworkState, which picks the
 * address source by type. Wi-Fi and WiMAX use WifiManager's integer address, while mobile and
 * Ethernet scan the network interfaces. No active network or an unmatched type gives
 * unknownNetworkState.
 */
package vulture.module.network;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import androidx.annotation.NonNull;

import com.valvirex.shared.call.NetworkState;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.logging.Logger;

public class NetworkStateUtil {
    private static final Logger LOGGER = Logger.getLogger(NetworkStateUtil.class.getName());

    // Converts a little-endian int address into dotted IPv4 notation
    private static String ipToString(int ip) {
        // The low byte comes first, so 0x0101A8C0 gives 192.168.1.1. Masking with 0xff after each
        // shift keeps every octet in 0 to 255, even for negative ints.
        return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "."
                + ((ip >> 16) & 0xff) + "."
                + ((ip >> 24) & 0xff);
    }

    @NonNull
    public static NetworkState getNetworkState(Context context, Intent intent) {
        // The intent is not read; the result reflects the active network at call time, which is
        // why refreshTask can pass null.
        ConnectivityManager connectionManager = (ConnectivityManager) context.getSystemService(
                Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectionManager.getActiveNetworkInfo();

        if (networkInfo == null) {
            return unknownNetworkState();
        }


        NetworkState networkState = buildNetworkState(context, networkInfo);

        return networkState;
    }

    private static NetworkState buildNetworkState(Context context, NetworkInfo networkInfo) {
        NetworkState returnNetwork = null;
        // The four mobile constants share one branch, as do Wi-Fi and WiMAX. Any other type, such
        // as Bluetooth or VPN, falls to default and ends as the unknown state.
        switch (networkInfo.getType()) {
        case ConnectivityManager.TYPE_MOBILE:
        case ConnectivityManager.TYPE_MOBILE_DUN:
        case ConnectivityManager.TYPE_MOBILE_HIPRI:
        case ConnectivityManager.TYPE_MOBILE_SUPL:
            String localIp = getLocalIpAddress();
            returnNetwork = new NetworkState(NetworkState.NetworkType.MOBILE, localIp, "",
                    NetworkState.MobileNetworkClass.getNetworkClass(context, networkInfo.getSubtype()));
            break;
        case ConnectivityManager.TYPE_ETHERNET:
            String ethernetIp = getLocalIpAddress();
            returnNetwork = new NetworkState(NetworkState.NetworkType.ETHERNET, ethernetIp, "", 4);
            break;
        case ConnectivityManager.TYPE_WIFI:
        case ConnectivityManager.TYPE_WIMAX:
            String wifiIpAddr = getWifiIpAddress(context);
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            // A null WifiInfo gives an empty SSID. The platform reports SSIDs wrapped in double
            // quotes, and those are stripped here.
            String ssid = wifiStripQuotes(wifiInfo != null ? wifiInfo.getSSID() : "");
            returnNetwork = new NetworkState(NetworkState.NetworkType.WIFI, wifiIpAddr, ssid);
            break;
        default:
            break;
        }

        if (null == returnNetwork) {
            returnNetwork = unknownNetworkState();
        }

        LOGGER.info("get network state=" + returnNetwork);

        return returnNetwork;

    }

    public static String getLocalIpAddress() {
        LOGGER.info("Begin to get local host adderess.");

        Enumeration<NetworkInterface> netIntf = null;
        try {
            netIntf = NetworkInterface.getNetworkInterfaces();
        } catch (Exception e) {
            LOGGER.severe("IP ADDRESS ERROR:" + e.toString());
        }

        if (null == netIntf) {
            return "";
        }

        // Returns the first match in enumeration order, so with several interfaces up, that order
        // decides which address is chosen.
        while (netIntf.hasMoreElements()) {
            NetworkInterface ni = netIntf.nextElement();

            try {
                // If isUp throws, the interface is not skipped and its addresses are still
                // examined.
                if (!ni.isUp()) {
                    continue;
                }
            } catch (SocketException e) {
                e.printStackTrace();
            }

            Enumeration<InetAddress> ips = ni.getInetAddresses();
            while (ips.hasMoreElements()) {
                InetAddress inetAddress = ips.nextElement();
                // Only IPv4 addresses that are not loopback, link-local or wildcard qualify; no
                // match anywhere gives an empty string.
                if (inetAddress instanceof Inet4Address && !isLocalAddress(inetAddress) && !inetAddress.getHostAddress().equals("0.0.0.0")) {
                    return inetAddress.getHostAddress();
                }
            }
        }

        return "";
    }

    @NonNull
    public static NetworkState unknownNetworkState() {
        // Puts the text Unavailable in the address slot in place of an IP.
        return new NetworkState(NetworkState.NetworkType.UN_KNOWN, "Unavailable", "",
                NetworkState.MobileNetworkClass.CLASS_UNKNOWN);
    }

    public static String getWifiIpAddress(Context context) {
        WifiManager manager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        int ipAddress = 0;
        if (null != manager) {
            WifiInfo info = manager.getConnectionInfo();
            // getIpAddress returns an int with the first octet in its low byte, which is the order
            // ipToString expects.
            ipAddress = info.getIpAddress();
            return ipToString(ipAddress);
        } else {
            return "";
        }
    }

    public static boolean isLocalAddress(InetAddress inetAddress) {
        return inetAddress.isLoopbackAddress() || inetAddress.isLinkLocalAddress() ||
                inetAddress.isAnyLocalAddress();
    }
    public static String wifiStripQuotes(String str) {
        if (str == null) {
            return null;
        }

        int length = str.length();
        // Strips one matched pair of quotes only: the quoted form of net becomes net, while a lone
        // quote or a string quoted on one side stays as it is.
        if (length > 1 && str.charAt(0) == '"' && str.charAt(length - 1) == '"') {
            str = str.substring(1, length - 1);
        }
        return str;
    }
}
