/*
 * Maps one row of the "message" table through ORMLite and is passed on as a Parcelable by
 * serializing itself whole. The COLUMNNAME constants name the columns in the field annotations,
 * and queries can use the same strings. Fields marked useGetSet are read and written by ORMLite
 * through their getter and setter; the read, merge, read-status, special and show-type fields are
 * accessed directly on the field.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The table name is fixed to "message" rather than derived from the class name.
 */
@DatabaseTable(tableName = "message")
public class MessageData implements Parcelable,Serializable {

    /**
     * Changing any of these strings renames its column, and the new name no longer matches tables
     * already created under the old one.
     */
    public static final String COLUMNNAME_MSG_ID = "msgId";
    public static final String COLUMNNAME_TYPE = "msgType";
    public static final String COLUMNNAME_TITLE = "msgTitle";
    public static final String COLUMNNAME_IS_READ = "isRead";
    public static final String COLUMNNAME_READ_STATE = "readStatus";
    public static final String COLUMNNAME_HAS_READ_COUNT = "hasReadCount";
    public static final String COLUMNNAME_NO_READ_COUNT = "noReadCount";
    public static final String COLUMNNAME_TIMESTAMP = "timestamp";
    public static final String COLUMNNAME_DESCRIBE = "msgDesc";
    public static final String COLUMNNAME_USER_ID = "userId";
    public static final String COLUMNNAME_URL = "webUrl";
    public static final String COLUMNNAME_USER_IMAGE = "imgUrl";
    public static final String COLUMNNAME_PAY_LOAD = "payload";
    public static final String COLUMNNAME_EXTRA = "extra";
    public static final String COLUMNNAME_ID = "id";
    public static final String COLUMNNAME_IS_MERGE = "isMerge";//是否已合并
    public static final String COLUMNNAME_SHOW_TYPE = "showType";
    public static final String COLUMNNAME_SPECIAL= "special";


    /**
     * generatedId: the database assigns the value on insert and ORMLite writes it back through
     * setId, because useGetSet is set; an id of 0 marks an object that has not been inserted yet.
     */
    @DatabaseField(columnName = COLUMNNAME_ID, useGetSet = true, generatedId = true)
    private long id;
    /**
     * A separate string column from id; no uniqueness is declared for it here.
     */
    @DatabaseField(columnName = COLUMNNAME_MSG_ID, useGetSet = true)
    private String msgId;
    @DatabaseField(columnName = COLUMNNAME_TYPE, useGetSet = true)
    private int msgType;
    @DatabaseField(columnName = COLUMNNAME_USER_IMAGE, useGetSet = true)
    private String imgUrl;
    @DatabaseField(columnName = COLUMNNAME_TITLE, useGetSet = true)
    private String msgTitle;
    @DatabaseField(columnName = COLUMNNAME_DESCRIBE, useGetSet = true)
    private String msgDesc;
    @DatabaseField(columnName = COLUMNNAME_URL, useGetSet = true)
    private String webUrl;
    /**
     * A primitive long, so a missing value is stored and read as 0, not null.
     */
    @DatabaseField(columnName = COLUMNNAME_USER_ID, useGetSet = true)
    private long userId ;
    @DatabaseField(columnName = COLUMNNAME_TIMESTAMP, useGetSet = true)
    private long timestamp;
    @DatabaseField(columnName = COLUMNNAME_EXTRA, useGetSet = true)
    private String extra;
    @DatabaseField(columnName = COLUMNNAME_PAY_LOAD, useGetSet = true)
    private String payload;
    /**
     * No useGetSet, so ORMLite sets this field by reflection and bypasses setRead.
     */
    @DatabaseField(columnName = COLUMNNAME_IS_READ)
    private boolean isRead;
    @DatabaseField(columnName = COLUMNNAME_HAS_READ_COUNT, useGetSet = true)
    private int hasReadCount;
    @DatabaseField(columnName = COLUMNNAME_NO_READ_COUNT, useGetSet = true)
    private int noReadCount;
    /**
     * Also accessed on the field directly, not through setMerge or isMerge.
     */
    @DatabaseField(columnName = COLUMNNAME_IS_MERGE)
    private boolean isMerge;
    /**
     * This field and the two after it skip useGetSet as well, so loading a row never calls their
     * setters.
     */
    @DatabaseField(columnName = COLUMNNAME_READ_STATE)
    private int readStatus ;
    @DatabaseField(columnName = COLUMNNAME_SPECIAL)
    private boolean special;
    @DatabaseField(columnName = COLUMNNAME_SHOW_TYPE)
    private int showType;


    public String getExtra() {
        return extra;
    }

    public int getHasReadCount() {
        return hasReadCount;
    }

    public long getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getMsgDesc() {
        return msgDesc;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public int getMsgType() {
        return msgType;
    }

    public int getNoReadCount() {
        return noReadCount;
    }

    public String getPayload() {
        return payload;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public int getShowType() {
        return showType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getUserId() {
        return userId;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public boolean isMerge() {
        return isMerge;
    }

    public boolean isRead() {
        return isRead;
    }

    public boolean isSpecial() {
        return special;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setHasReadCount(int hasReadCount) {
        this.hasReadCount = hasReadCount;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setMerge(boolean merge) {
        isMerge = merge;
    }

    public void setMsgDesc(String msgDesc) {
        this.msgDesc = msgDesc;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public void setNoReadCount(int noReadCount) {
        this.noReadCount = noReadCount;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public void setSpecial(boolean special) {
        this.special = special;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    /**
     * Reads every mapped field directly rather than through the getters.
     */
    @Override
    public String toString() {
        return "MessageData{" +
                "id=" + id +
                ", msgId='" + msgId + '\'' +
                ", msgType=" + msgType +
                ", imgUrl='" + imgUrl + '\'' +
                ", msgTitle='" + msgTitle + '\'' +
                ", msgDesc='" + msgDesc + '\'' +
                ", webUrl='" + webUrl + '\'' +
                ", userId=" + userId +
                ", timestamp=" + timestamp +
                ", extra='" + extra + '\'' +
                ", payload='" + payload + '\'' +
                ", isRead=" + isRead +
                ", hasReadCount=" + hasReadCount +
                ", noReadCount=" + noReadCount +
                ", isMerge=" + isMerge +
                ", readStatus=" + readStatus +
                ", special=" + special +
                ", showType=" + showType +
                '}';
    }

    /**
     * Uses Java serialization instead of field-by-field writes, so adding a field needs no change
     * here or in CREATOR.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    /**
     * Zero, because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Static CREATOR required by Android; createFromParcel reads back the object that
     * writeToParcel serialized and casts it, so both sides need the same class definition.
     */
    public final static Parcelable.Creator<MessageData> CREATOR = new Parcelable.Creator<MessageData>() {
        @Override
        public MessageData createFromParcel(Parcel source) {
            return (MessageData) source.readSerializable();
        }

        @Override
        public MessageData[] newArray(int size) {
            return new MessageData[size];
        }
    };
}
