/*
 * String constants for sign status codes, each spelled exactly like its own constant name. The
 * class holds no state and no methods, so it serves only as a shared set of names to compare
 * status text against.
 */
package com.valvirex.android.rest.model.sign;

public class SignStatus
{
    /**
     * Compare a status string against these constants with equals, because text parsed at runtime
     * is a different object from these literals and == would be false.
     */
    public final static String INVALID_CONFERENCE_NO = "INVALID_CONFERENCE_NO";
    public final static String INVALID_ENTERPRISE_ID = "INVALID_ENTERPRISE_ID";
    public final static String INVALID_INPUT = "INVALID_INPUT";
    public final static String INVALID_MEETING_ID = "INVALID_MEETING_ID";
    public final static String INVALID_USER_ID = "INVALID_USER_ID";
    public final static String SERVER_EXCEPTION = "SERVER_EXCEPTION";
    public final static String SUCCESS = "SUCCESS";
    public final static String UNKNOWN_ERROR = "UNKNOWN_ERROR";
    public final static String VOTE_DELETED = "VOTE_DELETED";
    public final static String VOTE_EXPIRED = "VOTE_EXPIRED";
    public final static String VOTE_INVALID = "VOTE_INVALID";
    public final static String VOTE_NOT_FOUND = "VOTE_NOT_FOUND";
    public final static String VOTE_REPEAT = "VOTE_REPEAT";
}
