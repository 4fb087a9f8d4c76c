/*
 * Carries what is needed to share or join a meeting: the number, password, share, invite and
 * wake-up URLs, a display name and three dial-in numbers. It can travel as a Parcelable or through
 * Java serialization. On the Parcel path, writeToParcel writes the nine strings in a fixed order
 * and the protected constructor reads them back in that same order. Adding, removing or reordering
 * a field means changing both, or values land in the wrong fields. The only constructor is
 * protected and takes a Parcel.
 */
package com.dalralia.call.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class ShareConfResponse implements Parcelable, Serializable {

    /**
     * Reads fields by position, because a Parcel stores no field names: each readString takes the
     * next string written. A null that was written comes back as null and leaves the field null.
     */
    protected ShareConfResponse(Parcel in) {
        number = in.readString();
        password = in.readString();
        shareUrl = in.readString();
        inviteUrl = in.readString();
        invokSchema = in.readString();
        displayName = in.readString();
        linkNumber = in.readString();
        pstnNumber = in.readString();
        voiceNumber = in.readString();
    }

    /**
     * Rebuilds an instance by handing the Parcel to the protected constructor; newArray only
     * allocates an empty array of the requested size.
     */
    public static final Creator<ShareConfResponse> CREATOR = new Creator<ShareConfResponse>() {
        @Override
        public ShareConfResponse createFromParcel(Parcel in) {
            return new ShareConfResponse(in);
        }

        @Override
        public ShareConfResponse[] newArray(int size) {
            return new ShareConfResponse[size];
        }
    };

    private String number;//会议号
    private String password;  //密码
    private String shareUrl;  //URL
    private String inviteUrl; //邀请URL
    private String invokSchema; //拉端唤醒url
    /**
     * Display name, stored and parcelled like the other strings; it is sixth in Parcel order.
     */
    private String displayName;

    private String linkNumber; //热线号码
    private String pstnNumber; //固话入会码
    private String voiceNumber; //电话入会码

    public String getDisplayName() {
        return displayName;
    }

    public String getInviteUrl() {
        return inviteUrl;
    }

    public String getInvokSchema() {
        return invokSchema;
    }

    public String getLinkNumber() {
        return linkNumber;
    }

    public String getNumber() {
        return number;
    }

    public String getPassword() {
        return password;
    }

    public String getPstnNumber() {
        return pstnNumber;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getVoiceNumber() {
        return voiceNumber;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setInviteUrl(String inviteUrl) {
        this.inviteUrl = inviteUrl;
    }

    public void setInvokSchema(String invokSchema) {
        this.invokSchema = invokSchema;
    }

    public void setLinkNumber(String linkNumber) {
        this.linkNumber = linkNumber;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPstnNumber(String pstnNumber) {
        this.pstnNumber = pstnNumber;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public void setVoiceNumber(String voiceNumber) {
        this.voiceNumber = voiceNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as read by the Parcel constructor
        dest.writeString(number);
        dest.writeString(password);
        dest.writeString(shareUrl);
        dest.writeString(inviteUrl);
        dest.writeString(invokSchema);
        dest.writeString(displayName);
        dest.writeString(linkNumber);
        dest.writeString(pstnNumber);
        dest.writeString(voiceNumber);
    }
}
