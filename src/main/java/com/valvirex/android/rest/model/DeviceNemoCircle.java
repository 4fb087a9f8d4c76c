/*
 * ORMLite-mapped link row that joins one UserDevice to one NemoCircle, with a privacy flag, an
 * admin display name and a number. Both foreign fields are non-null columns and are refreshed from
 * their own tables when a row is read. The object also moves between Android components as a
 * Parcelable: it writes itself whole through Java serialization and is read back with a cast in
 * CREATOR. Every object it references must therefore be serializable too.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class DeviceNemoCircle implements Resource, Parcelable {

    private static final long serialVersionUID = -5758025033263811826L;

    /**
     * These names match ORMLite's default naming of a foreign column as the field name plus _id,
     * so queries can filter on the device or circle id by these constants.
     */
    public static final String     DEVICE_FIELD = "device_id";
    public static final String     CIRCLE_FIELD = "circle_id";

    /**
     * Plain int constants; the nested class only groups them under one name.
     */
    public static class Type {
        public static final int SOFT = 1;
        public static final int HARD = 2;
    }
    
    /**
     * Presence states as string codes: online, offline and do-not-disturb.
     */
    public static class Presence {
        public static final String ONLINE  = "ONLINE";
        public static final String OFFLINE = "OFFLINE";
        public static final String DND     = "DND";
    }
    
    /**
     * The database assigns this primary key on insert, so it stays 0 on a new object until the row
     * is created.
     */
    @DatabaseField(generatedId = true)
    private long         id;
    /**
     * foreignAutoRefresh makes a query load the full UserDevice rather than only its id.
     * canBeNull=false makes the column NOT NULL, so an insert without a device fails.
     */
    @DatabaseField(canBeNull = false, foreign = true, foreignAutoRefresh = true)
    private UserDevice   device;
    @DatabaseField(canBeNull = false, foreign = true, foreignAutoRefresh = true)
    private NemoCircle   circle;
    /**
     * A boxed Boolean lets a row store null as distinct from false.
     */
    @DatabaseField
    private Boolean      privacy;

    @DatabaseField
    private String adminDisplayName;

    @DatabaseField
    private String nemoNumber;

    public String getAdminDisplayName() {
        return adminDisplayName;
    }

    public NemoCircle getCircle() {
        return circle;
    }

    public UserDevice getDevice() {
        return device;
    }

    @Override
    public long getId() {
        return id;
    }

    public String getNemoNumber() {
        return nemoNumber;
    }

    public Boolean getPrivacy() {
        return privacy;
    }

    public void setAdminDisplayName(String adminDisplayName) {
        this.adminDisplayName = adminDisplayName;
    }

    public void setCircle(NemoCircle circle) {
        this.circle = circle;
    }

    public void setDevice(UserDevice device) {
        this.device = device;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNemoNumber(String nemoNumber) {
        this.nemoNumber = nemoNumber;
    }

    public void setPrivacy(Boolean privacy) {
        this.privacy = privacy;
    }

    public static final Parcelable.Creator<DeviceNemoCircle> CREATOR = new Parcelable.Creator<DeviceNemoCircle>() {
        public DeviceNemoCircle createFromParcel(Parcel in) {
            // Mirror of writeToParcel: reads the serialized object and casts it back.
            return (DeviceNemoCircle) in.readSerializable();
        }

        public DeviceNemoCircle[] newArray(int size) {
            return new DeviceNemoCircle[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    @Override
    public String toString() {
        // adminDisplayName and nemoNumber are left out of this string.
        return "DeviceNemoCircle [id=" + id + ", device=" + device + ", circle=" + circle + ", privacy=" + privacy
            + "]";
    }


}
