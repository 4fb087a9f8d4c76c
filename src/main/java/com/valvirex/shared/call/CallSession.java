package com.valvirex.shared.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The service's current call, as getCallSession hands it over the service interface. It carries
 * no fields yet.
 */
public class CallSession implements Parcelable {

    public static final Creator<CallSession> CREATOR = new Creator<CallSession>() {
        @Override
        public CallSession createFromParcel(Parcel in) {
            return new CallSession();
        }

        @Override
        public CallSession[] newArray(int size) {
            return new CallSession[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }
}
