/*
 * Stop reply with no fields of its own. The constructor sets its type to
 * StreamCode.DOCK_DT_STOP_SHARE_RESPONSE.
 */
package com.valvirex.android.business.apsharescreen.data.socket;

import com.valvirex.android.business.apsharescreen.data.BaseResponse;

/**
 * stop_ap_share返回
 */
public class StopApShareResponse extends BaseResponse{

    public StopApShareResponse(){
       this.type = StreamCode.DOCK_DT_STOP_SHARE_RESPONSE;
    }

}
