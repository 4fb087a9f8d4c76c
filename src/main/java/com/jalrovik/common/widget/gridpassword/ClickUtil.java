package com.jalrovik.common.widget.gridpassword;

/**
 * Guards actions that must not run twice from a double tap.
 */
public class ClickUtil {

    private static final long MIN_CLICK_INTERVAL_MS = 500;
    private static long lastClickTime;

    /**
     * True when called within 500 ms of the last call that returned false; such a call does not
     * restart the interval.
     */
    public static synchronized boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime < MIN_CLICK_INTERVAL_MS) {
            return true;
        }
        lastClickTime = now;
        return false;
    }
}
