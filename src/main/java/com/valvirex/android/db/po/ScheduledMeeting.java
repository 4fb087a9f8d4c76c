/*
 * Persists one scheduled meeting as an ORMLite table row, holding its title, times, conference
 * number, type, read status and owner details. Columns take the Java field names, which the FIELD_
 * constants repeat for use in queries. Parceling passes the whole object through Java
 * serialization.
 */
package com.valvirex.android.db.po;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * ScheduledMeeting database object.
 *
 */
@DatabaseTable
public class ScheduledMeeting implements Serializable,Parcelable{
    /**
     * Primary key; no columnName is set, so the column is simply id.
     */
    @DatabaseField(id=true)
    private String id;
    @DatabaseField
    private String title;
    @DatabaseField
    private long startTime;
    @DatabaseField
    private long endTime;
    @DatabaseField
    private long createTime;
    @DatabaseField
    private String conferenceNumber;
    @DatabaseField
    private int type;
    /**
     * Starts at 0 for every newly created object, including those ORMLite creates before loading a
     * row.
     */
    @DatabaseField
    private int readStatus=0;
    @DatabaseField
    private String ownerName;
    @DatabaseField
    private String ownerAvatar;

    public String getConferenceNumber() {
        return conferenceNumber;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getId() {
        return id;
    }

    public String getOwnerAvatar() {
        return ownerAvatar;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public void setConferenceNumber(String conferenceNumber) {
        this.conferenceNumber = conferenceNumber;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOwnerAvatar(String ownerAvatar) {
        this.ownerAvatar = ownerAvatar;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Equal the field names createTime and readStatus because those annotations set no columnName;
     * rename both together.
     */
    public static final String FIELD_CREATETIME="createTime";

    public static final String FIELD_READSTATUS="readStatus";



    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the entire object with Java serialization rather than individual fields.
        dest.writeSerializable(this);
    }

    public static final Parcelable.Creator<ScheduledMeeting> CREATOR = new Parcelable.Creator<ScheduledMeeting>() {
        @Override
        public ScheduledMeeting createFromParcel(Parcel source) {
            // The cast holds because writeToParcel stored an object of this class.
            return (ScheduledMeeting)source.readSerializable();
        }

        @Override
        public ScheduledMeeting[] newArray(int size) {
            return new ScheduledMeeting[size];
        }
    };

}
