package com.valvirex.android.business.apsharescreen.data.socket;

import com.valvirex.android.business.apsharescreen.data.BaseParams;

/**
 * 协议版本检查. The reply is ProtocolVersionCheckResponse, type 0x0B.
 */
public class ProtocolVersionCheckParams extends BaseParams {

    public ProtocolVersionCheckParams() {
        this.type = StreamCode.DOCK_DT_PROTOCOL_VERSION_REQUEST;
    }
}
