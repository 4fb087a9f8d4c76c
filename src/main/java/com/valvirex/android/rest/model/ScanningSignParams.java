/*
 * Carries the details of one scan-based check-in: the user, the enterprise, the terminal, and the
 * scene and type. It passes them between Android components as a Parcelable. An instance is either
 * built empty and filled through setters, or rebuilt by CREATOR through the protected Parcel
 * constructor. writeToParcel and that constructor handle the twelve fields in one fixed order: a
 * long, eight strings, an int, then two strings. Any change to the fields has to be made in both
 * places.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

public class ScanningSignParams implements Parcelable{

    /**
     * Written with writeLong and read with readLong. The widths of the write and read calls have
     * to match for the later fields to line up.
     */
    private long checkInId;

    //签到的用户openId 融云ID
    private String userId;

    //签到的用户姓名
    private String userName;

    //签到的用户电话号码
    private String userPhone;

    private String enterpriseId;

    //签到企业名字
    private String enterpriseName;

    //签到的终端id
    private String terminalId;

    //签到的终端类型
    private String terminalType;

    // 签到的终端名称
    private String terminalName;

    // 签到的场景
    private int checkInScenes;

    // 签到类型
    private String checkInType;

    //user头像
    private String userAvatar;

    /**
     * Reads the fields in the exact order writeToParcel writes them. It is protected, so outside
     * code normally goes through CREATOR.
     */
    protected ScanningSignParams(Parcel in) {
        checkInId = in.readLong();
        userId = in.readString();
        userName = in.readString();
        userPhone = in.readString();
        enterpriseId = in.readString();
        enterpriseName = in.readString();
        terminalId = in.readString();
        terminalType = in.readString();
        terminalName = in.readString();
        checkInScenes = in.readInt();
        checkInType = in.readString();
        userAvatar = in.readString();
    }

    /**
     * The framework uses this to rebuild instances from a parcel and to allocate arrays of them.
     */
    public static final Creator<ScanningSignParams> CREATOR = new Creator<ScanningSignParams>() {
        @Override
        public ScanningSignParams createFromParcel(Parcel in) {
            return new ScanningSignParams(in);
        }

        @Override
        public ScanningSignParams[] newArray(int size) {
            return new ScanningSignParams[size];
        }
    };

    public long getCheckInId() {
        return checkInId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public String getEnterpriseId() {
        return enterpriseId;
    }

    public String getEnterpriseName() {
        return enterpriseName;
    }

    public String getTerminalId() {
        return terminalId;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public String getTerminalName() {
        return terminalName;
    }

    public int getCheckInScenes() {
        return checkInScenes;
    }

    public String getCheckInType() {
        return checkInType;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setCheckInId(long checkInId) {
        this.checkInId = checkInId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setEnterpriseId(String enterpriseId) {
        this.enterpriseId = enterpriseId;
    }

    public void setEnterpriseName(String enterpriseName) {
        this.enterpriseName = enterpriseName;
    }

    public void setTerminalId(String terminalId) {
        this.terminalId = terminalId;
    }

    public void setTerminalType(String terminalType) {
        this.terminalType = terminalType;
    }

    public void setTerminalName(String terminalName) {
        this.terminalName = terminalName;
    }

    public void setCheckInScenes(int checkInScenes) {
        this.checkInScenes = checkInScenes;
    }

    public void setCheckInType(String checkInType) {
        this.checkInType = checkInType;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    /**
     * Leaves the id and the scene at zero and every string at null, for filling through setters.
     */
    public ScanningSignParams() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here defines the parcel layout that the protected constructor reads back. Any
     * string may be null, and writeString and readString carry a null through as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(checkInId);
        dest.writeString(userId);
        dest.writeString(userName);
        dest.writeString(userPhone);
        dest.writeString(enterpriseId);
        dest.writeString(enterpriseName);
        dest.writeString(terminalId);
        dest.writeString(terminalType);
        dest.writeString(terminalName);
        dest.writeInt(checkInScenes);
        dest.writeString(checkInType);
        dest.writeString(userAvatar);
    }
}
