/*
 * Message header holding a length, a one-byte type and a reserve byte. It is Parcelable by
 * serializing the whole object rather than writing the three fields.
 */
package com.valvirex.android.business.apsharescreen.data.socket;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 消息头
 */
public  class StreamShareHeader implements Parcelable,Serializable{
    /**
     * No bound is enforced, and any int, negative included, is stored.
     */
    private int length;
    /**
     * A signed byte holds -128 to 127, so the StreamCode values 0x00 to 0x0D fit, but passing one
     * of those int constants to setType needs a cast to byte.
     */
    private byte type;
    private byte reserve ;

    public int getLength() {
        return length;
    }

    public byte getReserve() {
        return reserve;
    }

    public byte getType() {
        return type;
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setReserve(byte reserve) {
        this.reserve = reserve;
    }

    public void setType(byte type) {
        this.type = type;
    }

    public static final Creator<StreamShareHeader> CREATOR = new Creator<StreamShareHeader>() {
        public StreamShareHeader createFromParcel(Parcel source) {
            return (StreamShareHeader) source.readSerializable();
        }

        public StreamShareHeader[] newArray(int size) {
            return new StreamShareHeader[size];
        }
    };

    public void writeToParcel(Parcel out, int flags) {
        out.writeSerializable(this);
    }
    public int describeContents() {
        return 0;
    }
}
