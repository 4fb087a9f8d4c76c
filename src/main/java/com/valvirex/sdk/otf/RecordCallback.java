package com.valvirex.sdk.otf;

import androidx.annotation.Keep;

/**
 * 录制结果回调 (startRecord). It declares no callback yet.
 */
@Keep
public interface RecordCallback {
}
