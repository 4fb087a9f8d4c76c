package io.jalrovik.rtc.model.meeting;

import androidx.annotation.Keep;

/**
 * type is a String, so compare it against the text "0" or "1", not against ints.
 */
@Keep
public class Information {
  /// 用户名
  public String name;
  /// uri
  public String uri;
  /// 0人员 1 会议室
  public String type;
  /// 会议开始时间
  public long startTime;
}
