/*
 * Holds a meeting name and a type string as public fields.
 */
package io.jalrovik.rtc.model.meeting;

import androidx.annotation.Keep;

@Keep
public class InOutMeetingInfo {

  // 可以是大会或者小会的名称

  public String name;
  // 标识小会或者大会，CONF_TYPE_CONF CONF_TYPE_BREAKOUT
  public String type;
}
