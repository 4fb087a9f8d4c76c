/*
 * ORMLite join row linking one UserProfile to one NemoCircle with an optional privacy flag, passed
 * between components as a Parcelable through Java serialization.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class UserNemoCircle implements Resource, Parcelable {

    /**
     * ORMLite names a foreign column after its field plus _id, so these strings match the user and
     * circle columns for use in queries.
     */
    public static final String USER_FIELD = "user_id";

    public static final String CIRCLE_FIELD = "circle_id";

    public static class Type {
        public static final int SOFT = 1;
        public static final int HARD = 2;
    }

    public static class Presence {
        public static final String OFFLINE = "OFFLINE";

        public static final String ONLINE = "ONLINE";

        public static final String DND = "DND";
    }

    private static final long serialVersionUID = -5758025033263811826L;

    /**
     * Assigned by the database on insert, so it stays 0 until the row is created.
     */
    @DatabaseField(generatedId = true)
    private long id;

    /**
     * Both foreign fields are non-null columns, so user and circle must be set before the row is
     * created; foreignAutoRefresh loads each full object when a row is read.
     */
    @DatabaseField(canBeNull = false, foreign = true, foreignAutoRefresh = true)
    private UserProfile user;

    @DatabaseField(canBeNull = false, foreign = true, foreignAutoRefresh = true)
    private NemoCircle circle;

    /**
     * A boxed Boolean, so a row can hold null as well as true and false.
     */
    @DatabaseField
    private Boolean privacy;

    public NemoCircle getCircle() {
        return circle;
    }

    @Override
    public long getId() {
        return id;
    }

    public Boolean getPrivacy() {
        return privacy;
    }

    public UserProfile getUser() {
        return user;
    }

    public void setCircle(NemoCircle circle) {
        this.circle = circle;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setPrivacy(Boolean privacy) {
        this.privacy = privacy;
    }

    public void setUser(UserProfile user) {
        this.user = user;
    }

    /**
     * Reads back the serialized object written by writeToParcel, including its user and circle.
     */
    public static final Parcelable.Creator<UserNemoCircle> CREATOR = new Parcelable.Creator<UserNemoCircle>() {
        public UserNemoCircle createFromParcel(Parcel p) {
            return (UserNemoCircle) p.readSerializable();
        }

        public UserNemoCircle[] newArray(int size) {
            return new UserNemoCircle[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

}
