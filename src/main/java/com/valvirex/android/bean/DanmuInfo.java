/*
 * Mutable record of a timestamp, two strings and an expired flag, kept in public fields with no
 * accessors; toString lists all four.
 */
package com.valvirex.android.bean;

public class DanmuInfo {
    public long timestamp;
    public String title;
    public String desc;
    public boolean expired;

    @Override
    public String toString() {
        return "DanmuInfo{" +
                "timestamp=" + timestamp +
                ", title='" + title + '\'' +
                ", desc='" + desc + '\'' +
                ", expired=" + expired +
                '}';
    }
}
