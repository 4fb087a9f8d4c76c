package com.valvirex.sdk.otf;

import androidx.annotation.Keep;

/**
 * GPU信息回调 (getGpusInfo). It declares no callback yet.
 */
@Keep
public interface GetGpuInfoCallback {
}
