/*
 * Plain serializable holder for one AI caption update, with the src and target strings and a pid.
 */
package io.jalrovik.rtc.model.meeting;

import androidx.annotation.Keep;

import java.io.Serializable;

/** ai字幕返回 */
@Keep
public class AICaptionInfo implements Serializable {
  /** 是否开启 */
  public boolean isActive;

  public String src;
  public String target;
  public long pid;

  /** 是否结束（整句） */
  public boolean isEnd;
}
