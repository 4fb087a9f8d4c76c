/*
 * Stand-in for OnCaptureCallback of the QR scanning library zxing-lite (com.king.zxing, not served
 * here): told the text of each code that CaptureHelper decodes.
 */
package com.king.zxing;

public interface OnCaptureCallback {

    /** Returns whether the result was taken; CaptureHelper does nothing more either way. */
    boolean onResultCallback(String result);
}
