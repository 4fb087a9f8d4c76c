/*
 * Groups two nested config objects. Both are created at declaration, so getSchedule and getLive
 * return non-null values until a setter stores null. Only ScheduleConfig holds data, which is a
 * list of strings.
 */
package com.valvirex.android.bean;

import java.util.List;

public class CustomConfigInfo {

    private ScheduleConfig schedule = new ScheduleConfig();

    private LiveConfig live = new LiveConfig();

    public LiveConfig getLive() {
        return live;
    }

    public ScheduleConfig getSchedule() {
        return schedule;
    }

    public void setLive(LiveConfig live) {
        this.live = live;
    }

    public void setSchedule(ScheduleConfig schedule) {
        this.schedule = schedule;
    }

    public static class LiveConfig {


    }

    public static class ScheduleConfig {

        /**
         * Null until setHideInviteTypeConfig runs, and the getter returns this same list, so
         * changes made through it show here.
         */
        private List<String> hideInvite;

        public List<String> getHideInviteTypeConfig() {
            return hideInvite;
        }

        public void setHideInviteTypeConfig(List<String> hideInviteTypeConfig) {
            this.hideInvite = hideInviteTypeConfig;
        }
    }
}
