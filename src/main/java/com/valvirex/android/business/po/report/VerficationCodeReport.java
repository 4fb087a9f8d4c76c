package com.valvirex.android.business.po.report;

/**
 * 验证码请求上报: the business, how the code is sent, the action and the phone number.
 */
public class VerficationCodeReport extends BaseContent {

    private String biztype;
    private String promotedway;
    private String action;
    private String phonenumber;

    public void setAction(String action) {
        this.action = action;
    }

    public void setBiztype(String biztype) {
        this.biztype = biztype;
    }

    public void setPhonenumber(String phonenumber) {
        this.phonenumber = phonenumber;
    }

    public void setPromotedway(String promotedway) {
        this.promotedway = promotedway;
    }
}
