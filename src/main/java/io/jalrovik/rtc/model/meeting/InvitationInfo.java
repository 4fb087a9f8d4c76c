/*
 * Invitation details layered on RemoteInfo, adding meeting numbers, names and a state string.
 * meetingState is a plain String not marked @MeetingState, so lint does not check the values
 * stored in it.
 */
package io.jalrovik.rtc.model.meeting;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class InvitationInfo extends RemoteInfo implements Serializable {
  public int meetingIndex;
  public String displayNum;
  public int meetingMode;
  public String groupvc;
  public String confName;
  public String confUri;
  /**
   * {@link MeetingState#PROCESSING}
   * {@link MeetingState#OFFERING}
   * {@link MeetingState#CONNECTED}
   * {@link MeetingState#DISCONNECTED}
   */
  public String meetingState;
}
