package com.valvirex.shared.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * How a call is placed, with the names of the engine's call modes. It crosses the service
 * interface by name.
 */
public enum CallMode implements Parcelable {
    CallMode_AudioVideo,
    CallMode_AudioOnly,
    CallMode_Observer,
    CallMode_Tel;

    public static final Creator<CallMode> CREATOR = new Creator<CallMode>() {
        @Override
        public CallMode createFromParcel(Parcel in) {
            return CallMode.valueOf(in.readString());
        }

        @Override
        public CallMode[] newArray(int size) {
            return new CallMode[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }
}
