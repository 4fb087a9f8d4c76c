package com.valvirex.sdk.otf;

import androidx.annotation.Keep;

/**
 * 白板变更回调 (registerWhiteboardChangeListener). It declares no callback yet.
 */
@Keep
public interface WhiteboardChangeListener {
}
