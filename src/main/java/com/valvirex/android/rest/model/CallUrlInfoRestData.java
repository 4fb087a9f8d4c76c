/*
 * Holds the details of a call target reached by a call URL: display data (avatar, name, aliases),
 * device identity, several number fields and a password flag, plus two settings blocks kept as raw
 * JSON strings. Most values pass through their setters and getters unchanged. The avatar is read
 * through DpUtils.orDefault. The two JSON strings are parsed into the nested DisplayConfigBean and
 * ConfigBean only when their getters are called. The public constants give integer add-more types
 * and string call-URL info types for callers to compare against.
 */
package com.valvirex.android.rest.model;

import android.utils.DpUtils;

import io.jalrovik.rtc.internal.utils.GsonUtils;

import java.util.ArrayList;

public class CallUrlInfoRestData {

    /**
     * Integer codes 0 to 4, a separate set from the string CALL_URL_INFO_TYPE_* names below.
     */
    public static final int ADD_MORE_TYPE_NEMO = 0;
    public static final int ADD_MORE_TYPE_USER = 1;
    public static final int ADD_MORE_TYPE_H323 = 2;
    public static final int ADD_MORE_TYPE_BRUCE = 3;
    public static final int ADD_MORE_TYPE_TVBOX = 4;

    public static final String CALL_URL_INFO_TYPE_NEMO = "NEMO";
    public static final String CALL_URL_INFO_TYPE_BRUCE = "BRUCE";
    public static final String CALL_URL_INFO_TYPE_CONFERENCE = "CONFERENCE";
    public static final String CALL_URL_INFO_TYPE_H323 = "H323";
    public static final String CALL_URL_INFO_TYPE_SOFT = "SOFT";
    public static final String CALL_URL_INFO_TYPE_APP = "APP";
    public static final String CALL_URL_INFO_TYPE_PSTN = "PSTN";
    public static final String CALL_URL_INFO_TYPE_TVBOX = "TVBOX";
    public static final String CALL_URL_INFO_TYPE_PSTNGW = "PSTNGW";
    public static final String CALL_URL_INFO_TYPE_UNKNOWN = "UNKNOWN";
    public static final String CALL_URL_INFO_TYPE_VIRTUALNEMO = "VIRTUALNEMO";

    private String callUrl;

    private String avatar;
    private String displayName;
    private ArrayList<String> alias;

    private String deviceType;
    /**
     * Primitive long, so it is 0 until set and never null, even though its accessors use Long.
     */
    private long deviceId;

    private String callNumber;
    private String number;
    private String numberType;

    private boolean enablePwd;

    private String dialNumber;
    // JSON strings, parsed on access
    private String displayConfig;
    private String config;

    public ArrayList<String> getAlias() {
        return alias;
    }

    public void setAlias(ArrayList<String> alias) {
        this.alias = alias;
    }

    public String getAvatar() {
        // Returns DpUtils.orDefault of the field with "" as the second argument; toString prints
        // the raw field, not this result.
        return DpUtils.orDefault(avatar,"");
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getCallNumber() {
        return callNumber;
    }

    public void setCallNumber(String callNumber) {
        this.callNumber = callNumber;
    }

    public String getCallUrl() {
        return callUrl;
    }

    public void setCallUrl(String callUrl) {
        this.callUrl = callUrl;
    }

    public ConfigBean getConfig() {
        // Parses config on every call and keeps no result, so edits to the returned bean never
        // reach the stored string; this class has no setter for config.
        return GsonUtils.fromJson(config, ConfigBean.class);
    }

    public Long getDeviceId() {
        return deviceId;
    }

    /**
     * Unboxes into the primitive field, so passing null throws NullPointerException.
     */
    public void setDeviceId(Long deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public String getDialNumber() {
        return dialNumber;
    }

    public void setDialNumber(String dialNumber) {
        this.dialNumber = dialNumber;
    }

    public DisplayConfigBean getDisplayConfig() {
        // Parses on read in the same way as getConfig; to change the stored settings, pass a new
        // JSON string to setDisplayConfig.
        return GsonUtils.fromJson(displayConfig, DisplayConfigBean.class);
    }

    public void setDisplayConfig(String displayConfig) {
        this.displayConfig = displayConfig;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public boolean isEnablePwd() {
        return enablePwd;
    }

    public void setEnablePwd(boolean enablePwd) {
        this.enablePwd = enablePwd;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getNumberType() {
        return numberType;
    }

    public void setNumberType(String numberType) {
        this.numberType = numberType;
    }

    @Override
    public String toString() {
        // displayConfig and config are left out; alias appears as the list's own toString wrapped
        // in quotes.
        return "CallUrlInfoRestData {" +
                "callUrl='" + callUrl + '\'' +
                ", callNumber='" + callNumber + '\'' +
                ", avatar='" + avatar + '\'' +
                ", displayName='" + displayName + '\'' +
                ", numberType='" + numberType + '\'' +
                ", enablePwd=" + enablePwd +
                ", deviceId=" + deviceId +
                ", dialNumber='" + dialNumber + '\'' +
                ", deviceType='" + deviceType + '\'' +
                ", alias='" + alias + '\'' +
                ", number='" + number + '\'' +
                '}';
    }

    /**
     * Target type for parsing displayConfig, holding only the subtitle flag.
     */
    public static class DisplayConfigBean {
        private boolean subtitle;

        public boolean isSubtitle() {
            return subtitle;
        }

        public void setSubtitle(boolean subtitle) {
            this.subtitle = subtitle;
        }
    }

    /**
     * Target type for parsing config, holding displayConfNo and subtitle.
     */
    public static class ConfigBean {
        private boolean displayConfNo;
        private boolean subtitle;

        public boolean isDisplayConfNo() {
            return displayConfNo;
        }

        public void setDisplayConfNo(boolean displayConfNo) {
            this.displayConfNo = displayConfNo;
        }

        public boolean isSubtitle() {
            return subtitle;
        }

        public void setSubtitle(boolean subtitle) {
            this.subtitle = subtitle;
        }
    }
}
