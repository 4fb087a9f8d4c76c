package com.valvirex.shared.call;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The information sendInformation carries over the service interface: the same fields as the
 * SDK's Information (a user or a meeting room, with the meeting start time).
 */
public class Information implements Parcelable {
    public String name;
    public String uri;
    public String type;
    public long startTime;

    public Information() {
    }

    protected Information(Parcel in) {
        name = in.readString();
        uri = in.readString();
        type = in.readString();
        startTime = in.readLong();
    }

    public static final Creator<Information> CREATOR = new Creator<Information>() {
        @Override
        public Information createFromParcel(Parcel in) {
            return new Information(in);
        }

        @Override
        public Information[] newArray(int size) {
            return new Information[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(uri);
        dest.writeString(type);
        dest.writeLong(startTime);
    }
}
