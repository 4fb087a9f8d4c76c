package com.valvirex.android.net.bean;

/**
 * One row of the weekly meeting ranking: who, how long they met, their rank and their praises.
 * praised tells whether the current user has already praised this row's user.
 */
public class ConferenceRankBean {

    private long userId;
    private String userName;
    private String acvtor;
    private int ranking;
    private int meetingDuration;
    private int praiseNum;
    private boolean praised;
    private boolean currentWeek;

    public String getAcvtor() {
        return acvtor;
    }

    public int getMeetingDuration() {
        return meetingDuration;
    }

    public int getPraiseNum() {
        return praiseNum;
    }

    public int getRanking() {
        return ranking;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isCurrentWeek() {
        return currentWeek;
    }

    public boolean isPraised() {
        return praised;
    }

    public void setPraiseNum(int praiseNum) {
        this.praiseNum = praiseNum;
    }

    public void setPraised(boolean praised) {
        this.praised = praised;
    }
}
