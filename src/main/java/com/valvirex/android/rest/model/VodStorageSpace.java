/*
 * Stores a storage quota as total and used amounts in an ORMLite table keyed by id, and passes it
 * between components as a Parcelable. Instead of writing fields one by one, writeToParcel hands
 * the whole object to Java serialization and CREATOR casts the read result back, so every field
 * travels and the class must stay serializable.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Resource VodStorageSpace.
 */
@DatabaseTable
public class VodStorageSpace implements Resource, Parcelable {
    public static final long STATIC_ID = 1L;
    private static final long serialVersionUID = -2417769430382261377L;
    @DatabaseField(id = true)
    private long id;
    @DatabaseField
    private long total;
    @DatabaseField
    private long used;

    public long getId() {
        return id;
    }

    public long getTotal() {
        return total;
    }

    public long getUsed() {
        return used;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTotal(long total) {
        this.total = total;
    }

    public void setUsed(long used) {
        this.used = used;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Passing this to writeSerializable compiles only because the class is Serializable, which
        // it gets through Resource; the object is read back whole by CREATOR.
        dest.writeSerializable(this);
    }

    public static final Creator<VodStorageSpace> CREATOR = new Creator<VodStorageSpace>() {
        public VodStorageSpace createFromParcel(Parcel source) {
            return (VodStorageSpace) source.readSerializable();
        }

        public VodStorageSpace[] newArray(int size) {
            return new VodStorageSpace[size];
        }
    };
}
