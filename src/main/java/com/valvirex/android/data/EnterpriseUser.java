/*
 * Holds the data of one enterprise user contact: owning enterprise, display name with its pinyin
 * forms, country code, phone, picture and numeric user id. EnterpriseContact's user constructor
 * copies these from a database row, and its constructSimpleUserProfile turns uId, name, phone and
 * picture into a UserProfile. Parcelling writes and reads the whole object as one Java-serialized
 * value, so changing the fields changes that serialized form.
 */
package com.valvirex.android.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class EnterpriseUser implements Serializable, Parcelable {

    // 所属的企业ID
    private String enterpriseId;

    // 企业联系人显示的名字
    private String displayName;

    // 企业联系人显示的名字拼音
    private String displayNamePinYin;

    // 企业联系人显示的名字首字母
    private String displayNamePinYinFL;

    // 国家代码
    private String cCode;

    //用户手机号
    private String phone;
    //用户头像
    private String pic;

    // 用户ID
    private long uId;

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

    public String getPhone() {
        return phone;
    }

    public String getPic() {
        return pic;
    }

    public String getcCode() {
        return cCode;
    }

    /**
     * uId is a primitive long, so an unset user reports 0; EnterpriseContact passes this value to
     * UserProfile.setId.
     */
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

    /**
     * Reads the serialized object written by writeToParcel and casts it back, giving a new
     * instance rather than the sender's.
     */
    public static final Creator<EnterpriseUser> CREATOR = new Creator<EnterpriseUser>() {
        @Override
        public EnterpriseUser createFromParcel(Parcel source) {
            return (EnterpriseUser) source.readSerializable();
        }

        @Override
        public EnterpriseUser[] newArray(int size) {
            return new EnterpriseUser[size];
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
