/*
 * Declares no instance fields, so its parcel carries only the serialized class descriptor, and
 * reading it back yields a new, empty instance.
 */
package com.valvirex.android.rest.model.oauth;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * The request body of a WeChat login. It crosses the service as a Parcelable through Java
 * serialization.
 */
public class WechatLoginParams implements Serializable, Parcelable {

    private static final long serialVersionUID = 1L;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Works without fields because Java serialization still records the class, which the cast
        // in createFromParcel relies on.
        dest.writeSerializable(this);
    }

    public static final Parcelable.Creator<WechatLoginParams> CREATOR = new Parcelable.Creator<WechatLoginParams>() {
        @Override
        public WechatLoginParams createFromParcel(Parcel source) {
            return (WechatLoginParams) source.readSerializable();
        }

        @Override
        public WechatLoginParams[] newArray(int size) {
            return new WechatLoginParams[size];
        }
    };
}
