/*
 * Holds the account, password and device details sent at login. LoginParams fills it, and
 * JsonUtils.toJson serializes it. It has no logic or checks: ints stay 0 and strings stay null
 * when their setters are not called. How the fields appear in the JSON depends on how
 * JsonUtils.toJson maps them.
 */
package com.valvirex.android.rest.model;

public class LoginRequest {

    private String account;
    private String password;

    private String deviceSn;
    private String deviceDisplayName;
    /**
     * Set through setDeviceType, whose parameter is named type. toString also labels this value as
     * type.
     */
    private int deviceType;
    private String model;
    private String cpu;
    private int cores;
    /**
     * In LoginParams this comes from cpuFreq, while cores comes from cpuCoreCount and cpu from
     * cpuName.
     */
    private int freq;

    public String getAccount() {
        return account;
    }

    public int getCores() {
        return cores;
    }

    public String getCpu() {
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

    public int getFreq() {
        return freq;
    }

    public String getModel() {
        return model;
    }

    public String getPassword() {
        return password;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setCores(int cores) {
        this.cores = cores;
    }

    public void setCpu(String cpu) {
        this.cpu = cpu;
    }

    public void setDeviceDisplayName(String deviceDisplayName) {
        this.deviceDisplayName = deviceDisplayName;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    /**
     * The parameter is named type, but it sets deviceType.
     */
    public void setDeviceType(int type) {
        this.deviceType = type;
    }

    public void setFreq(int freq) {
        this.freq = freq;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public String toString() {
        // The label type in this string stands for deviceType. Every other label matches its field
        // name.
        return "LoginRequest [account=" + account + ", password=" + password + ", deviceSn=" + deviceSn
                + ", deviceDisplayName=" + deviceDisplayName + ", type=" + deviceType + ", model=" + model
                + ", cpu=" + cpu + ", cores=" + cores + ", freq=" + freq + "]";
    }

}
