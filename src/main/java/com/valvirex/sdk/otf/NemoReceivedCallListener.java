package com.valvirex.sdk.otf;

import androidx.annotation.Keep;

/**
 * 来电回调. It declares no callback yet.
 */
@Keep
public interface NemoReceivedCallListener {
}
