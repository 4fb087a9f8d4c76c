/*
 * Carries the parameters for placing or joining a call or meeting as a Parcelable, so it can
 * travel inside an Intent or Bundle. Callers fill it with setters. writeToParcel writes every
 * field in one fixed order, and the Parcel constructor reads them back in that same order.
 * Booleans travel as single bytes, the alias list as a string list, and ipcFormListData as a
 * nested Parcelable. Adding, removing or reordering a field means changing both methods at the
 * same position, or every later field is read from the wrong bytes.
 */
package com.dalralia.call.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.valvirex.android.rest.model.IpcFormListData;

import java.util.ArrayList;

public class CallMeetingParam implements Parcelable {

    private String action;
    private String remoteUri;
    private String remoteName;
    private String localType;
    private String conferenceName;
    private String conferenceUri;
    private ArrayList<String> alias;
    private boolean audioMute;
    private boolean videoMute;
    private boolean anonymousCall;
    private boolean quitWhenCallFinish;
    private String conferenceNo;
    private String liveId;
    private boolean isMyConference;
    private String intentFrom;
    private String scheduledEventId;
    private String hostPwd;
    private String meetingPwd;
    private IpcFormListData ipcFormListData;
    private String displayNum;
    private String groupvc;
    private String remoteType;
    private int meetingMode;
    private String meetingState;
    private String remoteAvator;
    private boolean isGroup;
    private String numberType;
    private String actionString;
    private String callJoinType;
    private String userCellphone;
    private boolean subtitle;
    private boolean subtitleDefault;
    private boolean schemaFromInMeeting;

    /**
     * Android uses this to rebuild instances from a Parcel, so it must stay public static final
     * and named CREATOR.
     */
    public static final Creator<CallMeetingParam> CREATOR = new Creator<CallMeetingParam>() {
        @Override
        public CallMeetingParam createFromParcel(Parcel in) {
            return new CallMeetingParam(in);
        }

        @Override
        public CallMeetingParam[] newArray(int size) {
            return new CallMeetingParam[size];
        }
    };

    /**
     * Leaves all strings and lists null, every boolean false and meetingMode at 0 until setters
     * run.
     */
    public CallMeetingParam() {
    }

    /**
     * Each read must mirror the write at the same position in writeToParcel, for example the sixth
     * write is conferenceUri and the sixth read fills conferenceUri.
     */
    protected CallMeetingParam(Parcel in) {
        action = in.readString();
        remoteUri = in.readString();
        remoteName = in.readString();
        localType = in.readString();
        conferenceName = in.readString();
        conferenceUri = in.readString();
        // A null list written by writeStringList comes back as null, not as an empty list.
        alias = in.createStringArrayList();
        // Any non-zero byte reads as true. The writer only produces 1 or 0.
        audioMute = in.readByte() != 0;
        videoMute = in.readByte() != 0;
        anonymousCall = in.readByte() != 0;
        quitWhenCallFinish = in.readByte() != 0;
        conferenceNo = in.readString();
        liveId = in.readString();
        isMyConference = in.readByte() != 0;
        intentFrom = in.readString();
        scheduledEventId = in.readString();
        hostPwd = in.readString();
        meetingPwd = in.readString();
        // The class loader lets the Parcel find IpcFormListData when unmarshalling in another
        // context. A null written object reads back as null.
        ipcFormListData = in.readParcelable(IpcFormListData.class.getClassLoader());
        displayNum = in.readString();
        groupvc = in.readString();
        remoteType = in.readString();
        // Written with writeInt, so this is the only four-byte numeric field in the sequence.
        meetingMode = in.readInt();
        meetingState = in.readString();
        remoteAvator = in.readString();
        isGroup = in.readByte() != 0;
        numberType = in.readString();
        actionString = in.readString();
        callJoinType = in.readString();
        userCellphone = in.readString();
        subtitle = in.readByte() != 0;
        subtitleDefault = in.readByte() != 0;
        schemaFromInMeeting = in.readByte() != 0;
    }

    public String getAction() {
        return action;
    }

    public String getActionString() {
        return actionString;
    }

    /**
     * Returns the stored list itself, so changes made through it change this object.
     */
    public ArrayList<String> getAlias() {
        return alias;
    }

    public String getCallJoinType() {
        return callJoinType;
    }

    public String getConferenceName() {
        return conferenceName;
    }

    public String getConferenceNo() {
        return conferenceNo;
    }

    public String getConferenceUri() {
        return conferenceUri;
    }

    public String getDisplayNum() {
        return displayNum;
    }

    public String getGroupvc() {
        return groupvc;
    }

    public String getHostPwd() {
        return hostPwd;
    }

    public String getIntentFrom() {
        return intentFrom;
    }

    public IpcFormListData getIpcFormListData() {
        return ipcFormListData;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getLocalType() {
        return localType;
    }

    /**
     * Stays 0 unless set, and the code gives no meaning to particular values.
     */
    public int getMeetingMode() {
        return meetingMode;
    }

    public String getMeetingPwd() {
        return meetingPwd;
    }

    public String getMeetingState() {
        return meetingState;
    }

    public String getNumberType() {
        return numberType;
    }

    public String getRemoteAvator() {
        return remoteAvator;
    }

    public String getRemoteName() {
        return remoteName;
    }

    public String getRemoteType() {
        return remoteType;
    }

    public String getRemoteUri() {
        return remoteUri;
    }

    public String getScheduledEventId() {
        return scheduledEventId;
    }

    public String getUserCellphone() {
        return userCellphone;
    }

    public boolean isAnonymousCall() {
        return anonymousCall;
    }

    public boolean isAudioMute() {
        return audioMute;
    }

    /**
     * The accessor names drop the "is" prefix for setters: setGroup and setMyConference write
     * isGroup and isMyConference.
     */
    public boolean isGroup() {
        return isGroup;
    }

    public boolean isMyConference() {
        return isMyConference;
    }

    public boolean isQuitWhenCallFinish() {
        return quitWhenCallFinish;
    }

    public boolean isSchemaFromInMeeting() {
        return schemaFromInMeeting;
    }

    public boolean isSubtitle() {
        return subtitle;
    }

    public boolean isSubtitleDefault() {
        return subtitleDefault;
    }

    public boolean isVideoMute() {
        return videoMute;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setActionString(String actionString) {
        this.actionString = actionString;
    }

    public void setAlias(ArrayList<String> alias) {
        this.alias = alias;
    }

    public void setAnonymousCall(boolean anonymousCall) {
        this.anonymousCall = anonymousCall;
    }

    public void setAudioMute(boolean audioMute) {
        this.audioMute = audioMute;
    }

    public void setCallJoinType(String callJoinType) {
        this.callJoinType = callJoinType;
    }

    public void setConferenceName(String conferenceName) {
        this.conferenceName = conferenceName;
    }

    public void setConferenceNo(String conferenceNo) {
        this.conferenceNo = conferenceNo;
    }

    public void setConferenceUri(String conferenceUri) {
        this.conferenceUri = conferenceUri;
    }

    public void setDisplayNum(String displayNum) {
        this.displayNum = displayNum;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public void setGroupvc(String groupvc) {
        this.groupvc = groupvc;
    }

    public void setHostPwd(String hostPwd) {
        this.hostPwd = hostPwd;
    }

    public void setIntentFrom(String intentFrom) {
        this.intentFrom = intentFrom;
    }

    public void setIpcFormListData(IpcFormListData ipcFormListData) {
        this.ipcFormListData = ipcFormListData;
    }

    public void setLiveId(String liveId) {
        this.liveId = liveId;
    }

    public void setLocalType(String localType) {
        this.localType = localType;
    }

    public void setMeetingMode(int meetingMode) {
        this.meetingMode = meetingMode;
    }

    public void setMeetingPwd(String meetingPwd) {
        this.meetingPwd = meetingPwd;
    }

    public void setMeetingState(String meetingState) {
        this.meetingState = meetingState;
    }

    public void setMyConference(boolean myConference) {
        isMyConference = myConference;
    }

    public void setNumberType(String numberType) {
        this.numberType = numberType;
    }

    public void setQuitWhenCallFinish(boolean quitWhenCallFinish) {
        this.quitWhenCallFinish = quitWhenCallFinish;
    }

    public void setRemoteAvator(String remoteAvator) {
        this.remoteAvator = remoteAvator;
    }

    public void setRemoteName(String remoteName) {
        this.remoteName = remoteName;
    }

    public void setRemoteType(String remoteType) {
        this.remoteType = remoteType;
    }

    public void setRemoteUri(String remoteUri) {
        this.remoteUri = remoteUri;
    }

    public void setScheduledEventId(String scheduledEventId) {
        this.scheduledEventId = scheduledEventId;
    }

    public void setSchemaFromInMeeting(boolean schemaFromInMeeting) {
        this.schemaFromInMeeting = schemaFromInMeeting;
    }

    public void setSubtitle(boolean subtitle) {
        this.subtitle = subtitle;
    }

    public void setSubtitleDefault(boolean subtitleDefault) {
        this.subtitleDefault = subtitleDefault;
    }

    public void setUserCellphone(String userCellphone) {
        this.userCellphone = userCellphone;
    }

    public void setVideoMute(boolean videoMute) {
        this.videoMute = videoMute;
    }

    /**
     * Returns 0 whatever the nested ipcFormListData holds.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The parameter `i` is the write-flags value and is forwarded only to the nested Parcelable.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(action);
        parcel.writeString(remoteUri);
        parcel.writeString(remoteName);
        parcel.writeString(localType);
        parcel.writeString(conferenceName);
        parcel.writeString(conferenceUri);
        // Order matters: the alias list sits between conferenceUri and the four boolean bytes,
        // matching the constructor.
        parcel.writeStringList(alias);
        parcel.writeByte((byte) (audioMute ? 1 : 0));
        parcel.writeByte((byte) (videoMute ? 1 : 0));
        parcel.writeByte((byte) (anonymousCall ? 1 : 0));
        parcel.writeByte((byte) (quitWhenCallFinish ? 1 : 0));
        parcel.writeString(conferenceNo);
        parcel.writeString(liveId);
        parcel.writeByte((byte) (isMyConference ? 1 : 0));
        parcel.writeString(intentFrom);
        parcel.writeString(scheduledEventId);
        parcel.writeString(hostPwd);
        parcel.writeString(meetingPwd);
        // Writes the class name with the object, so the reader needs the class loader supplied in
        // the constructor.
        parcel.writeParcelable(ipcFormListData, i);
        parcel.writeString(displayNum);
        parcel.writeString(groupvc);
        parcel.writeString(remoteType);
        // meetingMode is written between remoteType and meetingState, the same slot the
        // constructor reads it from.
        parcel.writeInt(meetingMode);
        parcel.writeString(meetingState);
        parcel.writeString(remoteAvator);
        parcel.writeByte((byte) (isGroup ? 1 : 0));
        parcel.writeString(numberType);
        parcel.writeString(actionString);
        parcel.writeString(callJoinType);
        parcel.writeString(userCellphone);
        parcel.writeByte((byte) (subtitle ? 1 : 0));
        parcel.writeByte((byte) (subtitleDefault ? 1 : 0));
        // The last write must stay the last read, since nothing marks the end of this object's
        // data in the Parcel.
        parcel.writeByte((byte) (schemaFromInMeeting ? 1 : 0));
    }
}
