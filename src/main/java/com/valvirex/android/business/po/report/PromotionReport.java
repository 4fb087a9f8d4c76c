/*
 * Adds an event type, a message id and device and user ids to the common report fields; unset
 * texts stay null and unset ids stay 0.
 */
package com.valvirex.android.business.po.report;

/**
 * Promotion notice report, e.g. type "received" or "consumed".
 */
public class PromotionReport extends BaseContent {

    private String type;
    private long deviceid;
    private long userid;
    private String msgid;

    public void setDeviceid(long deviceid) {
        this.deviceid = deviceid;
    }

    public void setMsgid(String msgid) {
        this.msgid = msgid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }
}
