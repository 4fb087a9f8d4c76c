package com.valvirex.android.net.bean;

/**
 * A voucher that the web page asks to save as a QR code picture.
 */
public class QrVoucher {

    private String url;
    private int moneyAmount;
    private long endTime;
    private String expiredTimeStr;

    public long getEndTime() {
        return endTime;
    }

    public String getExpiredTimeStr() {
        return expiredTimeStr;
    }

    public int getMoneyAmount() {
        return moneyAmount;
    }

    public String getUrl() {
        return url;
    }
}
