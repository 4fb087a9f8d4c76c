/*
 * Bundles the inputs of a login by account and verification code with a description of the calling
 * device: its display name, serial, device kind code and CPU figures. Unlike the
 * serialization-based models, it writes and reads its seven fields one by one. The Parcel
 * constructor and writeToParcel must therefore stay in the same order.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

public class CodeLoginParams implements Parcelable {
    private String account;
    private String verificationCode;
    private String deviceDisplayName;
    private String deviceSn;
    /**
     * The SOFT_DEVICE, HARD_DEVICE and BROWSER_DEVICE constants (1 to 3) are the codes for this
     * field; both constructors assign it, so the initializer value is replaced on construction.
     */
    private int deviceType = SOFT_DEVICE;

    private int cpu;
    private int cores;

    public static final int SOFT_DEVICE = 1;
    public static final int HARD_DEVICE = 2;
    public static final int BROWSER_DEVICE = 3;

    public CodeLoginParams(Parcel in) {
        // Java evaluates arguments left to right, so the values are read in the order
        // writeToParcel wrote them: account, verificationCode, deviceDisplayName, deviceSn,
        // deviceType, cpu, cores.
        this(in.readString(),in.readString(), in.readString(), in.readString(),
                in.readInt(),in.readInt(),in.readInt());
    }

    public static final Creator<CodeLoginParams> CREATOR = new Creator<CodeLoginParams>() {
        @Override
        public CodeLoginParams createFromParcel(Parcel in) {
            // Builds a fresh object from the Parcel rather than deserializing one, so reading
            // depends on the field order matching writeToParcel exactly.
            return new CodeLoginParams(in);
        }

        @Override
        public CodeLoginParams[] newArray(int size) {
            return new CodeLoginParams[size];
        }
    };

    public CodeLoginParams(String account, String verificationCode, String deviceDisplayName, String deviceSn,
                           int deviceType, int cpu, int cores) {
        this.account = account;
        this.verificationCode = verificationCode;
        this.deviceDisplayName = deviceDisplayName;
        this.deviceSn = deviceSn;
        this.deviceType = deviceType;
        this.cpu = cpu;
        this.cores = cores;
    }

    public String getAccount() {
        return account;
    }

    public int getCores() {
        return cores;
    }

    public int getCpu() {
        return cpu;
    }

    public String getDeviceDisplayName() {
        return deviceDisplayName;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public String getVerificationCode() {
        return verificationCode;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCores(int cores) {
        this.cores = cores;
    }

    public void setCpu(int cpu) {
        this.cpu = cpu;
    }

    public void setDeviceDisplayName(String deviceDisplayName) {
        this.deviceDisplayName = deviceDisplayName;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    @Override
    public String toString() {
        return "CodeLoginParams{" +
                "account='" + account + '\'' +
                ", verificationCode='" + verificationCode + '\'' +
                ", deviceDisplayName='" + deviceDisplayName + '\'' +
                ", deviceSn='" + deviceSn + '\'' +
                ", deviceType=" + deviceType +
                ", cpu=" + cpu +
                ", cores=" + cores +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(account);
        dest.writeString(verificationCode);
        dest.writeString(deviceDisplayName);
        dest.writeString(deviceSn);
        // The three ints follow the four strings; inserting a field here without the same change
        // in the Parcel constructor shifts every later read.
        dest.writeInt(deviceType);
        dest.writeInt(cpu);
        dest.writeInt(cores);
    }
}
