/*
 * Names one view subscription: a call URI, a session id and the LayoutBaseInfo settings for that
 * view.
 */
package io.jalrovik.rtc.model.newlayout;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class LayoutSubInfo implements Serializable {
    /**
     * Defaults to an empty string rather than null, so getCallUri is non-null until setCallUri is
     * given null. sessionId starts at 0 and uiSubViewInfo at null.
     */
    private String callUri = "";

    private int sessionId;
    private LayoutBaseInfo uiSubViewInfo;

    public String getCallUri() {
        return callUri;
    }

    public int getSessionId() {
        return sessionId;
    }

    public LayoutBaseInfo getUiSubViewInfo() {
        return uiSubViewInfo;
    }

    public void setCallUri(String callUri) {
        this.callUri = callUri;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public void setUiSubViewInfo(LayoutBaseInfo uiSubViewInfo) {
        this.uiSubViewInfo = uiSubViewInfo;
    }
}
