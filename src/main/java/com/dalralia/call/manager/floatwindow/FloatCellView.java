/*
 * Draws the floating call window content and lets the user move it: video mode shows a VideoCell
 * that is re-rendered on a timer, and audio mode shows an icon with the call time or hold text.
 * The FloatWindowParams and WindowManager.LayoutParams it receives are the same objects the
 * creating FloatWindowManager holds, so window type, mute and hold flags and the window position
 * are shared between the two. A touch on either content view drags the overlay by writing x and y
 * into the shared layout params, or, if the finger stayed within the touch slop, fires the click
 * listener.
 */
package com.dalralia.call.manager.floatwindow;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.log.L;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.valvirex.android.R;
import com.dalralia.call.widget.video.VideoCell;

import io.jalrovik.rtc.model.meeting.VideoInfo;

public class FloatCellView extends RelativeLayout {
    private static final String TAG = "FloatCellView";

    /**
     * Callback fired on a tap that ended within the touch slop; set through
     * setFloatWindowClickListener.
     */
    interface OnFloatWindowClickListener {
        void onClick();
    }

    private FloatWindowParams params;

    /**
     * Smallest window y allowed while dragging, copied from params.minY, so the window cannot be
     * dragged above it.
     */
    private int minY;

    private RelativeLayout rootView;
    private VideoCell cellView;
    private RelativeLayout audioLayout;
    private ImageView audioIcon;
    private TextView callTimeView;
    private TextView holdText;

    private WindowManager windowManager;
    private WindowManager.LayoutParams layoutParams;

    /**
     * offsetX and offsetY are the finger position inside the touched view at ACTION_DOWN;
     * subtracting them from raw screen coordinates keeps the same point of the window under the
     * finger.
     */
    private float offsetX, offsetY;
    private float lastRawX, lastRawY;
    /**
     * Raw screen position at ACTION_DOWN, compared with the latest raw position to tell a tap from
     * a drag.
     */
    private float downRawX, downRawY;

    private OnFloatWindowClickListener clickListener;

    private static final int FRAME_RATE = 15;

    // Re-posts itself so the video cell keeps rendering until cancelled
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // A null cell ends the loop, since nothing is re-posted.
            if (cellView != null) {
                cellView.requestRender();
                scheduleRefresh();
            }
        }
    };

    public FloatCellView(Context context) {
        super(context);
    }

    /**
     * params must be assigned before initViews, whose final applyWindowMode call sizes the content
     * from it.
     */
    public FloatCellView(Context context, FloatWindowParams floatWindowParams, WindowManager.LayoutParams layoutParams) {
        super(context, null);

        params = floatWindowParams;
        this.layoutParams = layoutParams;
        initWindowManager();
        initViews();
    }

    private void initWindowManager() {
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        minY = params.minY;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        // Inflating with this view as root attaches the layout directly to it, so the lookups
        // below find its children.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.layout_call_video_float_window, this);
        rootView = contentView.findViewById(R.id.float_root_view);
        cellView = contentView.findViewById(R.id.float_cell_vc);
        audioLayout = contentView.findViewById(R.id.float_audio_rl);
        audioIcon = contentView.findViewById(R.id.ic_audio_call_iv);
        callTimeView = contentView.findViewById(R.id.call_time_tv);
        holdText = contentView.findViewById(R.id.float_hold_text);

        // Both content views share one listener, so dragging works in whichever mode is visible.
        cellView.setOnTouchListener(touchListener);
        audioLayout.setOnTouchListener(touchListener);

        ViewCompat.setElevation(rootView, 12.0F);

        applyWindowMode(params.windowType);
    }

    /**
     * True once a gesture has moved beyond the touch slop; reset on each ACTION_DOWN and
     * ACTION_UP.
     */
    private boolean dragging = false;

    @SuppressLint("ClickableViewAccessibility")
    private final View.OnTouchListener touchListener = (view, event) -> {
        // Returning true for every event consumes the whole gesture, so the views' own click
        // handling is not used and taps are detected here instead.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                dragging = false;
                offsetX = event.getX();
                offsetY = event.getY();

                downRawX = event.getRawX();
                downRawY = event.getRawY();
                lastRawX = downRawX;
                lastRawY = downRawY;
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                lastRawX = event.getRawX();
                lastRawY = event.getRawY();

                // The move that first crosses the slop only switches to dragging; the window
                // starts following on the next move event.
                if (!dragging) {
                    dragging = !isWithinTouchSlop();
                } else {
                    updateDragPosition();
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                // Example: slop 24 px, down at (100, 400), up at (110, 415): both deltas are at
                // most 24, so it counts as a tap even if small moves happened in between.
                if (isWithinTouchSlop()) {
                    notifyClick();
                }
                dragging = false;
                break;
        }
        return true;
    };

    /**
     * Uses the slop scaled for this display's density; each axis is checked separately, so the
     * allowed area is a square around the down point.
     */
    private boolean isWithinTouchSlop() {
        ViewConfiguration viewConfiguration = ViewConfiguration.get(getContext());
        int slop = viewConfiguration.getScaledTouchSlop();
        return Math.abs(downRawX - lastRawX) <= slop && Math.abs(downRawY - lastRawY) <= slop;
    }

    private void notifyClick() {
        if (clickListener != null) {
            clickListener.onClick();
        }
    }

    private void updateDragPosition() {
        // Example: finger at raw (300, 500) after touching (40, 30) inside the view gives window
        // (260, 470); with minY 75, a y of 20 would be raised to 75. No clamp is applied on x.
        int x = (int) (lastRawX - offsetX);
        int y = (int) (lastRawY - offsetY);
        updateLayoutPosition(x, y < minY ? minY : y);
    }

    /**
     * Writes into the layout params object shared with FloatWindowManager, so any width or height
     * it has set is applied here too. Does nothing when no WindowManager was obtained.
     */
    private synchronized void updateLayoutPosition(int x, int y) {
        if (windowManager != null) {
            layoutParams.x = x;
            layoutParams.y = y;
            windowManager.updateViewLayout(this, layoutParams);
        }
    }

    /**
     * The loop stops because only a running refresh re-posts itself.
     */
    public void cancelRefresh() {
        removeCallbacks(refreshRunnable);
    }

    /**
     * Returns the participant id of the shown video, or -1 when the cell has no video info yet.
     */
    public long getLayoutId() {
        return cellView.getVideoInfo() == null ? -1 : cellView.getVideoInfo().participantId;
    }

    /**
     * Removing first keeps a single pending post, so repeated calls do not start parallel loops. A
     * 66 ms delay gives about 15 renders per second (1000 / 66 ≈ 15).
     */
    public void scheduleRefresh() {
        removeCallbacks(refreshRunnable);
        postDelayed(refreshRunnable, 66);
    }

    /**
     * In audio mode, hold swaps to the pause icon and puts the hold string where the call time
     * goes; leaving hold only resets the icon, and the next setCallTime restores the time once
     * params.isHold is false. In video mode the overlay hold text is only shown or hidden.
     */
    public void updateAudioState(boolean isHold, boolean isAudioMute) {
        if (params.windowType == FloatWindowManager.MODE_AUDIO) {
            holdText.setVisibility(View.GONE);
            if (isHold) {
                audioIcon.setImageResource(R.drawable.ic_float_audio_pause);
                callTimeView.setText(R.string.string_float_audio_hold);
            } else {
                audioIcon.setImageResource(isAudioMute ? R.drawable.ic_float_audio_mute_red : R.drawable.ic_float_audio_phone);
            }
        } else {
            holdText.setVisibility(isHold ? VISIBLE : GONE);
        }
    }

    /**
     * Maps a hold code to the hold text shown in video mode; unknown codes, including null, get
     * the generic hold text. Only STATE:200 changes visibility, hiding the text.
     */
    public void showHoldReason(String holdCode) {
        if ("SIG:720".equals(holdCode) || "CHARGE:725".equals(holdCode)) {
            holdText.setText(R.string.dialog_waiting_room_float_reason1);
        } else if ("SIG:721".equals(holdCode)) {
            holdText.setText(R.string.dialog_waiting_room_float_reason2);
        } else if ("STATE:200".equals(holdCode)) {
            holdText.setVisibility(GONE);
        } else {
            holdText.setText(R.string.onhold_text_desc);
        }
    }

    /**
     * Records the mode in the shared params, then resizes the root view: video uses videoWidth x
     * videoHeight on white, and audio uses audioWidth with the height from params. The local
     * params below shadows the field, hence this.params.
     */
    public void applyWindowMode(int windowMode) {
        params.windowType = windowMode;

        if (params.windowType == FloatWindowManager.MODE_VIDEO) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.params.videoWidth, this.params.videoHeight);
            rootView.setLayoutParams(params);
            rootView.setBackgroundColor(Color.WHITE);

            audioLayout.setVisibility(GONE);
            cellView.setVisibility(VISIBLE);
        } else {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(this.params.audioWidth, this.params.audioHeight);
            rootView.setLayoutParams(params);
            rootView.setBackgroundResource(com.jalrovik.net.R.drawable.bg_dialog);

            // Refreshes the icon from the stored mute flag, because mute changes made in video
            // mode went to the video cell, not to this icon.
            updateMute(this.params.isMute);

            cellView.setVisibility(GONE);
            audioLayout.setVisibility(VISIBLE);
        }
    }

    public void updateMute(boolean isMute) {
        if (params.windowType == FloatWindowManager.MODE_AUDIO) {
            audioIcon.setImageResource(isMute ? R.drawable.ic_float_audio_mute_red : R.drawable.ic_float_audio_phone);
        } else {
            cellView.setMuteAudio(isMute);
        }
    }

    /**
     * Ignored in audio mode, where the video cell is hidden.
     */
    public void updateVideoMute(boolean isVideoMute, String reason) {
        if (params.windowType == FloatWindowManager.MODE_VIDEO) {
            cellView.setVideoMuted(isVideoMute, reason);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * While params.isHold is set the text is left as is, so the hold string from updateAudioState
     * is not overwritten by the timer.
     */
    public void setCallTime(String callTime) {
        if (callTimeView == null) {
            L.e(TAG, "timeTv is null!");
            return;
        }

        if (params.isHold) {
            L.e(TAG, "mode is hold!");
        } else {
            callTimeView.setText(callTime);
        }
    }

    public void setFloatWindowClickListener(OnFloatWindowClickListener listener) {
        this.clickListener = listener;
    }

    /**
     * Non-null info marks the cell as a floating-window cell, binds it and restarts the render
     * loop; null stops the loop.
     */
    public void setSDKLayoutInfo(VideoInfo videoInfo) {
        if (videoInfo != null && cellView != null) {
            cellView.setIsFloatWindowCell(true);
            cellView.setLayoutInfo(videoInfo);
            scheduleRefresh();
        } else {
            cancelRefresh();
            L.i(TAG, "sdk layout info is null!");
        }
    }
}
