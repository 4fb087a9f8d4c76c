package android.log;

import android.log.upload.UploadType;

/**
 * The form fields sent with an uploaded log zip. The app fills them through the long
 * constructor and then sets deviceType to "AndroidApp"; the one-argument constructor is the SDK's
 * feedback, marked with deviceType "AndroidSDK", whose remaining fields XYLogController fills.
 * Both upload the log files (UploadTypeLog).
 */
public class LogFormData {
    private String comments;
    private String sn;
    private String userId;
    private String deviceId;
    private String deviceType;
    private String userDisplayName;
    private String deviceDisplayName;
    private String dataType;
    private String account;
    private String number;
    private String softwareVersion;
    private String osVersion;
    private String crashType;
    private long crashTime;

    public LogFormData(String comments) {
        this.comments = comments;
        this.deviceType = "AndroidSDK";
    }

    public LogFormData(String comments, String sn, String userId, String deviceId, String userDisplayName,
                       String deviceDisplayName, String dataType, String account, String number,
                       String softwareVersion, String osVersion, long crashTime) {
        this.comments = comments;
        this.sn = sn;
        this.userId = userId;
        this.deviceId = deviceId;
        this.userDisplayName = userDisplayName;
        this.deviceDisplayName = deviceDisplayName;
        this.dataType = dataType;
        this.account = account;
        this.number = number;
        this.softwareVersion = softwareVersion;
        this.osVersion = osVersion;
        this.crashTime = crashTime;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getUserDisplayName() {
        return userDisplayName;
    }

    public void setUserDisplayName(String userDisplayName) {
        this.userDisplayName = userDisplayName;
    }

    public String getDeviceDisplayName() {
        return deviceDisplayName;
    }

    public void setDeviceDisplayName(String deviceDisplayName) {
        this.deviceDisplayName = deviceDisplayName;
    }

    public String getDataType() {
        return dataType;
    }

    public void setDataType(String dataType) {
        this.dataType = dataType;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getSoftwareVersion() {
        return softwareVersion;
    }

    public void setSoftwareVersion(String softwareVersion) {
        this.softwareVersion = softwareVersion;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getCrashType() {
        return crashType;
    }

    public void setCrashType(String crashType) {
        this.crashType = crashType;
    }

    public long getCrashTime() {
        return crashTime;
    }

    public void setCrashTime(long crashTime) {
        this.crashTime = crashTime;
    }

    public UploadType getUploadType() {
        return UploadType.UploadTypeLog;
    }

    /**
     * Only the fields that tell uploads apart; the user's account and number stay out of the log.
     */
    @Override
    public String toString() {
        return "LogFormData{comments=" + comments + ", dataType=" + dataType + ", deviceType=" + deviceType
                + ", crashType=" + crashType + ", crashTime=" + crashTime + "}";
    }
}
