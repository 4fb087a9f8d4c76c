/*
 * Persists one cloud meeting room as a database row through ORMLite, with the String id as primary
 * key and empty-string column defaults for the number, name and password. Value equality covers
 * all four fields. Passing it between Android components reuses Java serialization: writeToParcel
 * writes the whole object as one Serializable, and CREATOR reads it back and casts it.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * data object for CloudMeetingRoom
 */
@DatabaseTable
public class CloudMeetingRoom implements Serializable, Parcelable{

    /**
     * Primary key, so two rooms with the same id cannot be stored as separate rows.
     */
    @DatabaseField(id = true)
    private String id;
    @DatabaseField(defaultValue = "")
    private String meetingNumber;
    @DatabaseField(defaultValue = "")
    private String displayName;
    @DatabaseField(defaultValue = "")
    private String password;
    public static final long STATIC_ID = 1L;
    /**
     * Values equal the field names, which ORMLite uses as column names by default; renaming a
     * field means updating its constant.
     */
    public static final String FIELD_ID = "id";
    public static final String FIELD_MEETING_NUMBER = "meetingNumber";

    /**
     * Fixed so that serialized copies, including those sent through a Parcel, stay readable after
     * compatible changes to the class.
     */
    private static final long serialVersionUID = -5659682265004941391L;

    public CloudMeetingRoom() {
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getId() {
        return id;
    }

    public String getMeetingNumber() {
        return meetingNumber;
    }

    public String getPassword() {
        return password;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CloudMeetingRoom that = (CloudMeetingRoom) o;

        // Null-safe checks: two nulls count as equal, while a null and a value do not.
        if (id != null ? !id.equals(that.id) : that.id != null) return false;
        if (meetingNumber != null ? !meetingNumber.equals(that.meetingNumber) : that.meetingNumber != null)
            return false;
        if (displayName != null ? !displayName.equals(that.displayName) : that.displayName != null)
            return false;
        return password != null ? password.equals(that.password) : that.password == null;
    }

    @Override
    public int hashCode() {
        // Combines the same four fields as equals with multiplier 31, so equal rooms hash alike; a
        // room with every field null hashes to 0.
        int result = id != null ? id.hashCode() : 0;
        result = 31 * result + (meetingNumber != null ? meetingNumber.hashCode() : 0);
        result = 31 * result + (displayName != null ? displayName.hashCode() : 0);
        result = 31 * result + (password != null ? password.hashCode() : 0);
        return result;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMeetingNumber(String meetingNumber) {
        this.meetingNumber = meetingNumber;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String toString() {
        // The password is always shown as six asterisks, whatever its value or length.
        return "DbAvailableCMR{" +
                "id='" + id + '\'' +
                ", meetingNumber='" + meetingNumber + '\'' +
                ", displayName='" + displayName + '\'' +
                ", password='******'"  +
                '}';
    }

    public static final Creator<CloudMeetingRoom> CREATOR=new Creator<CloudMeetingRoom>() {
        @Override public CloudMeetingRoom createFromParcel(Parcel source) {return (CloudMeetingRoom)source.readSerializable();}

        @Override public CloudMeetingRoom[] newArray(int size) {return new CloudMeetingRoom[size];}
    };

    @Override public void writeToParcel(Parcel dest, int flags) {dest.writeSerializable(this);}

    @Override public int describeContents() {return 0;}
}
