package io.jalrovik.rtc.model.meeting;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class MeetingModeInfo implements Serializable {
  /**
   * reason is free text next to meetingMode and may be null.
   */
  public int meetingMode;

  public String reason;
}
