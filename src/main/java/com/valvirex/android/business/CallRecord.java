/*
 * Holds one entry of the call history: who was called or called in (remote URL, dial number, name,
 * picture, device), how the call went (status, type, start and end time) and whether it has been
 * read. The same object is stored as an ORMLite table row keyed by remoteUrl, sent between Android
 * components as a Parcelable, and can be Java-serialized. Only fields marked with DatabaseField
 * are stored in the table. callNumberType, inMeeting, checkstatus and incalling are not stored,
 * but they do travel through the Parcel and are copied by update.
 */
package com.valvirex.android.business;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import io.jalrovik.rtc.internal.model.RemoteType;

import java.io.Serializable;

/**
 * Call record.
 *
 */
@DatabaseTable
public class CallRecord implements Serializable, Parcelable {

    private static final long serialVersionUID = 4496082426191941095L;
    //call type
    public static final int CALL_TYPE_NEMO = 1;
    public static final int CALL_TYPE_APP = 2;
    public static final int CALL_TYPE_CONFERENCE = 3;
    public static final int CALL_TYPE_GROUP = 4;
    public static final int CALL_TYPE_H323 = 5;
    public static final int CALL_TYPE_BRUCE = 6;
    public static final int CALL_TYPE_TVBOX = 7;
    /**
     * The values jump from 7 to 11, so 8 to 10 are not defined as call types here; callType stores
     * whichever int is set, and the RemoteType overload of setCallType is the one place that maps
     * into these values.
     */
    public static final int CALL_TYPE_PSTNGW= 11;
    /**
     * Call status.
     */
    public static final int CALL_STATUS_OUTGOING_CALL = 1;
    /**
     * Values for callStatus; the field is a plain int and no setter checks that it is one of these
     * three.
     */
    public static final int CALL_STATUS_INCOMING_CALL = 2;
    public static final int CALL_STATUS_MISS_CALL = 3;
    //start time column
    public static final String CALLRECORD_STARTTIME = "startTime";
    //roomNumber
    public static final String CALLRECORD_ROOM_NUMBER = "dailNumber";
    //private roompwd
    public static final String CALLRECORD_ROOM_PWD = "roompwd";
    // has read
    public static final String HASREAD_FIELD = "hasRead";
    //user avatar url
    public static final String CALLRECORD_ROOM_USERPICTUREURL="userPictureUrl";
    //remote url, the unique id in db
    public static final String CALLRECORD_ROOM_REMOTEURL="remoteUrl";

    /**
     * nodes can be identified by their remote url address
     */
    @DatabaseField(id = true)
    private String remoteUrl;
    /**
     * The remote number type.
     */
    private String callNumberType;
    /**
     * dial number.
     */
    @DatabaseField
    private String dailNumber;
    /**
     * display name.
     */
    @DatabaseField
    private String displayName;
    /**
     * Call status: Miss,Income,OutComings..
     */
    @DatabaseField
    private int callStatus;
    /**
     * Call start date.
     */
    @DatabaseField
    private long startTime;
    /**
     * Call end date.
     */
    @DatabaseField
    private long endTime;
    /**
     * Call type, one of the CALL_TYPE_* values.
     */
    @DatabaseField
    private int callType;
    /**
     * call user picture url
     */
    @DatabaseField
    private String userPictureUrl;

    /**
     * private meeting room pwd.
     */
    @DatabaseField
    private String roompwd;
    /**
     * Remote device id.
     */
    @DatabaseField
    private long deviceId;
    /**
     * read state 0 is not read / 1 is read
     */
    @DatabaseField
    private int hasRead = 0;
    /**
     * Device type of the record, -1 if not set.
     */
    @DatabaseField(defaultValue = "-1")
    private int deviceType = -1;
    /**
     * Whether the remote is in a meeting.
     */
    private boolean inMeeting;

    /** checked state
     */
    private boolean checkstatus = false;
    /**
     * Whether the call is still in progress.
     */
    private boolean incalling =false;

    /**
     * ORMLite builds rows through a no-argument constructor, so this one must stay even though
     * nothing else in the class calls it.
     */
    public CallRecord() {
    }

    /**
     * Sets the stored fields except deviceType, which keeps its initial -1. callNumberType stays
     * null and the three boolean flags stay false. calltype should be a CALL_TYPE_* value and
     * hasRead 0 or 1, but neither is checked.
     */
    public CallRecord(String remoteUrl, String displayName, String dailNumber, int callStatus, long startTime, long endTime, int calltype,String UserPicture,String roompwd, long deviceId,int hasRead) {
        this.remoteUrl = remoteUrl;
        this.displayName = displayName;
        this.dailNumber = dailNumber;
        this.callStatus = callStatus;
        this.startTime = startTime;
        this.endTime = endTime;
        this.callType = calltype;
        this.userPictureUrl = UserPicture;
        this.roompwd = roompwd;
        this.deviceId = deviceId;
        this.hasRead = hasRead;
    }

    public int getCallStatus() {
        return callStatus;
    }

    public int getCallType() {
        return callType;
    }

    public String getDailNumber() {
        return dailNumber;
    }

    public long getDeviceId() { return deviceId; }

    public int getDeviceType() {
        return deviceType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getHasRead() {
        return hasRead;
    }

    public String getRemoteUrl() {
        return remoteUrl;
    }

    public String getRoompwd() {
        return roompwd;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getUserPictureUrl() {
        return userPictureUrl;
    }

    /**
     * checkstatus, inMeeting and incalling live only in memory and in the Parcel; after a record
     * is loaded from the table they are back at false.
     */
    public boolean isCheckstatus() {
        return checkstatus;
    }

    public boolean isInMeeting() {
        return inMeeting;
    }

    public boolean isIncalling(){
        return incalling;
    }

    public void setCallStatus(int callStatus) {
        this.callStatus = callStatus;
    }

    public void setCallType(int callType) {
        this.callType = callType;
    }

    public void setCheckstatus(boolean checkstatus) {
        this.checkstatus = checkstatus;
    }

    public void setDailNumber(String dailNumber) {
        this.dailNumber = dailNumber;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Any int is accepted; the field comment gives 0 for unread and 1 for read, so other values
     * have no meaning the shown code defines.
     */
    public void setHasRead(int hasRead) {
        this.hasRead = hasRead;
    }

    public void setInMeeting(boolean inMeeting) {
        this.inMeeting = inMeeting;
    }

    public void setIncalling(boolean incalling){
        this.incalling =incalling;
    }

    public void setRemoteUrl(String remoteUrl) {
        this.remoteUrl = remoteUrl;
    }

    public void setRoompwd(String roompwd) {
        this.roompwd = roompwd;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setUserPictureUrl(String userPictureUrl) {
        this.userPictureUrl = userPictureUrl;
    }

    @Override
    public String toString() {
        // Lists every field, including the ones that are not stored in the table, in the same
        // order as the fields are declared.
        return "CallRecord{" +
                "remoteUrl='" + remoteUrl + '\'' +
                ", dailNumber='" + dailNumber + '\'' +
                ", displayName='" + displayName + '\'' +
                ", callStatus=" + callStatus +
                ", startTime=" + startTime +
                ", endTime=" + endTime +
                ", callType=" + callType +
                ", userPictureUrl='" + userPictureUrl + '\'' +
                ", roompwd='" + roompwd + '\'' +
                ", deviceId=" + deviceId +
                ", hasRead=" + hasRead +
                ", deviceType=" + deviceType +
                ", inMeeting=" + inMeeting +
                ", checkstatus=" + checkstatus +
                ", incalling=" + incalling +
                ", callNumberType='" + callNumberType + '\'' +
                '}';
    }

    /**
     * Copies every field from the argument except remoteUrl and deviceId, so this record keeps its
     * table key and device. A null argument throws NullPointerException on the first read.
     */
    public void update(CallRecord callRecord) {
        this.dailNumber = callRecord.dailNumber;
        this.displayName = callRecord.displayName;
        this.callStatus = callRecord.callStatus;
        this.startTime = callRecord.startTime;
        this.endTime = callRecord.endTime;
        this.callType = callRecord.callType;
        this.roompwd = callRecord.roompwd;
        this.hasRead = callRecord.hasRead;
        this.deviceType = callRecord.deviceType;
        this.inMeeting = callRecord.inMeeting;
        this.checkstatus = callRecord.checkstatus;
        this.incalling = callRecord.incalling;
        this.callNumberType = callRecord.callNumberType;
        this.userPictureUrl = callRecord.userPictureUrl;
    }

    @Override
    public int describeContents() {
        // The Parcel holds only strings, ints, longs and bytes, no file descriptors, so no special
        // content flags are reported.
        return 0;
    }

    /**
     * The order of writes here is the wire format. The protected Parcel constructor reads the same
     * sixteen values in the same order, so adding, removing or moving a field means changing both.
     * A changed field shifts every later value and corrupts the record.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.remoteUrl);
        dest.writeString(this.dailNumber);
        dest.writeString(this.displayName);
        dest.writeInt(this.callStatus);
        dest.writeLong(this.startTime);
        dest.writeLong(this.endTime);
        dest.writeInt(this.callType);
        dest.writeString(this.userPictureUrl);
        dest.writeString(this.roompwd);
        dest.writeLong(this.deviceId);
        dest.writeInt(this.hasRead);
        dest.writeInt(this.deviceType);
        // Parcel has no boolean write here, so each flag goes out as one byte: 1 for true, 0 for
        // false.
        dest.writeByte(this.inMeeting ? (byte) 1 : (byte) 0);
        dest.writeByte(this.checkstatus ? (byte) 1 : (byte) 0);
        dest.writeByte(this.incalling ? (byte) 1 : (byte) 0);
        dest.writeString(this.callNumberType);
    }

    /**
     * Maps the RTC layer's remote type to a CALL_TYPE_* value. For example, RemoteType.SOFT gives
     * 2 (CALL_TYPE_APP) and RemoteType.HARD gives 1 (CALL_TYPE_NEMO). A type not listed here, or
     * null, leaves callType unchanged.
     */
    public void setCallType(RemoteType remoteType) {
        if (remoteType == RemoteType.SOFT) {
            callType = CALL_TYPE_APP;
        } else if (remoteType == RemoteType.HARD) {
            callType = CALL_TYPE_NEMO;
        } else if (remoteType == RemoteType.NEMONO) {
            // NEMONO and CONFNO both map to CALL_TYPE_CONFERENCE (3), so the history cannot tell
            // them apart after this call.
            callType = CALL_TYPE_CONFERENCE;
        } else if (remoteType == RemoteType.BRUCE) {
            callType = CALL_TYPE_BRUCE;
        } else if (remoteType == RemoteType.H323) {
            callType = CALL_TYPE_H323;
        } else if (remoteType == RemoteType.TVBOX) {
            callType = CALL_TYPE_TVBOX;
        } else if (remoteType == RemoteType.CONFNO) {
            callType = CALL_TYPE_CONFERENCE;
        } else if (remoteType == RemoteType.PSTNGW) {
            callType = CALL_TYPE_PSTNGW;
        }
    }


    /**
     * Reads the fields in exactly the order writeToParcel writes them. Any non-zero byte becomes
     * true for the three flags.
     */
    protected CallRecord(Parcel in) {
        this.remoteUrl = in.readString();
        this.dailNumber = in.readString();
        this.displayName = in.readString();
        this.callStatus = in.readInt();
        this.startTime = in.readLong();
        this.endTime = in.readLong();
        this.callType = in.readInt();
        this.userPictureUrl = in.readString();
        this.roompwd = in.readString();
        this.deviceId = in.readLong();
        this.hasRead = in.readInt();
        this.deviceType = in.readInt();
        this.inMeeting = in.readByte() != 0;
        this.checkstatus = in.readByte() != 0;
        this.incalling = in.readByte() != 0;
        this.callNumberType = in.readString();
    }

    /**
     * Parcelable needs this static field to rebuild records; createFromParcel hands the Parcel to
     * the protected constructor, and newArray returns an array of nulls of the requested size.
     */
    public static final Creator<CallRecord> CREATOR = new Creator<CallRecord>() {
        @Override
        public CallRecord createFromParcel(Parcel source) {
            return new CallRecord(source);
        }

        @Override
        public CallRecord[] newArray(int size) {
            return new CallRecord[size];
        }
    };
}
