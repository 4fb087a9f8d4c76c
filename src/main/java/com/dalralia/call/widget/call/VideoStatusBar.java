/*
 * Shows a bar over a video call that fades in when a non-normal video status code arrives and
 * fades out when the status returns to normal. updateStatus maps the integer code to a message in
 * the inflated text view and then calls setVisible. setVisible keeps the barVisible flag and
 * starts the matching alpha animation. The hide animation's listener sets the view to GONE only if
 * the bar was not shown again during the fade.
 */
package com.dalralia.call.widget.call;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirex.android.R;

/**
 * call video状态栏.
 */

public class VideoStatusBar extends RelativeLayout {

    /**
     * Each constant carries an integer code, and updateStatus compares raw ints against
     * getStatus() rather than taking the enum itself.
     */
    public static enum VideoStatus {
        VIDEO_STATUS_NORMAL(0), VIDEO_STATUS_LOW_AS_LOCAL_BW(1), VIDEO_STATUS_LOW_AS_LOCAL_HARDWARE(2), VIDEO_STATUS_LOW_AS_REMOTE(
                3), VIDEO_STATUS_NETWORK_ERROR(4), VIDEO_STATUS_LOCAL_WIFI_ISSUE(5);

        private int status;

        VideoStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }
    }

    private AlphaAnimation showAnimation = null;
    private AlphaAnimation hideAnimation = null;
    private TextView statusText;
    private boolean barVisible = false;
    private int videoStatus;

    public VideoStatusBar(Context context) {
        super(context);
        initView();
    }

    public VideoStatusBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Show fades in over 150 ms and hide fades out over 300 ms; fill-after keeps the hide
     * animation's final alpha of 0 applied once it ends.
     */
    private void initAnimations() {
        showAnimation = new AlphaAnimation(0.0f, 1.0f);
        showAnimation.setDuration(150);

        hideAnimation = new AlphaAnimation(1.0f, 0.0f);
        hideAnimation.setDuration(300);
        hideAnimation.setFillEnabled(true);
        hideAnimation.setFillAfter(true);

        hideAnimation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationEnd(Animation animation) {
                // Checking the flag means a setVisible(true) made during the fade-out is not
                // undone when the old fade finishes.
                if (!isStatusBarVisible()) {
                    clearAnimation();
                    setVisibility(GONE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });
    }

    public void initView() {
        inflate(getContext(), R.layout.conversation_videostatus_bar, this);
        statusText = (TextView) findViewById(R.id.video_status_text);
        initAnimations();
    }

    public boolean isStatusBarVisible() {
        return barVisible;
    }

    /**
     * Example: code 2 sets the hardware message and shows the bar, and code 0 hides it if shown.
     * An unlisted code such as 7 keeps the previous text but still shows the bar. The stored code
     * is updated in every case.
     */
    public void updateStatus(int videoStatus) {
        if (videoStatus == VideoStatus.VIDEO_STATUS_NORMAL.getStatus()) {
            if (isStatusBarVisible()) {
                setVisible(false);
            }
        } else {
            if (videoStatus == VideoStatus.VIDEO_STATUS_LOW_AS_LOCAL_BW.getStatus()) {
                statusText.setText(R.string.video_status_as_low_local_bw);
            } else if (videoStatus == VideoStatus.VIDEO_STATUS_LOW_AS_LOCAL_HARDWARE.getStatus()) {
                statusText.setText(R.string.video_status_as_low_local_hardware);
            } else if (videoStatus == VideoStatus.VIDEO_STATUS_LOW_AS_REMOTE.getStatus()) {
                statusText.setText(R.string.video_status_as_low_local_remote);
            } else if (videoStatus == VideoStatus.VIDEO_STATUS_NETWORK_ERROR.getStatus()) {
                statusText.setText(R.string.video_status_network_error);
            } else if (videoStatus == VideoStatus.VIDEO_STATUS_LOCAL_WIFI_ISSUE.getStatus()) {
                // Code 5 reuses the network error message rather than having its own string.
                statusText.setText(R.string.video_status_network_error);
            }
            if (!isStatusBarVisible()) {
                setVisible(true);
            }
        }
        this.videoStatus = videoStatus;
    }

    public int getCurrentVideoStatus() {
        return videoStatus;
    }

    /**
     * Only replaces the stored code; text and visibility are left as they are.
     */
    public void setCurrentVideoStatus(int currentVideoStatus) {
        this.videoStatus = currentVideoStatus;
    }

    public void setVisible(boolean visible) {
        // A repeated call with the current value returns early, so an animation already running is
        // not restarted.
        if (barVisible == visible) {
            return;
        }
        barVisible = visible;
        setVisibility(visible ? VISIBLE : GONE);

        Animation animation = visible ? showAnimation : hideAnimation;
        startAnimation(animation);
    }
}
