package com.valvirex.android.preferences;

import android.content.SharedPreferences;

import com.valvirex.android.activity.MobileApplication;

import storage.MmkvProvider;

/**
 * Call settings and the app upgrade state, kept in the "callSetting" store. The default mute
 * states, orientation policy and upgrade state are global; the per-user settings are keyed by the
 * user id followed by a suffix, e.g. "42_float_mic".
 */
public class CallPreferences {

    private static final String prefsName = "callSetting";

    private static final String keyDefaultAudioMute = "default_audio_mute";
    private static final String keyDefaultVideoMute = "default_video_mute";
    private static final String keyMuteSettingDone = "_mute_setting_done";
    private static final String keyFloatMic = "_float_mic";
    private static final String keyLocalNameplate = "_local_nameplate";
    private static final String keyVideoPreviewJoin = "_video_preview_join";
    private static final String keyCallOrientationPolicy = "call_orientation_policy";
    private static final String keyCryptoInitResult = "crypto_init_result";

    private static final String keyAppUrl = "app_url";
    private static final String keyHasNotify = "has_notify";
    private static final String keyHasNewVersion = "has_new_version";
    private static final String keyVersionCode = "version_code";
    private static final String keyRevision = "revision";
    private static final String keyLastAlertTime = "last_alert_time";
    private static final String keyLastVersionCode = "last_version_code";
    private static final String keyLastRevision = "last_revision";

    private SharedPreferences preferences;

    public static CallPreferences getInstance() {
        return CallPreferencesHolder.instance;
    }

    private static class CallPreferencesHolder {
        private static final CallPreferences instance = new CallPreferences();
    }

    private CallPreferences() {
        preferences = MmkvProvider.getStore(MobileApplication.getContext(), prefsName);
    }

    /**
     * Whether a meeting is joined with the microphone muted, as set on the settings page or in the
     * reminder dialog.
     */
    public boolean isDefaultAudioMute() {
        return preferences.getBoolean(keyDefaultAudioMute, false);
    }

    public void setMuteAudio(boolean mute) {
        preferences.edit().putBoolean(keyDefaultAudioMute, mute).apply();
    }

    public boolean isDefaultVideoMute() {
        return preferences.getBoolean(keyDefaultVideoMute, false);
    }

    public void setMuteVideo(boolean mute) {
        preferences.edit().putBoolean(keyDefaultVideoMute, mute).apply();
    }

    /**
     * True once the user has set the default mute states, so the mute tips stop showing.
     */
    public boolean isMuteSettingDone(long userId) {
        return preferences.getBoolean(userId + keyMuteSettingDone, false);
    }

    public void setRemindSetting(long userId, boolean done) {
        preferences.edit().putBoolean(userId + keyMuteSettingDone, done).apply();
    }

    public boolean isFloatMicEnabled(long userId) {
        return preferences.getBoolean(userId + keyFloatMic, false);
    }

    public void setFloatMicEnabled(boolean enabled, long userId) {
        preferences.edit().putBoolean(userId + keyFloatMic, enabled).apply();
    }

    public boolean isLocalNameplateEnabled(long userId) {
        return preferences.getBoolean(userId + keyLocalNameplate, false);
    }

    public void setLocalNameplateEnabled(boolean enabled, long userId) {
        preferences.edit().putBoolean(userId + keyLocalNameplate, enabled).apply();
    }

    /**
     * Whether a meeting is joined through the video preview page. On until the user turns it off.
     */
    public boolean isVideoPreviewJoin(long userId) {
        return preferences.getBoolean(userId + keyVideoPreviewJoin, true);
    }

    public void setVideoPreviewJoin(boolean enabled, long userId) {
        preferences.edit().putBoolean(userId + keyVideoPreviewJoin, enabled).apply();
    }

    /**
     * A CallOrientationPolicy ordinal; 0, following the system lock, until one is chosen.
     */
    public int getCallOrientationPolicy() {
        return preferences.getInt(keyCallOrientationPolicy, 0);
    }

    public void setCallOrientationPolicy(int policy) {
        preferences.edit().putInt(keyCallOrientationPolicy, policy).apply();
    }

    /**
     * Secure mode is on once the engine's crypto init has succeeded.
     */
    public boolean isSecEnabled() {
        return preferences.getBoolean(keyCryptoInitResult, false);
    }

    public void setCryptoInitResult(boolean result) {
        preferences.edit().putBoolean(keyCryptoInitResult, result).apply();
    }

    public void setAppUrl(String appUrl) {
        preferences.edit().putString(keyAppUrl, appUrl).apply();
    }

    public void setHasNotify(boolean hasNotify) {
        preferences.edit().putBoolean(keyHasNotify, hasNotify).apply();
    }

    public boolean hasNewVersion() {
        return preferences.getBoolean(keyHasNewVersion, false);
    }

    public void setHasNewVersion(boolean hasNewVersion) {
        preferences.edit().putBoolean(keyHasNewVersion, hasNewVersion).apply();
    }

    /**
     * The version code and revision that the upgrade check last stored; 0 when none.
     */
    public int getVersionCode() {
        return preferences.getInt(keyVersionCode, 0);
    }

    public void setVersionCode(int versionCode) {
        preferences.edit().putInt(keyVersionCode, versionCode).apply();
    }

    public int getRevision() {
        return preferences.getInt(keyRevision, 0);
    }

    public void setRevision(int revision) {
        preferences.edit().putInt(keyRevision, revision).apply();
    }

    public long getLastAlertTime() {
        return preferences.getLong(keyLastAlertTime, 0);
    }

    public void setLastAlertTime(long time) {
        preferences.edit().putLong(keyLastAlertTime, time).apply();
    }

    /**
     * The version code and revision that the new-feature check last saw; 0 when none.
     */
    public int getLastVersionCode() {
        return preferences.getInt(keyLastVersionCode, 0);
    }

    public void setLastVersionCode(int versionCode) {
        preferences.edit().putInt(keyLastVersionCode, versionCode).apply();
    }

    public int getLastRevision() {
        return preferences.getInt(keyLastRevision, 0);
    }

    public void setLastRevision(int revision) {
        preferences.edit().putInt(keyLastRevision, revision).apply();
    }
}
