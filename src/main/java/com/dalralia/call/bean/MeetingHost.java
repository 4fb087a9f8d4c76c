/*
 * Serializable record of a meeting's host and co-chair values, a rename setting and the meeting
 * id. Every field, including enableRename, is a String, so flags arrive as text and this class
 * does no conversion.
 */
package com.dalralia.call.bean;

import java.io.Serializable;

public class MeetingHost implements Serializable {

    private String coChair;
    private String enableRename;
    private String host;
    private String meetingId;

    public String getCoChair() {
        return coChair;
    }

    public String getEnableRename() {
        return enableRename;
    }

    public String getHost() {
        return host;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public void setCoChair(String coChair) {
        this.coChair = coChair;
    }

    public void setEnableRename(String enableRename) {
        this.enableRename = enableRename;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }
}
