/*
 * OrmLite table of enterprise contact groups, filled mostly by the two-argument constructor. That
 * constructor copies an EntGroup's id, conference number and name, and stores the name's pinyin
 * and its pinyin first letters too. It flattens the group's nemo, user and H323 id lists into
 * comma-separated strings through getIds, so each list fits in a single text column. As with the
 * other records, a Parcel carries the whole object as one Serializable value.
 */
package com.valvirex.android.db.po;

import android.os.Parcel;
import android.os.Parcelable;
import android.utils.DpUtils;

import com.valvirex.android.data.ent.EntGroup;
import com.valvirex.android.utils.PinyinUtils;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

@DatabaseTable
public class EnterpriseContactGroup implements Serializable,Parcelable {

    /**
     * Column names for query builders; each string matches the field name OrmLite uses as the
     * column, so renaming a field means changing its constant too.
     */
    public static final String FILED_ENTERPRISE_ID = "enterpriseId";
    public static final String FIELD_CONF_NUMBER = "confumber";
    public static final String FIELD_DISPLAY_NAME = "displayName";
    public static final String FIELD_DISPLAY_NAME_PINYIN = "displayNamePinYin";
    @DatabaseField(id = true)
    private String id;

    @DatabaseField
    private String enterpriseId;

    @DatabaseField
    private String confumber;

    @DatabaseField
    private String nemoIds;

    @DatabaseField
    private String userIds;

    @DatabaseField
    private String h323Ids;

    @DatabaseField
    private String displayName;

    @DatabaseField
    private String displayNamePinYin;

    @DatabaseField
    private String displayNamePinYinFL;

    /**
     * OrmLite needs this no-argument constructor to build objects from rows.
     */
    public EnterpriseContactGroup() {
    }

    /**
     * The four text fields pass through DpUtils.orDefault with "" as the fallback. The id is
     * copied unchanged, and enterpriseId comes from the argument, not from the EntGroup.
     */
    public EnterpriseContactGroup(String enterpriseId, EntGroup ent) {
        this.id = ent.getId();
        this.enterpriseId = enterpriseId;
        this.confumber = DpUtils.orDefault(ent.getConferenceNumber(),"");
        this.displayName = DpUtils.orDefault(ent.getName(),"");
        this.displayNamePinYin = DpUtils.orDefault(PinyinUtils.getPinYin(ent.getName()),"");
        this.displayNamePinYinFL = DpUtils.orDefault(PinyinUtils.getPinyinFirstLetters(ent.getName()),"");
        this.nemoIds = getIds(ent.getNemos());
        this.userIds = getIds(ent.getUsers());
        this.h323Ids = getIds(ent.getH323s());
    }

    // joins the ids with commas
    private String getIds(List<String> idItems){
        if(idItems == null){
            return "";
        }
        String ids = "";
        for(String nemo : idItems){
            ids += nemo + ",";
        }
        // Length 0 happens only for an empty list; otherwise the final character is always the
        // comma added by the last pass of the loop.
        return ids.length()>0?ids.substring(0,ids.length() - 1):ids;
    }

    public String getConfumber() {
        return confumber;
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

    public String getH323Ids() {
        return h323Ids;
    }

    public String getId() {
        return id;
    }

    public String getNemoIds() {
        return nemoIds;
    }

    public String getUserIds() {
        return userIds;
    }

    public void setConfumber(String confumber) {
        this.confumber = confumber;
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

    public void setH323Ids(String h323Ids) {
        this.h323Ids = h323Ids;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setNemoIds(String nemoIds) {
        this.nemoIds = nemoIds;
    }

    public void setUserIds(String userIds) {
        this.userIds = userIds;
    }

    @Override
    public String toString() {
        return "EnterpriseContactGroup{" +
                "id='" + id + '\'' +
                ", enterpriseId='" + enterpriseId + '\'' +
                ", confumber='" + confumber + '\'' +
                ", nemoIds='" + nemoIds + '\'' +
                ", userIds='" + userIds + '\'' +
                ", h323Ids='" + h323Ids + '\'' +
                ", displayName='" + displayName + '\'' +
                ", displayNamePinYin='" + displayNamePinYin + '\'' +
                ", displayNamePinYinFL='" + displayNamePinYinFL + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the object as one Serializable value; createFromParcel below reads it back and
        // casts it.
        dest.writeSerializable(this);
    }

    /**
     * Parcelable requires a public static field with exactly this name; the system finds it by
     * that name to rebuild objects.
     */
    public  static final Parcelable.Creator<EnterpriseContactGroup> CREATOR = new Parcelable.Creator<EnterpriseContactGroup>() {

        @Override
        public EnterpriseContactGroup createFromParcel(Parcel source) {
            return (EnterpriseContactGroup) source.readSerializable();
        }

        @Override
        public EnterpriseContactGroup[] newArray(int size) {
            return new EnterpriseContactGroup[size];
        }
    };
}
