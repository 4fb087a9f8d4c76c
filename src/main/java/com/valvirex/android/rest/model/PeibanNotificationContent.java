package com.valvirex.android.rest.model;

/**
 * Push content whose text is shown in the system notification bar.
 */
public class PeibanNotificationContent {

    private String content;

    public String getContent() {
        return content;
    }
}
