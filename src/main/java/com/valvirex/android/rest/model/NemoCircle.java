/*
 * Stores a circle as an ORMLite row that links one device and one managing profile, with eager
 * child collections of user and device memberships. When a circle is queried, ORMLite fills both
 * foreign objects and both collections. albumCover and unReadCount exist only in memory and in the
 * serialized form. Android parcelling runs through Java serialization of the whole object, so the
 * creator and writeToParcel must stay symmetric.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class NemoCircle implements Resource, Parcelable {

    /**
     * These match ORMLite's default column names for the foreign fields nemo and manager, which
     * add _id to the field name, so queries can filter on them.
     */
    public static final String DEVICE_FIELD = "nemo_id";
    public static final String MANAGER_FIELD = "manager_id";
    private static final long serialVersionUID = -5758025033263811826L;

    /**
     * Not annotated, so ORMLite neither stores nor loads it; it only travels through
     * serialization.
     */
    private String albumCover;

    /**
     * The primary key is supplied by the caller, not generated, so setId must be called before a
     * create.
     */
    @DatabaseField(id = true)
    private long id;
    /**
     * foreignAutoRefresh makes ORMLite fetch the whole device row when a circle is queried, not
     * just its id.
     */
    @DatabaseField(canBeNull = false, foreign = true, foreignAutoRefresh = true)
    private UserDevice nemo;

    @DatabaseField(canBeNull = false, foreign = true, foreignAutoRefresh = true)
    private UserProfile manager;

    /**
     * Eager, so the member rows are read together with the circle and kept sorted by user_id
     * ascending.
     */
    @ForeignCollectionField(eager = true, orderAscending = true, orderColumnName = "user_id")
    private ForeignCollection<UserNemoCircle> users;

    @ForeignCollectionField(eager = true, orderAscending = true, orderColumnName = "device_id")
    private ForeignCollection<DeviceNemoCircle> nemos;

    /**
     * Kept outside the table, so it is lost whenever a circle is reloaded from the database; it
     * starts at 0 on construction.
     */
    private int unReadCount = 0;

    public static final Parcelable.Creator<NemoCircle> CREATOR = new Parcelable.Creator<NemoCircle>() {
        @Override
        public NemoCircle createFromParcel(final Parcel source) {
            // Reverses writeToParcel: the cast holds only while writeToParcel keeps writing this
            // object itself.
            return (NemoCircle) source.readSerializable();
        }

        @Override
        public NemoCircle[] newArray(final int size) {
            return new NemoCircle[size];
        }
    };

    public String getAlbumCover() {
        return albumCover;
    }

    @Override
    public long getId() {
        return id;
    }

    public UserProfile getManager() {
        return manager;
    }

    public UserDevice getNemo() {
        return nemo;
    }

    public ForeignCollection<DeviceNemoCircle> getNemos() {
        return nemos;
    }

    public int getUnReadCount() {
        return unReadCount;
    }

    public ForeignCollection<UserNemoCircle> getUsers() {
        return users;
    }

    public void setAlbumCover(final String albumCover) {
        this.albumCover = albumCover;
    }

    public void setId(final long id) {
        this.id = id;
    }

    public void setManager(final UserProfile manager) {
        this.manager = manager;
    }

    public void setNemo(final UserDevice nemo) {
        this.nemo = nemo;
    }

    public void setNemos(final ForeignCollection<DeviceNemoCircle> nemos) {
        this.nemos = nemos;
    }

    public void setUnReadCount(final int unReadCount) {
        this.unReadCount = unReadCount;
    }

    public void setUsers(final ForeignCollection<UserNemoCircle> users) {
        this.users = users;
    }

    @Override
    public String toString() {
        return "NemoCircle [id=" + id + ", nemo=" + nemo + ", manager=" + manager + ", users=" + users + ", nemos="
                + nemos + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // writeSerializable accepts this only because the type is Serializable through Resource;
        // the whole graph is serialized, foreign objects included.
        dest.writeSerializable(this);
    }

    public static class Presence {

        /** Online status. */
        public static final String ONLINE = "ONLINE";
        /** Disconnected status. */
        public static final String OFFLINE = "OFFLINE";
        /** Do-not-disturb status. */
        public static final String DND = "DND";
    }
    
    public static class Type {
        
        public static final int SOFT = 1;
        
        public static final int HARD = 2;
        
    }
}
