package com.dalralia.call.bean;

/**
 * 预约会议信息. Times are epoch milliseconds as the server sends them.
 */
public class ScheduledMeetingsInfo {

    private String title;
    private long startTime;
    private long endTime;

    public long getEndTime() {
        return endTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getTitle() {
        return title;
    }
}
