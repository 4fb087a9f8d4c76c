/*
 * String constants, implicitly public static final as interface fields, read as
 * PerferConstant.NAME or inherited by implementers. Every value is a distinct literal, so no two
 * names share a value.
 */
package com.valvirex.android.utils;

public interface PerferConstant {

    String SECURITY_KEY = "securityKey";

    String LOGIN_MODE = "loginMode";

    String UPLOAD_PROFILE_PICTURE = "uploadprofilepicture";

    String SCROLL_MONITOER_PICTURE = "scrollhelperpicture";

    /**
     * The four LOGIN_VALUE_ strings are separate values in one group, and the LOGIN_KEY_ names
     * hold different literals.
     */
    String LOGIN_VALUE_WECHAT = "loginModeWeChat";

    String LOGIN_VALUE_OTHER = "loginModeOther";

    String LOGIN_VALUE_XY = "loginModeXy";

    String LOGIN_VALUE_SSO = "loginModeSSO";

    String LOGIN_KEY_WECHAT = "loginWeChat";

    String LOGIN_KEY_OTHER = "loginOther";

    String LOGIN_KEY_ANONYMOUT_LOGINMEETING = "AnonymousLoginMeeting";

    String CLOUD_MEETING_NUMBER = "cloudMeetingNumber";

    String IS_USERDB_CREATED_BEFORE_LOGIN = "isUserDbCreatedBeforeLogin";

    String XIAOYU_TAB_USER_GUIDE = "xiaoyu_tab_user_guide";

    String SHOW_NEMO_DIAL_BADGE = "shownemodialbadge";

    String NEW_FEATURE = "newfeature";

}
