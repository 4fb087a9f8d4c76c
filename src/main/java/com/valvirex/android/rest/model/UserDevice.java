/*
 * Describes one device bound to a user profile, stored as an ORMLite table row and passed between
 * Android components as a Parcelable. Most state is plain fields behind getters and setters. The
 * exception is type, which ORMLite writes through setType, so the derived deviceType follows it
 * whenever a row is loaded. Parcelling does not write fields one by one: writeToParcel hands the
 * whole object to Java serialization and CREATOR reads it back. The parcel therefore carries
 * whatever serialization writes for the object, not only the database columns.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import io.jalrovik.rtc.internal.model.RemoteType;

import java.io.Serializable;

@DatabaseTable
public class UserDevice implements Resource, Parcelable, Serializable {

    /**
     * These strings match the Java field names, which ORMLite uses as column names by default, so
     * they can be passed to query builders; renaming a field leaves its constant pointing at
     * nothing.
     */
    public static final String USERPROFILEID_FIELD = "userProfileID";

    public static final String NEMO_NUMBER_FIELD = "nemoNumber";

    public static final String TYPE_FIELD = "type";

    public static final String PRIVILEGE_FIELD = "privilege";

    public static final String SEEN_DEVICE_FIELD = "seenDevice";

    public static final String AVATAR_FIELD = "avatar";

    /**
     * Values for the type field; setType maps the same int to a RemoteType.
     */
    public static class Type {
        public static final int SOFT = 1;
        public static final int HARD = 2;
    }

    /**
     * String values kept in the presence field; setPresence accepts any string, so nothing
     * restricts presence to this list.
     */
    public static class Presence {

        public static final String OFFLINE = "OFFLINE";

        public static final String ONLINE = "ONLINE";

        public static final String BUSY = "BUSY";

        public static final String DND = "DND";

        public static final String EXPIRED = "EXPIRED";

        public static final String LOCAL_RECORDING = "LOCAL_RECORDING";

        public static final String ENPERTISE_MODE = "ENPERTISE_MODE";

    }

    /**
     * Kept fixed so that objects serialized into a parcel still deserialize after compatible class
     * changes; changing it makes earlier serialized forms unreadable.
     */
    private static final long serialVersionUID = -5758025033263811826L;

    /**
     * Marked id rather than generatedId, so the database does not assign it and the value must be
     * set before the row is created.
     */
    @DatabaseField(id = true)
    private long id;

    /**
     * useGetSet makes ORMLite store and load this column through getType and setType, which is
     * what keeps deviceType filled for rows read from the database.
     */
    @DatabaseField(useGetSet = true)
    private int type;

    @DatabaseField
    private long userProfileID;

    @DatabaseField
    private String displayName;

    @DatabaseField
    private String deviceSN;

    @DatabaseField
    private long expirationTime;

    @DatabaseField
    private int privilege;

    @DatabaseField
    private String presence;

    @DatabaseField
    private boolean seenDevice;

    /**
     * Stored as the foreign Config's id; foreignAutoRefresh makes ORMLite load the full Config
     * when a device is read, and the column may be null when no config is attached.
     */
    @DatabaseField(canBeNull = true, foreign = true, foreignAutoRefresh = true)
    private Config config;

    @DatabaseField
    private String nemoNumber;

    @DatabaseField
    private long bindTime;

    /**
     * Starts as an empty string, so a new device returns a non-null avatar until setAvatar is
     * given null.
     */
    @DatabaseField
    private String avatar = "";

    @DatabaseField
    private String securityKey;

    // Derived from type in setType
    private RemoteType deviceType;

    /**
     * Neither isPublicNemo nor deviceType has a DatabaseField annotation, so neither is written to
     * the table; isPublicNemo is false for any device loaded from it.
     */
    private boolean isPublicNemo;

    public String getAvatar() {
        return avatar;
    }

    public long getBindTime() {
        return bindTime;
    }

    public Config getConfig() {
        return config;
    }

    public String getDeviceSN() {
        return deviceSN;
    }

    public RemoteType getDeviceType() {
        return deviceType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getExpirationTime() {
        return expirationTime;
    }

    @Override
    public long getId() {
        return id;
    }

    public String getNemoNumber() {
        return nemoNumber;
    }

    public String getPresence() {
        return presence;
    }

    public int getPrivilege() {
        return privilege;
    }

    public String getSecurityKey() {
        return securityKey;
    }

    public int getType() {
        return type;
    }

    public long getUserProfileID() {
        return userProfileID;
    }

    public boolean isPublicNemo() {
        return isPublicNemo;
    }

    public boolean isSeenDevice() {
        return seenDevice;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBindTime(long bindTime) {
        this.bindTime = bindTime;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    /**
     * Changes deviceType alone; type keeps its old value, and the next setType call replaces what
     * is set here.
     */
    public void setDeviceType(RemoteType deviceType) {
        this.deviceType = deviceType;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNemoNumber(String nemoNumber) {
        this.nemoNumber = nemoNumber;
    }

    public void setPresence(String presence) {
        this.presence = presence;
    }

    public void setPrivilege(int privilege) {
        this.privilege = privilege;
    }

    public void setPublicNemo(boolean isPublicNemo) {
        this.isPublicNemo = isPublicNemo;
    }

    public void setSecurityKey(String securityKey) {
        this.securityKey = securityKey;
    }

    public void setSeenDevice(boolean seenDevice) {
        this.seenDevice = seenDevice;
    }

    /**
     * Keeps both views of the device type in step: the raw int used for storage and the RemoteType
     * returned by getDeviceType. Code that needs deviceType filled should go through this method
     * rather than only setDeviceType.
     */
    public void setType(int type) {
        this.type = type;
        this.deviceType = RemoteType.valueOf(type);

    }

    public void setUserProfileID(long userProfileID) {
        this.userProfileID = userProfileID;
    }

    @Override
    public String toString() {
        // Labels the output NetUserDevice and leaves out securityKey, deviceType and isPublicNemo.
        return "NetUserDevice [id=" + id + ", type=" + type + ", userProfileID=" + userProfileID + ", displayName="
                + displayName + ", deviceSN=" + deviceSN + ", expirationTime=" + expirationTime + ", privilege="
                + privilege + ", presence=" + presence + ", seenDevice=" + seenDevice + ", config=" + config
                + ", nemoNumber=" + nemoNumber + ", bindTime=" + bindTime + ", avatar=" + avatar + "]";
    }

    /**
     * Rebuilds the device from the serialized form written by writeToParcel; the cast depends on
     * that pairing, so both sides must keep using writeSerializable and readSerializable.
     */
    public static final Parcelable.Creator<UserDevice> CREATOR = new Parcelable.Creator<UserDevice>() {
        public UserDevice createFromParcel(Parcel p) {
            return (UserDevice) p.readSerializable();
        }

        public UserDevice[] newArray(int size) {
            return new UserDevice[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    /**
     * Zero because the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

}
