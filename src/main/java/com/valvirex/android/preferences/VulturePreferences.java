/*
 * Wraps the "VulturePreferences" store for CPU details, a novice-guidance flag and arbitrary
 * string values. Unlike the singleton preference classes, each instance calls
 * MmkvProvider.getStore with the Context it is given. All writes use apply, and string reads fall
 * back to "" rather than null.
 */
package com.valvirex.android.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import storage.MmkvProvider;

public class VulturePreferences {

    private SharedPreferences prefs;
    private static final String EMPTY = "";
    /**
     * Key names are instance fields holding fixed strings, so every instance uses the same keys.
     */
    private String cpuFrequencyKey = "cpu_frequency";
    private String cpuCoreCountKey = "cpu_core_count";
    private String cpuNameKey = "cpu_name";
    private String noviceGuidanceKey = "novice_guidance";
    public String ssoLoginCompanyKey = "sso_login_company";

    public VulturePreferences(Context context) {
        prefs = MmkvProvider.getStore(context, "VulturePreferences");
    }

    public int getCpuCoreCount() {
        return prefs.getInt(cpuCoreCountKey, 0);
    }

    public int getCpuFrequency() {
        return prefs.getInt(cpuFrequencyKey, 0);
    }

    public String getCpuName() {
        // Returns "" rather than null when no name is stored.
        return prefs.getString(cpuNameKey, EMPTY);
    }

    public String getValue(String key) {
        return prefs.getString(key, EMPTY);
    }

    public boolean isNoviceGuidance() {
        // Defaults to true, so it reports true until setNoviceGuidance(false) is called.
        return prefs.getBoolean(noviceGuidanceKey, true);
    }

    public void setCpuCoreCount(int cpuCoreCount) {
        prefs.edit().putInt(cpuCoreCountKey, cpuCoreCount).apply();
    }

    public void setCpuFrequency(int cpuFrequency) {
        prefs.edit().putInt(cpuFrequencyKey, cpuFrequency).apply();
    }

    public void setCpuName(String cpuName) {
        prefs.edit().putString(cpuNameKey, cpuName).apply();
    }

    public void setValue(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * Same effect as setValue: a string put written with apply.
     */
    public void saveValue(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void setNoviceGuidance(boolean isfirst) {
        prefs.edit().putBoolean(noviceGuidanceKey, isfirst).apply();
    }
}
