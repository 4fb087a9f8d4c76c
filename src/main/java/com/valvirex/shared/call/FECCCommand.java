package com.valvirex.shared.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A far-end camera control command sent over the service interface (sendFecc). It carries no
 * fields yet.
 */
public class FECCCommand implements Parcelable {

    public static final Creator<FECCCommand> CREATOR = new Creator<FECCCommand>() {
        @Override
        public FECCCommand createFromParcel(Parcel in) {
            return new FECCCommand();
        }

        @Override
        public FECCCommand[] newArray(int size) {
            return new FECCCommand[size];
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
