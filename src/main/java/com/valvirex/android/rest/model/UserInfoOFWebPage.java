/*
 * Gathers the signed-in user's profile, session key, app version and server host into one object
 * for a web page. Fields are filled in one of two ways: through the seven-argument constructor, or
 * through copyFromLoginResponse, which pulls values from a LoginResponse and its user profile.
 * Setters cover the remaining fields. copyFromLoginResponse overwrites only part of the state, so
 * cmrId, cmrName, enterpriseId, displayUpgrade, appResourcePayUrl, getMonitorPageWay and platform
 * keep whatever earlier calls gave them.
 */
package com.valvirex.android.rest.model;

import android.log.L;
import android.text.TextUtils;
import android.utils.DpUtils;

import com.jalrovik.net.manager.UrlManager;

import java.util.Locale;

public class UserInfoOFWebPage {

    /**
     * An instance field rather than a static one, so it belongs to each object and appears in
     * toString.
     */
    private String TAG = UserInfoOFWebPage.class.getSimpleName();

    private long profileID;
    private String securityKey;
    private String email;
    private String name;
    private String profilePicture;
    private String cmrNumber;
    private String cmrId;
    private String cellPhone;
    private String host;
    private String lang;
    private String cmrName;
    private String appVersion;
    /**
     * The default value is "ANDROID"
     */
    private String platform = "ANDROID";
    private String configCustom;
    private String customizedKey;
    private String appResourcePayUrl;

    private String countryCode;
    private boolean debug;
    private boolean displayUpgrade;
    private String enterpriseId;

    private String getMonitorPageWay;

    /**
     * Leaves every field at its Java default except platform.
     */
    public UserInfoOFWebPage() {

    }

    /**
     * Sets only the seven given fields; host, lang, appVersion and the other strings stay null,
     * the booleans stay false, and platform keeps its default.
     */
    public UserInfoOFWebPage(long profileID, String securityKey,
            String email, String name, String profilePicture,
            String cmrNumber, String cellPhone) {
        this.profileID = profileID;
        this.securityKey = securityKey;
        this.email = email;
        this.name = name;
        this.profilePicture = profilePicture;
        this.cmrNumber = cmrNumber;
        this.cellPhone = cellPhone;
    }

    /**
     * Each profile-derived field is guarded separately. With a null response, profileID is 0 and
     * securityKey, email, name, picture, phone and country code are all null. With a response but
     * no user profile, securityKey is still copied from the response, while profileID is 0 and the
     * profile-derived strings are null. The three string arguments are stored as given, even when
     * null.
     */
    public void copyFromLoginResponse(LoginResponse loginResponse, String cmrNumber, String appVersion,
            String configCustom) {
        if (loginResponse != null && loginResponse.getUserProfile() != null) {
            this.profileID = loginResponse.getUserProfile().getId();
        } else {
            this.profileID = 0;
        }

        this.securityKey = loginResponse != null ? loginResponse.getSecurityKey() : null;
        this.email = loginResponse != null && loginResponse.getUserProfile() != null ? loginResponse.getUserProfile().getEmail() : null;
        this.name = loginResponse != null && loginResponse.getUserProfile() != null ? loginResponse.getUserProfile().getDisplayName() : null;
        this.profilePicture = loginResponse != null && loginResponse.getUserProfile() != null ? loginResponse.getUserProfile()
                .getProfilePicture() : null;
        this.cmrNumber = cmrNumber;
        this.cellPhone = loginResponse != null && loginResponse.getUserProfile() != null ? loginResponse.getUserProfile().getCellPhone() : null;
        this.appVersion = appVersion;
        this.configCustom = configCustom;
        // Logs the configCustom argument as received.
        L.i("configCustom:" + configCustom);
        Locale.getDefault().getCountry();
        // The language comes from DpUtils.defaultSchemeValue, not from the login response.
        String defaultLang = DpUtils.defaultSchemeValue();
        this.countryCode =
                loginResponse != null && loginResponse.getUserProfile() != null ? loginResponse.getUserProfile().getCountryCode() : null;
        this.lang = defaultLang;
        // host is replaced only when a server config exists and its web server URL is non-empty;
        // otherwise the previous host, possibly null, is kept.
        if (UrlManager.getServerConfig() != null && !TextUtils.isEmpty(UrlManager.getServerConfig().getWebServerUrl())) {
            this.host = UrlManager.getServerConfig().getWebServerUrl();
        }
        // Both values are reset on every call regardless of input, replacing any earlier
        // setCustomizedKey value and any earlier debug value.
        this.customizedKey = "ccbbank";
        this.debug = false;
    }

    public String getAppResourcePayUrl() {
        return appResourcePayUrl;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getCellPhone() {
        return cellPhone;
    }

    public String getCmrId() {
        return cmrId;
    }

    public String getCmrName() {
        return cmrName;
    }

    public String getCmrNumber() {
        return cmrNumber;
    }

    public String getConfigCustom() {
        return configCustom;
    }

    public String getCountryCode() {
        return countryCode;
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

    public String getGetMonitorPageWay() {
        return getMonitorPageWay;
    }

    public String getHost() {
        return host;
    }

    public String getLang() {
        return lang;
    }

    public String getName() {
        return name;
    }

    public String getPlatform() {
        return platform;
    }

    public long getProfileID() {
        return profileID;
    }

    public String getProfilePicture() {
        return profilePicture;
    }

    public String getSecurityKey() {
        return securityKey;
    }

    public boolean isDebug() {
        return debug;
    }

    public boolean isDisplayUpgrade() {
        return displayUpgrade;
    }

    public void setAppResourcePayUrl(String appResourcePayUrl) {
        this.appResourcePayUrl = appResourcePayUrl;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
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

    public void setCmrNumber(String cmrNumber) {
        this.cmrNumber = cmrNumber;
    }

    public void setConfigCustom(String configCustom) {
        this.configCustom = configCustom;
    }

    public void setCustomizedKey(String customizedKey) {
        this.customizedKey = customizedKey;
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

    public void setGetMonitorPageWay(String getMonitorPageWay) {
        this.getMonitorPageWay = getMonitorPageWay;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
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

    /**
     * Lists every field, including TAG and securityKey.
     */
    @Override
    public String toString() {
        return "UserInfoOFWebPage{" +
                "TAG='" + TAG + '\'' +
                ", profileID=" + profileID +
                ", securityKey='" + securityKey + '\'' +
                ", email='" + email + '\'' +
                ", name='" + name + '\'' +
                ", profilePicture='" + profilePicture + '\'' +
                ", cmrNumber='" + cmrNumber + '\'' +
                ", cmrId='" + cmrId + '\'' +
                ", cellPhone='" + cellPhone + '\'' +
                ", host='" + host + '\'' +
                ", lang='" + lang + '\'' +
                ", cmrName='" + cmrName + '\'' +
                ", appVersion='" + appVersion + '\'' +
                ", customizedKey='" + customizedKey + '\'' +
                ", platform='" + platform + '\'' +
                ", configCustom='" + configCustom + '\'' +
                ", appResourcePayUrl='" + appResourcePayUrl + '\'' +
                ", countryCode='" + countryCode + '\'' +
                ", debug=" + debug +
                ", displayUpgrade=" + displayUpgrade +
                ", enterpriseId='" + enterpriseId + '\'' +
                ", getMonitorPageWay='" + getMonitorPageWay + '\'' +
                '}';
    }
}
