/*
 * A signalling heartbeat message whose constructor fixes the inherited type field to
 * SignalCode.DOCK_DT_SEND_TO_HEARTBEAT.
 */
package com.valvirex.android.business.apsharescreen.data.signalling;

import com.valvirex.android.business.apsharescreen.data.BaseParams;

/**
 * 心跳
 */
public class HeartBeatParams extends BaseParams {

    public HeartBeatParams(){
        this.type = SignalCode.DOCK_DT_SEND_TO_HEARTBEAT;
    }
}
