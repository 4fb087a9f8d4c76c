/*
 * Describes one entry of a folder listing, such as a directory or a video item, as an ORMLite
 * table row. The COLUMNNAME_ constants give the column names that the annotations use, and the
 * first four persisted fields are reached through their getters and setters while the rest are
 * accessed directly. Parceling is hand-written: writeToParcel and the Parcel constructor handle
 * the same fields in the same fixed order, which CREATOR relies on to rebuild an object on the
 * receiving side.
 */
package com.valvirex.android.db.po;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class MyFolderData implements Serializable, Parcelable {

    /**
     * Shared column-name strings; each annotation below passes one as columnName, so the Java
     * field name and the stored column name can differ, as with thumbnailUrl stored under
     * thumbnail.
     */
    public static final String COLUMNNAME_ID = "id";
    public static final String COLUMNNAME_NAME = "displayName";
    public static final String COLUMNNAME_FOLDERID = "folderId";
    public static final String COLUMNNAME_DIR = "dir";
    public static final String COLUMNNAME_DURATION = "vodDuration";
    public static final String COLUMNNAME_TIMESTAMP = "enterpriseShareCenterId";
    public static final String COLUMNNAME_OPERATOR = "authorName";
    public static final String COLUMNNAME_SHARED = "shared";
    public static final String COLUMNNAME_PUBLICID = "publicID";
    public static final String COLUMNNAME_THUMBNAIL = "thumbnail";
    public static final String COLUMNNAME_PLAYERURL = "playerUrl";
    public static final String COLUMNNAME_FAVORITEDID = "favoriteId";
    public static final String COLUMNNAME_FAVORITEVODID = "favoriteVodId";
    public static final String COLUMNNAME_CRYPTOKEY = "cryptoKey";
    public static final String COLUMNNAME_SHARESCOP = "shareScope";
    public static final String COLUMNNAME_AUTHOR = "author";
    public static final String COLUMNNAME_AUTHORTYPE = "authorType";
    public static final String COLUMNNAME_CREATETIME = "createTime";
    public static final String COLUMNNAME_TYPE = "type";

    /**
     * Primary key; useGetSet=true makes ORMLite go through getId and setId instead of touching the
     * field, so those accessors must keep their names and types.
     */
    @DatabaseField(columnName = COLUMNNAME_ID, id = true, useGetSet = true)
    private String id;

    // means display name.
    @DatabaseField(columnName = COLUMNNAME_NAME, useGetSet = true)
    private String displayName;

    /**
     * Also accessed through getFolderId and setFolderId because of useGetSet.
     */
    @DatabaseField(columnName = COLUMNNAME_FOLDERID, useGetSet = true)
    private long folderId;
    // vodDuration
    @DatabaseField(columnName = COLUMNNAME_DURATION, useGetSet = true)
    private long duration;
    @DatabaseField(columnName = COLUMNNAME_TIMESTAMP, useGetSet = true)
    private long timestamp;
    // authorName
    @DatabaseField(columnName = COLUMNNAME_OPERATOR, useGetSet = true)
    private long operator;
    /**
     * From here on useGetSet is not set, so ORMLite reads and writes these fields by reflection
     * directly.
     */
    @DatabaseField(columnName=COLUMNNAME_DIR)
    private boolean dir;
    @DatabaseField(columnName=COLUMNNAME_SHARED)
    private boolean shared;

    @DatabaseField(columnName=COLUMNNAME_PUBLICID)
    private String publicID;
    @DatabaseField(columnName=COLUMNNAME_THUMBNAIL)
    private String thumbnailUrl;
    /**
     * Stored as a long; 0 when never set.
     */
    @DatabaseField(columnName=COLUMNNAME_FAVORITEDID)
    private long favoriteId;
    @DatabaseField(columnName=COLUMNNAME_CRYPTOKEY)
    private String cryptoKey;
    @DatabaseField(columnName=COLUMNNAME_AUTHOR)
    private long author;
    @DatabaseField(columnName=COLUMNNAME_TYPE)
    private int type;

    /**
     * No-arg constructor that ORMLite needs to create objects for rows before filling them.
     */
    public MyFolderData(){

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

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters: the Parcel constructor must read these fields in exactly this sequence
        // and with the same types, so a field added here must be added at the same position there
        // or every later value is misread.
        dest.writeString(this.id);
        dest.writeString(this.displayName);
        // folderId, duration, operator and timestamp go in this order, which is not the order the
        // fields are declared in.
        dest.writeLong(this.folderId);
        dest.writeLong(this.duration);
        dest.writeLong(this.operator);
        dest.writeLong(this.timestamp);
        // Parcel has no boolean writer used here, so each flag is sent as one byte, 1 for true and
        // 0 for false.
        dest.writeByte(this.dir ? (byte) 1 : (byte) 0);
        dest.writeByte(this.shared ? (byte) 1 : (byte) 0);
        dest.writeString(this.publicID);
        dest.writeString(this.thumbnailUrl);
        dest.writeLong(this.favoriteId);
        dest.writeString(this.cryptoKey);
        dest.writeLong(this.author);
        // type is written last as an int, matching the final readInt in the Parcel constructor.
        dest.writeInt(this.type);
    }

    /**
     * Mirrors writeToParcel step for step; reading one field out of order would shift every value
     * after it.
     */
    protected MyFolderData(Parcel in) {
        this.id = in.readString();
        this.displayName = in.readString();
        this.folderId = in.readLong();
        this.duration = in.readLong();
        this.operator = in.readLong();
        this.timestamp = in.readLong();
        // Any nonzero byte reads as true, which round-trips the 1 and 0 written above.
        this.dir = in.readByte() != 0;
        this.shared = in.readByte() != 0;
        this.publicID = in.readString();
        this.thumbnailUrl = in.readString();
        this.favoriteId = in.readLong();
        this.cryptoKey = in.readString();
        this.author = in.readLong();
        this.type = in.readInt();
    }

    public static final Creator<MyFolderData> CREATOR = new Creator<MyFolderData>() {
        @Override
        public MyFolderData createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which consumes the values in the order
            // writeToParcel produced them.
            return new MyFolderData(source);
        }

        @Override
        public MyFolderData[] newArray(int size) {
            // Lets the framework allocate typed arrays when unparceling lists of this class.
            return new MyFolderData[size];
        }
    };
}
