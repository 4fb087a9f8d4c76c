/*
 * Holds one record keyed by a string id. ORMLite stores it as a table row, and it moves between
 * Android components as a Parcel or through Java serialization. ORMLite reads and writes each
 * field through its getter and setter. The Parcel constructor reads the seven fields back in the
 * same order writeToParcel writes them.
 */
package com.valvirex.android.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class ExtentionDistributor implements Serializable, Parcelable {

    /**
     * Each constant equals its field's name, so queries can use the constant instead of a literal
     * column name.
     */
    public static final String COLUMNNAME_ID = "id";
    public static final String COLUMNNAME_VERSION = "version";
    public static final String COLUMNNAME_NAME = "dataName";
    public static final String COLUMNNAME_URL = "dataUrl";
    public static final String COLUMNNAME_PREVIEWURL = "previewUrl";
    public static final String COLUMNNAME_DURATION = "duration";
    public static final String COLUMNNAME_DAY = "day";

    /**
     * id = true makes this string the primary key, so rows are identified by it rather than by a
     * generated number.
     */
    @DatabaseField(columnName = COLUMNNAME_ID, id = true, useGetSet = true)
    private String id;

    /**
     * With useGetSet, ORMLite goes through getDataName and setDataName, so the accessor names must
     * keep matching the field.
     */
    @DatabaseField(columnName = COLUMNNAME_NAME, useGetSet = true)
    private String dataName;

    @DatabaseField(columnName = COLUMNNAME_URL, useGetSet = true)
    private String dataUrl;

    @DatabaseField(columnName = COLUMNNAME_PREVIEWURL, useGetSet = true)
    private String previewUrl;

    @DatabaseField(columnName = COLUMNNAME_DAY, useGetSet = true)
    private String day;

    @DatabaseField(columnName = COLUMNNAME_DURATION, useGetSet = true)
    private String duration;

    @DatabaseField(columnName = COLUMNNAME_VERSION, useGetSet = true)
    private int version;

    /**
     * ORMLite builds objects through this no-argument constructor when it reads rows.
     */
    public ExtentionDistributor() {
    }

    public String getDataName() {
        return dataName;
    }

    public String getDataUrl() {
        return dataUrl;
    }

    public String getDay() {
        return day;
    }

    public String getDuration() {
        return duration;
    }

    public String getId() {
        return id;
    }

    public String getPreviewUrl() {
        return previewUrl;
    }

    public int getVersion() {
        return version;
    }

    public void setDataName(String dataName) {
        this.dataName = dataName;
    }

    public void setDataUrl(String dataUrl) {
        this.dataUrl = dataUrl;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPreviewUrl(String previewUrl) {
        this.previewUrl = previewUrl;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public int describeContents() {
        // 0 means the Parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the read order in the Parcel constructor; adding or moving a field means
        // changing both places.
        dest.writeString(this.id);
        dest.writeString(this.dataName);
        dest.writeString(this.dataUrl);
        dest.writeString(this.previewUrl);
        dest.writeString(this.day);
        dest.writeString(this.duration);
        dest.writeInt(this.version);
    }

    protected ExtentionDistributor(Parcel in) {
        // writeString and readString keep nulls, so unset fields come back null.
        this.id = in.readString();
        this.dataName = in.readString();
        this.dataUrl = in.readString();
        this.previewUrl = in.readString();
        this.day = in.readString();
        this.duration = in.readString();
        this.version = in.readInt();
    }

    /**
     * Android finds this static CREATOR field by name to rebuild objects from a Parcel; newArray
     * only sizes the array and leaves its entries null.
     */
    public static final Parcelable.Creator<ExtentionDistributor> CREATOR = new Parcelable.Creator<ExtentionDistributor>() {
        @Override
        public ExtentionDistributor createFromParcel(Parcel source) {
            return new ExtentionDistributor(source);
        }

        @Override
        public ExtentionDistributor[] newArray(int size) {
            return new ExtentionDistributor[size];
        }
    };
}
