/*
 * Builds a view of one recent call from a CallRecord: copyFromCallRecord copies the number, name,
 * start time, picture and status, then turns the numeric call type into a short text label kept in
 * callNumberType.
 */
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
     * Raw call type from the CallRecord, kept alongside its text label in callNumberType.
     */
    private int callType;

    /**
     * Avatar url
     */
    private String userPictureUrl;

    /**
     * Overwrites every field from callRecord, so calling it again replaces the previous call
     * entirely; a null record throws NullPointerException on the first getter.
     */
    public void copyFromCallRecord(CallRecord callRecord){
        dialNumber = callRecord.getDailNumber();
        displayName = callRecord.getDisplayName();
        startTime = callRecord.getStartTime();
        userPictureUrl = callRecord.getUserPictureUrl();
        callStatus = callRecord.getCallStatus();
        callType = callRecord.getCallType();
        // Maps each CallRecord type constant to a label, for example CALL_TYPE_APP becomes SOFT
        // and CALL_TYPE_NEMO becomes HARD; any value without its own case gets the default label.
        switch (callType) {
            case CallRecord.CALL_TYPE_H323:
                callNumberType = "H323";
                break;
            case CallRecord.CALL_TYPE_GROUP:
                callNumberType = "GROUP";
                break;
            case CallRecord.CALL_TYPE_APP:
                callNumberType = "SOFT";
                break;
            case CallRecord.CALL_TYPE_NEMO:
                callNumberType = "HARD";
                break;
            case CallRecord.CALL_TYPE_BRUCE:
                callNumberType = "BRUCE";
                break;
            case CallRecord.CALL_TYPE_CONFERENCE:
                callNumberType = "CONFNO";
                break;
            case CallRecord.CALL_TYPE_TVBOX:
                callNumberType = "TVBOX";
                break;
            default:
                callNumberType = "UNKOWN";
                break;
        }
    }

    @Override
    public String toString() {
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
