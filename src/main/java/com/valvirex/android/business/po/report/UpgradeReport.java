/*
 * Adds an upgrade event type and device and user ids to the common report fields, each through an
 * unchecked setter.
 */
package com.valvirex.android.business.po.report;

/**
 * 系统升级上报
 */
public class UpgradeReport extends BaseContent {

    private String type;
    private long deviceid;
    private long userid;

    public void setDeviceid(long deviceid) {
        this.deviceid = deviceid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }
}
