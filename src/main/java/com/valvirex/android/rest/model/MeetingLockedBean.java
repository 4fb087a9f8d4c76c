/*
 * Plain holder for a meeting id and its locked state, both kept as strings with no parsing or
 * checks.
 */
package com.valvirex.android.rest.model;

/**
 * 会议 锁定 model
 */
public class MeetingLockedBean {

    private String meetingId;
    /**
     * Text, not a boolean, so callers interpret its value themselves.
     */
    private String meetingLocked;

    public String getMeetingId() {
        return meetingId;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public String getMeetingLocked() {
        return meetingLocked;
    }

    public void setMeetingLocked(String meetingLocked) {
        this.meetingLocked = meetingLocked;
    }

    @Override
    public String toString() {
        return "MeetingInviteBean{" +
                "meetingLocked='" + meetingLocked + '\'' +
                ", meetingId='" + meetingId + '\'' +
                '}';
    }



}
