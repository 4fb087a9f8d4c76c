/*
 * Holds conference-call options (number, password, schedule id, an action string, and audio-mute,
 * video-mute and quit-after-call flags) and can travel either in a Parcel or by Java
 * serialization. Parcel transfer goes through writeToParcel and, via CREATOR, the protected Parcel
 * constructor, which must read the fields in the order they were written. Java serialization works
 * on the fields directly and does not depend on that order.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class SchemaBean implements Parcelable, Serializable{

    public SchemaBean() {
    }

    private String confNumber;
    private String actionString;
    private boolean audioMute;
    private boolean videoMute;
    private String scheduleMeetingId;
    private String confPwd;
    private boolean quitWhenCallFinish;

    public String getActionString() {
        return actionString;
    }

    public String getConfNumber() {
        return confNumber;
    }

    public String getConfPwd() {
        return confPwd;
    }

    public String getScheduleMeetingId() {
        return scheduleMeetingId;
    }

    public boolean isAudioMute() {
        return audioMute;
    }

    public boolean isQuitWhenCallFinish() {
        return quitWhenCallFinish;
    }

    public boolean isVideoMute() {
        return videoMute;
    }

    public void setActionString(String actionString) {
        this.actionString = actionString;
    }

    public void setAudioMute(boolean audioMute) {
        this.audioMute = audioMute;
    }

    public void setConfNumber(String confNumber) {
        this.confNumber = confNumber;
    }

    public void setConfPwd(String confPwd) {
        this.confPwd = confPwd;
    }

    public void setQuitWhenCallFinish(boolean quitWhenCallFinish) {
        this.quitWhenCallFinish = quitWhenCallFinish;
    }

    public void setScheduleMeetingId(String scheduleMeetingId) {
        this.scheduleMeetingId = scheduleMeetingId;
    }

    public void setVideoMute(boolean videoMute) {
        this.videoMute = videoMute;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The sequence actionString, audioMute, videoMute, confNumber, quitWhenCallFinish,
        // scheduleMeetingId, confPwd differs from the declaration order, and the Parcel
        // constructor must follow it exactly.
        dest.writeString(this.actionString);
        // Each boolean is written as one byte, 1 for true and 0 for false.
        dest.writeByte(this.audioMute ? (byte) 1 : (byte) 0);
        dest.writeByte(this.videoMute ? (byte) 1 : (byte) 0);
        dest.writeString(this.confNumber);
        dest.writeByte(this.quitWhenCallFinish ? (byte) 1 : (byte) 0);
        dest.writeString(this.scheduleMeetingId);
        dest.writeString(this.confPwd);
    }

    protected SchemaBean(Parcel in) {
        this.actionString = in.readString();
        // Any nonzero byte reads as true, so a written 1 gives true and a 0 gives false.
        this.audioMute = in.readByte() != 0;
        this.videoMute = in.readByte() != 0;
        this.confNumber = in.readString();
        this.quitWhenCallFinish = in.readByte() != 0;
        this.scheduleMeetingId = in.readString();
        this.confPwd = in.readString();
    }

    /**
     * Android finds this public static field by name; createFromParcel calls the protected
     * constructor, and newArray allocates typed arrays.
     */
    public static final Parcelable.Creator<SchemaBean> CREATOR = new Parcelable.Creator<SchemaBean>() {
        @Override
        public SchemaBean createFromParcel(Parcel source) {
            return new SchemaBean(source);
        }

        @Override
        public SchemaBean[] newArray(int size) {
            return new SchemaBean[size];
        }
    };
}
