/*
 * Country code record stored by OrmLite, keyed by id, with a code plus English name, Chinese name
 * and pinyin columns. It can travel in Android Parcels: writeToParcel writes the whole object as
 * one Serializable value, and CREATOR reads it back and casts it.
 */
package com.valvirex.android.db.po;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;

/**
 * 国家代码
 */
public class CountryCode implements Parcelable, Serializable {
    @DatabaseField(id=true)
    private String id;
    @DatabaseField
    private String code;
    @DatabaseField
    private String enName;
    @DatabaseField
    private String cnName;
    @DatabaseField
    private String pinyin;

    public String getCnName() {
        return cnName;
    }

    public String getCode() {
        return code;
    }

    public String getEnName() {
        return enName;
    }

    public String getId() {
        return id;
    }

    public String getPinyin() {
        return pinyin;
    }

    public void setCnName(String cnName) {
        this.cnName = cnName;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEnName(String enName) {
        this.enName = enName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPinyin(String pinyin) {
        this.pinyin = pinyin;
    }

    @Override
    public String toString() {
        return "CountryCode{" +
                "id='" + id + '\'' +
                ", code='" + code + '\'' +
                ", enName='" + enName + '\'' +
                ", cnName='" + cnName + '\'' +
                ", pinyin='" + pinyin + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object is a single value, so there is no field order to keep in step with
        // createFromParcel, which must simply read one Serializable.
        dest.writeSerializable(this);
    }

    /**
     * Parcelable requires a public static field with exactly the name CREATOR; the system looks it
     * up by that name to rebuild objects.
     */
    public static final Creator<CountryCode> CREATOR = new Creator<CountryCode>() {

        @Override
        public CountryCode createFromParcel(Parcel source) {
            return (CountryCode) source.readSerializable();
        }

        @Override
        public CountryCode[] newArray(int size) {
            return new CountryCode[size];
        }
    };
}
