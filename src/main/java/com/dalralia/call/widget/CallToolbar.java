/*
 * Provides the in-call control bar of the meeting screen. Taps on its buttons become numbered
 * actions sent through CallActionListener.onCallAction, some of them only after a runtime
 * permission check. Call state pushed in through the public setters is mirrored into the widgets
 * and into flags of CallControlViewModel. The bar also runs a one-second call timer on the call
 * time text and toggles the share and more dialogs through the activity's FragmentManager. The
 * roster and statistics panels are supplied from outside through setRosterView and
 * setStatisticsView. Hand, drive-mode and lock state live in fields that later clicks read back.
 */
package com.dalralia.call.widget;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.valvirex.android.R;
import com.valvirex.android.activity.base.widget.CallRosterView;
import com.valvirex.android.activity.base.widget.CallStatisticsView;
import com.valvirex.android.activity.call.CallActionListener;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.preferences.UserConfigPreferences;
import com.valvirex.android.utils.PermissionUtils;
import com.valvirex.android.view.dialog.MeetingAlertDialog;
import com.jakewharton.rxbinding4.view.RxView;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.bean.HandUpState;
import com.dalralia.call.bean.LayoutStatus;
import com.dalralia.call.manager.floatwindow.FloatWindowManager;
import com.dalralia.call.viewmodel.CallControlViewModel;
import com.dalralia.call.viewmodel.CallViewModel;
import com.dalralia.call.widget.dialog.CallMoreDialog;
import com.dalralia.call.widget.dialog.CallShareDialog;
import com.dalralia.call.widget.effects.EffectUtils;
import com.dalralia.call.widget.fecc.FeccController;
import com.dalralia.call.widget.fecc.FeccPanel;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.net.manager.UrlManager;
import com.jalrovik.permission.floatting.NorvaDorHelper;

import com.valvirex.android.utils.Formatter;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.Locale;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

/**
 * A call control bar whose child views exist only after setLayoutStatus inflates the layout.
 * setJalrovikMeetingActivity and setActionListener must be called first, because initViews reads
 * both view models and hands actionListener to the FECC panels. Until then, most setters throw on
 * null views or view models. State held in fields, such as the mute flags and the call number,
 * survives re-inflation and is reapplied in initViews.
 */
public class CallToolbar extends RelativeLayout {
    /**
     * Matches the 300 ms that initAnimations gives the fade-out animation.
     */
    public static final int FADE_OUT_DURATION = 300;
    /**
     * Matches the 150 ms that initAnimations gives the fade-in animation.
     */
    public static final int FADE_IN_DURATION = 150;
    private static final String TAG = "CallToolbar";
    /**
     * Milliseconds added to callDurationMs on each tick of timerRunnable.
     */
    private static final int TIMER_INTERVAL = 1000;
    private ImageButton switchSpeakerButton;
    private ImageButton handupButton;
    private ImageButton muteButton;
    private ImageButton videoMuteButton;
    private TextView videoMuteText;
    private TextView handupText;

    /**
     * 统计
     */
    private Button statsButton;

    /**
     * 参会者列表，点击 roster_btn
     */
    private Button rosterButton;

    /**
     * 参会者
     */
    private CallRosterView rosterView;

    private ImageButton switchCameraButton;

    private CallToolbar.OnCountTimeChangedListener countTimeChangedListener;

    private TextView speakerText;

    private ImageButton floatCellButton;

    private CallShareDialog shareDialog;

    private View marhineLayout;

    private ImageButton orientationButton;

    private Button saveDumpButton;

    private CallStatisticsView statisticsView;

    private RelativeLayout speakerLayout;

    private RelativeLayout endCallLayout;

    private TextView callTimeText;

    private TextView callNumberText;

    private Button audioDumpButton;

    private RelativeLayout othersLayout;

    private TextView shareText;

    private RelativeLayout switchCameraLayout;

    private RelativeLayout holdMeetingLayout;

    private TextView liveText;

    private TextView holdMeetingText;

    private TextView holdMeetingNumText;

    private ImageView holdMeetingIcon;

    private FragmentManager fragmentManager;

    /**
     * Mute flags are kept here rather than read from the buttons, so initViews can reapply them
     * after setLayoutStatus rebuilds the views.
     */
    private AtomicBoolean muteAudioFlag;

    private AtomicBoolean muteVideoFlag;

    private AtomicBoolean buzzerFlag;

    /**
     * Whether the bar is logically shown; setVisible compares against it, and the fade-out
     * listener reads it when the animation ends.
     */
    private boolean visibleFlag;

    private AlphaAnimation fadeInAnimation;

    private boolean speakerModeOn;

    private RelativeLayout handupView;

    private LinearLayout topLayout;

    private RelativeLayout topContent;

    private RelativeLayout micMuteView;

    private Context context;

    private CallMoreDialog moreDialog;

    /**
     * Elapsed call time in milliseconds, advanced by timerRunnable and reset to 0 only by
     * startCallTimer.
     */
    private long callDurationMs;

    /**
     * 统计信息监听器
     */
    private StatisticsInfoListener statisticsInfoListener;

    private boolean meetingLocked;

    /**
     * Invite permission remembered while meetingLocked is true, so setMeetingLocked can restore it
     * on unlock.
     */
    private boolean pendingAddOtherState;

    private JalrovikMeetingActivity jalrovikActivity;

    private CallControlViewModel callControlViewModel;

    private CallViewModel callViewModel;

    private AlphaAnimation fadeOutAnimation;

    private String currentCallNumber;

    private LinearLayout detailGuideLayout;

    private TextView callDetailText;

    private boolean showConferenceNumber;

    private Runnable timerRunnable;

    private Drawable detailDrawable;

    private CallActionListener actionListener;

    private boolean isDriveMode;

    /**
     * Text of whichever title view drive mode overwrote, restored when drive mode is turned off.
     */
    private String savedDriveModeText;

    /**
     * True when drive mode took over callNumberText, false when it took over callDetailText.
     */
    private boolean isCallNumberShownBeforeDrive;

    private TextView moreImgText;

    private TextView messageCountBadge;

    private int imChatCount;

    private FeccPanel feccPanel;

    private FeccController feccZoomPanel;

    private boolean isFeccButtonVisible;

    private boolean handsupAllowed;

    private boolean isInGroupMeeting;

    private boolean isEndSpeechActive;

    private boolean isHandupActive;

    private boolean isHanddownActive;

    private boolean isP2P;

    private boolean isCallTextVisibleBeforeDrive;

    private ImageView networkStateIcon;
    /**
     * Counts long presses on the mute button; toggleAudioMute resets it to 0, so the third press
     * must come without a mute toggle in between.
     */
    private int tapCount;

    private boolean isRecordingStopping;

    /**
     * Reused by toggleAudioMute for every mute request and recreated by each setLayoutStatus call.
     */
    private Bundle toolbarBundle;

    /**
     * Sets the default flags, with speaker mode and hand raising on, then builds the timer
     * runnable and the fade animations; no child views exist yet.
     */
    public CallToolbar(Context ctx) {
        super(ctx);
        muteAudioFlag = new AtomicBoolean(false);
        muteVideoFlag = new AtomicBoolean(false);
        buzzerFlag = new AtomicBoolean(false);
        visibleFlag = false;
        fadeInAnimation = null;
        speakerModeOn = true;
        handsupAllowed = true;
        fadeOutAnimation = null;
        callDurationMs = 0L;
        // Each run adds 1000 ms, tells the listener, shows the formatted total and reposts itself,
        // so the chain keeps ticking until removeCallbacks is called. After three ticks
        // callDurationMs is 3000.
        timerRunnable = new Runnable() {
            public void run() {
                callDurationMs = callDurationMs + TIMER_INTERVAL;
                if (countTimeChangedListener != null) {
                    countTimeChangedListener.onTimeChanged(callDurationMs);
                }
                callTimeText.setText(Formatter.formatDuration(callDurationMs));
                // Posted on callTimeText, so the ticks run on the UI thread and stop once the same
                // runnable is removed from that view.
                callTimeText.postDelayed(timerRunnable, 1000L);
            }
        };
        context = ctx;
        initAnimations();
    }

    /**
     * Same setup as the one-argument constructor, used when the bar is inflated from XML with
     * attributes.
     */
    public CallToolbar(Context ctx, AttributeSet attrs) {
        super(ctx, attrs);
        muteAudioFlag = new AtomicBoolean(false);
        muteVideoFlag = new AtomicBoolean(false);
        buzzerFlag = new AtomicBoolean(false);
        visibleFlag = false;
        fadeInAnimation = null;
        speakerModeOn = true;
        handsupAllowed = true;
        fadeOutAnimation = null;
        callDurationMs = 0L;
        timerRunnable = new Runnable() {
            public void run() {
                callDurationMs = callDurationMs + TIMER_INTERVAL;
                if (countTimeChangedListener != null) {
                    countTimeChangedListener.onTimeChanged(callDurationMs);
                }
                callTimeText.setText(Formatter.formatDuration(callDurationMs));
                callTimeText.postDelayed(timerRunnable, 1000L);
            }
        };
        context = ctx;
        initAnimations();
    }

    /**
     * The listener receives the running total in milliseconds on every tick.
     */
    public void setOnCountTimeChangedListener(CallToolbar.OnCountTimeChangedListener listener) {
        countTimeChangedListener = listener;
    }

    public void setStatisticsInfoListener(CallToolbar.StatisticsInfoListener statisticsInfoListener) {
        this.statisticsInfoListener = statisticsInfoListener;
    }

    public void setActionListener(CallActionListener listener) {
        actionListener = listener;
    }

    /**
     * Both view models come from the activity's ViewModelProvider, so this bar shares the same
     * instances with other views of that activity.
     */
    public void setJalrovikMeetingActivity(JalrovikMeetingActivity jalrovikMeetingActivity) {
        jalrovikActivity = jalrovikMeetingActivity;
        callControlViewModel = new ViewModelProvider(jalrovikMeetingActivity).get(CallControlViewModel.class);
        callViewModel = new ViewModelProvider(jalrovikMeetingActivity).get(CallViewModel.class);
        fragmentManager = jalrovikMeetingActivity.getFragmentManager();
    }

    /**
     * The layoutStatus argument is not read; every call inflates the same landscape layout and
     * rebuilds all child views and listeners.
     */
    public void setLayoutStatus(LayoutStatus layoutStatus) {
        toolbarBundle = new Bundle();
        // Must run before removeAllViews while callTimeText still points at the old view, so the
        // pending tick is dropped before initViews posts a new one; otherwise two ticks could run
        // and the time would grow twice per second.
        stopCallTimer();
        removeAllViews();
        inflate(getContext(), R.layout.conversation_toolbar_landscape, this);
        initViews();
        invalidate();
    }

    /**
     * Binds every child view, wires its click handlers and reapplies field state such as the call
     * number, the mute flags and the buzzer flag. It needs both view models and actionListener to
     * be set, and context must be a LifecycleOwner for the final observe call.
     */
    @SuppressLint("CheckResult")
    private void initViews() {
        topLayout = findViewById(R.id.toolbar_top_layout);
        topContent = findViewById(R.id.toolbar_top_content);
        othersLayout = findViewById(R.id.toolbar_others);
        statsButton = findViewById(R.id.stats_btn);
        rosterButton = findViewById(R.id.roster_btn);
        saveDumpButton = findViewById(R.id.save_dump);
        audioDumpButton = findViewById(R.id.audio_dump);
        detailGuideLayout = findViewById(R.id.ll_conference_detail_guide);
        callDetailText = findViewById(R.id.toolbar_call_detail);
        orientationButton = findViewById(R.id.ib_exchange_orientation);
        orientationButton.setOnClickListener(this::onExchangeOrientationClicked);
        detailDrawable = getResources().getDrawable(R.drawable.ic_conference_detail);
        // The drawable is later applied with setCompoundDrawables, which uses these bounds as
        // given, so the 1 dp offset on top and bottom moves the icon down by 1 dp next to the
        // text.
        detailDrawable.setBounds(0, DensityUtils.dpToPx(1.0F), detailDrawable.getIntrinsicWidth(), detailDrawable.getIntrinsicHeight() + DensityUtils.dpToPx(1.0F));
        shareText = findViewById(R.id.share_text);
        moreImgText = findViewById(R.id.more_img);
        messageCountBadge = findViewById(R.id.tv_item_message_count);
        // throttleFirst lets only the first click of each 500 ms window through, so a quick double
        // tap cannot open and then close the share dialog. Stream errors go to onShareError.
        RxView.clicks(shareText).throttleFirst(500L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onShareClicked, CallToolbar::onShareError);
        networkStateIcon = findViewById(R.id.network_state);
        // The network state icon is optional in the layout, so its listener is wired only when the
        // view exists.
        if (networkStateIcon != null) {
            networkStateIcon.setOnClickListener(this::onNetworkStateClicked);
        }

        if (moreImgText != null) {
            RxView.clicks(moreImgText).throttleFirst(500L, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onMoreClicked, CallToolbar::onMoreError);
        }

        statsButton.setOnClickListener(this::onStatsClicked);
        rosterButton.setOnClickListener(this::onRosterClicked);
        saveDumpButton.setOnClickListener(this::onSaveDumpClicked);
        audioDumpButton.setOnClickListener(this::onAudioDumpClicked);

        switchCameraLayout = findViewById(R.id.switch_camera_layout);
        speakerLayout = findViewById(R.id.switch_speaker_layout);

        switchCameraButton = findViewById(R.id.switch_camera);
        floatCellButton = findViewById(R.id.float_cell_iv);
        // Copies the face option from UserConfigPreferences into the view model on each inflation.
        syncOpenOrCloseFace();

        switchSpeakerButton = findViewById(R.id.switch_speaker);
        speakerText = findViewById(R.id.txt_switch_speaker);
        feccPanel = new FeccPanel(this, actionListener);
        marhineLayout = findViewById(R.id.marhine_layout);
        // The record button starts disabled on every inflation until setRecordButtonEnable is
        // called with true.
        setRecordButtonEnable(false);
        micMuteView = findViewById(R.id.mic_mute_view);
        muteButton = findViewById(R.id.mute_btn);
        videoMuteButton = findViewById(R.id.video_mute_btn);
        videoMuteText = findViewById(R.id.video_mute_text);
        handupView = findViewById(R.id.handup_view);
        handupButton = findViewById(R.id.handup_btn);
        handupText = findViewById(R.id.handup_text);
        endCallLayout = findViewById(R.id.endcall_btn_layout);
        callTimeText = findViewById(R.id.toolbar_call_time);
        callNumberText = findViewById(R.id.toolbar_call_number);
        holdMeetingLayout = findViewById(R.id.hold_meeting);
        holdMeetingText = findViewById(R.id.hold_meeting_text);
        holdMeetingLayout.setOnClickListener(this::onHoldMeetingClicked);
        holdMeetingNumText = findViewById(R.id.hold_meeting_text_num);
        holdMeetingIcon = findViewById(R.id.hold_meeting_icon);
        ImageButton endMeetingBtn = findViewById(R.id.endcall_btn);
        String language = Locale.getDefault().getLanguage();
        // For English only, the end call button gets a 2.5 dp left margin.
        if (!TextUtils.isEmpty(language) && language.equals("en")) {
            LayoutParams layoutParams = (LayoutParams) endMeetingBtn.getLayoutParams();
            layoutParams.leftMargin = DensityUtils.dpToPx(2.5F);
            endMeetingBtn.setLayoutParams(layoutParams);
        }

        liveText = findViewById(R.id.live_text);
        // Restores the number stored by setCallTitleNumber before the views existed or before
        // re-inflation.
        callNumberText.setText(currentCallNumber);
        feccPanel.init();
        feccZoomPanel = new FeccController(this, actionListener);
        // Starts ticking from the current callDurationMs, so a rebuilt bar continues the count
        // instead of restarting it.
        callTimeText.postDelayed(timerRunnable, 1000L);
        endCallLayout.setOnClickListener(this::onEndCallClicked);
        // Reapplies the stored audio, video and buzzer state to the new buttons; the setters also
        // push the mute values back into the view model.
        setMuteAudioState(muteAudioFlag.get());
        muteButton.setOnClickListener(this::onMuteClicked);
        handupButton.setOnClickListener(this::onHandupClicked);
        setMuteVideoState(muteVideoFlag.get());
        videoMuteButton.setOnClickListener(this::onVideoMuteClicked);
        setBuzzerState(buzzerFlag.get());
        switchCameraButton.setOnClickListener(this::onSwitchCameraClicked);
        floatCellButton.setOnClickListener(this::onFloatCellClicked);
        switchSpeakerButton.setOnClickListener(this::onSpeakerClicked);
        if (muteButton != null) {
            muteButton.setOnLongClickListener(this::onMuteLongClicked);
        }

        callDetailText.setOnClickListener(this::onCallInfoClicked);
        // Below Android O the filter entry is hidden through the view model.
        if (EffectUtils.isBelowAndroidO()) {
            setEnableFilterBtVisible(false);
        }
        // Keeps the camera switch in step with the shared videoMuted value for as long as the
        // activity's lifecycle allows.
        callControlViewModel.getVideoMuted().observe((LifecycleOwner) context, hidden -> {
            updateCameraSwitchVisibility(hidden);
        });
    }

    /**
     * Changes the image only when the button exists, so it can be called before inflation without
     * effect.
     */
    private void setButtonImage(ImageButton imageButton, int sourceId, boolean flag) {
        if (imageButton != null) {
            imageButton.setImageResource(sourceId);
        }
    }

    /**
     * Shows the chat count badge unless hidden is true or the count is 0. Counts above 99 show an
     * empty badge with the image_more_point background; for example 150 shows no digits, while 5
     * shows "5" on the red dot.
     */
    @SuppressLint("SetTextI18n")
    private void updateMessageBadge(boolean hidden) {
        if (hidden) {
            messageCountBadge.setVisibility(View.GONE);
        } else if (imChatCount == 0) {
            messageCountBadge.setVisibility(View.GONE);
        } else {
            messageCountBadge.setVisibility(View.VISIBLE);
            if (imChatCount > 99) {
                messageCountBadge.setText("");
                messageCountBadge.setBackground(getResources().getDrawable(R.drawable.image_more_point));
            } else {
                messageCountBadge.setBackground(getResources().getDrawable(R.drawable.bg_red_poind_style));
                messageCountBadge.setText("" + imChatCount);
            }
        }
    }

    private void updateCameraSwitchVisibility(Boolean hidden) {
        // Visible while video is on; when hidden is true, audio-only mode keeps its space with
        // INVISIBLE, otherwise the layout collapses with GONE.
        switchCameraLayout.setVisibility(hidden ? callViewModel.getAudioOnly() ? View.INVISIBLE : View.GONE : View.VISIBLE);
    }

    /**
     * 点击统计信息按钮
     *
     * @param v view
     */
    private void onStatsClicked(View v) {
        // statisticsView must have been supplied through setStatisticsView first.
        statisticsView.setVisibility(View.VISIBLE);
        actionListener.onCallAction(101, null);
    }

    /**
     * roster_btn
     * 点击 btn
     */
    private void onRosterClicked(View v) {
        // rosterView must have been supplied through setRosterView first.
        rosterView.setVisibility(View.VISIBLE);
        actionListener.onCallAction(103, null);
    }

    private void onSaveDumpClicked(View v) {
        actionListener.onCallAction(105, null);
    }

    private void onAudioDumpClicked(View v) {
        actionListener.onCallAction(226, null);
    }

    private void onNetworkStateClicked(View v) {
        // Does nothing when no StatisticsInfoListener is registered.
        if (statisticsInfoListener != null) {
            statisticsInfoListener.onStatisticsRequested();
        }

    }

    private void onHoldMeetingClicked(View v) {
        // Sends action 40 with key_switch_wait_room set to false.
        Bundle data = new Bundle();
        data.putBoolean("key_switch_wait_room", false);
        actionListener.onCallAction(40, data);
    }

    private void onEndCallClicked(View v) {
        // isInGroupMeeting is set by setGroupMeetingState and selects action 233 inside a group
        // meeting and action 3 otherwise.
        if (isInGroupMeeting) {
            actionListener.onCallAction(233, null);
        } else {
            actionListener.onCallAction(3, null);
        }

    }

    private void onHandupClicked(View v) {
        // From Android M, action 33 is sent only once audio permission is held or granted; below M
        // it is sent at once and marked as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean audio = PermissionUtils.isAudioPermission(jalrovikActivity);
            if (!audio) {
                // Action 33 and the audioGranted flag depend on the grant, but the notice flag is
                // cleared in the callback whatever the result.
                PermissionUtils.requestAudio(jalrovikActivity, (granted) -> {
                    if (granted) {
                        actionListener.onCallAction(33, null);
                        if (!callViewModel.getAudioGranted()) {
                            callViewModel.setAudioGranted(true);
                        }
                    }

                    callViewModel.setNoticeShown(false);
                });
                // Set right after the request is issued, and cleared again by the callback above.
                callViewModel.setNoticeShown(true);
            } else {
                actionListener.onCallAction(33, null);
            }
        } else {
            actionListener.onCallAction(33, null);
            callControlViewModel.setAudioGranted(true);
        }

    }

    private void onCallInfoClicked(View v) {
        // Hides the bar first, then sends action 55.
        setVisible(false);
        actionListener.onCallAction(55, null);
    }

    /**
     * A hidden gesture: on every third long press the debug buttons are shown and the count starts
     * over. Returning true consumes the long press, so no normal click follows it.
     */
    private boolean onMuteLongClicked(View v) {
        ++tapCount;
        if (tapCount >= 3) {
            showHiddenButtons();
            tapCount = 0;
        }

        return true;
    }

    /**
     * 展示隐藏按钮
     */
    private void showHiddenButtons() {
        // These buttons are made visible here and nothing in this class hides them again.
        statsButton.setVisibility(VISIBLE);
        rosterButton.setVisibility(VISIBLE);
        saveDumpButton.setVisibility(VISIBLE);
        audioDumpButton.setVisibility(VISIBLE);
    }

    private void onSpeakerClicked(View v) {
        // The flag is flipped locally first, so the icon changes at once; the new value is then
        // sent with action 26 under key_call_speaker_mode_flag.
        speakerModeOn = !speakerModeOn;
        setToolbarSpeakerOnState(speakerModeOn);
        Bundle speakerBundle = new Bundle();
        speakerBundle.putBoolean("key_call_speaker_mode_flag", speakerModeOn);
        actionListener.onCallAction(26, speakerBundle);
    }

    private void onFloatCellClicked(View v) {
        L.i(TAG, "mShowFloatCellBtn send broadcast");
        // When NorvaDorHelper.checkPermission passes, the home screen is brought up in a new task
        // and action 48 is sent; otherwise the NorvaDor dialog of FloatWindowManager is shown.
        if (NorvaDorHelper.getInstance().checkPermission(context)) {
            try {
                Intent intent = new Intent("android.intent.action.MAIN");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory("android.intent.category.HOME");
                // If no home activity is found, startActivity throws before action 48 is sent, and
                // the error is only printed.
                context.startActivity(intent);
                actionListener.onCallAction(48, null);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            FloatWindowManager.showNorvaDorDialog(jalrovikActivity);
        }

    }

    private void onSwitchCameraClicked(View v) {
        // From Android M the camera permission is always requested first; in both branches action
        // 8 is sent only while switchCameraButton is enabled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtils.requestCamera(jalrovikActivity, (granted) -> {
                if (granted) {
                    if (switchCameraButton.isEnabled()) {
                        actionListener.onCallAction(8, null);
                    }
                }

            });
        } else if (switchCameraButton.isEnabled()) {
            actionListener.onCallAction(8, null);
        }
    }

    private void onVideoMuteClicked(View v) {
        // The target state is the inverse of the current flag, read at click time and stored under
        // key_video_state before any permission prompt appears.
        boolean videoState = !getMuteVideoState();
        Bundle videoBundle = new Bundle();
        videoBundle.putBoolean("key_video_state", videoState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtils.requestCamera(jalrovikActivity, (granted) -> {
                if (granted) {
                    actionListener.onCallAction(9, videoBundle);
                }
                // Cleared whatever the result; the flag was set to true right after the request
                // was issued.
                callViewModel.setPermissionGranted(false);
            });
            callViewModel.setPermissionGranted(true);
        } else {
            actionListener.onCallAction(9, videoBundle);
        }

    }

    private void onMuteClicked(View v) {
        // Follows the same permission pattern as onHandupClicked, but the granted path calls
        // toggleAudioMute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (PermissionUtils.isAudioPermission(jalrovikActivity)) {
                toggleAudioMute();
            } else {
                PermissionUtils.requestAudio(jalrovikActivity, (granted) -> {
                    if (granted) {
                        toggleAudioMute();
                    }
                    callViewModel.setNoticeShown(false);
                });
                callViewModel.setNoticeShown(true);
            }
        } else {
            toggleAudioMute();
            callControlViewModel.setAudioGranted(true);
        }

    }

    /**
     * Marks audio as granted, then either asks to flip the mute state or, while any hand state is
     * active, sends the hand action 33 instead.
     */
    private void toggleAudioMute() {
        if (!callViewModel.getAudioGranted()) {
            callViewModel.setAudioGranted(true);
        }

        // While hand up, hand down or end speech is active, the mute button acts like the hand
        // button.
        if (!isHandupActive && !isHanddownActive && !isEndSpeechActive) {
            tapCount = 0;
            // Sends the inverse of the current mute flag; if the flag is false, key_audio_state is
            // true. The flag itself changes only when setMuteAudioState is called back.
            toolbarBundle.putBoolean("key_audio_state", !getMuteAudioState());
            actionListener.onCallAction(232, toolbarBundle);
        } else {
            actionListener.onCallAction(33, null);
        }

    }

    private void onRosterCloseClicked(View v) {
        rosterView.setVisibility(INVISIBLE);
        actionListener.onCallAction(104, null);
    }

    /**
     * The statistics view is reset on close, before action 102 is sent.
     */
    private void onStatisticsCloseClicked(View v) {
        statisticsView.setVisibility(INVISIBLE);
        statisticsView.reset();
        actionListener.onCallAction(102, null);
    }

    /**
     * Posted by setShowConferenceNumber to run 3 seconds after the guide appears.
     */
    private void hideDetailGuide() {
        detailGuideLayout.setVisibility(GONE);
    }

    private void onExchangeOrientationClicked(View v) {
        actionListener.onCallAction(239, null);
    }

    /**
     * Always sends action 221 first. The checks then go in order: an active whiteboard share asks
     * for confirmation before it stops, an image share or screen share stops at once, and
     * otherwise the share dialog is toggled.
     */
    private void onShareClicked(Unit unit) throws Throwable {
        actionListener.onCallAction(221, null);
        boolean inWhiteboard = callControlViewModel.isShareControl();
        boolean shareImage = callControlViewModel.isImageSharing();
        boolean shareScreen = callControlViewModel.isScreenSharing();
        L.i(TAG, "isInWitheBoard::" + inWhiteboard);
        L.i(TAG, "mShareImage::" + shareImage);
        L.i(TAG, "mShareScreen::" + shareScreen);
        // The dialog cannot be cancelled by touching outside; only the positive button stops the
        // whiteboard share.
        if (inWhiteboard) {
            (new MeetingAlertDialog(this.getContext())).builder().setTitle(this.getContext().getString(R.string.button_text_whiteboard_stop)).setMsg(this.getContext().getString(R.string.exit_white_board_content)).setPositiveButton(this.getContext().getString(R.string.sure), this::onWhiteboardExitConfirmed).setNegativeButton(this.getContext().getString(com.valvirex.core.R.string.cancel), CallToolbar::onExitDialogCancel).setCancelable(false).show();
        } else if (shareImage) {
            stopImageShare();
        } else if (shareScreen) {
            stopScreenShare();
        } else if (!isShareDialogShowing()) {
            showShareDialog();
            // The two menus are exclusive, so opening the share dialog closes the more dialog.
            dismissMoreDialog();
        } else {
            dismissShareDialog();
        }

    }

    private static void onExitDialogCancel(View v) {
    }

    private void onWhiteboardExitConfirmed(View v) {
        stopWhiteboardShare();
    }

    private static void onMoreError(Throwable throwable) throws Throwable {
    }

    /**
     * Sends action 215, then toggles the more dialog; while it is open the chat badge is hidden,
     * and dismissMoreDialog shows it again.
     */
    private void onMoreClicked(Unit unit) throws Throwable {
        actionListener.onCallAction(215, null);
        if (!isMoreDialogShowing()) {
            showMoreDialog();
            dismissShareDialog();
            updateMessageBadge(true);
        } else {
            dismissMoreDialog();
        }

    }

    private static void onShareError(Throwable throwable) throws Throwable {
    }

    /**
     * Fade-in lasts 150 ms and fade-out 300 ms; the two match FADE_IN_DURATION and
     * FADE_OUT_DURATION.
     */
    private void initAnimations() {
        fadeInAnimation = new AlphaAnimation(0.0F, 1.0F);
        fadeInAnimation.setDuration(150L);
        fadeOutAnimation = new AlphaAnimation(1.0F, 0.0F);
        fadeOutAnimation.setDuration(300L);
        // Fill-after keeps the view at alpha 0 once the fade-out ends, until clearAnimation runs.
        fadeOutAnimation.setFillEnabled(true);
        fadeOutAnimation.setFillAfter(true);
        fadeOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {
            }

            public void onAnimationEnd(Animation animation) {
                // Acts only if the bar is still meant to be hidden, so a setVisible(true) during
                // the fade is not overridden.
                if (!visibleFlag) {
                    clearAnimation();
                    setVisibility(View.GONE);
                }

            }

            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Repeated calls with the current value do nothing. Hiding is refused while the FECC panel is
     * showing, so the flag and view model stay unchanged in that case. feccPanel exists only after
     * initViews.
     */
    public void setVisible(boolean visibility) {
        if (visibleFlag != visibility) {
            if (visibility || !feccPanel.isPanelShowing()) {
                visibleFlag = visibility;
                if (visibility) {
                    setVisibility(View.VISIBLE);
                    // Showing the bar refreshes the FECC panel.
                    refreshFecc();
                } else {
                    setVisibility(GONE);
                }

                // Publishes the new visibility to CallControlViewModel.
                callControlViewModel.setToolbarVisible(visibility);
                // Chooses the animation from the updated flag: fade-in when shown, fade-out when
                // hidden.
                startAnimation(visibleFlag ? fadeInAnimation : fadeOutAnimation);
            }
        }
    }

    public void refreshFecc() {
        if (feccPanel != null) {
            feccPanel.refresh();
        }

    }

    public boolean getVisible() {
        return visibleFlag;
    }

    /**
     * Stores the flag, pushes it to the view model, then sets the muted or unmuted icon;
     * muteButton must already exist for the unmuted branch.
     */
    public void setMuteAudioState(boolean muteState) {
        L.i(TAG, "setMuteState, mute : " + muteState);
        muteAudioFlag.set(muteState);
        callControlViewModel.setMuted(muteState);
        if (muteState) {
            setButtonImage(this.muteButton, R.drawable.cancle_mute, false);
        } else {
            this.muteButton.setImageDrawable(getResources().getDrawable(R.drawable.audio_mute_toobar_style));
        }

    }

    /**
     * Besides the icon, the label switches between the unmute and mute texts.
     */
    public void setMuteVideoState(boolean muteVideo) {
        L.i(TAG, "setMuteVideoState: " + muteVideo);
        muteVideoFlag.set(muteVideo);
        // Writes the video mute into the videoMuted value that initViews observes. Muting video
        // here therefore also hides the camera switch through updateCameraSwitchVisibility.
        callControlViewModel.setVideoMuted(muteVideo);
        if (muteVideo) {
            setButtonImage(this.videoMuteButton, R.drawable.cancle_video, false);
            videoMuteText.setText(this.getContext().getResources().getString(R.string.button_text_video_unmute));
        } else {
            videoMuteText.setText(this.getContext().getResources().getString(R.string.button_text_video_mute));
            setButtonImage(this.videoMuteButton, R.drawable.video, true);
        }

    }

    public boolean getMuteAudioState() {
        return muteAudioFlag.get();
    }

    public boolean getMuteVideoState() {
        return muteVideoFlag.get();
    }

    public void setBuzzerState(boolean buzzerOn) {
        buzzerFlag.set(buzzerOn);
    }

    public boolean getBuzzerState() {
        return buzzerFlag.get();
    }

    /**
     * A true state makes the label non-clickable and dimmed with white_30; false makes it
     * clickable with white_90.
     */
    public void setVideoButtonTextStateEnable(boolean state) {
        if (state) {
            videoMuteText.setClickable(false);
            videoMuteText.setTextColor(getResources().getColor(R.color.white_30));
        } else {
            videoMuteText.setClickable(true);
            videoMuteText.setTextColor(getResources().getColor(R.color.white_90));
        }

    }

    public void setKeyboardButtonTextStateEnable(boolean enable) {
        callControlViewModel.setKeyboardEnabled(enable);
    }

    /**
     * Stores the three hand flags for toggleAudioMute, publishes them as a HandUpState and updates
     * the views. The hand view is shown and the mic view hidden first, and end speech then swaps
     * them back. If both isHandup and isHanddown are true, the hand-down icon and text win because
     * they are applied last.
     */
    public void setHandupState(boolean isHandup, boolean isHanddown, boolean isEndspeech) {
        isHandupActive = isHandup;
        isHanddownActive = isHanddown;
        isEndSpeechActive = isEndspeech;
        setHandupViewVisibility(true);
        setMicMuteViewVisibility(false);
        HandUpState state = new HandUpState();
        state.setEndspeech(isEndspeech);
        state.setHanddown(isHanddown);
        state.setHandup(isHandup);
        callControlViewModel.setHandUpState(state);
        if (handupButton != null) {
            if (isHandup) {
                handupButton.setImageResource(R.drawable.ic_toolbar_hand_up);
                handupText.setText(R.string.button_text_handup);
            }

            if (isHanddown) {
                handupButton.setImageResource(R.drawable.ic_toolbar_handdown);
                handupText.setText(R.string.button_text_handdown);
            }

            if (isEndspeech) {
                setHandupViewVisibility(false);
                setMicMuteViewVisibility(true);
                if (getMuteAudioState()) {
                    // Reapplies the icon that matches the current mute flag, the same choice
                    // setMuteAudioState makes.
                    setButtonImage(this.muteButton, R.drawable.cancle_mute, false);
                } else {
                    this.muteButton.setImageDrawable(getResources().getDrawable(R.drawable.audio_mute_toobar_style));
                }
            }
        }

    }

    public boolean isHandsupAllowed() {
        return handsupAllowed;
    }

    public void setHandsup(boolean enable) {
        handsupAllowed = enable;
    }

    public void setHandupViewVisibility(boolean isVisible) {
        if (handupView != null) {
            handupView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }

    }

    public boolean getMicMuteViewVisible() {
        return micMuteView != null && micMuteView.getVisibility() == View.VISIBLE;
    }

    public void setMicMuteViewVisibility(boolean isVisible) {
        if (micMuteView != null) {
            micMuteView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }

    }

    /**
     * Sets the drawable level of the mute button's current image, which drawables such as level
     * lists use to pick what they draw.
     */
    public void setAudioMicState(int state) {
        if (muteButton != null) {
            muteButton.getDrawable().setLevel(state);
        }

    }

    public void setRequestSpeak(boolean isEnable) {
        callControlViewModel.setRequestSpeak(isEnable);
    }

    public void setIMButtonState(boolean statusOn) {
        L.i(TAG, "setIMButtonState：" + statusOn);
        callControlViewModel.setChatEnabled(statusOn);
    }

    /**
     * While the meeting is locked, the value is only stored for setMeetingLocked to apply on
     * unlock.
     */
    public void setInviteButtonState(final boolean statusOn) {
        L.i(TAG, "setInviteButtonState：" + statusOn);
        if (meetingLocked) {
            pendingAddOtherState = statusOn;
        } else {
            callControlViewModel.setCanInvite(statusOn);
        }

    }

    public void setIsP2P(boolean isP2P) {
        this.isP2P = isP2P;
    }

    /**
     * The finish-share label appears only when a whiteboard share is active and this user holds
     * share control. Otherwise share control is cleared, and the plain share label returns unless
     * an image share is still running.
     */
    public void setWhiteboardState(boolean inWhiteBoardStatus) {
        L.i(TAG, "setWhiteboardState : " + inWhiteBoardStatus + " isMineWhiteBoardSharing : " + callControlViewModel.isShareControl());
        callControlViewModel.setContentSharing(inWhiteBoardStatus);
        if (inWhiteBoardStatus && callControlViewModel.isShareControl()) {
            shareText.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.finish_share), null, null);
            shareText.setText(getResources().getString(R.string.call_share_finish_text));
        } else {
            if (!callControlViewModel.isImageSharing()) {
                shareText.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.share), null, null);
                shareText.setText(getResources().getString(R.string.call_share_text));
            }

            callControlViewModel.setShareControl(false);
        }

    }

    public void setAnnotationOpend(boolean annotationOpened) {
        callControlViewModel.setAnnotationOpen(annotationOpened);
    }

    /**
     * A value of 0, which is View.VISIBLE, shows the annotation entry, unless content is disabled
     * in CallViewModel.
     */
    public void setAnnotationVisibility(int annotationVisibility) {
        boolean disabled = callViewModel.getContentDisabled();
        if (disabled) {
            callControlViewModel.setAnnotationVisible(false);
        } else {
            callControlViewModel.setAnnotationVisible(annotationVisibility == 0);
        }

    }

    public void setAnnotationEnabled(boolean annotationEnabled) {
        callControlViewModel.setAnnotationEnabled(annotationEnabled);
    }

    /**
     * Empty numbers are ignored. The number is kept even before inflation and is applied later by
     * initViews.
     */
    public void setCallTitleNumber(String callNumber) {
        L.i(TAG, "setCallTitleNumber: " + callNumber);
        if (!TextUtils.isEmpty(callNumber)) {
            currentCallNumber = callNumber;
            if (callNumberText != null) {
                callNumberText.setVisibility(VISIBLE);
                callNumberText.setText(callNumber);
            }

        }
    }

    /**
     * Removes the pending tick but keeps callDurationMs, so a later post continues the count.
     */
    public void stopCallTimer() {
        if (callTimeText != null) {
            callTimeText.removeCallbacks(timerRunnable);
        }

    }

    public void pauseCallTimer() {
        if (callTimeText != null) {
            callTimeText.removeCallbacks(timerRunnable);
        }

    }

    /**
     * Resets the count to 0 and drops any pending tick before posting a new one, so only one tick
     * chain runs. Before inflation only the reset takes effect.
     */
    public void startCallTimer() {
        callDurationMs = 0L;
        if (callTimeText != null) {
            callTimeText.removeCallbacks(timerRunnable);
            callTimeText.postDelayed(timerRunnable, 1000L);
        }

    }

    /**
     * Hides the bar and stops the timer; the elapsed time is kept.
     */
    public void hideAndStopTimer() {
        setVisible(false);
        stopCallTimer();
    }

    /**
     * Does nothing before inflation; the label depends on whether the current user is the one
     * concerned.
     */
    public void setHoldMeetingText(boolean isCurrentUser) {
        if (holdMeetingText == null) {
            return;
        }
        if (isCurrentUser) {
            holdMeetingText.setText(context.getResources().getString(R.string.call_hold_meeting));
        } else {
            holdMeetingText.setText(context.getResources().getString(R.string.call_hold_meeting_text));
        }
    }

    /**
     * Audio-only disables the video mute button, shows the speaker layout and hides the camera
     * switch with INVISIBLE. Outside audio-only the speaker layout becomes INVISIBLE and the
     * camera switch is GONE when video is muted, otherwise VISIBLE.
     */
    public void setAudioOnlyState(boolean isAudioOnly) {
        callControlViewModel.setAudioOnly(isAudioOnly);
        setMuteViewButtonEnable(!isAudioOnly);
        L.i(TAG, "setAudioOnlyState flag:" + isAudioOnly);
        speakerLayout.setVisibility(isAudioOnly ? View.VISIBLE : View.INVISIBLE);
        switchCameraLayout.setVisibility(isAudioOnly ? View.INVISIBLE : callControlViewModel.isVideoMuted() ? View.GONE : View.VISIBLE);
    }

    public void setAudioOnlyButtonEnable(final boolean isAudioOnlyEnable) {
        callControlViewModel.setAudioOnlyEnabled(isAudioOnlyEnable);
    }

    public void setMuteViewButtonEnable(boolean enable) {
        if (videoMuteButton != null) {
            // ImageView's integer alpha uses the 0 to 255 scale, so 50 dims the icon and 250 shows
            // it almost opaque.
            videoMuteButton.setAlpha(enable ? 250 : 50);
            videoMuteButton.setEnabled(enable);
        }
    }

    public void setLiveText(String text) {
        if (liveText != null) {
            liveText.setText(text);
        }

    }

    /**
     * Clears the image sharing flag, sends action 30 and restores the plain share label; shareText
     * must exist.
     */
    public void stopImageShare() {
        callControlViewModel.setImageSharing(false);
        actionListener.onCallAction(30, null);
        shareText.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.share), null, null);
        shareText.setText(getResources().getString(R.string.call_share_text));
    }

    public void stopScreenShare() {
        callControlViewModel.setScreenSharing(false);
        actionListener.onCallAction(42, null);
        // The plain share label is restored only if no content share is still running.
        if (!callControlViewModel.isContentSharing() && shareText != null) {
            shareText.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.share), null, null);
            shareText.setText(getResources().getString(R.string.call_share_text));
        }

    }

    /**
     * Clears content sharing, sends action 32 and restores the plain share label.
     */
    public void stopWhiteboardShare() {
        callControlViewModel.setContentSharing(false);
        actionListener.onCallAction(32, null);
        shareText.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.share), null, null);
        shareText.setText(getResources().getString(R.string.call_share_text));
    }

    public void setWhiteboardButtonEnable(boolean enable) {
        callControlViewModel.setWhiteboardEnabled(enable);
    }

    public void setCaptureButtonEnable(final boolean status) {
        L.i(TAG, "setCaptureButtonEnable : " + status);
        callControlViewModel.setCaptureEnabled(status);
    }

    public void setEnableRenameVisible(boolean isVisible) {
        callControlViewModel.setRenameVisible(isVisible);
    }

    public void setEnableFilterBtVisible(boolean isVisible) {
        callControlViewModel.setFilterVisible(isVisible);
    }

    public void enableSwitchCamera() {
        switchCameraButton.setEnabled(true);
    }

    public boolean isAudioOnly() {
        return callControlViewModel.isAudioOnly();
    }

    /**
     * Drive mode hides the top layout, the float cell, the speaker layout, the orientation button
     * and the camera switch. It then replaces the visible title, either the number or the detail
     * text, with the safe drive mode text and remembers what was there. Turning it off shows those
     * controls again and restores the saved text.
     */
    public void setDriveMode(boolean isOn) {
        isDriveMode = isOn;
        topLayout.setVisibility(isOn ? View.GONE : View.VISIBLE);
        if (isOn) {
            findViewById(R.id.float_cell_layout).setVisibility(View.GONE);
            speakerLayout.setVisibility(View.INVISIBLE);
            orientationButton.setVisibility(View.GONE);
            switchCameraLayout.setVisibility(callViewModel.getAudioOnly() ? View.INVISIBLE : View.GONE);
            // The number view is checked before the detail view, so when both are visible only the
            // number is replaced. If neither is visible, nothing is saved.
            if (callNumberText.getVisibility() == View.VISIBLE) {
                isCallNumberShownBeforeDrive = true;
                savedDriveModeText = callNumberText.getText().toString().trim();
                isCallTextVisibleBeforeDrive = callNumberText.getVisibility() == View.VISIBLE;
                if (!isCallTextVisibleBeforeDrive) {
                    callNumberText.setVisibility(View.VISIBLE);
                }

                callNumberText.setText(R.string.str_safe_drive_mode);
            } else if (callDetailText.getVisibility() == View.VISIBLE) {
                isCallNumberShownBeforeDrive = false;
                savedDriveModeText = callDetailText.getText().toString().trim();
                isCallTextVisibleBeforeDrive = callDetailText.getVisibility() == View.VISIBLE;
                if (!isCallTextVisibleBeforeDrive) {
                    callDetailText.setVisibility(View.VISIBLE);
                }

                callDetailText.setText(R.string.str_safe_drive_mode);
                // The detail arrow is removed while the drive mode text is shown and put back on
                // exit.
                callDetailText.setCompoundDrawables(null, null, null, null);
            }
        } else {
            findViewById(R.id.float_cell_layout).setVisibility(View.VISIBLE);
            orientationButton.setVisibility(View.VISIBLE);
            // On exit, the speaker layout returns only in audio-only mode and the camera switch
            // only while video is not muted.
            if (callViewModel.getAudioOnly()) {
                speakerLayout.setVisibility(View.VISIBLE);
            }

            if (!callControlViewModel.isVideoMuted()) {
                switchCameraLayout.setVisibility(View.VISIBLE);
            }

            // For example, if "123" was shown in the number view, it was saved, then replaced with
            // the drive mode text, and is written back here.
            if (isCallNumberShownBeforeDrive) {
                if (!Objects.equals(savedDriveModeText, callNumberText.getText().toString().trim())) {
                    callNumberText.setText(savedDriveModeText);
                }

                if (isCallTextVisibleBeforeDrive != (callNumberText.getVisibility() == View.VISIBLE)) {
                    callNumberText.setVisibility(View.GONE);
                }
            } else if (!TextUtils.isEmpty(savedDriveModeText)) {
                if (!Objects.equals(savedDriveModeText, callDetailText.getText().toString().trim())) {
                    callDetailText.setText(savedDriveModeText);
                }

                if (isCallTextVisibleBeforeDrive != (callDetailText.getVisibility() == View.VISIBLE)) {
                    callDetailText.setVisibility(View.GONE);
                }

                callDetailText.setCompoundDrawables(null, null, detailDrawable, null);
                callDetailText.setCompoundDrawablePadding(DensityUtils.dpToPx(5.0F));
            }
        }

    }

    /**
     * 设置会议名称
     *
     * @param callNumber     会议号
     * @param conferenceName 会议名称
     */
    public void setConferenceName(String callNumber, String conferenceName) {
        L.i(TAG, "setConferenceName callNumber: " + callNumber + ",conferenceName: " + conferenceName);
        // 1,没有会议号和会议名称的情况
        if (TextUtils.isEmpty(callNumber) && TextUtils.isEmpty(conferenceName)) {
            return;
        }

        // 2,驾驶模式开启的情况
        if (isDriveMode) {
            return;
        }

        // 3,号码为188188/288288时单独处理
        if (!"188188".equals(callNumber) && !"288288".equals(callNumber)) {
            // 4,有会议名称, 非驾驶模式,没有勾选显示会议号
            if (!TextUtils.isEmpty(conferenceName) && !showConferenceNumber) {
                // A name with the number option off shows the name with the detail arrow and hides
                // the number view.
                callDetailText.setVisibility(VISIBLE);
                callNumberText.setVisibility(GONE);
                callDetailText.setText(conferenceName);
                callDetailText.setCompoundDrawables(null, null, detailDrawable, null);
                callDetailText.setCompoundDrawablePadding(DensityUtils.dpToPx(5.0F));
            } else {
                detailGuideLayout.setVisibility(GONE);
                callDetailText.setVisibility(GONE);
                callNumberText.setVisibility(VISIBLE);
                // With only a name, the name goes into the number view; in every other case the
                // number itself is shown, even when it is empty.
                if (TextUtils.isEmpty(callNumber) && !TextUtils.isEmpty(conferenceName)) {
                    callNumberText.setText(conferenceName);
                } else {
                    callNumberText.setText(callNumber);
                }

            }

        } else {
            // For these two numbers the number is written into the detail view with no arrow or
            // padding, and no visibility is changed.
            callDetailText.setText(callNumber);
            callDetailText.setCompoundDrawables(null, null, null, null);
            callDetailText.setCompoundDrawablePadding(0);
        }
    }

    /**
     * Showing the number hides the guide and the detail view. Hiding it shows the detail view,
     * shows the guide only the first time for the current user id, records that in
     * AppConfigPreference and schedules hideDetailGuide after 3 seconds. Both paths end by making
     * the bar visible.
     */
    public void setShowConferenceNumber(boolean isShow) {
        L.i(TAG, "setShowConferenceNumber " + isShow);
        showConferenceNumber = isShow;
        if (isShow) {
            detailGuideLayout.setVisibility(View.GONE);
            callNumberText.setVisibility(View.VISIBLE);
            callDetailText.setVisibility(View.GONE);
        } else {
            if (!AppConfigPreference.getInstance().isConferenceDetailShowed(UrlManager.getUserId())) {
                detailGuideLayout.setVisibility(View.VISIBLE);
                AppConfigPreference.getInstance().setConferenceDetailShowed(UrlManager.getUserId(), true);
            }

            callNumberText.setVisibility(View.GONE);
            callDetailText.setVisibility(View.VISIBLE);
            detailGuideLayout.postDelayed(this::hideDetailGuide, 3000L);
        }

        setVisible(true);
    }

    /**
     * Applies the same badge rules as updateMessageBadge, without the hidden case, then forwards
     * the raw count to the view model; for example 120 shows the dotted badge and still passes 120
     * on.
     */
    @SuppressLint("SetTextI18n")
    public void setImChatMessageCount(int numbers) {
        imChatCount = numbers;
        if (imChatCount == 0) {
            messageCountBadge.setVisibility(View.GONE);
        } else {
            messageCountBadge.setVisibility(View.VISIBLE);
            if (imChatCount > 99) {
                messageCountBadge.setText("");
                messageCountBadge.setBackground(getResources().getDrawable(R.drawable.image_more_point));
            } else {
                messageCountBadge.setBackground(getResources().getDrawable(R.drawable.bg_red_poind_style));
                messageCountBadge.setText("" + imChatCount);
            }
        }

        callControlViewModel.setMessageCount(numbers);
    }

    /**
     * A group leader sees no end call button and a 15 sp leave label; everyone else gets the
     * button and a 10 sp hang-up label. isInGroupMeeting also decides which action
     * onEndCallClicked sends.
     */
    public void setGroupMeetingState(boolean isInGroup, boolean isGroupLeader) {
        TextView bottomEndmeetingTextView = findViewById(R.id.tv_end_meeting);
        isInGroupMeeting = isInGroup;
        if (isInGroup) {
            // 组会领导者隐藏挂断按钮并显示离开分组,成员显示挂断
            if (isGroupLeader) {
                findViewById(R.id.endcall_btn).setVisibility(View.GONE);
                bottomEndmeetingTextView.setText(R.string.string_group_leave);
                bottomEndmeetingTextView.setTextSize(15F);
            } else {
                findViewById(R.id.endcall_btn).setVisibility(View.VISIBLE);
                bottomEndmeetingTextView.setText(R.string.button_text_hangup);
                bottomEndmeetingTextView.setTextSize(10F);
            }

        } else {// 非组会
            findViewById(R.id.endcall_btn).setVisibility(View.VISIBLE);
            bottomEndmeetingTextView.setText(R.string.button_text_hangup);
            bottomEndmeetingTextView.setTextSize(10F);
        }

    }

    /**
     * 展示 dialog
     */
    private void showMoreDialog() {
        // The dialog is created once and reused on later opens.
        if (moreDialog == null) {
            moreDialog = new CallMoreDialog();
            moreDialog.setCancelable(true);
            moreDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.CallMenuDialogStyle);
        }

        // Runs queued transactions first, so isAdded also reflects a show that is still pending
        // and the same fragment is not added twice.
        fragmentManager.executePendingTransactions();
        if (!moreDialog.isAdded()) {
            moreDialog.show(fragmentManager, CallMoreDialog.class.getSimpleName());
            // The bar hides whenever the more menu opens.
            setVisible(false);
        }

    }

    /**
     * Follows the same create-once and pending-transaction pattern as showMoreDialog.
     */
    private void showShareDialog() {
        if (shareDialog == null) {
            shareDialog = new CallShareDialog();
            shareDialog.setCancelable(true);
            shareDialog.setStyle(DialogFragment.STYLE_NORMAL, R.style.CallMenuDialogStyle);
        }

        fragmentManager.executePendingTransactions();
        if (!shareDialog.isAdded()) {
            shareDialog.show(fragmentManager, CallShareDialog.class.getSimpleName());
            setVisible(false);
        }

    }

    /**
     * False until the dialog has been created at least once.
     */
    public boolean isMoreDialogShowing() {
        return moreDialog != null && moreDialog.isMenuShowing();
    }

    public boolean isShareDialogShowing() {
        return shareDialog != null && shareDialog.isShowing2();
    }

    /**
     * Closing the menu brings the chat badge back according to imChatCount.
     */
    public void dismissMoreDialog() {
        if (moreDialog != null) {
            moreDialog.dismiss();
            updateMessageBadge(false);
        }

    }

    public void dismissShareDialog() {
        if (shareDialog != null) {
            shareDialog.dismiss();
        }

    }

    /**
     * 设置Fecc按钮显示
     */
    public void setFECCButtonVisible(boolean isFECCBtnVisible) {
        // Remembered for setFeccButtonEnableVisible. Here the button is shown only when
        // the FECC flag of the view model is also set.
        isFeccButtonVisible = isFECCBtnVisible;
        if (feccPanel != null) {
            if (isFECCBtnVisible && callControlViewModel.isFeccVisible()) {
                feccPanel.setFeccVisible(true);
            } else {
                feccPanel.setFeccVisible(false);
            }

        }

    }

    /**
     * Ignored until initViews has created the FECC panel.
     */
    public void setZoomInOutVisible(boolean isVisible) {
        if (feccPanel != null) {
            feccPanel.setZoomVisible(isVisible);
        }

    }

    public void setFeccDisable(boolean value) {
        callControlViewModel.setFeccDisabled(value);
    }

    /**
     * True restores the visibility stored by setFECCButtonVisible without checking the view model
     * flag; false always hides the FECC button.
     */
    public void setFeccButtonEnableVisible(boolean isFecc) {
        if (isFecc) {
            if (feccPanel != null) {
                feccPanel.setFeccVisible(isFeccButtonVisible);
            }

        } else if (feccPanel != null) {
            feccPanel.setFeccVisible(false);
        }

    }

    public void setFeccDirectionStatus(final boolean horizontalStatus, final boolean verticalStatus) {
        if (feccPanel != null) {
            feccPanel.setDirectionStatus(horizontalStatus, verticalStatus);
        }

    }

    public void setHoldMeetingNum(int num, boolean isEnable) {
        L.i(TAG, "holdMeetingText_num is null:" + (holdMeetingNumText == null) + "," + "num:" + num + ",isView:" + isEnable);
        if (holdMeetingNumText != null) {
            if (isEnable) {
                // Counts above 9999 are capped, so 12000 shows "9999"; when disabled, the label is
                // cleared.
                holdMeetingNumText.setText(String.valueOf(num > 9999 ? 9999 : num));
            } else {
                holdMeetingNumText.setText("");
            }
        }
    }

    /**
     * Sends action 5 with the given bundle, which may be null.
     */
    public void sendRecordAction(Bundle data) {
        actionListener.onCallAction(5, data);
    }

    public void setRecordButtonEnable(final boolean status) {
        L.i(TAG, "disable record btn" + status + ",UIconfig isEnableRecord: " + UiConfigPreferences.getInstance().isShowRecording());
        callControlViewModel.setRecordEnabled(status);
    }

    /**
     * States are matched as exact strings. Idle clears recording, sends the record action with no
     * data and ends the stopping phase. Starting and acting both count as recording. Null and
     * unknown states change nothing.
     */
    public void setRecordingState(String recordingState) {
        L.i(TAG, "setRecordingState recordingState " + recordingState);
        if (recordingState == null) {
            return;
        }
        switch (recordingState) {
            case "RECORDING_STATE_IDLE":
                callControlViewModel.setRecording(false);
                sendRecordAction(null);
                isRecordingStopping = false;
                break;
            case "RECORDING_STATE_STARTING":
            case "RECORDING_STATE_ACTING":
                callControlViewModel.setRecording(true);
                break;
            // Only marks the stopping phase; isRecording stays true until the idle state arrives.
            case "RECORDING_STATE_STOPING":
                isRecordingStopping = true;
                break;
            default:
                break;
        }
    }

    public void setShareScreenButtonEnable(final boolean status) {
        L.i(TAG, "setShareScreenButtonEnable: status:" + status);
        callControlViewModel.setShareScreenEnabled(status);
    }

    public void setShareImageButtonEnable(final boolean status) {
        L.i(TAG, "setShareImageButtonEnable: status:" + status);
        callControlViewModel.setShareImageEnabled(status);
    }

    /**
     * While locked the value is only stored; in a P2P call inviting is always off; otherwise the
     * status goes straight to the view model.
     */
    public void setAddotherButtonEnable(final boolean status) {
        L.i(TAG, "setAddotherButtonEnable : " + status + " meetingLocked " + meetingLocked);
        if (meetingLocked) {
            pendingAddOtherState = status;
        } else if (isP2P) {
            callControlViewModel.setCanInvite(false);
        } else {
            callControlViewModel.setCanInvite(status);
        }

    }

    /**
     * Disabling turns off both the label and the layout and shows the disabled icon with a
     * white_30 label; enabling restores the normal icon and white_90. Nothing changes before
     * inflation.
     */
    public void setHoldMeetingEnable(final boolean status) {
        L.i(TAG, "setHoldMeetingEnable : " + status + ",Uiconfig isEnableAttendee: " + UiConfigPreferences.getInstance().isShowAttendee());
        if (holdMeetingText != null) {
            if (!status) {
                holdMeetingText.setEnabled(false);
                holdMeetingLayout.setEnabled(false);
                Drawable drawable = getResources().getDrawable(R.drawable.hold_meeting_enable);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holdMeetingIcon.setBackground(drawable);
                holdMeetingText.setTextColor(getResources().getColor(R.color.white_30));
            } else {
                holdMeetingText.setEnabled(true);
                holdMeetingLayout.setEnabled(true);
                Drawable drawable = getResources().getDrawable(R.drawable.hold_meeting);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holdMeetingIcon.setBackground(drawable);
                holdMeetingText.setTextColor(getResources().getColor(R.color.white_90));
            }

        }

    }

    /**
     * A hidden state uses INVISIBLE, so the layout keeps its space.
     */
    public void setMarhineButtonVisible(final boolean status) {
        if (marhineLayout != null) {
            marhineLayout.setVisibility(status ? View.VISIBLE : View.INVISIBLE);
        }

    }

    /**
     * Stopping an image share restores the plain share label only when no content share is
     * running.
     */
    public void setShareContentImageStatus(boolean shareContent) {
        L.i(TAG, "setShareContentImageStatus : " + shareContent);
        callControlViewModel.setImageSharing(shareContent);
        if (shareContent) {
            shareText.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.finish_share), null, null);
            shareText.setText(getResources().getString(R.string.call_share_finish_text));
        } else if (!callControlViewModel.isContentSharing()) {
            shareText.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.share), null, null);
            shareText.setText(getResources().getString(R.string.call_share_text));
        }

    }

    /**
     * Uses the same 0 to 255 image alpha dimming as setMuteViewButtonEnable and also blocks clicks
     * when disabled.
     */
    public void setSwitchSpeakerButtonEnable(final boolean status) {
        if (switchSpeakerButton != null) {
            if (status) {
                switchSpeakerButton.setAlpha(250);
            } else {
                switchSpeakerButton.setAlpha(50);
            }

            switchSpeakerButton.setEnabled(status);
        }

    }

    public void setSwitchCameraButtonEnable(final boolean status) {
        if (switchCameraButton != null) {
            if (status) {
                switchCameraButton.setAlpha(250);
            } else {
                switchCameraButton.setAlpha(50);
            }

            switchCameraButton.setEnabled(status);
        }

    }

    /**
     * Called by onSpeakerClicked after each toggle, and from outside to sync the icon and label
     * with the audio route.
     */
    public void setToolbarSpeakerOnState(boolean flag) {
        if (flag) {
            setButtonImage(switchSpeakerButton, R.drawable.ic_svc_toolbar_switch_speaker, flag);
            speakerText.setText(R.string.button_switch_speaker);
        } else {
            setButtonImage(switchSpeakerButton, R.drawable.ic_svc_toolbar_switch_speaker_pressed, flag);
            speakerText.setText(R.string.button_cancel_speaker);
        }
    }

    /**
     * Locking saves the current invite permission and forces it off. Unlocking turns it back on
     * only if the saved value is true. For example, invite on, then lock, then
     * setAddotherButtonEnable(false) while locked leaves invite off after unlock.
     */
    public void setMeetingLocked(boolean locked) {
        meetingLocked = locked;
        if (locked) {
            pendingAddOtherState = callControlViewModel.isCanInvite();
            callControlViewModel.setCanInvite(false);
        } else if (pendingAddOtherState) {
            callControlViewModel.setCanInvite(true);
        }

    }

    public void setRequestSpeakVisible(boolean isVisible) {
        // The request to speak entry can be shown only when UiConfigPreferences allows applying to
        // speak.
        if (UiConfigPreferences.getInstance().isEnableApplySpeak()) {
            callControlViewModel.setRequestSpeakVisible(isVisible);
        } else {
            callControlViewModel.setRequestSpeakVisible(false);
        }

    }

    private void syncOpenOrCloseFace() {
        callControlViewModel.setFaceVisible(UserConfigPreferences.getInstance().isOpenOrCloseFace());
    }

    public boolean isEndSpeechState() {
        return isEndSpeechActive;
    }

    public boolean isSpeakerMode() {
        return speakerModeOn;
    }

    public CallRosterView getRosterView() {
        return rosterView;
    }

    public CallStatisticsView getStatisticsView() {
        return statisticsView;
    }

    /**
     * Takes over the panel's close action and starts it hidden; onRosterClicked shows it later.
     */
    public void setRosterView(CallRosterView rosterView) {
        this.rosterView = rosterView;
        rosterView.setOnCloseListener(this::onRosterCloseClicked);
        this.rosterView.setVisibility(View.INVISIBLE);
    }

    /**
     * Takes over the panel's close action and starts it hidden; onStatsClicked shows it later.
     */
    public void setStatisticsView(CallStatisticsView statisticsView) {
        this.statisticsView = statisticsView;
        statisticsView.setOnCloseListener(this::onStatisticsCloseClicked);
        this.statisticsView.setVisibility(View.INVISIBLE);
    }

    public void hideOthersShowTop() {
        topContent.setVisibility(View.VISIBLE);
        othersLayout.setVisibility(View.GONE);
    }

    public void showTopContent() {
        topContent.setVisibility(View.VISIBLE);
        othersLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Returns 0 before inflation and before the first layout pass measures the top content.
     */
    public int getHeadbarHeight() {
        return topContent != null ? topContent.getHeight() : 0;
    }

    public boolean isAnnotationOpen() {
        return callControlViewModel.isAnnotationOpen();
    }

    /**
     * Shows the finish label with its icon while a screen share runs; otherwise only the text
     * changes, to the stop-share-content label.
     */
    public void updateShareButton() {
        if (callControlViewModel.isScreenSharing()) {
            shareText.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.finish_share), null, null);
            shareText.setText(getResources().getString(R.string.call_share_finish_text));
        } else {
            shareText.setText(R.string.button_stop_share_content_image);
        }

    }

    public boolean isShareImageActive() {
        return callControlViewModel.isImageSharing();
    }

    public boolean isRecording() {
        return callControlViewModel.isRecording();
    }

    /**
     * Stores whether this user shares the screen; turning it off changes only the text and keeps
     * the current icon.
     */
    public void setShareScreenText(boolean isMyselfShareScreen) {
        callControlViewModel.setScreenSharing(isMyselfShareScreen);
        if (isMyselfShareScreen) {
            shareText.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(R.drawable.finish_share), null, null);
            shareText.setText(getResources().getString(R.string.call_share_finish_text));
        } else {
            shareText.setText(R.string.call_share_text);
        }

    }

    /**
     * Clears all three hand flags, so the mute button toggles mute again, and restores the hand-up
     * icon and text.
     */
    public void resetHandupState() {
        isHandupActive = false;
        isHanddownActive = false;
        isEndSpeechActive = false;
        if (handupButton != null) {
            handupButton.setImageResource(R.drawable.ic_toolbar_hand_up);
        }

        if (handupText != null) {
            handupText.setText(R.string.button_text_handup);
        }

    }

    /**
     * 统计信息监听器
     */
    public interface StatisticsInfoListener {
        /**
         * Called when the network state icon is tapped.
         */
        void onStatisticsRequested();
    }

    public interface OnCountTimeChangedListener {
        /**
         * Receives the total elapsed call time in milliseconds on each timer tick.
         */
        void onTimeChanged(long timeMs);
    }
}
