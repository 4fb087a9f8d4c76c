package com.valvirex.android.bean;

/**
 * 时长选择: the picked hours and minutes and the largest hour the picker offers. It is read from
 * the web page's JSON and written back to it in the same form.
 */
public class DurationInfo {

    private int hour;
    private int minute;
    private int maxHour;

    public int getHour() {
        return hour;
    }

    public int getMaxHour() {
        return maxHour;
    }

    public int getMinute() {
        return minute;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMaxHour(int maxHour) {
        this.maxHour = maxHour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }
}
