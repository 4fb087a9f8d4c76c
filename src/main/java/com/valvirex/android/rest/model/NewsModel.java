/*
 * Holds one message-center item as a plain bean with no serialization or parcelling of its own:
 * id, type code, time, read state, title, text, and an optional image, web link, payload and
 * extra. The int constants are the known values for msgType. Nothing here checks that msgType
 * holds one of them.
 */
package com.valvirex.android.rest.model;

public class NewsModel {

    private String msgId;

    /**
     * Type codes run from 0 to 15 without gaps. A new code must not reuse a number already taken,
     * since an int type can only be told apart by its value.
     */
    public static final int CREATE_ENTERPRISE = 0;//创建企业消息

    public static final int JOIN_ENTERPRISE = 1;//加入企业消息

    public static final int QUITE_ENTERPRISE = 2;//离开企业信息

    public static final int APPLY_JOIN_ENTERPRISE = 3;//申请加入企业消息

    public static final int APPLY_JOIN_ENTERPRISE_RESULT_NOTIFY = 4;//申请加入企业结果通知

    public static final int SYSTEM_MESSAGE = 5;//系统消息

    public static final int VOUCHER_MESSAGE = 6;//代金券消息

    public static final int GIFT_CLOUDMEETING = 7;//赠送云视务时长消息

    public static final int CLIENT_DISTRIBUTION = 8;//手机端分销消息

    public static final int WAKE_APP_MAIN = 9;//通知唤醒Appmain

    public static final int NOTIFY_APP_CENTER = 10;//通知打开应用中心

    public static final int WEEKLY_MESSAGE = 11;//周分享消息

    public static final int PARISE_MESSAGE = 12;//点赞消息

    public static final int WEB_LINK = 13;//web端链接

    public static final int ENTERPRISE_TRAIN = 14;//分享培训消息

    public static final int PICTURE_MESSAGE = 15;//消息带图片

    /**
     * A plain int that defaults to 0, the same value as CREATE_ENTERPRISE, so an instance that is
     * never set reads as that type.
     */
    private int msgType;

    /**
     * A long that defaults to 0 when never set; this class fixes no unit for it.
     */
    private long timestamp;

    /**
     * An int that defaults to 0; no constants here name its values.
     */
    private int readStatus;

    private String msgDesc;

    private String msgTitle;

    private String payload;

    private String imgUrl;

    private String webUrl;

    /**
     * Like readStatus, an int with no named values in this class.
     */
    private int showType;

    private String extra;

    /**
     * False by default until setSpecial is called.
     */
    private boolean special; //是否为特殊消息

    public String getExtra() {
        return extra;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getMsgDesc() {
        return msgDesc;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getPayload() {
        return payload;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public int getShowType() {
        return showType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public boolean isSpecial() {
        return special;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setMsgDesc(String msgDesc) {
        this.msgDesc = msgDesc;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setSpecial(boolean special) {
        this.special = special;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }
}
