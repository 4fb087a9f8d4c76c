/*
 * Holds one department member's directory data (ids, names and their pinyin forms, phone, email,
 * department, call URI) together with UI state such as whether the member is selected, in a call
 * or in a meeting. Callers build it with the empty constructor and fill it through setters. It
 * crosses Android component boundaries as a Parcelable, where writeToParcel and the protected
 * Parcel constructor must handle the same fields in the same order; it is also Serializable.
 * Equality and hashing rest on id alone, so sets and maps treat members sharing an id as one
 * entry.
 */
package com.valvirex.android.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 部门成员
 */
public class DepartmentsMumber implements Parcelable, Serializable {
    /**
     * 部门ID
     */
    private int departmentId;
    /**
     * 成员ID
     */
    private String id;
    /**
     * 名称
     */
    private String name;
    /**
     * 名称拼音
     */
    private String namePinyin;
    /**
     * 手机号
     */
    private String phone;
    /**
     * 成员类型
     */
    private int type;
    /**
     * 头像URL
     */
    private String avatar;
    /**
     * 邮箱
     */
    private String email;
    private String number;
    private int version;
    private int clientType;
    /**
     * 所属部门名称
     */
    private String departmentName;
    private long order;
    /**
     * 联系人是否正在呼叫中
     */
    private boolean inCall;
    /**
     * 联系人是否处在选中状态
     */
    private boolean checked;
    /**
     * 用于拨号的CallUri
     */
    private String callUri;

    private String namePinyinFl;

    private String state;

    private String cCode;

    private String position;
    /**
     * 隐藏类型
     */
    private String hide;

    private String callNum;

    private boolean isInMeeting;

    private long expirationTime;


    /**
     * Empty constructor for building an instance through setters; every field starts at its Java
     * default (null, 0 or false) until a setter assigns it.
     */
    public DepartmentsMumber(){

    }

    /**
     * Two members are equal when their id strings are equal; every other field, including checked,
     * inCall and name, is ignored, so a re-fetched member whose name or call state changed still
     * matches the earlier instance in a list or set.
     */
    @Override
    public boolean equals(Object obj) {
        DepartmentsMumber mumber = (DepartmentsMumber) obj;
        return id.equals(mumber.id);
    }

    /**
     * Hashes only id, which keeps it consistent with equals so equal members land in the same hash
     * bucket; a null id hashes to 0.
     */
    @Override
    public int hashCode() {
        return id == null ? 0 : id.hashCode();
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

    public int getClientType() {
        return clientType;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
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

    public long getOrder() {
        return order;
    }

    public String getPhone() {
        return phone;
    }

    public String getPosition() {
        return position;
    }

    public String getState() {
        return state;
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

    public boolean isChecked() {
        return checked;
    }

    public boolean isInCall() {
        return inCall;
    }

    public boolean isInMeeting() {
        return isInMeeting;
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

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public void setClientType(int clientType) {
        this.clientType = clientType;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setExpirationTime(long expirationTime) {
        this.expirationTime = expirationTime;
    }

    public void setHide(String hide) {
        this.hide = hide;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInCall(boolean inCall) {
        this.inCall = inCall;
    }

    public void setInMeeting(boolean inMeeting) {
        isInMeeting = inMeeting;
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

    public void setOrder(long order) {
        this.order = order;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setState(String state) {
        this.state = state;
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

    /**
     * Lists every field for logging; the order here is free, unlike in the two Parcel methods, and
     * it prints expirationTime before isInMeeting.
     */
    @Override
    public String toString() {
        return "DepartmentsMumber{" +
                "departmentId=" + departmentId +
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
                ", departmentName='" + departmentName + '\'' +
                ", order=" + order +
                ", inCall=" + inCall +
                ", checked=" + checked +
                ", callUri='" + callUri + '\'' +
                ", namePinyinFl='" + namePinyinFl + '\'' +
                ", state='" + state + '\'' +
                ", cCode='" + cCode + '\'' +
                ", position='" + position + '\'' +
                ", hide='" + hide + '\'' +
                ", callNum='" + callNum + '\'' +
                ", expirationTime=" + expirationTime +
                ", isInMeeting=" + isInMeeting +
                '}';
    }

    /**
     * Writes the fields in a fixed sequence that the Parcel constructor reads back one for one. A
     * Parcel stores values by position with no names, so inserting, removing or reordering a write
     * without mirroring it in the constructor shifts every later read onto the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.departmentId);
        dest.writeString(this.id);
        dest.writeString(this.name);
        dest.writeString(this.namePinyin);
        dest.writeString(this.phone);
        dest.writeInt(this.type);
        dest.writeString(this.avatar);
        dest.writeString(this.email);
        dest.writeString(this.number);
        dest.writeInt(this.version);
        dest.writeInt(this.clientType);
        dest.writeString(this.departmentName);
        dest.writeLong(this.order);
        // Each boolean is stored as one byte, 1 for true and 0 for false; the reader turns any
        // nonzero byte back into true.
        dest.writeByte(this.inCall ? (byte) 1 : (byte) 0);
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeString(this.callUri);
        dest.writeString(this.namePinyinFl);
        dest.writeString(this.state);
        dest.writeString(this.cCode);
        dest.writeString(this.position);
        dest.writeString(this.hide);
        dest.writeString(this.callNum);
        dest.writeByte(this.isInMeeting ? (byte) 1 : (byte) 0);
        // expirationTime goes last, after the isInMeeting byte; only this sequence, not the
        // toString order, must match the reader.
        dest.writeLong(this.expirationTime);
    }

    /**
     * Rebuilds a member by reading in exactly the order writeToParcel wrote: readInt for
     * departmentId first, then id, name and namePinyin as strings, and so on down to
     * expirationTime. CREATOR is the caller here.
     */
    protected DepartmentsMumber(Parcel in) {
        this.departmentId = in.readInt();
        this.id = in.readString();
        this.name = in.readString();
        this.namePinyin = in.readString();
        this.phone = in.readString();
        this.type = in.readInt();
        this.avatar = in.readString();
        this.email = in.readString();
        this.number = in.readString();
        this.version = in.readInt();
        this.clientType = in.readInt();
        this.departmentName = in.readString();
        this.order = in.readLong();
        // A byte written as 1 gives true and 0 gives false, restoring the flags stored by
        // writeToParcel.
        this.inCall = in.readByte() != 0;
        this.checked = in.readByte() != 0;
        this.callUri = in.readString();
        this.namePinyinFl = in.readString();
        this.state = in.readString();
        this.cCode = in.readString();
        this.position = in.readString();
        this.hide = in.readString();
        this.callNum = in.readString();
        this.isInMeeting = in.readByte() != 0;
        this.expirationTime = in.readLong();
    }

    /**
     * Returns 0 because no field is a file descriptor, the one content kind this method reports to
     * Android.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this static CREATOR to unparcel instances: createFromParcel delegates to the
     * protected constructor, and newArray sizes arrays for typed array reads.
     */
    public static final Creator<DepartmentsMumber> CREATOR = new Creator<DepartmentsMumber>() {
        @Override
        public DepartmentsMumber createFromParcel(Parcel source) {
            return new DepartmentsMumber(source);
        }

        @Override
        public DepartmentsMumber[] newArray(int size) {
            return new DepartmentsMumber[size];
        }
    };
}
