/*
 * Result of a recording-permission check holding an authorize flag and a recording URL. It is
 * Parcelable by wrapping Java serialization, so the whole object is written to and read from a
 * Parcel as one serialized value.
 */
package com.dalralia.call.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 录制权限检查结果
 */
public class CheckRecordingPermissionResponse implements Serializable, Parcelable {

    private boolean authorize;   // 是否允许录制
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
        // The label printed is "CheckRecordingPermissionModel", not the class name.
        return "CheckRecordingPermissionModel{" + "authorize=" + authorize + ", recordingUrl='" + recordingUrl
                + '\'' + '}';
    }

    public static final Creator<CheckRecordingPermissionResponse> CREATOR =
            new Creator<CheckRecordingPermissionResponse>() {
                @Override
                public CheckRecordingPermissionResponse createFromParcel(Parcel source) {
                    // Reads back the object written by writeSerializable and casts it, so a Parcel
                    // holding any other serialized type fails with ClassCastException.
                    return (CheckRecordingPermissionResponse) source.readSerializable();
                }

                @Override
                public CheckRecordingPermissionResponse[] newArray(int size) {
                    return new CheckRecordingPermissionResponse[size];
                }
            };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Parcels this object through Java serialization, so every non-transient field is included
        // automatically and no field order has to be kept in step with the reader.
        dest.writeSerializable(this);
    }
}
