/*
 * Holds app-wide and per-user flags, strings and counters in one named key-value store, which is
 * obtained from MmkvProvider when the lazily created singleton is first requested. Each getter
 * reads a single key with a fixed fallback, and each setter writes one key through a fresh editor,
 * so the calls need no particular order. Per-user or per-item values share the store by joining a
 * numeric id onto a constant key, usually as a prefix but as a suffix for the effect and virtual
 * background selections. The list of requested permissions is the only structured value, and it is
 * kept as JSON text through Gson.
 */
package com.valvirex.android.preferences;

import android.content.SharedPreferences;

import com.valvirex.android.activity.MobileApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import storage.MmkvProvider;

public class AppConfigPreference {

    /**
     * The key names below are the literal strings written to the store, so renaming one leaves
     * existing stored values under the old name where no getter reads them. Any of them can also
     * be passed to setValue or found in getAllPreferences.
     */
    public static final String keyPermissionGoSetting = "key_permission_go_setting";
    /**
     * Name of the store that the single instance opens; every key below lives in it.
     */
    private static final String prefsName = "AppConfig";
    public static final String keyEnableWifiAutoUpdate = "enableWiFiAutoUpdate";
    private static final String keyLastShowGrantTime = "lastShowGrantTime";
    private static final String keyLastShowGrantPhoneTime = "lastShowGrantPhoneTime";
    private static final String keyMeetingState = "_meetingState";
    private static final String keyMyCloudMeetingUrl = "_myclouldmeetingurl";
    private static final String keySigVersion = "sigVersion";
    public static final String keyPolicyVersion = "key_policy_version";
    public static final String keyPolicyTip = "key_policy_tip";
    public static final String keyEnterpriseConfig = "_key_enterprise_config";
    public static final String keyIsDealer = "_key_is_dealer";
    public static final String keyIsTicketEnter = "_key_is_ticket_enter";
    public static final String keyShowSlideLeft = "_show_slide_left";
    public static final String keyIsUpgrade = "_key_is_upgrade";
    public static final String keyMessageReceive = "key_message_receive";
    public static final String keyLocalAddr = "_key_local_addr";
    public static final String keyBootCount = "_key_boot_count";
    public static final String keyHasRequestGps = "_key_has_request_gps";
    public static final String keyZoneHasChanged = "_key_zone_has_changed";
    public static final String keyZoneBeforeLogin = "_key_zone_before_login";
    public static final String keyFirstMuteSetting = "_key_first_mute_setting";
    public static final String keyIsShowRemindDialog = "_key_is_show_remind_dialog";
    public static final String keyFirstMeeting = "_key_first_meeting";
    public static final String keyUseHasAgreeLicense = "useHasAgreeLicense";
    public static final String keyShowIndexTip = "_show_index_tip";
    public static final String keyConferenceDetailShowed = "_conference_detail_showed";
    public static final String keyFirstRequestCameraAudioPermission = "_key_first_request_camera_audio_permission";
    public static final String keyHasRequestCalendar = "_key_has_request_calendar";
    public static final String keyHasRequestPermissionList = "_key_has_request_permission_list";

    public static final String keyLoginType = "key_login_type";

    public static final String keyCancelAudioMute = "_key_cancel_audio_mute";

    public static final String keyOaid = "key_oaid";

    public static final String keyDeviceId = "key_device_id";

    public static final String keyRsaPublicKeyLogin = "key_rsa_public_key_login";

    private final String keyInitNemoServiceModule = "key_init_nemo_service_module";

    public static final String keyLastLoginIsGuest = "last_login_is_guest";

    public static final String keyVirtualBackgroundSelect = "key_virtual_background_select";

    public static final String keyEffectFilterSelect = "key_effect_filter_select";

    public static final String keyEffectBeautySelect = "key_effect_beauty_select";

    public static final String keyEffectTipShowed = "key_effect_tip_showed";

    public static final String keyAgreeService = "key_agree_service";

    /**
     * Assigned once in the private constructor, and every accessor reads or writes through it.
     */
    private SharedPreferences preferences;
    /**
     * The holder class defers construction, and so the store lookup, until this first call. JVM
     * class initialisation makes that creation happen only once, even across threads.
     */
    public static AppConfigPreference getInstance() {
        return AppConfigHolder.instance;
    }

    private static class AppConfigHolder{
        private final static AppConfigPreference instance = new AppConfigPreference();
    }

    /**
     * Runs on the first getInstance call and opens the store under prefsName with the context
     * returned by MobileApplication.getContext().
     */
    private AppConfigPreference() {

        preferences = MmkvProvider.getStore(MobileApplication.getContext(),
                prefsName);
    }


    /**
     * A per-user key is the decimal user id followed by the constant, so user 42 reads
     * "42_key_is_ticket_enter"; a user never written reads false.
     */
    public boolean isTicketEnter(long userId) {
        return preferences.getBoolean(userId + keyIsTicketEnter, false);
    }

    /**
     * Serialises the whole list as one JSON array string and replaces any earlier list. For
     * ["a","b"] it stores the text ["a","b"], which getRequestPermissionList turns back into a
     * list.
     */
    public void setRequestPermissionList(List<String> listStr) {
        Gson gson = new Gson();
        String dataList = gson.toJson(listStr);
        preferences.edit().putString(keyHasRequestPermissionList, dataList).apply();
    }

    public boolean isUpgrade(long userId) {
        return preferences.getBoolean(userId + keyIsUpgrade, false);
    }

    public void setShowIndexTip(long userId, boolean isShow) {
        preferences.edit().putBoolean(userId + keyShowIndexTip, isShow).apply();
    }

    /**
     * Falls back to true when nothing is stored, so until setUseHasAgreeLicense is called the
     * license counts as agreed.
     */
    public boolean isLicenseAgreed() {
        return preferences.getBoolean(keyUseHasAgreeLicense, true);
    }

    public void setShowSlideLeft(long userId, boolean isShow) {
        preferences.edit().putBoolean(userId + keyShowSlideLeft, isShow).apply();
    }

    /**
     * Here the id comes after the constant, so id 42 reads "key_virtual_background_select42".
     * Returns null, not an empty string, when nothing has been chosen.
     */
    public String getVirtualBackgroundSelect(long userId) {
        return preferences.getString(keyVirtualBackgroundSelect+ userId, null);
    }

    public void setSigVersion(String version) {
        preferences.edit().putString(keySigVersion, version).apply();
    }

    public boolean isZoneBeforeLogin() {
        return preferences.getBoolean(keyZoneBeforeLogin, false);
    }

    /**
     * Uses commit, which under the SharedPreferences contract writes before returning, so the flag
     * is persisted by the time the caller continues. Most other setters use apply, which does not
     * wait. The boolean result is discarded.
     */
    public void setUseHasAgreeLicense(boolean hasAgree) {
        preferences.edit().putBoolean(keyUseHasAgreeLicense, hasAgree).commit();
    }

    public boolean isZoneHasChanged() {
        return preferences.getBoolean(keyZoneHasChanged, false);
    }

    public void setZoneBeforeLogin(boolean zoneBeforeLogin) {
        preferences.edit().putBoolean(keyZoneBeforeLogin, zoneBeforeLogin).apply();
    }

    public boolean isHasRequestCalendar() {
        return preferences.getBoolean(keyHasRequestCalendar, false);
    }

    public void setZoneHasChanged(boolean zoneHasChanged) {
        preferences.edit().putBoolean(keyZoneHasChanged, zoneHasChanged).apply();
    }

    public boolean isHasRequestGps() {
        return preferences.getBoolean(keyHasRequestGps, false);
    }

    /**
     * Keyed by the start time instead of a user id, so two entries with the same start time share
     * one flag.
     */
    public boolean isConferenceDetailShowed(long startTime) {
        return preferences.getBoolean(startTime + keyConferenceDetailShowed, false);
    }

    public boolean isAgreeService() {
        return preferences.getBoolean(keyAgreeService, false);
    }

    public boolean isCancelAudioMute(long id) {
        return preferences.getBoolean(id + keyCancelAudioMute, false);
    }

    public boolean isInitNemoServiceModule() {
        return preferences.getBoolean(keyInitNemoServiceModule, false);
    }

    public boolean isLastLoginGuest() {
        return preferences.getBoolean(keyLastLoginIsGuest, false);
    }

    /**
     * Defaults to true, so message receipt stays on for a user until setMessageReceive stores
     * false.
     */
    public boolean isMessageReceive(long userId) {
        return preferences.getBoolean(userId + keyMessageReceive, true);
    }

    /**
     * Defaults to true, so the tip counts as shown until false is stored for that user.
     */
    public boolean isShowIndexTip(long userId) {
        return preferences.getBoolean(userId + keyShowIndexTip, true);
    }

    public boolean isShowSlideLeft(long userId) {
        return preferences.getBoolean(userId + keyShowSlideLeft, false);
    }

    public boolean isEffectTipShowed(long userId) {
        return preferences.getBoolean(userId + keyEffectTipShowed, false);
    }

    /**
     * Writes any string under any key the caller supplies, into this same store. Passing one of
     * the constants above overwrites that entry.
     */
    public void setValue(String key,String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void setAgreeService(boolean isAgree) {
        preferences.edit().putBoolean(keyAgreeService, isAgree).apply();
    }

    /**
     * The selection value comes first and the id second, and the id is appended as a suffix, e.g.
     * id 7 writes "key_effect_beauty_select7".
     */
    public void setEffectBeautySelect(String key, long id) {
        preferences.edit().putString(keyEffectBeautySelect + id, key).apply();
    }

    public void setCancelAudioMute(long id, boolean isCancel) {
        preferences.edit().putBoolean(id + keyCancelAudioMute, isCancel).apply();
    }

    public void setDealer(long userId, boolean isDealer) {
        preferences.edit().putBoolean(userId + keyIsDealer, isDealer).apply();
    }

    public void setDeviceId(String deviceId) {
        preferences.edit().putString(keyDeviceId, deviceId).apply();
    }

    public void setEnterpriseConfig(long userId, boolean isEnterprise) {
        preferences.edit().putBoolean(userId + keyEnterpriseConfig, isEnterprise).apply();
    }

    public void setEffectFilterSelect(String key, long id) {
        preferences.edit().putString(keyEffectFilterSelect + id, key).apply();
    }

    public void setFirstMeeting(long userId, boolean isFirstMeeting) {
        preferences.edit().putBoolean(userId + keyFirstMeeting, isFirstMeeting).apply();
    }

    /**
     * Defaults to true when nothing has been stored.
     */
    public boolean isEnableWifiAutoUpdate() {
        return preferences.getBoolean(keyEnableWifiAutoUpdate, true);
    }

    public void setFirstRequestCameraAudioPermission(long userId, boolean requestCameraAudioPermission) {
        preferences.edit().putBoolean(userId + keyFirstRequestCameraAudioPermission, requestCameraAudioPermission).apply();
    }

    /**
     * Returns every entry in the store, including all per-user and per-id keys. A caller that
     * needs to attribute an entry has to split the id from the key itself.
     */
    public Map<String, ?> getAllPreferences() {
        return preferences.getAll();
    }

    public void setFirstMuteSetting(long userId, boolean isMuteSetting) {
        preferences.edit().putBoolean(userId + keyFirstMuteSetting, isMuteSetting).apply();
    }

    /**
     * Returns 0 until a value is stored. This class never increments the count; callers write the
     * new value through setBootCount.
     */
    public int getBootCount() {
        return preferences.getInt(keyBootCount, 0);
    }

    /**
     * Written with commit, so the flag is stored synchronously before this returns.
     */
    public void setPermissionGoSetting(boolean isGoSetting) {
        preferences.edit().putBoolean(keyPermissionGoSetting, isGoSetting).commit();
    }

    /**
     * Returns an empty string, not null, when no id has been stored.
     */
    public String getDeviceId() {
        return preferences.getString(keyDeviceId, "");
    }

    public void setInitNemoServiceModule(boolean isInit) {
        preferences.edit().putBoolean(keyInitNemoServiceModule, isInit).apply();
    }

    public boolean isEnterpriseConfig(long userId) {
        return preferences.getBoolean(userId + keyEnterpriseConfig, false);
    }

    public void setShowRemindDialog(long userId, boolean isShowRemindDialog) {
        preferences.edit().putBoolean(userId + keyIsShowRemindDialog, isShowRemindDialog).apply();
    }

    public boolean isFirstMeeting(long userId) {
        return preferences.getBoolean(userId + keyFirstMeeting, false);
    }

    public void setRsaPublicKeyLogin(String rsaPublicKeyLogin) {
        preferences.edit().putString(keyRsaPublicKeyLogin, rsaPublicKeyLogin).apply();
    }

    public boolean isFirstMuteSetting(long userId) {
        return preferences.getBoolean(userId + keyFirstMuteSetting, false);
    }

    public void setLoginType(String loginType) {
        preferences.edit().putString(keyLoginType, loginType).apply();
    }

    public boolean isFirstRequestCameraAudioPermission(long userId) {
        return preferences.getBoolean(userId + keyFirstRequestCameraAudioPermission, false);
    }

    public void setOaid(String oaid) {
        preferences.edit().putString(keyOaid, oaid).apply();
    }

    public boolean isPermissionGoSetting() {
        return preferences.getBoolean(keyPermissionGoSetting, false);
    }

    public void setMessageReceive(long userId, boolean isReceive) {
        preferences.edit().putBoolean(userId + keyMessageReceive, isReceive).apply();
    }

    public void setEffectTipShowed(long userId, boolean isShowed) {
        preferences.edit().putBoolean(userId + keyEffectTipShowed, isShowed).apply();
    }


    public boolean isDealer(long userId) {
        return preferences.getBoolean(userId + keyIsDealer, false);
    }

    public void setTicketEnter(long userId, boolean isTicketEnter) {
        preferences.edit().putBoolean(userId + keyIsTicketEnter, isTicketEnter).apply();
    }

    /**
     * Defaults to true, so the reminder dialog is shown for a user until false is stored.
     */
    public boolean isShowRemindDialog(long userId) {
        return preferences.getBoolean(userId + keyIsShowRemindDialog, true);
    }

    public void setUpgrade(long userId, boolean isUpgrade) {
        preferences.edit().putBoolean(userId + keyIsUpgrade, isUpgrade).apply();
    }

    /**
     * 0 means no time has been recorded yet.
     */
    public long getLastShowGrantPhoneTime() {
        return preferences.getLong(keyLastShowGrantPhoneTime, 0L);
    }

    public void setVirtualBackgroundSelect(String key, long id) {
        preferences.edit().putString(keyVirtualBackgroundSelect + id, key).apply();
    }

    /**
     * 0 means no time has been recorded yet.
     */
    public long getLastShowGrantTime() {
        return preferences.getLong(keyLastShowGrantTime, 0L);
    }

    public void setBootCount(int value) {
         preferences.edit().putInt(keyBootCount, value).apply();
    }

    public String getLocalAddr() {
        return preferences.getString(keyLocalAddr, "");
    }

    public void setConferenceDetailShowed(long startTime, boolean isShowed) {
        preferences.edit().putBoolean(startTime + keyConferenceDetailShowed, isShowed).apply();
    }

    public String getRsaPublicKeyLogin() {
        return preferences.getString(keyRsaPublicKeyLogin, "");
    }

    public void setEnableWifiAutoUpdate(boolean isAutoUpdate) {
        preferences.edit().putBoolean(keyEnableWifiAutoUpdate, isAutoUpdate).apply();
    }

    public String getLoginType() {
        return preferences.getString(keyLoginType, "");
    }

    /**
     * Written with commit, so the flag is persisted before the method returns.
     */
    public void setLastLoginGuest(boolean isGuest) {
        preferences.edit().putBoolean(keyLastLoginIsGuest, isGuest).commit();
    }

    public boolean isMeetingState(long userId) {
        return preferences.getBoolean(userId + keyMeetingState, false);
    }

    public void setLastShowGrantPhoneTime(long time) {
        preferences.edit().putLong(keyLastShowGrantPhoneTime, time).apply();
    }

    /**
     * Returns an empty string when no URL has been stored for this id.
     */
    public String getMyCloudMeetingUrl(long id) {
        return preferences.getString(id + keyMyCloudMeetingUrl, "");
    }

    public void setLastShowGrantTime(long time) {
        preferences.edit().putLong(keyLastShowGrantTime, time).apply();
    }

    public String getOaid() {
        return preferences.getString(keyOaid, "");
    }

    public void setLocalAddr(String addr) {
        preferences.edit().putString(keyLocalAddr, addr).apply();
    }

    public boolean isPolicyTip(long id) {
        return preferences.getBoolean(id + keyPolicyTip, false);
    }

    public void setMeetingState(long userId, boolean isMeeting) {
        preferences.edit().putBoolean(userId + keyMeetingState, isMeeting).apply();
    }

    /**
     * Returns 0 for an id that has no stored version.
     */
    public long getPolicyVersion(long id) {
        return preferences.getLong(id + keyPolicyVersion, 0L);
    }

    public void setMyCloudMeetingUrl(long id, String url) {
        preferences.edit().putString(id + keyMyCloudMeetingUrl, url).apply();
    }

    /**
     * Reads the JSON text written by setRequestPermissionList and rebuilds it as a List<String>.
     * The anonymous TypeToken carries the element type that erasure would otherwise drop. When
     * nothing is stored, Gson receives null and returns null, so callers get null rather than an
     * empty list.
     */
    public List<String> getRequestPermissionList() {
        String dataList = preferences.getString(keyHasRequestPermissionList, null);
        Gson gson = new Gson();
        return gson.fromJson(dataList, new TypeToken<List<String>>() {
        }.getType());
    }

    public void setPolicyTip(long id, boolean isPolicyTip) {
        preferences.edit().putBoolean(id + keyPolicyTip, isPolicyTip).apply();
    }

    /**
     * Returns null when unset; the id is a suffix, matching setEffectBeautySelect.
     */
    public String getEffectBeautySelect(long id) {
        return preferences.getString(keyEffectBeautySelect + id, null);
    }

    public void setPolicyVersion(long id, long version) {
        preferences.edit().putLong(id + keyPolicyVersion, version).apply();
    }

    /**
     * Returns null when unset; the id is a suffix, matching setEffectFilterSelect.
     */
    public String getEffectFilterSelect(long id) {
        return preferences.getString(keyEffectFilterSelect + id, null);
    }

    public void setHasRequestCalendar(boolean isRequestCalendare) {
        preferences.edit().putBoolean(keyHasRequestCalendar, isRequestCalendare).apply();
    }

    public String getSigVersion() {
        return preferences.getString(keySigVersion, "");
    }

    public void setHasRequestGps(boolean isRequestGps) {
        preferences.edit().putBoolean(keyHasRequestGps, isRequestGps).apply();
    }
}
