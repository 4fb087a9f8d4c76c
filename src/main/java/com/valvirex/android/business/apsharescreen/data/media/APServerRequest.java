/*
 * Bundles what is needed to set up the media path: the local IP, the receiver's APServerParam and
 * whether audio is enabled.
 */
package com.valvirex.android.business.apsharescreen.data.media;

/**
 *  meidiaServer请求对象
 */
public class APServerRequest {

    private String localIP;
    private APServerParam apServerParam;
    private boolean isAudioEnable;

    /**
     * Stores the APServerParam reference as given, so later changes made through that object show
     * up in this request.
     */
    public APServerRequest(String localIP, APServerParam apServerParam , boolean isAudioEnable) {
        this.localIP = localIP;
        this.apServerParam = apServerParam;
        this.isAudioEnable = isAudioEnable;
    }

    public String getLocalIP() {
        return localIP;
    }

    public APServerParam getServerParam() {
        return apServerParam;
    }

    public boolean isAudioEnable() {
        return isAudioEnable;
    }

    public void setAudioEnable(boolean audioEnable) {
        isAudioEnable = audioEnable;
    }

    public void setLocalIP(String localIP) {
        this.localIP = localIP;
    }

    public void setServerParam(APServerParam apServerParam) {
        this.apServerParam = apServerParam;
    }
}
