/*
 * Mutable holder of one stream's ssrc, width, height and framerate; the setters store values as
 * given without checks, so a field never set reads as 0.
 */
package com.valvirex.android.business.apsharescreen.data.media;

/**
 * One video stream the screen asks the encoder for.
 */
public class EncoderGroupParams {

    private long ssrc;
    private int width;
    private int height;
    private int framerate;

    public long getSsrc() {
        return ssrc;
    }

    public void setSsrc(long ssrc) {
        this.ssrc = ssrc;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getFramerate() {
        return framerate;
    }

    /**
     * No range is checked: zero or a negative rate is kept as given.
     */
    public void setFramerate(int framerate) {
        this.framerate = framerate;
    }
}
