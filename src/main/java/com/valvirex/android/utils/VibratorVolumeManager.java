/*
 * Plays the raw ring sound, adds a looping vibration for incoming calls, and holds transient audio
 * focus on the ring stream while the sound plays. startSound creates the MediaPlayer lazily;
 * stopSound releases it, sets it back to null and gives up focus, so a player exists only between
 * those two calls. stopCall ends both vibration and sound. Audio focus changes are received but
 * ignored.
 */
package com.valvirex.android.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.valvirex.android.R;

public class VibratorVolumeManager implements AudioManager.OnAudioFocusChangeListener {

    private Vibrator vibrator;

    private AudioManager audioManager;

    private MediaPlayer mMediaPlayer;

    private Context mContext;

    private int streamType;

    public VibratorVolumeManager(Context context) {
        this.mContext = context;
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public void startIncommingCall() {
        if (vibrator.hasVibrator()) {
            // The first value is the delay before vibrating, after which 2000 ms on and 1000 ms
            // off alternate; repeat index 0 loops the whole pattern until cancel is called in
            // stopCall.
            long[] pattern = {1000, 2000, 1000, 2000, 1000, 2000};
            // 第二个参数为重复起始下标，0表示从头循环震动
            vibrator.vibrate(pattern, 0);
        }
        startSound();
    }

    public void startOutgoingCall() {
        startSound();
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
    }

    public void startSound() {
        // Focus is requested on every call, even when a player already exists, but it is given up
        // only in stopSound and only if a player is present.
        audioManager.requestAudioFocus(this, AudioManager.STREAM_RING, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);

        if (this.mMediaPlayer == null ) {
            this.mMediaPlayer = MediaPlayer.create(this.mContext, R.raw.ring);

        }

        // MediaPlayer.create returns null when it cannot create a player, hence this check.
        if(this.mMediaPlayer!=null)
            this.mMediaPlayer.start();


    }

    public void stopCall() {
        vibrator.cancel();
        stopSound();
    }

    public void stopSound() {
        if(this.mMediaPlayer != null) {

            if(this.mMediaPlayer.isPlaying()) {
                this.mMediaPlayer.stop();
            }

            // The player is reset and released, then set to null, so the next startSound creates a
            // new one.
            this.mMediaPlayer.reset();
            this.mMediaPlayer.release();
            this.mMediaPlayer = null;

            audioManager.abandonAudioFocus(this);

        }

    }
}
