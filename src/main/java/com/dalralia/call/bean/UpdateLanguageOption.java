/*
 * Serializable options for a meeting's original-sound channel: the meeting id, whether the channel
 * is enabled, and whether its name may be configured.
 */
package com.dalralia.call.bean;

import java.io.Serializable;

/**
 * 原声频道bean
 */

public class UpdateLanguageOption implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized forms readable after compatible class changes.
     * Changing it makes previously serialized objects fail to load.
     */
    private static final long serialVersionUID = 6703846524242909074L;
    private String meetingId;
    private boolean disableConfigOriginalChannel; //该项为true时不能设置原声频道名
    private boolean originalEnable; //是否启用原声频道。false 不启用

    public String getMeetingId() {
        return meetingId;
    }

    public boolean isDisableConfigOriginalChannel() {
        return disableConfigOriginalChannel;
    }

    public boolean isOriginalEnable() {
        return originalEnable;
    }

    public void setDisableConfigOriginalChannel(boolean disableConfigOriginalChannel) {
        this.disableConfigOriginalChannel = disableConfigOriginalChannel;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public void setOriginalEnable(boolean originalEnable) {
        this.originalEnable = originalEnable;
    }
}
