/*
 * Serializable view of a meeting's members and content sources, with an active speaker id and a
 * mode. The counts and the lists are separate fields, and each setter writes only its own field.
 * memberCount and contentCount are therefore not derived from the list sizes and can disagree with
 * them.
 */
package io.jalrovik.rtc.model.meeting;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class MeetingMemberInfo implements Serializable {
  public int contentCount;
  public List<MemberInfo> contentInfos;
  /**
   * activeSpeakerId is an int while MemberInfo.participantId is a long, so comparing them widens
   * the int.
   */
  public int activeSpeakerId;
  public int memberCount;
  /**
   * The lists are stored and returned by reference, and getMemberInfos returns null when nothing
   * was set.
   */
  public List<MemberInfo> memberInfos;
  public int contentId;
  public int meetingMode;

  public int getActiveSpeakerId() {
    return activeSpeakerId;
  }

  public int getContentCount() {
    return contentCount;
  }

  public int getContentId() {
    return contentId;
  }

  public List<MemberInfo> getContentInfos() {
    return contentInfos;
  }

  public int getMeetingMode() {
    return meetingMode;
  }

  public int getMemberCount() {
    return memberCount;
  }

  public List<MemberInfo> getMemberInfos() {
    return memberInfos;
  }

  public void setActiveSpeakerId(int activeSpeakerId) {
    this.activeSpeakerId = activeSpeakerId;
  }

  public void setContentCount(int contentCount) {
    this.contentCount = contentCount;
  }

  public void setContentId(int contentId) {
    this.contentId = contentId;
  }

  public void setContentInfos(List<MemberInfo> contentInfos) {
    this.contentInfos = contentInfos;
  }

  public void setMeetingMode(int meetingMode) {
    this.meetingMode = meetingMode;
  }

  public void setMemberCount(int memberCount) {
    this.memberCount = memberCount;
  }

  public void setMemberInfos(List<MemberInfo> memberInfos) {
    this.memberInfos = memberInfos;
  }
}
