/*
 * Stores one enterprise nemo contact as an ORMLite table row, built from an EntNemo plus the id of
 * the enterprise that owns it. The converting constructor copies the source fields and computes
 * two pinyin forms of the display name, so rows can be searched or ordered on those columns, whose
 * names the FIELD_ constants repeat for query code. Instances also cross Android component
 * boundaries as a Parcelable that delegates to Java serialization, so every field travels in one
 * serialized blob.
 */
package com.valvirex.android.db.po;

import android.os.Parcel;
import android.os.Parcelable;
import android.utils.DpUtils;

import com.valvirex.android.data.ent.EntNemo;
import com.valvirex.android.utils.PinyinUtils;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * Enterprise nemo contact info.
 *
 */
@DatabaseTable
public class EnterpriseContactNemo implements Serializable, Parcelable {
    /**
     * ORMLite primary key taken from the EntNemo id, so two contacts with the same id map to the
     * same row.
     */
    @DatabaseField(id=true)
    private String id;
    @DatabaseField
    private String enterpriseId;
    @DatabaseField
    private String systemId;
    @DatabaseField
    private String number;
    @DatabaseField
    private String adminName;
    @DatabaseField
    private String avatar;
    @DatabaseField
    private String displayName;
    @DatabaseField
    private String displayNamePinYin;
    @DatabaseField
    private String displayNamePinYinFL;
    /**
     * Stays 0 for objects created through the no-arg constructor until setType or ORMLite fills
     * it.
     */
    @DatabaseField
    private int type;

    @DatabaseField
    private String callUri;

    /**
     * Display name, number, admin name, avatar and both pinyin forms go through DpUtils.orDefault
     * with an empty-string fallback, while id, systemId, type and callUri are copied exactly as
     * the getters return them. The pinyin columns are computed only here from getName(), so a
     * later setDisplayName leaves them unchanged unless they are set too.
     */
    public EnterpriseContactNemo(String enterpriseId, EntNemo entNemo){
        this.id = entNemo.getId();
        this.enterpriseId = enterpriseId;
        this.displayName = DpUtils.orDefault(entNemo.getName(),"");
        this.displayNamePinYin = DpUtils.orDefault(PinyinUtils.getPinYin(entNemo.getName()),"");
        this.displayNamePinYinFL = DpUtils.orDefault(PinyinUtils.getPinyinFirstLetters(entNemo.getName()),"");
        this.systemId = entNemo.getSystemId();
        this.number = DpUtils.orDefault(entNemo.getNumber(),"");
        this.adminName = DpUtils.orDefault(entNemo.getAdminName(),"");
        this.avatar = DpUtils.orDefault(entNemo.getAvatar(),"");
        this.type = entNemo.getType();
        this.callUri = entNemo.getCallUri();
    }

    /**
     * ORMLite builds objects through this no-arg constructor when reading rows and then fills the
     * fields, so it must stay even though it does nothing.
     */
    public EnterpriseContactNemo(){

    }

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

    public String getId() {
        return id;
    }

    public String getNumber() {
        return number;
    }

    public String getSystemId() {
        return systemId;
    }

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

    public void setId(String id) {
        this.id = id;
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

    @Override
    public String toString() {
        return "EnterpriseContactNemo{" +
                "id='" + id + '\'' +
                ", enterpriseId='" + enterpriseId + '\'' +
                ", systemId='" + systemId + '\'' +
                ", number='" + number + '\'' +
                ", adminName='" + adminName + '\'' +
                ", avatar='" + avatar + '\'' +
                ", displayName='" + displayName + '\'' +
                ", displayNamePinYin='" + displayNamePinYin + '\'' +
                ", displayNamePinYinFL='" + displayNamePinYinFL + '\'' +
                ", type='" + type + '\'' +
                ", callUri='" + callUri + '\'' +
                '}';
    }

    /**
     * These equal the field names because the annotations above set no columnName, so renaming one
     * of those fields means changing its constant as well.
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
        // Writes the whole object with Java serialization instead of field by field, so a field
        // added to the class travels without any change here.
        dest.writeSerializable(this);
    }

    public static final Creator<EnterpriseContactNemo> CREATOR = new Creator<EnterpriseContactNemo>() {
        @Override
        public EnterpriseContactNemo createFromParcel(Parcel source) {
            // The cast holds because writeToParcel wrote an object of this same class.
            return (EnterpriseContactNemo) source.readSerializable();
        }

        @Override
        public EnterpriseContactNemo[] newArray(int size) {
            return new EnterpriseContactNemo[size];
        }
    };
}
