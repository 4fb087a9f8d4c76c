package android.utils;

import android.content.res.Resources;
import android.os.Build;
import android.util.DisplayMetrics;

/**
 * The device facts the app sends in its n-ua headers and event reports.
 */
public class DeviceInfoHelper {

    public static DeviceInfo getDeviceInfo() {
        return new DeviceInfo(Resources.getSystem().getDisplayMetrics());
    }

    public static class DeviceInfo {
        private final int screenWidth;
        private final int screenHeight;

        DeviceInfo(DisplayMetrics metrics) {
            this.screenWidth = metrics.widthPixels;
            this.screenHeight = metrics.heightPixels;
        }

        public String getManufacturer() {
            return Build.MANUFACTURER;
        }

        public String getModel() {
            return Build.MODEL;
        }

        public String getOsVersion() {
            return Build.VERSION.RELEASE;
        }

        public int getApiLevel() {
            return Build.VERSION.SDK_INT;
        }

        public int getOsApi() {
            return Build.VERSION.SDK_INT;
        }

        public int getScreenWidth() {
            return screenWidth;
        }

        public int getScreenHeight() {
            return screenHeight;
        }

        public int getResolutionWidth() {
            return screenWidth;
        }

        public int getResolutionHeight() {
            return screenHeight;
        }

        /**
         * The longer side of the screen in pixels.
         */
        public int getScreenSize() {
            return Math.max(screenWidth, screenHeight);
        }

        /**
         * Android gives apps no IMEI without a system permission, and this helper has no Context
         * to ask the TelephonyManager, so the field is sent empty.
         */
        public String getImei() {
            return "";
        }

        @SuppressWarnings("deprecation")
        public String getSerialNumber() {
            return Build.SERIAL;
        }
    }
}
