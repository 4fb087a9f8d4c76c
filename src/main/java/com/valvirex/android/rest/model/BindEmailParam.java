/*
 * Parcelable request parameters that pair an account with the e-mail address to bind to it.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BindEmailParam implements Parcelable {
    private String account;
    private String mail;

    public BindEmailParam(String account, String mail) {
        this.account = account;
        this.mail = mail;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes account and then mail. The Parcel constructor reads them back in that order because
     * Java evaluates the this(...) arguments left to right, so both sides must change together.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(account);
        dest.writeString(mail);
    }

    public BindEmailParam(Parcel in) {
        this(in.readString(), in.readString());
    }

    public static final Creator<BindEmailParam> CREATOR = new Creator<BindEmailParam>() {
        public BindEmailParam createFromParcel(Parcel source) {
            return new BindEmailParam(source);
        }

        public BindEmailParam[] newArray(int size) {
            return new BindEmailParam[size];
        }
    };
}
