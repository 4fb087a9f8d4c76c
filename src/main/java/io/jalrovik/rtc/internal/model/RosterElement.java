/*
 * Holds one participant's roster entry as a mutable bean: device identity, participant id, roster
 * position, and mute and role flags, with a getter and setter for each field. All fields start at
 * Java defaults, false, 0 or null, until set. Three string forms serve different uses:
 * printKeywords gives the identity fields and isRequested, printSortInfo a compact key, and
 * toString every field.
 */
package io.jalrovik.rtc.internal.model;

import androidx.annotation.Keep;

@Keep
public class RosterElement {

    /**
     * Flag fields carry an is prefix, so their accessors read as isIsX and setIsX; the annotation
     * flag alone uses isAnnotationEnable and setAnnotationEnable.
     */
    private boolean isAudioMute;
    private boolean isAudioOnly;
    private boolean isForceFullScreen;
    private boolean isObserver;
    private boolean isRequested;
    private boolean isTelephone;
    private boolean isVideoMute;
    private boolean isAnnotationEnable;
    /**
     * String fields may be null; each string form then prints the word null in their place.
     */
    private String deviceAlias;
    /**
     * The device id is text, while participantId is a long, and printSortInfo joins both.
     */
    private String deviceId;
    private String deviceName;
    private String deviceType;
    private String videoMuteReason;
    private int feccOri;
    private long participantId;
    /**
     * Callers set this value; nothing in this class keeps it in step with any list position.
     */
    private int rosterIndex;
    public boolean isAnnotationEnable() {
        return isAnnotationEnable;
    }

    public String getDeviceAlias() {
        return deviceAlias;
    }

    public String getDeviceId() {
        return deviceId;
    }


    public String getDeviceName() {
        return deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public int getFeccOri() {
        return feccOri;
    }

    public long getParticipantId() {
        return participantId;
    }

    public int getRosterIndex() {
        return rosterIndex;
    }

    public String getVideoMuteReason() {
        return videoMuteReason;
    }

    public boolean isIsAudioMute() {
        return isAudioMute;
    }

    public boolean isIsAudioOnly() {
        return isAudioOnly;
    }

    public boolean isIsForceFullScreen() {
        return isForceFullScreen;
    }

    public boolean isIsObserver() {
        return isObserver;
    }

    public boolean isIsRequested() {
        return isRequested;
    }

    public boolean isIsTelephone() {
        return isTelephone;
    }

    public boolean isIsVideoMute() {
        return isVideoMute;
    }

    /**
     * Short form holding only alias, device id, participant id, roster index and isRequested;
     * names, type and mute flags are left out.
     */
    public String printKeywords() {
        return "RosterElement{" +
                "deviceAlias='" + deviceAlias + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", participantId=" + participantId +
                ", rosterIndex=" + rosterIndex +
                ", isRequested=" + isRequested +
                '}';
    }

    /**
     * Joins device id, participant id and alias with =, so a1, 7 and Room give a1=7=Room, and a
     * null id gives null=7=Room.
     */
    public String printSortInfo() {
        return deviceId + "=" + participantId + "=" + deviceAlias;
    }

    public void setAnnotationEnable(boolean annotationEnable) {
        isAnnotationEnable = annotationEnable;
    }

    public void setDeviceAlias(String deviceAlias) {
        this.deviceAlias = deviceAlias;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setFeccOri(int feccOri) {
        this.feccOri = feccOri;
    }

    public void setIsAudioMute(boolean isAudioMute) {
        this.isAudioMute = isAudioMute;
    }

    public void setIsAudioOnly(boolean isAudioOnly) {
        this.isAudioOnly = isAudioOnly;
    }

    public void setIsForceFullScreen(boolean isForceFullScreen) {
        this.isForceFullScreen = isForceFullScreen;
    }

    public void setIsObserver(boolean isObserver) {
        this.isObserver = isObserver;
    }

    public void setIsRequested(boolean isRequested) {
        this.isRequested = isRequested;
    }

    public void setIsTelephone(boolean isTelephone) {
        this.isTelephone = isTelephone;
    }

    public void setIsVideoMute(boolean isVideoMute) {
        this.isVideoMute = isVideoMute;
    }

    public void setParticipantId(long participantId) {
        this.participantId = participantId;
    }

    public void setRosterIndex(int rosterIndex) {
        this.rosterIndex = rosterIndex;
    }

    public void setVideoMuteReason(String videoMuteReason) {
        this.videoMuteReason = videoMuteReason;
    }

    /**
     * Lists every field, with the flags last, unlike the two shorter print methods.
     */
    @Override
    public String toString() {
        return "RosterElement{" +
                "deviceAlias='" + deviceAlias + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", videoMuteReason='" + videoMuteReason + '\'' +
                ", feccOri=" + feccOri +
                ", participantId=" + participantId +
                ", rosterIndex=" + rosterIndex +
                ", isAudioMute=" + isAudioMute +
                ", isAudioOnly=" + isAudioOnly +
                ", isForceFullScreen=" + isForceFullScreen +
                ", isObserver=" + isObserver +
                ", isRequested=" + isRequested +
                ", isTelephone=" + isTelephone +
                ", isVideoMute=" + isVideoMute +
                ", isAnnotationEnable=" + isAnnotationEnable +
                '}';
    }
}
