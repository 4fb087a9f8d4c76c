/*
 * Lists the integer sub type codes a notification can carry, plus the one subType field that holds
 * the code for a given instance.
 */
package com.valvirex.android.rest.model;

public class NonPersistentNotificationContent {

    /**
     * The codes are not in numeric order and leave gaps, so check every constant for a number
     * before adding a new one.
     */
    public static final int CALL_NOTIFICATION = 1;
    public static final int UPLOAD_LOG_NOTIFICATION = 2;
    /**
     * Has the same value, 2, as UPLOAD_LOG_NOTIFICATION, so the two names cannot both appear as
     * case labels in one switch, and a subType of 2 matches both.
     */
    public static final int UPLOAD_LOG_NOTIFICATION_ = 2;
    public static final int ZOON_CHANGE_RELOGIN = 3;
    public static final int MEETING_DANMAKU = 35;// 弹幕推送
    public static final int MEETING_CHAT_PERMISSION = 44;// 会议聊天通知
    public static final int MEETING_LOCKED = 46;// 会议加锁解锁通知
    public static final int MEETING_HOST = 52;// 设置主持人通知
    public static final int SET_CO_CHAIR = 53;// 设置联合主席人
    public static final int CHANGE_NEMO_CONFIG = 16;
    public static final int OPERATION_ACTIVITY = 19;// 运营活动
    public static final int SCHEDULED_MEETING_REMINDER = 26;// 预约会议提醒
    public static final int FORCE_HANDDOWN = 36;// 强制放下
    public static final int LEAVE_ENTERPRISE = 37;// 离开企业
    public static final int MEETING_LANGUAGE = 47;// 会议语言设置
    // 陪伴云视频
    public static final int PEIBAN_NOTIFICATION = 10;
    public static final int SYSTEMTOUSER_NOTIFICATION = 15;

    public static final int SORT_LAYOUT_LIST = 43;// 本地布局信号列表排序通知

    public static final int USER_MSG_NOTIFICATION = 38;// 有新消息
    public static final int USER_MSG_RANK_PRAISE_NOTIFICATION = 42;// 有用户对排行榜点赞

    public int getSubType() {
        return subType;
    }

    public void setSubType(final int subType) {
        this.subType = subType;
    }

    /**
     * Defaults to 0, which none of the constants use.
     */
    private int subType;

}
