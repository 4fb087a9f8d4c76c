package com.valvirex.android.rest.model;

/**
 * How many meetings the user has held and on which kind of space.
 */
public class MeetingCountResponse {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int type;
        private int count;

        public int getCount() {
            return count;
        }

        public int getType() {
            return type;
        }
    }
}
