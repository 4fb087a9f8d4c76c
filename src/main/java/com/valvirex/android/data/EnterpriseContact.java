/*
 * Wraps one enterprise contact that is a user, a Nemo device or a group, using a type tag to pick
 * which of three record objects holds its data. The three copy constructors turn database rows
 * into the matching record and set the tag. The getWrapped* methods then dispatch on that tag so
 * list code can read a name, its pinyin or an index letter without knowing the kind. Selection and
 * call flags sit beside the record, and the whole object, records included, crosses Parcels
 * through Java serialization.
 */
package com.valvirex.android.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvirex.android.db.po.EnterpriseContactGroup;
import com.valvirex.android.db.po.EnterpriseContactNemo;
import com.valvirex.android.db.po.EnterpriseContactType;
import com.valvirex.android.db.po.EnterpriseContactUser;
import com.valvirex.android.rest.model.UserProfile;

import java.io.Serializable;

/**
 * 企业联系人包装类
 */
public class EnterpriseContact implements Serializable, Parcelable {

    public static final String H323_FLAG = "##";

    // 记录操作标记
    private String op;

    // 关联到不同的企业联系人
    private EnterpriseContactType type;

    /**
     * Only the record matching type is filled by the copy constructors; the other two stay null,
     * and the getWrapped* methods read only the one chosen by type.
     */
    private EnterpriseUser user_record;
    private EnterpriseNemo nemo_record;
    private EnterpriseGroup group_record;

    // 所属的企业号
    private String enterpriseId;

    //联系人Id
    private String id;
    private boolean isChecked;

    //联系人是否正在通话中
    private boolean inCall;

    public EnterpriseContact() {
    }

    /**
     * Builds a UserProfile from the user record's uId, display name, phone and picture. It reads
     * user_record directly, so the contact must have been built from a user row or given a record
     * through setUser.
     */
    public UserProfile constructSimpleUserProfile() {
        UserProfile userProfile = new UserProfile();
        userProfile.setId(user_record.getuId());
        userProfile.setDisplayName(user_record.getDisplayName());
        userProfile.setCellPhone(user_record.getPhone());
        userProfile.setProfilePicture(user_record.getPic());
        return userProfile;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public EnterpriseGroup getGroup() {
        return group_record;
    }

    public String getId() {
        return id;
    }

    public EnterpriseNemo getNemo() {
        return nemo_record;
    }

    public String getOp() {
        return op;
    }

    public EnterpriseContactType getType() {
        return type;
    }

    public EnterpriseUser getUser() {
        return user_record;
    }

    /**
     * Returns the display name of the record chosen by type; when no type matches, for example
     * type still null after the empty constructor, it returns an empty string.
     */
    public String getWrappedName() {
        if (isEnterpriseContactUser()) {
            return user_record.getDisplayName();
        } else if (isEnterpriseContactNemo()) {
            return nemo_record.getDisplayName();
        } else if (isEnterpriseContactGroup()) {
            return group_record.getDisplayName();
        }
        return "";
    }

    /**
     * Returns the record's full pinyin, which can itself be null; "#" is only the fallback when
     * type matches none of the three kinds.
     */
    public String getWrappedNameCode() {
        if (isEnterpriseContactUser()) {
            return user_record.getDisplayNamePinYin();
        } else if (isEnterpriseContactNemo()) {
            return nemo_record.getDisplayNamePinYin();
        } else if (isEnterpriseContactGroup()) {
            return group_record.getDisplayNamePinYin();
        }
        return "#";
    }

    /**
     *
     * @return 首字母
     */
    public String getWrappedNameCodeFirstLetter() {
        // Takes the first character of the pinyin and upper-cases it, so "zhangsan" gives "Z". A
        // null or blank pinyin fails its branch, and because type matches at most one branch the
        // method then falls through to "#", the same result as an unknown type. For example, a
        // user whose pinyin is "   " trims to length 0 and yields "#".
        if (isEnterpriseContactUser() && user_record.getDisplayNamePinYin() != null
                && user_record.getDisplayNamePinYin().trim().length() > 0) {
            return user_record.getDisplayNamePinYin().substring(0, 1).toUpperCase();
        } else if (isEnterpriseContactNemo() && nemo_record.getDisplayNamePinYin() != null
                && nemo_record.getDisplayNamePinYin().trim().length() > 0) {
            return nemo_record.getDisplayNamePinYin().substring(0, 1).toUpperCase();
        } else if (isEnterpriseContactGroup() && group_record.getDisplayNamePinYin() != null
                && group_record.getDisplayNamePinYin().trim().length() > 0) {
            return group_record.getDisplayNamePinYin().substring(0, 1).toUpperCase();
        }
        return "#";
    }

    /**
     * @return 首字母全称
     */
    public String getWrappedNameCodeFirstLetters() {

        // Returns the stored first-letters string as it is, with only a null check, so an empty
        // string passes through while null or an unknown type yields "#".
        if (isEnterpriseContactUser() && user_record.getDisplayNamePinYinFL() != null) {
            return user_record.getDisplayNamePinYinFL();
        } else if (isEnterpriseContactNemo() && nemo_record.getDisplayNamePinYinFL() != null) {
            return nemo_record.getDisplayNamePinYinFL();
        } else if (isEnterpriseContactGroup() && group_record.getDisplayNamePinYinFL() != null) {
            return group_record.getDisplayNamePinYinFL();
        }

        return "#";
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * The three is* checks compare type by reference against fixed constants, so each contact
     * answers true to at most one of them, and a null type answers false to all.
     */
    public boolean isEnterpriseContactGroup() {
        return type == EnterpriseContactType.CONTACT_GROUP;
    }

    public boolean isEnterpriseContactNemo() {
        return type == EnterpriseContactType.CONTACT_NEMO;
    }

    public boolean isEnterpriseContactUser() {
        return type == EnterpriseContactType.CONTACT_USER;
    }

    public boolean isInCall() {
        return inCall;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public void setGroup(EnterpriseGroup group_record) {
        this.group_record = group_record;
    }

    public void setId(String recordId) {
        this.id = recordId;
    }

    public void setInCall(boolean inCall) {
        this.inCall = inCall;
    }

    public void setNemo(EnterpriseNemo nemo_record) {
        this.nemo_record = nemo_record;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public void setType(EnterpriseContactType type) {
        this.type = type;
    }

    public void setUser(EnterpriseUser user_record) {
        this.user_record = user_record;
    }

    /**
     * Unparcels by reading back the serialized object that writeToParcel stored and casting it.
     * The result is a new instance holding its own copies of the nested records, not the sender's
     * object.
     */
    public static final Creator<EnterpriseContact> CREATOR = new Creator<EnterpriseContact>() {
        @Override
        public EnterpriseContact createFromParcel(Parcel source) {
            return (EnterpriseContact) source.readSerializable();
        }

        @Override
        public EnterpriseContact[] newArray(int size) {
            return new EnterpriseContact[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Stores the whole object through Java serialization rather than field by field. Every
     * referenced object must therefore be Serializable, but no field order has to be kept in step
     * with a reader.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    // 将EnterpriseContactUser的数据拷贝到EnterpriseContact
    public EnterpriseContact(EnterpriseContactUser contactUser) {

        // Copies the row's id and user fields into a fresh EnterpriseUser and tags the contact as
        // a user, so the is* checks and getWrapped* methods read user_record. enterpriseId is set
        // on both the record and the wrapper.
        this.id = contactUser.getId();
        this.type = EnterpriseContactType.CONTACT_USER;

        EnterpriseUser user_record = new EnterpriseUser();
        user_record.setDisplayName(contactUser.getDisplayName());
        user_record.setDisplayNamePinYin(contactUser.getDisplayNamePinYin());
        user_record.setDisplayNamePinYinFL(contactUser.getDisplayNamePinYinFL());
        user_record.setcCode(contactUser.getcCode());
        user_record.setPhone(contactUser.getPhone());
        user_record.setuId(contactUser.getuId());
        user_record.setPic(contactUser.getPic());
        user_record.setEnterpriseId(contactUser.getEnterpriseId());
        setEnterpriseId(contactUser.getEnterpriseId());

        this.user_record = user_record;
    }

    // 将EnterpriseContactNemo的数据拷贝到EnterpriseContact
    public EnterpriseContact(EnterpriseContactNemo contactNemo) {

        // Copies the row's Nemo fields into a fresh EnterpriseNemo and tags the contact as a Nemo,
        // so the name getters read nemo_record; enterpriseId goes on both the record and the
        // wrapper.
        this.id = contactNemo.getId();
        this.type = EnterpriseContactType.CONTACT_NEMO;

        EnterpriseNemo nemo_record = new EnterpriseNemo();
        nemo_record.setDisplayName(contactNemo.getDisplayName());
        nemo_record.setDisplayNamePinYin(contactNemo.getDisplayNamePinYin());
        nemo_record.setDisplayNamePinYinFL(contactNemo.getDisplayNamePinYinFL());
        nemo_record.setSystemId(contactNemo.getSystemId());
        nemo_record.setType(contactNemo.getType());
        nemo_record.setCallUri(contactNemo.getCallUri());
        nemo_record.setAdminName(contactNemo.getAdminName());
        nemo_record.setAvatar(contactNemo.getAvatar());
        nemo_record.setNumber(contactNemo.getNumber());
        nemo_record.setEnterpriseId(contactNemo.getEnterpriseId());
        setEnterpriseId(contactNemo.getEnterpriseId());

        this.nemo_record = nemo_record;
    }

    // 将EnterpriseContactGroup的数据拷贝到EnterpriseContact
    public EnterpriseContact(EnterpriseContactGroup contactGroup) {

        // Copies the row's group fields into a fresh EnterpriseGroup and tags the contact as a
        // group, with the row's getConfumber value becoming confNumber; enterpriseId goes on both
        // the record and the wrapper.
        this.id = contactGroup.getId();
        this.type = EnterpriseContactType.CONTACT_GROUP;

        EnterpriseGroup group_record = new EnterpriseGroup();
        group_record.setDisplayName(contactGroup.getDisplayName());
        group_record.setDisplayNamePinYin(contactGroup.getDisplayNamePinYin());
        group_record.setDisplayNamePinYinFL(contactGroup.getDisplayNamePinYinFL());
        group_record.setConfNumber(contactGroup.getConfumber());
        group_record.setEnterpriseId(contactGroup.getEnterpriseId());
        setEnterpriseId(contactGroup.getEnterpriseId());

        this.group_record = group_record;
    }
}
