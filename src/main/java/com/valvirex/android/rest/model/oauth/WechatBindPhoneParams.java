/*
 * Gathers the account-binding inputs and the logging-in device's details into one object set only
 * through its constructor. It then carries that object between components as a Parcelable by
 * Java-serializing the whole instance. With no getters or setters, the values leave the object
 * only through its serialized form or through reflection-based tools.
 */
package com.valvirex.android.rest.model.oauth;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * The request body of binding a phone number to a WeChat user that has no account yet, with the
 * device logging in. It crosses the service as a Parcelable through Java serialization.
 */
public class WechatBindPhoneParams implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;

    /**
     * The WeChat user's id.
     */
    private String uuid;
    /**
     * "+" country code "-" number, e.g. "+86-1234567".
     */
    private String phone;
    private String verificationCode;
    private String avatar;
    private String nickname;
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

    /**
     * Arguments are stored in order with no checks. Many adjacent ones are Strings, so swapping
     * two, such as deviceSn and deviceDisplayName, still compiles and sends wrong data. A null
     * argument is stored as given.
     */
    public WechatBindPhoneParams(String uuid, String phone, String verificationCode, String avatar,
            String nickname, String deviceSn, String deviceDisplayName, int deviceType,
            String model, String cpu, int cores, int freq, String pubKey, String appVersion,
            String token, String packageName) {
        this.uuid = uuid;
        this.phone = phone;
        this.verificationCode = verificationCode;
        this.avatar = avatar;
        this.nickname = nickname;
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
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes all sixteen instance fields, including the verification code and token, into the
        // parcel as one serialized value; the static serialVersionUID is not among them.
        dest.writeSerializable(this);
    }

    public static final Parcelable.Creator<WechatBindPhoneParams> CREATOR = new Parcelable.Creator<WechatBindPhoneParams>() {
        @Override
        public WechatBindPhoneParams createFromParcel(Parcel source) {
            // The cast fails with ClassCastException if this parcel slot holds another type.
            return (WechatBindPhoneParams) source.readSerializable();
        }

        @Override
        public WechatBindPhoneParams[] newArray(int size) {
            return new WechatBindPhoneParams[size];
        }
    };
}
