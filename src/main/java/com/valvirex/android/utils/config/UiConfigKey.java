/*
 * Collects the string keys that name the client's UI and feature switches, texts, URLs and server
 * settings. They are declared in an interface, so every field is implicitly public, static and
 * final. Nested interfaces such as AllowLoginType and MeetingShareMode group further keys beside
 * the top-level key of the same name. These are compile-time constants, so their values are
 * inlined into callers. Several values differ from their constant names, so a search for a key
 * must use the string value.
 */
package com.valvirex.android.utils.config;

public interface UiConfigKey {



    //登录配置
    //是否允许账号注册-展示注册按钮
    String ALLOW_REGISTER_ACCOUNT="allowRegisterAccount";

    //允许什么类型的登录：账号密码、验证码
    String ALLOW_LOGIN_TYPE="allowLoginType";
    //允许登录类型
    interface AllowLoginType{
        /**
         * The two login modes named in the comment above, each with its own key string.
         */
        String ACCOUNT_PASSWORD_LOGIN="allowAccountPasswordLogin";
        String VERIFICATION_LOGIN="allowVerificationLogin";
    }

    //是否允许第三方登录
    String ALLOW_THIRD_PART_LOGIN="allowThirdCountLogin";



    //是否展示隐私政策和条款开关
    String SHOW_COPY_RIGHT="showCopyRightInfo";

    //隐私政策和条款弹出内容
    String COPY_RIGHT_CONTENT="copyRightContent";

    //隐私政策和条款类型，分为自定义和默认
    String COPY_RIGHT_CONTENT_TYPE="copyRightContentType";


    //隐私政策url
    String PRIVACY_LICENSE_URL="privacyLicenseUrl";

    //服务协议url
    String SERVICE_LICENSE_URL="serviceLicenseUrl";


    //设备升级配置
    String SHOW_MINE_CMR_UPGRADE="showMineCmrUpgrade";

    //联系客服
    String SHOW_SERVICE_PHONE="showServicePhone";

    /**
     * Video counterpart of SHOW_SERVICE_PHONE, paired by name with SERVICE_VIDEO_NUMBER below.
     */
    String SHOW_SERVICE_VIDEO="showServiceVideo";

    /**
     * The key string keeps the digits 188 as written; the constant name can be renamed freely, but
     * changing the value changes the key itself.
     */
    String SHOW_SERVICE_188="showService188";

    //注销账号
    String SHOW_DELETE_ACCOUNT="showDeleteAccount";

    //修改密码
    String SHOW_CHANGE_PASSWORD="showChangePassword";

    //录制课程
    String SHOW_MINE_COURSE="showMineCourse";

    //分享链接
    String SHOW_SHARE_LINK="showShareLink";

    //操作文件夹
    String SHOW_OPERATE_FOLDER="showOperateFolder";

    //分享文件夹设置
    String ENABLE_SHARE_FOLDER="enableShareFolder";

    //邮箱公司邮箱分享
    String SHOW_MAIL_BOX="showMailbox";

    //直播回看配置
    String ENABLE_LIVE="enableLive";

    //分享直播回看
    String ENABLE_SHARE_LIVE="enableShareLive";

    //邀请其他成员
    String ALLOW_CONTACT_INVITE_MEMBER="allowContactInviteMember";

    //拨打电话会议
    String ALLOW_PSTN_CALL="allowPstnCall";

    //是否允许匿名会议
    String ALLOW_ANONYMOUS_CONFERENCE="allowAnonymousConference";

    //通知铃铛图标
    String SHOW_NOTIFICATION_BELL_ICON="showNotificationBellIcon";

    //截屏分享快捷入口
    String ENABLE_SHARE_MEETING_CAPTURE_SHARE="enableShareMeetingCaptureShare";

    /**
     * Sits beside the capture-share switch above; its value writes WaterMark as two camel-case
     * words, and a lookup must match that exactly.
     */
    String ENABLE_MEETING_CAPTURE_WATER_MARK="enableMeetingCaptureWaterMark";

    //会议分享方式
    String MEETING_SHARE_MODE="meetingShareMode";

    //分享类型，各配置
    interface MeetingShareMode{
        /**
         * Each value embeds the channel code from the constant name, for example QYWX becomes
         * enableShareMeetingByQYWX; QRCODE is the exception, and its value uses the mixed case
         * QRCode.
         */
        String QYWX="enableShareMeetingByQYWX";
        String WX="enableShareMeetingByWX";
        String DD="enableShareMeetingByDD";
        String SMS="enableShareMeetingBySMS";
        String EMAIL="enableShareMeetingByEMAIL";
        String COPY="enableShareMeetingByCOPY";
        String QRCODE="enableShareMeetingByQRCode";
    }

    //是否展示虚拟背景
    String SHOW_VIRTUAL_BACKGROUND="showVirtualBackground";

    String SHOW_ENTERPRISE_RANK="showEnterpriseRank";

    String SHOW_OWNED_ENTERPRISE="showOwnedEnterprise";

    //引导页配置
    String SHOW_GUIDE_AFTER_REGISTER="showGuideAfterRegister";
    /**
     * Two more guide switches beside SHOW_GUIDE_AFTER_REGISTER, one for the call page and one for
     * the call layer.
     */
    String SHOW_GUIDE_CALL_PAGE="showGuideCallPage";
    String SHOW_GUIDE_CALL_LAYER="showGuideCallLayer";

    String SHOW_FEED_BACK="showFeedBack";

    /**
     * SHOW_LICENSE_INFO_TYPE is paired with the nested ShowLicenseInfoType, whose single constant
     * is the custom option.
     */
    String SHOW_LICENSE_INFO="showLicenseInfo";
    String SHOW_LICENSE_INFO_TYPE="showLicenseInfoType";
    interface ShowLicenseInfoType{
        String CUSTOM_LICENSE_INFO="useCustomLicenseInfo";
    }
    String LICENSE_DIALOG_CONTENT="licenseDialogContent";

    String SHOW_MEETING_CAPTURE="showMeetingCapture";
    String ENABLE_MEETING_SHARE="enableMeetingShare";


    /**
     * Number and description keys that go with the customer-service switches SHOW_SERVICE_PHONE
     * and SHOW_SERVICE_VIDEO.
     */
    String SERVICE_PHONE_NUMBER="servicePhoneNumber";
    String SERVICE_VIDEO_NUMBER="serviceVideoNumber";

    String SERVICE_PHONE_DESC="servicePhoneDesc";


    /**
     * Four company name variants: full and short, each in a local form and an English form.
     */
    String COMPANY_NAME="companyName";
    String COMPANY_SIMPLE_NAME="companySimpleName";
    String COMPANY_ENGLISH_NAME="companyEnglishName";
    String COMPANY_ENGLISH_SIMPLE_NAME="companyEnglishSimpleName";

    /**
     * Server address settings: HOST, plus separate keys for the HTTP and HTTPS ports.
     */
    String HOST="host";
    String HTTP_PORT="httpPort";
    String HTTPS_PORT="httpsPort";

    //升级新地址
    String UPGRADE_LINK="androidAddress";

    /**
     * Holds the custom value for COPY_RIGHT_CONTENT_TYPE near the top of this interface; the
     * comment there names a custom and a default type, but only the custom one has a constant.
     */
    interface CopyrightContentType{
        String CUSTOM_COPYRIGHT="customCopyRight";
    }

    String SHOW_MINE_ABOUT="showMineAbout";


    /**
     * Image list and scope keys for virtual backgrounds, next to SHOW_VIRTUAL_BACKGROUND above.
     */
    String VIRTUAL_BG_IMG_CONFIG="virtualBgImageList";
    String VIRTUAL_BG_SCOPE="virtualBgConfigImgScope";
    //直播详情点击按钮跳转
    String SHOW_LIVE_ABOUT_BUTTON="showLiveAboutButton";
    String LIVE_ABOUT_BUTTON_URL="liveAboutButtonUrl";
    String LIVE_ABOUT_BUTTON_TEXT="liveAboutButtonText";

    //会议相关
    String JOIN_MEETING_SETTING="joinMeetingSetting";
    /**
     * Sub-keys for JOIN_MEETING_SETTING; the PSTN constant maps to a value that says Phone rather
     * than Pstn.
     */
    interface JoinMeetingSetting{
        String SHOW_MEETING_NEMO_INVITE="showMeetingNemoInviteUrl";
        String SHOW_MEETING_PSTN_INVITE="showMeetingPhoneInviteUrl";
    }

    /**
     * Two upgrade switches; the Android one has the value androidUpgrade, without the show prefix
     * that its constant name suggests.
     */
    String SHOW_APP_UPGRADE="showAppUpgrade";
    String SHOW_APP_ANDROID_UPGRADE="androidUpgrade";

}
