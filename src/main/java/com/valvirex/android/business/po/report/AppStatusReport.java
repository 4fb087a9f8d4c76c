/*
 * Adds a status text and device and user ids to the common report fields; it has setters only,
 * with no checks.
 */
package com.valvirex.android.business.po.report;

/**
 * App status report.
 */
public class AppStatusReport extends BaseContent {

    private String status;
    private long deviceid;
    private long userid;

    public void setDeviceid(long deviceid) {
        this.deviceid = deviceid;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }
}
