/*
 * Vote display state: a vote type code, the web view URL, and two visibility flags, one for a bar
 * and one for a view. It implements both Parcelable and Serializable. For Parcel transport,
 * writeToParcel writes the type, URL, bar flag and view flag in that order. The protected Parcel
 * constructor reads them back in the same order, so both must change together.
 */
package com.dalralia.call.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class VoteEntity implements Parcelable, Serializable {

    private int voteType;
    private String webViewUrl;

    private boolean isBarVisible;
    private boolean isViewVisible;

    public VoteEntity() {
    }

    public boolean isBarVisible() {
        return isBarVisible;
    }

    public boolean isViewVisible() {
        return isViewVisible;
    }

    public void setBarVisible(boolean barVisible) {
        isBarVisible = barVisible;
    }

    public void setViewVisible(boolean viewVisible) {
        isViewVisible = viewVisible;
    }

    public int getVoteType() {
        return voteType;
    }

    public String getWebViewUrl() {
        return webViewUrl;
    }

    public void setVoteType(int voteType) {
        this.voteType = voteType;
    }

    public void setWebViewUrl(String webViewUrl) {
        this.webViewUrl = webViewUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.voteType);
        dest.writeString(this.webViewUrl);
        // Each flag is written as one byte, 1 or 0, to match the readByte calls in the Parcel
        // constructor.
        dest.writeByte(this.isBarVisible ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isViewVisible ? (byte) 1 : (byte) 0);
    }

    protected VoteEntity(Parcel in) {
        this.voteType = in.readInt();
        this.webViewUrl = in.readString();
        // Any non-zero byte reads as true, so a written 1 comes back true and 0 comes back false.
        this.isBarVisible = in.readByte() != 0;
        this.isViewVisible = in.readByte() != 0;
    }

    public static final Parcelable.Creator<VoteEntity> CREATOR = new Parcelable.Creator<VoteEntity>() {
        @Override
        public VoteEntity createFromParcel(Parcel source) {
            return new VoteEntity(source);
        }

        @Override
        public VoteEntity[] newArray(int size) {
            return new VoteEntity[size];
        }
    };
}
