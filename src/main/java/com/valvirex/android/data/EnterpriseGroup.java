/*
 * Holds the data of one enterprise group contact: its owning enterprise, group number, display
 * name with its pinyin forms, and a numeric id. EnterpriseContact fills it when wrapping a group
 * row and reads its name fields for display and indexing. Parcelling writes the whole object as
 * one Java-serialized value, so the fields need no parcel order. Any change to the field set does
 * change the serialized form that createFromParcel reads back.
 */
package com.valvirex.android.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class EnterpriseGroup implements Serializable, Parcelable {

    /**
     * A primitive long, so an unset group reports 0 rather than null.
     */
    private long id;

    // 所属的企业ID
    private String enterpriseId;

    // 企业联系人的群组号
    private String confNumber;

    // 企业联系人显示的名字
    private String displayName;

    // 企业联系人显示的名字拼音
    private String displayNamePinYin;

    // 企业联系人显示的名字首字母
    private String displayNamePinYinFL;

    public String getConfNumber() {
        return confNumber;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDisplayNamePinYin() {
        return displayNamePinYin;
    }
    public String getDisplayNamePinYinFL() {
        return displayNamePinYinFL;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public long getId() {
        return id;
    }

    public void setConfNumber(String confNumber) {
        this.confNumber = confNumber;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDisplayNamePinYin(String displayNamePinYin) {
        this.displayNamePinYin = displayNamePinYin;
    }

    public void setDisplayNamePinYinFL(String displayNamePinYinFL) {
        this.displayNamePinYinFL = displayNamePinYinFL;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public void setId(long id) {
        this.id = id;
    }

    /**
     * Reads the serialized object written by writeToParcel and casts it back, yielding a new
     * instance rather than the sender's.
     */
    public static final Creator<EnterpriseGroup> CREATOR = new Creator<EnterpriseGroup>() {
        @Override
        public EnterpriseGroup createFromParcel(Parcel source) {
            return (EnterpriseGroup) source.readSerializable();
        }

        @Override
        public EnterpriseGroup[] newArray(int size) {
            return new EnterpriseGroup[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Delegates to Java serialization of this object; CREATOR performs the matching read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    /**
     * Prints every field for logging, quoting the string values.
     */
    @Override
    public String toString() {
        return "EnterpriseGroup{" +
                "id=" + id +
                ", enterpriseId='" + enterpriseId + '\'' +
                ", confNumber='" + confNumber + '\'' +
                ", displayName='" + displayName + '\'' +
                ", displayNamePinYin='" + displayNamePinYin + '\'' +
                ", displayNamePinYinFL='" + displayNamePinYinFL + '\'' +
                '}';
    }
}
