/*
 * Builds the standard player's controls on top of JZVideoPlayer. The constructor inflates the
 * layout, looks up each view and wires the taps to start, pause, resume, full screen, back,
 * operate and share. The base class's state and screen fields drive the look: onStateChanged sets
 * the cover, the spinner, the start button's label and the progress loop, and onScreenChanged sets
 * the buttons shown only in full screen. While playing, progressUpdater copies the position and
 * duration into the seek bar and time labels every half second.
 */
package com.jalrovik.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import com.jalrovik.common.R;

/**
 * The player with its controls: the cover picture with a start button, a title bar that in full
 * screen also has back, "more" and share buttons, and a bar with the times, a seek bar and the
 * full-screen button.
 */
public class JZVideoPlayerStandard extends JZVideoPlayer {

    private static final long PROGRESS_INTERVAL_MS = 500;

    public ImageView thumbImageView;
    public TextView startButton;
    public ProgressBar loadingProgressBar;
    public LinearLayout topContainer;
    public TextView backButton;
    public TextView titleTextView;
    public TextView operateButton;
    public TextView shareButton;
    public LinearLayout bottomContainer;
    public TextView currentTimeTextView;
    public SeekBar progressBar;
    public TextView totalTimeTextView;
    public TextView fullscreenButton;

    /**
     * Handed to the base class through getSurfaceContainer.
     */
    private ViewGroup surfaceContainer;
    /**
     * Null until set; share taps then do nothing.
     */
    private OnUserFullScreenListener onUserFullScreenListener;

    /**
     * Refreshes once, then reposts only while isPlaying(), so the loop ends by itself after a
     * pause or the end of the video. onStateChanged also removes it and posts it again on
     * STATE_PLAYING.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            showProgress();
            if (isPlaying()) {
                postDelayed(this, PROGRESS_INTERVAL_MS);
            }
        }
    };

    public JZVideoPlayerStandard(Context context) {
        this(context, null);
    }

    public JZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflated into this view so the lookups below find its children; a missing id leaves a
        // null field, and wiring its listener then throws a NullPointerException.
        View.inflate(context, R.layout.common_player_standard, this);
        surfaceContainer = findViewById(R.id.common_player_surface);
        thumbImageView = findViewById(R.id.common_player_thumb);
        startButton = findViewById(R.id.common_player_start);
        loadingProgressBar = findViewById(R.id.common_player_loading);
        topContainer = findViewById(R.id.common_player_top);
        backButton = findViewById(R.id.common_player_back);
        titleTextView = findViewById(R.id.common_player_title);
        operateButton = findViewById(R.id.common_player_operate);
        shareButton = findViewById(R.id.common_player_share);
        bottomContainer = findViewById(R.id.common_player_bottom);
        currentTimeTextView = findViewById(R.id.common_player_current);
        progressBar = findViewById(R.id.common_player_seek);
        totalTimeTextView = findViewById(R.id.common_player_total);
        fullscreenButton = findViewById(R.id.common_player_fullscreen);

        startButton.setOnClickListener(v -> onStartClicked());
        thumbImageView.setOnClickListener(v -> onThumbClicked());
        fullscreenButton.setOnClickListener(v -> onFullscreenClicked());
        backButton.setOnClickListener(v -> quitFullscreen(PlayerEventListener.ON_QUIT_FULLSCREEN));
        operateButton.setOnClickListener(v -> onEvent(PlayerEventListener.ON_CLICK_OPERATE));
        shareButton.setOnClickListener(v -> onShareClicked());
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Seeks only when the finger lifts, not while dragging. The value is in the units
                // that showProgress set with setMax, which are getDuration's units.
                seekTo(seekBar.getProgress());
            }
        });
        // Run once here so the controls match the starting state and screen before setUp is
        // called.
        onStateChanged();
        onScreenChanged();
    }

    /**
     * Heard when the share button of the full-screen player is tapped.
     */
    public void setOnUserFullScreenListener(OnUserFullScreenListener listener) {
        this.onUserFullScreenListener = listener;
    }

    @Override
    public void setUp(String url, String duration, int screen, boolean showOperate, boolean showShare, String title) {
        super.setUp(url, duration, screen, showOperate, showShare, title);
        titleTextView.setText(title);
        // Refreshes the top bar after the base setUp, reading screen, showOperate and showShare.
        onScreenChanged();
    }

    /**
     * The start button's label from onStateChanged tells what a tap does. Playing pauses and
     * paused resumes. Preparing ignores the tap so playback isn't started twice. Normal, completed
     * and error all start the video, matching the play, replay and retry labels, and report
     * ON_CLICK_START_ICON.
     */
    private void onStartClicked() {
        switch (state) {
            case STATE_PLAYING:
                pausePlayback();
                break;
            case STATE_PAUSE:
                resumePlayback();
                break;
            case STATE_PREPARING:
                break;
            default:
                startVideo();
                onEvent(PlayerEventListener.ON_CLICK_START_ICON);
                break;
        }
    }

    /**
     * The cover is also shown while preparing, after completion and on error, but it starts
     * playback only in STATE_NORMAL.
     */
    private void onThumbClicked() {
        if (state == STATE_NORMAL) {
            startVideo();
            onEvent(PlayerEventListener.ON_CLICK_START_THUMB);
        }
    }

    private void onFullscreenClicked() {
        if (screen == SCREEN_WINDOW_FULLSCREEN) {
            quitFullscreen(PlayerEventListener.ON_QUIT_FULLSCREEN);
        } else {
            enterFullscreen();
        }
    }

    private void onShareClicked() {
        if (onUserFullScreenListener != null) {
            onUserFullScreenListener.onShareClicked();
        }
    }

    @Override
    protected ViewGroup getSurfaceContainer() {
        return surfaceContainer;
    }

    @Override
    protected void onStateChanged() {
        // Removing the updater first keeps at most one copy queued, and for every state but
        // playing the loop stops here.
        removeCallbacks(progressUpdater);
        // The cover is hidden only while playing or paused, so it comes back after completion or
        // an error.
        boolean showCover = state != STATE_PLAYING && state != STATE_PAUSE;
        thumbImageView.setVisibility(showCover ? VISIBLE : GONE);
        loadingProgressBar.setVisibility(state == STATE_PREPARING ? VISIBLE : GONE);
        // The spinner and the start button never show together: preparing shows only the spinner.
        startButton.setVisibility(state == STATE_PREPARING ? GONE : VISIBLE);
        switch (state) {
            case STATE_PLAYING:
                startButton.setText(R.string.common_player_pause);
                post(progressUpdater);
                break;
            case STATE_AUTO_COMPLETE:
                startButton.setText(R.string.common_player_replay);
                break;
            case STATE_ERROR:
                startButton.setText(R.string.common_player_retry);
                break;
            default:
                startButton.setText(R.string.common_player_play);
                break;
        }
        // A return to normal resets the times and the seek bar, showing durationText instead of a
        // duration read from playback.
        if (state == STATE_NORMAL) {
            currentTimeTextView.setText(formatTime(0));
            totalTimeTextView.setText(durationText);
            progressBar.setProgress(0);
        }
    }

    @Override
    protected void onScreenChanged() {
        // Back, operate and share appear only in full screen, and operate and share also need
        // their flags.
        boolean fullscreen = screen == SCREEN_WINDOW_FULLSCREEN;
        backButton.setVisibility(fullscreen ? VISIBLE : GONE);
        operateButton.setVisibility(fullscreen && showOperate ? VISIBLE : GONE);
        shareButton.setVisibility(fullscreen && showShare ? VISIBLE : GONE);
        fullscreenButton.setText(fullscreen ? R.string.common_player_exit_fullscreen : R.string.common_player_fullscreen);
    }

    private void showProgress() {
        int duration = getDuration();
        // The max is set before the progress because SeekBar clamps progress to the current max.
        // For example, with the default max of 100, a position of 30000 set first would be clamped
        // to 100.
        progressBar.setMax(duration);
        progressBar.setProgress(getCurrentPosition());
        currentTimeTextView.setText(formatTime(getCurrentPosition()));
        totalTimeTextView.setText(formatTime(duration));
    }

    public interface OnUserFullScreenListener {
        void onShareClicked();
    }
}
