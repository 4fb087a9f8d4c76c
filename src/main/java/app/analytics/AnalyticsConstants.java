/*
 * Groups String constants into three nested interfaces, ExtraKeys, PageNames and EventNames, whose
 * plain String values match the eventId and key parameters of AnalyticsHelper. Members of an
 * interface are implicitly public static final, so each constant is a compile-time literal inlined
 * where it is used. Every value is its constant's name in lower case; for example,
 * MAIN_PAGE_NEW_LIVE is "main_page_new_live".
 */
package app.analytics;

/**
 * 定义一些大数常量
 */

public interface AnalyticsConstants {

    /**
     * Keys like these fit the key argument of AnalyticsHelper.onEventWithValue, which puts that
     * single key/value pair into the map it sends.
     */
    interface ExtraKeys {
        String IMAGE_INDEX = "image_index";
        String PAGE_SOURCE = "page_source";
    }

    /**
     * Page-name values are single lower-case words with no underscores, unlike the multi-part
     * event ids below.
     */
    interface PageNames {
        /**
         * 登录页
         */
        String LOGIN = "login";
        String HOME = "home";

        /**
         * 联系人页面
         */
        String CONTACT = "contact";

        /**
         * 我的页面
         */
        String MYSELF = "myself";
    }

    /**
     * Event ids are grouped by a page or area prefix such as register_, main_page_, main_page2_,
     * login_page_ and initiate_page_. Each value is its field name in lower case, and field names
     * within one interface are unique, so no two ids here collide. A changed value is a different
     * event id, and data sent under the old string does not merge with data under the new one.
     */
    interface EventNames {

        // register_page
        /**
         * 输入手机号后点击下一步
         */
        String REGISTER_PAGE_NUMBER_NEXT = "register_page_number_next";
        /**
         * 勾选服务协议提示框内点击查看服务协议
         */
        String REGISTER_PAGE_SERVICE_PROTOCOL = "register_page_service_protocol";

        /**
         * 输入验证码页面，点击语音验证码
         */
        String REGISTER_VERIFY_CODE_VOICE = "register_verify_code_voice";

        /**
         * 输入验证码页面，点击重新发送验证码
         */
        String REGISTER_VERIFY_CODE_RESEND = "register_verify_code_resend";
        /**
         * 输入验证码页面，输入成功点击下一步
         */
        String REGISTER_VERIFY_CODE_NEXT = "register_verify_code_next";

        /**
         * 设置填写，点击下一步
         */
        String REGISTER_SET_INFO_NEXT = "register_set_info_next";
        /**
         * This field has no doc; its value differs from REGISTER_SET_INFO_NEXT, so the two are
         * separate ids.
         */
        String REGISTER_PAGE2_NEXT = "register_page2_next";
        /**
         * 设置填写，完成点击，进入主界面
         */
        String REGISTER_SET_INFO2_COMPLETE = "register_set_info2_complete";

        /**
         * MAIN_PAGE_ and MAIN_PAGE2_ are separate families, so MAIN_PAGE_JOIN_MEETING and
         * MAIN_PAGE2_JOIN_MEETING are different ids.
         */
        String MAIN_PAGE_JOIN_MEETING = "main_page_join_meeting";

        /**
         * 主页正在会议列表空页面，点击发起会议
         */
        String MAIN_PAGE_INITIATE_MEETING = "main_page_initiate_meeting";

        /**
         * 主页用户机构个人空间，点击发起会议
         */
        String MAIN_PAGE_HOST_MEETING = "main_page_host_meeting";

        /**
         * 主页用户机构个人空间，点击预定会议
         */
        String MAIN_PAGE_SCHEDULE_MEETING = "main_page_schedule_meeting";

        /**
         * 媒体广场live点击创建直播
         */
        String MAIN_PAGE_NEW_LIVE = "main_page_new_live";


        /**
         * 主页用户机构个人空间，点击我的安排
         */
        String MAIN_PAGE_MY_SCHEDULE = "main_page_my_schedule";

        /**
         * 点击通知
         */
        String MAIN_PAGE2_NOTIFICATION = "main_page2_notification";

        /**
         * 点击扫码
         */
        String MAIN_PAGE2_SCAN_CODE = "main_page2_scan_code";

        /**
         * 新手引导点击使用
         */
        String WELCOME_PAGE_USE_BUTTON = "welcome_page_use_button";

        String MAIN_PAGE2_JOIN_MEETING = "main_page2_join_meeting";
        /**
         * 扫码加入，登入/加入/注册，点击登录
         */
        String JOIN_OR_LOGIN_LOGIN = "join_or_login_login";
        /**
         * 扫码加入，登入/加入/注册，点击注册
         */
        String JOIN_OR_LOGIN_REGISTER = "join_or_login_register";

        /**
         * 扫码加入，登入/加入/注册，点击加入
         */
        String JOIN_OR_LOGIN_JOIN = "join_or_login_join";
        /**
         * 扫码加入，提示框内点击加入会议
         */
        String ANONYMOUS_MEETING_JOIN = "anonymous_meeting_join";

        /**
         * 密码登录点击登录
         */
        String LOGIN_PAGE_LOGIN = "login_page_login";

        /**
         * 手机快速登录——发送验证码
         */
        String PHONE_LOGIN_SEND_VERIFICATION_CODE = "phone_login_send_verification_code";

        /**
         * 手机快速登录——注册
         */
        String PHONE_LOGIN_REGISTER = "phone_login_register";

        /**
         * This id keeps the menu segment, while the menu entries documented below for initiating
         * and scheduling use the MAIN_PAGE2_ prefix without it.
         */
        String MAIN_PAGE2_MENU_HOST_MEETING = "main_page2_menu_host_meeting";

        /**
         * menu 邀请加入企业
         */
        String MAIN_PAGE2_MENU_INVITE_JOIN_ENTERPRISE = "main_page2_menu_invite_join_enterprise";

        /**
         * menu 发起会议
         */
        String MAIN_PAGE2_INITIATE_MEETING = "main_page2_initiate_meeting";

        /**
         * menu 我的安排
         */
        String MAIN_PAGE2_MY_SCHEDULE = "main_page2_my_schedule";

        /**
         * This field has no doc; the doc comment that follows belongs to
         * MAIN_PAGE2_MENU_SHARE_DOWNLOAD_URL, not to this field.
         */
        String PHONE_LOGIN_OTHER_LOGIN = "phone_login_other_login";

        /**
         * 快速登录页 menu-分享下载连接
         */

        String MAIN_PAGE2_MENU_SHARE_DOWNLOAD_URL = "main_page2_menu_share_download_url";

        /**
         * 账号登录页 登录 微信登录 其他登录 找回密码
         */

        String ACCOUNT_LOGIN_LOGIN_BUTTON = "account_login_login_button";

        /**
         * This field and the next two have no doc of their own; the shared doc above
         * ACCOUNT_LOGIN_LOGIN_BUTTON lists login, WeChat login, other login and password recovery,
         * which match these four account_login_ ids.
         */
        String ACCOUNT_LOGIN_WX_LOGIN = "account_login_wx_login";

        String ACCOUNT_LOGIN_OTHER_LOGIN = "account_login_other_login";

        String ACCOUNT_LOGIN_FORGET_PWD = "account_login_forget_pwd";


        /**
         * This value uses "forgot", while ACCOUNT_LOGIN_FORGET_PWD uses "forget"; they are
         * separate ids, and each spelling must stay as written to keep its own id.
         */
        String LOGIN_PAGE_FORGOT_PWD = "login_page_forgot_pwd";


        String CMR_FIRST_INTRODUCTION_JOIN_MEETING = "cmr_first_introduction_join_meeting";
        String CMR_FIRST_INTRODUCTION_SKIP = "cmr_first_introduction_skip";

        String CMR_FIRST_INTRODUCTION_SCAN = "cmr_first_introduction_scan";

        //左侧 菜单栏 优惠券
        String ME_COUPON = "me_coupon";
        //左侧 菜单栏 设置
        String ME_SETTING = "me_setting";
        //左侧 菜单栏 CMR
        String ME_CMR = "me_cmr";
        //邀请弹窗 跳过
        String EXPERIENCE_PAGE_SKIP = "experience_page_skip";
        //邀请弹窗 立即体验
        String EXPERIENCE_PAGE_USE = "experience_page_use";

        /**
         * Selecting and closing the banner are separate ids under the main_page2_ prefix.
         */
        String MAIN_PAGE2_BANNER_SELECT = "main_page2_banner_select";

        String MAIN_PAGE2_BANNER_CLOSE = "main_page2_banner_close";

        /**
         * ME_ABOUT and ME_RANKING extend the ME_ group above (coupon, setting, CMR), while
         * ABOUT_PAGE_RATE uses its own about_page_ prefix.
         */
        String ME_ABOUT = "me_about";

        String ME_RANKING = "me_ranking";

        String ABOUT_PAGE_RATE = "about_page_rate";

        /**
         * The INITIATE_PAGE_ ids come in three runs: invite, CMR setting and back first, then
         * share targets, then a join dialog's cancel and join.
         */
        String INITIATE_PAGE_SEND_INVITE = "initiate_page_send_invite";

        String INITIATE_PAGE_CMR_SETTING = "initiate_page_cmr_setting";

        String INITIATE_PAGE_BACK = "initiate_page_back";

        /**
         * The share-target suffixes (copy, email, cancel, wx, qywx, dd, sms) are kept exactly as
         * written because they form the reported id.
         */
        String INITIATE_PAGE_SHARE_COPY = "initiate_page_share_copy";

        String INITIATE_PAGE_SHARE_EMAIL = "initiate_page_share_email";

        String INITIATE_PAGE_SHARE_CANCEL = "initiate_page_share_cancel";

        String INITIATE_PAGE_SHARE_WX = "initiate_page_share_wx";

        String INITIATE_PAGE_SHARE_QYWX = "initiate_page_share_qywx";

        String INITIATE_PAGE_SHARE_DD = "initiate_page_share_dd";

        String INITIATE_PAGE_SHARE_SMS = "initiate_page_share_sms";

        String INITIATE_PAGE_JOIN_DIALOG_CANCEL = "initiate_page_join_dialog_cancel";

        String INITIATE_PAGE_JOIN_DIALOG_JOIN = "initiate_page_join_dialog_join";

        String MAIN_PAGE2_CLICK_HISTORY_JOIN_MEETING = "main_page2_click_history_join_meeting";

        /**
         * These PHONE_LOGIN_ ids add to the phone-login group above; PHONE_LOGIN_WX_LOGIN and
         * LOGIN_PAGE_LOGIN_WX are separate ids because their prefixes differ.
         */
        String PHONE_LOGIN_JOIN_MEETING = "phone_login_join_meeting";

        String PHONE_LOGIN_SETTING = "phone_login_setting";

        String PHONE_LOGIN_ACCOUNT_LOGIN = "phone_login_account_login";

        String PHONE_LOGIN_LOGIN_BUTTON = "phone_login_login_button";

        String PHONE_LOGIN_WX_LOGIN = "phone_login_wx_login";

        String LOGIN_PAGE_LOGIN_WX = "login_page_login_wx";

        String LOGIN_PAGE_LOGIN_OTHER = "login_page_login_other";

        String LOGIN_PAGE_REGISTER = "login_page_register";

        String CREATE_ENTERPRISE_FINISH_SHARE = "create_enterprise_finish_share";

        String CREATE_ENTERPRISE_PAGE_IN = "create_enterprise_page_in";

        String CREATE_ENTERPRISE_PAGE_CREATE = "create_enterprise_page_create";

        /**
         * The invitate spelling is part of each CONTACT_PAGE_ value, so it must stay as written
         * for these ids to stay the same.
         */
        String CONTACT_PAGE_CREATE_ENTERPRISE = "contact_page_create_enterprise";

        String CONTACT_PAGE_INVITATE_BY_WX = "contact_page_invitate_by_wx";

        String CONTACT_PAGE_INVITATE_OTHER = "contact_page_invitate_other";

        String CONTACT_PAGE_INVITATE_SHARE_CANCEL = "contact_page_invitate_share_cancel";
        /**
         * These ACCOUNT_LOGIN_ ids continue the account-login group, adding setting, join meeting,
         * register and verification-code login.
         */
        String ACCOUNT_LOGIN_SETTING = "account_login_setting";
        String ACCOUNT_LOGIN_JOIN_MEETING = "account_login_join_meeting";
        String ACCOUNT_LOGIN_REGISTER = "account_login_register";
        String ACCOUNT_LOGIN_VERIFICATION_CODE_LOGIN = "account_login_verification_code_login";

        /**
         * 设置中更换服务器
         */
        String LOGIN_PAGE_SET_SERVER = "login_page_set_server";
        /**
         * 设置中更换服务器并确认
         */
        String LOGIN_PAGE_SET_AGENT = "login_page_set_agent";
        /**
         * 最小化
         */
        String CALL_PAGE_MINIMIZE = "call_page_minimize";

        /**
         * 我的页面 退出登录
         */
        String USER_PROFILE_LOGOUT = "user_profile_logout";

        /**
         * 点击手机号快速登录页的微信登录，底部弹出手机号提示框，点击确定按钮。
         */
        String LOGIN_WX_BIND_PHONE_SEND_OK = "login_wx_bind_phone_send_ok";
        /***
         * 点击手机号快速登录页的微信登录，底部弹出手机号提示框，点击取消按钮。
         */
        String LOGIN_WX_BIND_PHONE_SEND_CANCEL = "login_wx_bind_phone_send_cancel";

        /***
         * 点击手机号快速登录页的微信登录，底部弹出手机号提示框，点击发送短信按钮。
         */
        String LOGIN_WX_BIND_PHONE_SEND_SMS = "login_wx_bind_phone_send_sms";

        /**
         * 报告-微信分享
         */
        String REPORT_SHARE_TO_WECHAT = "report_share_to_wechat";

        /**
         * 报告-朋友圈分享
         */
        String REPORT_SHARE_TO_MOMENT = "report_share_to_moment";

        /**
         * 报告-存为图片
         */
        String REPORT_SAVE_TO_ALBUM = "report_save_to_album";

        /**
         * 企业详情点击退出
         */
        String ENTERPRISE_EXIT = "enterprise_exit";

        /**
         * 企业详情点击注销
         */
        String ENTERPRISE_WRITEOFF = "enterprise_writeoff";
    }

}
