/*
 * Stores one enterprise user contact as an ORMLite table row, converted from an EntUser and tagged
 * with the id of its enterprise. The converting constructor copies the source values, turns the
 * system id into a number and computes two pinyin forms of the name for search and ordering, whose
 * column names the FIELD_ constants repeat. Parceling goes through Java serialization, so the
 * whole object is written and read back as one serialized value.
 */
package com.valvirex.android.db.po;

import android.os.Parcel;
import android.os.Parcelable;
import android.utils.DpUtils;

import com.valvirex.android.data.ent.EntUser;
import com.valvirex.android.utils.PinyinUtils;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable
public class EnterpriseContactUser implements Serializable, Parcelable {
    /**
     * Primary key, copied from the EntUser id in the converting constructor.
     */
    @DatabaseField(id = true)
    private String id;
    @DatabaseField
    private String enterpriseId;
    @DatabaseField
    private String displayName;
    @DatabaseField
    private String displayNamePinYin;
    @DatabaseField
    private String displayNamePinYinFL;
    /**
     * Numeric copy of the source systemId; 0 whenever the constructor's fallback applies or the
     * object was built empty.
     */
    @DatabaseField
    private long uId;
    @DatabaseField
    private String pic;
    @DatabaseField
    private String cCode;
    @DatabaseField
    private String phone;


    /**
     * Every String column except id goes through DpUtils.orDefault with an empty-string fallback,
     * and the systemId string is passed to DpUtils.toLong with 0L as fallback. Both pinyin columns
     * are derived here from getName(), so changing the display name later through its setter does
     * not refresh them.
     */
    public EnterpriseContactUser(String enterpriseId, EntUser entUser) {
        this.id = entUser.getId();
        this.enterpriseId = enterpriseId;
        this.displayName = DpUtils.orDefault(entUser.getName(), "");
        this.displayNamePinYin = DpUtils.orDefault(PinyinUtils.getPinYin(entUser.getName()), "");
        this.displayNamePinYinFL = DpUtils.orDefault(PinyinUtils.getPinyinFirstLetters(entUser.getName()), "");
        this.uId = DpUtils.toLong(entUser.getSystemId(), 0L);
        this.pic = DpUtils.orDefault(entUser.getAvatar(), "");
        this.cCode = DpUtils.orDefault(entUser.getcCode(), "");
        this.phone = DpUtils.orDefault(entUser.getPhone(), "");
    }

    /**
     * Needed by ORMLite, which creates an empty object for each row read and then sets its fields.
     */
    public EnterpriseContactUser() {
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

    public String getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getPic() {
        return pic;
    }

    public String getcCode() {
        return cCode;
    }

    public long getuId() {
        return uId;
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

    public void setId(String id) {
        this.id = id;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setcCode(String cCode) {
        this.cCode = cCode;
    }

    public void setuId(long uId) {
        this.uId = uId;
    }

    @Override
    public String toString() {
        return "EnterpriseContactUser{" +
                "id='" + id + '\'' +
                ", enterpriseId='" + enterpriseId + '\'' +
                ", displayName='" + displayName + '\'' +
                ", displayNamePinYin='" + displayNamePinYin + '\'' +
                ", displayNamePinYinFL='" + displayNamePinYinFL + '\'' +
                ", uId=" + uId +
                ", pic='" + pic + '\'' +
                ", cCode='" + cCode + '\'' +
                ", phone='" + phone + '\'' +
                '}';
    }

    /**
     * Match the field names because those annotations declare no columnName; keep them in step if
     * a field is renamed.
     */
    public static final String FIELD_DISPLAY_NAME_PINYIN = "displayNamePinYin";
    public static final String FILED_ENTERPRISE_ID = "enterpriseId";
    public static final String FIELD_DISPLAY_NAME = "displayName";




    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Serializes the entire object into the Parcel, so every non-transient field is carried
        // without being listed here.
        dest.writeSerializable(this);
    }

    public static final Creator<EnterpriseContactUser> CREATOR = new Creator<EnterpriseContactUser>() {
        @Override
        public EnterpriseContactUser createFromParcel(Parcel source) {
            // Safe to cast because writeToParcel stored this same class.
            return (EnterpriseContactUser) source.readSerializable();
        }

        @Override
        public EnterpriseContactUser[] newArray(int size) {
            return new EnterpriseContactUser[size];
        }
    };
}
