/*
 * Serializable language update for a meeting. It holds a language id with its English and Chinese
 * names, the meeting id, the conference number and an original-channel flag. It also has a code
 * and a nested DataBean that repeats the language id, meeting id and original-channel flag, so the
 * same values can appear at the top level and inside data. Nothing copies one set into the other;
 * each must be read from where it was set.
 */
package com.dalralia.call.bean;

import java.io.Serializable;

public class UpdateMeetingLanguage implements Serializable {
    private String en_US;
    private int languageId;
    private String zh_CN;
    private String meetingId;
    private String conferenceNo;
    private boolean originalEnable;
    /**
     * Int code held beside data; this class gives it no meaning, and it defaults to 0.
     */
    private int code;
    private DataBean data;

    public int getCode() {
        return code;
    }

    public String getConferenceNo() {
        return conferenceNo;
    }

    public DataBean getData() {
        return data;
    }

    public String getEn_US() {
        return en_US;
    }

    public int getLanguageId() {
        return languageId;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public String getZh_CN() {
        return zh_CN;
    }

    public boolean isOriginalEnable() {
        return originalEnable;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setConferenceNo(String conferenceNo) {
        this.conferenceNo = conferenceNo;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setEn_US(String en_US) {
        this.en_US = en_US;
    }

    public void setLanguageId(int languageId) {
        this.languageId = languageId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public void setOriginalEnable(boolean originalEnable) {
        this.originalEnable = originalEnable;
    }

    public void setZh_CN(String zh_CN) {
        this.zh_CN = zh_CN;
    }

    /**
     * Static nested and Serializable on its own, so it serializes along with the outer object.
     * data stays null until setData is called.
     */
    public static class DataBean implements Serializable {
        private int languageId;
        private String meetingId;
        private boolean originalEnable;

        public int getLanguageId() {
            return languageId;
        }

        public String getMeetingId() {
            return meetingId;
        }

        public boolean isOriginalEnable() {
            return originalEnable;
        }

        public void setLanguageId(int languageId) {
            this.languageId = languageId;
        }

        public void setMeetingId(String meetingId) {
            this.meetingId = meetingId;
        }

        public void setOriginalEnable(boolean originalEnable) {
            this.originalEnable = originalEnable;
        }
    }
}
