/*
 * Holds the data of one enterprise Nemo device contact: owning enterprise and system ids, display
 * name with its pinyin forms, Nemo type and number, administrator name, avatar and call URI.
 * EnterpriseContact's Nemo constructor copies each of these from a database row, and its
 * getWrapped* methods read the name fields. Parcelling writes and reads the whole object as one
 * Java-serialized value, so no field order has to be kept in step, but changing the fields changes
 * the serialized form.
 */
package com.valvirex.android.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class EnterpriseNemo implements Serializable, Parcelable {

    // 所属的企业ID
    private String enterpriseId;

    // 所属的系统ID
    private String systemId;

    // 企业联系人显示的名字
    private String displayName;

    // 企业联系人显示的名字拼音
    private String displayNamePinYin;

    // 企业联系人显示的名字首字母
    private String displayNamePinYinFL;

    // Nemo类型
    private int type;

    // Nemo 号
    private String number;

    // Nemo 设备管理员的名字
    private String adminName;

    private String avatar;

    private String callUri;

    public String getAdminName() {
        return adminName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCallUri() {
        return callUri;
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

    public String getNumber() {
        return number;
    }

    public String getSystemId() {
        return systemId;
    }

    /**
     * type is a primitive int, so a record whose type was never set reports 0.
     */
    public int getType() {
        return type;
    }

    public void setAdminName(String adminName) {
        this.adminName = adminName;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCallUri(String callUri) {
        this.callUri = callUri;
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

    public void setNumber(String number) {
        this.number = number;
    }

    public void setSystemId(String systemId) {
        this.systemId = systemId;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Reads the serialized object that writeToParcel stored and casts it back, producing a new
     * instance with copies of the sender's fields.
     */
    public static final Creator<EnterpriseNemo> CREATOR = new Creator<EnterpriseNemo>() {
        @Override
        public EnterpriseNemo createFromParcel(Parcel source) {
            return (EnterpriseNemo) source.readSerializable();
        }

        @Override
        public EnterpriseNemo[] newArray(int size) {
            return new EnterpriseNemo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes this object through Java serialization in one call; CREATOR performs the matching
     * read.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }
}
