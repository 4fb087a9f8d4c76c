package com.jalrovik.player;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.SurfaceTexture;
import android.log.L;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import java.io.IOException;

/**
 * A video player view over android.media.MediaPlayer. One player plays at a time: starting one
 * releases the one playing before. A player can move into the activity's whole window (full
 * screen) and back into its place. The static members act on the current player.
 */
public abstract class JZVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {

    private static final String TAG = "JZVideoPlayer";

    /** In a page. */
    public static final int SCREEN_WINDOW_NORMAL = 0;
    /** In a list row. */
    public static final int SCREEN_WINDOW_LIST = 1;
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;

    public static final int STATE_NORMAL = 0;
    public static final int STATE_PREPARING = 1;
    public static final int STATE_PLAYING = 2;
    public static final int STATE_PAUSE = 3;
    public static final int STATE_AUTO_COMPLETE = 4;
    public static final int STATE_ERROR = 5;

    private static JZVideoPlayer currentPlayer;
    private static JZVideoPlayer fullscreenPlayer;
    private static PlayerEventListener eventListener;

    protected String url;
    protected String durationText;
    protected String title;
    protected int screen = SCREEN_WINDOW_NORMAL;
    protected int state = STATE_NORMAL;
    /** Whether full screen offers the "more" button (ON_CLICK_OPERATE) and the share button. */
    protected boolean showOperate;
    protected boolean showShare;

    private TextureView textureView;
    private SurfaceTexture savedSurfaceTexture;
    private Surface surface;
    private MediaPlayer mediaPlayer;

    /** Where the player sat before full screen. */
    private int normalScreen;
    private ViewGroup normalParent;
    private int normalIndex;
    private ViewGroup.LayoutParams normalParams;

    public JZVideoPlayer(Context context) {
        this(context, null);
    }

    public JZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setPlayerEventListener(PlayerEventListener listener) {
        eventListener = listener;
    }

    public static void setEventListener(PlayerEventListener listener) {
        setPlayerEventListener(listener);
    }

    /**
     * The player that is playing, paused or preparing; null when none is.
     */
    static JZVideoPlayer getCurrentPlayer() {
        return currentPlayer;
    }

    /**
     * Whether a player covers its activity's window now.
     */
    static boolean isFullscreenShown() {
        return fullscreenPlayer != null;
    }

    /**
     * Leaves full screen when a player is in it, telling the listener ON_BACK_QUIT_FULLSCREEN;
     * false when there was nothing to leave.
     */
    public static boolean backPress() {
        if (fullscreenPlayer != null) {
            fullscreenPlayer.quitFullscreen(PlayerEventListener.ON_BACK_QUIT_FULLSCREEN);
            return true;
        }
        return false;
    }

    /**
     * Pauses the current player if it is playing; resumePlayback continues it.
     */
    public static void pausePlayback() {
        if (currentPlayer != null && currentPlayer.state == STATE_PLAYING) {
            currentPlayer.mediaPlayer.pause();
            currentPlayer.setState(STATE_PAUSE);
        }
    }

    /**
     * Stops and frees the current player, which goes back to its place and shows its cover again.
     */
    public static void releaseAllVideos() {
        if (currentPlayer != null) {
            currentPlayer.release();
        }
    }

    public static void releaseAll() {
        releaseAllVideos();
    }

    public static void stopAllVideos() {
        releaseAllVideos();
    }

    /**
     * Forgets the event listener, so a closed screen is not called or kept.
     */
    public static void releaseResources() {
        eventListener = null;
    }

    /**
     * Readies the player for a video without loading it; playback starts from the start button or
     * the cover.
     *
     * @param duration shown as the length until playback knows the real one
     * @param screen   SCREEN_WINDOW_NORMAL in a page, SCREEN_WINDOW_LIST in a list row
     */
    public void setUp(String url, String duration, int screen, boolean showOperate, boolean showShare, String title) {
        if (currentPlayer == this) {
            release();
        }
        this.url = url;
        this.durationText = duration;
        this.screen = screen;
        this.showOperate = showOperate;
        this.showShare = showShare;
        this.title = title;
        setState(STATE_NORMAL);
    }

    /**
     * Continues a paused video.
     */
    public void resumePlayback() {
        if (state == STATE_PAUSE) {
            mediaPlayer.start();
            setState(STATE_PLAYING);
        }
    }

    /**
     * Loads and plays the video, after releasing the player that played before.
     */
    protected void startVideo() {
        if (currentPlayer != null && currentPlayer != this) {
            currentPlayer.release();
        }
        currentPlayer = this;
        ensureTextureView();
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                .build());
        mediaPlayer.setOnPreparedListener(mp -> onPrepared());
        mediaPlayer.setOnCompletionListener(mp -> onAutoCompletion());
        mediaPlayer.setOnErrorListener((mp, what, extra) -> onError(what, extra));
        if (surface != null) {
            mediaPlayer.setSurface(surface);
        }
        setState(STATE_PREPARING);
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            L.e(TAG, "startVideo " + url + " failed: " + e.getMessage());
            onError(MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private void onPrepared() {
        mediaPlayer.start();
        setState(STATE_PLAYING);
    }

    private void onAutoCompletion() {
        if (screen == SCREEN_WINDOW_FULLSCREEN) {
            moveBack();
        }
        releaseMediaPlayer();
        setState(STATE_AUTO_COMPLETE);
        onEvent(PlayerEventListener.ON_AUTO_COMPLETE);
    }

    private boolean onError(int what, int extra) {
        L.e(TAG, "play " + url + " error " + what + "/" + extra);
        releaseMediaPlayer();
        setState(STATE_ERROR);
        return true;
    }

    /**
     * Frees the media player and shows the cover again, in the player's own place.
     */
    protected void release() {
        if (screen == SCREEN_WINDOW_FULLSCREEN) {
            moveBack();
        }
        releaseMediaPlayer();
        setState(STATE_NORMAL);
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (textureView != null) {
            getSurfaceContainer().removeView(textureView);
            textureView = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (savedSurfaceTexture != null) {
            savedSurfaceTexture.release();
            savedSurfaceTexture = null;
        }
        if (currentPlayer == this) {
            currentPlayer = null;
        }
    }

    /**
     * Milliseconds played, 0 when nothing is loaded.
     */
    protected int getCurrentPosition() {
        return state == STATE_PLAYING || state == STATE_PAUSE ? mediaPlayer.getCurrentPosition() : 0;
    }

    protected int getDuration() {
        return state == STATE_PLAYING || state == STATE_PAUSE ? mediaPlayer.getDuration() : 0;
    }

    protected void seekTo(int millis) {
        if (state == STATE_PLAYING || state == STATE_PAUSE) {
            mediaPlayer.seekTo(millis);
        }
    }

    protected boolean isPlaying() {
        return state == STATE_PLAYING;
    }

    /**
     * Puts the player over the whole activity window; the listener hears ON_ENTER_FULLSCREEN.
     */
    protected void enterFullscreen() {
        Activity activity = findActivity(getContext());
        if (activity == null || screen == SCREEN_WINDOW_FULLSCREEN) {
            return;
        }
        normalScreen = screen;
        normalParent = (ViewGroup) getParent();
        normalIndex = normalParent.indexOfChild(this);
        normalParams = getLayoutParams();
        normalParent.removeView(this);
        ViewGroup content = activity.findViewById(android.R.id.content);
        content.addView(this, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        screen = SCREEN_WINDOW_FULLSCREEN;
        fullscreenPlayer = this;
        PlayerUtils.applyScreenState(activity, true);
        onScreenChanged();
        onEvent(PlayerEventListener.ON_ENTER_FULLSCREEN);
    }

    /**
     * Puts the player back in its place; the listener hears the given code.
     */
    protected void quitFullscreen(int event) {
        if (screen != SCREEN_WINDOW_FULLSCREEN) {
            return;
        }
        moveBack();
        onEvent(event);
    }

    private void moveBack() {
        ((ViewGroup) getParent()).removeView(this);
        normalParent.addView(this, normalIndex, normalParams);
        screen = normalScreen;
        normalParent = null;
        fullscreenPlayer = null;
        Activity activity = findActivity(getContext());
        if (activity != null) {
            PlayerUtils.applyScreenState(activity, false);
        }
        onScreenChanged();
    }

    protected void onEvent(int what) {
        if (eventListener != null) {
            eventListener.onPlayerEvent(what, url, screen);
        }
    }

    private void setState(int state) {
        this.state = state;
        onStateChanged();
    }

    /**
     * Shows the state in the controls.
     */
    protected abstract void onStateChanged();

    /**
     * Shows the screen kind (full screen or not) in the controls.
     */
    protected abstract void onScreenChanged();

    /**
     * The view the video is drawn in; the subclass places it.
     */
    protected abstract ViewGroup getSurfaceContainer();

    private void ensureTextureView() {
        if (textureView != null) {
            return;
        }
        textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(this);
        getSurfaceContainer().addView(textureView, 0,
                new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onSurfaceTextureAvailable(@NonNull SurfaceTexture texture, int width, int height) {
        // Moving the player between full screen and its place detaches the TextureView; the kept
        // texture is put back so the picture goes on.
        if (savedSurfaceTexture != null) {
            textureView.setSurfaceTexture(savedSurfaceTexture);
            return;
        }
        savedSurfaceTexture = texture;
        surface = new Surface(texture);
        if (mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(@NonNull SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(@NonNull SurfaceTexture texture) {
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(@NonNull SurfaceTexture texture) {
    }

    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * "m:ss", or "h:mm:ss" from an hour up.
     */
    protected static String formatTime(int millis) {
        int seconds = millis / 1000;
        int h = seconds / 3600;
        int m = seconds / 60 % 60;
        int s = seconds % 60;
        return h > 0 ? String.format(java.util.Locale.US, "%d:%02d:%02d", h, m, s)
                : String.format(java.util.Locale.US, "%d:%02d", m, s);
    }
}
