/*
 * Holds a waiting-room state code and a reason string.
 */
package io.jalrovik.rtc.model.meeting;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class WaitingRoomProps implements Serializable {

    public int waitingState;
    public String reason;
}
