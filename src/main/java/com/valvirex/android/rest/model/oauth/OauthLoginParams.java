package com.valvirex.android.rest.model.oauth;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * The request body of a third-party or token login: the code the platform gave, the platform, and
 * the device logging in. It crosses the service as a Parcelable through Java serialization.
 */
public class OauthLoginParams implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;

    /**
     * The authorization code, or the login token of a link.
     */
    private String code;
    /**
     * The platform name; it also picks the login path.
     */
    private String thirdPlatform;
    private String personId;
    private String deviceSn;
    private String deviceDisplayName;
    /**
     * A RemoteType value.
     */
    private int deviceType;
    private String model;
    private String cpu;
    private int cores;
    private int freq;
    private String pubKey;
    private String appVersion;
    private String token;
    private String packageName;
    private String nonce;

    public OauthLoginParams(String code, String thirdPlatform, String personId, String deviceSn,
            String deviceDisplayName, int deviceType, String model, String cpu, int cores,
            int freq, String pubKey, String appVersion, String token, String packageName,
            String nonce) {
        this.code = code;
        this.thirdPlatform = thirdPlatform;
        this.personId = personId;
        this.deviceSn = deviceSn;
        this.deviceDisplayName = deviceDisplayName;
        this.deviceType = deviceType;
        this.model = model;
        this.cpu = cpu;
        this.cores = cores;
        this.freq = freq;
        this.pubKey = pubKey;
        this.appVersion = appVersion;
        this.token = token;
        this.packageName = packageName;
        this.nonce = nonce;
    }

    public String getThirdPlatform() {
        return thirdPlatform;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    public static final Parcelable.Creator<OauthLoginParams> CREATOR = new Parcelable.Creator<OauthLoginParams>() {
        @Override
        public OauthLoginParams createFromParcel(Parcel source) {
            return (OauthLoginParams) source.readSerializable();
        }

        @Override
        public OauthLoginParams[] newArray(int size) {
            return new OauthLoginParams[size];
        }
    };
}
