package com.dalralia.call.manager;

import android.app.Activity;
import android.content.Context;
import android.log.L;
import android.media.AudioManager;
import android.view.View;
import android.widget.TextView;

/**
 * Changes the volume of one audio stream from volume keys and vertical slides, and shows the new
 * level in an overlay view while the change is going on.
 */
public class VolumeBrightnessManager {

    private static final String TAG = "VolumeBrightnessManager";

    private final AudioManager audioManager;
    private final View operationView;
    private final int streamType;
    private final int maxVolume;
    /**
     * The volume when the current slide began, or -1 between slides. A slide is measured from
     * there, so the level follows the finger rather than adding up every scroll event.
     */
    private int slideStartVolume = -1;

    public VolumeBrightnessManager(Activity activity, View operationView, int streamType) {
        this.audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        this.operationView = operationView;
        this.streamType = streamType;
        this.maxVolume = audioManager.getStreamMaxVolume(streamType);
    }

    public void volumeUp() {
        setVolume(audioManager.getStreamVolume(streamType) + 1);
    }

    public void volumeDown() {
        setVolume(audioManager.getStreamVolume(streamType) - 1);
    }

    /**
     * percent is the slide length against the reference length, upwards positive: 1 raises the
     * volume from where the slide began by the whole range.
     */
    public void onVolumeSlide(float percent) {
        if (slideStartVolume < 0) {
            slideStartVolume = audioManager.getStreamVolume(streamType);
        }
        setVolume(slideStartVolume + Math.round(percent * maxVolume));
    }

    /**
     * Ends the slide and hides the overlay.
     */
    public void onGestureUp() {
        slideStartVolume = -1;
        if (operationView != null) {
            operationView.setVisibility(View.GONE);
        }
    }

    private void setVolume(int volume) {
        int newVolume = Math.max(0, Math.min(maxVolume, volume));
        audioManager.setStreamVolume(streamType, newVolume, 0);
        L.i(TAG, "setVolume: " + newVolume + "/" + maxVolume);
        if (operationView != null) {
            operationView.setVisibility(View.VISIBLE);
            if (operationView instanceof TextView) {
                ((TextView) operationView).setText(maxVolume > 0 ? newVolume * 100 / maxVolume + "%" : "0%");
            }
        }
    }
}
