/*
 * Persists one operation guide entry, a named resource with a data URL, a preview URL, a day, a
 * duration and a version, as an ORMLite table row. The COLUMNNAME_ constants name every column,
 * and ORMLite reaches each field through its getter and setter because every annotation sets
 * useGetSet. Parceling is hand-written with matching write and read sequences.
 */
package com.valvirex.android.db.po;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class OperationGuide implements Serializable ,Parcelable{

    public static final String COLUMNNAME_ID = "id";
    public static final String COLUMNNAME_NAME = "dataName";
    public static final String COLUMNNAME_URL = "dataUrl";
    public static final String COLUMNNAME_PREVIEWURL = "previewUrl";
    public static final String COLUMNNAME_DAY = "day";
    public static final String COLUMNNAME_DURATION = "duration";
    public static final String COLUMNNAME_VERSION = "version";

    /**
     * Primary key; with useGetSet=true ORMLite calls getId and setId, so all accessors in this
     * class must keep their names and signatures.
     */
    @DatabaseField(columnName = COLUMNNAME_ID, id = true,useGetSet=true)
    private String id;
    @DatabaseField(columnName = COLUMNNAME_NAME,useGetSet=true)
    private String dataName;
    @DatabaseField(columnName = COLUMNNAME_URL,useGetSet=true)
    private String dataUrl;
    @DatabaseField(columnName = COLUMNNAME_PREVIEWURL,useGetSet=true)
    private String previewUrl;
    /**
     * day and duration are stored as text, not numbers, and are passed through unchanged.
     */
    @DatabaseField(columnName = COLUMNNAME_DAY,useGetSet=true)
    private String day;
    @DatabaseField(columnName = COLUMNNAME_DURATION,useGetSet=true)
    private String duration;
    @DatabaseField(columnName = COLUMNNAME_VERSION,useGetSet=true)
    private int version;

    /**
     * Used by ORMLite to create an empty object for each row before its setters are called.
     */
    public OperationGuide(){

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
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The Parcel constructor must read the six strings and then the int in exactly this order;
        // changing one side without the other misplaces every later value.
        dest.writeString(this.id);
        dest.writeString(this.dataName);
        dest.writeString(this.dataUrl);
        dest.writeString(this.previewUrl);
        dest.writeString(this.day);
        dest.writeString(this.duration);
        dest.writeInt(this.version);
    }

    /**
     * Reads back in the same order writeToParcel wrote, ending with the int version.
     */
    protected OperationGuide(Parcel in) {
        this.id = in.readString();
        this.dataName = in.readString();
        this.dataUrl = in.readString();
        this.previewUrl = in.readString();
        this.day = in.readString();
        this.duration = in.readString();
        this.version = in.readInt();
    }

    public static final Parcelable.Creator<OperationGuide> CREATOR = new Parcelable.Creator<OperationGuide>() {
        @Override
        public OperationGuide createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor.
            return new OperationGuide(source);
        }

        @Override
        public OperationGuide[] newArray(int size) {
            return new OperationGuide[size];
        }
    };
}
