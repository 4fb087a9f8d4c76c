/*
 * Carries a cloud meeting room's settings as a REST model: its ids and numbers, two passwords,
 * mute options, a chief-model flag and the admin user's id. It passes between Android components
 * by serializing the whole object in writeToParcel and casting it back in CREATOR. Every field
 * therefore travels together, with no hand-kept field order to maintain.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CmrRestData implements Serializable, Parcelable {

    private String id;
    private String meetingNumber;
    private String displayName;
    private String password;
    private String meetingControlPassword;
    private int autoMute;
    private boolean chiefModel;
    private int smartMutePerson;
    /**
     * Primitive long, so it is 0 when never set.
     */
    private long adminUserId;

    public long getAdminUserId() {
        return adminUserId;
    }

    public void setAdminUserId(long adminUserId) {
        this.adminUserId = adminUserId;
    }

    public int getAutoMute() {
        return autoMute;
    }

    public void setAutoMute(int autoMute) {
        this.autoMute = autoMute;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMeetingControlPassword() {
        return meetingControlPassword;
    }

    public void setMeetingControlPassword(String meetingControlPassword) {
        this.meetingControlPassword = meetingControlPassword;
    }

    public String getMeetingNumber() {
        return meetingNumber;
    }

    public void setMeetingNumber(String meetingNumber) {
        this.meetingNumber = meetingNumber;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public boolean isChiefModel() {
        return chiefModel;
    }

    public void setChiefModel(boolean chiefModel) {
        this.chiefModel = chiefModel;
    }

    public int getSmartMutePerson() {
        return smartMutePerson;
    }

    public void setSmartMutePerson(int smartMutePerson) {
        this.smartMutePerson = smartMutePerson;
    }

    @Override
    public String toString() {
        // adminUserId is the only field not included in the text.
        return "CmrRestData{" +
                "id='" + id + '\'' +
                ", meetingNumber='" + meetingNumber + '\'' +
                ", displayName='" + displayName + '\'' +
                ", password='" + password + '\'' +
                ", meetingControlPassword='" + meetingControlPassword + '\'' +
                ", autoMute=" + autoMute +
                ", chiefModel=" + chiefModel +
                ", smartMutePerson=" + smartMutePerson +
                '}';
    }

    public static final Creator<CmrRestData> CREATOR = new Creator<CmrRestData>() {
        @Override
        public CmrRestData createFromParcel(Parcel source) {
            // The cast relies on the Parcel holding a CmrRestData written by writeToParcel; any
            // other serialized object makes it throw ClassCastException.
            return (CmrRestData) source.readSerializable();
        }

        @Override
        public CmrRestData[] newArray(int size) {
            return new CmrRestData[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Because the whole object is serialized, new fields travel automatically as long as their
        // types are Serializable.
        dest.writeSerializable(this);
    }
}
