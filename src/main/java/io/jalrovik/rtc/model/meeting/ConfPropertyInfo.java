/*
 * Two conference property flags, both false by default, with a toString that prints both for
 * logging.
 */
package io.jalrovik.rtc.model.meeting;

import androidx.annotation.Keep;

/**
 * 会议属性相关信息描述
 */
@Keep
public class ConfPropertyInfo {
    /**
     * 设备入会视频强制开启(关闭后不生效)
     */
    public boolean forceVideoOn;

    /**
     * 是否禁止设备翻页(可以支持)
     */
    public boolean forbidTurnPage;

    @Override
    public String toString() {
        return "ConfPropertyInfo{" +
                "forceVideoOn=" + forceVideoOn +
                ", forbidTurnPage=" + forbidTurnPage +
                '}';
    }
}
