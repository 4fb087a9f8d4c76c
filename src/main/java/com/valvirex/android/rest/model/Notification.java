/*
 * Holds one request notice as a row keyed by id, with its display text, button and system-bar
 * flags, read state, and the ids and names of both sides of the request. Other code fills it
 * through setters and reads it through getters; no method here derives one field from another.
 * Parcel and Serializable transfers share one format, since writeToParcel writes the object as a
 * single serialized value.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A friend or device request notice shown in the message list, stored by ORMLite in its own
 * table. It is passed to the detail screens as a Serializable extra and through the service as a
 * Parcelable; the Parcelable methods go through Java serialization.
 */
@DatabaseTable
public class Notification implements Serializable, Parcelable {

    /**
     * Checked whenever a serialized copy is read back, whether from a parcel or a Serializable
     * extra; a mismatch makes reading fail, so keep it in step with field changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Primary key: a prefix for the kind ("f_" friend, "n_" nemo, "m_" member request) plus the push
     * message id, or "i_" plus the time for a synced invite.
     */
    @DatabaseField(id = true)
    private String id;
    /**
     * FRIEND_REQ, FRIEND_REQ_FINISHED, NEMO_REQ, NEMO_REQ_FINISHED or MEMBER_REQ_FINISHED.
     */
    @DatabaseField
    private String type;
    /**
     * title and content are stored exactly as set; nothing here builds them from the requester
     * fields.
     */
    @DatabaseField
    private String title;
    @DatabaseField
    private String content;
    /**
     * The requester's own words, "" when there are none.
     */
    @DatabaseField
    private String message;
    @DatabaseField
    private String picture;
    /**
     * actionText is the label for the action button that displayActionButton turns on or off.
     */
    @DatabaseField
    private String actionText;
    @DatabaseField
    private boolean displayActionButton;
    /**
     * true when the notice is also shown in the system notification bar.
     */
    @DatabaseField
    private boolean needSysNotify;
    /**
     * Stored as given; a notice built without setTimestamp keeps 0.
     */
    @DatabaseField
    private long timestamp;
    /**
     * 0 unread, 1 read.
     */
    @DatabaseField
    private int readStatus;
    /**
     * Boolean columns such as this one read false when never set.
     */
    @DatabaseField
    private boolean privacy;
    /**
     * A NemoRequestType value for device requests, empty for friend requests.
     */
    @DatabaseField
    private String nemoRequestType;
    /**
     * The requester fields describe the side that asks and the requestee fields the side asked;
     * each is its own column, and longs left unset stay 0 while strings stay null.
     */
    @DatabaseField
    private long requesterId;
    @DatabaseField
    private long requesterUserId;
    @DatabaseField
    private String requesterUserPhone;
    @DatabaseField
    private long requesterNemoDeviceId;
    @DatabaseField
    private String requesterNemoDisplayName;
    @DatabaseField
    private String requesterNemoNumber;
    @DatabaseField
    private String requesterNemoCircleName;
    @DatabaseField
    private long requesteeUserId;
    @DatabaseField
    private String requesteeUserDisplayName;
    @DatabaseField
    private String requesteeUserPicture;
    @DatabaseField
    private long requesteeNemoDeviceId;
    @DatabaseField
    private String requesteeNemoCircleName;

    public String getActionText() {
        return actionText;
    }

    public String getContent() {
        return content;
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Returns the stored text, so compare it with a NemoRequestType's getType(), not with the enum
     * constant.
     */
    public String getNemoRequestType() {
        return nemoRequestType;
    }

    public String getPicture() {
        return picture;
    }

    public int getReadStatus() {
        return readStatus;
    }

    public String getRequesteeNemoCircleName() {
        return requesteeNemoCircleName;
    }

    public long getRequesteeNemoDeviceId() {
        return requesteeNemoDeviceId;
    }

    public String getRequesteeUserDisplayName() {
        return requesteeUserDisplayName;
    }

    public long getRequesteeUserId() {
        return requesteeUserId;
    }

    public long getRequesterId() {
        return requesterId;
    }

    public String getRequesterNemoCircleName() {
        return requesterNemoCircleName;
    }

    public long getRequesterNemoDeviceId() {
        return requesterNemoDeviceId;
    }

    public String getRequesterNemoNumber() {
        return requesterNemoNumber;
    }

    public long getRequesterUserId() {
        return requesterUserId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean isDisplayActionButton() {
        return displayActionButton;
    }

    public boolean isNeedSysNotify() {
        return needSysNotify;
    }

    public boolean isPrivacy() {
        return privacy;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDisplayActionButton(boolean displayActionButton) {
        this.displayActionButton = displayActionButton;
    }

    /**
     * Set before saving: with id = true ORMLite uses this value as the row key, so a notice whose
     * id is already in the table refers to that same row.
     */
    public void setId(String id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNeedSysNotify(boolean needSysNotify) {
        this.needSysNotify = needSysNotify;
    }

    /**
     * Takes the text form, for example NemoRequestType.USERID.getType(), not the enum itself.
     */
    public void setNemoRequestType(String nemoRequestType) {
        this.nemoRequestType = nemoRequestType;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setPrivacy(boolean privacy) {
        this.privacy = privacy;
    }

    /**
     * Callers keep the value at 0 or 1; the setter stores any int as given.
     */
    public void setReadStatus(int readStatus) {
        this.readStatus = readStatus;
    }

    public void setRequesteeNemoCircleName(String requesteeNemoCircleName) {
        this.requesteeNemoCircleName = requesteeNemoCircleName;
    }

    public void setRequesteeNemoDeviceId(long requesteeNemoDeviceId) {
        this.requesteeNemoDeviceId = requesteeNemoDeviceId;
    }

    public void setRequesteeUserDisplayName(String requesteeUserDisplayName) {
        this.requesteeUserDisplayName = requesteeUserDisplayName;
    }

    public void setRequesteeUserId(long requesteeUserId) {
        this.requesteeUserId = requesteeUserId;
    }

    public void setRequesteeUserPicture(String requesteeUserPicture) {
        this.requesteeUserPicture = requesteeUserPicture;
    }

    /**
     * requesterId is a separate column from requesterUserId; each setter fills only its own field.
     */
    public void setRequesterId(long requesterId) {
        this.requesterId = requesterId;
    }

    public void setRequesterNemoCircleName(String requesterNemoCircleName) {
        this.requesterNemoCircleName = requesterNemoCircleName;
    }

    public void setRequesterNemoDeviceId(long requesterNemoDeviceId) {
        this.requesterNemoDeviceId = requesterNemoDeviceId;
    }

    public void setRequesterNemoDisplayName(String requesterNemoDisplayName) {
        this.requesterNemoDisplayName = requesterNemoDisplayName;
    }

    public void setRequesterNemoNumber(String requesterNemoNumber) {
        this.requesterNemoNumber = requesterNemoNumber;
    }

    public void setRequesterUserId(long requesterUserId) {
        this.requesterUserId = requesterUserId;
    }

    public void setRequesterUserPhone(String requesterUserPhone) {
        this.requesterUserPhone = requesterUserPhone;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public String toString() {
        // Only some fields appear here: message, picture, the action and flag fields, the phone
        // and the requester and requestee names, numbers, circle names and picture are left out of
        // the text.
        return "Notification [id=" + id + ", type=" + type + ", title=" + title + ", content=" + content
                + ", timestamp=" + timestamp + ", readStatus=" + readStatus + ", nemoRequestType=" + nemoRequestType
                + ", requesterId=" + requesterId + ", requesterUserId=" + requesterUserId + ", requesteeUserId="
                + requesteeUserId + ", requesteeNemoDeviceId=" + requesteeNemoDeviceId + "]";
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the whole object, every column included, as one serialized value and ignores
        // flags; the reader in CREATOR must match this.
        dest.writeSerializable(this);
    }

    public static final Parcelable.Creator<Notification> CREATOR = new Parcelable.Creator<Notification>() {
        @Override
        public Notification createFromParcel(Parcel source) {
            // Reads the serialized value back and casts it; the result is a new object, not the
            // one that was written.
            return (Notification) source.readSerializable();
        }

        @Override
        public Notification[] newArray(int size) {
            // Returns an array of nulls of the asked size, as Parcelable requires.
            return new Notification[size];
        }
    };

    /**
     * Who asks to join a device circle: a user (USERID) or another device (DEVICEID). getType is
     * the value sent to and received from the server.
     */
    public enum NemoRequestType {
        /**
         * Each constant's text equals its own name, so getType() and name() give the same string
         * for both.
         */
        USERID("USERID"), DEVICEID("DEVICEID");

        private String type;

        NemoRequestType(String type) {
            this.type = type;
        }

        public String getType() {
            return type;
        }
    }
}
