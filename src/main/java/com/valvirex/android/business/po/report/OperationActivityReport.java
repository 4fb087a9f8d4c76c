/*
 * Adds the notice's biztype, an event type, a message id and device and user ids to the common
 * report fields. Each has its own unchecked setter, so an unset text stays null and an unset id
 * stays 0.
 */
package com.valvirex.android.business.po.report;

/**
 * Operation activity notice report. biztype is "welcome" or "layer".
 */
public class OperationActivityReport extends BaseContent {

    private String biztype;
    private String type;
    private long deviceid;
    private long userid;
    private String msgid;

    public void setBiztype(String biztype) {
        this.biztype = biztype;
    }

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
