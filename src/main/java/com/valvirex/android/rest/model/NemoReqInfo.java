/*
 * Carries one request record as a plain bean passed between components by parcelling: requester
 * details, source and target circle names, a message and a rules list. Nothing here validates or
 * relates the fields, and each one is set and read on its own. Parcelling runs through Java
 * serialization of the whole object, and getId reports 0 for every instance.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class NemoReqInfo implements Resource, Parcelable {

    private static final long serialVersionUID = 1421666961271074872L;

    /**
     * Reads back what writeToParcel wrote; the cast holds only while both sides stay on
     * writeSerializable of this object.
     */
    public static final Creator<NemoReqInfo> CREATOR = new Creator<NemoReqInfo>() {
        @Override
        public NemoReqInfo createFromParcel(final Parcel source) {
            return (NemoReqInfo) source.readSerializable();
        }

        @Override
        public NemoReqInfo[] newArray(final int size) {
            return new NemoReqInfo[size];
        }
    };

    /**
     * requester and requesterId are separate fields with no code tying them together, so set each
     * one on its own.
     */
    private long requester;

    private long requesterId;

    /**
     * A free string, with no check against any set of values.
     */
    private String requestType;

    private long targetNemo;

    private String requesterName;

    private String requesterPicture;

    private String requesterPhone;

    private String sourceCircleName;

    private String targetCircleName;

    private String sourceNemoNumber;

    private String message;

    /**
     * Serialized along with the object, so every CommunityRules inside must be serializable as
     * well, or writeToParcel throws at runtime.
     */
    private ArrayList<CommunityRules> authorityRules;

    private String msgId;

    /**
     * Defaults to 0 when never set; toString leaves it out.
     */
    private long requestTimeStamp;

    public ArrayList<CommunityRules> getAuthorityRules() {
        return authorityRules;
    }

    public String getMessage() {
        return message;
    }

    public String getMsgId() {
        return msgId;
    }

    public long getRequestTimeStamp() {
        return requestTimeStamp;
    }

    public String getRequestType() {
        return requestType;
    }

    public long getRequester() {
        return requester;
    }

    public long getRequesterId() {
        return requesterId;
    }

    public String getRequesterName() {
        return requesterName;
    }

    public String getRequesterPhone() {
        return requesterPhone;
    }

    public String getRequesterPicture() {
        return requesterPicture;
    }

    public String getSourceCircleName() {
        return sourceCircleName;
    }

    public String getSourceNemoNumber() {
        return sourceNemoNumber;
    }

    public String getTargetCircleName() {
        return targetCircleName;
    }

    public long getTargetNemo() {
        return targetNemo;
    }

    /**
     * Stores the reference itself, so later changes to the caller's list show through this object.
     */
    public void setAuthorityRules(final ArrayList<CommunityRules> authorityRules) {
        this.authorityRules = authorityRules;
    }

    public void setMessage(final String message) {
        this.message = message;
    }

    public void setMsgId(final String msgId) {
        this.msgId = msgId;
    }

    public void setRequestTimeStamp(final long requestTimeStamp) {
        this.requestTimeStamp = requestTimeStamp;
    }

    public void setRequestType(final String requestType) {
        this.requestType = requestType;
    }

    public void setRequester(final long requester) {
        this.requester = requester;
    }

    public void setRequesterId(final long requesterId) {
        this.requesterId = requesterId;
    }

    public void setRequesterName(final String requesterName) {
        this.requesterName = requesterName;
    }

    public void setRequesterPhone(final String requesterPhone) {
        this.requesterPhone = requesterPhone;
    }

    public void setRequesterPicture(final String requesterPicture) {
        this.requesterPicture = requesterPicture;
    }

    public void setSourceCircleName(final String sourceCircleName) {
        this.sourceCircleName = sourceCircleName;
    }

    public void setSourceNemoNumber(final String sourceNemoNumber) {
        this.sourceNemoNumber = sourceNemoNumber;
    }

    public void setTargetCircleName(final String targetCircleName) {
        this.targetCircleName = targetCircleName;
    }

    public void setTargetNemo(final long targetNemo) {
        this.targetNemo = targetNemo;
    }

    @Override
    public String toString() {
        // Uses the simple class name, so the prefix follows any rename of the class.
        return NemoReqInfo.class.getSimpleName() + " [requester=" + requester + ", requesterId="
                + requesterId + ", requestType=" + requestType + ", targetNemo="
                + targetNemo + ", requesterName=" + requesterName + ", requesterPicture="
                + requesterPicture + ", requesterPhone=" + requesterPhone + ", sourceCircleName="
                + sourceCircleName + ", targetCircleName=" + targetCircleName
                + ", sourceNemoNumber=" + sourceNemoNumber + ", message=" + message
                + ", authorityRules=" + authorityRules + ", msgId=" + msgId + "]";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Parcel.writeSerializable wraps a serialization IOException in a RuntimeException, so a
        // field value that cannot be serialized makes this call fail.
        dest.writeSerializable(this);
    }

    @Override
    public long getId() {
        // Always 0, so code that keys Resource objects by id sees every request as the same one.
        return 0;
    }
}
