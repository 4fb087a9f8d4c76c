/*
 * Holds the details of an error reply: developer and user messages, an error message, a status and
 * an int code. It also carries device information such as serial number, type, model and subtype,
 * plus enterprise id, display name and extra info. Every field is a plain mutable property with no
 * validation. It moves between Android components as a Parcelable by serializing itself whole into
 * the Parcel and being cast back in CREATOR.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ErrorDataResponse implements Serializable, Parcelable {

    /**
     * id and errorCode are primitives, so an unset value reads as 0, while every unset string
     * field reads as null.
     */
    private long id;
    private String nemoNumber;
    private String developerMessage;
    private String userMessage;
    private String errorMsg;
    private String deviceSN;
    /**
     * state and errorStatus are both free-form strings. Nothing in this class ties them to each
     * other or to errorCode.
     */
    private String state;
    private String deviceType;
    private String model;
    private String subType;
    private String errorStatus;
    private String enterpriseId;
    private String displayName;
    private String moreInfo;
    /**
     * errorCode is a plain int with no link to the HttpStatus enum. To relate the two, compare it
     * with HttpStatus.code(); for example, 404 equals CLIENT_ERROR_NOT_FOUND.code().
     */
    private int errorCode;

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

    public void setState(String state) {
        this.state = state;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public void setUserMessage(String userMessage) {
        this.userMessage = userMessage;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Java serialization writes every field at once. With no serialVersionUID declared, the
        // JVM derives one from the class shape, so adding or removing a field changes the
        // serialized form both ends must agree on.
        dest.writeSerializable(this);
    }

    public static final Parcelable.Creator<ErrorDataResponse> CREATOR = new Parcelable.Creator<ErrorDataResponse>() {
        public ErrorDataResponse createFromParcel(Parcel in) {
            // Reads the object written by writeToParcel and casts it. A Parcel holding some other
            // serialized type throws ClassCastException here.
            return (ErrorDataResponse) in.readSerializable();
        }

        public ErrorDataResponse[] newArray(int size) {
            return new ErrorDataResponse[size];
        }
    };
}
