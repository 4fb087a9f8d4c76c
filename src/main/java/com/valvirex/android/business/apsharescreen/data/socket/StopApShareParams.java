/*
 * Stop request with no fields of its own. The constructor only sets type to
 * StreamCode.DOCK_DT_STOP_SHARE_REQUEST.
 */
package com.valvirex.android.business.apsharescreen.data.socket;

import com.valvirex.android.business.apsharescreen.data.BaseParams;

/**
 * 停止Ap投屏
 */
public class StopApShareParams extends BaseParams {

    public StopApShareParams(){
        this.type = StreamCode.DOCK_DT_STOP_SHARE_REQUEST;
    }
}
