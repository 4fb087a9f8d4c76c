package common;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.valvirex.android.activity.MobileApplication;

import storage.MmkvProvider;

/**
 * The server chosen in place of the built-in one: set on the set-server screen, by an anonymous
 * join, or as the domain that pre-login returns. While a host is set, UrlManager builds its URLs
 * from it and these ports. Also keeps the network test server. Values stay across restarts.
 * <p>
 * The port of an anonymous join is the https port.
 */
public class ServerConfig2 {

    private static final String prefsName = "ServerConfig";
    private static final String keyHost = "host";
    private static final String keyHttpPort = "httpPort";
    private static final String keyHttpsPort = "httpsPort";
    private static final String keyNetTestServer = "netTestServer";

    private static class StoreHolder {
        private static final SharedPreferences store = MmkvProvider.getStore(MobileApplication.getContext(), prefsName);
    }

    private static String get(String key) {
        return StoreHolder.store.getString(key, null);
    }

    private static void put(String key, String value) {
        StoreHolder.store.edit().putString(key, value).apply();
    }

    /**
     * Null while no server has been set.
     */
    public static String getHost() {
        return get(keyHost);
    }

    public static String getServerHost() {
        return getHost();
    }

    public static String getDeviceCode() {
        return getHost();
    }

    public static void setHost(String host) {
        put(keyHost, host);
    }

    public static void setServerHost(String host) {
        setHost(host);
    }

    public static void setDomain(String domain) {
        setHost(domain);
    }

    public static boolean isEnabled() {
        return !TextUtils.isEmpty(getHost());
    }

    public static boolean isServerHostSet() {
        return isEnabled();
    }

    /**
     * Null while none has been set; callers fall back to 80.
     */
    public static String getHttpPort() {
        return get(keyHttpPort);
    }

    public static void setHttpPort(String port) {
        put(keyHttpPort, port);
    }

    /**
     * Null while none has been set; callers fall back to 443.
     */
    public static String getHttpsPort() {
        return get(keyHttpsPort);
    }

    public static void setHttpsPort(String port) {
        put(keyHttpsPort, port);
    }

    public static String getPort() {
        return getHttpsPort();
    }

    public static void setPort(String port) {
        setHttpsPort(port);
    }

    /**
     * The host, with ":" and the https port when one is set, e.g. "meet.example.com:8443"; "" while
     * no host is set.
     */
    public static String getServerAddress() {
        String host = getHost();
        if (TextUtils.isEmpty(host)) {
            return "";
        }
        String port = getHttpsPort();
        return TextUtils.isEmpty(port) ? host : host + ":" + port;
    }

    /**
     * "host:port" of the network test server, "" until the server has sent one.
     */
    public static String getNetToolAddress() {
        String address = get(keyNetTestServer);
        return address == null ? "" : address;
    }

    public static void setNetTestServer(String address) {
        put(keyNetTestServer, address);
    }
}
