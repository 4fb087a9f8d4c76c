package com.valvirex.sdk.otf;

import androidx.annotation.Keep;

/**
 * 呼叫结果回调 (makeCall). It declares no callback yet.
 */
@Keep
public interface MakeCallResponse {
}
