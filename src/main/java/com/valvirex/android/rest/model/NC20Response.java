/*
 * Holds a response made of a success flag, device identity fields, an error code and messages,
 * display flags, and an optional AttachedResource with three text values. It is passed on as a
 * Parcelable by writing itself with Java serialization, so the attached resource travels in the
 * same stream. Fields change only through plain setters, and nothing here checks that isSuccess
 * agrees with the error fields.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class NC20Response implements Serializable,Parcelable{

    /**
     * Primitive flags and codes default to false and 0 when never set, so an unset response reads
     * as unsuccessful with error code 0.
     */
    private boolean isSuccess;
    private long id;
    private String displayName;
    private String deviceType;
    private String enterpriseId;
    private String deviceSN;
    private String nemoNumber;
    private int errorCode;
    private String errorMsg;
    private String errorStatus;
    /**
     * May be null; a value can only be created through an existing NC20Response, because
     * AttachedResource is an inner class.
     */
    private AttachedResource attachedResource;
    private boolean isShowDialog;
    private String state;
    private String developerMessage;
    private String userMessage;
    private String moreInfo;
    private String model;
    private String subType;

    public AttachedResource getAttachedResource() {
        return attachedResource;
    }

    public String getDeveloperMessage() {
        return developerMessage;
    }

    public String getDeviceSN() {
        return deviceSN;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public String getErrorStatus() {
        return errorStatus;
    }

    public long getId() {
        return id;
    }

    public String getModel() {
        return model;
    }

    public String getMoreInfo() {
        return moreInfo;
    }

    public String getNemoNumber() {
        return nemoNumber;
    }

    public String getState() {
        return state;
    }

    public String getSubType() {
        return subType;
    }

    public String getUserMessage() {
        return userMessage;
    }

    public boolean isShowDialog() {
        return isShowDialog;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public void setAttachedResource(AttachedResource attachedResource) {
        this.attachedResource = attachedResource;
    }

    public void setDeveloperMessage(String developerMessage) {
        this.developerMessage = developerMessage;
    }

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMsg(String errorMsg) {
        this.errorMsg = errorMsg;
    }

    public void setErrorStatus(String errorStatus) {
        this.errorStatus = errorStatus;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setMoreInfo(String moreInfo) {
        this.moreInfo = moreInfo;
    }

    public void setNemoNumber(String nemoNumber) {
        this.nemoNumber = nemoNumber;
    }

    public void setShowDialog(boolean showDialog) {
        isShowDialog = showDialog;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setSuccess(boolean success) {
        isSuccess = success;
    }

    public void setUserMessage(String userMessage) {
        this.userMessage = userMessage;
    }

    /**
     * An inner class, not a static one: each instance keeps a hidden reference to the NC20Response
     * that created it, so it is built as response.new AttachedResource(). Serializing one also
     * writes that enclosing response, which is Serializable here.
     */
    public class AttachedResource implements Serializable{

        private String number;
        /**
         * Count and limit time are stored as strings, and nothing here parses them into numbers.
         */
        private String count;
        private String limitTime;

        public String getCount() {
            return count;
        }

        public String getLimitTime() {
            return limitTime;
        }

        public String getNumber() {
            return number;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setLimitTime(String limitTime) {
            this.limitTime = limitTime;
        }

        public void setNumber(String number) {
            this.number = number;
        }
    }

    /**
     * Serializes the whole response, attachedResource included, instead of writing fields one by
     * one.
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
     * Static CREATOR required by Android; createFromParcel rebuilds the response by reading back
     * the serialized object and casting it.
     */
    public final static Parcelable.Creator<NC20Response> CREATOR = new Parcelable.Creator<NC20Response>() {
        @Override
        public NC20Response createFromParcel(Parcel source) {
            return (NC20Response) source.readSerializable();
        }

        @Override
        public NC20Response[] newArray(int size) {
            return new NC20Response[size];
        }
    };
}
