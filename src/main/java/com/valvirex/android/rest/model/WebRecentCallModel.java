package com.valvirex.android.rest.model;

import com.valvirex.android.business.CallRecord;

/**
 * Recent call.
 */
public class WebRecentCallModel {


    /**
     * The call status
     */
    private int callStatus;

    /**
     * Dialed number
     */
    private String dialNumber;

    /**
     * Contact's name
     */
    private String displayName;

    /**
     * The timestamp when call start
     */
    private long startTime;

    /**
     * Call type
     */
    private String callNumberType;

    /**
     * Raw type code from CallRecord. copyFromCallRecord derives callNumberType from it.
     */
    private int callType;

    /**
     * Avatar url
     */
    private String userPictureUrl;

    /**
     * callRecord must not be null. Each field is overwritten on every call.
     */
    public void copyFromCallRecord(CallRecord callRecord){
        dialNumber = callRecord.getDailNumber();
        displayName = callRecord.getDisplayName();
        startTime = callRecord.getStartTime();
        userPictureUrl = callRecord.getUserPictureUrl();
        callStatus = callRecord.getCallStatus();
        callType = callRecord.getCallType();
        // Maps the numeric code to a label, e.g. 5 gives "H323" and 3 gives "CONFNO". Any unlisted
        // code, including 0, gives "UNKOWN".
        switch (callType) {
            case 5:
                callNumberType = "H323";
                break;
            case 4:
                callNumberType = "GROUP";
                break;
            case 2:
                callNumberType = "SOFT";
                break;
            case 1:
                callNumberType = "HARD";
                break;
            case 6:
                callNumberType = "BRUCE";
                break;
            case 3:
                callNumberType = "CONFNO";
                break;
            case 7:
                callNumberType = "TVBOX";
                break;
            default:
                callNumberType = "UNKOWN";
                break;
        }
    }

    @Override
    public String toString() {
        // Uses the prefix "CallRecord" and does not print callNumberType.
        return "CallRecord{" +
                "callStatus=" + callStatus +
                ", dialNumber='" + dialNumber + '\'' +
                ", displayName='" + displayName + '\'' +
                ", startTime=" + startTime +
                ", callType=" + callType +
                ", userPictureUrl='" + userPictureUrl + '\'' +
                '}';
    }
}
