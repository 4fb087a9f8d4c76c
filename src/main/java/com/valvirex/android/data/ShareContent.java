package com.valvirex.android.data;

/**
 * The meeting described by a web page's share request: its start time, already formatted for
 * display, and its topic.
 */
public class ShareContent {

    private String startTime;
    private String topic;

    public String getStartTime() {
        return startTime;
    }

    public String getTopic() {
        return topic;
    }

    @Override
    public String toString() {
        return "ShareContent{" + "startTime='" + startTime + '\'' + ", topic='" + topic + '\'' + '}';
    }
}
