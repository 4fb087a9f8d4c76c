package io.jalrovik.rtc.internal.utils;

import android.os.Build;

/**
 * The SDK's name for the app's device helper (system properties, vendor checks), with the one
 * vendor check the SDK adds.
 */
public class DeviceUtils extends com.dalralia.call.utils.DeviceUtils {

    public static boolean isOnePlus() {
        return Build.MANUFACTURER.equalsIgnoreCase("oneplus");
    }
}
