/*
 * Holds one named authorization rule for a community user as a name and a Boolean value, and
 * passes between Android components through Java serialization of the whole object.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class CommunityRules implements Serializable, Parcelable {

    private static final long serialVersionUID = 1651628804873826847L;

    private String authName;

    /**
     * Boxed Boolean, so besides true and false it can be null, and unboxing a null value throws
     * NullPointerException.
     */
    private Boolean authValue;

    public String getAuthName() {
        return authName;
    }

    public Boolean getAuthValue() {
        return authValue;
    }

    public void setAuthName(String authName) {
        this.authName = authName;
    }

    public void setAuthValue(Boolean authValue) {
        this.authValue = authValue;
    }

    @Override
    public String toString() {
        return "CommunityRules [ authName=" + authName + ", authValue=" + authValue + "]";
    }


    public static final Creator<CommunityRules> CREATOR=new Creator<CommunityRules>() {
        // The cast assumes the Parcel holds a CommunityRules written by writeToParcel.
        @Override public CommunityRules createFromParcel(Parcel source) {return (CommunityRules)source.readSerializable();}

        @Override public CommunityRules[] newArray(int size) {return new CommunityRules[size];}
    };

    @Override public int describeContents() {return 0;}

    @Override public void writeToParcel(Parcel dest, int flags) {dest.writeSerializable(this);}
}
