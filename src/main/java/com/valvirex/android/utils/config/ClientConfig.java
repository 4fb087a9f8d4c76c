/*
 * Exposes the app's UI and feature switches as static getters that read stored configuration
 * entries through ClientConfigManager and turn them into booleans or strings with a fixed
 * fallback. Plain flags fall back to true when the entry is missing or empty. List-style entries
 * are read as one string and tested with contains for a token. init must run before the
 * virtual-background methods, because the downloads behind them read the Context it stores.
 * Virtual-background saving, callback registration, raw UI config JSON saving and LiveData queries
 * are handed straight to ClientConfigManager.
 */
package com.valvirex.android.utils.config;

import android.content.Context;
import android.text.TextUtils;
import android.utils.DpUtils;

import androidx.lifecycle.LiveData;

import com.valvirex.android.database.entity.UiConfigEntity;

import java.util.List;

public class ClientConfig {

    /**
     * Only a weak reference to the given Context is kept, so downloads are skipped once that
     * Context has been collected; the application context stays reachable for the life of the
     * process.
     */
    public static void init(Context context) {
        ClientConfigManager.init(context);
    }

    /*
    应用配置
     */

    /**
     * 是否展示应用菜单的 关于 功能
     */
    public static boolean getShowMineAbout() {
        // A single String argument binds to the non-varargs getBooleanConfig(boolean, String), so
        // the key is looked up exactly as written. A missing or empty entry yields true; any other
        // value is true only if it reads "true", ignoring case.
        return ClientConfigManager.getBooleanConfig(true, "showMineAbout");
    }

    /**
     * 是否可以删除账号
     */
    public static boolean getShowDeleteAccount() {
        return ClientConfigManager.getBooleanConfig(true, "showDeleteAccount");
    }

    /**
     * 是否允许注册账号
     */
    public static boolean getAllowRegisterAccount() {
        return ClientConfigManager.getBooleanConfig(true, "allowRegisterAccount");
    }

    /**
     * 是否显示更改密码功能
     */
    public static boolean getShowChangePassword() {
        return ClientConfigManager.getBooleanConfig(true, "showChangePassword");
    }

    /**
     * 是否展示 版权 功能
     */
    public static boolean getShowCopyRight() {
        return ClientConfigManager.getBooleanConfig(true, "showCopyRightInfo");
    }

    /**
     * 是否展示 意见反馈 功能
     */
    public static boolean getShowFeedBack() {
        return ClientConfigManager.getBooleanConfig(true, "showFeedBack");
    }

    /**
     * 是否显示【第三方登录】功能
     */
    public static boolean getAllowThirdPartLogin() {
        // The switch is stored under allowThirdCountLogin, so that exact key must be present in
        // the saved config for this getter to see it.
        return ClientConfigManager.getBooleanConfig(true, "allowThirdCountLogin");
    }

    /**
     * 是否显示【验证码登录】功能
     */
    public static boolean getAllowVerificationLogin() {
        // The single-argument getStringConfig returns null for a missing entry, and the emptiness
        // check treats that like "": with no allowLoginType configured, verification login stays
        // allowed. Otherwise this is a substring test, true whenever "allowVerificationLogin"
        // appears anywhere in the value.
        String allowLoginType = ClientConfigManager.getStringConfig("allowLoginType");
        if (TextUtils.isEmpty(allowLoginType) || allowLoginType == null) {
            return true;
        } else {
            return allowLoginType.contains("allowVerificationLogin");
        }
    }

    /**
     * 快速加入会议是否展示对应功能（默认展示）
     */
    public static boolean getShowJoinMeetingNemo() {
        // joinMeetingSetting is shared with getShowJoinMeetingPstn. When it is absent or empty,
        // both entries show. Once it holds any text, each shows only if its own token appears, so
        // a value of just "showMeetingNemoInviteUrl" shows this one and hides the phone one.
        String joinMeetingSetting = ClientConfigManager.getStringConfig("joinMeetingSetting");
        if (TextUtils.isEmpty(joinMeetingSetting) || joinMeetingSetting == null) {
            return true;
        } else {
            return joinMeetingSetting.contains("showMeetingNemoInviteUrl");
        }
    }

    /**
     * 快速加入会议是否展示对应功能（默认展示）
     */
    public static boolean getShowJoinMeetingPstn() {
        // Same joinMeetingSetting rules as getShowJoinMeetingNemo, keyed on the token
        // showMeetingPhoneInviteUrl.
        String joinMeetingSetting = ClientConfigManager.getStringConfig("joinMeetingSetting");
        if (TextUtils.isEmpty(joinMeetingSetting) || joinMeetingSetting == null) {
            return true;
        } else {
            return joinMeetingSetting.contains("showMeetingPhoneInviteUrl");
        }
    }

    /**
     * 是否展示 上传升级包 功能
     */
    public static boolean getShowAppUpgrade() {
        return ClientConfigManager.getBooleanConfig(true, "showAppUpgrade");
    }

    /**
     * 支持客户自定义设置 版本检查 功能升级地址
     * 返回的是一个链接地址
     */
    public static String getCustomUpgradeLink() {
        // Returns null when no androidAddress entry exists; getIsCustomUpgradeByLink tells whether
        // this value is non-empty.
        return ClientConfigManager.getStringConfig("androidAddress");
    }

    /**
     * 是否启用 版本检查 功能升级地址
     */
    public static boolean getIsCustomUpgradeByLink() {
        // True only for a non-empty androidAddress, so callers can check this before using
        // getCustomUpgradeLink.
        return !TextUtils.isEmpty(ClientConfigManager.getStringConfig("androidAddress"));
    }

    /*
    Portal 配置
     */

    public static boolean getAllowPstnCall() {
        // True unless allowPstnCall holds a stored value other than "true".
        return ClientConfigManager.getBooleanConfig(true, "allowPstnCall");
    }

    /**
     * 是否展示工作入口；若为true，则展示【工作】按钮
     */
    public static boolean getShowOwnedEnterprise() {
        return ClientConfigManager.getBooleanConfig(true, "showOwnedEnterprise");
    }

    /**
     * 我的界面中是否显示 我的课程；
     * 若为true，展示入口【我的课程】；
     * 若为false 不展示 入口【我的课程】
     */
    public static boolean getShowMineCourse() {
        return ClientConfigManager.getBooleanConfig(true, "showMineCourse");
    }

    /**
     * 当忘记云会议室密码时，是否展示 找回云会议室密码
     */
    public static boolean getShowMailbox() {
        return ClientConfigManager.getBooleanConfig(true, "showMailbox");
    }

    /**
     * 预约会议时，通讯录添加与会者多选成员时，是否允许将团队添加到与会者列表；
     */
    public static boolean getEnableContactInviteMember() {
        return ClientConfigManager.getBooleanConfig(true, "allowContactInviteMember");
    }

    /**
     * 是否展示虚拟背景功能
     */
    public static boolean getShowVirtualBackground() {
        return ClientConfigManager.getBooleanConfig(true, "showVirtualBackground");
    }


    /*
    Portal 许可提示配置
     */

    /**
     * 是否展示许可使用情况的入口
     */
    public static boolean getShowLicenseInfo() {
        return ClientConfigManager.getBooleanConfig(true, "showLicenseInfo");
    }

    /**
     * 是否展示自定义的许可使用情况的弹窗内容
     */
    public static boolean getIsCustomLicenseType() {
        // Unlike the login and join-meeting lists, the fallback here is false: true only when
        // showLicenseInfoType contains useCustomLicenseInfo.
        String showLicenseInfoType = ClientConfigManager.getStringConfig("showLicenseInfoType");
        if (TextUtils.isEmpty(showLicenseInfoType) || showLicenseInfoType == null) {
            return false;
        } else {
            return showLicenseInfoType.contains("useCustomLicenseInfo");
        }
    }

    /**
     * 获取客户自定义的企业简称；当前语言为 en_US 时返回英文简称，否则返回中文简称
     */
    public static String getCustomEnterpriseName() {
        // The locale string must equal en_US exactly; any other string selects the Chinese short
        // name. Either key may be unset, giving null.
        if (DpUtils.getLocaleString().equals("en_US")) {
            return ClientConfigManager.getStringConfig("companyEnglishSimpleName");
        } else {
            return ClientConfigManager.getStringConfig("companySimpleName");
        }
    }


    /*
    Portal 消息提醒配置
     */

    /**
     * 当有未读系统消息时，标题栏通知区域是否显示消息铃铛Icon，若为 false 则隐藏显示【铃铛】
     */
    public static boolean getShowNotificationBellIcon() {
        return ClientConfigManager.getBooleanConfig(true, "showNotificationBellIcon");
    }


    /*
    会议配置
     */

    /**
     * 预约会议时选择分享方式时，是否隐藏 QYWX 方式
     */
    public static boolean getMeetingHideQYWXInvite() {
        // The seven getMeetingHide*Invite methods share meetingShareMode and invert the test. An
        // absent or empty value hides nothing, while any non-empty value acts as an allow-list.
        // For example, "enableShareMeetingByWX,enableShareMeetingByCOPY" makes only the WX and
        // COPY getters return false and the other five return true.
        String meetingShareMode = ClientConfigManager.getStringConfig("meetingShareMode");
        if (TextUtils.isEmpty(meetingShareMode) || meetingShareMode == null) {
            return false;
        } else {
            return !meetingShareMode.contains("enableShareMeetingByQYWX");
        }
    }

    /**
     * 预约会议时选择分享方式时，是否隐藏 DD 方式
     */
    public static boolean getMeetingHideDDInvite() {
        String meetingShareMode = ClientConfigManager.getStringConfig("meetingShareMode");
        if (TextUtils.isEmpty(meetingShareMode) || meetingShareMode == null) {
            return false;
        } else {
            return !meetingShareMode.contains("enableShareMeetingByDD");
        }
    }

    /**
     * 预约会议时选择分享方式时，是否隐藏 WX 方式
     */
    public static boolean getMeetingHideWxInvite() {
        String meetingShareMode = ClientConfigManager.getStringConfig("meetingShareMode");
        if (TextUtils.isEmpty(meetingShareMode) || meetingShareMode == null) {
            return false;
        } else {
            return !meetingShareMode.contains("enableShareMeetingByWX");
        }
    }

    /**
     * 预约会议时选择分享方式时，是否隐藏 COPY 方式
     */
    public static boolean getMeetingHideCopyInvite() {
        String meetingShareMode = ClientConfigManager.getStringConfig("meetingShareMode");
        if (TextUtils.isEmpty(meetingShareMode) || meetingShareMode == null) {
            return false;
        } else {
            return !meetingShareMode.contains("enableShareMeetingByCOPY");
        }
    }

    /**
     * 预约会议时选择分享方式时，是否隐藏 QRCode 方式
     */
    public static boolean getMeetingHideQrCodeInvite() {
        String meetingShareMode = ClientConfigManager.getStringConfig("meetingShareMode");
        if (TextUtils.isEmpty(meetingShareMode) || meetingShareMode == null) {
            return false;
        } else {
            return !meetingShareMode.contains("enableShareMeetingByQRCode");
        }
    }

    /**
     * 预约会议时选择分享方式时，是否隐藏 EMAIL 方式
     */
    public static boolean getMeetingHideEMAILInvite() {
        String meetingShareMode = ClientConfigManager.getStringConfig("meetingShareMode");
        if (TextUtils.isEmpty(meetingShareMode) || meetingShareMode == null) {
            return false;
        } else {
            return !meetingShareMode.contains("enableShareMeetingByEMAIL");
        }
    }

    /**
     * 预约会议时选择分享方式时，是否隐藏 SMS 方式
     */
    public static boolean getMeetingHideSMSInvite() {
        String meetingShareMode = ClientConfigManager.getStringConfig("meetingShareMode");
        if (TextUtils.isEmpty(meetingShareMode) || meetingShareMode == null) {
            return false;
        } else {
            return !meetingShareMode.contains("enableShareMeetingBySMS");
        }
    }

    /**
     * 是否隐藏服务号188，为true表示不展示
     */
    public static boolean getHideService188() {
        // Hide getters negate the shared true fallback, so a missing showService188 entry yields
        // false and the service stays visible.
        return !ClientConfigManager.getBooleanConfig(true, "showService188");
    }

    /**
     * hide new live for meeting
     */
    public static boolean getHideNewLive() {
        // A missing enableLive entry gives false; only a stored value other than "true" hides it.
        return !ClientConfigManager.getBooleanConfig(true, "enableLive");
    }

    /**
     * 内容共享
     */
    public static boolean getEnableShareLive() {
        return ClientConfigManager.getBooleanConfig(true, "enableShareLive");
    }

    /**
     * 是否隐藏企业排名图标，为true表示不展示企业排名图标
     */
    public static boolean getHideEnterpriseRankBanner() {
        // Reads the same showEnterpriseRank entry as getShowEnterpriseRank, so the two getters
        // always return opposite values.
        return !ClientConfigManager.getBooleanConfig(true, "showEnterpriseRank");
    }

    /**
     * 是否展示企业排名入口；若为true，则展示【企业排行榜】入口
     */
    public static boolean getShowEnterpriseRank() {
        return ClientConfigManager.getBooleanConfig(true, "showEnterpriseRank");
    }

    //会议内分享链接
    public static boolean getShowShareLink() {
        return ClientConfigManager.getBooleanConfig(true, "showShareLink");
    }

    /**
     * 是否开启应用内安卓客户端升级（如果为false，表示屏蔽提示用户升级弹窗）
     */
    public static boolean getShowAndroidAppUpgrade() {
        return ClientConfigManager.getBooleanConfig(true, "androidUpgrade");
    }

    /**
     * 是否展示新手引导
     */
    public static boolean getShowGuideAfterRegister() {
        return ClientConfigManager.getBooleanConfig(true, "showGuideAfterRegister");
    }

    /**
     * 是否展示通话浮窗层图标
     */
    public static boolean getShowGuideCallLayer() {
        return ClientConfigManager.getBooleanConfig(true, "showGuideCallLayer");
    }

    /**
     * 是否展示通话页面更多功能的光标图标
     */
    public static boolean getShowGuideCallPage() {
        return ClientConfigManager.getBooleanConfig(true, "showGuideCallPage");
    }

    /**
     * 未开启会议分享功能
     */
    public static boolean getUnEnableMeetingShare() {
        // Inverted like the other hide and disable getters: true only when enableMeetingShare
        // holds a stored value other than "true".
        return !ClientConfigManager.getBooleanConfig(true, "enableMeetingShare");
    }

    /**
     * 关闭会议共享文件夹
     */
    public static boolean getDisableShareFolder() {
        return !ClientConfigManager.getBooleanConfig(true, "enableShareFolder");
    }

    /**
     * 是否展示会议共享文件夹控件
     */
    public static boolean getShowOperateFolder() {
        return ClientConfigManager.getBooleanConfig(true, "showOperateFolder");
    }

    public static boolean getIsCustomCopyrightType() {
        String copyRightContentType = ClientConfigManager.getStringConfig("copyRightContentType");
        if (TextUtils.isEmpty(copyRightContentType) || copyRightContentType == null) {
            return false;
        } else {
            return copyRightContentType.contains("customCopyRight");
        }
    }

    /**
     * 获取服务端配置的host字段
     */
    public static String getCustomServerHost() {
        // Host and both ports come back as raw strings, or null when unset; no parsing or range
        // check happens here.
        return ClientConfigManager.getStringConfig("host");
    }

    /**
     * 获取服务端配置的httpPort字段
     */
    public static String getCustomServerHttpPort() {
        return ClientConfigManager.getStringConfig("httpPort");
    }

    /**
     * 获取服务端配置的httpsPort字段
     */
    public static String getCustomServerHttpsPort() {
        return ClientConfigManager.getStringConfig("httpsPort");
    }

    /**
     * 重新下载尚未下载成功的虚拟背景配置图片
     *
     * @param callback
     */
    public static void checkConfigVirtualBgImg(ClientConfigExportCallback callback) {
        // Runs asynchronously. The callback given here stores each re-downloaded file, while
        // change notifications go only to callbacks registered with registerClientConfigCallback.
        ClientConfigManager.checkConfigVirtualBgImg(callback);
    }

    /**
     * 保存网络图片配置资源
     * @param virtualBgConfigImg
     */
    public static void saveVirtualBgImgConfig(List<String> virtualBgConfigImg, ClientConfigExportCallback callback) {
        // A null or empty list removes every stored background image; otherwise entries are kept,
        // added or removed by matching their URL against the list.
        ClientConfigManager.saveVirtualBgImgConfig(virtualBgConfigImg, callback);
    }

    /**
     * 注册配置结果回调
     *
     * @param callback
     */
    public static void registerClientConfigCallback(ClientConfigExportCallback callback) {
        // Registered callbacks are told about virtual-background changes on the main executor
        // until unregisterClientConfigCallback is called with an equal instance.
        ClientConfigManager.registerClientConfigCallback(callback);
    }

    /**
     * 反注册配置结果回调
     *
     * @param callback
     */
    public static void unregisterClientConfigCallback(ClientConfigExportCallback callback) {
        ClientConfigManager.unregisterClientConfigCallback(callback);
    }

    /*
     *  保存客户端Ui配置
     */
    public static void saveClientUiConfig(String configJson) {
        // Blank input is ignored; malformed JSON is logged and nothing from it is saved.
        ClientConfigManager.saveClientUiConfig(configJson);
    }

    /**
     * Keys are joined with underscores into one lookup key, skipping empty ones except the last;
     * at least one key is required.
     */
    public static LiveData<UiConfigEntity> getLiveUiConfig(String... keys) {
        return ClientConfigManager.getLiveUiConfig(keys);
    }

    /**
     * Each id names a separate entry; unlike getLiveUiConfig, the ids are not joined.
     */
    public static LiveData<List<UiConfigEntity>> getLiveUiConfigs(String... ids) {
        return ClientConfigManager.getLiveUiConfigs(ids);
    }

    public static boolean getShowMeetingCapture(){
        return ClientConfigManager.getBooleanConfig(true, "showMeetingCapture");
    }

    public static boolean getShowMineCmrUpgrade(){
        return ClientConfigManager.getBooleanConfig(true, "showMineCmrUpgrade");
    }

    //版权设置的文案
    public static String getCopyRightContent() {
        return ClientConfigManager.getStringConfig("copyRightContent");
    }

    /**
     * 会议截屏分享功能 开关
     */
    public static boolean getEnableMeetingCaptureShare(){
        // The stored key is enableShareMeetingCaptureShare, and a missing entry leaves the feature
        // on.
        return ClientConfigManager.getBooleanConfig(true, "enableShareMeetingCaptureShare");
    }

    /**
     * 会议截屏水印功能 开关
     */
    public static boolean getEnableMeetingCaptureWaterMark(){
        return ClientConfigManager.getBooleanConfig(true, "enableMeetingCaptureWaterMark");
    }

    /**
     * 私有化场景下服务协议链接
     */
    public static String getServiceLicenseUrl() {
        // Null when no serviceLicenseUrl entry is stored; the same holds for the privacy URL and
        // the service phone and video strings below.
        return ClientConfigManager.getStringConfig("serviceLicenseUrl");
    }

    /**
     * 私有化场景下隐私协议链接
     */
    public static String getPrivacyLicenseUrl() {
        return ClientConfigManager.getStringConfig("privacyLicenseUrl");
    }

    public static String getServicePhoneDesc() {
        return ClientConfigManager.getStringConfig("servicePhoneDesc");
    }

    public static String getServicePhoneNumber() {
        return ClientConfigManager.getStringConfig("servicePhoneNumber");
    }

    public static String getServiceVideoNumber() {
        return ClientConfigManager.getStringConfig("serviceVideoNumber");
    }

    public static boolean getShowServicePhone() {
        return ClientConfigManager.getBooleanConfig(true, "showServicePhone");
    }

    public static boolean getShowServiceVideo() {
        return ClientConfigManager.getBooleanConfig(true, "showServiceVideo");
    }

    public static boolean getAllowAnonymousConference() {
        return ClientConfigManager.getBooleanConfig(true, "allowAnonymousConference");
    }

    public static String getLicenseDialogContent() {
        return ClientConfigManager.getStringConfig("licenseDialogContent");
    }
}
