/*
 * Holds one recorded video entry as a row of an ORMLite table keyed on favoriteId, and also
 * carries it between Android components as a Parcelable or through Java serialization. The
 * KeyNemoEvent constructor copies the event's fields and stamps the local time. Fields such as
 * monthLabel, deviceName, startTimeText, publicID, hasRead, meetingRoomId and shared stay at their
 * defaults until setters fill them. writeToParcel and the Parcel constructor must list the fields
 * in the same order and with the same types, because a parcel carries no field names.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class VodFile implements Serializable, Parcelable{
    private static final long serialVersionUID = -8455847146063921918L;
    /**
     * Column names for building queries; each equals the Java field name, which ORMLite uses as
     * the column name by default, so renaming a field means changing its constant too.
     */
    public static final String FEILD_MEETING_ROOM_ID = "meetingRoomId";
    public static final String FAVORITEID_FIELD = "favoriteId";
    public static final String TIMESTAMP_FIELD = "timestamp";
    public static final String OPERATOR_FIELD = "operator";
    public static final String DEVICE_FIELD = "device";
    public static final String HASREAD_FIELD = "hasRead";
    public static final String START_TIME_FIELD = "startTime";
    /**
     * Primary key of the table, so rows are unique by favoriteId; the file id kept in the id field
     * below is a plain column that may repeat across rows.
     */
    @DatabaseField(id = true)
    private long favoriteId;
    /**
     * Exposed as getFileId/setFileId rather than getId/setId, which keeps it apart from the key
     * favoriteId.
     */
    @DatabaseField
    private long id;
    @DatabaseField
    private long author;
    @DatabaseField
    private long device;
    @DatabaseField
    private long operator;
    @DatabaseField
    private String thumbnail;
    @DatabaseField
    private String recordingId;
    @DatabaseField
    private int seqId;
    @DatabaseField
    private boolean endTag;
    @DatabaseField
    private long duration;
    @DatabaseField
    private long startTime;
    @DatabaseField
    private long endTime;
    @DatabaseField
    private long type;
    @DatabaseField
    private String fileName;
    @DatabaseField
    private String monthLabel;
    @DatabaseField
    private String deviceName;
    @DatabaseField
    private String startTimeText;
    @DatabaseField
    private int state;
    @DatabaseField
    private String publicID;
    @DatabaseField
    private String cryptoKey;
    /**
     * These three fields have no DatabaseField annotation, so they are never stored in the table;
     * they live in memory, in parcels and in Java serialization, and an object reloaded from the
     * table has them null.
     */
    private String durationString;
    private String httpThumbnail;
    private LabelType labelType;
    /**
     * Starts as true on the no-arg path; a stored value or setOpenToCircle replaces it, and the
     * KeyNemoEvent constructor always overwrites it with the event's value.
     */
    @DatabaseField
    private boolean openToCircle = true;
    @DatabaseField
    private String displayName;
    /**
     * Set from the local clock in milliseconds when built from an event, not copied from the
     * event.
     */
    @DatabaseField
    private long timestamp;
    @DatabaseField
    private boolean hasRead;
    @DatabaseField
    private String meetingRoomId;
    @DatabaseField
    private boolean shared;
    @DatabaseField
    private String thumbnailUrl;


    public VodFile() {
    }

    /**
     * Copies each field the event supplies through the setters, so key must be non-null or the
     * first call throws NullPointerException. The event's favoriteId becomes the primary key,
     * while its id goes into the id column through setFileId. Converting the same event twice
     * gives two objects that differ only in timestamp.
     */
    public VodFile(KeyNemoEvent key) {
        setFavoriteId(key.getFavoriteId());
        setAuthor(key.getAuthor());
        setDevice(key.getDevice());
        setDuration(key.getDuration());
        setEndTag(key.isEndTag());
        setEndTime(key.getEndTime());
        setFileName(key.getFileName());
        setFileId(key.getId());
        setRecordingId(key.getRecordingId());
        setSeqId(key.getSeqId());
        setStartTime(key.getStartTime());
        setThumbnail(key.getThumbnail());
        setType(key.getType());
        setState(key.getState());
        setCryptoKey(key.getCryptoKey());
        setDisplayName(key.getDisplayName());
        setOperator(key.getOperator());
        setOpenToCircle(key.isOpenToCircle());
        // Records when this object was built, not when the recording was made; startTime and
        // endTime carry the recording's own times.
        setTimestamp(System.currentTimeMillis());
        setThumbnailUrl(key.getThumbnailUrl());
    }

    public long getAuthor() {
        return author;
    }

    public String getCryptoKey() {
        return cryptoKey;
    }

    public long getDevice() {
        return device;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getDuration() {
        return duration;
    }

    public String getDurationString() {
        return durationString;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getFavoriteId() {
        return favoriteId;
    }

    /**
     * Reads the id column, which is not the table key; the key is favoriteId.
     */
    public long getFileId() {
        return id;
    }

    public String getFileName() {
        return fileName;
    }

    public String getHttpThumbnail() {
        return httpThumbnail;
    }

    public LabelType getLabelType() {
        return labelType;
    }

    public String getMeetingRoomId() {
        return meetingRoomId;
    }

    public String getMonthLabel() {
        return monthLabel;
    }

    public long getOperator() {
        return operator;
    }

    public String getPublicID() {
        return publicID;
    }

    public String getRecordingId() {
        return recordingId;
    }

    public int getSeqId() {
        return seqId;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getStartTimeText() {
        return startTimeText;
    }

    public int getState() {
        return state;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getType() {
        return type;
    }

    public boolean isEndTag() {
        return endTag;
    }

    public boolean isHasRead() {
        return hasRead;
    }

    public boolean isOpenToCircle() {
        return openToCircle;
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

    public void setDevice(long device) {
        this.device = device;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setDurationString(String durationString) {
        this.durationString = durationString;
    }

    public void setEndTag(boolean endTag) {
        this.endTag = endTag;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setFavoriteId(long favoriteId) {
        this.favoriteId = favoriteId;
    }

    public void setFileId(long fileId) {
        this.id = fileId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setHasRead(boolean hasRead) {
        this.hasRead = hasRead;
    }

    public void setHttpThumbnail(String httpThumbnail) {
        this.httpThumbnail = httpThumbnail;
    }

    public void setLabelType(LabelType labelType) {
        this.labelType = labelType;
    }

    public void setMeetingRoomId(String meetingRoomId) {
        this.meetingRoomId = meetingRoomId;
    }

    public void setMonthLabel(String monthLabel) {
        this.monthLabel = monthLabel;
    }

    public void setOpenToCircle(boolean openToCircle) {
        this.openToCircle = openToCircle;
    }

    public void setOperator(long operator) {
        this.operator = operator;
    }

    public void setPublicID(String publicID) {
        this.publicID = publicID;
    }

    public void setRecordingId(String recordingId) {
        this.recordingId = recordingId;
    }

    public void setSeqId(int seqId) {
        this.seqId = seqId;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStartTimeText(String startTimeText) {
        this.startTimeText = startTimeText;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(long type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "VodFile{" +
                "favoriteId=" + favoriteId +
                ", id=" + id +
                ", author=" + author +
                ", device=" + device +
                ", operator=" + operator +
                ", thumbnail='" + thumbnail + '\'' +
                ", recordingId='" + recordingId + '\'' +
                ", seqId=" + seqId +
                ", endTag=" + endTag +
                ", duration=" + duration +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", type=" + type +
                ", fileName='" + fileName + '\'' +
                ", monthLabel='" + monthLabel + '\'' +
                ", deviceName='" + deviceName + '\'' +
                ", startTimeText='" + startTimeText + '\'' +
                ", state=" + state +
                ", publicID='" + publicID + '\'' +
                ", cryptoKey='" + cryptoKey + '\'' +
                ", durationString='" + durationString + '\'' +
                ", httpThumbnail='" + httpThumbnail + '\'' +
                ", labelType=" + labelType +
                ", openToCircle=" + openToCircle +
                ", displayName='" + displayName + '\'' +
                ", timestamp=" + timestamp +
                ", hasRead=" + hasRead +
                ", meetingRoomId=" + meetingRoomId +
                '}';
    }

    /**
     * writeToParcel stores a constant's ordinal and the Parcel constructor indexes values() with
     * it, so both sides rely on the same constant order; adding new constants at the end keeps the
     * existing ordinals.
     */
    public enum LabelType {
        TODAY, YESTERDAY, MOMENT_AGO, MONTH;
    }

    /**
     * No file descriptors are written to the parcel, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.favoriteId);
        dest.writeLong(this.id);
        dest.writeLong(this.author);
        dest.writeLong(this.device);
        dest.writeLong(this.operator);
        dest.writeString(this.thumbnail);
        dest.writeString(this.recordingId);
        dest.writeInt(this.seqId);
        dest.writeByte(this.endTag ? (byte) 1 : (byte) 0);
        dest.writeLong(this.duration);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeLong(this.type);
        dest.writeString(this.fileName);
        dest.writeString(this.monthLabel);
        dest.writeString(this.deviceName);
        dest.writeString(this.startTimeText);
        dest.writeInt(this.state);
        dest.writeString(this.publicID);
        dest.writeString(this.cryptoKey);
        dest.writeString(this.durationString);
        dest.writeString(this.httpThumbnail);
        // A null labelType is sent as -1, otherwise its ordinal, so MOMENT_AGO is written as 2 and
        // MONTH as 3.
        dest.writeInt(this.labelType == null ? -1 : this.labelType.ordinal());
        dest.writeByte(this.openToCircle ? (byte) 1 : (byte) 0);
        dest.writeString(this.displayName);
        dest.writeLong(this.timestamp);
        dest.writeByte(this.hasRead ? (byte) 1 : (byte) 0);
        dest.writeString(this.meetingRoomId);
        dest.writeByte(this.shared ? (byte) 1 : (byte) 0);
        dest.writeString(this.thumbnailUrl);
    }

    /**
     * Reads back exactly what writeToParcel wrote, in the same order; one read of the wrong type
     * or in the wrong place shifts every read after it. Only CREATOR calls it in the shown code.
     */
    protected VodFile(Parcel in) {
        this.favoriteId = in.readLong();
        this.id = in.readLong();
        this.author = in.readLong();
        this.device = in.readLong();
        this.operator = in.readLong();
        this.thumbnail = in.readString();
        this.recordingId = in.readString();
        this.seqId = in.readInt();
        // Any non-zero byte counts as true, matching the 1 or 0 written for each boolean.
        this.endTag = in.readByte() != 0;
        this.duration = in.readLong();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.type = in.readLong();
        this.fileName = in.readString();
        this.monthLabel = in.readString();
        this.deviceName = in.readString();
        this.startTimeText = in.readString();
        this.state = in.readInt();
        this.publicID = in.readString();
        this.cryptoKey = in.readString();
        this.durationString = in.readString();
        this.httpThumbnail = in.readString();
        // -1 restores null; any other value indexes values(), so 3 gives MONTH, and a value
        // outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        int tmpLabelType = in.readInt();
        this.labelType = tmpLabelType == -1 ? null : LabelType.values()[tmpLabelType];
        this.openToCircle = in.readByte() != 0;
        this.displayName = in.readString();
        this.timestamp = in.readLong();
        this.hasRead = in.readByte() != 0;
        this.meetingRoomId = in.readString();
        this.shared = in.readByte() != 0;
        this.thumbnailUrl=in.readString();
    }

    /**
     * Android looks up this public static field by name to rebuild VodFile objects from parcels;
     * newArray only allocates an array whose slots are null.
     */
    public static final Creator<VodFile> CREATOR = new Creator<VodFile>() {
        @Override
        public VodFile createFromParcel(Parcel source) {
            return new VodFile(source);
        }

        @Override
        public VodFile[] newArray(int size) {
            return new VodFile[size];
        }
    };
}
