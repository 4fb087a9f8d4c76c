/*
 * Carries login result data: user and device objects, a security key, send and receive resolution
 * and frame rate, a server URL and enterprise membership. The object crosses process or component
 * boundaries as a Parcelable by writing itself whole as a Java Serializable. writeToParcel and
 * CREATOR must stay paired, since one writes exactly what the other reads back. Java serialization
 * covers every non-static, non-transient field, including userDevice and userProfile. If either
 * holds an object that is not Serializable, writing throws NotSerializableException. Static
 * constants such as STATIC_ID and CREATOR are not serialized.
 */
package io.jalrovik.rtc.internal.http.model;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class LoginResponse implements Parcelable, Serializable {

    private int framerate;
    private long id;
    private String indentity;
    private String kickedOutPrompt;
    private String resolution;
    private int rxFramerate;
    private String rxResolution;
    private String securityKey;
    private String serverUrl;
    private UserDevice userDevice;
    private UserProfile userProfile;
    private boolean userInEnterprise;

    public static final long STATIC_ID = 1L;
    /**
     * Fixed serialization id. Changing it makes previously serialized instances fail to
     * deserialize with InvalidClassException.
     */
    private static final long serialVersionUID = 52550482602219544L;

    public static final Creator<LoginResponse> CREATOR = new Creator<LoginResponse>() {
        @Override
        public LoginResponse createFromParcel(Parcel source) {
            // Reads the one serialized object written by writeToParcel. If the parcel holds a
            // different class, the cast throws ClassCastException.
            return (LoginResponse) source.readSerializable();
        }

        @Override
        public LoginResponse[] newArray(int size) {
            // Returns an array of nulls of the requested length, as Parcelable arrays expect.
            return new LoginResponse[size];
        }
    };

    public int getFramerate() {
        return framerate;
    }

    public long getId() {
        return id;
    }

    public String getIndentity() {
        return indentity;
    }

    public String getKickedOutPrompt() {
        return kickedOutPrompt;
    }

    public String getResolution() {
        return resolution;
    }

    public int getRxFramerate() {
        return rxFramerate;
    }

    public String getRxResolution() {
        return rxResolution;
    }

    public String getSecurityKey() {
        return securityKey;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public UserDevice getUserDevice() {
        return userDevice;
    }

    public UserProfile getUserProfile() {
        return userProfile;
    }

    public boolean isUserInEnterprise() {
        return userInEnterprise;
    }

    public void setFramerate(int framerate) {
        this.framerate = framerate;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIndentity(String indentity) {
        this.indentity = indentity;
    }

    public void setKickedOutPrompt(String kickedOutPrompt) {
        this.kickedOutPrompt = kickedOutPrompt;
    }

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    public void setRxFramerate(int rxFramerate) {
        this.rxFramerate = rxFramerate;
    }

    public void setRxResolution(String rxResolution) {
        this.rxResolution = rxResolution;
    }

    public void setSecurityKey(String securityKey) {
        this.securityKey = securityKey;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setUserDevice(UserDevice userDevice) {
        this.userDevice = userDevice;
    }

    public void setUserInEnterprise(boolean userInEnterprise) {
        this.userInEnterprise = userInEnterprise;
    }

    public void setUserProfile(UserProfile userProfile) {
        this.userProfile = userProfile;
    }

    @Override
    public String toString() {
        // userInEnterprise is not included in this string.
        return "LoginResponse [id=" + id + ", userProfile=" + userProfile + ", userDevice=" + userDevice + ", securityKey=" + securityKey + ", resolution=" + resolution
                + ", rxResolution=" + rxResolution + ", framerate=" + framerate + ", rxFramerate=" + rxFramerate + ", serverUrl=" + serverUrl + ", indentity=" + indentity
                + ", kickedOutPrompt=" + kickedOutPrompt + "]";
    }

    @Override
    public int describeContents() {
        // 0 means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Serializes the entire object graph into the parcel, ignoring flags.
        dest.writeSerializable(this);
    }
}
