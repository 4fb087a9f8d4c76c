/*
 * Holds one danmaku command as plain mutable state: an action, its text content, a location, an
 * int scroll value and optional styling strings for font size, background alpha, background
 * colour, font colour and scroll speed. The constructor fills only the first four. The styling
 * fields stay null until their setters are called, and toString then prints them as null.
 */
package com.valvirex.android.rest.model;

public class DanmakuCommand {

    private String action;
    private String content;
    private String location;
    /**
     * scroll is the only numeric field. As a primitive int it defaults to 0 and can never be
     * absent, unlike the string fields around it.
     */
    private int scroll;
    /**
     * Styling values are kept as strings, not numbers, so no parsing or range check happens in
     * this class.
     */
    private String fontSize;
    private String backgroundAlpha;
    private String backgroundRGB;
    private String fontRGB;
    private String scrollSpeed;

    /**
     * Styling fields are not parameters here. Set them afterwards through their setters, or they
     * remain null.
     */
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
        // String fields are wrapped in single quotes and scroll is not, so an unset field prints
        // as 'null' while a default scroll prints as scroll=0.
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
