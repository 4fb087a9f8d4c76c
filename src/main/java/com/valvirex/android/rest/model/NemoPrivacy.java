/*
 * Maps a long key to a list of CommunityRules and parcels itself by Java serialization of the map.
 * HashMap's own serialization writes every entry, and readSerializable gives back a NemoPrivacy,
 * so the cast holds. Each list and every rule in it must be serializable too.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class NemoPrivacy extends HashMap<Long, List<CommunityRules>> implements Serializable, Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<NemoPrivacy> CREATOR = new Parcelable.Creator<NemoPrivacy>() {
        @Override
        public NemoPrivacy createFromParcel(final Parcel source) {
            return (NemoPrivacy) source.readSerializable();
        }

        @Override
        public NemoPrivacy[] newArray(final int size) {
            return new NemoPrivacy[size];
        }
    };

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        dest.writeSerializable(this);
    }
}
