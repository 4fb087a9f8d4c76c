/*
 * Heartbeat request typed StreamCode.DOCK_DT_HEART_BEAT_REQUEST, unlike the signalling
 * HeartBeatParams of the same name.
 */
package com.valvirex.android.business.apsharescreen.data.socket;

import com.valvirex.android.business.apsharescreen.data.BaseParams;

/**
 * 心跳
 */
public class HeartBeatParams extends BaseParams {

    public HeartBeatParams(){
        this.type = StreamCode.DOCK_DT_HEART_BEAT_REQUEST;
    }
}
