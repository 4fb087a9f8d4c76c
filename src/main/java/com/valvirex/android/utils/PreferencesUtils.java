package com.valvirex.android.utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Values in the app's default shared preferences.
 */
public class PreferencesUtils {

    /** Whether an incoming call opens the call screen (read by CallScreenMonitor). */
    public static final String CALLENTER = "callEnter";

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defaultValue);
    }
}
