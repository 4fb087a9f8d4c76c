/*
 * Adds a Detail with the share type and URL, plus device and user ids, to the common report
 * fields; the user id goes under uid, not under userid as in the other reports.
 */
package com.valvirex.android.business.po.report;

/**
 * App share report: what was shared how, from which device and user.
 */
public class ShareReport extends BaseContent {

    private Detail detail;
    private long deviceid;
    private long uid;

    public void setDetail(Detail detail) {
        this.detail = detail;
    }

    public void setDeviceid(long deviceid) {
        this.deviceid = deviceid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public static class Detail {
        private String share_type;
        private String share_url;

        public void setShare_type(String share_type) {
            this.share_type = share_type;
        }

        public void setShare_url(String share_url) {
            this.share_url = share_url;
        }
    }
}
