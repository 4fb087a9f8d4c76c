/*
 * Holds two independent per-uid banner flags in the "EpidemicSp" store behind a lazily created
 * singleton. Each key is the uid followed by a suffix, so uid 5 reads "5_isCloseSpaceBanner". Both
 * flags default to false, and setting one never changes the other.
 */
package com.valvirex.android.preferences;

import android.content.SharedPreferences;

import com.valvirex.android.activity.MobileApplication;

import storage.MmkvProvider;

public class EpidemicPreferences {
    private static final String EPIDEMIC_PREFS_FILE = "EpidemicSp";
    public static final String CLOSE_SPACE_BANNER_KEY = "_isCloseSpaceBanner";
    public static final String SHOW_SPACE_BANNER_KEY = "_isShowSpaceBanner";
    private SharedPreferences prefs;

    private EpidemicPreferences() {
        prefs = MmkvProvider.getStore(MobileApplication.getContext(), EPIDEMIC_PREFS_FILE);
    }

    public static EpidemicPreferences getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final EpidemicPreferences INSTANCE = new EpidemicPreferences();
    }

    public boolean isCloseSpaceBanner(long uid) {
        return prefs.getBoolean(uid + CLOSE_SPACE_BANNER_KEY, false);
    }

    public boolean isShowSpaceBanner(long uid) {
        return prefs.getBoolean(uid + SHOW_SPACE_BANNER_KEY, false);
    }

    public void setCloseSpaceBanner(boolean isClose,long uid) {
        // The flag comes first and the uid second, the reverse of the argument order used in the
        // other preference classes.
        prefs.edit().putBoolean(uid + CLOSE_SPACE_BANNER_KEY, isClose).commit();
    }

    public void setShowSpaceBanner(boolean ishow,long uid) {
        prefs.edit().putBoolean(uid + SHOW_SPACE_BANNER_KEY, ishow).commit();
    }

}
