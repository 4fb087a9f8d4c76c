/*
 * Summarizes one family album per device: its device id, the device's display name, the album
 * cover and an unread count. It is Parcelable by writing itself whole through Java serialization
 * under a fixed serialVersionUID, and CREATOR reads it back with a cast.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class FamilyAlbum implements Serializable, Parcelable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after compatible class changes,
     * such as adding a field.
     */
    private static final long serialVersionUID = 4454240816980492577L;

    private long deviceId;
    /*deviceName*/
    private String deviceDisplayName;
    /*albumCoverUrl*/
    private String albumCover;
    /**
     * A primitive int, so an album with no unread items and one whose count was never set both
     * read as 0.
     */
    private int unReadCount;

    public String getAlbumCover() {
        return albumCover;
    }

    public String getDeviceDisplayName() {
        return deviceDisplayName;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public void setAlbumCover(String albumCover) {
        this.albumCover = albumCover;
    }

    public void setDeviceDisplayName(String deviceDisplayName) {
        this.deviceDisplayName = deviceDisplayName;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public void setUnReadCount(int unReadCount) {
        this.unReadCount = unReadCount;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Parcelable.Creator<FamilyAlbum> CREATOR = new Parcelable.Creator<FamilyAlbum>() {
        public FamilyAlbum createFromParcel(Parcel in) {
            // Pairs with writeToParcel: readSerializable returns the stored object, then the cast
            // restores its type.
            return (FamilyAlbum) in.readSerializable();
        }

        public FamilyAlbum[] newArray(int size) {
            return new FamilyAlbum[size];
        }
    };
}
