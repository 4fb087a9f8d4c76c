/*
 * Declares column-name constants for enterprise records, covering ids, user, creator, enterprise
 * name, admin contact details and an admin flag. The @DatabaseTable annotation maps the class to
 * the table named message. It is Parcelable by writing itself whole through Java serialization and
 * reading back with a cast.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "message")
public class EnterpriseData implements Parcelable, Serializable {

    /**
     * String constants for column names, so queries can refer to each column through a constant
     * instead of a repeated literal.
     */
    public static final String COLUMNNAME_ID = "id";
    public static final String COLUMNNAME_USER_ID = "userId";
    public static final String COLUMNNAME_CREATOR = "creator";
    public static final String COLUMNNAME_ENTERPRISE_ID = "enterpriseId";
    public static final String COLUMNNAME_ENTERPRISE_NAME = "enterpriseName";
    public static final String COLUMNNAME_ADMINNAME = "adminName";
    public static final String COLUMNNAME_ADMINPHONE = "adminPhone";
    public static final String COLUMNNAME_ADMINMAILBOX = "adminMailbox";
    public static final String COLUMNNAME_ISENTERPRISEADMIN = "enterpriseAdmin";

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Serializes the whole object into the Parcel. CREATOR reads it back with the matching
        // readSerializable and a cast.
        dest.writeSerializable(this);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<EnterpriseData> CREATOR = new Creator<EnterpriseData>() {
        @Override
        public EnterpriseData createFromParcel(Parcel source) {
            return (EnterpriseData) source.readSerializable();
        }

        @Override
        public EnterpriseData[] newArray(int size) {
            return new EnterpriseData[size];
        }
    };
}
