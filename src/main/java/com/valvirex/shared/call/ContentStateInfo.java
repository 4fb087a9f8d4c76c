package com.valvirex.shared.call;

/**
 * A content-sharing state change: the new state, and for a started share the url of the content
 * stream with the key and resource id that fetch it.
 */
public class ContentStateInfo {
    private ContentState state;
    private String key;
    private String resourceId;
    private String url;

    public ContentState getState() {
        return state;
    }

    public String getKey() {
        return key;
    }

    public String getResourceId() {
        return resourceId;
    }

    public String getUrl() {
        return url;
    }
}
