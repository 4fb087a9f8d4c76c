package com.valvirex.android.rest.model;

/**
 * The enterprise share center folder; displayName is the name shown for it.
 */
public class ShareCenterInfo {

    private String displayName;

    public String getDisplayName() {
        return displayName;
    }
}
