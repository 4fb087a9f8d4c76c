/*
 * Describes one remote video session in a meeting layout: whose it is (remote id, name, phone,
 * alias, type), its mute and speaker flags, its video and original sizes, and the LayoutResource
 * it is drawn into. A remote id is an id, an '@' and a type name, optionally followed by '#' and a
 * session type. The static getDid, getUri and uid2Pid helpers parse that form. getParticipantId
 * combines the id, the RemoteType value and sessionType into one number unless an explicit
 * participantId was set. Parceling writes the whole object through Java serialization instead of
 * field by field.
 */
package io.jalrovik.rtc.internal.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.Keep;

import io.jalrovik.rtc.model.meeting.LayoutResource;

import java.io.Serializable;
import java.util.Objects;
import java.util.logging.Logger;
import java.util.regex.Pattern;

@Keep
public class SDKLayoutInfo implements Serializable, Parcelable {
  /**
   * Fixes the serialized form, and changing it makes instances serialized under the old value fail
   * to deserialize with InvalidClassException.
   */
  private static final long serialVersionUID = -7637604234490950454L;

  private static final String LOGGER_NAME = "SDKLayoutInfo";

  private static final Logger LOGGER = Logger.getLogger(LOGGER_NAME);
  private boolean isAddOther;
  /**
   * These four flags have package access, so other classes in this package can set them directly
   * without going through the setters.
   */
  boolean isAudioMute;
  boolean isVideoMute;
  boolean isActiveSpeaker;
  boolean isAudioOnly;
  /**
   * Zero means unset, and getParticipantId then derives the id from remoteID.
   */
  private long participantId;
  private int feccOri;
  private int videoHeight;
  private int videoWidth;
  private int sessionId;
  private int sessionType;
  private int oriWidth;
  private int oriHeight;
  private String remoteType;
  private String remoteName;
  private String remotePhone;
  private String remoteID;
  private String remoteAlias;
  private String dataSourceID;
  private String exDeviceId;
  private String layoutVideoState;
  private String videoActualState;
  private String remotePicture;
  private String videoMuteReason;
  private LayoutResource uiResource;
  private boolean isContent;

  /**
   * Builds remoteID=pid=remoteName and appends =viewHandler when a uiResource is set. The pid
   * comes from getParticipantId, so it is the derived or overriding value, and a parse failure
   * there gets logged.
   */
  public String printSortInfo() {
    String info = remoteID + "=" + getParticipantId() + "=" + remoteName;
    if (uiResource != null) {
      info = info + "=" + uiResource.getViewHandler();
    }
    return info;
  }

  public String getRemoteID() {
    return remoteID;
  }

  public String getDataSourceID() {
    return dataSourceID;
  }

  public String getExDeviceId() {
    return exDeviceId;
  }

  public String getVideoActualState() {
    return videoActualState;
  }

  public int getSessionType() {
    return sessionType;
  }

  public LayoutResource getUiResource() {
    return uiResource;
  }

  public int getVideoWidth() {
    return videoWidth;
  }

  public int getVideoHeight() {
    return videoHeight;
  }

  public String getLayoutVideoState() {
    return layoutVideoState;
  }

  public void setVideoActualState(String videoActualState) {
    this.videoActualState = videoActualState;
  }

  public void setUiResource(LayoutResource uiResource) {
    this.uiResource = uiResource;
  }

  public boolean isVideoMute() {
    return isVideoMute;
  }

  public boolean isAudioMute() {
    return isAudioMute;
  }

  public boolean isContent() {
    // A session counts as content when it is flagged explicitly or when sessionType is 1, so
    // setContent(false) does not clear it for a type-1 session.
    return isContent || sessionType == 1;
  }

  public void setContent(boolean content) {
    isContent = content;
  }

  public long getParticipantId() {
    long pid = 0;
    if (!TextUtils.isEmpty(remoteID) && remoteID.contains("@")) {
      String did = getDid(remoteID);
      // The type is everything after the first '@', so an id that still carries a '#' suffix fails
      // RemoteType.valueOf and leaves the derived pid at 0.
      String type = remoteID.split("@")[1];
      try {
        // For example, "12345@X" with RemoteType X giving 2 and sessionType 1 yields 12345 + 200 +
        // 1 = 12546. A parse or enum failure is logged and leaves pid at 0.
        pid = Long.parseLong(did) + RemoteType.valueOf(type).getValue() * 100 + sessionType;
      } catch (Exception e) {
        LOGGER.info("getParticipantId : " + e.getMessage());
      }
    }
    // Any nonzero explicit participantId wins over the value derived from remoteID.
    if (participantId != 0) {
      pid = participantId;
    }
    return pid;
  }

  public boolean isAddOther() {
    return isAddOther;
  }

  public void setRemoteName(String remoteName) {
    this.remoteName = remoteName;
  }

  public void setAudioMute(boolean audioMute) {
    isAudioMute = audioMute;
  }

  /**
   * Returns null for an empty id, for an id without '@', and for a non-H323 id without '#'. Take T
   * as RemoteType.H323's string form: both "1001@T#1" and "1001@T" give "1001@T". For any other
   * type, everything from the first '#' is dropped, so "1001@X#2" gives "1001@X".
   */
  public static String getUri(String deviceRemoteId) {
    String uri = null;
    if (!TextUtils.isEmpty(deviceRemoteId) && deviceRemoteId.contains("@")) {
      String nSite = deviceRemoteId.split("@")[1];
      if (nSite.contains("#")) {
        nSite = nSite.split("#")[0];
      }
      if (nSite != null && nSite.equals(RemoteType.H323.toString())) {
        return deviceRemoteId.split("@")[0] + "@" + RemoteType.H323.toString();
      } else if (deviceRemoteId.contains("#")) {
        uri = deviceRemoteId.split("#")[0];
      }
    }
    return uri;
  }

  /**
   * Returns null for an empty id or one without '@'. The type between '@' and any '#' chooses the
   * rule. For H323, PSTNGW, PSTN, TVBOX and TEL, only the digits of the part before '@' are kept,
   * and a run longer than 15 keeps positions 6 to 14, so "123456789012345678" becomes "789012345".
   * For SHTL, the text before the first ':' is taken and its last 9 characters are kept, so
   * "99887766554433:5@S" gives "766554433". Any other type returns the part before '@' unchanged.
   */
  public static String getDid(String devUid) {
    String did = null;
    if (!TextUtils.isEmpty(devUid) && devUid.contains("@")) {
      String nSite = devUid.split("@")[1];
      if (nSite.contains("#")) {
        nSite = nSite.split("#")[0];
      }
      if (Objects.equals(nSite, RemoteType.H323.toString())
              || Objects.equals(nSite, RemoteType.PSTNGW.toString())
              || Objects.equals(nSite, RemoteType.PSTN.toString())
              || Objects.equals(nSite, RemoteType.TVBOX.toString())
              || Objects.equals(nSite, RemoteType.TEL.toString())) {
        did = devUid.split("@")[0];
        did = Pattern.compile("[^0-9]").matcher(did).replaceAll("").trim();
        if (did != null && did.length() > 15) {
          did = did.substring(6, 15);
        }
      } else if (Objects.equals(nSite, RemoteType.SHTL.toString())) {
        did = devUid.split(":")[0];

        if (did != null && did.length() > 9) {
          did = did.substring(did.length() - 9);
        }
      } else {
        did = devUid.split("@")[0];
      }
    }
    return did;
  }

  public static long uid2Pid(String devUid) {
    long did = 0;
    int tsType = 0;
    long sType = 0;

    // Both '@' and '#' are required, and without them the result is 0.
    if (!TextUtils.isEmpty(devUid) && devUid.length() > 0 && devUid.contains("@") && devUid.contains("#")) {
      // Each step assigns as it goes, so a failure keeps the parts already parsed: if the type
      // lookup throws, the result is just the device id. Taking 4 as the type value, "777@T#3"
      // gives 777 + 400 + 3 = 1180. Only the last character is read as the session type, so a
      // multi-digit suffix contributes only its final digit.
      try {
        did = Long.parseLong(getDid(devUid));
        tsType = RemoteType.valueOf(devUid.split("@")[1].split("#")[0]).getValue();
        sType = Long.parseLong(String.valueOf(devUid.trim().charAt(devUid.length() - 1)));
      } catch (Exception e) {
        LOGGER.info("getPidByUid : " + devUid + ", " + e.getMessage());
      }
    }
    return did + tsType * 100 + sType;
  }

  public void setOriHeight(int oriHeight) {
    this.oriHeight = oriHeight;
  }

  public void setOriWidth(int oriWidth) {
    this.oriWidth = oriWidth;
  }

  public int getOriHeight() {
    return oriHeight;
  }

  public int getOriWidth() {
    return oriWidth;
  }

  public String getRemoteType() {
    return remoteType;
  }

  public String getRemoteName() {
    return remoteName;
  }

  public String getRemotePhone() {
    return remotePhone;
  }

  public int getFeccOri() {
    return feccOri;
  }

  public boolean isActiveSpeaker() {
    return isActiveSpeaker;
  }

  public boolean isAudioOnly() {
    return isAudioOnly;
  }

  public int getSessionId() {
    return sessionId;
  }

  public String getRemotePicture() {
    return remotePicture;
  }

  public void setVideoHeight(int videoHeight) {
    this.videoHeight = videoHeight;
  }

  public void setVideoWidth(int videoWidth) {
    this.videoWidth = videoWidth;
  }

  public void setSessionId(int sessionId) {
    this.sessionId = sessionId;
  }

  public void setSessionType(int sessionType) {
    this.sessionType = sessionType;
  }

  public void setRemoteType(String remoteType) {
    this.remoteType = remoteType;
  }

  public void setRemotePhone(String remotePhone) {
    this.remotePhone = remotePhone;
  }

  public void setRemoteID(String remoteID) {
    this.remoteID = remoteID;
  }

  public void setFeccOri(int feccOri) {
    this.feccOri = feccOri;
  }

  public void setVideoMute(boolean videoMute) {
    isVideoMute = videoMute;
  }

  public void setActiveSpeaker(boolean activeSpeaker) {
    isActiveSpeaker = activeSpeaker;
  }

  public void setAudioOnly(boolean audioOnly) {
    isAudioOnly = audioOnly;
  }

  public void setParticipantId(long participantId) {
    this.participantId = participantId;
  }

  public void setRemotePicture(String remotePicture) {
    this.remotePicture = remotePicture;
  }

  public void setDataSourceID(String dataSourceID) {
    this.dataSourceID = dataSourceID;
  }

  public void setExDeviceId(String exDeviceId) {
    this.exDeviceId = exDeviceId;
  }

  public void setRemoteAlias(String remoteAlias) {
    this.remoteAlias = remoteAlias;
  }

  public String getRemoteAlias() {
    return remoteAlias;
  }

  public void setAddOther(boolean addOther) {
    isAddOther = addOther;
  }

  public String getVideoMuteReason() {
    return videoMuteReason;
  }

  public void setVideoMuteReason(String videoMuteReason) {
    this.videoMuteReason = videoMuteReason;
  }

  public void setLayoutVideoState(String layoutVideoState) {
    this.layoutVideoState = layoutVideoState;
  }

  /**
   * Builds the id#sessionType form that uid2Pid parses: remoteID "12345@T" with sessionType 1
   * gives "12345@T#1", and a null remoteID gives "null#1".
   */
  public String getUid() {
    return this.remoteID + "#" + this.sessionType;
  }

  @Override
  public String toString() {
    // Prints the derived participant id and content flag rather than the raw fields, so, like
    // getParticipantId, it can log a parse failure.
    return "SDKLayoutInfo{" + "isAudioMute=" + isAudioMute + ", isVideoMute=" +
        isVideoMute +
        ", isActiveSpeaker=" + isActiveSpeaker + ", isAudioOnly=" + isAudioOnly +
        ", participantId=" + getParticipantId() +
        ", feccOri=" + feccOri +
        ", videoWidth=" + videoWidth + ", videoHeight=" + videoHeight +
        ", sessionId=" + sessionId + ", sessionType=" + sessionType +
        ", oriWidth=" + oriWidth + ", oriHeight=" + oriHeight + ", remoteType=" +
        remoteType +
        ", remoteName='" + remoteName + '\'' + ", remotePhone='" + remotePhone +
        '\'' +
        ", remoteID='" + remoteID + '\'' + ", remoteAlias='" + remoteAlias + '\'' +
        ", dataSourceID='" + dataSourceID + '\'' + ", exDeviceId='" + exDeviceId +
        '\'' +
        ", layoutVideoState=" + layoutVideoState + ", videoActualState=" +
        videoActualState + ", remotePicture='" + remotePicture + '\'' +
        ", isAddOther=" + isAddOther + ", videoMuteReason=" + videoMuteReason +
        ", uiResource=" + uiResource +
        ", isContent=" + isContent() +
        '}';
  }

  /**
   * Reads back what writeToParcel wrote by deserializing the whole object and casting it.
   */
  public static final Creator<SDKLayoutInfo> CREATOR = new Creator<SDKLayoutInfo>() {
    @Override
    public SDKLayoutInfo createFromParcel(Parcel in) {
      return (SDKLayoutInfo) in.readSerializable();
    }

    @Override
    public SDKLayoutInfo[] newArray(int size) {
      return new SDKLayoutInfo[size];
    }
  };

  @Override
  public int describeContents() {
    return 0;
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    // Writes the entire object through Java serialization, so every non-static, non-transient
    // field, uiResource included, must be serializable for this to succeed.
    dest.writeSerializable(this);
  }
}
