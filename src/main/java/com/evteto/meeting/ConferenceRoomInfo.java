/*
 * Holds one conference room record as plain mutable fields, each read and written through its own
 * getter and setter with no checks, conversion or defaults beyond Java's null and zero.
 * Implementing Serializable lets instances pass through Java object serialization. In the meeting
 * dialog, a list of these records becomes the picker's labels, and the record at the picked
 * position is handed back to the caller on confirm.
 */
package com.evteto.meeting;

import java.io.Serializable;

public class ConferenceRoomInfo implements Serializable {

    private String enterpriseId;
    private String displayName;
    private String recommendNumber;
    private int conferenceNumberType;
    private String meetingNumber;
    private int session;
    private String meetingRoomId;
    /**
     * Both int fields accept any int value; no setter narrows them to a fixed range.
     */
    private int isBusy;
    private int needConferencePwd;
    private String sessionType;
    /**
     * The description is used as the picker label for each room and is compared with the picked
     * label to find the record. A null description is added to the picker's list as it stands.
     */
    private String meetingRoomDes;

    public int getConferenceNumberType() {
        return conferenceNumberType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public int getIsBusy() {
        return isBusy;
    }

    public String getMeetingNumber() {
        return meetingNumber;
    }

    public String getMeetingRoomDes() {
        return meetingRoomDes;
    }

    public String getMeetingRoomId() {
        return meetingRoomId;
    }

    public int getNeedConferencePwd() {
        return needConferencePwd;
    }

    public String getRecommendNumber() {
        return recommendNumber;
    }

    public int getSession() {
        return session;
    }

    public String getSessionType() {
        return sessionType;
    }

    public void setConferenceNumberType(int conferenceNumberType) {
        this.conferenceNumberType = conferenceNumberType;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public void setIsBusy(int isBusy) {
        this.isBusy = isBusy;
    }

    public void setMeetingNumber(String meetingNumber) {
        this.meetingNumber = meetingNumber;
    }

    public void setMeetingRoomDes(String meetingRoomDes) {
        this.meetingRoomDes = meetingRoomDes;
    }

    public void setMeetingRoomId(String meetingRoomId) {
        this.meetingRoomId = meetingRoomId;
    }

    public void setNeedConferencePwd(int needConferencePwd) {
        this.needConferencePwd = needConferencePwd;
    }

    public void setRecommendNumber(String recommendNumber) {
        this.recommendNumber = recommendNumber;
    }

    public void setSession(int session) {
        this.session = session;
    }

    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }
}
