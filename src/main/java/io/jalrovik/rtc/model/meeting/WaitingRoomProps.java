package io.jalrovik.rtc.model.meeting;

import androidx.annotation.Keep;

/**
 * waitingState defaults to 0 and reason to null until filled.
 */
@Keep
public class WaitingRoomProps {

    public int waitingState;
    public String reason;
}
