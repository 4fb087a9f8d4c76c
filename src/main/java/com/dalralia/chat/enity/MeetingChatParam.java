/*
 * Bundles meeting chat state, namely the member list, message history, meeting identifiers, chat
 * authority and the last input text, into one Parcelable object. It implements Parcelable only,
 * not Serializable, so it travels through a Parcel but not through Java serialization.
 */
package com.dalralia.chat.enity;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 会议聊天参数
 */
public class MeetingChatParam implements Parcelable {

    //参会人员
    private ArrayList<ImMessage.BodyBean.DataBean> memberList;
    //聊天消息
    private ArrayList<MessageInfo> messageInfoList;
    //会议id
    private String meetingId;
    //本次会议号
    private String conferenceNo;
    //本次会议mpvc
    private String mpvc;
    //聊天权限
    private int chatAuthority;
    //上一次输入框内容
    private String lastInputContent;

    public MeetingChatParam() {
    }

    public int getChatAuthority() {
        return chatAuthority;
    }

    public String getConferenceNo() {
        return conferenceNo;
    }

    public String getLastInputContent() {
        return lastInputContent;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public ArrayList<ImMessage.BodyBean.DataBean> getMemberList() {
        return memberList;
    }

    public ArrayList<MessageInfo> getMessageInfoList() {
        return messageInfoList;
    }

    public String getMpvc() {
        return mpvc;
    }

    public void setChatAuthority(int chatAuthority) {
        this.chatAuthority = chatAuthority;
    }

    public void setConferenceNo(String conferenceNo) {
        this.conferenceNo = conferenceNo;
    }

    public void setLastInputContent(String lastInputContent) {
        this.lastInputContent = lastInputContent;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public void setMemberList(ArrayList<ImMessage.BodyBean.DataBean> memberList) {
        this.memberList = memberList;
    }

    public void setMessageInfoList(ArrayList<MessageInfo> messageInfoList) {
        this.messageInfoList = messageInfoList;
    }

    public void setMpvc(String mpvc) {
        this.mpvc = mpvc;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes seven values in an order unlike the field declarations; the Parcel constructor
        // reads the same sequence, so both must change together.
        dest.writeString(this.meetingId);
        dest.writeString(this.conferenceNo);
        dest.writeString(this.mpvc);
        dest.writeInt(this.chatAuthority);
        // Typed lists omit class names, so the reader must supply DataBean.CREATOR and
        // MessageInfo.CREATOR; each MessageInfo also parcels its own ImMessage, so a long history
        // makes a correspondingly large parcel.
        dest.writeTypedList(this.memberList);
        dest.writeTypedList(this.messageInfoList);
        dest.writeString(this.lastInputContent);
    }

    protected MeetingChatParam(Parcel in) {
        this.meetingId = in.readString();
        this.conferenceNo = in.readString();
        this.mpvc = in.readString();
        this.chatAuthority = in.readInt();
        // createTypedArrayList returns an ArrayList, matching the field type, or null when a null
        // list was written.
        this.memberList = in.createTypedArrayList(ImMessage.BodyBean.DataBean.CREATOR);
        this.messageInfoList = in.createTypedArrayList(MessageInfo.CREATOR);
        this.lastInputContent = in.readString();
    }

    /**
     * Android looks up this static field by name to rebuild the object from a Parcel.
     */
    public static final Creator<MeetingChatParam> CREATOR = new Creator<MeetingChatParam>() {
        @Override
        public MeetingChatParam createFromParcel(Parcel in) {
            return new MeetingChatParam(in);
        }

        @Override
        public MeetingChatParam[] newArray(int size) {
            return new MeetingChatParam[size];
        }
    };
}
