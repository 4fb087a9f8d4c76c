/*
 * Holds the configuration handed to XYRTCEngine.create: app and external ids, camera and video
 * defaults, logging, server address and a UI flag. Instances come from the nested Builder, which
 * starts from defaults and lets callers override fields through chained setters. Its build method
 * checks the two ids and copies every value into a new Settings. The constructor is protected and
 * there are no setters, so after build the values change only through subclasses such as
 * MutableSettings or code in this package.
 */
package io.jalrovik.rtc;

import android.log.LogLevel;
import android.text.TextUtils;

import androidx.annotation.Keep;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class Settings {
    protected int defaultCameraId;
    protected String videoConfig;
    protected String extId;
    protected String appId;
    protected boolean debugMode;
    protected int logFileNum;
    protected LogLevel logLevel;
    protected String schema;
    protected String host;
    protected int port;
    protected boolean uiNeedSpeakers;

    /**
     * Protected, so code outside the package and its subclasses must go through Builder.build,
     * which performs the id checks.
     */
    protected Settings(){}

    public String getAppId(){
        return appId;
    }

    public int getDefaultCameraId(){
        return defaultCameraId;
    }

    public String getExtId(){
        return extId;
    }

    public String getHost() {
        return host;
    }

    public int getLogFileNum(){
        return logFileNum;
    }

    public LogLevel getLogLevel() {
        return logLevel;
    }

    public int getPort() {
        return port;
    }

    public String getSchema() {
        return schema;
    }

    public String getVideoConfig(){
        return videoConfig;
    }

    public boolean isDebugMode(){
        return debugMode;
    }

    public boolean isUiNeedSpeakers() {
        return uiNeedSpeakers;
    }

    @Override
    public String toString() {
        // Prints all eleven fields, so appId and extId appear in the output as they are.
        return "Settings{" +
                "defaultCameraId=" + defaultCameraId +
                ", videoConfig='" + videoConfig + '\'' +
                ", appId='" + appId + '\'' +
                ", extId='" + extId + '\'' +
                ", debugMode=" + debugMode +
                ", logLevel=" + logLevel +
                ", logFileNum=" + logFileNum +
                ", schema='" + schema + '\'' +
                ", host='" + host + '\'' +
                ", port=" + port +
                ", uiNeedSpeakers=" + uiNeedSpeakers +
                '}';
    }

    @Keep
    public static final class Builder {
        /**
         * These defaults apply when a setter is never called: camera id 1, video config 1280_720,
         * info log level, 10 log files, https on port 443 and the built-in host. appId and extId
         * have no default and must be set.
         */
        private int defaultCameraId = 1;
        private String videoConfig = "1280_720";
        private String extId;
        private String appId;
        private boolean debugMode;
        private LogLevel logLevel = LogLevel.LogLevel_Info;
        private int logFileNum = 10;
        private String schema = "https";
        private String host = "cloudapi.vendor.example";
        private int port = 443;
        private boolean uiNeedSpeakers;

        public Builder(){}

        /**
         * Accepts null, and build copies the value without any check.
         */
        public Builder setVideoConfig(@Nullable String videoConfig) {
            this.videoConfig = videoConfig; return this;
        }

        public Builder setDefaultCameraId(int defaultCameraId) {
            this.defaultCameraId = defaultCameraId; return this;
        }

        public Builder setAppId(@NonNull String appId) {
            this.appId = appId; return this;
        }

        public Builder setExtId(@NonNull String extId) {
            this.extId = extId; return this;
        }

        public Builder setDebug(boolean debugMode) {
            this.debugMode = debugMode; return this;
        }

        public Builder setLogLevel(LogLevel logLevel) {
            this.logLevel = logLevel; return this;
        }

        public Builder setLogFileNum(int logFileNum) {
            this.logFileNum = logFileNum; return this;
        }

        public Builder setSchema(String schema) {
            this.schema = schema; return this;
        }

        public Builder setHost(String host) {
            this.host = host; return this;
        }

        /**
         * Neither this setter nor build checks the range, so any int reaches Settings.
         */
        public Builder setPort(int port) {
            this.port = port; return this;
        }

        public Builder setUiNeedSpeakers(boolean uiNeedSpeakers) {
            this.uiNeedSpeakers = uiNeedSpeakers; return this;
        }

        /**
         * appId is checked before extId, so when both are missing the exception names appId.
         * TextUtils.isEmpty is true for null and for the empty string, so an empty id is rejected
         * just like null.
         */
        public Settings build() {
            Settings mSettings = new Settings();
            mSettings.videoConfig = videoConfig;
            mSettings.defaultCameraId = defaultCameraId;
            mSettings.logFileNum = this.logFileNum;
            if(TextUtils.isEmpty(this.appId)){
                throw new IllegalArgumentException("appId must not be null");
            } else {
                if(TextUtils.isEmpty(this.extId)){
                    throw new IllegalArgumentException("extId must not be null");
                } else {
                    mSettings.debugMode = this.debugMode;
                    mSettings.appId = this.appId;
                    mSettings.extId = this.extId;
                    // 日志文件数不合法时回退为默认值
                    if(this.logFileNum <= 0) {
                        // Writes back into the builder itself, so a later build on the same
                        // builder also starts from 10.
                        this.logFileNum = 10;
                    }
                    // Replaces the value copied before the id checks. For example,
                    // setLogFileNum(-3) yields 10 here, while 5 passes through unchanged.
                    mSettings.logFileNum = this.logFileNum;
                    mSettings.logLevel = logLevel;
                    mSettings.schema = schema;
                    mSettings.host = host;
                    mSettings.port = port;
                    mSettings.uiNeedSpeakers = uiNeedSpeakers;
                    return mSettings;
                }
            }
        }
    }
}
