package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A device found by its number: the device, its circle and the circle's admin. It is passed to
 * the detail screens as a Parcelable through Java serialization.
 */
public class SimpleNemoInfo implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;

    private long deviceId;
    private String nemoNumber;
    private String nemoAvatar;
    private String circleName;
    private String admin;
    private String adminPicture;
    /**
     * Set on this side, not by the server: whether the device is already in one of the user's
     * circles, and whether the search came from the dial pad.
     */
    private boolean existInMyNemoCircle;
    private boolean fromDail;

    public String getAdmin() {
        return admin;
    }

    public String getAdminPicture() {
        return adminPicture;
    }

    public String getCircleName() {
        return circleName;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public String getNemoAvatar() {
        return nemoAvatar;
    }

    public String getNemoNumber() {
        return nemoNumber;
    }

    public boolean isExistInMyNemoCircle() {
        return existInMyNemoCircle;
    }

    public void setExistInMyNemoCircle(boolean existInMyNemoCircle) {
        this.existInMyNemoCircle = existInMyNemoCircle;
    }

    public void setFromDail(boolean fromDail) {
        this.fromDail = fromDail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Parcelable.Creator<SimpleNemoInfo> CREATOR = new Parcelable.Creator<SimpleNemoInfo>() {
        @Override
        public SimpleNemoInfo createFromParcel(Parcel source) {
            return (SimpleNemoInfo) source.readSerializable();
        }

        @Override
        public SimpleNemoInfo[] newArray(int size) {
            return new SimpleNemoInfo[size];
        }
    };
}
