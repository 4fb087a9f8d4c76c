/*
 * Carries login credentials and CPU and device details between components as a Parcelable, and
 * turns them into LoginRequest JSON for two kinds of login. Both JSON builders read the model from
 * the system property ro.product.model. They differ only in the device display name: the anonymous
 * request uses the identity, and the normal login uses the model. pubKey and enhancePassword
 * travel in the parcel but are not put into either JSON request. writeToParcel and the Parcel
 * constructor must keep the same field order.
 */
package com.valvirex.android.rest.model;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.utils.SystemProperties;

import app.json.JsonUtils;

public class LoginParams implements Parcelable {

    /**
     * Values for deviceType. The class passes deviceType on to the request without checking that
     * it is one of these.
     */
    public static final int SOFT_DEVICE = 1;
    public static final int HARD_DEVICE = 2;
    public static final int BROWSER_DEVICE = 3;

    private String indentity;//用户名
    private String password;//密码
    private int cpuFreq;//cpu频率
    private int cpuCoreCount;//cpu内核数量
    private String cpuName;
    private String deviceSn;
    private int deviceType = 1;
    private String pubKey;//公钥
    private boolean enhancePassword;//是否进行加密

    /**
     * Does not set pubKey or enhancePassword, so they stay null and false until their setters run.
     */
    public LoginParams(String indentity, String password, int cpuFreq, int cpuCoreCount, String cpuName, String deviceSn, int deviceType){
        this.indentity = indentity;
        this.password = password;
        this.cpuFreq = cpuFreq;
        this.cpuCoreCount = cpuCoreCount;
        this.cpuName = cpuName;
        this.deviceSn = deviceSn;
        this.deviceType = deviceType;
    }

    public LoginParams(Parcel in) {
        // Delegates the first seven reads to the main constructor. Java evaluates arguments from
        // left to right, so the reads happen in writeToParcel's order: indentity, password,
        // cpuFreq, cpuCoreCount, cpuName, deviceSn, deviceType.
        this(in.readString(), in
                        .readString(), in.readInt(), in.readInt(), in.readString(),
                in.readString(), in.readInt());
        // read the rest in the same order writeToParcel writes it
        this.pubKey = in.readString();
        // readBoolean exists only from API 29. The writer uses the same guard; below Q both sides
        // use an int instead.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            this.enhancePassword = in.readBoolean();
        } else {
            this.enhancePassword = in.readInt() != 0;
        }
    }

    /**
     * Builds the request in the same way as getLoginRequestJson, except that the identity is used
     * as the device display name.
     */
    public String getAnonymousRequestJson() {
        LoginRequest request = new LoginRequest();
        String model = SystemProperties.get("ro.product.model");

        request.setAccount(getIndentity());
        request.setPassword(getPassword());
        request.setDeviceSn(getDeviceSn());
        request.setFreq(getCpuFreq());
        request.setCores(getCpuCoreCount());
        request.setCpu(getCpuName());
        // The identity is used as the display name here, whereas getLoginRequestJson uses the
        // model.
        request.setDeviceDisplayName(getIndentity());
        request.setDeviceType(getDeviceType());
        request.setModel(model);
        return JsonUtils.toJson(request);
    }

    public int getCpuCoreCount() {
        return cpuCoreCount;
    }

    public int getCpuFreq() {
        return cpuFreq;
    }

    public String getCpuName() {
        return cpuName;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getIndentity() {
        return indentity;
    }

    /**
     * Fills a new LoginRequest from the current fields and serializes it with JsonUtils.toJson.
     * pubKey and enhancePassword are not included.
     */
    public String getLoginRequestJson() {
        LoginRequest request = new LoginRequest();
        String model = SystemProperties.get("ro.product.model");

        request.setAccount(getIndentity());
        request.setPassword(getPassword());
        request.setDeviceSn(getDeviceSn());
        request.setFreq(getCpuFreq());
        request.setCores(getCpuCoreCount());
        request.setCpu(getCpuName());
        // The model string serves as both the display name and the model.
        request.setDeviceDisplayName(model);//设备名
        request.setDeviceType(getDeviceType());
        request.setModel(model);
        return JsonUtils.toJson(request);
    }

    public String getPassword() {
        return password;
    }

    public String getPubKey() {
        return pubKey;
    }

    public boolean isEnhancepassword() {
        return enhancePassword;
    }

    public void setCpuCoreCount(int cpuCoreCount) {
        this.cpuCoreCount = cpuCoreCount;
    }

    public void setCpuFreq(int cpuFreq) {
        this.cpuFreq = cpuFreq;
    }

    public void setCpuName(String cpuName) {
        this.cpuName = cpuName;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setEnhancepassword(boolean enhancepassword) {
        this.enhancePassword = enhancepassword;
    }

    public void setIndentity(String indentity) {
        this.indentity = indentity;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPubKey(String pubKey) {
        this.pubKey = pubKey;
    }

    @Override
    public String
    toString() {
        return "LoginParams{" +
                "indentity='" + indentity + '\'' +
                ", password='" + password + '\'' +
                ", cpuFreq=" + cpuFreq +
                ", cpuCoreCount=" + cpuCoreCount +
                ", cpuName='" + cpuName + '\'' +
                ", deviceSn='" + deviceSn + '\'' +
                ", deviceType=" + deviceType +
                ", pubKey='" + pubKey + '\'' +
                ", enhancePassword=" + enhancePassword +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.indentity);
        dest.writeString(this.password);
        dest.writeInt(this.cpuFreq);
        dest.writeInt(this.cpuCoreCount);
        dest.writeString(this.cpuName);
        dest.writeString(this.deviceSn);
        dest.writeInt(this.deviceType);
        // pubKey and the flag come after deviceType, matching the two reads that follow the
        // delegated constructor call on the reading side.
        dest.writeString(this.pubKey);
        // Both sides check the version of the running system, so a parcel is written and read with
        // the same encoding only if both processes run on the same API level.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            dest.writeBoolean(this.enhancePassword);
        } else {
            dest.writeInt(this.enhancePassword ? 1 : 0);
        }
    }

    /**
     * The Parcel framework finds this through its exact name CREATOR, and it rebuilds objects
     * through the Parcel constructor.
     */
    public static final Parcelable.Creator<LoginParams> CREATOR = new Parcelable.Creator<LoginParams>() {
        @Override
        public LoginParams createFromParcel(Parcel in) {
            return new LoginParams(in);
        }

        @Override
        public LoginParams[] newArray(int size) {
            return new LoginParams[size];
        }
    };
}
