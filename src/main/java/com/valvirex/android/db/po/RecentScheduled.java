/*
 * Persists one recently scheduled meeting, with title, start, end and creation times and a
 * conference number, as an ORMLite table row. The COLUMNNAME_ constants supply the column names
 * and every field is accessed through its getter and setter. Parceling sends the whole object
 * through Java serialization.
 */
package com.valvirex.android.db.po;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * No constructor is declared, so Java supplies the public no-arg one that ORMLite uses to create
 * objects for rows.
 */
@DatabaseTable
public class RecentScheduled implements Serializable,Parcelable{

    public static final String COLUMNNAME_ID = "id";
    public static final String COLUMNNAME_TITLE = "title";
    public static final String COLUMNNAME_STARTTIME = "startTime";
    public static final String COLUMNNAME_ENDTIME = "endTime";
    public static final String COLUMNNAME_CREATETIME = "createTime";
    public static final String COLUMNNAME_CONFERENCENUMBER = "conferenceNumber";
    public static final String COLUMNNAME_SCHEDULEDEVENTID = "scheduledEventId";
    /**
     * Primary key; useGetSet=true routes ORMLite through getId and setId, as it does for every
     * persisted field here.
     */
    @DatabaseField(columnName = COLUMNNAME_ID, id = true,useGetSet=true)
    private String id;
    @DatabaseField(columnName = COLUMNNAME_TITLE,useGetSet=true)
    private String title;
    /**
     * The three time values are plain longs with no unit enforced here, and default to 0 until
     * set.
     */
    @DatabaseField(columnName = COLUMNNAME_STARTTIME,useGetSet=true)
    private long startTime;
    @DatabaseField(columnName = COLUMNNAME_ENDTIME,useGetSet=true)
    private long endTime;
    @DatabaseField(columnName = COLUMNNAME_CREATETIME,useGetSet=true)
    private long createTime;
    @DatabaseField(columnName = COLUMNNAME_CONFERENCENUMBER,useGetSet=true)
    private String conferenceNumber;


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

    public long getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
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

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Serializes the whole object, so any non-transient field added later is carried without
        // changes here.
        dest.writeSerializable(this);
    }

    public static final Parcelable.Creator<RecentScheduled> CREATOR = new Parcelable.Creator<RecentScheduled>() {
        @Override
        public RecentScheduled createFromParcel(Parcel source) {
            // The cast matches the class written by writeToParcel.
            return (RecentScheduled)source.readSerializable();
        }

        @Override
        public RecentScheduled[] newArray(int size) {
            return new RecentScheduled[size];
        }
    };
}
