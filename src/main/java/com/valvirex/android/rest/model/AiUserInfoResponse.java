/*
 * Holds a user's profile as returned by a service call: id, names, age, identity card, title,
 * phone and status, plus a local needUpdate flag. It passes between Android components as a
 * Parcelable whose payload is the Java-serialized object, so writeToParcel and CREATOR must use
 * the same writeSerializable/readSerializable pair.
 */
package com.valvirex.android.rest.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class AiUserInfoResponse implements Serializable, Parcelable {
    private int userId;
    private String userName;
    private String userNickName;
    private int userAge;
    private String userIdentifyCard;
    private String userTitle;
    private String userPhone;
    private int userStatus;

    /**
     * Starts false on every new instance. Only setNeedUpdate changes it, and it travels with the
     * object when parceled.
     */
    private boolean needUpdate = false;

    public int getUserAge() {
        return userAge;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserIdentifyCard() {
        return userIdentifyCard;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public String getUserPhone() {
        return userPhone;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public String getUserTitle() {
        return userTitle;
    }

    public boolean isNeedUpdate() {
        return needUpdate;
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    public void setUserAge(int userAge) {
        this.userAge = userAge;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserIdentifyCard(String userIdentifyCard) {
        this.userIdentifyCard = userIdentifyCard;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public void setUserTitle(String userTitle) {
        this.userTitle = userTitle;
    }

    /**
     * Lists every field in declaration order, needUpdate included.
     */
    @Override
    public String toString() {
        return "AiUserInfoResponse{" +
                "userId=" + userId +
                ", userName='" + userName + '\'' +
                ", userNickName='" + userNickName + '\'' +
                ", userAge=" + userAge +
                ", userIdentifyCard='" + userIdentifyCard + '\'' +
                ", userTitle='" + userTitle + '\'' +
                ", userPhone='" + userPhone + '\'' +
                ", userStatus=" + userStatus +
                ", needUpdate=" + needUpdate +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the whole object through Java serialization, so adding a field whose value isn't
     * serializable breaks parceling; flags are unused.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
    }

    /**
     * Rebuilds the instance with readSerializable and casts it, so a parcel holding another
     * serialized type fails with ClassCastException.
     */
    public static final Creator<AiUserInfoResponse> CREATOR = new Creator<AiUserInfoResponse>() {
        @Override
        public AiUserInfoResponse createFromParcel(Parcel in) {
            return (AiUserInfoResponse) in.readSerializable();
        }

        @Override
        public AiUserInfoResponse[] newArray(int size) {
            return new AiUserInfoResponse[size];
        }
    };
}
