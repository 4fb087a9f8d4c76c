/*
 * Carries a flat set of twenty-one values: profile, contact, enterprise, host and URL strings, a
 * numeric profile id and several boolean switches. Each value has its own getter and setter, with
 * no validation or derived logic. Getters return fields as stored, so strings are null, booleans
 * false and profileID 0 until a setter runs.
 */
package com.valvirex.android.bean;

public class H5DataInfo {

    /**
     * Profile and contact strings are independent; nothing here links countryCode to cellPhone or
     * checks the format of either.
     */
    private String profilePicture;
    private String cellPhone;
    private String countryCode;
    private String email;
    /**
     * The only numeric field, and unlike enterpriseId and cmrId it is a long, so a value held as
     * text has to be parsed before setProfileID.
     */
    private long profileID;
    private String name;
    /**
     * Held as an ordinary String and returned unchanged by getSecurityKey.
     */
    private String securityKey;
    /**
     * cmrNumber, cmrName and cmrId are three separate strings; setting one does not update the
     * others.
     */
    private String cmrNumber;
    private String cmrName;
    /**
     * Boolean switches such as this one, debug, shareMaxNumSetting and openTempAccount default to
     * false, so an unset value reads the same as an explicit false.
     */
    private boolean displayUpgrade;
    private String customizedKey;
    private boolean debug;
    private String host;
    private String enterpriseId;
    private boolean shareMaxNumSetting;
    private boolean openTempAccount;
    private String enterpriseName;
    /**
     * Because the field name itself starts with get, its accessors come out as
     * getGetMonitorPageWay and setGetMonitorPageWay, and a bean property reader sees the property
     * as getMonitorPageWay.
     */
    private String getMonitorPageWay;
    private String cmrId;
    /**
     * The two URL strings are stored as given; neither is checked for format or emptiness.
     */
    private String appNoAuthorityUrl;
    private String appResourcePayUrl;

    public String getCellPhone() {
        return cellPhone;
    }

    public String getCmrId() {
        return cmrId;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public String getCmrName() {
        return cmrName;
    }

    public String getCustomizedKey() {
        return customizedKey;
    }

    public String getEmail() {
        return email;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getGetMonitorPageWay() {
        return getMonitorPageWay;
    }

    public String getHost() {
        return host;
    }

    public String getName() {
        return name;
    }

    public String getCmrNumber() {
        return cmrNumber;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isDisplayUpgrade() {
        return displayUpgrade;
    }

    public boolean isShareMaxNumSetting() {
        return shareMaxNumSetting;
    }

    public boolean isOpenTempAccount() {
        return openTempAccount;
    }

    /**
     * Returns 0 when setProfileID has never been called, which cannot be told apart from an id of
     * 0.
     */
    public long getProfileID() {
        return profileID;
    }

    public String getSecurityKey() {
        return securityKey;
    }

    public void setCellPhone(String cellPhone) {
        this.cellPhone = cellPhone;
    }

    public void setCmrId(String cmrId) {
        this.cmrId = cmrId;
    }

    public void setCmrName(String cmrName) {
        this.cmrName = cmrName;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setCustomizedKey(String customizedKey) {
        this.customizedKey = customizedKey;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setDisplayUpgrade(boolean displayUpgrade) {
        this.displayUpgrade = displayUpgrade;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public void setGetMonitorPageWay(String getMonitorPageWay) {
        this.getMonitorPageWay = getMonitorPageWay;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCmrNumber(String cmrNumber) {
        this.cmrNumber = cmrNumber;
    }

    public void setOpenTempAccount(boolean openTempAccount) {
        this.openTempAccount = openTempAccount;
    }

    public void setProfileID(long profileID) {
        this.profileID = profileID;
    }

    public void setProfilePicture(String profilePicture) {
        this.profilePicture = profilePicture;
    }

    public void setSecurityKey(String securityKey) {
        this.securityKey = securityKey;
    }

    public void setShareMaxNumSetting(boolean shareMaxNumSetting) {
        this.shareMaxNumSetting = shareMaxNumSetting;
    }

    public String getAppNoAuthorityUrl() {
        return appNoAuthorityUrl;
    }

    public void setAppNoAuthorityUrl(String appNoAuthorityUrl) {
        this.appNoAuthorityUrl = appNoAuthorityUrl;
    }

    public String getAppResourcePayUrl() {
        return appResourcePayUrl;
    }

    public void setAppResourcePayUrl(String appResourcePayUrl) {
        this.appResourcePayUrl = appResourcePayUrl;
    }
}
