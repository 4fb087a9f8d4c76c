package com.valvirex.android.net.bean;

import java.io.Serializable;

/**
 * The user's meeting summary of last week. It is passed to the summary page in its Intent, so it
 * is Serializable.
 */
public class WeekSummaryBean implements Serializable {

    private String motto;
    /**
     * Minutes in meetings.
     */
    private int duration;
    private int ranking;
    /**
     * The latest time of day the user was in a call.
     */
    private String callWeekLatest;

    public String getCallWeekLatest() {
        return callWeekLatest;
    }

    public int getDuration() {
        return duration;
    }

    public String getMotto() {
        return motto;
    }

    public int getRanking() {
        return ranking;
    }
}
