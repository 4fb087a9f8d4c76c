package com.dalralia.call.widget.effects.virtualbg;

import java.io.Serializable;

/**
 * The virtual background as the engine takes it: mode 0 none, 1 blur, 2 image, with the image's
 * path and size in pixels (null and 0 unless the mode is 2).
 */
public class VirtualBackgroundSaveModel implements Serializable {
    public int mode;
    public String imgPath;
    public int imgWidth;
    public int imgHeight;

    public VirtualBackgroundSaveModel(int mode, String imgPath, int imgWidth, int imgHeight) {
        this.mode = mode;
        this.imgPath = imgPath;
        this.imgWidth = imgWidth;
        this.imgHeight = imgHeight;
    }
}
