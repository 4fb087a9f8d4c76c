/*
 * Carries the text pieces for sharing a meeting link: number, password, share and invite URLs,
 * invokSchema, display name, and link, PSTN and voice numbers. It is Serializable but parcels
 * field by field. writeToParcel writes nine strings, and the protected constructor that CREATOR
 * calls reads them back in the same order.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CopyLinkContentModel implements Parcelable, Serializable {

    /**
     * The only constructor, and protected, so code outside the package and its subclasses gets
     * instances only through CREATOR; a null string written by writeToParcel is read back as null.
     */
    protected CopyLinkContentModel(Parcel in) {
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
     * Delegates to the Parcel constructor; newArray returns an array of nulls for the caller to
     * fill.
     */
    public static final Creator<CopyLinkContentModel> CREATOR = new Creator<CopyLinkContentModel>() {
        @Override
        public CopyLinkContentModel createFromParcel(Parcel in) {
            return new CopyLinkContentModel(in);
        }

        @Override
        public CopyLinkContentModel[] newArray(int size) {
            return new CopyLinkContentModel[size];
        }
    };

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

    /**
     * No initializers, so every field is null until the Parcel constructor or a setter assigns it.
     */
    private String number;
    private String password;
    private String shareUrl;
    private String inviteUrl;
    private String invokSchema;
    private String displayName;
    private String linkNumber;
    private String pstnNumber;
    private String voiceNumber;

    @Override
    public int describeContents() {
        return 0;
    }

    // Same order as read by the Parcel constructor
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Adding a field means writing it here and reading it in the constructor at the same
        // position; a mismatch shifts every later string.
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
