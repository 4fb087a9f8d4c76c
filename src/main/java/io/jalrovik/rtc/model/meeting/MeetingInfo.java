/*
 * Serializable record of one meeting's index, vcNumber, remote uri, mode and id, all as public
 * fields.
 */
package io.jalrovik.rtc.model.meeting;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class MeetingInfo implements Serializable{
    public int meetingIndex;
    public String vcNumber;
    public String remoteUri;
    public int meetingMode;
    public String meetingId;
}
