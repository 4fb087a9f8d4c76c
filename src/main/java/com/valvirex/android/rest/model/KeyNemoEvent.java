/*
 * Describes one recorded event, stored both as a row of an ORMLite table and as a Parcelable
 * passed between components. fileId is the table's primary key and is also what getId returns for
 * the Resource interface, so both identities are the same number. startTime and device are indexed
 * columns, and their names, together with type, are exposed as string constants. writeToParcel and
 * the Parcel constructor share a fixed order of twenty-two fields, with each boolean carried as
 * one byte.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable
public class KeyNemoEvent implements Resource, Parcelable {

    private static final long serialVersionUID = -3545635219401329251L;

    /**
     * These strings equal the field names startTime, device and type. ORMLite uses field names as
     * column names by default, so queries can refer to the columns through these constants;
     * renaming a field without updating its constant breaks them.
     */
    public final static String START_TIME_FIELD = "startTime";
    public final static String DEVICE_ID = "device";
    public final static String EVENT_TYPE = "type";
    /**
     * 正在传输
     */
    public final static int REC_STATE_UPLOADING = 0;
    /**
     * 传输完毕
     */
    public final static int REC_STATE_UPLOADED = 1;

    // 视频id
    @DatabaseField(id = true)
    private long fileId;
    @DatabaseField
    private long favoriteId;
    @DatabaseField
    private String recordingId;
    @DatabaseField
    private int seqId;
    @DatabaseField
    private boolean endTag;
    @DatabaseField
    private String fileName;
    /**
     * Indexed so that queries which filter or sort by start time can use the index instead of
     * scanning every row.
     */
    @DatabaseField(index = true)
    private long startTime;
    @DatabaseField
    private long endTime;
    @DatabaseField
    private long duration;
    @DatabaseField
    private String thumbnail;
    @DatabaseField
    private long author;

    /**
     * Also indexed, so lookups of the events for one device stay fast as the table grows.
     */
    @DatabaseField(index = true)
    private long device;

    @DatabaseField
    private int type;

    @DatabaseField
    private String author_display_name;

    /**
     * A plain int column with no check on its value; setState accepts any int.
     */
    @DatabaseField
    private int state;
    @DatabaseField
    private boolean favority;

    @DatabaseField
    private boolean played;
    @DatabaseField
    private String cryptoKey;

    @DatabaseField
    private String displayName;
    /**
     * The true default holds only for objects built with the no-arg constructor before any setter
     * runs. Rows loaded by ORMLite, and objects rebuilt from a Parcel, overwrite it with the
     * stored value.
     */
    @DatabaseField
    private boolean openToCircle = true;     //是否对家人可见
    @DatabaseField
    private long operator;
    @DatabaseField
    private String thumbnailUrl;

    /**
     * ORMLite needs a no-argument constructor to create an object before it fills in the columns
     * from a row.
     */
    public KeyNemoEvent(){

    }

    public long getAuthor() {
        return author;
    }

    public String getAuthor_display_name() {
        return author_display_name;
    }

    public String getCryptoKey() {
        return cryptoKey;
    }

    public long getDevice() {
        return device;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getDuration() {
        return duration;
    }

    public long getEndTime() {
        return endTime;
    }

    public long getFavoriteId() {
        return favoriteId;
    }

    public long getFileId() {
        return fileId;
    }

    public String getFileName() {
        return fileName;
    }

    /**
     * Returns fileId, so changing the primary key through setFileId also changes the Resource id.
     */
    @Override
    public long getId() {
        return fileId;
    }

    public long getOperator() {
        return operator;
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

    public int getState() {
        return state;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public int getType() {
        return type;
    }

    public boolean isEndTag() {
        return endTag;
    }

    public boolean isFavority() {
        return favority;
    }

    public boolean isOpenToCircle() {
        return openToCircle;
    }

    public boolean isPlayed() {
        return played;
    }

    public void setAuthor(long author) {
        this.author = author;
    }

    public void setAuthor_display_name(String author_display_name) {
        this.author_display_name = author_display_name;
    }

    public void setCryptoKey(String cryptoKey) {
        this.cryptoKey = cryptoKey;
    }

    public void setDevice(long device) {
        this.device = device;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDuration(long duration) {
        this.duration = duration;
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

    public void setFavority(boolean favority) {
        this.favority = favority;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setOpenToCircle(boolean openToCircle) {
        this.openToCircle = openToCircle;
    }

    public void setOperator(long operator) {
        this.operator = operator;
    }

    public void setPlayed(boolean played) {
        this.played = played;
    }

    public void setRecordingId(String recordingId) {
        this.recordingId = recordingId;
    }

    public void setSeqId(int seqId) {
        this.seqId = seqId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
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

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public int describeContents() {
        // 0 means no file descriptors are inside the parcel; all fields are primitives or strings.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes all twenty-two fields, starting with fileId and ending with thumbnailUrl. This
        // order is the format that the Parcel constructor reads back, so adding a field means
        // adding it at the same position on both sides.
        dest.writeLong(this.fileId);
        dest.writeLong(this.favoriteId);
        dest.writeString(this.recordingId);
        dest.writeInt(this.seqId);
        // Booleans are written as a single byte, 1 or 0, because Parcel has no boolean write
        // method below API 29. The reader treats any nonzero byte as true.
        dest.writeByte(this.endTag ? (byte) 1 : (byte) 0);
        dest.writeString(this.fileName);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeLong(this.duration);
        dest.writeString(this.thumbnail);
        dest.writeLong(this.author);
        dest.writeLong(this.device);
        dest.writeInt(this.type);
        dest.writeString(this.author_display_name);
        dest.writeInt(this.state);
        dest.writeByte(this.favority ? (byte) 1 : (byte) 0);
        dest.writeByte(this.played ? (byte) 1 : (byte) 0);
        dest.writeString(this.cryptoKey);
        dest.writeString(this.displayName);
        dest.writeByte(this.openToCircle ? (byte) 1 : (byte) 0);
        dest.writeLong(this.operator);
        dest.writeString(this.thumbnailUrl);
    }

    /**
     * Reads in the same order writeToParcel writes. For example, the fifth value read is the
     * endTag byte, so a byte of 1 gives true. Any mismatch in order would put a long into the
     * wrong field without raising an error.
     */
    protected KeyNemoEvent(Parcel in) {
        this.fileId = in.readLong();
        this.favoriteId = in.readLong();
        this.recordingId = in.readString();
        this.seqId = in.readInt();
        this.endTag = in.readByte() != 0;
        this.fileName = in.readString();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.duration = in.readLong();
        this.thumbnail = in.readString();
        this.author = in.readLong();
        this.device = in.readLong();
        this.type = in.readInt();
        this.author_display_name = in.readString();
        this.state = in.readInt();
        this.favority = in.readByte() != 0;
        this.played = in.readByte() != 0;
        this.cryptoKey = in.readString();
        this.displayName = in.readString();
        this.openToCircle = in.readByte() != 0;
        this.operator = in.readLong();
        this.thumbnailUrl = in.readString();
    }

    /**
     * Found by name through reflection by the Parcel framework, so it must stay public static
     * final and be called CREATOR.
     */
    public static final Parcelable.Creator<KeyNemoEvent> CREATOR = new Parcelable.Creator<KeyNemoEvent>() {
        @Override
        public KeyNemoEvent createFromParcel(Parcel source) {
            return new KeyNemoEvent(source);
        }

        @Override
        public KeyNemoEvent[] newArray(int size) {
            return new KeyNemoEvent[size];
        }
    };
}
