package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A promotion shown in the user's own page while startTime <= now <= expireTime, stored by ORMLite
 * in its own table. startTime tells promotions apart when the read flag is carried over. It is
 * parcelled through Java serialization.
 */
@DatabaseTable
public class Promotion implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;

    @DatabaseField(id = true)
    private String id;
    @DatabaseField
    private String text;
    @DatabaseField
    private String thumbnail;
    @DatabaseField
    private String activityUrl;
    @DatabaseField
    private long startTime;
    @DatabaseField
    private long expireTime;
    @DatabaseField
    private boolean hasRead;

    public String getActivityUrl() {
        return activityUrl;
    }

    public String getId() {
        return id;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getText() {
        return text;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public boolean isHasRead() {
        return hasRead;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Parcelable.Creator<Promotion> CREATOR = new Parcelable.Creator<Promotion>() {
        @Override
        public Promotion createFromParcel(Parcel source) {
            return (Promotion) source.readSerializable();
        }

        @Override
        public Promotion[] newArray(int size) {
            return new Promotion[size];
        }
    };
}
