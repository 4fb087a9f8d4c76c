/*
 * Video size strings for VideoConfig values, written as width_height with an underscore, e.g.
 * 640_360.
 */
package io.jalrovik.rtc.model.define;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({
        VideoConfig.VD_640x360,
        VideoConfig.VD_1280x720})
@Retention(RetentionPolicy.SOURCE)
public @interface VideoConfig {
  String VD_640x360 = "640_360";
  String VD_1280x720 = "1280_720";
}
