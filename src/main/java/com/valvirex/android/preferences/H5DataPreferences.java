/*
 * Stores arbitrary string values under caller-chosen keys in the "h5_data" store through a lazily
 * created singleton. getValue returns null for a key never set.
 */
package com.valvirex.android.preferences;

import android.content.SharedPreferences;

import com.valvirex.android.activity.MobileApplication;

import storage.MmkvProvider;

public class H5DataPreferences {
    public static final String H5_DATA_FILE = "h5_data";
    private SharedPreferences prefs;

    private H5DataPreferences() {
        prefs = MmkvProvider.getStore(MobileApplication.getContext(), H5_DATA_FILE);
    }

    public static H5DataPreferences getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static H5DataPreferences INSTANCE = new H5DataPreferences();
    }

    public void clear() {
        prefs.edit().clear().apply();
    }

    public String getValue(String Key) {
        return prefs.getString(Key, null);
    }

    public void setValue(String Key, String value) {
        // Writes with commit, while clear uses apply.
        prefs.edit().putString(Key, value).commit();
    }

}
