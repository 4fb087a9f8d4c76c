/*
 * Serializable snapshot of meeting control settings: an operation string, disable flags for
 * features, mute strings, chairman and rename details, and a list of group memberships.
 */
package io.jalrovik.rtc.model.meeting;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class MeetingCtrlInfo implements Serializable {
  public String operation;
  public boolean disablePicture;
  // 小会开放和小会关闭 为空
  public String syncCallUrl;
  public boolean disableWhiteboard;
  public boolean disableFecc;
  public boolean disableMic;
  public int meetingIndex;
  public String conferenceMode;
  public String chairmanUri;
  public RenameInfo renameInfo;
  public String muteMic;
  public String muteSpk;
  public List<GroupInfo> groupInfos;
  public boolean disableContent;
  // 是否禁止批注
  public boolean disableAnnotation;
  public boolean disableRecord;

  @Keep
  public static class GroupInfo implements Serializable {
    public String groupName;
    // 0 讨论组，1 分组
    public int groupType;
    public boolean groupLeader;
  }

}
