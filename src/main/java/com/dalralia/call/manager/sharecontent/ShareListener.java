/*
 * Callbacks for share start, stop, error, resume and mute changes.
 */
package com.dalralia.call.manager.sharecontent;

public interface ShareListener {

    void onShareStarted();

    void onShareStopped();

    void onShareError();

    void onShareResumed();

    void onMuteChanged(boolean isMuted);

}
