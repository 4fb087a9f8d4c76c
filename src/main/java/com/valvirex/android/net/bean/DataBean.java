/*
 * Holds five values for a session and lets Android pass them between components as a Parcelable:
 * two number strings, an int session value, a type string and a company name. writeToParcel
 * flattens the fields in a fixed order. CREATOR rebuilds an object through the Parcel constructor,
 * which reads them back in that same order. The other two constructors and the setters fill the
 * fields directly.
 */
package com.valvirex.android.net.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 会话
 */
public class DataBean implements Parcelable {

    private String number;
    private String numberText;
    private int session;
    private String sessionType;
    private String companyName;

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Parcel values carry no
     * names, so moving or adding a read here without the matching write shifts every later value;
     * for example, sessionType would receive companyName's text.
     */
    public DataBean(Parcel in) {
        number = in.readString();
        numberText = in.readString();
        session = in.readInt();
        sessionType = in.readString();
        companyName = in.readString();
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getNumber() {
        return number;
    }

    public String getNumberText() {
        return numberText;
    }

    public int getSession() {
        return session;
    }

    public String getSessionType() {
        return sessionType;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setNumberText(String numberText) {
        this.numberText = numberText;
    }

    public void setSession(int session) {
        this.session = session;
    }

    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(number);
        dest.writeString(numberText);
        dest.writeInt(session);
        dest.writeString(sessionType);
        dest.writeString(companyName);
    }

    @Override
    public int describeContents() {
        // Zero means the flattened form holds no file descriptors.
        return 0;
    }

    public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
        @Override
        public DataBean createFromParcel(Parcel in) {
            return new DataBean(in);
        }

        @Override
        public DataBean[] newArray(int size) {
            return new DataBean[size];
        }
    };

    public DataBean(){

    }

    public DataBean(String number, String numberText, int session, String sessionType, String companyName) {
        this.number = number;
        this.numberText = numberText;
        this.session = session;
        this.sessionType = sessionType;
        this.companyName = companyName;
    }


}
