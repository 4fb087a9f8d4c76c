/*
 * Bundles the values for joining a meeting: uri, password, number, mode, initial audio and video
 * mute, live and scheduled event ids, and aliases. The nine-argument constructor sets every field
 * and there is no no-argument constructor. Setters allow later changes, and toString prints all
 * fields.
 */
package io.jalrovik.rtc.model.meeting;

import androidx.annotation.Keep;

import java.util.ArrayList;

@Keep
public class MeetingData {

  private String uri;

  private String pwd;

  private String number;

  private int meetingMode;

  //是否静音入会
  private boolean audioMute;
  //是否关闭视频入会
  private boolean videoMute;

  private String liveId;

  private String scheduledEventId;

  private ArrayList<String> alias;

  /**
   * Arguments go straight into the fields with no checks, so null strings or a null alias list are
   * stored as given.
   */
  public MeetingData(String uri, String pwd, String number, int meetingMode, boolean audioMute, boolean videoMute, String liveId, String scheduledEventId, ArrayList<String> alias) {
    this.uri = uri;
    this.pwd = pwd;
    this.number = number;
    this.meetingMode = meetingMode;
    this.audioMute = audioMute;
    this.videoMute = videoMute;
    this.liveId = liveId;
    this.scheduledEventId = scheduledEventId;
    // Stores the caller's list reference, so later changes to that list show through getAlias.
    this.alias = alias;
  }

  public ArrayList<String> getAlias() {
    return alias;
  }

  public String getLiveId() {
    return liveId;
  }

  public int getMeetingMode() {
    return meetingMode;
  }

  public String getNumber() {
    return number;
  }

  public String getPwd() {
    return pwd;
  }

  public String getScheduledEventId() {
    return scheduledEventId;
  }

  public String getUri() {
    return uri;
  }

  public boolean isAudioMute() {
    return audioMute;
  }

  public boolean isVideoMute() {
    return videoMute;
  }

  public void setAlias(ArrayList<String> alias) {
    this.alias = alias;
  }

  public void setAudioMute(boolean audioMute) {
    this.audioMute = audioMute;
  }

  public void setLiveId(String liveId) {
    this.liveId = liveId;
  }

  public void setMeetingMode(int meetingMode) {
    this.meetingMode = meetingMode;
  }

  public void setNumber(String number) {
    this.number = number;
  }

  public void setPwd(String pwd) {
    this.pwd = pwd;
  }

  public void setScheduledEventId(String scheduledEventId) {
    this.scheduledEventId = scheduledEventId;
  }

  public void setUri(String uri) {
    this.uri = uri;
  }

  public void setVideoMute(boolean videoMute) {
    this.videoMute = videoMute;
  }

  @Override
  public String toString() {
    // Each string field is wrapped in quotes, so a null field prints as 'null', e.g. uri='null'.
    return "MeetingData{" +
        "uri='" + uri + '\'' +
        ", pwd='" + pwd + '\'' +
        ", number='" + number + '\'' +
        ", meetingMode=" + meetingMode +
        ", audioMute=" + audioMute +
        ", videoMute=" + videoMute +
        ", liveId='" + liveId + '\'' +
        ", scheduledEventId='" + scheduledEventId + '\'' +
        ", alias=" + alias +
        '}';
  }
}
