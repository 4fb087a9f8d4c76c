package com.valvirex.android.net.bean;

/**
 * Reply of inviting monitoring cameras into a meeting; data is "success" when they were invited.
 */
public class IpcResponse {

    private String data;

    public String getData() {
        return data;
    }
}
