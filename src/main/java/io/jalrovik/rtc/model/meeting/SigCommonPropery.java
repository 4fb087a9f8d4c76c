/*
 * Holds conference-wide flags for join and leave reminders, forced video and showing the
 * conference number, plus an integer watermark setting.
 */
package io.jalrovik.rtc.model.meeting;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class SigCommonPropery implements Serializable {

    public boolean inoutReminder;
    public boolean forceVideoOn;
    public boolean displayConfNo;
    public int watermark;
}
