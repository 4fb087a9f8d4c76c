/*
 * Holds audio and media settings, each with a default in its field initialiser, so a fresh
 * instance is usable before any setter runs. The three String settings hold JSON text defaulting
 * to an empty object, and they are stored and returned as raw text without parsing. All accessors
 * are plain, and the boolean getters use get rather than is names.
 */
package io.jalrovik.rtc.internal.http.model;

import androidx.annotation.Keep;

@Keep
public class UserConfig {

    private boolean embedAEC = false;
    private int audioSource = 7; // MediaRecorder.AudioSource.VOICE_COMMUNICATION
    private int streamType = 0;
    /**
     * Capture and render rates both start at 16000, so they match unless only one of them is set.
     */
    private int captureSampleRate = 16000;
    private int renderSampleRate = 16000;
    private boolean flowControl = false;
    private boolean enableOpus = false;
    private boolean enableFaceDetect = false;
    /**
     * These three defaults are the text of an empty JSON object rather than null, so readers get
     * "{}" until a setter replaces it; a setter can still pass null.
     */
    private String audioConfig = "{}";
    private String mediaConfig = "{}";
    private String RemoteSDKConfig = "{}";

    public String getAudioConfig() {
        return audioConfig;
    }

    public int getAudioSource() {
        return audioSource;
    }

    public int getCaptureSampleRate() {
        return captureSampleRate;
    }

    public boolean getEmbedAEC() {
        return embedAEC;
    }

    public boolean getEnableFaceDetect() {
        return enableFaceDetect;
    }

    public boolean getEnableOpus() {
        return enableOpus;
    }

    public boolean getFlowControl() {
        return flowControl;
    }

    public String getMediaConfig() {
        return mediaConfig;
    }

    public String getRemoteSDKConfig() {
        return RemoteSDKConfig;
    }

    public int getRenderSampleRate() {
        return renderSampleRate;
    }

    public int getStreamType() {
        return streamType;
    }

    public void setAudioConfig(String audioConfig) {
        this.audioConfig = audioConfig;
    }

    public void setAudioSource(int audioSource) {
        this.audioSource = audioSource;
    }

    public void setCaptureSampleRate(int captureSampleRate) {
        this.captureSampleRate = captureSampleRate;
    }

    public void setEmbedAEC(boolean embedAEC) {
        this.embedAEC = embedAEC;
    }

    public void setEnableFaceDetect(boolean enableFaceDetect) {
        this.enableFaceDetect = enableFaceDetect;
    }

    public void setEnableOpus(boolean enableOpus) {
        this.enableOpus = enableOpus;
    }

    public void setFlowControl(boolean flowControl) {
        this.flowControl = flowControl;
    }

    public void setMediaConfig(String mediaConfig) {
        this.mediaConfig = mediaConfig;
    }

    public void setRemoteSDKConfig(String remoteSDKConfig) {
        // The field starts with a capital R while the parameter does not; Java tells them apart by
        // case, so this assigns the field without needing this.
        RemoteSDKConfig = remoteSDKConfig;
    }

    public void setRenderSampleRate(int renderSampleRate) {
        this.renderSampleRate = renderSampleRate;
    }

    public void setStreamType(int streamType) {
        this.streamType = streamType;
    }

    /**
     * Quotes every value, numbers and booleans included, for example embedAEC='false'; audioConfig
     * is not printed.
     */
    @Override
    public String toString() {
        return "UserConfig{" +
                "embedAEC='" + embedAEC + '\'' +
                ", audioSource='" + audioSource + '\'' +
                ", streamType='" + streamType + '\'' +
                ", captureSampleRate='" + captureSampleRate + '\'' +
                ", renderSampleRate='" + renderSampleRate + '\'' +
                ", mediaConfig='" + mediaConfig + '\'' +
                ", RemoteSDKConfig='" + RemoteSDKConfig + '\'' +
                ", flowControl='" + flowControl + '\'' +
                ", enableOpus='" + enableOpus + '\'' +
                ", enableFaceDetect='" + enableFaceDetect + '\'' +
                '}';
    }
}
