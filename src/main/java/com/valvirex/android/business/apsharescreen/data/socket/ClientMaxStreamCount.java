/*
 * A request message typed StreamCode.DOCK_DT_MAXSTREAM_COUNT_REQUEST that carries one count,
 * clientMaxStreamCount.
 */
package com.valvirex.android.business.apsharescreen.data.socket;

import com.valvirex.android.business.apsharescreen.data.BaseParams;

/**
 * 消息:支持最大连接数请求
 */
public class ClientMaxStreamCount extends BaseParams {

    public ClientMaxStreamCount() {
        this.type = StreamCode.DOCK_DT_MAXSTREAM_COUNT_REQUEST;
    }

    /**
     * Defaults to 1 when the setter is never called, and the setter accepts any int, including
     * zero or negatives.
     */
    private int clientMaxStreamCount = 1;

    public int getClientMaxStreamCount() {
        return clientMaxStreamCount;
    }

    public void setClientMaxStreamCount(int clientMaxStreamCount) {
        this.clientMaxStreamCount = clientMaxStreamCount;
    }
}
