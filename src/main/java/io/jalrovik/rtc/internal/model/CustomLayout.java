package io.jalrovik.rtc.internal.model;

import androidx.annotation.Keep;

import io.jalrovik.rtc.model.meeting.LayoutElement;

import java.util.List;

/**
 * A layout request for the call SDK: the mode (for example "1+N") and the participants to show,
 * sent as JSON, so the field names are the keys the engine reads.
 */
@Keep
public class CustomLayout {
    private boolean immediate;
    private boolean forceUpdate;
    private String layoutMode;
    private List<LayoutElement> layoutInfos;

    public void setImmediate(boolean immediate) {
        this.immediate = immediate;
    }

    public void setForceUpdate(boolean forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setLayoutMode(String layoutMode) {
        this.layoutMode = layoutMode;
    }

    public void setLayoutInfos(List<LayoutElement> layoutInfos) {
        this.layoutInfos = layoutInfos;
    }
}
