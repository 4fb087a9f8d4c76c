/*
 * Holds one share-center entry, a file or folder with author, timing, video and thumbnail details,
 * as a row that ORMLite maps to a table and as a value that can cross Android components through a
 * Parcel or Java serialization. Most columns set useGetSet, so ORMLite reads them through the
 * getters and writes them through the setters, and each of those accessors must keep its
 * bean-style name. Parcel support only works while writeToParcel and the Parcel constructor handle
 * the same fields in the same order with the same types.
 */
package com.valvirex.android.db.po;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * No tableName is given, so ORMLite derives the table name from the class name, and renaming the
 * class changes which table is used.
 */
@DatabaseTable
public class ShareCenterFolder implements Serializable,Parcelable {


    /**
     * id = true makes this String the primary key, so lookups, updates and deletes by id each
     * address a single row, and two entries with the same id cannot both be stored.
     */
    @DatabaseField(columnName = COLUMNNAME_ID, useGetSet = true, id = true)
    private String id;
    @DatabaseField(columnName = COLUMNNAME_NAME, useGetSet = true)
    private String displayName;
    /**
     * 视频内容简述
     */
    @DatabaseField(columnName = COLUMNNAME_DESCRIPTION, useGetSet = true)
    private String description;
    /**
     * 文件分享编号
     */
    @DatabaseField(columnName = COLUMNNAME_SHAREID, useGetSet = true)
    private String shareId;
    /**
     * 视频作者
     */
    @DatabaseField(columnName = COLUMNNAME_AUTHORNAME, useGetSet = true)
    private String authorName;
    @DatabaseField(columnName = COLUMNNAME_ENTERPRISESHARECENTERID, useGetSet = true)
    private String enterpriseShareCenterId;
    /**
     * 视频的缩略图
     */
    @DatabaseField(columnName = COLUMNNAME_THUMBNAIL, useGetSet = true)
    private String thumbnail;
    /**
     * 视频地址
     */
    @DatabaseField(columnName = COLUMNNAME_PLAYERURL, useGetSet = true)
    private String playerUrl;
    /**
     * 视频的时长
     */
    @DatabaseField(columnName = COLUMNNAME_DURATION, useGetSet = true)
    private int vodDuration;
    /**
     * 分享的文件类型
     */
    @DatabaseField(columnName = COLUMNNAME_TYPE, useGetSet = true)
    private int shareItemType;
    /**
     * 如果是视频是否已收藏
     */
    @DatabaseField(columnName = COLUMNNAME_FAVORITEVODID, useGetSet = true)
    private int favoriteVodId;
    @DatabaseField(columnName = COLUMNNAME_AUTHORTYPE, useGetSet = true)
    private int authorType;
    /**
     * 分享的范围
     */
    @DatabaseField(columnName = COLUMNNAME_SHARESCOP, useGetSet = true)
    private int shareScope;
    @DatabaseField(columnName = COLUMNNAME_AUTHOR, useGetSet = true)
    private long author;
    /**
     * 分享时间
     */
    @DatabaseField(columnName = COLUMNNAME_CREATETIME, useGetSet = true)
    private long createTime;
    /**
     * 文件创建时间
     */
    @DatabaseField(columnName = COLUMNNAME_ORIGINTIME, useGetSet = true)
    private long originTime;
    /**
     * 第三方共享的ID
     */
    @DatabaseField(columnName = COLUMNNAME_THIRDFILEUID, useGetSet = true)
    private String thirdFileUid;
    /**
     * 作者头像
     */
    @DatabaseField(columnName = COLUMNNAME_PROFILEPICTURE, useGetSet = true)
    private String profilePicture;
    /**
     * Unlike the columns above, dir has no useGetSet, so ORMLite reads and writes the field
     * directly and isDir and setDir play no part in persistence.
     */
    @DatabaseField(columnName = COLUMNNAME_DIR)
    private boolean dir;


    /**
     * ORMLite creates each object loaded from a row through this no-argument constructor and only
     * then fills in the columns, so it must remain available.
     */
    public ShareCenterFolder() {

    }

    /**
     * Each field annotation takes its column name from one of these constants. Changing a value
     * changes the column that field is stored in, and any query built with the constant follows
     * it.
     */
    public static final String COLUMNNAME_ID = "id";
    public static final String COLUMNNAME_NAME = "displayName";
    public static final String COLUMNNAME_DESCRIPTION = "description";
    public static final String COLUMNNAME_SHAREID = "shareId";
    public static final String COLUMNNAME_AUTHORNAME = "authorName";
    public static final String COLUMNNAME_ENTERPRISESHARECENTERID = "enterpriseShareCenterId";
    public static final String COLUMNNAME_THUMBNAIL = "thumbnail";
    public static final String COLUMNNAME_PLAYERURL = "playerUrl";
    public static final String COLUMNNAME_DURATION = "vodDuration";
    public static final String COLUMNNAME_TYPE = "shareItemType";
    public static final String COLUMNNAME_AUTHORTYPE = "authorType";
    public static final String COLUMNNAME_AUTHOR = "author";
    public static final String COLUMNNAME_CREATETIME = "createTime";
    public static final String COLUMNNAME_THIRDFILEUID = "thirdFileUid";
    public static final String COLUMNNAME_PROFILEPICTURE = "profilePicture";
    public static final String COLUMNNAME_SHARESCOP = "shareScope";
    public static final String COLUMNNAME_ORIGINTIME = "originTime";
    public static final String COLUMNNAME_FAVORITEVODID = "favoriteVodId";
    public static final String COLUMNNAME_DIR = "dir";



    /**
     * For every useGetSet column, ORMLite calls these getters when it writes a row, so each getter
     * must return its field unchanged.
     */
    public long getAuthor() {
        return author;
    }

    public String getAuthorName() {
        return authorName;
    }

    public int getAuthorType() {
        return authorType;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEnterpriseShareCenterId() {
        return enterpriseShareCenterId;
    }

    public int getFavoriteVodId() {
        return favoriteVodId;
    }

    public String getId() {
        return id;
    }

    public long getOriginTime() {
        return originTime;
    }

    public String getPlayerUrl() {
        return playerUrl;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public String getShareId() {
        return shareId;
    }

    public int getShareItemType() {
        return shareItemType;
    }

    public int getShareScope() {
        return shareScope;
    }

    public String getThirdFileUid() {
        return thirdFileUid;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getVodDuration() {
        return vodDuration;
    }

    public boolean isDir() {
        return dir;
    }

    /**
     * ORMLite calls these setters for the useGetSet columns when it loads a row, so a setter that
     * altered its argument would alter every loaded value.
     */
    public void setAuthor(long author) {
        this.author = author;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setAuthorType(int authorType) {
        this.authorType = authorType;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDir(boolean dir) {
        this.dir = dir;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEnterpriseShareCenterId(String enterpriseShareCenterId) {
        this.enterpriseShareCenterId = enterpriseShareCenterId;
    }

    public void setFavoriteVodId(int favoriteVodId) {
        this.favoriteVodId = favoriteVodId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setOriginTime(long originTime) {
        this.originTime = originTime;
    }

    public void setPlayerUrl(String playerUrl) {
        this.playerUrl = playerUrl;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public void setShareItemType(int shareItemType) {
        this.shareItemType = shareItemType;
    }

    public void setShareScope(int shareScope) {
        this.shareScope = shareScope;
    }

    public void setThirdFileUid(String thirdFileUid) {
        this.thirdFileUid = thirdFileUid;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setVodDuration(int vodDuration) {
        this.vodDuration = vodDuration;
    }

    /**
     * Returns 0 because the parcel carries only strings and numbers and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes 19 values: eight strings, five ints, three longs, two more strings and one byte.
        // A Parcel records no field names, so the constructor below must read them in exactly this
        // order, and any mismatch shifts every later value.
        dest.writeString(this.id);
        dest.writeString(this.displayName);
        dest.writeString(this.description);
        dest.writeString(this.shareId);
        dest.writeString(this.authorName);
        dest.writeString(this.enterpriseShareCenterId);
        dest.writeString(this.thumbnail);
        dest.writeString(this.playerUrl);
        dest.writeInt(this.vodDuration);
        dest.writeInt(this.shareItemType);
        dest.writeInt(this.favoriteVodId);
        dest.writeInt(this.authorType);
        dest.writeInt(this.shareScope);
        dest.writeLong(this.author);
        dest.writeLong(this.createTime);
        dest.writeLong(this.originTime);
        dest.writeString(this.thirdFileUid);
        dest.writeString(this.profilePicture);
        // The boolean is sent as a single byte, 1 for true and 0 for false.
        dest.writeByte(this.dir ? (byte) 1 : (byte) 0);
    }

    /**
     * Rebuilds an instance by reading values in the order writeToParcel wrote them. A String that
     * was null when written reads back as null.
     */
    protected ShareCenterFolder(Parcel in) {
        this.id = in.readString();
        this.displayName = in.readString();
        this.description = in.readString();
        this.shareId = in.readString();
        this.authorName = in.readString();
        this.enterpriseShareCenterId = in.readString();
        this.thumbnail = in.readString();
        this.playerUrl = in.readString();
        this.vodDuration = in.readInt();
        this.shareItemType = in.readInt();
        this.favoriteVodId = in.readInt();
        this.authorType = in.readInt();
        this.shareScope = in.readInt();
        this.author = in.readLong();
        this.createTime = in.readLong();
        this.originTime = in.readLong();
        this.thirdFileUid = in.readString();
        this.profilePicture = in.readString();
        // Any nonzero byte counts as true, so the 1 written for true restores dir exactly.
        this.dir = in.readByte() != 0;
    }

    /**
     * Android looks up this field by the name CREATOR when it unmarshals the type, so it must stay
     * public static final. createFromParcel hands the Parcel to the protected constructor.
     */
    public static final Parcelable.Creator<ShareCenterFolder> CREATOR = new Parcelable.Creator<ShareCenterFolder>() {
        @Override
        public ShareCenterFolder createFromParcel(Parcel source) {
            return new ShareCenterFolder(source);
        }

        @Override
        public ShareCenterFolder[] newArray(int size) {
            // Only allocates the array. Every slot starts as null until the caller fills it.
            return new ShareCenterFolder[size];
        }
    };
}
