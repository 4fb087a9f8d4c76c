/*
 * Bundles the inputs for a login request: account, password and verificationCode, plus device
 * details such as CPU, cores, frequency, model, serial number, token and a nonce. Callers fill it
 * through the no-argument constructor and the setters. It moves between Android components as a
 * Parcelable written field by field, so writeToParcel and the protected Parcel constructor must
 * keep the same order.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

public class VerLoginParams implements Parcelable {

    private String account;

    private String password;

    private String verificationCode;

    private int cpu;

    private int deviceType;

    private String model;

    private int freq;

    private String deviceSn;

    private String deviceDisplayName;

    private String deviceToken;

    private int cores;

    private String nonce;

    private String loginAccount;

    /**
     * Leaves every string null and every int 0 until the setters run.
     */
    public VerLoginParams() {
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

    public String getDeviceToken() {
        return deviceToken;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public int getFreq() {
        return freq;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public String getModel() {
        return model;
    }

    public String getNonce() {
        return nonce;
    }

    public String getPassword() {
        return password;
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

    public void setDeviceToken(String deviceToken) {
        this.deviceToken = deviceToken;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setFreq(int freq) {
        this.freq = freq;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setNonce(String nonce) {
        this.nonce = nonce;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setVerificationCode(String verificationCode) {
        this.verificationCode = verificationCode;
    }

    /**
     * Lists all thirteen fields, password and nonce included.
     */
    @Override
    public String toString() {
        return "VerLoginParams{" +
                "account='" + account + '\'' +
                ", password='" + password + '\'' +
                ", verificationCode='" + verificationCode + '\'' +
                ", cpu=" + cpu +
                ", deviceType=" + deviceType +
                ", model='" + model + '\'' +
                ", freq=" + freq +
                ", deviceSn='" + deviceSn + '\'' +
                ", deviceDisplayName='" + deviceDisplayName + '\'' +
                ", deviceToken='" + deviceToken + '\'' +
                ", cores=" + cores +
                ", nonce='" + nonce + '\'' +
                ", loginAccount='" + loginAccount + '\'' +
                '}';
    }

    /**
     * Writes thirteen values in a fixed sequence with no names or tags, and the Parcel constructor
     * reads them back purely by position. Example: if writeInt(cpu) moved after
     * writeString(model), the reader would take the model data as cpu, and every later field would
     * shift. A new field must be added at the same position in both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.account);
        dest.writeString(this.password);
        dest.writeString(this.verificationCode);
        dest.writeInt(this.cpu);
        dest.writeInt(this.deviceType);
        dest.writeString(this.model);
        dest.writeInt(this.freq);
        dest.writeString(this.deviceSn);
        dest.writeString(this.deviceDisplayName);
        dest.writeString(this.deviceToken);
        dest.writeInt(this.cores);
        dest.writeString(this.nonce);
        dest.writeString(this.loginAccount);
    }

    /**
     * Mirrors writeToParcel with one call per field: strings come back through readString, which
     * also restores null, and ints through readInt. Protected, so outside code builds instances
     * through CREATOR or the public constructor.
     */
    protected VerLoginParams(Parcel in) {
        this.account = in.readString();
        this.password = in.readString();
        this.verificationCode = in.readString();
        this.cpu = in.readInt();
        this.deviceType = in.readInt();
        this.model = in.readString();
        this.freq = in.readInt();
        this.deviceSn = in.readString();
        this.deviceDisplayName = in.readString();
        this.deviceToken = in.readString();
        this.cores = in.readInt();
        this.nonce = in.readString();
        this.loginAccount = in.readString();

    }

    /**
     * Zero because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the Parcel constructor, so the read
     * order is kept in one place.
     */
    public static final Parcelable.Creator<VerLoginParams> CREATOR = new Parcelable.Creator<VerLoginParams>() {
        @Override
        public VerLoginParams createFromParcel(Parcel source) {
            return new VerLoginParams(source);
        }

        @Override
        public VerLoginParams[] newArray(int size) {
            return new VerLoginParams[size];
        }
    };
}
