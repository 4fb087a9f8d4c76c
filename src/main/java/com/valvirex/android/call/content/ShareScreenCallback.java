package com.valvirex.android.call.content;

/**
 * Tells the share screen what became of a screen share.
 */
public interface ShareScreenCallback {

    /**
     * Sharing started (true) or stopped (false).
     */
    void onShareStateChanged(boolean sharing);

    /**
     * The screen went to the background so that the shared screen shows.
     */
    void onMovedToBackground();

    /**
     * The user chose to stop sharing in the floating dialog.
     */
    void onShareCancelled();
}
