/*
 * Mutable holder for the values sent with a login: credentials, a token and public key, a
 * password-mode flag, and device details (type, serial, display name, model, CPU, core count and
 * frequency). Every field starts at its Java default of null, false or zero until set, and nothing
 * here validates or converts a value.
 */
package com.jalrovik.net.bean.request;

public class LoginParams {

    private String account;
    private String password;
    private String deviceSn;
    private String deviceDisplayName;
    private String token;
    private String pubKey;
    /**
     * Read and written through isEnhancepassword and setEnhancepassword, whose names use a
     * lower-case p unlike the field.
     */
    private boolean enhancePassword;
    private int deviceType;
    private String model;
    private String cpu;
    private int cores;
    private int freq;

    /**
     * Device-type constants declared next to deviceType; setDeviceType accepts any int and does
     * not check it against them.
     */
    public static final int SOFT_DEVICE = 1;
    public static final int HARD_DEVICE = 2;
    public static final int BROWSER_DEVICE = 3;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getDeviceSn() {
        return deviceSn;
    }

    public void setDeviceSn(String deviceSn) {
        this.deviceSn = deviceSn;
    }

    public String getDeviceDisplayName() {
        return deviceDisplayName;
    }

    public void setDeviceDisplayName(String deviceDisplayName) {
        this.deviceDisplayName = deviceDisplayName;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getPubKey() {
        return pubKey;
    }

    public void setPubKey(String pubKey) {
        this.pubKey = pubKey;
    }

    public boolean isEnhancepassword() {
        return enhancePassword;
    }

    public void setEnhancepassword(boolean enhancepassword) {
        this.enhancePassword = enhancepassword;
    }

    public int getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getCpu() {
        return cpu;
    }

    public void setCpu(String cpu) {
        this.cpu = cpu;
    }

    public int getCores() {
        return cores;
    }

    public void setCores(int cores) {
        this.cores = cores;
    }

    public int getFreq() {
        return freq;
    }

    public void setFreq(int freq) {
        this.freq = freq;
    }

    @Override
    public String toString() {
        // Prints every field as stored, with string values in single quotes; strings that were
        // never set appear as null.
        return "LoginParams{" +
                "account='" + account + '\'' +
                ", password='" + password + '\'' +
                ", deviceSn='" + deviceSn + '\'' +
                ", deviceDisplayName='" + deviceDisplayName + '\'' +
                ", token='" + token + '\'' +
                ", pubKey='" + pubKey + '\'' +
                ", enhancePassword=" + enhancePassword +
                ", deviceType=" + deviceType +
                ", model='" + model + '\'' +
                ", cpu='" + cpu + '\'' +
                ", cores=" + cores +
                ", freq=" + freq +
                '}';
    }
}
