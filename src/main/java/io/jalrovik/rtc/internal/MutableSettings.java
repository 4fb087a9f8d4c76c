/*
 * Copies a Settings into an object whose fields can change after construction, and adds sourceFlag
 * and sourceToken. The constructor reads every field through the public getters. The setters
 * ending in 2 write the protected fields inherited from Settings directly, with none of the checks
 * Builder.build performs.
 */
package io.jalrovik.rtc.internal;

import io.jalrovik.rtc.Settings;

public class MutableSettings extends Settings {
    private boolean sourceFlag;
    private String sourceToken;

    /**
     * Accepts any Settings. sourceFlag and sourceToken are copied only when the source is itself a
     * MutableSettings, and otherwise stay false and null.
     */
    public MutableSettings(Settings settings) {
        extId = settings.getExtId();
        defaultCameraId = settings.getDefaultCameraId();
        videoConfig = settings.getVideoConfig();
        appId = settings.getAppId();
        debugMode = settings.isDebugMode();

        schema = settings.getSchema();
        host = settings.getHost();
        port = settings.getPort();
        logLevel = settings.getLogLevel();
        logFileNum = settings.getLogFileNum();
        uiNeedSpeakers = settings.isUiNeedSpeakers();
        if (settings instanceof MutableSettings) {
            sourceFlag = ((MutableSettings) settings).isSourceFlag();
            sourceToken = ((MutableSettings) settings).sourceToken;
        }
    }

    public String getSourceToken() {
        return sourceToken;
    }

    public boolean isSourceFlag() {
        return sourceFlag;
    }

    public void setDefaultCameraId2(int defaultCameraId) {
        super.defaultCameraId = defaultCameraId;
    }

    /**
     * Unlike Builder.build, nothing here rejects a null or empty extId.
     */
    public void setExtId2(String extId) {
        super.extId = extId;
    }

    public void setHost2(String host) {
        super.host = host;
    }

    public void setPort2(int port) {
        super.port = port;
    }

    public void setSchema2(String schema) {
        super.schema = schema;
    }

    public void setUiNeedSpeakers2(boolean uiNeedSpeakers) {
        super.uiNeedSpeakers = uiNeedSpeakers;
    }

    public void setVideoConfig2(String videoConfig) {
        super.videoConfig = videoConfig;
    }

    public void setSourceToken(String sourceToken) {
        this.sourceToken = sourceToken;
    }

    public void setSourceFlag(boolean sourceFlag) {
        this.sourceFlag = sourceFlag;
    }
}
