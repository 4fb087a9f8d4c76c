/*
 * Reads device facts: whether auto-rotate is off, whether Wi-Fi is connected, whether the screen
 * counts as a tablet, the Wi-Fi MAC address and the current Wi-Fi SSID. All methods are static and
 * keep no state. The MAC and SSID lookups choose a strategy from Build.VERSION.SDK_INT, and
 * getMacAddress(Context) dispatches to one of three private readers.
 */
package com.valvirex.android.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class DeviceUtil {
    public static boolean isRotateOff(Context context) {
        // Starts at 1, so a missing setting counts as rotation on. Only a stored 0 reports that
        // auto-rotate is off.
        int rotation = 1;
        try {
            rotation = Settings.System.getInt(context.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }
        if (rotation == 0) {
            return true;
        } else {
            return false;
        }
    }


    /***
     *
     * 检查本地wifi网络是否连接状况
     *
     */
    public static boolean isWifiContected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (wifiNetworkInfo != null) {
            return wifiNetworkInfo.isConnected();
        }
        return false;
    }

    /**
     * 判断是否是平板
     *
     * @param context
     * @return 是true, 否false
     */
    public static boolean isTabletDevice(Context context) {
        // Compares the masked screen-size bucket, so large and xlarge layouts count as tablets and
        // small and normal do not.
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >=
                Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Below API 23 the address comes from WifiManager. API 23 reads the kernel address file for
     * wlan0, and API 24 and up walks the network interfaces.
     */
    public static String getMacAddress(Context context) {
        // 如果是6.0以下，直接通过wifimanager获取
        if (Build.VERSION.SDK_INT < 23) {
            return getMacDefault(context);
        }

        if (Build.VERSION.SDK_INT >= 23 && Build.VERSION.SDK_INT < 24) {
            return getMacAddress();
        }

        if (Build.VERSION.SDK_INT >= 24) {
            return getMacFromHardware();
        }

        return "02:00:00:00:00:00";
    }

    @SuppressWarnings("HardwareIds")
    private static String getMacDefault(Context context) {
        if (context == null) {
            return "02:00:00:00:00:00";
        }
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifiManager == null) {
            return "02:00:00:00:00:00";
        }

        WifiInfo info = null;
        try {
            info = wifiManager.getConnectionInfo();
        } catch (Exception ignored) {

        }

        // A missing connection info returns null here, unlike the other failure paths, so callers
        // must handle null as well as the fixed string.
        if (info == null) {
            return null;
        }

        String macAddress = info.getMacAddress();
        // Upper-cased, matching the hex case that getMacFromHardware produces.
        if (!TextUtils.isEmpty(macAddress)) {
            macAddress = macAddress.toUpperCase(Locale.ENGLISH);
        }
        return macAddress;
    }

    @SuppressLint("NewApi")
    private static String getMacAddress() {
        String macAddress = "02:00:00:00:00:00";
        BufferedReader bufferedReader = null;
        try {
            // Reads only the first line of the file. On IOException the fixed string set above is
            // returned.
            bufferedReader = new BufferedReader(new FileReader(new File("/sys/class/net/wlan0/address")));
            macAddress = bufferedReader.readLine();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return macAddress;
    }

    @SuppressLint("NewApi")
    private static String getMacFromHardware() {
        try {
            List<NetworkInterface> all = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : all) {
                // Only the interface named wlan0 is used. If none exists, the loop ends and the
                // fixed string below is returned.
                if (!nif.getName().equalsIgnoreCase("wlan0")) continue;

                byte[] macBytes = nif.getHardwareAddress();
                if (macBytes == null) {
                    // An interface without a hardware address gives an empty string rather than
                    // the fixed string.
                    return "";
                }

                StringBuilder res1 = new StringBuilder();
                for (byte b : macBytes) {
                    // Each byte becomes two upper-case hex digits and a colon, and a negative byte
                    // prints as unsigned, so -1 gives FF. The trailing colon is removed below.
                    res1.append(String.format("%02X:", b));
                }

                if (res1.length() > 0) {
                    res1.deleteCharAt(res1.length() - 1);
                }
                return res1.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "02:00:00:00:00:00";
    }

    /**
     * 获取当前连接的wifi ssid
     *
     * @param context
     * @return
     */
    public static String getWifiSsid(Context context) {
        // API 26 及以下和 API 28 通过 WifiInfo里的getSSID()方法获取;
        // API 27 通过ConnectivityManager对象获取
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        // API 26 and lower and API 28 read WifiInfo. API 27 reads the active network's extra info.
        // Every other level, and an API 27 device with no connected network, returns the literal
        // "NULL".
        if (currentapiVersion <= 26 || currentapiVersion == 28) {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo wifiInfo = wm.getConnectionInfo();
            Log.d("debug", "wifiInfo : " + wifiInfo);
            // Below API 19 the SSID is returned as WifiInfo gives it. From API 19 on, the double
            // quotes around it are stripped.
            if (currentapiVersion < 19) {
                return wifiInfo.getSSID();
            }
            return wifiInfo.getSSID().replace("\"", "");
        } else if (currentapiVersion == 27) {
            ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            Log.d("debug", "networkInfo : " + networkInfo);
            if (networkInfo != null && networkInfo.isConnected() && networkInfo.getExtraInfo() != null) {
                return networkInfo.getExtraInfo().replace("\"", "");
            }
        }

        return "NULL";
    }

}
