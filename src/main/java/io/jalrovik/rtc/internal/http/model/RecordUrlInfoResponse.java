/*
 * Holds the recording-URL lookup result: a permission flag and the recording address, exposed
 * through plain accessors. @Keep stops code shrinking from removing or renaming the class and its
 * members. For example, an instance with authorize true prints as
 * "RecordUrlInfoResponse{authorize=true, recordingUrl='…'}".
 */
package io.jalrovik.rtc.internal.http.model;

import androidx.annotation.Keep;

@Keep
public class RecordUrlInfoResponse {

    /**
     * 是否有查看录制文件的权限
     */
    private boolean authorize;

    /**
     * 录制文件地址
     */
    private String recordingUrl;

    public String getRecordingUrl() {
        return recordingUrl;
    }

    public boolean isAuthorize() {
        return authorize;
    }

    public void setAuthorize(boolean authorize) {
        this.authorize = authorize;
    }

    public void setRecordingUrl(String recordingUrl) {
        this.recordingUrl = recordingUrl;
    }

    @Override
    public String toString() {
        return "RecordUrlInfoResponse{" +
                "authorize=" + authorize +
                ", recordingUrl='" + recordingUrl + '\'' +
                '}';
    }
}
