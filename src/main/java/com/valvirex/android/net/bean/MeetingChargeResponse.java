/*
 * Stores a status code and text, meeting and nemo counts with their expiry values, a number, an
 * attribute and a jdUrl string. A nested data object adds allocation ints, a type, its own
 * attribute and a buyUrl. Every member is a plain getter or setter over its field, with no checks
 * or derived values.
 */
package com.valvirex.android.net.bean;

public class MeetingChargeResponse {

    /**
     * Reached through getMessage and setMessage, so the accessor name differs from the field name.
     * Code that goes by field name sees msg; code that goes by accessors sees message.
     */
    private String msg;
    private int code;
    private int meetingCount;
    private int nemoCount;
    private int meetingExpired;
    private int nemoExpired;
    /**
     * Refers to the nested MeetingChargeResponse.DataBean below, which shadows this package's
     * top-level DataBean within this class.
     */
    private DataBean data;
    private int number;
    private int attribute;
    private String jdUrl;

    public int getAttribute() {
        return attribute;
    }

    public int getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public String getJdUrl() {
        return jdUrl;
    }

    public int getMeetingCount() {
        return meetingCount;
    }

    public int getMeetingExpired() {
        return meetingExpired;
    }

    public String getMessage() {
        return msg;
    }

    public int getNemoCount() {
        return nemoCount;
    }

    public int getNemoExpired() {
        return nemoExpired;
    }

    public int getNumber() {
        return number;
    }

    public void setAttribute(int attribute) {
        this.attribute = attribute;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setJdUrl(String jdUrl) {
        this.jdUrl = jdUrl;
    }

    public void setMeetingCount(int meetingCount) {
        this.meetingCount = meetingCount;
    }

    public void setMeetingExpired(int meetingExpired) {
        this.meetingExpired = meetingExpired;
    }

    public void setMessage(String message) {
        this.msg = message;
    }

    public void setNemoCount(int nemoCount) {
        this.nemoCount = nemoCount;
    }

    public void setNemoExpired(int nemoExpired) {
        this.nemoExpired = nemoExpired;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public static class DataBean {

        /**
         * total, depAllocated, fixedSession and selfAllocated are stored independently; nothing
         * here relates the allocated values to total.
         */
        private int total;
        private int depAllocated;
        private int fixedSession;
        private int selfAllocated;
        private int type;
        /**
         * Separate from the outer attribute field: setting one leaves the other unchanged, so
         * callers must pick which level they read.
         */
        private int attribute;
        private String buyUrl;

        public int getAttribute() {
            return attribute;
        }

        public void setAttribute(int attribute) {
            this.attribute = attribute;
        }

        public void setBuyUrl(String buyUrl) {
            this.buyUrl = buyUrl;
        }

        public String getBuyUrl() {
            return buyUrl;
        }

        public int getDepAllocated() {
            return depAllocated;
        }

        public int getFixedSession() {
            return fixedSession;
        }

        public int getSelfAllocated() {
            return selfAllocated;
        }

        public int getTotal() {
            return total;
        }

        public int getType() {
            return type;
        }

        public void setDepAllocated(int depAllocated) {
            this.depAllocated = depAllocated;
        }

        public void setFixedSession(int fixedSession) {
            this.fixedSession = fixedSession;
        }

        public void setSelfAllocated(int selfAllocated) {
            this.selfAllocated = selfAllocated;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
