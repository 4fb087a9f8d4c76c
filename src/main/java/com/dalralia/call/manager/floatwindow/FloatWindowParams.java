package com.dalralia.call.manager.floatwindow;

/**
 * Sizes and state of the floating call window, shared by FloatWindowManager and the FloatCellView
 * it shows. Sizes are in pixels.
 */
public class FloatWindowParams {
    public int screenWidth;
    public int screenHeight;
    public int statusBarHeight;
    /**
     * The window may not be dragged above this y.
     */
    public int minY;
    public int margin;

    /**
     * FloatWindowManager.MODE_VIDEO or MODE_AUDIO.
     */
    public int windowType;
    public int videoWidth;
    public int videoHeight;
    public int audioWidth;
    public int audioHeight;

    public boolean isMute;
    public boolean isHold;
}
