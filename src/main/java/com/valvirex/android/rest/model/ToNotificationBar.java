package com.valvirex.android.rest.model;

/**
 * A notice to show in the system notification bar: its kind, its text and the action of the
 * screen a tap opens (none for the two-argument form).
 */
public class ToNotificationBar {

    private String type;
    private String content;
    private String handlerActivity;

    public ToNotificationBar(String type, String content) {
        this.type = type;
        this.content = content;
    }

    public ToNotificationBar(String type, String content, String handlerActivity) {
        this.type = type;
        this.content = content;
        this.handlerActivity = handlerActivity;
    }

    public String getContent() {
        return content;
    }

    public String getHandlerActivity() {
        return handlerActivity;
    }
}
