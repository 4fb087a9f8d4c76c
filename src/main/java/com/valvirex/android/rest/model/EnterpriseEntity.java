/*
 * Wraps a single enterprise name and parcels it by hand. writeToParcel writes the name as one
 * string, and the Parcel constructor reads that string back through the one-argument constructor,
 * so reads must stay in the same order as writes if fields are added.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

public class EnterpriseEntity implements Parcelable {
    private String name;

    protected EnterpriseEntity(Parcel in) {
        // Delegates to the String constructor. A null name written by writeString reads back as
        // null.
        this(in.readString());
    }

    public static final Creator<EnterpriseEntity> CREATOR = new Creator<EnterpriseEntity>() {
        @Override
        public EnterpriseEntity createFromParcel(Parcel in) {
            return new EnterpriseEntity(in);
        }

        @Override
        public EnterpriseEntity[] newArray(int size) {
            return new EnterpriseEntity[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
    }

    /**
     * The no-arg constructor leaves name null.
     */
    public EnterpriseEntity() {
    }

    public EnterpriseEntity(String name){
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
