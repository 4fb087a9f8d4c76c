package com.valvirex.sdk.otf;

import androidx.annotation.Keep;

/**
 * 会控信息 that a LayoutPolicy holds while building a layout. Nothing reads its fields yet.
 */
@Keep
public class ConfMgmtInfo {
}
