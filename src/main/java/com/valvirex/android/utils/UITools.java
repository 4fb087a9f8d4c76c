/*
 * Reports a call as a fast double click if it comes within 500 ms of the last accepted call;
 * lastClickTime is static, so all callers share it, and it moves forward only when a click is
 * accepted.
 */
package com.valvirex.android.utils;

public class UITools {

    private static long lastClickTime;

    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        if ( time - lastClickTime < 500) {
            return true;
        }
        lastClickTime = time;
        return false;
    }
}
