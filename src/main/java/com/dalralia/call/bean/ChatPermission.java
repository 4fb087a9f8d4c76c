/*
 * Serializable holder pairing a meeting id with its chat status string, set and read only through
 * plain accessors.
 */
package com.dalralia.call.bean;

import java.io.Serializable;

public class ChatPermission implements Serializable {

    private String imStatus;
    private String meetingId;

    public String getImStatus() {
        return imStatus;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public void setImStatus(String imStatus) {
        this.imStatus = imStatus;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }
}
