/*
 * ORMLite entity for one album notification record. recordid is the primary key, and the album's
 * items load eagerly as a foreign collection whenever an Album is queried. Like the other models,
 * it parcels itself by Java serialization. The static *_FIELD strings repeat the annotated field
 * names so that queries can refer to those columns by constant.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.dao.ForeignCollection;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.field.ForeignCollectionField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class Album implements Serializable, Parcelable {
    /**
     * A fixed serial id keeps previously serialized instances readable after compatible changes to
     * the class.
     */
    private static final long serialVersionUID = -2478736019232610647L;

    private final String Channel_App = "app";
    private final String Channel_Weixin = "weixin";

    /**
     * Primary key, so saving another Album with the same recordid addresses the same row.
     */
    @DatabaseField(id = true)
    private String recordid;
    @DatabaseField
    private long count;
    @DatabaseField
    private long timestamp;
    @DatabaseField
    private String channel;
    @DatabaseField
    private long operator;
    @DatabaseField
    private long nemoid;
    /**
     * Local read flag. AlbumDataBuilder never sets it, so albums built from notifications start
     * unread.
     */
    @DatabaseField
    private boolean hasRead;

    /**
     * eager = true makes ORMLite fetch all AlbumItem rows that point to this album together with
     * the album itself.
     */
    @ForeignCollectionField(eager = true)
    private ForeignCollection<AlbumItem> items;

    public String getChannel() {
        return channel;
    }

    public long getCount() {
        return count;
    }

    public ForeignCollection<AlbumItem> getItems() {
        return items;
    }

    public long getNemoid() {
        return nemoid;
    }

    public long getOperator() {
        return operator;
    }

    public String getRecordid() {
        return recordid;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public boolean isHasRead() {
        return hasRead;
    }



    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    public void setItems(ForeignCollection<AlbumItem> items) {
        this.items = items;
    }

    public void setNemoid(long nemoid) {
        this.nemoid = nemoid;
    }

    public void setOperator(long operator) {
        this.operator = operator;
    }

    public void setRecordid(String recordid) {
        this.recordid = recordid;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Parcelable.Creator<Album> CREATOR = new Parcelable.Creator<Album>() {
        public Album createFromParcel(Parcel source) {
            return (Album) source.readSerializable();
        }

        public Album[] newArray(int size) {
            return new Album[size];
        }
    };

    /**
     * These constants name the same columns as the annotated fields above, so renaming a field
     * means changing its constant too.
     */
    public final static String RECORDID_FIELD = "recordid";
    public final static String OPERATE_FIELD = "operator";
    public final static String NEMOID_FIELD = "nemoid";
    public final static String TIMESTAMP_FIELD = "timestamp";
    public final static String HASREAD_FIELD = "hasRead";
}
