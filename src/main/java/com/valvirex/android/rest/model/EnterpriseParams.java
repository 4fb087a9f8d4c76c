/*
 * Collects a create-enterprise request through setters only, with no getters, and moves between
 * components as a Parcelable. Writing and reading both go through one Java-serialized copy of the
 * whole object, so every field must stay serializable.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * The request body of creating an enterprise. source tells where it is created from ("app",
 * "nc20" or a device type). It crosses the service as a Parcelable through Java serialization.
 */
public class EnterpriseParams implements Serializable, Parcelable {

    /**
     * Java serialization checks this value when a parcel is read back; a mismatch makes
     * deserialization fail, so change it only with the field layout.
     */
    private static final long serialVersionUID = 1L;

    private String name;
    private boolean nameRegistered;
    private long adminUserProfileId;
    private String adminName;
    private String phone;
    private String phoneCountryCode;
    private String mailbox;
    private String source;

    public void setAdminName(String adminName) {
        this.adminName = adminName;
    }

    public void setAdminUserProfileId(long adminUserProfileId) {
        this.adminUserProfileId = adminUserProfileId;
    }

    public void setMailbox(String mailbox) {
        this.mailbox = mailbox;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNameRegistered(boolean nameRegistered) {
        this.nameRegistered = nameRegistered;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoneCountryCode(String phoneCountryCode) {
        this.phoneCountryCode = phoneCountryCode;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the whole object as one serialized value and ignores flags; CREATOR reads it back
        // with the matching readSerializable.
        dest.writeSerializable(this);
    }

    public static final Parcelable.Creator<EnterpriseParams> CREATOR = new Parcelable.Creator<EnterpriseParams>() {
        @Override
        public EnterpriseParams createFromParcel(Parcel source) {
            return (EnterpriseParams) source.readSerializable();
        }

        @Override
        public EnterpriseParams[] newArray(int size) {
            return new EnterpriseParams[size];
        }
    };
}
