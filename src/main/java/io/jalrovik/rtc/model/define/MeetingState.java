/*
 * Call state strings for values marked MeetingState. Each value carries a CALL_STATE_ prefix, so
 * compare against the constants rather than the short names.
 */
package io.jalrovik.rtc.model.define;

import androidx.annotation.StringDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@StringDef({
    MeetingState.PROCESSING,
    MeetingState.OFFERING,
    MeetingState.CONNECTED,
    MeetingState.DISCONNECTED})
@Retention(RetentionPolicy.SOURCE)
public @interface MeetingState {
  String PROCESSING = "CALL_STATE_PROCESSING";
  String OFFERING = "CALL_STATE_OFFERING";
  String CONNECTED = "CALL_STATE_CONNECTED";
  String DISCONNECTED = "CALL_STATE_DISCONNECTED";
}
