/*
 * Holds a status flag, an int error code and a nested data object with a scheduled meeting id, a
 * number and a title, all exposed through plain getters and setters.
 */
package com.valvirex.android.net.bean;

public class RandomConfResponse {

    private DataBean data;
    private boolean status;
    private int errorCode;

    public DataBean getData() {
        return data;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public boolean isStatus() {
        return status;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    /**
     * Static nested and separate from the top-level DataBean; inside this class the name DataBean
     * means this one. number is a String, so its text is kept as given, e.g. a leading zero is not
     * dropped.
     */
    public static class DataBean {

        private String scheduledMeetingId;
        private String number;
        private String title;

        public String getNumber() {
            return number;
        }

        public String getScheduledMeetingId() {
            return scheduledMeetingId;
        }

        public String getTitle() {
            return title;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public void setScheduledMeetingId(String scheduledMeetingId) {
            this.scheduledMeetingId = scheduledMeetingId;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
