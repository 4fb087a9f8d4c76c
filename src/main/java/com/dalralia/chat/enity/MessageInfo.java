/*
 * Flattened record of one chat message: direction, category, text, sender name and picture, chat
 * target, private or group markers, time, merge flag, and the raw ImMessage kept alongside. Both
 * Parcelable and Serializable; the parcel form writes the eleven fields in a fixed order that the
 * Parcel constructor reads back, with the wrapped ImMessage parcelled last through its own CREATOR
 * chain.
 */
package com.dalralia.chat.enity;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

public class MessageInfo implements Parcelable, Serializable {

    /**
     * "sendOrAccept"  消息为发送或者接收消息
     */
    private int sendOrAccept;
    /**
     * "msgCategory"  消息类别
     */
    private String msgCategory;
    /**
     * "textMessage" 文本消息
     */
    private String textMessage;
    /**
     * "userProfilePicture" 用户头像
     */
    private String userProfilePicture;
    /**
     * 用户名
     */
    private String userName;
    /**
     * 聊天目标id
     */
    private String chatTarget;
    /**
     * "privateOrGroup" 私聊or群聊
     */
    private String privateOrGroup;
    /**
     * 是否是私聊
     */
    private boolean isPrivateChat;
    /**
     * "isMergeMessage" 是否是合并消息
     */
    private boolean isMergeMessage;
    /**
     * "time" 时间
     */
    private long time;
    /**
     * "ImMessage" 原始消息数据
     */
    private ImMessage mImMessage;


    public String getChatTarget() {
        return chatTarget;
    }

    /**
     * Returns the stored reference itself, so changes made through it also change the ImMessage
     * held here.
     */
    public ImMessage getImMessage() {
        return mImMessage;
    }

    public String getMsgCategory() {
        return msgCategory;
    }

    public String getPrivateOrGroup() {
        return privateOrGroup;
    }

    public int getSendOrAccept() {
        return sendOrAccept;
    }

    public String getTextMessage() {
        return textMessage;
    }

    public long getTime() {
        return time;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserProfilePicture() {
        return userProfilePicture;
    }

    public boolean isMergeMessage() {
        return isMergeMessage;
    }

    public boolean isPrivateChat() {
        return isPrivateChat;
    }

    public void setChatTarget(String chatTarget) {
        this.chatTarget = chatTarget;
    }

    public void setImMessage(ImMessage imMessage) {
        this.mImMessage = imMessage;
    }

    public void setMergeMessage(boolean mergeMessage) {
        isMergeMessage = mergeMessage;
    }

    public void setMsgCategory(String msgCategory) {
        this.msgCategory = msgCategory;
    }

    /**
     * Sets only the boolean; privateOrGroup is a separate string that this setter leaves
     * unchanged, and both are parcelled independently.
     */
    public void setPrivateChat(boolean privateChat) {
        isPrivateChat = privateChat;
    }

    public void setPrivateOrGroup(String privateOrGroup) {
        this.privateOrGroup = privateOrGroup;
    }

    public void setSendOrAccept(int sendOrAccept) {
        this.sendOrAccept = sendOrAccept;
    }

    public void setTextMessage(String textMessage) {
        this.textMessage = textMessage;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setUserProfilePicture(String userProfilePicture) {
        this.userProfilePicture = userProfilePicture;
    }

    public MessageInfo() {
    }


    /**
     * Booleans go out as one byte each, 1 or 0, and time sits between the two booleans; the
     * constructor must mirror this exact sequence or later fields misread.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.sendOrAccept);
        dest.writeString(this.msgCategory);
        dest.writeString(this.textMessage);
        dest.writeString(this.userProfilePicture);
        dest.writeString(this.userName);
        dest.writeString(this.chatTarget);
        dest.writeString(this.privateOrGroup);
        dest.writeByte(this.isPrivateChat ? (byte) 1 : (byte) 0);
        dest.writeLong(this.time);
        dest.writeByte(this.isMergeMessage ? (byte) 1 : (byte) 0);
        // Written with its class name so readParcelable can find ImMessage.CREATOR; a null message
        // is stored as a null marker and read back as null.
        dest.writeParcelable(this.mImMessage, flags);
    }

    protected MessageInfo(Parcel in) {
        this.sendOrAccept = in.readInt();
        this.msgCategory = in.readString();
        this.textMessage = in.readString();
        this.userProfilePicture = in.readString();
        this.userName = in.readString();
        this.chatTarget = in.readString();
        this.privateOrGroup = in.readString();
        // Any nonzero byte reads as true, so the 1 written above becomes true and 0 becomes false.
        this.isPrivateChat = in.readByte() != 0;
        this.time = in.readLong();
        this.isMergeMessage = in.readByte() != 0;
        // ImMessage's class loader resolves the stored class name; ImMessage then reads its body
        // with BodyBean's loader in the same way.
        this.mImMessage = in.readParcelable(ImMessage.class.getClassLoader());
    }

    public static final Parcelable.Creator<MessageInfo> CREATOR = new Parcelable.Creator<MessageInfo>() {
        @Override
        public MessageInfo createFromParcel(Parcel source) {
            return new MessageInfo(source);
        }

        @Override
        public MessageInfo[] newArray(int size) {
            return new MessageInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }
}
