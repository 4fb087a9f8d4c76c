package io.jalrovik.rtc.model.define;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks the beauty effect name passed to setVideoBeautyEffect, for example "BeautyNone", "Smooth",
 * "Whiten" or "Blush".
 */
@Retention(RetentionPolicy.SOURCE)
public @interface BeautyEffectType {
}
