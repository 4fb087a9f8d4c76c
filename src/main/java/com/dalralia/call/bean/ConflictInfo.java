/*
 * Plain holder of details about a meeting that conflicts with a requested one, such as its id,
 * number, display name and admin user id. It carries no behaviour beyond accessors. The permanent
 * field is a string, so callers compare its text rather than a boolean.
 */
package com.dalralia.call.bean;

public class ConflictInfo {

    private String adminUserId;
    private String displayName;
    private String meetingId; // 已在进行的会议meetingId
    private String meetingNumber;
    private String permanent;

    public String getAdminUserId() {
        return adminUserId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public String getMeetingNumber() {
        return meetingNumber;
    }

    public String getPermanent() {
        return permanent;
    }

    public void setAdminUserId(String adminUserId) {
        this.adminUserId = adminUserId;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public void setMeetingNumber(String meetingNumber) {
        this.meetingNumber = meetingNumber;
    }

    public void setPermanent(String permanent) {
        this.permanent = permanent;
    }
}
