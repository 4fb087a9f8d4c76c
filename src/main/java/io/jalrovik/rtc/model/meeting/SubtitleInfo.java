/*
 * A Serializable, @Keep-annotated value holder with no logic: each of its thirteen private fields
 * is written only through its own setter, and only the speaker name dn, the end flag, src, url,
 * target and targetLang have getters. A field whose setter is never called keeps its Java default:
 * null, false or 0.
 */
package io.jalrovik.rtc.model.meeting;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * One AI caption line: the source text and its translation, with the speaker and the timing. A
 * caption is updated under the same url until isEnd.
 */
@Keep
public class SubtitleInfo implements Serializable {
    private String dn;
    /**
     * Read through isEnd() and written through setEnd(), so its bean property is end even though
     * the accessor reads as isEnd.
     */
    private boolean end;
    private long pid;
    private String src;
    private String url;
    private long seTime;
    /**
     * Unlike end, this flag's setter keeps the prefix (setIsActive), and no getter reads it back.
     */
    private boolean isActive;
    private String meetingId;
    private long startTime;
    private long endTime;
    private String srcLang;
    private String target;
    private String targetLang;

    public String getDn() {
        return dn;
    }

    public boolean isEnd() {
        return end;
    }

    public String getSrc() {
        return src;
    }

    public String getUrl() {
        return url;
    }

    public String getTarget() {
        return target;
    }

    public String getTargetLang() {
        return targetLang;
    }

    public void setDn(String dn) {
        this.dn = dn;
    }

    public void setEnd(boolean end) {
        this.end = end;
    }

    public void setPid(long pid) {
        this.pid = pid;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSeTime(long seTime) {
        this.seTime = seTime;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setSrcLang(String srcLang) {
        this.srcLang = srcLang;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public void setTargetLang(String targetLang) {
        this.targetLang = targetLang;
    }
}
