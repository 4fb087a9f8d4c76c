/*
 * Holds a user profile, a device, a security key, two resolution and frame-rate pairs, a server
 * URL, a kicked-out prompt, and enterprise and password flags, and stores them as one ORMLite row
 * that links to separate profile and device rows. The object is passed on as a Parcelable by
 * writing itself with Java serialization, so any profile or device it references has to be
 * serializable too. getCallUri is the only accessor with logic: it fills an empty call URI from
 * the profile id and keeps that value.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import com.valvirex.android.utils.StringUtils;

/**
 * Bean of login response.
 *
 */
@DatabaseTable
public class LoginResponse implements Parcelable,Serializable{


    /**
     * Fixes the version of the serialized form so that writeToParcel and CREATOR agree on the
     * class; changing it stops earlier serialized bytes from reading back.
     */
    private static final long serialVersionUID = 52550482602219544L;
    public static final long STATIC_ID = 1;
    public static final long ANONYMOUS_STATIC_ID = 0;

    /**
     * Matches the userInEnterprise field name, which ORMLite uses as the column name when none is
     * given, so queries can name that column with this string.
     */
    public static final String FIELD_USERINENTERPRISE = "userInEnterprise";

    /**
     * id = true makes this the primary key without generation: the caller sets it before saving,
     * and another object saved with the same id refers to the same row.
     */
    @DatabaseField(id = true)
    private long id;

    @DatabaseField
    private String callUri;
    public String getCallUri() {
        if(StringUtils.isEmpty(callUri)&& userProfile !=null)
            callUri = userProfile.getId()+"@SOFT";

        return callUri;
    }

    public void setCallUri(String callUri) {
        this.callUri = callUri;
    }

    /**
     * Only the profile's id is stored in this table; foreignAutoCreate inserts the profile when
     * this row is saved and the profile has no id yet, and foreignAutoRefresh loads the profile's
     * fields whenever this row is read.
     */
    @DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    private UserProfile userProfile;

    /**
     * Handled the same way as userProfile, but for the device row.
     */
    @DatabaseField(foreign = true, foreignAutoCreate = true, foreignAutoRefresh = true)
    private UserDevice userDevice;

    @DatabaseField
    private String securityKey;

    @DatabaseField
    private String resolution;

    @DatabaseField
    private String rxResolution;

    @DatabaseField
    private int framerate;

    @DatabaseField
    private int rxFramerate;

    @DatabaseField
    private String serverUrl;

     public String getIndentity() {
        return indentity;
    }

    @DatabaseField
    private String indentity;


    @DatabaseField
    private String kickedOutPrompt;

    @DatabaseField
    private boolean userInEnterprise;

    @DatabaseField
    private long enterpriseSecurityConfigTimeMillis;

    public long getEnterpriseSecurityConfigTimeMillis() {
        return enterpriseSecurityConfigTimeMillis;
    }
    public void setEnterpriseSecurityConfigTimeMillis(long enterpriseSecurityConfigTimeMillis) {
        this.enterpriseSecurityConfigTimeMillis = enterpriseSecurityConfigTimeMillis;
    }
    public boolean isInitPassword() {
        return initPassword;
    }

    public void setInitPassword(boolean initPassword) {
        this.initPassword = initPassword;
    }

    public boolean isEnhancePassword() {
        return enhancePassword;
    }

    public void setEnhancePassword(boolean enhancePassword) {
        this.enhancePassword = enhancePassword;
    }

    @DatabaseField
    private boolean initPassword;

    @DatabaseField
    private boolean enhancePassword;

    public boolean getUserInEnterprise(){return userInEnterprise;}
    public void setUserInEnterprise(boolean isUserInEnterprise){userInEnterprise=isUserInEnterprise; }

    public String getKickedOutPrompt() {
        return kickedOutPrompt;
    }

    public void setIndentity(String indentity) {
        this.indentity = indentity;
    }

    public void setKickedOutPrompt(String kickedOutPrompt) {
        this.kickedOutPrompt = kickedOutPrompt;
    }
    public String getServerUrl() {
        return serverUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public String getResolution() {
        return resolution;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public int getFramerate() {
        return framerate;
    }

    public void setFramerate(int framerate) {
        this.framerate = framerate;
    }

    public String getSecurityKey() {
        return securityKey;
    }

    public void setSecurityKey(String securityKey) {
        this.securityKey = securityKey;
    }

    public UserDevice getUserDevice() {
        return userDevice;
    }

    public void setUserDevice(UserDevice userDevice) {
        this.userDevice = userDevice;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }


    public String getRxResolution() {
        return rxResolution;
    }

    public void setRxResolution(String rxResolution) {
        this.rxResolution = rxResolution;
    }

    public int getRxFramerate() {
        return rxFramerate;
    }

    public void setRxFramerate(int rxFramerate) {
        this.rxFramerate = rxFramerate;
    }


    /**
     * Reads the callUri field directly rather than through getCallUri, so it can print null even
     * when a profile would supply a value.
     */
    @Override
    public String toString() {
        return "LoginResponse{" +
                "id=" + id +
                ", userProfile=" + userProfile +
                ", userDevice=" + userDevice +
                ", securityKey='" + securityKey + '\'' +
                ", resolution='" + resolution + '\'' +
                ", rxResolution='" + rxResolution + '\'' +
                ", framerate=" + framerate +
                ", rxFramerate=" + rxFramerate +
                ", serverUrl='" + serverUrl + '\'' +
                ", indentity='" + indentity + '\'' +
                ", kickedOutPrompt='" + kickedOutPrompt + '\'' +
                ", userInEnterprise=" + userInEnterprise +
                ", enterpriseSecurityConfigTimeMillis=" + enterpriseSecurityConfigTimeMillis +
                ", callUri='" + callUri + '\'' +
                ", initPassword=" + initPassword +
                ", enhancePassword=" + enhancePassword +
                '}';
    }

    /**
     * Serializes the whole object graph, profile and device included; if either one is set and not
     * Serializable, the write fails.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    /**
     * Zero, because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }


    /**
     * Android looks up this static CREATOR field to rebuild instances; createFromParcel reverses
     * writeToParcel by reading the serialized object and casting it.
     */
    public final static Parcelable.Creator<LoginResponse> CREATOR = new Parcelable.Creator<LoginResponse>() {
        @Override
        public LoginResponse createFromParcel(Parcel source) {
            return (LoginResponse) source.readSerializable();
        }

        @Override
        public LoginResponse[] newArray(int size) {
            return new LoginResponse[size];
        }
    };
}
