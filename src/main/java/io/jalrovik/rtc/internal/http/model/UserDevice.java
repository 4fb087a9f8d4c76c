/*
 * Holds one device record with ids, a number, display data, a key string, an expiry value and
 * permission flags, each set and read through plain accessors with no checks. Primitive fields
 * read 0 or false and strings null until set, and toString is Object's default.
 */
package io.jalrovik.rtc.internal.http.model;

import androidx.annotation.Keep;

@Keep
public class UserDevice {

    private long id;//用户设备信息ID
    private long userProfileID;//用户信息ID
    private int type;//设备类型
    private String number;//本地用户号码
    private String securityKey;//安全密钥
    private String deviceSN;//设备序列号
    private String displayName;//用户昵称
    private String avatar;//用户头像url
    /**
     * A plain long with no unit or time zone fixed here; it reads 0 until set.
     */
    private long expirationTime;//过期日期
    /**
     * privilege and type are bare ints; this class defines no named values for them, so any int is
     * accepted.
     */
    private int privilege;//通话权限
    /**
     * The boolean fields use is-prefixed getters, isPrivacy and isSpecial, with set-prefixed
     * setters.
     */
    private boolean privacy;//是否开通隐私模式
    private boolean special;//特殊临时设备

    public String getAvatar() {
        return avatar;
    }

    public String getDeviceSN() {
        return deviceSN;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getExpirationTime() {
        return expirationTime;
    }

    public long getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public int getPrivilege() {
        return privilege;
    }

    public String getSecurityKey() {
        return securityKey;
    }

    public int getType() {
        return type;
    }

    public long getUserProfileID() {
        return userProfileID;
    }

    public boolean isPrivacy() {
        return privacy;
    }

    public boolean isSpecial() {
        return special;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setDeviceSN(String deviceSN) {
        this.deviceSN = deviceSN;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPrivacy(boolean privacy) {
        this.privacy = privacy;
    }

    public void setPrivilege(int privilege) {
        this.privilege = privilege;
    }

    public void setSecurityKey(String securityKey) {
        this.securityKey = securityKey;
    }

    public void setSpecial(boolean special) {
        this.special = special;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserProfileID(long userProfileID) {
        this.userProfileID = userProfileID;
    }
}
