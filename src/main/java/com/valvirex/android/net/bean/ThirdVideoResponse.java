package com.valvirex.android.net.bean;

/**
 * Reply of the share center's third-party video calls. For playing, data is the play URL.
 */
public class ThirdVideoResponse {

    private String data;

    public String getData() {
        return data;
    }
}
