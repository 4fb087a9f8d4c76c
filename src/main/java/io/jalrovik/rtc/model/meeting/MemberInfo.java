/*
 * Per-participant state added on top of RemoteInfo: a long participant id, audio and video mute
 * flags, telephone and audio-only flags, a feccOri int, and mark and request flags.
 */
package io.jalrovik.rtc.model.meeting;

import androidx.annotation.Keep;

import java.io.Serializable;

/** 与会信息：参会者信息 */
@Keep
public class MemberInfo extends RemoteInfo implements Serializable {

  /**
   * Every field is public and also has a getter and a setter, so code may use either path; both
   * read and write the same field.
   */
  public long participantId;
  public boolean isAudioOnly;
  public boolean isAudioMuted;
  public boolean isVideoMuted;
  public boolean isTelephone;
  public int feccOri;
  public boolean isMarkEnable;
  public boolean isRequested;

  public int getFeccOri() {
    return feccOri;
  }

  public long getParticipantId() {
    return participantId;
  }

  public boolean isAudioMuted() {
    return isAudioMuted;
  }

  public boolean isAudioOnly() {
    return isAudioOnly;
  }

  public boolean isMarkEnable() {
    return isMarkEnable;
  }

  public boolean isRequested() {
    return isRequested;
  }

  public boolean isTelephone() {
    return isTelephone;
  }

  public boolean isVideoMuted() {
    return isVideoMuted;
  }

  /**
   * Boolean setters drop the is prefix in their parameter names but assign the is-prefixed field,
   * e.g. setAudioMuted(true) sets isAudioMuted.
   */
  public void setAudioMuted(boolean audioMuted) {
    isAudioMuted = audioMuted;
  }

  public void setAudioOnly(boolean audioOnly) {
    isAudioOnly = audioOnly;
  }

  public void setFeccOri(int feccOri) {
    this.feccOri = feccOri;
  }

  public void setMarkEnable(boolean markEnable) {
    isMarkEnable = markEnable;
  }

  public void setParticipantId(long participantId) {
    this.participantId = participantId;
  }

  public void setRequested(boolean requested) {
    isRequested = requested;
  }

  public void setTelephone(boolean telephone) {
    isTelephone = telephone;
  }

  public void setVideoMuted(boolean videoMuted) {
    isVideoMuted = videoMuted;
  }
}
