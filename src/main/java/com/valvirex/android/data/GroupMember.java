/*
 * Holds one contact group member as a plain bean. JSON parsing through TYPE_GROUP_MEMBER_LIST
 * fills it, or NetGroupMembers' transform2GroupMember builds it through the setters. It has no
 * logic and checks no values, so any String field may be null and any int field may be 0 when the
 * source lacks it.
 */
package com.valvirex.android.data;

/**
 * A member of an enterprise contact group, as listed in the groupMembers files of the contact
 * package and by the group member API. It is saved as a contact number plus a group relation.
 */
public class GroupMember {

    /**
     * The id is a String here, whereas UpdateContactData's ChangeResultBean carries member ids as
     * long.
     */
    private String id;
    private String groupId;
    private String name;
    /**
     * Full pinyin and first letters joined by ';', for example "zhang san;zs".
     */
    private String namePinyin;
    private String phone;
    /**
     * type and clientType are plain ints, so an absent JSON value reads as 0 and cannot be told
     * apart from an explicit 0.
     */
    private int type;
    private String avatar;
    private String email;
    private String number;
    /**
     * This has a getter but no setter, and transform2GroupMember never sets it, so a member built
     * there keeps 0. Only reflective parsing, as through TYPE_GROUP_MEMBER_LIST, fills it.
     */
    private int version;
    private int clientType;
    private String callUri;
    private String cCode;
    private String position;
    private String hide;
    private String callNum;

    public String getAvatar() {
        return avatar;
    }

    public String getCallNum() {
        return callNum;
    }

    public String getCallUri() {
        return callUri;
    }

    public int getClientType() {
        return clientType;
    }

    public String getEmail() {
        return email;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getHide() {
        return hide;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getNamePinyin() {
        return namePinyin;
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

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setCallNum(String callNum) {
        this.callNum = callNum;
    }

    public void setCallUri(String callUri) {
        this.callUri = callUri;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setHide(String hide) {
        this.hide = hide;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNamePinyin(String namePinyin) {
        this.namePinyin = namePinyin;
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

    public void setcCode(String cCode) {
        this.cCode = cCode;
    }
}
