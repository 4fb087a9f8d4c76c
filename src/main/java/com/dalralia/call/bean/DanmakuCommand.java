/*
 * Holds one on-screen text command: an action, the text to show, where to place it and a scroll
 * value, plus optional styling fields. The constructor fills only the four core fields. Font size,
 * background alpha and colour, font colour and scroll speed stay null until their setters are
 * called. Every styling value is kept as a String, so this class does no parsing or range checks
 * on them.
 */
package com.dalralia.call.bean;

public class DanmakuCommand {
    private String action;
    private String content;
    private String location;
    /**
     * This is the only numeric field of the four core values; it is an int, while scrollSpeed is a
     * String.
     */
    private int scroll;

    /**
     * Optional styling fields stay null unless set, since the constructor does not touch them.
     */
    private String fontSize;
    private String backgroundAlpha;
    private String backgroundRGB;
    private String fontRGB;
    private String scrollSpeed;

    public DanmakuCommand(String action, String content, String location, int scroll) {
        this.action = action;
        this.content = content;
        this.location = location;
        this.scroll = scroll;
    }

    public String getAction() {
        return action;
    }

    public String getBackgroundAlpha() {
        return backgroundAlpha;
    }

    public String getBackgroundRGB() {
        return backgroundRGB;
    }

    public String getContent() {
        return content;
    }

    public String getFontRGB() {
        return fontRGB;
    }

    public String getFontSize() {
        return fontSize;
    }

    public String getLocation() {
        return location;
    }

    public int getScroll() {
        return scroll;
    }

    public String getScrollSpeed() {
        return scrollSpeed;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setBackgroundAlpha(String backgroundAlpha) {
        this.backgroundAlpha = backgroundAlpha;
    }

    public void setBackgroundRGB(String backgroundRGB) {
        this.backgroundRGB = backgroundRGB;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFontRGB(String fontRGB) {
        this.fontRGB = fontRGB;
    }

    public void setFontSize(String fontSize) {
        this.fontSize = fontSize;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setScroll(int scroll) {
        this.scroll = scroll;
    }

    public void setScrollSpeed(String scrollSpeed) {
        this.scrollSpeed = scrollSpeed;
    }

    @Override
    public String toString() {
        // Prints every field, including styling fields that are still null, which appear as the
        // text null.
        return "DanmakuCommand{" +
                "action='" + action + '\'' +
                ", content='" + content + '\'' +
                ", location='" + location + '\'' +
                ", scroll=" + scroll +
                ", fontSize='" + fontSize + '\'' +
                ", backgroundAlpha='" + backgroundAlpha + '\'' +
                ", backgroundRGB='" + backgroundRGB + '\'' +
                ", fontRGB='" + fontRGB + '\'' +
                ", scrollSpeed='" + scrollSpeed + '\'' +
                '}';
    }
}
