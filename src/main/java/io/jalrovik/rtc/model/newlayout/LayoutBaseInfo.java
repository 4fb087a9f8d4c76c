/*
 * Describes how one view in a layout is requested: an integer resolution tier, a quality value, a
 * display area and whether face detection is wanted. Every value defaults to 0 or false until its
 * setter is called, and no range is checked on the integers.
 */
package io.jalrovik.rtc.model.newlayout;

import androidx.annotation.Keep;

@Keep
public class LayoutBaseInfo   {
    private int resolution;//窗口对应的码流

    private int quality;

    private int displayArea;//和原呼叫binView一致

    private boolean reqFaceDetect;//是否开启图像人脸识别

    public int getDisplayArea() {
        return displayArea;
    }

    public int getQuality() {
        return quality;
    }

    public int getResolution() {
        return resolution;
    }

    public boolean isReqFaceDetect() {
        return reqFaceDetect;
    }

    public void setDisplayArea(int displayArea) {
        this.displayArea = displayArea;
    }

    public void setQuality(int quality) {
        this.quality = quality;
    }

    public void setReqFaceDetect(boolean reqFaceDetect) {
        this.reqFaceDetect = reqFaceDetect;
    }

    public void setResolution(int resolution) {
        this.resolution = resolution;
    }
}
