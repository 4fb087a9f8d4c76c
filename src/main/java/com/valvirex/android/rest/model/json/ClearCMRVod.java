package com.valvirex.android.rest.model.json;

/**
 * Notice that the recordings of a cloud meeting room were cleared.
 */
public class ClearCMRVod {

    private String meetingRoomid;

    public String getMeetingRoomid() {
        return meetingRoomid;
    }
}
