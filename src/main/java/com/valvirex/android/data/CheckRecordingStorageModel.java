/*
 * Holds one flag telling whether cloud recording storage has space left, with Parcelable support
 * so it can be put into an Intent or Bundle.
 */
package com.valvirex.android.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * recording storage model: whether the cloud recording space has room left.
 */
public class CheckRecordingStorageModel implements Serializable, Parcelable {

    /**
     * There is no setter, so this keeps its default of false unless deserialization fills it; an
     * absent value therefore reads as "no space".
     */
    private boolean available;

    public boolean isAvailable() {
        return available;
    }

    @Override
    public String toString() {
        return "CheckRecordingStorageModel{" + "available=" + available + '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written as one Serializable, as CheckRecordingPermissionModel is; CREATOR reads it back.
        dest.writeSerializable(this);
    }

    /**
     * createFromParcel casts whatever readSerializable returns. The parcel must therefore have
     * been written by writeToParcel above, or the cast fails.
     */
    public static final Creator<CheckRecordingStorageModel> CREATOR = new Creator<CheckRecordingStorageModel>() {
        @Override
        public CheckRecordingStorageModel createFromParcel(Parcel source) {
            return (CheckRecordingStorageModel) source.readSerializable();
        }

        @Override
        public CheckRecordingStorageModel[] newArray(int size) {
            return new CheckRecordingStorageModel[size];
        }
    };
}
