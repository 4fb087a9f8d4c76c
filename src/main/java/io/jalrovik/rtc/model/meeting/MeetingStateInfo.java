package io.jalrovik.rtc.model.meeting;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class MeetingStateInfo implements Serializable {
  /**
   * Any field may be left unset: strings default to null and meetingIndex to 0.
   */
  public int meetingIndex;
  public String meetingState;
  public String remoteUri;
  public String reason;
  public String extra;
  //大会或者小会的ID，主要用于小会
  public String meetingId;
  public SigCommonInfo sigCommonInfo;
  public String virtualNumber;
}
