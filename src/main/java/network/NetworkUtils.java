package network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Patterns;

import com.valvirex.android.utils.DeviceUtil;

/**
 * Network state of the device, and checks of the addresses and numbers typed by the user.
 */
public class NetworkUtils {

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * True while the active network is connected.
     */
    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkConnected(Context context) {
        return isNetworkAvailable(context);
    }

    /**
     * True when the active network exists but the system blocks it for this app.
     */
    public static boolean isNetworkBlocked(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.getDetailedState() == NetworkInfo.DetailedState.BLOCKED;
    }

    public static boolean isWifiConnected(Context context) {
        return DeviceUtil.isWifiContected(context);
    }

    /**
     * IPv4 address such as "10.0.0.8".
     */
    public static boolean isValidIp(String text) {
        return !TextUtils.isEmpty(text) && Patterns.IP_ADDRESS.matcher(text).matches();
    }

    /**
     * Host name such as "meet.example.com".
     */
    public static boolean isValidDomain(String text) {
        return !TextUtils.isEmpty(text) && Patterns.DOMAIN_NAME.matcher(text).matches();
    }

    public static boolean isValidEmail(String text) {
        return !TextUtils.isEmpty(text) && Patterns.EMAIL_ADDRESS.matcher(text).matches();
    }

    public static boolean isEmail(String text) {
        return isValidEmail(text);
    }

    /**
     * A number is digits only, so "" and "10086@host" are invalid and "10086" is not.
     */
    public static boolean isInvalidNumber(String number) {
        return TextUtils.isEmpty(number) || !TextUtils.isDigitsOnly(number);
    }
}
