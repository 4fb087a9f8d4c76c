/*
 * Describes one friend request: the requester's id, phone, display name and profile picture, a
 * message id, the request timestamp as a long and a list of ReqNemo entries. It implements
 * Serializable with a fixed serialVersionUID and declares the Parcelable methods.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class FriendReqData implements Serializable, Parcelable {
    /**
     * A fixed version id keeps serialized instances compatible across compatible class changes.
     */
    private static final long serialVersionUID = 1305573221526005345L;

    private long              id;
    private String            cellPhone;
    private String            displayName;
    private String            msgId;
    /**
     * The list is stored and returned by reference, so callers that change it change this object's
     * contents. For Java serialization of this object to succeed, the list implementation and each
     * ReqNemo in it must be serializable.
     */
    private List<ReqNemo>     sourceNemos;
    private String            profilePicture;
    /**
     * A plain long that reads 0 when never set.
     */
    private long              requestTimestamp;

    public String getCellPhone() {
        return cellPhone;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getId() {
        return id;
    }

    public String getMsgId() {
        return msgId;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public long getRequestTimestamp() {
        return requestTimestamp;
    }

    public List<ReqNemo> getSourceNemos() {
        return sourceNemos;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public void setRequestTimestamp(long requestTimestamp) {
        this.requestTimestamp = requestTimestamp;
    }

    public void setSourceNemos(List<ReqNemo> sourceNemos) {
        this.sourceNemos = sourceNemos;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }
}
