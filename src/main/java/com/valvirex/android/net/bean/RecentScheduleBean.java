package com.valvirex.android.net.bean;

import java.util.List;

/**
 * The user's upcoming scheduled meetings.
 */
public class RecentScheduleBean {

    private List<DataBean> data;

    /**
     * One scheduled meeting. Type 1 is a meeting of the recent schedule list; times are epoch
     * milliseconds.
     */
    public static class DataBean {
        private String id;
        private int type;
        private String title;
        private String conferenceNumber;
        private long startTime;
        private long endTime;
        private long createTime;

        public String getConferenceNumber() {
            return conferenceNumber;
        }

        public long getCreateTime() {
            return createTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getId() {
            return id;
        }

        public long getStartTime() {
            return startTime;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }
    }
}
