/*
 * Stand-in for DecodeFormatManager of the QR scanning library zxing-lite (com.king.zxing, not
 * served here): sets of zxing formats for CaptureHelper.decodeFormats.
 */
package com.king.zxing;

import com.google.zxing.BarcodeFormat;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public final class DecodeFormatManager {

    public static final Set<BarcodeFormat> QR_CODE_FORMATS =
            Collections.unmodifiableSet(EnumSet.of(BarcodeFormat.QR_CODE));

    private DecodeFormatManager() {
    }
}
