/*
 * Carries six string identifiers and a display name for one entry, and passes them between Android
 * components as a Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel
 * constructor reads them back in exactly that order, so the two must always be changed together.
 * The platform calls CREATOR to rebuild single instances and arrays from a Parcel. The getters and
 * setters do no checking, so any field may be null, both before and after parcelling.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

public class IpcFormListData implements Parcelable {

    private String playbackID;
    private String platformID;
    private String deviceID;
    private String shuttleID;
    private String enterpriseID;
    private String displayName;
    private String extPlatformID;

    public String getDeviceID() {
        return deviceID;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEnterpriseID() {
        return enterpriseID;
    }

    public String getExtPlatformID() {
        return extPlatformID;
    }

    public String getPlatformID() {
        return platformID;
    }

    public String getPlaybackID() {
        return playbackID;
    }

    public String getShuttleID() {
        return shuttleID;
    }

    public void setDeviceID(String deviceID) {
        this.deviceID = deviceID;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEnterpriseID(String enterpriseID) {
        this.enterpriseID = enterpriseID;
    }

    public void setExtPlatformID(String extPlatformID) {
        this.extPlatformID = extPlatformID;
    }

    public void setPlatformID(String platformID) {
        this.platformID = platformID;
    }

    public void setPlaybackID(String playbackID) {
        this.playbackID = playbackID;
    }

    public void setShuttleID(String shuttleID) {
        this.shuttleID = shuttleID;
    }

    @Override
    public String toString() {
        // Each field is wrapped in single quotes, so a null field prints as 'null' and an empty
        // one as ''. This lets the two cases be told apart in logs.
        return "IpcFormListData{" +
                "playbackID='" + playbackID + '\'' +
                ", platformID='" + platformID + '\'' +
                ", deviceID='" + deviceID + '\'' +
                ", shuttleID='" + shuttleID + '\'' +
                ", enterpriseID='" + enterpriseID + '\'' +
                ", displayName='" + displayName + '\'' +
                ", extPlatformID='" + extPlatformID + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // Returning 0 declares that the parcel holds no file descriptors or other special objects.
        // That is true here, because only strings are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The seven writes below form the wire format. The string at each position must match the
        // read at the same position in the Parcel constructor. Inserting or reordering one line
        // without the other shifts every later value into the wrong field, and no error is raised.
        dest.writeString(this.playbackID);
        dest.writeString(this.platformID);
        dest.writeString(this.deviceID);
        dest.writeString(this.shuttleID);
        dest.writeString(this.enterpriseID);
        dest.writeString(this.displayName);
        dest.writeString(this.extPlatformID);
    }

    /**
     * Leaves every field null. Values are filled in afterwards through the setters.
     */
    public IpcFormListData() {
    }

    /**
     * Reads playbackID through extPlatformID in the same order writeToParcel wrote them. It is
     * protected, so code outside the class and its package rebuilds instances through CREATOR.
     */
    protected IpcFormListData(Parcel in) {
        this.playbackID = in.readString();
        this.platformID = in.readString();
        this.deviceID = in.readString();
        this.shuttleID = in.readString();
        this.enterpriseID = in.readString();
        this.displayName = in.readString();
        this.extPlatformID = in.readString();
    }

    /**
     * The Parcel framework finds this field by its exact name CREATOR, which must be public static
     * final. Renaming it breaks unparcelling.
     */
    public static final Parcelable.Creator<IpcFormListData> CREATOR = new Parcelable.Creator<IpcFormListData>() {
        @Override
        public IpcFormListData createFromParcel(Parcel source) {
            return new IpcFormListData(source);
        }

        @Override
        public IpcFormListData[] newArray(int size) {
            // Returns an array of the requested size whose slots are all null. The framework fills
            // them itself.
            return new IpcFormListData[size];
        }
    };
}
