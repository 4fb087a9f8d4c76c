/*
 * Keeps a process-wide set of user settings, flags and server-supplied URLs in one named key-value
 * store, which MmkvProvider opens and which is used as SharedPreferences. Callers get the single
 * instance from getInstance, then use paired setters and getters that share one key constant; each
 * getter returns a fixed default when its key is absent. Some pairs put an account id in front of
 * the key so each account keeps its own value, and a few pairs store beans as Gson JSON strings.
 * The generic key-based readers and writers, getAll and clear work on the same store.
 */
package com.valvirex.android.preferences;

import android.content.SharedPreferences;

import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.net.bean.NationalResponse;
import com.valvirex.android.net.bean.RecentScheduleBean;
import com.valvirex.android.net.bean.UrlBean;
import storage.MmkvProvider;
import io.jalrovik.rtc.internal.utils.StringUtils2;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

/**
 * 用户配置
 */
public class UserConfigPreferences {
    /**
     * Name of the store passed to MmkvProvider; every key in this class lives in this one store,
     * so clear() erases all of them together.
     */
    private static final String USER_CONFIG_PREFS_NAME = "UserConfig";
    /**
     * Public keys that have no typed accessor in this class can still be read and written through
     * the generic key-based methods near the end.
     */
    public static final String USER_NAME_KEY = "user_name";
    public static final String USER_AVATAR_KEY = "user_avatar";
    private static final String WHITE_BOARD_URL_KEY = "white_board_url";
    //个人会议号
    public static final String MY_MEETING_NUMBER_KEY = "_key_my_meeting_number";
    //个人会议密码
    public static final String MY_MEETING_PASSWD_KEY = "_key_my_meeting_passwd";
    //用户的profileId
    public static final String USER_PROFILE_ID_KEY = "_key_user_profile_id";
    //定时会议列表预加载数据
    public static final String SCHEDULE_MEETING_BEAN_KEY = "_key_schedule_meeting_bean";
    // 美颜数值
    public static final String USER_FACE_FILTER_LEVEL_KEY = "user_face_filter_level";
    //是否开启美颜
    private static final String OPEN_OR_CLOSE_FACE_KEY = "openOrCloseFace";

    //是否可能在通话中
    public static final String IN_CALL_KEY = "_in_call";
    public static final String GUIDE_CALL_KEY = "_guide_call";
    private static final String DISPLAY_NAME_SUPPORT_CHARACTERS_KEY = "displayNameSupportCharacters";

    //NConsole推送
    public static final String NCONSOLE_PUSH_ACTION_KEY = "nconsolePushAction";
    //是否读取过点赞message
    public static final String READ_PRAISE_MESSAGE_KEY = "isReadPraiseMessage";
    public static final String ENTERPRISE_TYPE_KEY = "key_enterprise_type";
    //VoIP 中转服务器地址
    public static final String TCP_SPEEDUP_ADDR_KEY = "tcp_speedup_addr";
    //错误检测版本号
    public static final String ERROR_CODE_VERSION_KEY = "errorCode_version";
    /**
     * 不再提醒
     */
    private static final String CANCEL_DIALOG_KEY = "cancelDialog";

    //shareFolder 是否展示
    public static final String HIDE_SHARE_FOLDER_KEY = "isHideShareFolder";
    //头像地址
    private static final String FACE_IMAGE_URL_KEY = "faceImageUrl";
    private static final String APP_COMBINATION_URL_KEY = "appCombinationUrl";
    //Crm地址
    private static final String APP_CRM_URL_KEY = "appCrmUrl";
    private static final String APP_RESOURCE_URL_KEY = "appResourceUrl";
    private static final String APP_RESOURCE_PAY_URL_KEY = "appResourcePayUrl";
    private static final String FAQ_URL_KEY = "faq_url";

    /**
     * Account-scoped keys such as this one are appended to an account id by their accessors, so
     * account 42 uses the stored key "42_key_isExtension".
     */
    public static final String IS_EXTENSION_KEY = "_key_isExtension";
    public static final String H5_ADDRESS_KEY = "key_H5_address";
    /**
     * Holds the UrlBean as JSON text written by setUrlBean; the raw string is also readable
     * through getStringForKey.
     */
    public static final String URL_BEAN_KEY = "key_url_bean";
    public static final String CLOSE_COMMON_BANNER_KEY = "closeCommonBannar";
    public static final String CLOUD_MEETING_OPENED_KEY = "cloudMeetingOpened";

    public static final String RANK_TIME_KEY = "rankTime";
    public static final String ENTERPRISE_TIME_KEY = "enterpriseTime";

    //是否通过schema入会
    public static final String IN_MEETING_SCHEMA_KEY = "key_in_meeting_schema";
    //start 记录各种弹框是否弹过
    //是否弹过周横幅
    public static final String CLOSE_WEEK_BANNER_KEY = "isCloseWeekBanner";
    //是否弹过排行榜相关的答题的弹框
    public static final String CLOSE_RANK_BANNER_KEY = "isCloseRankBanner";
    //是否付费企业用户提示框
    public static final String CLOSE_ENTERPRISE_BANNER_KEY = "isCloseEnterpriseBanner";
    /**
     * Account-scoped like IS_EXTENSION_KEY: setEnterpriseResource and isEnterpriseResource build
     * the key as id plus this text.
     */
    public static final String IS_ENTERPRISE_RESOURCE_KEY = "_key_isEnterpriseResource";

    //end  记录各种弹框是否弹过

    //是否是管理员
    public static final String IS_SUPER_ADMIN_KEY = "_key_isSuperAdmin";
    //ipc摄像头获取方式 推动 主动获取
    public static final String GET_IPC_WAY_KEY = "getIpcWay";
    // 登录来源
    public static final String LOGIN_FROM_KEY = "_login_from";
    // 是否主播
    public static final String IS_PRESENT_ADMIN_KEY = "_key_isPresentAdmin";
    // 是否是第一次入会
    public static final String USER_FIRST_MEETING_KEY = "_key_user_first_meeting";

    /**
     * The MCU detection keys have no typed accessor here; their values can go through putString,
     * putInt or putLong and the matching generic getters, whose defaults are "" and 0.
     */
    public static final String MCU_DETECT_ADDRESS_KEY = "mcuDetectAddress";
    public static final String MCU_DETECT_RESULT_KEY = "mcuDetectResult";
    public static final String MCU_DETECT_TIMEOUT_KEY = "mcuDetectTimeout";
    public static final String MCU_DETECT_MAX_COUNT_KEY = "mcuDetectMaxCount";
    public static final String MCU_DETECT_RETRY_COUNT_KEY = "mcuDetectRetryCount";
    // 公司用户判断
    public static final String HAS_COMPANY_USER_KEY = "isHasCompanyUser";
    //用于sp中标记登录来源
    public static final String SSO_LOGIN_COMPANY_KEY = "sso_login_company";
    //虚拟电话
    public static final String VIRTUAL_CELL_PHONE_KEY = "VirtualCellPhone";
    //是否上传xyCrash
    public static final String UPLOAD_XY_CRASH_KEY = "key_upload_xyCrash";
    /**
     * Non-static, unlike most keys, so it is only reachable through the instance; getServerConfig
     * reads it with a null default rather than "".
     */
    private final String SERVER_CONFIG_KEY = "key_server_config";

    //是否在保护列表中
    public static final String IN_PROTECT_LIST_KEY = "isInProtectList";
    // 是否有礼物权限
    public static final String GIFT_PERMISSIONS_KEY = "_key_giftPermissions";
    //是否是通过schema token登录
    public static final String SCHEMA_TOKEN_LOGIN_KEY = "isSchemaTokenLogin";
    /**
     * Holds NationalResponse as JSON text, written by setNationalResponse and parsed back by
     * getNationalResponse.
     */
    public static final String NATIONAL_BEAN_KEY = "key_national_bean";
    //是否已初始化
    public static final String INIT_REST_KEY = "_key_init_rest";

    private final String REQUESTED_BT_PERMISSION_KEY = "key_requested_bt_permission";

    public static final String ANONYMOUS_PHONE_VERIFY_KEY = "anonymousPhoneVerify";
    public static final String ENABLE_WAITING_ROOM_KEY = "key_enable_waiting_room";

    public static final String WEB_REFRESH_KEY = "key_web_refresh";

    //音频配置
    public static final String AUDIO_CONFIG_KEY = "audio_config";



    /**
     * No typed accessor here; a value stored under it can be written with putLong and read with
     * getLongForKey, which returns 0 when absent.
     */
    public static final String GET_CALL_URI_DURATION_KEY = "getCallUriDuration";

    //远程sdk配置
    public static final String REMOTE_SDK_CONFIG_KEY  = "remote_sdk_config";
    //音视频配置
    public static final String MEDIA_CONFIG_KEY = "media_config";

    /**
     * Gson instance created in the constructor; the JSON methods below each build their own local
     * Gson.
     */
    private Gson gson;
    /**
     * Backing store opened once in the constructor; every accessor reads and edits through it.
     */
    private SharedPreferences preferences;

    /**
     * Holder idiom: the JVM initializes this nested class, and so creates the instance, only on
     * the first getInstance call, and class initialization runs once even when several threads
     * call at the same moment.
     */
    private static class InstanceHolder {
        private final static UserConfigPreferences instance = new UserConfigPreferences();
    }

    public static UserConfigPreferences getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Private, so only InstanceHolder builds it; it opens the "UserConfig" store with
     * MobileApplication.getContext(), so that context must be available before the first
     * getInstance call.
     */
    private UserConfigPreferences() {
        preferences = MmkvProvider
                .getStore(MobileApplication.getContext(),USER_CONFIG_PREFS_NAME);
        gson = new Gson();
    }

    /**
     * Reads the JSON stored under the account id plus SCHEDULE_MEETING_BEAN_KEY, for example
     * "7_key_schedule_meeting_bean" for account 7, and returns null when that key is absent or
     * empty. The anonymous TypeToken subclass carries the generic List element type, which Gson
     * cannot get from a raw List class because of type erasure.
     */
    public List<RecentScheduleBean.DataBean> getScheduleMeetingList(long curAccountId) {
        Gson gson = new Gson();
        String smStr = preferences.getString(curAccountId + SCHEDULE_MEETING_BEAN_KEY, null);
        List<RecentScheduleBean.DataBean> scheduleBeanList;
        if (StringUtils2.isNotEmpty(smStr)) {
            scheduleBeanList = gson.fromJson(smStr, new TypeToken<List<RecentScheduleBean.DataBean>>() {
            }.getType());
            return scheduleBeanList;
        } else {
            return null;
        }
    }

    /**
     * Serializes the list and commits it under the same account-scoped key the getter reads. A
     * null list is written as the text "null", which the getter parses back to null. commit() runs
     * the write synchronously, unlike the apply() used by many other setters.
     */
    public void setScheduleMeetingList(List<RecentScheduleBean.DataBean> sm, long curAccountId) {
        Gson gson = new Gson();
        String smStr = gson.toJson(sm);
        preferences.edit().putString(curAccountId + SCHEDULE_MEETING_BEAN_KEY, smStr).commit();
    }

    public void setDisplayNameSupportCharacters(String characters) {
        preferences.edit().putString(DISPLAY_NAME_SUPPORT_CHARACTERS_KEY, characters).apply();
    }

    public String getDisplayNameSupportCharacters() {
        return preferences.getString(DISPLAY_NAME_SUPPORT_CHARACTERS_KEY, "");
    }

    // 是否需要查询入会密码
    public static final String SHOULD_QUERY_MEETING_PWD_KEY = "_key_should_query_meeting_pwd";

    /**
     * Defaults to true, so this reports true until a caller stores false.
     */
    public boolean isShouldQueryMeetingPwd() {
        return preferences.getBoolean(SHOULD_QUERY_MEETING_PWD_KEY, true);
    }

    public void setShouldQueryMeetingPwd(boolean isShouldQueryPwd) {
        preferences.edit().putBoolean(SHOULD_QUERY_MEETING_PWD_KEY, isShouldQueryPwd).apply();
    }

    /**
     * The profile id is kept as a string and parsed to a long: absent or empty text gives -1,
     * "12345" gives 12345L, and non-numeric text makes Long.parseLong throw NumberFormatException.
     */
    public long getUserProfileId() {
        String profileId = preferences.getString(USER_PROFILE_ID_KEY, "");
        if (StringUtils2.isEmpty(profileId)) {
            return -1L;
        }
        return Long.parseLong(profileId);
    }



    /**
     * The URL setters in this block write with apply(), and their getters fall back to "" when
     * nothing was stored.
     */
    public void setFaceImageUrl(String imgUrl) {
        preferences.edit().putString(FACE_IMAGE_URL_KEY, imgUrl).apply();
    }

    public String getFaceImageUrl() {
        return  preferences.getString(FACE_IMAGE_URL_KEY, "");
    }

    public void setAppCombinationUrl(String appCombinationUrl) {
        preferences.edit().putString(APP_COMBINATION_URL_KEY, appCombinationUrl).apply();
    }
    public String getAppCombinationUrl() {
        return preferences.getString(APP_COMBINATION_URL_KEY, "");
    }

    public void setAppCrmUrl(String appCrmUrl) {
        preferences.edit().putString(APP_CRM_URL_KEY, appCrmUrl).apply();
    }
    public String getAppCrmUrl() {
        return preferences.getString(APP_CRM_URL_KEY, "");
    }

    public void setAppResourceUrl(String appResourceUrl) {
        preferences.edit().putString(APP_RESOURCE_URL_KEY, appResourceUrl).apply();
    }
    public String getAppResourceUrl() {
        return preferences.getString(APP_RESOURCE_URL_KEY, "");
    }
    public void setAppResourcePayUrl(String appResourcePayUrl) {
        preferences.edit().putString(APP_RESOURCE_PAY_URL_KEY, appResourcePayUrl).apply();
    }
    public String getAppResourcePayUrl() {
        return preferences.getString(APP_RESOURCE_PAY_URL_KEY, "");
    }

    public void setFaqUrl(String faqUrl) {
        preferences.edit().putString(FAQ_URL_KEY, faqUrl).apply();
    }
    public String getFaqUrl() {
        return preferences.getString(FAQ_URL_KEY, "");
    }

    /**
     * Per-account flag under the id plus "_key_isExtension"; the getter returns false for an
     * account that has no stored value.
     */
    public void setExtension(long curAccountId, boolean isExtension) {
        preferences.edit().putBoolean(curAccountId + IS_EXTENSION_KEY, isExtension).apply();
    }

    public boolean isExtension(long curAccountId) {
        return preferences.getBoolean(curAccountId + IS_EXTENSION_KEY, false);
    }
    public void setH5Address(String h5Address) {
        preferences.edit().putString(H5_ADDRESS_KEY,h5Address).apply();
    }

    public String getH5Address() {
        return preferences.getString(H5_ADDRESS_KEY, "");
    }

    /**
     * Flag for joining through a schema; the setter commits synchronously, and absent means false.
     */
    public boolean isInMeetingFromSchema() {

        return preferences.getBoolean(IN_MEETING_SCHEMA_KEY, false);
    }

    public void setInMeetingFromSchema(boolean inMeetingFromSchema) {
        preferences.edit().putBoolean(IN_MEETING_SCHEMA_KEY, inMeetingFromSchema).commit();
    }
    /**
     * The banner flags in this block all default to false and are committed synchronously by their
     * setters.
     */
    public boolean isCloseWeekBanner() {

        return preferences.getBoolean(CLOSE_WEEK_BANNER_KEY, false);
    }

    public void setCloseWeekBanner(boolean closeWeekBanner) {
        preferences.edit().putBoolean(CLOSE_WEEK_BANNER_KEY, closeWeekBanner).commit();
    }
    public boolean isCloseRankBanner() {

        return preferences.getBoolean(CLOSE_RANK_BANNER_KEY, false);
    }

    public void setCloseRankBanner(boolean closeRankBanner) {
        preferences.edit().putBoolean(CLOSE_RANK_BANNER_KEY, closeRankBanner).commit();
    }
    public boolean isCloseEnterpriseBanner() {

        return preferences.getBoolean(CLOSE_ENTERPRISE_BANNER_KEY, false);
    }

    public void setCloseEnterpriseBanner(boolean isCloseEnterpriseBanner) {
        preferences.edit().putBoolean(CLOSE_ENTERPRISE_BANNER_KEY, isCloseEnterpriseBanner).commit();
    }

    /**
     * Stored as a long; getEnterpriseTime, like getRankTime for its own key, returns 0 when the
     * value is unset.
     */
    public void setEnterpriseTime(long startTime) {

        preferences.edit().putLong(ENTERPRISE_TIME_KEY, startTime).commit();
    }

    public void setRankTime(long startTime) {
        preferences.edit().putLong(RANK_TIME_KEY,startTime).commit();
    }
    public long getRankTime() {
        return preferences.getLong(RANK_TIME_KEY,0);
    }
    public long getEnterpriseTime() {
        return preferences.getLong(ENTERPRISE_TIME_KEY,0);
    }
    public void setWhiteBoardUrl(String url) {
        preferences.edit().putString(WHITE_BOARD_URL_KEY, url).apply();
    }
    public String getWhiteBoardUrl() {
        return  preferences.getString(WHITE_BOARD_URL_KEY, "");
    }










    /**
     * The filter level defaults to 0 when it was never set; the setter commits it synchronously.
     */
    public int getUserFaceFilterLevel() {
        return preferences.getInt(USER_FACE_FILTER_LEVEL_KEY, 0);
    }

    public void setUserFaceFilterLevel(int userFaceFilterLevel) {
        preferences.edit().putInt(USER_FACE_FILTER_LEVEL_KEY, userFaceFilterLevel).commit();
    }
    public void setOpenOrCloseFace(boolean openOrCloseFace) {
        preferences.edit().putBoolean(OPEN_OR_CLOSE_FACE_KEY, openOrCloseFace).commit();
    }
    public boolean isOpenOrCloseFace() {
        return preferences.getBoolean(OPEN_OR_CLOSE_FACE_KEY, false);
    }
    /**
     * Defaults to -1 when unset, so -1 marks "never stored" unless a caller stores -1 itself.
     */
    public int getEnterpriseType() {
        return preferences.getInt(ENTERPRISE_TYPE_KEY, -1);
    }

    public void setEnterpriseType(int enterpriseType) {
        preferences.edit().putInt(ENTERPRISE_TYPE_KEY, enterpriseType).commit();
    }
    public boolean isGuideCall() {
        return preferences.getBoolean(GUIDE_CALL_KEY, false);
    }

    public void setGuideCall(boolean guideCall) {
        preferences.edit().putBoolean(GUIDE_CALL_KEY, guideCall).commit();
    }
    public boolean isNconsolePushAction() {
        return preferences.getBoolean(NCONSOLE_PUSH_ACTION_KEY, false);
    }

    public void setNconsolePushAction(boolean nconsolePushAction) {
        preferences.edit().putBoolean(NCONSOLE_PUSH_ACTION_KEY, nconsolePushAction).commit();
    }
    /**
     * The key is the id followed directly by "isReadPraiseMessage" with no separator, for example
     * "42isReadPraiseMessage". The default is true, so an account with no stored value counts as
     * having read the message.
     */
    public boolean isReadPraiseMessage(long curAccountId) {
        return preferences.getBoolean(curAccountId + READ_PRAISE_MESSAGE_KEY, true);
    }

    public void setReadPraiseMessage(long curAccountId, boolean readPraiseMessage) {
        preferences.edit().putBoolean(curAccountId + READ_PRAISE_MESSAGE_KEY, readPraiseMessage).commit();
    }

    /**
     * Address stored as plain text with apply(); "" when unset.
     */
    public String getTcpSpeedupAddr() {
        return preferences.getString(TCP_SPEEDUP_ADDR_KEY, "");
    }

    public void setTcpSpeedupAddr(String tcpSpeedupAddr) {
        preferences.edit().putString(TCP_SPEEDUP_ADDR_KEY, tcpSpeedupAddr).apply();
    }
    /**
     * Committed synchronously; the getter returns "" when nothing was stored.
     */
    public void setErrorCodeVersion(String version) {
        preferences.edit().putString(ERROR_CODE_VERSION_KEY, version).commit();
    }

    public String getErrorCodeVersion() {
        return preferences.getString(ERROR_CODE_VERSION_KEY, "");
    }
    /**
     * The dialog flag is committed synchronously and isCancelDialog falls back to false.
     */
    public void setCancelDialog(boolean isCancel){
        preferences.edit().putBoolean(CANCEL_DIALOG_KEY,isCancel).commit();

    }

    public boolean isCancelDialog(){
        return preferences.getBoolean(CANCEL_DIALOG_KEY,false);
    }

    public void setHideShareFolder(boolean hideShareFolder){
        preferences.edit().putBoolean(HIDE_SHARE_FOLDER_KEY,hideShareFolder).apply();
    }

    public boolean isHideShareFolder(){
        return preferences.getBoolean(HIDE_SHARE_FOLDER_KEY,false);
    }
    /**
     * Returns null when nothing is stored, because Gson.fromJson gives null for null input;
     * malformed stored text makes Gson throw JsonSyntaxException.
     */
    public UrlBean getUrlBean() {
        Gson gson = new Gson();
        String beanStr = preferences.getString(URL_BEAN_KEY, null);
        return gson.fromJson(beanStr, UrlBean.class);
    }
    /**
     * Stores the bean as JSON with commit(); a null bean is written as "null" and read back as
     * null.
     */
    public void setUrlBean(UrlBean urlBean) {
        Gson gson = new Gson();
        String urlStr = gson.toJson(urlBean);
        preferences.edit().putString(URL_BEAN_KEY, urlStr).commit();
    }

    public boolean isCloseCommonBanner() {
        return preferences.getBoolean(CLOSE_COMMON_BANNER_KEY, false);
    }

    public void setCloseCommonBanner(boolean closeCommonBanner) {
        preferences.edit().putBoolean(CLOSE_COMMON_BANNER_KEY, closeCommonBanner).apply();
    }

    public void setCloudMeetingOpened(boolean opened) {
        preferences.edit().putBoolean(CLOUD_MEETING_OPENED_KEY, opened).apply();
    }

    /**
     * The in-call flag is committed synchronously; isInCall falls back to false.
     */
    public void setInCall(boolean inCall) {
        preferences.edit().putBoolean(IN_CALL_KEY, inCall).commit();
    }

    public boolean isInCall() {
        return preferences.getBoolean(IN_CALL_KEY, false);
    }
    /**
     * Per-account admin flag under the id plus "_key_isSuperAdmin", written with apply() and false
     * by default.
     */
    public void setSuperAdmin(long accountId, boolean isSuperAdmin) {
        preferences.edit().putBoolean(accountId + IS_SUPER_ADMIN_KEY, isSuperAdmin).apply();
    }

    public boolean isSuperAdmin(long accountId) {
        return preferences.getBoolean(accountId + IS_SUPER_ADMIN_KEY, false);
    }
    public void setIpcWay(String getIpcWay) {
        preferences.edit().putString(GET_IPC_WAY_KEY, getIpcWay).commit();
    }

    public String getIpcWay() {
        return preferences.getString(GET_IPC_WAY_KEY, "");
    }
    public void setLoginFrom(String loginFrom) {
        preferences.edit().putString(LOGIN_FROM_KEY, loginFrom).commit();
    }

    public String getLoginFrom() {
        return preferences.getString(LOGIN_FROM_KEY, "");
    }
    public void setPresentAdmin(long accountId, boolean isPresentAdmin) {
        preferences.edit().putBoolean(accountId + IS_PRESENT_ADMIN_KEY, isPresentAdmin).apply();
    }

    public boolean isPresentAdmin(long accountId) {
        return preferences.getBoolean(accountId + IS_PRESENT_ADMIN_KEY, false);
    }

    /**
     * Per-account flag under the id plus "_key_user_first_meeting"; an account with no stored
     * value reads as false.
     */
    public void setUserFirstMeeting(long accountId, boolean isFirstMeeting) {
        preferences.edit().putBoolean(
                accountId + USER_FIRST_MEETING_KEY, isFirstMeeting).apply();
    }

    public boolean isUserFirstMeeting(long accountId) {
        return preferences.getBoolean(
                accountId + USER_FIRST_MEETING_KEY, false);
    }
    /**
     * Writes the single HAS_COMPANY_USER_KEY entry that hasCompanyUser reads; the key carries no
     * account prefix.
     */
    public void setHasCompanyUser(long accountId, boolean hasCompanyUser) {
        preferences.edit().putBoolean(HAS_COMPANY_USER_KEY, hasCompanyUser).apply();
    }

    public boolean hasCompanyUser() {
        return preferences.getBoolean(HAS_COMPANY_USER_KEY, false);
    }
    public void setSsoLoginCompany(String company) {
        preferences.edit().putString(SSO_LOGIN_COMPANY_KEY, company).commit();
    }

    public String getSsoLoginCompany() {
        return preferences.getString(SSO_LOGIN_COMPANY_KEY, "");
    }
    public void setVirtualCellPhone(boolean virtualCellPhone) {
        preferences.edit().putBoolean(VIRTUAL_CELL_PHONE_KEY, virtualCellPhone).apply();
    }

    public boolean isVirtualCellPhone() {
        return preferences.getBoolean(VIRTUAL_CELL_PHONE_KEY, false);
    }
    public void setUploadXyCrash(boolean isUpload) {
        preferences.edit().putBoolean(UPLOAD_XY_CRASH_KEY, isUpload).apply();
    }

    public boolean isUploadXyCrash() {
        return preferences.getBoolean(UPLOAD_XY_CRASH_KEY, false);
    }

    public void setServerConfig(String serverConfig) {
        preferences.edit().putString(SERVER_CONFIG_KEY, serverConfig).apply();
    }

    /**
     * Unlike most string getters here, this returns null rather than "" when the key is absent, so
     * callers must handle null.
     */
    public String getServerConfig() {
        return preferences.getString(SERVER_CONFIG_KEY, null);
    }
    /**
     * Per-account flag committed synchronously under the id plus "isInProtectList", for example
     * "42isInProtectList".
     */
    public void setInProtectList(long accountId, boolean isInProtectList) {
        preferences.edit().putBoolean(accountId + IN_PROTECT_LIST_KEY, isInProtectList).commit();
    }
    public boolean isInProtectList(long accountId) {
        return preferences.getBoolean(accountId + IN_PROTECT_LIST_KEY, false);
    }
    public boolean hasGiftPermissions(long accountId) {
        return preferences.getBoolean(accountId + GIFT_PERMISSIONS_KEY, false);
    }

    public void setGiftPermissions(long accountId, boolean giftPermissions) {
        preferences.edit().putBoolean(accountId + GIFT_PERMISSIONS_KEY, giftPermissions).apply();
    }
    public boolean isSchemaTokenLogin() {
        return preferences.getBoolean(SCHEMA_TOKEN_LOGIN_KEY, false);
    }

    public void setSchemaTokenLogin(boolean isSchemaTokenLogin) {
        preferences.edit().putBoolean(SCHEMA_TOKEN_LOGIN_KEY, isSchemaTokenLogin).apply();
    }
    /**
     * Serializes the response to JSON and commits it; getNationalResponse reverses this and
     * returns null when the key is absent.
     */
    public void setNationalResponse(NationalResponse response) {
        Gson gson = new Gson();
        String resp = gson.toJson(response);
        preferences.edit().putString(NATIONAL_BEAN_KEY, resp).commit();
    }
    public NationalResponse getNationalResponse() {
        Gson gson = new Gson();
        String beanStr = preferences.getString(NATIONAL_BEAN_KEY, null);
        return gson.fromJson(beanStr, NationalResponse.class);
    }
    /**
     * Per-account flag under the id plus "_key_init_rest"; it stays false until stored.
     */
    public void setInitRest(long accountId, boolean init) {
        preferences.edit().putBoolean(accountId + INIT_REST_KEY, init).apply();
    }

    public boolean isInitRest(long accountId) {
        return preferences.getBoolean(accountId + INIT_REST_KEY, false);
    }
    public void setEnterpriseResource(long accountId, boolean isPayUse) {
        preferences.edit().putBoolean(accountId + IS_ENTERPRISE_RESOURCE_KEY, isPayUse).apply();
    }

    public boolean isEnterpriseResource(long accountId) {
        return preferences.getBoolean(accountId + IS_ENTERPRISE_RESOURCE_KEY, false);
    }
    public void setRequestedBtPermission(boolean requested){
        preferences.edit().putBoolean(REQUESTED_BT_PERMISSION_KEY, requested).apply();
    }
    public boolean isRequestedBtPermission(){
        return preferences.getBoolean(REQUESTED_BT_PERMISSION_KEY, false);
    }
    public void setAnonymousPhoneVerify(boolean isAnonymousPhoneVerify){
        preferences.edit().putBoolean(ANONYMOUS_PHONE_VERIFY_KEY, isAnonymousPhoneVerify).apply();
    }
    public boolean isAnonymousPhoneVerify(){
        return  preferences.getBoolean(ANONYMOUS_PHONE_VERIFY_KEY, false);
    }
    /**
     * Committed synchronously; the getter defaults to true, so it reads as enabled until false is
     * stored.
     */
    public void setEnableWaitingRoom(boolean enableWaitingRoom){
        preferences.edit().putBoolean(ENABLE_WAITING_ROOM_KEY, enableWaitingRoom).commit();
    }
    public boolean isEnableWaitingRoom(){
        return preferences.getBoolean(ENABLE_WAITING_ROOM_KEY, true);
    }

    public void setWebRefresh(boolean isRefresh) {
        preferences.edit().putBoolean(WEB_REFRESH_KEY, isRefresh).apply();
    }

    public boolean isWebRefresh() {
        return preferences.getBoolean(WEB_REFRESH_KEY, false);
    }

    /**
     * The audio config is kept as an opaque string and committed synchronously; the getter returns
     * "" when it is unset.
     */
    public void setAudioConfig(String auido){
        preferences.edit().putString(AUDIO_CONFIG_KEY, auido).commit();
    }
    public String getAudioConfig(){
        return  preferences.getString(AUDIO_CONFIG_KEY,"");
    }


    /**
     * Generic string read for any key in this store, returning "" when absent; getPrefString,
     * getStringOrEmpty and getStringByKey below return the same result.
     */
    public String getStringForKey(String key){
       return preferences.getString(key,"");
    }

    /**
     * Generic long read that returns 0 when the key is absent; under the SharedPreferences
     * contract, a key holding another type throws ClassCastException.
     */
    public long getLongForKey(String key){
       return preferences.getLong(key,0);
    }

    /**
     * The generic writers use apply() and accept any key, including the typed keys above, so a
     * value of the wrong type there makes the typed getter fail.
     */
    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
    public void putLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getPrefString(String tag) {
        return preferences.getString(tag, "");
    }

    public String getStringOrEmpty(String tag) {

        return preferences.getString(tag, "");
    }

    public String getStringByKey(String key) {
        return preferences.getString(key,"");
    }
    /**
     * Generic int read that returns 0 when the key is absent, which matches what putInt writes.
     */
    public int getInt(String key){
        return  preferences.getInt(key,0);
    }

    /**
     * The only generic string getter that takes a caller-chosen default; passing null, for
     * example, separates an absent key from a stored empty string.
     */
    public String getStringWithDefault(String key, String defaultValue) {
        return preferences.getString(key,defaultValue);
    }

    /**
     * Returns every entry in the store; under the SharedPreferences contract callers must not
     * modify the returned map.
     */
    public Map<String,?> getAll() {
        return preferences.getAll();
    }



    /**
     * Removes every key in the store, including all account-scoped entries and the JSON beans;
     * apply() means the call does not wait for the write to finish.
     */
    public void clear() {
        preferences.edit().clear().apply();
    }

    /**
     * The remote SDK config and the media config below are strings committed synchronously, with
     * "" as the default.
     */
    public void setRemoteSdkConfig(String remoteSdkConfig) {
        preferences.edit().putString(REMOTE_SDK_CONFIG_KEY, remoteSdkConfig).commit();
    }
    public String getRemoteSdkConfig() {
        return preferences.getString(REMOTE_SDK_CONFIG_KEY, "");
    }
    public void setMediaConfig(String mediaConfig) {
        preferences.edit().putString(MEDIA_CONFIG_KEY, mediaConfig).commit();
    }
    public String getMediaConfig() {
        return preferences.getString(MEDIA_CONFIG_KEY, "");
    }
}
