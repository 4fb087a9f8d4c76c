/*
 * Builds its views in code: a semi-transparent name strip pinned bottom-left with the muted-mic
 * mark and the name, and a centered column of avatar, spinner, state text and cancel button. Most
 * setters store a flag and call refresh. refresh picks at most one state text by a fixed priority
 * and derives from it which center views show and whether the cell gets an opaque background. The
 * cancel offer only holds while videoState is the inviting state, and its click passes this view
 * to the listener, which can read the flag through getCancelAddother.
 */
package com.dalralia.call.widget.video;

import android.content.Context;
import android.graphics.Color;
import android.utils.imagecache.ImageLoader;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valvirex.android.R;

/**
 * The overlay of a video cell that tells what its video shows: the participant's name with a
 * muted-mic mark at the bottom, and in the middle the avatar with a line of text whenever there is
 * no picture (video off, audio only, telephone, observer, calling). A cell whose invitation is
 * still ringing can offer to cancel it; a tap on that offer is passed to the listener.
 */
public class CellStateView extends RelativeLayout {

    /**
     * Called with the owning cell when its cancel-invitation button is tapped.
     */
    public interface CellStateListener {
        void onCellStateChanged(CellStateView cellStateView);
    }

    private final CellStateListener listener;
    private final TextView nameView;
    private final ImageView micMutedView;
    private final LinearLayout centerLayout;
    private final ImageView avatarView;
    private final TextView stateText;
    private final ProgressBar loadingView;
    private final TextView cancelAddotherView;

    private String profilePicture;
    private boolean content;
    private boolean videoMuted;
    private boolean audioOnly;
    private boolean usingPstn;
    private boolean observerMode;
    private boolean loading;
    private boolean fullScreen;
    private boolean largeScreen;
    /**
     * Kept non-null, because setVideoState stores an empty string in place of null.
     */
    private String videoState = "";
    private boolean videoUnavailable;
    /**
     * True only while videoState is kLayoutStateAddother; both setCancleAddother and setVideoState
     * keep to that.
     */
    private boolean cancelAddother;

    public CellStateView(Context context, CellStateListener listener) {
        super(context);
        this.listener = listener;
        // At density 2 this padding is 8 px, and the name strip's vertical padding is half of it,
        // 4 px.
        int padding = dp(4);

        LinearLayout nameLayout = new LinearLayout(context);
        nameLayout.setGravity(Gravity.CENTER_VERTICAL);
        nameLayout.setBackgroundColor(0x66000000);
        nameLayout.setPadding(padding, padding / 2, padding, padding / 2);
        micMutedView = new ImageView(context);
        micMutedView.setImageResource(R.drawable.ic_float_audio_mute_red);
        micMutedView.setVisibility(GONE);
        nameLayout.addView(micMutedView, new LinearLayout.LayoutParams(dp(16), dp(16)));
        nameView = new TextView(context);
        nameView.setTextColor(Color.WHITE);
        nameView.setSingleLine(true);
        nameLayout.addView(nameView);
        LayoutParams nameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        nameParams.addRule(ALIGN_PARENT_BOTTOM);
        nameParams.addRule(ALIGN_PARENT_LEFT);
        nameParams.setMargins(padding, padding, padding, padding);
        addView(nameLayout, nameParams);

        centerLayout = new LinearLayout(context);
        centerLayout.setOrientation(LinearLayout.VERTICAL);
        centerLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        avatarView = new ImageView(context);
        avatarView.setImageResource(R.drawable.ic_contact_user_capture_no_border);
        centerLayout.addView(avatarView, new LinearLayout.LayoutParams(dp(56), dp(56)));
        loadingView = new ProgressBar(context);
        loadingView.setVisibility(GONE);
        centerLayout.addView(loadingView, new LinearLayout.LayoutParams(dp(24), dp(24)));
        stateText = new TextView(context);
        stateText.setTextColor(Color.WHITE);
        stateText.setGravity(Gravity.CENTER);
        centerLayout.addView(stateText);
        cancelAddotherView = new TextView(context);
        cancelAddotherView.setText(R.string.cell_state_cancel_invite);
        cancelAddotherView.setTextColor(Color.WHITE);
        cancelAddotherView.setBackgroundColor(0xFFE5484D);
        cancelAddotherView.setPadding(dp(12), padding, dp(12), padding);
        cancelAddotherView.setVisibility(GONE);
        // If the listener is null, the tap does nothing.
        cancelAddotherView.setOnClickListener(v -> {
            if (this.listener != null) {
                this.listener.onCellStateChanged(this);
            }
        });
        centerLayout.addView(cancelAddotherView);
        LayoutParams centerParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        centerParams.addRule(CENTER_IN_PARENT);
        addView(centerLayout, centerParams);

        // With every flag false and an empty state, no text is chosen, so the center column starts
        // hidden and the background starts transparent.
        refresh();
    }

    private int dp(int value) {
        // The float from applyDimension is truncated by the cast. For example, dp(16) at density
        // 1.5 gives 24, and dp(4) at density 1.75 gives 7.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setProfileName(String name) {
        nameView.setText(name);
    }

    public void setProfilePicture(String url) {
        // A null url, or the url already shown, starts no load. The field still records the url,
        // so a null url lets setDeviceType set the placeholder again.
        if (url != null && !url.equals(profilePicture)) {
            ImageLoader.getInstance().loadImageWithPlaceholder(getContext(), url, avatarView,
                    R.drawable.ic_contact_user_capture_no_border);
        }
        profilePicture = url;
    }

    public void setMuteAudio(boolean mute) {
        // Nothing in the center depends on audio mute, so only the mic mark changes and no refresh
        // is needed.
        micMutedView.setVisibility(mute ? VISIBLE : GONE);
    }

    public void setMuteVideo(boolean mute, String reason) {
        videoMuted = mute;
        refresh();
    }

    public void setAudioOnly(boolean audioOnly) {
        this.audioOnly = audioOnly;
        refresh();
    }

    public void setUsingPSTN(boolean usingPstn) {
        this.usingPstn = usingPstn;
        refresh();
    }

    public void setObserverMode(boolean observerMode) {
        this.observerMode = observerMode;
        refresh();
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        refresh();
    }

    public void setIsContent(boolean content) {
        this.content = content;
        refresh();
    }

    /**
     * Until a profile picture loads, people show the person placeholder and devices the device
     * one.
     */
    public void setDeviceType(String remoteType) {
        // Skipped once a profile picture url is known, so the placeholder cannot replace that
        // picture. For example, SOFT gets the person placeholder, while any other type, null
        // included, gets ic_nemo_big.
        if (profilePicture == null) {
            boolean person = "SOFT".equals(remoteType) || "DESK".equals(remoteType)
                    || "WEBRTC".equals(remoteType) || "WECHAT".equals(remoteType);
            avatarView.setImageResource(person ? R.drawable.ic_contact_user_capture_no_border : R.drawable.ic_nemo_big);
        }
    }

    public void setVideoState(String videoState, String remoteType) {
        this.videoState = videoState != null ? videoState : "";
        // Leaving the inviting state drops the cancel offer, so it does not reappear if the
        // inviting state comes back later.
        if (!"kLayoutStateAddother".equals(this.videoState)) {
            cancelAddother = false;
        }
        refresh();
    }

    public void updateVideoState(String videoState, boolean unavailable, String muteReason) {
        // Stored before delegating, so the refresh inside setVideoState already sees the new
        // value.
        this.videoUnavailable = unavailable;
        setVideoState(videoState, null);
    }

    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        refresh();
    }

    public void setLargeScreen(boolean largeScreen) {
        this.largeScreen = largeScreen;
        refresh();
    }

    public boolean getCancelAddother() {
        return cancelAddother;
    }

    /**
     * Shows or hides the offer to cancel a ringing invitation; only a cell that is still inviting
     * shows it.
     */
    public void setCancleAddother(boolean cancelAddother) {
        // For example, passing true while videoState is kLayoutStateAddotherFailed stores false,
        // and the button stays hidden.
        this.cancelAddother = cancelAddother && "kLayoutStateAddother".equals(videoState);
        refresh();
    }

    private void refresh() {
        // States are checked in priority order: the two invite states, then telephone, observer,
        // audio only, video muted and no video. A telephone participant with video muted therefore
        // shows only the telephone text. A value of 0 means no text.
        int textRes = 0;
        if ("kLayoutStateAddother".equals(videoState)) {
            textRes = R.string.cell_state_inviting;
        } else if ("kLayoutStateAddotherFailed".equals(videoState)) {
            textRes = R.string.cell_state_invite_failed;
        } else if (usingPstn) {
            textRes = R.string.cell_state_telephone;
        } else if (observerMode) {
            textRes = R.string.cell_state_observer;
        } else if (audioOnly) {
            textRes = R.string.cell_state_audio_only;
        } else if (videoMuted) {
            textRes = R.string.cell_state_video_muted;
        } else if (videoUnavailable) {
            textRes = R.string.cell_state_no_video;
        }
        // A content cell never counts as lacking a picture, so it gets no avatar and no dark
        // background, though its state text still shows.
        boolean noPicture = textRes != 0 && !content;
        if (textRes != 0) {
            // The text is only set when a state was chosen; otherwise the old text stays in the
            // view but is hidden.
            stateText.setText(textRes);
        }
        stateText.setVisibility(textRes != 0 ? VISIBLE : GONE);
        // Small cells leave out the avatar so the text still fits.
        avatarView.setVisibility(noPicture && (largeScreen || fullScreen) ? VISIBLE : GONE);
        loadingView.setVisibility(loading ? VISIBLE : GONE);
        cancelAddotherView.setVisibility(cancelAddother ? VISIBLE : GONE);
        // The center column shows when the text, the spinner or the cancel button is needed. The
        // avatar alone never shows it, since the avatar needs a state text too.
        centerLayout.setVisibility(textRes != 0 || loading || cancelAddother ? VISIBLE : GONE);
        setBackgroundColor(noPicture ? 0xFF2B2F36 : Color.TRANSPARENT);
    }
}
