/*
 * Takes its room number, share type, device id and user id once, in the constructor; it has no
 * setters for them.
 */
package com.valvirex.android.business.po.report;

/**
 * 会议室分享上报
 */
public class CmrShareReport extends BaseContent {

    private String cmrNumber;
    private String shareType;
    private long deviceid;
    private long userid;

    public CmrShareReport(String cmrNumber, String shareType, long deviceid, long userid) {
        this.cmrNumber = cmrNumber;
        this.shareType = shareType;
        this.deviceid = deviceid;
        this.userid = userid;
    }
}
