/*
 * Parameters for AI features of one participant: face positions, a seq and a type bit field. The
 * flags in type combine by OR, e.g. 0x01 | 0x02 = 3 sets both, and a flag is tested with (type &
 * flag) != 0.
 */
package io.jalrovik.rtc.model.meeting;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

@Keep
public class AIParam implements Serializable {
  /**
   * SerializedName pins the Gson key to participantId, so renaming the Java field does not change
   * the JSON key.
   */
  @SerializedName("participantId")
  public long participantId;

  public List<FacePosition> positionVec;
  public int seq;

  // 0x01:AI补光
  // 0x02: 背景虚化
  // 0x04:PPT增强
  // 0x08:预留
  // 0x0010:智能字幕
  public int type;
  /**
   * callUri has no getter or setter and is reached only as a public field.
   */
  public String callUri;

  public long getParticipantId() {
    return participantId;
  }

  public List<FacePosition> getPositionVec() {
    return positionVec;
  }

  public int getSeq() {
    return seq;
  }

  public int getType() {
    return type;
  }

  public void setParticipantId(long participantId) {
    this.participantId = participantId;
  }

  public void setPositionVec(List<FacePosition> positionVec) {
    this.positionVec = positionVec;
  }

  public void setSeq(int seq) {
    this.seq = seq;
  }

  public void setType(int type) {
    this.type = type;
  }
}
