/*
 * Carries the result of a recording permission check: an authorize flag and a recording URL. It
 * passes through a Parcel by writing itself as one Serializable and reading itself back with a
 * cast.
 */
package com.valvirex.android.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * recording permission model.
 *
 */
public class CheckRecordingPermissionModel implements Serializable, Parcelable {

    /**
     * Defaults to false, and recordingUrl to null, until set; a model never filled in returns
     * false from isAuthorize.
     */
    private boolean authorize;

    private String recordingUrl;

    public String getRecordingUrl() {
        return recordingUrl;
    }

    public boolean isAuthorize() {
        return authorize;
    }

    public void setAuthorize(boolean authorize) {
        this.authorize = authorize;
    }

    public void setRecordingUrl(String recordingUrl) {
        this.recordingUrl = recordingUrl;
    }

    @Override
    public String toString() {
        return "CheckRecordingPermissionModel{" +
                "authorize=" + authorize +
                ", recordingUrl='" + recordingUrl + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Both fields go out together through Java serialization. createFromParcel must read them
        // back with readSerializable at the same position in the parcel.
        dest.writeSerializable(this);
    }

    public static final Creator<CheckRecordingPermissionModel> CREATOR = new Creator<CheckRecordingPermissionModel>() {
        @Override
        public CheckRecordingPermissionModel createFromParcel(Parcel source) {
            return (CheckRecordingPermissionModel) source.readSerializable();
        }

        @Override
        public CheckRecordingPermissionModel[] newArray(int size) {
            return new CheckRecordingPermissionModel[size];
        }
    };
}
