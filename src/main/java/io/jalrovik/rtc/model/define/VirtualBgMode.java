package io.jalrovik.rtc.model.define;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks the virtual background mode passed to setVirtualBgMode; 0 turns it off.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface VirtualBgMode {
}
