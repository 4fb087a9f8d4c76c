/*
 * Plays a video full screen from the URL in the videoUrl extra, showing a rotating loading image
 * while the player prepares or buffers. The activity closes when playback completes, when the back
 * button is pressed, or when no URL is given. The back-button overlay fades out as soon as
 * onCreate ends, and each touch-down fades it in or out through the two alpha animators.
 */
package com.valvirex.android.activity.business;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.log.L;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.valvirex.android.R;
import com.valvirex.android.view.CustonVideoView;

public class WebPageVideoPlayActivity extends AppCompatActivity {

    /**
     * Static, but reloaded from R.anim.rotate in each onCreate, so the most recently loaded
     * instance is the one used.
     */
    private static Animation operatingAnim;
    private CustonVideoView mVideoPlayer;
    private MediaController mMediaController;
    private ImageView mLoadingView;
    private TextView tvLoading;
    private View backButtonContainer;
    private View backButton;

    /**
     * Animates a plain float from 1 to 0 over 400 ms and copies each value into the container's
     * alpha. Only when the animation ends is the button set GONE, so it leaves the layout once
     * fully transparent.
     */
    private void hideBackContainer() {        
        ValueAnimator hideHeaderAnimator = ObjectAnimator.ofFloat(new float[] { 1.0F, 0.0F });
        hideHeaderAnimator.addUpdateListener(animation -> {
            float targetAlpha = (float) animation.getAnimatedValue();
            backButtonContainer.setAlpha(targetAlpha);
        });
        hideHeaderAnimator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationEnd(Animator animation) {
                backButton.setVisibility(View.GONE);
            }
        });
        hideHeaderAnimator.setDuration(400);
        hideHeaderAnimator.setInterpolator(new DecelerateInterpolator());
        hideHeaderAnimator.start();
    }


    /**
     * Showing starts the rotate animation; hiding clears it so the view does not keep animating
     * while GONE.
     */
    private void setLoadingVisiable(Boolean visiable) {
        mLoadingView.setVisibility(visiable ? View.VISIBLE : View.GONE);
        if (visiable) {
            mLoadingView.startAnimation(operatingAnim);
        } else {
            mLoadingView.clearAnimation();
        }
    }

    /**
     * The button is made VISIBLE as the animation starts, so it can be seen while the container's
     * alpha rises from 0 to 1 over 400 ms.
     */
    private void showBackContainer() {
        ValueAnimator showHeaderAnimator = ObjectAnimator.ofFloat(new float[] { 0.0F, 1.0F });
        showHeaderAnimator.addUpdateListener(animation -> {
            float targetAlpha = (float) animation.getAnimatedValue();
            backButtonContainer.setAlpha(targetAlpha);
        });
        showHeaderAnimator.addListener(new AnimatorListenerAdapter() {
            public void onAnimationStart(Animator animation) {
                backButton.setVisibility(View.VISIBLE);
            }
        });
        showHeaderAnimator.setDuration(400);
        showHeaderAnimator.setInterpolator(new DecelerateInterpolator());
        showHeaderAnimator.start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set, so this comes before
        // super.onCreate and setContentView.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        operatingAnim = AnimationUtils.loadAnimation(this.getBaseContext(), R.anim.rotate);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        setContentView(R.layout.activity_video_play);
        backButton = findViewById(R.id.video_player_back);
        backButtonContainer = findViewById(R.id.back_container);

        mLoadingView = (ImageView) findViewById(R.id.img_loading);
        tvLoading = (TextView) findViewById(R.id.tv_loading);
        // The loading text is hidden only in onPrepared, whereas the image is also toggled by
        // buffering events.
        setLoadingVisiable(true);
        tvLoading.setVisibility(View.VISIBLE);
        mVideoPlayer = (CustonVideoView) findViewById(R.id.video_player);
        mMediaController = new MediaController(this);
        mVideoPlayer.setMediaController(mMediaController);
        // Completion closes the screen, returning to wherever the activity was started from.
        mVideoPlayer.setOnCompletionListener(mp -> finish());
        backButton.setOnClickListener(view -> finish());
        String videoUrl = getIntent().getStringExtra("videoUrl");
        if (videoUrl != null) {
            mVideoPlayer.setVideoURI(Uri.parse(videoUrl));
            mVideoPlayer.start();
            mVideoPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    mediaPlayer.getVideoWidth();
                    mediaPlayer.getVideoHeight();
                    // Clearing the background lets the prepared video show through.
                    mVideoPlayer.setBackground(null);
                    setLoadingVisiable(false);
                    tvLoading.setVisibility(View.GONE);
                }
            });
            mVideoPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    // Buffering start and end toggle only the rotating image; returning true marks
                    // every info event as handled.
                    switch (what) {
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        setLoadingVisiable(true);
                        break;
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        setLoadingVisiable(false);
                        break;
                    default:
                        break;
                    }
                    return true;
                }
            });
            mVideoPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    // Returning false leaves the error unhandled, so the player's own error
                    // handling follows.
                    setLoadingVisiable(false);
                    return false;
                }
            });
        } else {
            // Without a URL there is nothing to play; hideBackContainer below still runs.
            finish();
        }
        hideBackContainer();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        L.i("WBPG", "on touched");
        // Only touch-down toggles, and only when the alpha is exactly 0 or 1. A tap mid-fade, say
        // at alpha 0.4, matches neither branch and is ignored.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (backButtonContainer.getAlpha() == 0) {
                showBackContainer();
            } else if (backButtonContainer.getAlpha() == 1) {
                hideBackContainer();
            }
        }
        return super.onTouchEvent(event);
    }

}
