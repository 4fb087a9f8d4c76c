package com.valvirex.android.rest.model.json;

/**
 * Notice that a device's observer permission changed.
 */
public class UpdateObserverPermission {

    private long nemoId;
    private boolean hasObserverPermission;

    public long getNemoId() {
        return nemoId;
    }

    public boolean isHasObserverPermission() {
        return hasObserverPermission;
    }
}
