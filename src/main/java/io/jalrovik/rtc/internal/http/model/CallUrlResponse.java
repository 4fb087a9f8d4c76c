/*
 * Data holder for a call-URL lookup result: the address to call, numbers, display data, a device
 * id, a password flag and a number type. @Keep stops code shrinking from removing or renaming the
 * class and its members. Accessors only read and write the fields, except that the device id is
 * boxed on the way out and unboxed on the way in.
 */
package io.jalrovik.rtc.internal.http.model;

import androidx.annotation.Keep;

@Keep
public class CallUrlResponse {

    /**
     * String constant exposed for callers. Nothing in this class compares against it.
     */
    public static final String CALL_URL_TYPE_CONFERENCE = "CONFERENCE";

    private String avatar;
    private String callNumber;
    private String callUrl;
    /**
     * Primitive field, so it defaults to 0 and can never hold null.
     */
    private long deviceId;
    private String dialNumber;
    private String displayName;
    private boolean enablePwd;
    private String numberType;

    public String getAvatar() {
        return avatar;
    }

    public String getCallNumber() {
        return callNumber;
    }

    public String getCallUrl() {
        return callUrl;
    }

    /**
     * Autoboxes the primitive, so the result is never null.
     */
    public Long getDeviceId() {
        return deviceId;
    }

    public String getDialNumber() {
        return dialNumber;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getNumberType() {
        return numberType;
    }

    public boolean isEnablePwd() {
        return enablePwd;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCallNumber(String callNumber) {
        this.callNumber = callNumber;
    }

    public void setCallUrl(String callUrl) {
        this.callUrl = callUrl;
    }

    /**
     * Unboxes its argument, so passing null throws a NullPointerException.
     */
    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public void setDialNumber(String dialNumber) {
        this.dialNumber = dialNumber;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEnablePwd(boolean enablePwd) {
        this.enablePwd = enablePwd;
    }

    public void setNumberType(String numberType) {
        this.numberType = numberType;
    }

    @Override
    public String toString() {
        // Log output is labelled CallUrlInfoRestData rather than the class name, so search logs
        // for that label.
        return "CallUrlInfoRestData{" +
                "callUrl='" + callUrl + '\'' +
                ", callNumber='" + callNumber + '\'' +
                ", avatar='" + avatar + '\'' +
                ", displayName='" + displayName + '\'' +
                ", numberType='" + numberType + '\'' +
                ", enablePwd=" + enablePwd +
                ", deviceId=" + deviceId +
                ", dialNumber='" + dialNumber + '\'' +
                '}';
    }
}
