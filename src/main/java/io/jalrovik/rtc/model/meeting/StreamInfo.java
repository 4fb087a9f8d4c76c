/*
 * Summarizes the visible streams: whether a content stream is present, the list of video entries
 * and a member count.
 */
package io.jalrovik.rtc.model.meeting;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class StreamInfo implements Serializable {

    public boolean hasContent;
    public List<VideoInfo> videoInfos;
    public int memberCount;

}
