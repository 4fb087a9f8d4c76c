/*
 * Allowed orientation ints checked by lint. The values are 0, 3 and 2, so they cannot be used as
 * consecutive indexes.
 */
package io.jalrovik.rtc.model.define;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({
  Orientation.LANDSCAPE,
  Orientation.PORTRAIT,
  Orientation.REVERSE_LANDSCAPE})
@Retention(RetentionPolicy.SOURCE)
public @interface Orientation {
  int LANDSCAPE = 0;
  int PORTRAIT = 3;
  int REVERSE_LANDSCAPE = 2;
}
