/*
 * Contact record stored by OrmLite, one row per contact, keyed by the String id; every field
 * marked @DatabaseField becomes a column. hasChrilden and childList carry no annotation, so they
 * are never written to the table. OrmLite builds loaded rows through the no-argument constructor,
 * so on a loaded object those two fields hold their defaults: false and a new empty list. toString
 * prints every field, the unstored ones included.
 */
package com.valvirex.android.db.po;

import com.j256.ormlite.field.DatabaseField;

import java.util.ArrayList;
import java.util.List;

public class ContactNumber {

    @DatabaseField
    private String memberId;
    /**
     * Primary key: queryForId, update and delete locate rows by this value, and creating a second
     * row with an id already in the table fails.
     */
    @DatabaseField(id = true)
    private String id;
    @DatabaseField
    private String name;
    @DatabaseField
    private String namePinyin;
    @DatabaseField
    private String phone;
    /**
     * Plain int columns such as this one read 0 when never set, because Java gives int fields that
     * default and it is stored as is.
     */
    @DatabaseField
    private int type;
    @DatabaseField
    private String avatar;
    @DatabaseField
    private String email;
    @DatabaseField
    private String number;
    @DatabaseField
    private int version;
    @DatabaseField
    private int clientType;
    @DatabaseField
    private int departmentId;
    @DatabaseField
    private int isDevice;
    @DatabaseField
    private String callUri;
    @DatabaseField
    private String namePinyinFl;
    @DatabaseField
    private  String cCode;
    @DatabaseField
    private String position;
    @DatabaseField
    private String hide;
    @DatabaseField
    private String callNum;
    /**
     * Stored as a long column; it stays 0 until setExpirationTime is called.
     */
    @DatabaseField
    private long expirationTime;

    /**
     * Not persisted, so it keeps its value only in memory and comes back false on every object
     * loaded from the database.
     */
    private boolean hasChrilden; //用于标记是否有子部门
    /**
     * Starts as an empty mutable list, so getChildList returns null only after setChildList(null).
     */
    private List<Department> childList = new ArrayList<Department>();

    /**
     * OrmLite needs this no-argument constructor to create objects from query results.
     */
    public ContactNumber() {
    }

    public String getAvatar() {
        return avatar;
    }

    public String getCallNum() {
        return callNum;
    }

    public String getCallUri() {
        return callUri;
    }

    public List<Department> getChildList() {
        return childList;
    }

    public int getClientType() {
        return clientType;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public String getEmail() {
        return email;
    }

    public long getExpirationTime() {
        return expirationTime;
    }

    public String getHide() {
        return hide;
    }

    public String getId() {
        return id;
    }

    public int getIsDevice() {
        return isDevice;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getName() {
        return name;
    }

    public String getNamePinyin() {
        return namePinyin;
    }

    public String getNamePinyinFl() {
        return namePinyinFl;
    }

    public String getNumber() {
        return number;
    }

    public String getPhone() {
        return phone;
    }

    public String getPosition() {
        return position;
    }

    public int getType() {
        return type;
    }

    public int getVersion() {
        return version;
    }

    public String getcCode() {
        return cCode;
    }

    public boolean isHasChrilden() {
        return hasChrilden;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCallNum(String callNum) {
        this.callNum = callNum;
    }

    public void setCallUri(String callUri) {
        this.callUri = callUri;
    }

    public void setChildList(List<Department> childList) {
        // Keeps the caller's list object itself, not a copy, so later changes to that list show
        // through getChildList.
        this.childList = childList;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }

    public void setHasChrilden(boolean hasChrilden) {
        this.hasChrilden = hasChrilden;
    }

    public void setHide(String hide) {
        this.hide = hide;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsDevice(int isDevice) {
        this.isDevice = isDevice;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNamePinyin(String namePinyin) {
        this.namePinyin = namePinyin;
    }

    public void setNamePinyinFl(String namePinyinFl) {
        this.namePinyinFl = namePinyinFl;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public void setcCode(String cCode) {
        this.cCode = cCode;
    }

    @Override
    public String toString() {
        // childList is printed through the list's own toString, which prints each Department in
        // turn.
        return "ContactNumber{" +
                "memberId='" + memberId + '\'' +
                ", id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", namePinyin='" + namePinyin + '\'' +
                ", phone='" + phone + '\'' +
                ", type=" + type +
                ", avatar='" + avatar + '\'' +
                ", email='" + email + '\'' +
                ", number='" + number + '\'' +
                ", version=" + version +
                ", clientType=" + clientType +
                ", departmentId=" + departmentId +
                ", isDevice=" + isDevice +
                ", callUri='" + callUri + '\'' +
                ", namePinyinFl='" + namePinyinFl + '\'' +
                ", cCode='" + cCode + '\'' +
                ", position='" + position + '\'' +
                ", hide='" + hide + '\'' +
                ", callNum='" + callNum + '\'' +
                ", expirationTime=" + expirationTime +
                ", hasChrilden=" + hasChrilden +
                ", childList=" + childList +
                '}';
    }
}
