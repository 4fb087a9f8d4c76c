/*
 * Bundles an enterprise address-book payload: a long vs value, two lists of EnterpriseContact and
 * one EnterpriseAdmin. It is Parcelable only by serializing itself whole into the Parcel and
 * casting back in CREATOR. EnterpriseContact and EnterpriseAdmin must therefore also be
 * Serializable for writeToParcel to succeed.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvirex.android.data.EnterpriseAdmin;
import com.valvirex.android.data.EnterpriseContact;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 企业住址簿信息专用对象
 */
public class EnterpriseContactRestModel implements Serializable, Parcelable {
    /**
     * vs is a plain long and reads 0 when never set.
     */
    private long vs;
    /**
     * Getters return the stored lists themselves and setters keep the reference they are given, so
     * a caller's later changes to a list show up in this object.
     */
    private ArrayList<EnterpriseContact> contactUs;
    private ArrayList<EnterpriseContact> contactDs;
    private EnterpriseAdmin admin;

    public long getVs() {
        return vs;
    }

    public void setVs(long vs) {
        this.vs = vs;
    }

    public ArrayList<EnterpriseContact> getContactUs() {
        return contactUs;
    }

    public void setContactUs(ArrayList<EnterpriseContact> contactUs) {
        this.contactUs = contactUs;
    }

    public ArrayList<EnterpriseContact> getContactDs() {
        return contactDs;
    }

    public void setContactDs(ArrayList<EnterpriseContact> contactDs) {
        this.contactDs = contactDs;
    }

    public EnterpriseAdmin getAdmin() {
        return admin;
    }

    public void setAdmin(EnterpriseAdmin admin) {
        this.admin = admin;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Java serialization writes all fields in one call. With no serialVersionUID declared, the
        // JVM derives one from the class shape, so both sides of the parcel need the same class.
        dest.writeSerializable(this);
    }

    public static final Parcelable.Creator<EnterpriseContactRestModel> CREATOR = new Parcelable.Creator<EnterpriseContactRestModel>() {
        public EnterpriseContactRestModel createFromParcel(Parcel in) {
            // The cast holds only when the Parcel was written by writeToParcel above.
            return (EnterpriseContactRestModel) in.readSerializable();
        }

        public EnterpriseContactRestModel[] newArray(int size) {
            return new EnterpriseContactRestModel[size];
        }
    };

}
