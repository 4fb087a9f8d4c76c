/*
 * Caches server-driven UI switches, enterprise branding values and per-account entrance settings
 * in a key-value store named "customizationstate", reached through one lazily created instance.
 * Most switches are stored as strings and read back by lower-casing and parsing them as booleans,
 * with a per-key default of "true" or "false" when the key is absent. A few flags (the
 * cached-config marker, the guide-shown flag and the virtual background blacklist) are stored as
 * real booleans. Entrance beans are stored as Gson JSON under keys prefixed with a nemoId.
 * putString is the generic write path for string switches, and clear() erases everything the store
 * holds.
 */
package com.valvirex.android.preferences;

import android.content.SharedPreferences;

import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.model.UIConfigModel;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import java.util.HashMap;
import java.util.Map;

import storage.MmkvProvider;
import com.valvirex.android.utils.StringUtils;

public class UiConfigPreferences {
    /**
     * ui key 值
     */
    public static final String showNotificationBellIconKey = "showNotificationBellIcon";
    /**
     * Each constant's string value is the stored key, so changing that text orphans data already
     * saved under the old one; the Java field name can be renamed freely.
     */
    public static final String showUseGuideKey = "showUseGuide";
    public static final String showPhoneServiceKey = "showPhoneService";
    public static final String showVideoServiceKey = "showVideoService";
    public static final String showOperateGuideKey = "showOperateGuide";
    public static final String showPhoneVerificationChangePwdKey = "showPhoneVerificationChangePwd";
    public static final String showRecordingKey = "showRecording";
    public static final String showSoftRandomMeetingRoomKey = "showSoftRandomMeetingRoom";

    public static final String enableShareMeetingLinkKey = "enableShareMeetingLink";

    public static final String showOwnedEnterpriseKey = "showOwnedEnterprise";
    private static final String enableModifyPhoneKey = "enableModifyPhone";
    public static final String displayEnterpriseResourceKey = "displayEnterpriseResource";
    public static final String displayCloudMeetingRoomUpgradeBadgeKey = "displayCloudMeetingRoomUpgradeBadge";

    public static final String enableEnterpriseMemberInvitationKey = "enableEnterpriseMemberInvatition";
    public static final String enableVodShareKey = "enableVodShare";

    public static final String showShareScreenshotInMeetingKey = "showShareScreenshotInMeeting";

    /**
     * These two stored keys begin with a capital letter, and lookups are case-sensitive, so
     * "virtualBgSwitch" would not find them.
     */
    public static final String virtualBgSwitchKey = "VirtualBgSwitch";
    public static final String effectSwitchKey = "EffectSwitch";
    /**
     * virtualBgBlackListKey holds a boolean written by setVirtualBgBlackList, while
     * virtualBlackListKey holds a string read by getVirtualBlackList; they are separate entries.
     */
    public static final String virtualBgBlackListKey = "virtualBgBlackList";
    public static final String virtualBlackListKey = "virtualBlackList";
    public static final String showService188Key = "showService188";

    /**
     * Marker set through setUiConfigCached; like every other entry, it is lost when clear() runs.
     */
    private static final String hasCachedUiConfigKey = "hasCachedUiConfig";

    /**
     * Declared as SharedPreferences but cast to MMKV in getAllConfigs, so the provider must return
     * an MMKV instance for that method to work.
     */
    private SharedPreferences preferences;
    private static final String prefsFileName = "customizationstate";
    /**
     * A single Gson instance is shared by all entrance getters and savers.
     */
    private Gson gson;

    /**
     * Boolean.parseBoolean yields true only for "true" in any case, so a stored "1" or "yes" reads
     * as false, and a missing key uses the "false" default.
     */
    public Boolean isHideInviteTypeDd() {
        return Boolean.parseBoolean(preferences.getString(hideInviteTypeDdKey, "false").toLowerCase());
    }

    public Boolean isHideInviteTypeEmail() {
        return Boolean.parseBoolean(preferences.getString(hideInviteTypeEmailKey, "false").toLowerCase());
    }

    public Boolean isHideInviteTypeQywx() {
        return Boolean.parseBoolean(preferences.getString(hideInviteTypeQywxKey, "false").toLowerCase());
    }

    public Boolean isHideInviteTypeSms() {
        return Boolean.parseBoolean(preferences.getString(hideInviteTypeSmsKey, "false").toLowerCase());
    }

    public Boolean isHideInviteTypeWx() {
        return Boolean.parseBoolean(preferences.getString(hideInviteTypeWxKey, "false").toLowerCase());
    }

    private static final String openTempAccountKey = "openTempAccount";

    public static final String showScheduleMeetingInviteKey = "showScheduleMeetingInvite";

    /**
     * The holder idiom defers construction to the first call, and class initialization runs it
     * exactly once even with concurrent callers; the application context must already be set by
     * then.
     */
    public static UiConfigPreferences getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final UiConfigPreferences instance = new UiConfigPreferences();
    }

    private UiConfigPreferences() {
        // The store is opened by name once here, and every method works on this one handle.
        preferences = MmkvProvider.getStore(MobileApplication.getContext(), prefsFileName);
        gson = new Gson();
    }

    /**
     * Writes "false" to each of the five per-channel keys and "" to the combined
     * hideInviteTypeConfig entry, so afterwards every isHideInviteType getter returns false and
     * getHideInviteTypeConfig returns "". Each write goes through apply().
     */
    public void resetHideInviteTypeConfig() {
        //不隐藏邀请渠道
        putString(hideInviteTypeQywxKey, "false" );
        putString(hideInviteTypeWxKey, "false" );
        putString(hideInviteTypeDdKey, "false" );
        putString(hideInviteTypeEmailKey, "false" );
        putString(hideInviteTypeSmsKey, "false" );
        putString(hideInviteTypeConfig, "");
    }

    /**
     * These keys are used above their declaration; static final String constants are compile-time
     * values, so their order in the class has no effect.
     */
    public static final String hideInviteTypeConfig = "hideInviteTypeConfig";
    private static final String hideInviteTypeQywxKey = "hideInviteTypeConfig_qywx";
    private static final String hideInviteTypeWxKey = "hideInviteTypeConfig_wx";
    private static final String hideInviteTypeDdKey = "hideInviteTypeConfig_dd";
    private static final String hideInviteTypeEmailKey = "hideInviteTypeConfig_email";
    private static final String hideInviteTypeSmsKey = "hideInviteTypeConfig_sms";

    /**
     * Generic writer for the string-typed switches. Values for keys read by the boolean getters
     * should be "true" or "false", since any other text parses as false. apply() queues
     * persistence and returns at once.
     */
    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * An absent key defaults to "true", so this getter returns true until "false" is stored.
     */
    public boolean isShowNotificationBellIcon() {// 控制通知图标显示
        return Boolean.parseBoolean(preferences.getString(showNotificationBellIconKey, "true").toLowerCase());
    }

    /**
     * Returns a boxed Boolean, but parseBoolean never yields null, so callers that unbox it cannot
     * hit a NullPointerException.
     */
    public Boolean isShowUseGuide() { //查看指南
        return Boolean.parseBoolean(preferences.getString(showUseGuideKey, "true").toLowerCase());
    }

    public Boolean isShowPhoneService() {
        return Boolean.parseBoolean(preferences.getString(showPhoneServiceKey, "true").toLowerCase());
    }

    public Boolean isShowVideoService() {
        return Boolean.parseBoolean(preferences.getString(showVideoServiceKey, "true").toLowerCase());
    }

    public Boolean isEnableShareMeetingLink() {//控制是否支持会议链接分享
        return Boolean.parseBoolean(preferences.getString(enableShareMeetingLinkKey, "true").toLowerCase());
    }

    /**
     * Erases every key in the store, not only the UI switches: the login times, per-account
     * entrance JSON and cached-config marker go too.
     */
    public void clear() {
        preferences.edit().clear().apply();
    }

    /**
     * Boolean.valueOf(String) parses exactly like parseBoolean, and the result auto-unboxes to the
     * primitive return type.
     */
    public boolean isShowSharedFolder() {//显示共享文件夹
        return Boolean.valueOf(preferences.getString(showSharedFolderKey,
          "true").toLowerCase());
    }

    public Boolean isDisableTranscriptionEng() {//控制是否禁用英文字幕功能
        return Boolean.parseBoolean(preferences.getString(disableTranscriptionEngKey, "false").toLowerCase());
    }

    private static final String disableTranscriptionEngKey = "disableTranscriptionEng";
    public static final String showMarketingVideoKey = "showMarketingVideo";
    private static final String showUserNameKey = "showUserName";
    private static final String hasShowWechatGuideKey = "hasShowWechatGuide";
    private static final String enableCreateMeetingKey = "enableCreateMeeting";
    private static final String enableCreateLiveKey = "enableCreateLive";

    /**
     * Reads the literal "enableCreateMeeting" instead of enableCreateMeetingKey; both name the
     * same stored key, so changing one without the other splits them.
     */
    public boolean isEnableCreateMeeting() {
        return Boolean.valueOf(preferences.getString("enableCreateMeeting", "true").toLowerCase());
    }

    public boolean isShowSoftRandomMeetingRoom() {//控制是否显示实时会议房间
        return Boolean.valueOf(preferences.getString("showSoftRandomMeetingRoom", "true").toLowerCase());
    }

    public Boolean isShowAttendee() {//控制是否显示参会人
        return Boolean.parseBoolean(preferences.getString("showAttendee", "true").toLowerCase());
    }
    /**
     * Defaults to "false", unlike most switches here, so this returns false until "true" is
     * stored.
     */
    public Boolean isEnableModifyPhone() {//控制是否允许修改手机号
        return Boolean.parseBoolean(preferences.getString(enableModifyPhoneKey, "false").toLowerCase());
    }
    public Boolean isShowRecording() {
        return Boolean.parseBoolean(preferences.getString("showRecording", "true").toLowerCase());
    }

    public Boolean isShowScheduleMeetingInvite() {//控制创建日程后是否显示发起会议邀请
        return Boolean.parseBoolean(preferences.getString(showScheduleMeetingInviteKey, "true").toLowerCase());
    }
    public Boolean isShowPhoneVerificationChangePwd() {//控制是否显示修改密码
        return Boolean.parseBoolean(preferences.getString("showPhoneVerificationChangePwd", "true").toLowerCase());
    }

    private static final String shareScreenshotKey = "shareScreenshot";
    /**
     * Stored as a real boolean rather than a string, so it is read with getBoolean in
     * isWechatGuideShown instead of the string parsing used elsewhere.
     */
    public void setWechatGuideShown(boolean isShown) {
        preferences.edit().putBoolean(hasShowWechatGuideKey,isShown).apply();
    }

    /**
     * False until setUiConfigCached(true) runs, and false again after clear().
     */
    public boolean isUiConfigCached() {
        return preferences.getBoolean(hasCachedUiConfigKey,false);
    }

    public void setUiConfigCached(boolean isCached) {
        preferences.edit().putBoolean(hasCachedUiConfigKey,isCached).apply();
    }

    public boolean isWechatGuideShown() {
        return preferences.getBoolean(hasShowWechatGuideKey,false);
    }

    private static final String showHostMeetingKey = "showHostMeeting";

    public boolean isShareScreenshot() {//控制发起会议屏幕分享显示
        return Boolean.valueOf(preferences.getString(shareScreenshotKey, "true").toLowerCase());
    }
    private static final String showCalendarKey = "showCalendar";
    private static final String showFaceDetectKey = "showFaceDetect";
    private static final String openOrCloseFaceKey = "openOrCloseFace";
    private static final String enableChangePasswordKey = "enableChangePassword";
    private static final String enableInfinitePageFlipKey = "enableInfinitePageFlip";

    /**
     * Defaults to "false", unlike the "true" defaults of the meeting and guide switches above.
     */
    public boolean isEnableInfinitePageFlip() {
        return Boolean.valueOf(preferences.getString(enableInfinitePageFlipKey,"false").toLowerCase());
    }
    public Boolean isShowMarketingVideo(){
        return Boolean.parseBoolean(preferences.getString(showMarketingVideoKey,"true").toLowerCase());
    }

    public boolean isEnableChangePassword() {
        return Boolean.valueOf(preferences.getString(enableChangePasswordKey,"false").toLowerCase());
    }

    private static final String showSharedFolderKey = "showSharedFolder";
    private static final String showWhiteboardKey = "showWhiteboard";
    private static final String enableMonitorKey = "enableMonitor";

    public boolean isShowShareScreenshotInMeeting() {//控制发起会议截图分享显示到会中
        return Boolean.parseBoolean(preferences.getString(showShareScreenshotInMeetingKey, "true").toLowerCase());
    }

    private static final String showImageShareKey = "showImageShare";
    private static final String enableApplySpeakKey = "enableApplySpeak";
    private static final String showJoinMeetingKey = "showJoinMeeting";
    private static final String enableChangeMailKey = "enableChangeMail";
    private static final String enableNettoolUdpKey = "enableNettoolUdp";
    private static final String enableChangeNameKey = "enableChangeName";

    /**
     * Holds free text rather than a boolean; it is read by getDisplayEnterpriseOrUnitString and
     * checked by hasEnterpriseType.
     */
    private static final String displayEnterpriseOrUnitStringKey = "displayEnterpriseOrUnitString";
    private static final String newUserKey = "newUser";
    private static final String rememberPasswordKey = "rememberPassword";
    private static final String showPasswordKey = "showPassword";

    private static final String showMailboxKey = "showMailbox";
    private static final String shareMaxNumSettingKey = "shareMaxNumSetting";

    public Boolean isShareMaxNumSetting() {
        return Boolean.parseBoolean(preferences.getString(shareMaxNumSettingKey, "false").toLowerCase());
    }

    public boolean isVirtualBgSwitchOn(){
        return Boolean.parseBoolean(preferences.getString(virtualBgSwitchKey, "true").toLowerCase()) ;
    }
    /**
     * Defaults to "true", like the virtual background switch, so both read as on in an empty
     * store.
     */
    public boolean isEffectSwitchOn() {
        return Boolean.parseBoolean(preferences.getString(effectSwitchKey, "true").toLowerCase());
    }
    /**
     * Returns null, not an empty string, when nothing is stored, so callers must check for null.
     */
    public String getVirtualBlackList(){
        return preferences.getString(virtualBlackListKey,null);
    }
    /**
     * Written with putBoolean and read back by isVirtualBgBlackList with getBoolean, defaulting to
     * false.
     */
    public void setVirtualBgBlackList(boolean  isBlackList) {
        preferences.edit().putBoolean(virtualBgBlackListKey,isBlackList).apply();
    }

    public boolean isVirtualBgBlackList() {
          return preferences.getBoolean(virtualBgBlackListKey,false);
    }

    private static final String showRecordInCallKey = "showRecordInCall";
    private static final String showInviteCallKey = "showInviteCall";

    public boolean isShowFaceDetect() {
        return Boolean.valueOf(preferences.getString(showFaceDetectKey, "false").toLowerCase());
    }
    public boolean isShowService188() {
        return Boolean.parseBoolean(preferences.getString(showService188Key, "true").toLowerCase());
    }
    public boolean isShowCalendar() {
        return Boolean.valueOf(preferences.getString(showCalendarKey, "true").toLowerCase());
    }
    public boolean isDisplayCloudMeetingRoomUpgradeBadge() {//供服务端显示云会议室升级标识
        return Boolean.valueOf(preferences.getString(displayCloudMeetingRoomUpgradeBadgeKey, "false").toLowerCase());
    }

    public boolean isShowHostMeeting() {
        return Boolean.valueOf(preferences.getString(showHostMeetingKey,
          "true").toLowerCase());
    }

    public boolean isShowOperateGuide() {//是否支持操作指南
        return Boolean.parseBoolean(preferences.getString("showOperateGuide", "true").toLowerCase());
    }

    /**
     * Defaults in this group differ: image share, invite call, mailbox and password default to
     * "false", while invite meeting and user name default to "true".
     */
    public boolean isShowImageShare() {
        return Boolean.valueOf(preferences.getString(showImageShareKey, "false").toLowerCase());
    }

    public boolean isShowInviteCall() {
        return Boolean.valueOf(preferences.getString(showInviteCallKey, "false").toLowerCase());
    }

    public boolean isShowInviteMeeting() {
        return Boolean.valueOf(preferences.getString(showInviteMeetingKey, "true").toLowerCase());
    }

    public boolean isShowMailbox() {
        return Boolean.valueOf(preferences.getString(showMailboxKey, "false").toLowerCase());
    }

    public boolean isShowPassword() {
        return Boolean.valueOf(preferences.getString(showPasswordKey, "false").toLowerCase());
    }

    public boolean isShowUserName() {
        return Boolean.valueOf(preferences.getString(showUserNameKey, "true").toLowerCase());
    }

    public Boolean isOpenTempAccount() {
        return Boolean.parseBoolean(preferences.getString(openTempAccountKey, "false").toLowerCase());
    }
    public boolean isEnableApplySpeak() {
        return Boolean.valueOf(preferences.getString(enableApplySpeakKey,
          "false").toLowerCase());
    }

    public boolean isEnableVodShare() {
        return Boolean.valueOf(preferences.getString(enableVodShareKey,
          "false").toLowerCase());
    }
    public boolean isShowJoinMeeting() {
        return Boolean.valueOf(preferences.getString(showJoinMeetingKey,
          "true").toLowerCase());
    }
    /**
     * Returns "enterprise" when the key is absent; use hasEnterpriseType to tell a stored
     * "enterprise" from that default.
     */
    public String getDisplayEnterpriseOrUnitString() {
        return preferences.getString(displayEnterpriseOrUnitStringKey,"enterprise");
    }
    /**
     * contains() checks presence only, so a key stored with any value, even an empty string,
     * counts.
     */
    public boolean hasEnterpriseType() {
        return preferences.contains(displayEnterpriseOrUnitStringKey);
    }
    /**
     * Parsed from a string like the UI switches; a missing key reads as false.
     */
    public boolean isNewUser() {
        return Boolean.parseBoolean(preferences.getString(newUserKey, "false").toLowerCase());
    }
    public boolean isRememberPassword() {
        return Boolean.parseBoolean(preferences.getString(rememberPasswordKey, "false").toLowerCase());
    }
    public boolean isDisplayEnterpriseResource() {
        return Boolean.valueOf(preferences.getString(displayEnterpriseResourceKey,"false").toLowerCase());
    }
    public boolean isShowRecordInCall() {
        return Boolean.valueOf(preferences.getString(showRecordInCallKey,"false").toLowerCase());
    }
    public Boolean isShowRanking() {
        return Boolean.parseBoolean(preferences.getString(showRankingKey, "true").toLowerCase());
    }
    public Boolean isShowOwnedEnterprise() {
        return Boolean.parseBoolean(preferences.getString(showOwnedEnterpriseKey, "true").toLowerCase());
    }
    public boolean isEnableNettoolUdp() {
        return Boolean.valueOf(preferences.getString(enableNettoolUdpKey,
          "false").toLowerCase());
    }

    /**
     * Empty string when never set or after resetHideInviteTypeConfig.
     */
    public String getHideInviteTypeConfig() {
        return preferences.getString(hideInviteTypeConfig,"");
    }

    public boolean isShowWhiteboard() {
        return Boolean.valueOf(preferences.getString(showWhiteboardKey,
          "false").toLowerCase());
    }

    public boolean isEnableCreateLive() {//控制是否支持创建直播
        return Boolean.valueOf(preferences.getString("enableCreateLive", "true").toLowerCase());
    }
    public Boolean isEnableInviteInMeeting() {
        return Boolean.parseBoolean(preferences.getString(enableInviteInMeetingKey, "true").toLowerCase());
    }
    public boolean isEnableChangeMail() {
        return Boolean.valueOf(preferences.getString(enableChangeMailKey,
          "false").toLowerCase());
    }
    public boolean isEnableChangeName() {
        return Boolean.valueOf(preferences.getString(enableChangeNameKey,
          "false").toLowerCase());
    }

    public boolean isEnableMonitor() {
        return Boolean.valueOf(preferences.getString(enableMonitorKey,
          "false").toLowerCase());
    }

    // Reads every stored key as a string from the underlying MMKV store
    public Map<String, String> getAllConfigs() {
        // The cast throws ClassCastException if the provider returned any other SharedPreferences
        // implementation.
        MMKV mmkv = (MMKV) preferences;
        String[] keys = mmkv.allKeys();
        Map<String, String> map = new HashMap<>();
        // A null or empty key array leaves the map empty rather than failing in the loop.
        if (keys != null && keys.length > 0) {
            for (String key : keys) {
                // Each key maps to decodeString's result, so the map mirrors string entries such
                // as the UI switches and the entrance JSON.
                map.put(key, mmkv.decodeString(key));
            }
        }
        return map;
    }

    /**
     * Each branding getter returns "" when its key is absent, never null.
     */
    public String getCustomizedEnterpriseName() {
        return preferences.getString(customizedEnterpriseNameKey,"");
    }

    public String getCustomizedEnterpriseLogo() {
        return preferences.getString(customizedEnterpriseLogoKey, "");
    }

    public String getCustomizedEnterpriseLogoMd5() {
        return preferences.getString(customizedEnterpriseLogoMd5Key, "");
    }

    public String getCustomizedEnterpriseIcon() {
        return preferences.getString(customizedEnterpriseIconKey, "");
    }

    public String getCustomizedEnterpriseIconMd5() {
        return preferences.getString(customizedEnterpriseIconMd5Key, "");
    }

    public String getCustomizedLocalEnterpriseLogo() {
        return preferences.getString(customizedLocalEnterpriseLogoKey, "");
    }

    public String getCustomizedLocalEnterpriseIcon() {
        return preferences.getString(customizedLocalEnterpriseIconKey, "");
    }

    /**
     * Stores the path exactly as given, with apply().
     */
    public void setCustomizedLocalEnterpriseLogo(String path) {
        preferences.edit().putString(customizedLocalEnterpriseLogoKey, path).apply();
    }

    public void setCustomizedLocalEnterpriseIcon(String path) {
        preferences.edit().putString(customizedLocalEnterpriseIconKey, path).apply();
    }

    /**
     * 个性化企业信息
     */
    private static final String customizedEnterpriseNameKey = "customizedEnterpriseName";

    private static final String customizedEnterpriseLogoKey = "customizedEnterpriseLogo";
    private static final String customizedEnterpriseLogoMd5Key = "customizedEnterpriseLogoMd5";
    private static final String customizedEnterpriseIconKey = "customizedEnterpriseIcon";
    private static final String customizedEnterpriseIconMd5Key = "customizedEnterpriseIconMd5";
    public static final String customizedLocalEnterpriseLogoKey = "customizedLocalEnterpriseLogo";
    public static final String customizedLocalEnterpriseIconKey = "customizedLocalEnterpriseIcon";

    /**
     * Suffixes appended to a nemoId to form per-account entrance keys.
     */
    public static final String uiPraiseKey = "_key_ui_praise";
    public static final String uiIsManufacturerKey = "_key_ui_is_manufacturer";
    public static final String uiIsDistributorKey = "_key_ui_is_distributor";
    public static final String uiIsVoucherKey = "_key_ui_is_voucher";
    public static final String uiIsTrainingKey= "_key_ui_is_training";
    public static final String uiIsMineTrainingKey= "_key_ui_is_mine_training";

    /**
     * Entrance beans are stored as JSON per account, keyed by nemoId plus a suffix, e.g.
     * "12345_key_ui_is_training". Text that StringUtils.isNotEmpty rejects gives null without
     * parsing.
     */
    public UIConfigModel.EntranceListBean.EntranceBean getTrainingEntrance(long nemoId) {
        String model = preferences.getString(nemoId+uiIsTrainingKey,null);
        if (StringUtils.isNotEmpty(model)){
            return gson.fromJson(model, UIConfigModel.EntranceListBean.EntranceBean.class);
        }else {
            return null;
        }
    }
    /**
     * Same lookup as getTrainingEntrance with the mine-training suffix; malformed stored JSON
     * makes Gson throw rather than return null.
     */
    public UIConfigModel.EntranceListBean.EntranceBean getMineTrainingEntrance(long nemoId) {
        String model = preferences.getString(nemoId+uiIsMineTrainingKey,null);
        if (StringUtils.isNotEmpty(model)){
            return gson.fromJson(model, UIConfigModel.EntranceListBean.EntranceBean.class);
        }else {
            return null;
        }
    }
    /**
     * Differs from the training getters only in the key suffix; each nemoId has its own entry, so
     * accounts 1 and 2 never share an entrance.
     */
    public UIConfigModel.EntranceListBean.EntranceBean getManufacturerEntrance(long nemoId) {
        String model = preferences.getString(nemoId+uiIsManufacturerKey,null);
        if (StringUtils.isNotEmpty(model)){
            return gson.fromJson(model, UIConfigModel.EntranceListBean.EntranceBean.class);
        }else {
            return null;
        }
    }
    public UIConfigModel.EntranceListBean.EntranceBean getDistributorEntrance(long nemoId) {
        String model = preferences.getString(nemoId+uiIsDistributorKey,null);
        if (StringUtils.isNotEmpty(model)){
            return gson.fromJson(model, UIConfigModel.EntranceListBean.EntranceBean.class);
        }else {
            return null;
        }
    }
    public UIConfigModel.EntranceListBean.EntranceBean getPraiseEntrance(long nemoId) {
        String model = preferences.getString(nemoId+uiPraiseKey,null);
        if (StringUtils.isNotEmpty(model)){
            return gson.fromJson(model, UIConfigModel.EntranceListBean.EntranceBean.class);
        }else {
            return null;
        }
    }
    /**
     * A nemoId of 0 is still used as a prefix, giving "0_key_ui_is_voucher"; nothing here rejects
     * it.
     */
    public UIConfigModel.EntranceListBean.EntranceBean getVoucherEntrance(long nemoId) {
        String model = preferences.getString(nemoId+uiIsVoucherKey,null);
        if (StringUtils.isNotEmpty(model)){
            return gson.fromJson(model, UIConfigModel.EntranceListBean.EntranceBean.class);
        }else {
            return null;
        }
    }
    /**
     * A non-null bean is stored as Gson JSON. A null bean writes null, which the SharedPreferences
     * contract treats as removing the key, so getTrainingEntrance then returns null. commit()
     * writes synchronously.
     */
    public void saveTrainingEntrance(long nemoId,UIConfigModel.EntranceListBean.EntranceBean entranceBean) {
        if (entranceBean != null ) {
            String jsonstr = gson.toJson(entranceBean);
            preferences.edit().putString(nemoId + uiIsTrainingKey, jsonstr).commit();
        } else {
            preferences.edit().putString(nemoId + uiIsTrainingKey, null).commit();
        }
    }
    public void saveMineTrainingEntrance(long nemoId,UIConfigModel.EntranceListBean.EntranceBean entranceBean) {
        if (entranceBean != null ) {
            String jsonstr = gson.toJson(entranceBean);
            preferences.edit().putString(nemoId + uiIsMineTrainingKey, jsonstr).commit();
        } else {
            preferences.edit().putString(nemoId + uiIsMineTrainingKey, null).commit();
        }
    }
    public void saveManufacturerEntrance(long nemoId,UIConfigModel.EntranceListBean.EntranceBean entranceBean) {
        if (entranceBean != null ) {
            String jsonstr = gson.toJson(entranceBean);
            preferences.edit().putString(nemoId + uiIsManufacturerKey, jsonstr).commit();
        } else {
            preferences.edit().putString(nemoId + uiIsManufacturerKey, null).commit();
        }
    }
    /**
     * Same null-or-JSON pattern as saveTrainingEntrance, under the distributor suffix.
     */
    public void saveDistributorEntrance(long nemoId,UIConfigModel.EntranceListBean.EntranceBean entranceBean) {
        if (entranceBean != null ) {
            String jsonstr = gson.toJson(entranceBean);
            preferences.edit().putString(nemoId + uiIsDistributorKey,jsonstr).commit();
        } else {
            preferences.edit().putString(nemoId + uiIsDistributorKey,null).commit();
        }
    }
    public void saveVoucherEntrance(long nemoId,UIConfigModel.EntranceListBean.EntranceBean entranceBean) {
        if (entranceBean != null ) {
            String jsonstr = gson.toJson(entranceBean);
            preferences.edit().putString(nemoId + uiIsVoucherKey, jsonstr).commit();
        }else{
            preferences.edit().putString(nemoId + uiIsVoucherKey, null).commit();
        }
    }
    /**
     * The praise suffix is "_key_ui_praise", without the "is_" the other suffixes carry, so keys
     * must be built from uiPraiseKey rather than from a pattern.
     */
    public void savePraiseEntrance(long nemoId,UIConfigModel.EntranceListBean.EntranceBean entranceBean) {
        if (entranceBean != null ) {
            String jsonstr = gson.toJson(entranceBean);
            preferences.edit().putString(nemoId + uiPraiseKey, jsonstr).commit();
        }else{
            preferences.edit().putString(nemoId + uiPraiseKey, null).commit();
        }
    }


    /**
     * The key combines nemoId, an underscore, the account id and this suffix; e.g. nemoId 42 and
     * account "a1" give "42_a1_login_updatetimemillis".
     */
    private static final String loginUpdateTimeMillisKey = "_login_updatetimemillis";
    /**
     * Returns the stored millisecond count as text, or "" if it was never saved; callers must
     * parse it themselves.
     */
    public String getLoginUpdateTime(long nemoId,String accountId) {
        return preferences.getString(nemoId +"_"+ accountId+ loginUpdateTimeMillisKey, "");
    }
    /**
     * Converts the long by string concatenation, e.g. 1500 becomes "1500", and commits
     * synchronously.
     */
    public void saveLoginUpdateTime(long nemoId,String accountId, long updateTimeMillis) {
            preferences.edit().putString(nemoId +"_"+ accountId+ loginUpdateTimeMillisKey, updateTimeMillis+"").commit();
    }

    private static final String enableSetFaceInfoKey = "enableSetFaceInfo";
    private static final String showInviteMeetingKey = "showInviteMeeting";
    public static final String showRankingKey = "showRanking";
    public static final String showAttendeeKey = "showAttendee";
    public static final String enableInviteInMeetingKey = "enableInviteInMeeting";

    public boolean isEnableSetFaceInfo() {
        return Boolean.valueOf(preferences.getString(enableSetFaceInfoKey,
          "false").toLowerCase());
    }

    public boolean isEnableEnterpriseMemberInvitation() {//控制是否允许邀请企业成员
        return Boolean.valueOf(preferences.getString(enableEnterpriseMemberInvitationKey,
          "false").toLowerCase());
    }
}
