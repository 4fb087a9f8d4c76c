package com.valvirex.android.rest.model;

/**
 * The meeting space just opened for the user: its number, how many may join, and until when.
 */
public class SpaceResponse {

    private String number;
    private String userName;
    private int count;
    private long expireTime;

    public int getCount() {
        return count;
    }

    public long getExpireTime() {
        return expireTime;
    }

    public String getNumber() {
        return number;
    }

    public String getUserName() {
        return userName;
    }
}
