package io.jalrovik.rtc.model.define;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks the filter name passed to setVideoFilterEffect, for example "FilterNone", "Concise" or
 * "Natural".
 */
@Retention(RetentionPolicy.SOURCE)
public @interface FilterEffectType {
}
