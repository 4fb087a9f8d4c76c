/*
 * Carries one shared-content entry that callers fill in through setters and send across components
 * as a Parcelable, written as a single Java-serialized object and cast back on read. Only a few
 * fields have getters. The setters store the given values and references as they are, without
 * copies or checks.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;

/**
 * One entry of a device's shared content: an upload batch, a recorded video or an album, told
 * apart by sotrageType. It crosses the service as a Parcelable through Java serialization, so the
 * items and file lists must be Serializable.
 */
public class ShareModel implements Serializable, Parcelable {

    /**
     * Fixed so earlier serialized copies still load after compatible edits; changing it makes them
     * fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Enum fields serialize by constant name, so renaming a SotrageType constant breaks reading
     * older streams, while reordering the constants does not.
     */
    private SotrageType sotrageType;
    /**
     * The upload id, the favorite id of the video or the album's record id.
     */
    private String id;
    private long nemoId;
    private long timestamp;
    private int count;
    /**
     * Upload state: 0 uploading, 1 failed, 2 done; for a video, the video's state.
     */
    private int state;
    private long operatorId;
    private String operatorName;
    private String operatorPicture;
    private String recordid;
    /**
     * Declared as interfaces, so serialization succeeds only when the concrete list and collection
     * handed to the setters, and all their elements, are Serializable; otherwise writing the
     * parcel fails at run time.
     */
    private List<String> uploadFiles;
    private long fileId;
    private String displayName;
    private String vodThumbnail;
    private String vodCryptoKey;
    private long duration;
    private long type;
    private boolean openToCircle;
    private boolean shared;
    private Collection<AlbumItem> items;

    public long getFileId() {
        return fileId;
    }

    public String getId() {
        return id;
    }

    public long getNemoId() {
        return nemoId;
    }

    public long getOperatorId() {
        return operatorId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setFileId(long fileId) {
        this.fileId = fileId;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Keeps the caller's collection itself, so later changes to it show up here and in anything
     * serialized afterwards.
     */
    public void setItems(Collection<AlbumItem> items) {
        this.items = items;
    }

    public void setNemoId(long nemoId) {
        this.nemoId = nemoId;
    }

    public void setOpenToCircle(boolean openToCircle) {
        this.openToCircle = openToCircle;
    }

    public void setOperatorId(long operatorId) {
        this.operatorId = operatorId;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public void setOperatorPicture(String operatorPicture) {
        this.operatorPicture = operatorPicture;
    }

    public void setRecordid(String recordid) {
        this.recordid = recordid;
    }

    public void setShared(boolean shared) {
        this.shared = shared;
    }

    public void setSotrageType(SotrageType sotrageType) {
        this.sotrageType = sotrageType;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(long type) {
        this.type = type;
    }

    /**
     * Stores the caller's list by reference; a null list is kept and serializes as null.
     */
    public void setUploadFiles(List<String> uploadFiles) {
        this.uploadFiles = uploadFiles;
    }

    public void setVodCryptoKey(String vodCryptoKey) {
        this.vodCryptoKey = vodCryptoKey;
    }

    public void setVodThumbnail(String vodThumbnail) {
        this.vodThumbnail = vodThumbnail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The single serialized value includes the nested uploadFiles and items, so a large items
        // collection can exceed the Binder transaction size limit.
        dest.writeSerializable(this);
    }

    public static final Parcelable.Creator<ShareModel> CREATOR = new Parcelable.Creator<ShareModel>() {
        @Override
        public ShareModel createFromParcel(Parcel source) {
            // Returns a fresh copy; edits made to it do not reach the instance that was written.
            return (ShareModel) source.readSerializable();
        }

        @Override
        public ShareModel[] newArray(int size) {
            return new ShareModel[size];
        }
    };

    public enum SotrageType {
        UPLOADFILE, VODFILE, ALBUM
    }
}
