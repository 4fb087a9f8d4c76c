/*
 * Caches error-code texts in three stores, one each for zh_CN, zh_TW and en_US, using the text key
 * unchanged in each. The put methods fill one language at a time, and each per-language getter
 * reads one store. getLocalizedText picks the store from the system language, and clear empties
 * all three.
 */
package com.valvirex.android.preferences;

import android.content.SharedPreferences;
import android.utils.DpUtils;

import com.valvirex.android.activity.MobileApplication;

import storage.MmkvProvider;

public class ErrorCodePreferences {

    public static final String ZH_CN_FILE = "ERRORCODE_ZH_CN";
    public static final String ZH_TW_FILE = "ERRORCODE_ZH_TW";
    public static final String EN_US_FILE = "ERRORCODE_EN_US";

    private SharedPreferences zhCnPrefs;
    private SharedPreferences zhTwPrefs;
    private SharedPreferences enUsPrefs;

    /**
     * All three stores are opened at construction, on the first getInstance call.
     */
    private ErrorCodePreferences() {
        zhCnPrefs = MmkvProvider.getStore(MobileApplication.getContext(), ZH_CN_FILE);
        zhTwPrefs = MmkvProvider.getStore(MobileApplication.getContext(), ZH_TW_FILE);
        enUsPrefs = MmkvProvider.getStore(MobileApplication.getContext(), EN_US_FILE);
    }

    private static class SingletonHolder {
        private static ErrorCodePreferences INSTANCE =
                new ErrorCodePreferences();
    }

    public static ErrorCodePreferences getInstance() {
        return ErrorCodePreferences.SingletonHolder.INSTANCE;
    }

    public void clear() {
        zhCnPrefs.edit().clear().apply();
        zhTwPrefs.edit().clear().apply();
        enUsPrefs.edit().clear().apply();
    }

    public String getEnUsString(String textKey) {
        return enUsPrefs.getString(textKey, "");
    }

    /**
     * Compares the string from DpUtils.getSystemLanguage exactly. "zh_CN", "zh_TW" and "en_US"
     * select the matching store. Any other value, such as "en_GB", returns null without a lookup,
     * while a known language with a missing key returns "".
     */
    public String getLocalizedText(String textKey) {
        String countryCode = DpUtils.getSystemLanguage();
        if ("zh_CN".equals(countryCode)) {

            // getInstance() returns this same singleton, so the call is equivalent to
            // getZhCnString(textKey).
            return ErrorCodePreferences.getInstance().getZhCnString(textKey);
        } else if ("zh_TW".equals(countryCode)) {

            return ErrorCodePreferences.getInstance().getZhTwString(textKey);
        } else if ("en_US".equals(countryCode)) {

            return ErrorCodePreferences.getInstance().getEnUsString(textKey);
        } else {
            return null;
        }
    }

    public String getZhCnString(String textKey) {
        return zhCnPrefs.getString(textKey, "");
    }

    public String getZhTwString(String textKey) {
        return zhTwPrefs.getString(textKey, "");
    }

    public void putEnUsString(String textKey, String message) {
        // Written with apply, so no success result reaches the caller; the other put methods do
        // the same.
        enUsPrefs.edit().putString(textKey, message).apply();
    }

    public void putZhCnString(String textKey, String message) {

        zhCnPrefs.edit().putString(textKey, message).apply();
    }

    public void putZhTwString(String textKey, String message) {

        zhTwPrefs.edit().putString(textKey, message).apply();
    }
}
