/*
 * Plain holder for a meeting id and its locked state. Both are kept as Strings, so the lock value
 * is text rather than a boolean.
 */
package com.dalralia.call.bean;

public class MeetingLockedBean {
    /**
     * Lock state as received text; nothing here maps it to true or false.
     */
    private String meetingLocked;
    private String meetingId;

    public String getMeetingId() {
        return meetingId;
    }

    public String getMeetingLocked() {
        return meetingLocked;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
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
