package com.valvirex.android.net.bean;

/**
 * A voucher offered by the web page. scope tells what it pays for, e.g. "fix_cloud_meeting_room"
 * or "training_course".
 */
public class VoucherBean {

    private int moneyAmount;
    private String moneyImgUrl;
    private String scope;
    private String detail;

    public String getDetail() {
        return detail;
    }

    public int getMoneyAmount() {
        return moneyAmount;
    }

    public String getMoneyImgUrl() {
        return moneyImgUrl;
    }

    public String getScope() {
        return scope;
    }
}
