/*
 * Stores local settings in a package-named store: network mode and its notification, observer and
 * recording modes, echo cancellation and a guide counter. These are keyed under whichever user id
 * was last given to setCurrentUserId. That id lives only in this instance and starts at 0, so call
 * setCurrentUserId before any read or write, or the keys will be prefixed with 0. The live red-tip
 * flag is the one value keyed by an id passed with each call.
 */
package com.valvirex.android.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import storage.MmkvProvider;

/**
 * 本地通用配置
 */
public class LocalConfigPreference {

    /**
     * 当前的用户id
     */
    private long currentUserId;
    private SharedPreferences preferences;

    // 网络模式关键字
    private final String keyNetMode;
    // 网络通知关键字
    private final String keyNetModeNotify;

    private final String keyObserverMode;

    private final String keyRecordingMode;

    private final String keyAutoEchoCancel;

    private final String keyAddFamilyGuideCounter;

    /**
     * Recording mode values; getRecordingMode falls back to 2, which matches SHARE.
     */
    public static enum SaveRecodingMode {
        SAVE_ONLY(1), SHARE(2);
        private int type;

        SaveRecodingMode(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    private final String keyXiaoyuLiveRedtipVisibility;
    private final String prefsNameSuffix;

    /**
     * The store name is the package name plus the suffix, so every instance for the same package
     * shares entries; only currentUserId differs per instance.
     */
    public LocalConfigPreference(Context ctx) {
        this.keyNetMode = "_save_net_mode";
        this.keyNetModeNotify = "_save_net_mode_notify";
        this.keyObserverMode = "_save_observer_mode";
        this.keyRecordingMode = "_save_recording_mode";
        this.keyAutoEchoCancel = "_save_auto_echo_cancel";
        this.keyAddFamilyGuideCounter = "_add_family_guide_counter";
        this.keyXiaoyuLiveRedtipVisibility = "_xiaoyu_live_redtip_visibility";

        this.prefsNameSuffix = "_local_config_prefrences";
        preferences = MmkvProvider.getStore(ctx,
                ctx.getPackageName() + prefsNameSuffix);
    }

    public boolean isSaveNetMode() {
        // Defaults to true; for user 42 the key is "42_save_net_mode".
        return preferences.getBoolean(currentUserId + keyNetMode, true);
    }

    public boolean isNetModeNotify() {
        return preferences.getBoolean(currentUserId + keyNetModeNotify, true);
    }

    public void setNetModeNotify(boolean netModeNotify) {
        preferences.edit().putBoolean(currentUserId + keyNetModeNotify, netModeNotify).apply();
    }

    public void setSaveNetMode(boolean save) {
        preferences.edit().putBoolean(currentUserId + keyNetMode, save).apply();
    }

    public void setObserverMode(int mode) {
        preferences.edit().putInt(currentUserId + keyObserverMode, mode).apply();
    }

    public int getObserverMode() {
        // Falls back to 1 when this user has no stored mode.
        return preferences.getInt(currentUserId + keyObserverMode, 1);
    }

    public void setRecordingMode(int mode) {
        preferences.edit().putInt(currentUserId + keyRecordingMode, mode).apply();
    }

    public int getRecordingMode() {
        return preferences.getInt(currentUserId + keyRecordingMode, 2);
    }

    public boolean isAutoEchoCancel() {
        return preferences.getBoolean(currentUserId + keyAutoEchoCancel, true);
    }

    public void setAutoEchoCancel(boolean autoEchoCancel) {
        preferences.edit().putBoolean(currentUserId + keyAutoEchoCancel, autoEchoCancel).apply();
    }

    public long getCurrentUserId() {
        return currentUserId;
    }

    /**
     * Changes only the in-memory prefix and writes nothing, so a new instance starts at 0 again.
     */
    public void setCurrentUserId(long currentUserId) {
        this.currentUserId = currentUserId;
    }

    /**
     * Returns 0 when unset; this class only stores whatever value callers pass to the setter.
     */
    public int getAddFamilyGuideCounter() {
        return preferences.getInt(currentUserId + keyAddFamilyGuideCounter, 0);
    }

    public void setAddFamilyGuideCounter(int counter) {
        preferences.edit().putInt(currentUserId + keyAddFamilyGuideCounter, counter).apply();
    }

    /**
     * Uses the id passed in, not currentUserId, so setCurrentUserId does not affect it.
     */
    public boolean isXiaoyuLiveRedtipVisible(long nemoId) {
        return preferences.getBoolean(nemoId + keyXiaoyuLiveRedtipVisibility, false);
    }

    public void setXiaoyuLiveRedtipVisible(long nemoId, boolean visible) {
        preferences.edit().putBoolean(nemoId + keyXiaoyuLiveRedtipVisibility, visible).apply();
    }
}
