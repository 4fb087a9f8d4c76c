/*
 * Two public string fields, rename and syncCallUrl, with no logic.
 */
package io.jalrovik.rtc.model.meeting;

import androidx.annotation.Keep;

@Keep
public class CommonJson {
  public String rename;
  public String syncCallUrl;
}
