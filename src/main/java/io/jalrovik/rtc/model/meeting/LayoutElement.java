/*
 * Describes how one participant's video is laid out: its size, priority and quality. It can travel
 * as Serializable or as a Parcelable. writeToParcel and the protected Parcel constructor must
 * handle the same five fields in the same order, and CREATOR builds instances from a Parcel.
 * setResolutionRatio fills four of the fields at once from a ResolutionRatio.
 */
package io.jalrovik.rtc.model.meeting;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;

import io.jalrovik.rtc.internal.http.model.ResolutionRatio;

import java.io.Serializable;

@Keep
public class LayoutElement implements Serializable, Parcelable {
  private long participantId;
  private int width;
  private int height;

  private String layoutPriority;
  private String videoQuality;

  public LayoutElement() {
  }

  public int getHeight() {
    return height;
  }

  public long getParticipantId() {
    return participantId;
  }

  /**
   * Named getPriority but returns layoutPriority; getQuality and both setters use the same short
   * names for their fields.
   */
  public String getPriority() {
    return layoutPriority;
  }

  public String getQuality() {
    return videoQuality;
  }

  public int getWidth() {
    return width;
  }

  public void setHeight(int height) {
    this.height = height;
  }

  public void setParticipantId(long participantId) {
    this.participantId = participantId;
  }

  public void setPriority(String layoutPriority) {
    this.layoutPriority = layoutPriority;
  }

  public void setQuality(String videoQuality) {
    this.videoQuality = videoQuality;
  }

  /**
   * Copies width, height, layoutPriority and videoQuality, and leaves participantId unchanged. A
   * null argument throws NullPointerException on the first field read.
   */
  public void setResolutionRatio(ResolutionRatio resolutionRatio) {
    this.width = resolutionRatio.width;
    this.height = resolutionRatio.height;
    this.layoutPriority = resolutionRatio.layoutPriority;
    this.videoQuality = resolutionRatio.videoQuality;
  }

  public void setWidth(int width) {
    this.width = width;
  }

  @Override public String toString() {
    return "LayoutElement{" +
        "participantId=" + participantId +
        ", width=" + width +
        ", height=" + height +
        ", layoutPriority='" + layoutPriority + '\'' +
        ", videoQuality='" + videoQuality + '\'' +
        '}';
  }

  /**
   * Returns 0 because no file descriptors are written into the parcel.
   */
  @Override public int describeContents() {
    return 0;
  }

  // Field order must match LayoutElement(Parcel)
  @Override public void writeToParcel(Parcel dest, int flags) {
    dest.writeLong(this.participantId);
    dest.writeInt(this.width);
    dest.writeInt(this.height);
    dest.writeString(this.layoutPriority);
    dest.writeString(this.videoQuality);
  }

  /**
   * Reads a long, an int, an int, a string and a string, matching writeToParcel; reading them in
   * another order would shift every later value.
   */
  protected LayoutElement(Parcel in) {
    this.participantId = in.readLong();
    this.width = in.readInt();
    this.height = in.readInt();
    this.layoutPriority = in.readString();
    this.videoQuality = in.readString();
  }

  public static final Creator<LayoutElement> CREATOR = new Creator<LayoutElement>() {
    @Override public LayoutElement createFromParcel(Parcel source) {
      return new LayoutElement(source);
    }

    @Override public LayoutElement[] newArray(int size) {
      return new LayoutElement[size];
    }
  };
}
