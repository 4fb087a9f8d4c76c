/*
 * Holds one video folder entry, either a folder or a video with duration, thumbnail, sharing flag
 * and crypto key, as an ORMLite row and as a Parcelable or Serializable value. Only the first six
 * columns set useGetSet, so ORMLite goes through their getters and setters, while it reads and
 * writes the remaining fields directly. writeToParcel and the Parcel constructor must stay in
 * step, field by field, for instances to survive being passed between components.
 */
package com.valvirex.android.db.po;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class XyVideoFolderData implements Serializable,Parcelable {

    /**
     * The field annotations below take their column names from these constants, so changing a
     * value moves that field to a different column.
     */
    public static final String COLUMNNAME_ID = "id";
    public static final String COLUMNNAME_NAME = "displayName";
    public static final String COLUMNNAME_FOLDERID = "folderId";
    public static final String COLUMNNAME_TIMESTAMP = "enterpriseShareCenterId";
    public static final String COLUMNNAME_OPERATOR = "authorName";
    public static final String COLUMNNAME_DIR = "dir";
    public static final String COLUMNNAME_SHARED = "shared";
    public static final String COLUMNNAME_PUBLICID = "publicID";
    public static final String COLUMNNAME_THUMBNAIL = "thumbnail";
    public static final String COLUMNNAME_FAVORITEDID = "favoriteId";
    public static final String COLUMNNAME_FAVORITEVODID = "favoriteVodId";
    public static final String COLUMNNAME_DURATION = "vodDuration";
    public static final String COLUMNNAME_CRYPTOKEY = "cryptoKey";
    public static final String COLUMNNAME_AUTHOR = "author";
    public static final String COLUMNNAME_TYPE = "type";
    public static final String COLUMNNAME_AUTHORTYPE = "authorType";
    public static final String COLUMNNAME_PLAYERURL = "playerUrl";
    public static final String COLUMNNAME_SHARESCOP = "shareScope";
    public static final String COLUMNNAME_CREATETIME = "createTime";

    /**
     * As the primary key, id identifies a row, so two entries with the same id cannot both be
     * stored.
     */
    @DatabaseField(columnName = COLUMNNAME_ID, useGetSet = true, id = true)
    private String id;
    @DatabaseField(columnName = COLUMNNAME_NAME, useGetSet = true)
    private String displayName;
    /**
     * folderId through timestamp set useGetSet, so the matching getter and setter names must stay
     * in step with these fields.
     */
    @DatabaseField(columnName = COLUMNNAME_FOLDERID, useGetSet = true)
    private long folderId;
    @DatabaseField(columnName = COLUMNNAME_DURATION, useGetSet = true)
    private long duration;
    @DatabaseField(columnName = COLUMNNAME_OPERATOR, useGetSet = true)
    private long operator;
    @DatabaseField(columnName = COLUMNNAME_TIMESTAMP, useGetSet = true)
    private long timestamp;
    /**
     * From dir onward no column sets useGetSet, so ORMLite reads and writes these fields directly
     * and their accessors are not involved in persistence.
     */
    @DatabaseField(columnName = COLUMNNAME_DIR)
    private boolean dir;
    @DatabaseField(columnName = COLUMNNAME_SHARED)
    private boolean shared;
    @DatabaseField(columnName = COLUMNNAME_PUBLICID)
    private String publicID;
    @DatabaseField(columnName = COLUMNNAME_THUMBNAIL)
    private String thumbnailUrl;
    @DatabaseField(columnName = COLUMNNAME_FAVORITEDID)
    private long favoriteId;

    @DatabaseField(columnName = COLUMNNAME_CRYPTOKEY)
    private String cryptoKey;
    @DatabaseField(columnName = COLUMNNAME_AUTHOR)
    private long author;
    @DatabaseField(columnName = COLUMNNAME_TYPE)
    private int type;
    /**
     * ORMLite creates loaded objects through this no-argument constructor before it sets any
     * column, so the constructor must remain available.
     */
    public XyVideoFolderData() {

    }


    public long getAuthor() {
        return author;
    }

    public String getCryptoKey() {
        return cryptoKey;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getDuration() {
        return duration;
    }

    public long getFavoriteId() {
        return favoriteId;
    }

    public long getFolderId() {
        return folderId;
    }

    public String getId() {
        return id;
    }

    public long getOperator() {
        return operator;
    }

    public String getPublicID() {
        return publicID;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getType() {
        return type;
    }

    public boolean isDir() {
        return dir;
    }

    public boolean isShared() {
        return shared;
    }

    public void setAuthor(long author) {
        this.author = author;
    }

    public void setCryptoKey(String cryptoKey) {
        this.cryptoKey = cryptoKey;
    }

    public void setDir(boolean dir) {
        this.dir = dir;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFavoriteId(long favoriteId) {
        this.favoriteId = favoriteId;
    }

    public void setFolderId(long folderId) {
        this.folderId = folderId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOperator(long operator) {
        this.operator = operator;
    }

    public void setPublicID(String publicID) {
        this.publicID = publicID;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Returns 0 because nothing written to the parcel is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 14 values: two strings, four longs, two bytes, two strings, a long, a string, a
        // long and an int. The constructor below must consume them in this same sequence.
        dest.writeString(this.id);
        dest.writeString(this.displayName);
        dest.writeLong(this.folderId);
        dest.writeLong(this.duration);
        dest.writeLong(this.operator);
        dest.writeLong(this.timestamp);
        // dir and shared are each sent as one byte, 1 for true and 0 for false.
        dest.writeByte(this.dir ? (byte) 1 : (byte) 0);
        dest.writeByte(this.shared ? (byte) 1 : (byte) 0);
        dest.writeString(this.publicID);
        dest.writeString(this.thumbnailUrl);
        dest.writeLong(this.favoriteId);
        dest.writeString(this.cryptoKey);
        dest.writeLong(this.author);
        dest.writeInt(this.type);
    }

    /**
     * Reads the values in writeToParcel's order. A nonzero byte becomes true, and a String that
     * was null when written reads back as null.
     */
    protected XyVideoFolderData(Parcel in) {
        this.id = in.readString();
        this.displayName = in.readString();
        this.folderId = in.readLong();
        this.duration = in.readLong();
        this.operator = in.readLong();
        this.timestamp = in.readLong();
        this.dir = in.readByte() != 0;
        this.shared = in.readByte() != 0;
        this.publicID = in.readString();
        this.thumbnailUrl = in.readString();
        this.favoriteId = in.readLong();
        this.cryptoKey = in.readString();
        this.author = in.readLong();
        this.type = in.readInt();
    }

    /**
     * Android finds this field by the name CREATOR when it unmarshals the type. createFromParcel
     * delegates to the protected Parcel constructor.
     */
    public static final Parcelable.Creator<XyVideoFolderData> CREATOR = new Parcelable.Creator<XyVideoFolderData>() {
        @Override
        public XyVideoFolderData createFromParcel(Parcel source) {
            return new XyVideoFolderData(source);
        }

        @Override
        public XyVideoFolderData[] newArray(int size) {
            // Allocates an array whose slots are all null until the caller fills them.
            return new XyVideoFolderData[size];
        }
    };
}
