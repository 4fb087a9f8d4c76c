/*
 * Adds the page, the acted-on view's id and description, the action, and device and user ids to
 * the common report fields. Each has an unchecked setter, so unset texts stay null and unset ids
 * stay 0.
 */
package com.valvirex.android.business.po.report;

/**
 * User action report: the page, the view acted on and the action.
 */
public class UserActionReport extends BaseContent {

    private String page;
    private String viewId;
    private String viewDesc;
    private String action;
    private long deviceid;
    private long userid;

    public void setAction(String action) {
        this.action = action;
    }

    public void setDeviceid(long deviceid) {
        this.deviceid = deviceid;
    }

    public void setPage(String page) {
        this.page = page;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public void setViewDesc(String viewDesc) {
        this.viewDesc = viewDesc;
    }

    public void setViewId(String viewId) {
        this.viewId = viewId;
    }
}
