package com.dalralia.call.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.log.L;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewStub;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.ViewPager;

import com.valvirex.android.R;
import com.valvirex.android.activity.call.CallActionListener;
import com.valvirex.android.activity.call.CallOrientationPolicy;
import com.valvirex.android.bean.DanmuInfo;
import com.valvirex.android.databinding.ActivityJalrovikMeetingBinding;
import com.valvirex.android.intent.IntentActions;
import com.valvirex.android.livedata.OrientationLiveData;
import com.valvirex.android.preferences.CallPreferences;
import com.valvirex.android.preferences.UserConfigPreferences;
import com.valvirex.android.rest.model.AddMoreDataModel;
import com.valvirex.android.utils.DeviceUtil;
import com.valvirex.android.utils.Formatter;
import com.dalralia.call.adapter.JalrovikMeetingAdapter;
import com.dalralia.call.base.BaseMeetingActivity;
import com.dalralia.call.bean.CallMeetingParam;
import com.dalralia.call.bean.DanmakuCommand;
import com.dalralia.call.bean.ImageParams;
import com.dalralia.call.bean.LayoutStatus;
import com.dalralia.call.fragment.BaseVideoFragment;
import com.dalralia.call.fragment.SpeakerVideoFragment;
import com.dalralia.call.manager.FragmentSwitcher;
import com.dalralia.call.manager.PhoneStateManager;
import com.dalralia.call.manager.sharecontent.ShareListener;
import com.dalralia.call.manager.statics.StatisticsRender;
import com.dalralia.call.repository.CallRepository2;
import com.dalralia.call.repository.MessageRepository;
import com.dalralia.call.repository.ShareContentRepository;
import com.dalralia.call.repository.WhiteboardRepository;
import com.dalralia.call.service.JalrovikMeetingService;
import com.dalralia.call.viewmodel.CallControlViewModel;
import com.dalralia.call.viewmodel.CallViewModel;
import com.dalralia.call.viewmodel.ContentShareViewModel;
import com.dalralia.call.viewmodel.MeetingViewModel;
import com.dalralia.call.viewmodel.WhiteboardViewModel;
import com.dalralia.call.widget.fecc.FeccPanel;
import com.dalralia.call.widget.share.MarkToolbar;
import com.dalralia.call.widget.video.VideoCell;
import com.dalralia.chat.ChatFragment;
import com.dalralia.chat.enity.MessageInfo;
import com.jalrovik.net.manager.UrlManager;

import app.chat.viewmodel.ChatViewModel;
import chat.ChatManager;
import chat.ChatSpanStyles;

import io.jalrovik.rtc.XYRTCEngineEventHandler;
import io.jalrovik.rtc.XYRTCEngineProvider;
import io.jalrovik.rtc.internal.XYRTCEngineEx;
import io.jalrovik.rtc.internal.model.XYFWKTypes;
import io.jalrovik.rtc.model.meeting.InOutMeetingInfo;
import io.jalrovik.rtc.internal.utils.StringUtils2;
import io.jalrovik.rtc.model.meeting.Information;
import io.jalrovik.rtc.model.meeting.InvitationInfo;
import io.jalrovik.rtc.model.meeting.MeetingCtrlInfo;
import io.jalrovik.rtc.model.meeting.MeetingMemberInfo;
import io.jalrovik.rtc.model.meeting.MeetingModeInfo;
import io.jalrovik.rtc.model.meeting.MeetingStateInfo;
import io.jalrovik.rtc.model.meeting.Speaker;
import io.jalrovik.rtc.model.meeting.SigCommonInfo;
import io.jalrovik.rtc.model.meeting.StreamInfo;
import io.jalrovik.rtc.model.meeting.SubtitleInfo;
import io.jalrovik.rtc.model.newlayout.ConferenceInfo;
import io.jalrovik.rtc.model.ws.BusinessNotification;
import io.jalrovik.rtc.model.ws.MeetingMsgNotification;
import io.jalrovik.rtc.model.ws.RealtimeNotification;

import app.json.JsonUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * The meeting screen. It takes the call from its "callMeetingParam" extra, joins or answers it
 * through the RTC engine, and hosts what a meeting shows: the pages of video (drive mode, speaker,
 * gallery), the call toolbar and its panels, and over them the calling, preview, waiting-room and
 * chat screens. Engine events go to CallRepository2, which keeps the view models; the controls
 * report their taps here as CallActionListener codes.
 */
public class JalrovikMeetingActivity extends BaseMeetingActivity {

    private static final String TAG = "JalrovikMeetingActivity";
    /**
     * The speaker page, shown first.
     */
    private static final int SPEAKER_PAGE = 1;

    private ViewModelProvider viewModelProvider;
    private ActivityJalrovikMeetingBinding binding;
    private CallViewModel callViewModel;
    private CallControlViewModel toolbarViewModel;
    private CallRepository2 callRepository;
    private MessageRepository messageRepository;
    private ChatManager chatManager;
    private JalrovikMeetingAdapter meetingAdapter;
    private FragmentSwitcher fragmentSwitcher;
    private PhoneStateManager phoneStateManager;
    private WhiteboardRepository whiteboardRepository;
    private ShareContentRepository shareContentRepository;
    private StatisticsRender statisticsRender;
    private View statisticsPanel;
    private boolean faceRecognizeOn;
    private OrientationLiveData orientationLiveData;

    private final CallActionListener actionListener = this::onCallAction;

    /**
     * The shared images' taps show or hide the toolbar as the video's do; their pens' clear wipes
     * the drawing.
     */
    private final ShareListener imagesListener = new ShareListener() {
        @Override
        public void onShareStarted() {
        }

        @Override
        public void onShareStopped() {
            binding.shareContentView.clearPalette();
        }

        @Override
        public void onShareError() {
        }

        @Override
        public void onShareResumed() {
        }

        @Override
        public void onMuteChanged(boolean isMuted) {
            onCallSingleClick();
        }
    };

    private final XYRTCEngineEventHandler engineHandler = new XYRTCEngineEventHandler() {
        @Override
        public void onMeetingStateChanged(MeetingStateInfo meetingStateInfo) {
            JalrovikMeetingActivity.this.onMeetingStateChanged(meetingStateInfo);
        }

        @Override
        public void onMeetingMemberChanged(MeetingMemberInfo memberInfo) {
            callRepository.onMemberChanged(memberInfo);
        }

        @Override
        public void onMeetingStreamChanged(StreamInfo streamInfo) {
            callRepository.onStreamChanged(streamInfo);
        }

        @Override
        public void onMeetingControlChanged(MeetingCtrlInfo ctrlInfo) {
            callRepository.onMeetingCtrlInfo(ctrlInfo);
        }

        @Override
        public void onNetworkIndicatorChanged(int state) {
            callRepository.updateNetworkIndicator(state);
        }

        @Override
        public void onWhiteboardStateChanged(String whiteboardStatus) {
            whiteboardRepository.onWhiteboardStateChanged(whiteboardStatus);
        }

        @Override
        public void onWhiteboardMsgReceived(String msg) {
            whiteboardRepository.drawWhiteboardLine(msg);
        }

        @Override
        public void onWhiteboardMsgReceived(List<String> msg) {
            whiteboardRepository.updateWhiteboardLines(msg);
        }

        @Override
        public void onContentShareStateChanged(int state, int connectFlag, int nConsoleSwitchResolutionFlag, String errMsg) {
            shareContentRepository.onContentShareStateChanged(state, connectFlag, nConsoleSwitchResolutionFlag, errMsg);
        }

        /**
         * The meeting's recording state: the recording bar and the record button follow it. The
         * button, held while its request was under way, stops a recording or starts one where the
         * user may record.
         */
        @Override
        public void onRecordingStateChanged(boolean recording, String recorder, String state, String reason) {
            binding.callToolbar.setRecordingState(state);
            binding.recordingbar.setRecordingState(state, reason, recorder);
            binding.callToolbar.setRecordButtonEnable(toolbarViewModel.isRecording() || callRepository.canRecord());
        }

        /**
         * How loud each one speaks: her own level moves her mic's meters (the floating mic tells
         * her from it that she speaks muted); the loudest of the others is named on the drive page.
         */
        @Override
        public void onSpeakerChanged(List<Speaker> speakers) {
            Speaker loudest = null;
            for (Speaker speaker : speakers) {
                if (Objects.equals(speaker.getCallUri(), callViewModel.getCallUri())) {
                    binding.callToolbar.setAudioMicState(speaker.getEnergyAverage());
                    binding.floatMicView.updateAudioLevel(speaker.getEnergyAverage(), toolbarViewModel.isMuted());
                } else if (loudest == null || speaker.getEnergyAverage() > loudest.getEnergyAverage()) {
                    loudest = speaker;
                }
            }
            if (loudest != null) {
                callViewModel.setSpeakerName(loudest.getDisplayName());
                callViewModel.setSpeakerEnergy(loudest.getEnergyAverage());
            }
        }

        @Override
        public void onVideoStatusChanged(int status) {
            binding.videostatusBar.updateStatus(status);
        }

        /**
         * An invitation to another meeting while in this one: its panel answers it (leaving this
         * meeting) or declines it.
         */
        @Override
        public void onMeetingInvited(InvitationInfo invitationInfo) {
            binding.confInviteOther.setInvitationInfo(invitationInfo);
            binding.confInviteOther.showAt(binding.getRoot());
            binding.confInviteOther.setVisible(true);
        }
    };

    private final XYRTCEngineEx.Callback engineCallback = new XYRTCEngineEx.Callback() {
        @Override
        public void onConfInfoChanged(ConferenceInfo conferenceInfo) {
            callRepository.onConferenceInfoUpdate(conferenceInfo);
            // The host's bubble tells how many wait in the waiting room.
            if (conferenceInfo.getOnHoldCount() > 0) {
                binding.waitingRoomBubble.showDescribe(String.valueOf(conferenceInfo.getOnHoldCount()));
            } else {
                binding.waitingRoomBubble.setBubbleVisible(false);
            }
        }

        @Override
        public void onConfereeStateChanged(String conferenceId, boolean enable, String reason) {
            callRepository.onConfereeStateChanged(conferenceId, enable, reason);
        }

        @Override
        public void changeCallMode(MeetingModeInfo callModeInfo) {
            callRepository.changeCallMode(callModeInfo);
        }

        @Override
        public void onMeetingMsgNotified(MeetingMsgNotification msgNotification) {
            callRepository.onMeetingMsg(msgNotification);
        }

        @Override
        public void onAnnotationStateChanged(int callIndex, String state, String url, String reason, boolean isStart,
                String globalReason, String annotationReason) {
            whiteboardRepository.onAnnotationStateChanged(callIndex, state, url, reason, isStart, globalReason, annotationReason);
        }

        @Override
        public void onAiCaptionInfo(SubtitleInfo subtitleInfo) {
            binding.subtitleView.addSubtitle(subtitleInfo);
        }

        /**
         * The meeting's server notices; the chat page, while it is shown, hands them on itself.
         */
        @Override
        public void onBusinessNotified(BusinessNotification notification) {
            if (!isChatShown()) {
                messageRepository.onBusinessNotification(notification);
            }
        }

        @Override
        public void onRealtimeNotified(RealtimeNotification notification) {
            if (!isChatShown()) {
                messageRepository.onRealtimeNotification(notification);
            }
        }

        /**
         * The meetings she is now in (the main one or a breakout) are listed in the reminder.
         */
        @Override
        public void onInOutReminder(List<InOutMeetingInfo> inOutMeetingInfoList) {
            List<DanmuInfo> danmus = new ArrayList<>();
            for (InOutMeetingInfo info : inOutMeetingInfoList) {
                DanmuInfo danmu = new DanmuInfo();
                danmu.title = info.name;
                danmu.timestamp = System.currentTimeMillis();
                danmu.desc = getString(R.string.danmu_in_meeting);
                danmus.add(danmu);
            }
            binding.inOutReminder.addDanmus(danmus);
            binding.inOutReminder.setVisible(true);
        }

        /**
         * While the meeting holds her call, its notice covers the video.
         */
        @Override
        public void onMeetingHolding(boolean holding) {
            callViewModel.setOnHold(holding);
            binding.onHoldContent.setVisibility(holding ? View.VISIBLE : View.GONE);
        }

        /**
         * Chat messages; the chat page, while it is shown, parses them itself.
         */
        @Override
        public void onReceiveChatMessage(String message) {
            if (!isChatShown()) {
                chatManager.onChatMessage(message);
            }
        }

        @Override
        public void onInformation(Information information) {
            onSpeakRequest(information);
        }

        /**
         * Others' strokes over what she shares: her images, else her shared screen's floating view.
         */
        @Override
        public void onAnnotationMsgReceived(List<String> annotationMsg) {
            if (viewModelProvider.get(ContentShareViewModel.class).isSharingImages()) {
                binding.shareContentView.receiveAnnotationLines(annotationMsg, 0);
            } else {
                shareContentRepository.showFloatDialogMessages(annotationMsg);
            }
        }

        @Override
        public void onAnnotationMsgClear(String msg) {
            if (viewModelProvider.get(ContentShareViewModel.class).isSharingImages()) {
                binding.shareContentView.handleMessage(msg);
            } else {
                shareContentRepository.showFloatDialogMessage(msg);
            }
        }

        /**
         * The server has her stroke over the content; her own copy of it goes.
         */
        @Override
        public void onAnnotationMsgReceipt(String confId) {
            meetingAdapter.setContentCid(confId);
        }
    };

    private final BaseVideoFragment.VideoFragmentCallback videoCallback = new BaseVideoFragment.VideoFragmentCallback() {
        @Override
        public void onTextReceived(String text) {
            L.i(TAG, "onTextReceived: " + text);
        }

        @Override
        public void onLockedPidChanged(long participantId) {
            callRepository.updateFeccState();
        }

        /**
         * Shared content can be annotated (More -> open annotation) while it is shown; a change of
         * content closes the annotation.
         */
        @Override
        public void onContentChanged(long lastPid, long pid) {
            L.i(TAG, "onContentChanged: " + lastPid + " -> " + pid);
            binding.callToolbar.setAnnotationVisibility(pid > 0 ? View.VISIBLE : View.GONE);
            binding.callToolbar.setAnnotationEnabled(pid > 0);
            binding.callToolbar.setAnnotationOpend(false);
            toggleAnnotation(false);
        }

        @Override
        public void onVideoCellChanged(VideoCell videoCell) {
            onFullScreenChanged(videoCell);
        }

        /**
         * A cell that offers to cancel its ringing invitation was tapped there.
         */
        @Override
        public void onVideoCellSelected(VideoCell videoCell) {
            if (videoCell.getVideoInfo() != null && videoCell.getCellStateView().getCancelAddother()) {
                callRepository.cancelInvitePeople(new ArrayList<>(Collections.singletonList(videoCell.getVideoInfo().remoteUri)));
            }
        }

        @Override
        public void onVideoCellGroupClicked(View videoView) {
            onCallSingleClick();
        }

        /**
         * While the drawing tools are open, swiping draws instead of turning the page.
         */
        @Override
        public void onMarkbarExpand(MarkToolbar markToolbar, boolean expand) {
            binding.viewPager.setSlideEnabled(!expand);
        }

        @Override
        public void onFullScreenChanged(VideoCell mainCell) {
            callViewModel.setActiveVideo(mainCell != null ? mainCell.getVideoInfo() : null);
            callRepository.updateFeccState();
        }

        @Override
        public void onSingleTapConfirmed(VideoCell videoCell) {
            L.i(TAG, "onSingleTapConfirmed: " + videoCell.getVideoInfo());
        }

        @Override
        public void onDoubleTap(VideoCell videoCell) {
            callViewModel.setActiveVideo(videoCell.getVideoInfo());
        }

        @Override
        public boolean canSelectVideoCell(VideoCell videoCell) {
            return videoCell.getVideoInfo() != null;
        }

        @Override
        public boolean canSwitchVideoCell(VideoCell videoCell) {
            return videoCell.getVideoInfo() != null;
        }
    };

    public ViewModelProvider getViewModelProvider() {
        return viewModelProvider;
    }

    public CallActionListener getActivityCallback() {
        return actionListener;
    }

    /**
     * The pages of video.
     */
    public JalrovikMeetingAdapter getLayoutManager() {
        return meetingAdapter;
    }

    /**
     * Shows the calling, preview, waiting-room and chat screens over the video.
     */
    public FragmentSwitcher getCallingSubController() {
        return fragmentSwitcher;
    }

    public PhoneStateManager getPhoneStateManager() {
        return phoneStateManager;
    }

    /**
     * A tap on the video shows or hides the toolbar.
     */
    public void onCallSingleClick() {
        boolean visible = !binding.callToolbar.getVisible();
        binding.callToolbar.setVisible(visible);
        // Without the controls the pictures are shown without their frames.
        callViewModel.setRectHidden(!visible);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModelProvider = new ViewModelProvider(this);
        callViewModel = viewModelProvider.get(CallViewModel.class);
        toolbarViewModel = viewModelProvider.get(CallControlViewModel.class);

        CallMeetingParam param = getIntent().getParcelableExtra("callMeetingParam");
        if (param == null) {
            // Opened again from the floating window or a notification: the call goes on.
            if (!XYRTCEngineProvider.getEngine().isInCall()) {
                L.i(TAG, "no call to show");
                finish();
                return;
            }
            param = new CallMeetingParam();
        }
        callViewModel.setCallParam(param);

        binding = DataBindingUtil.setContentView(this, R.layout.activity_jalrovik_meeting);
        binding.setActivity(this);
        binding.setViewModel(callViewModel);

        initToolbar();
        initVideoPages();

        callRepository = new CallRepository2(this);
        callRepository.setToolbar(binding.callToolbar);
        callRepository.setParticipantAdapter(meetingAdapter);
        callRepository.setActionListener(actionListener);
        whiteboardRepository = new WhiteboardRepository(this);
        whiteboardRepository.setWhiteboardAdapter(meetingAdapter);
        shareContentRepository = new ShareContentRepository(this);
        shareContentRepository.setAdapter(meetingAdapter);
        messageRepository = new MessageRepository(this);
        chatManager = new ChatManager(this);

        fragmentSwitcher = new FragmentSwitcher(binding.fragmentContainer, getSupportFragmentManager());
        phoneStateManager = new PhoneStateManager();
        phoneStateManager.setCallback(new PhoneStateManager.PhoneStateCallback() {
            @Override
            public void onPhoneStateChanged(int state) {
                callRepository.onPhoneCallStart(state);
            }

            @Override
            public void onPhoneIdle() {
                callRepository.onPhoneCallStop();
            }
        });

        binding.confSetting.setActionListener(actionListener);
        binding.confInviteOther.setActionListener(actionListener);
        binding.invitationCallView.setActionListener(actionListener);
        binding.floatMicView.setActionListener(actionListener);
        binding.floatMicView.setActivity(this);
        // The floating mic stands in for the call controls while they are hidden.
        toolbarViewModel.getToolbarVisible().observe(this, visible -> updateFloatMic());
        binding.monitorControl.setActionListener(actionListener);
        binding.filterSetting.setActivity(this);
        binding.recordingbar.setMeetingActivity(this);
        binding.signAnswerBar.setMeetingActivity(this);
        binding.confAnswerView.setMeetingActivity(this);

        XYRTCEngineProvider.getEngine().addHandler(engineHandler);
        ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).addCallback(engineCallback);

        // The whiteboard fills the speaker page while one is shared in the meeting.
        viewModelProvider.get(WhiteboardViewModel.class).getShareWb().observe(this, this::onWhiteboardShared);
        // Subtitles are shown in the language chosen for them.
        callViewModel.getLanguageLiveData().observe(this, binding.subtitleView::setSubtitleLanguage);
        // The share button stops the own screen or image share while one runs.
        ContentShareViewModel contentShareViewModel = viewModelProvider.get(ContentShareViewModel.class);
        contentShareViewModel.getSharingScreen().observe(this, binding.callToolbar::setShareScreenText);
        contentShareViewModel.getSharingImages().observe(this, this::onImagesShared);
        // The meeting's console pushes a danmaku over the video, and takes it away.
        callViewModel.getDanmakuCommandLiveData().observe(this, this::onDanmakuCommand);
        // Her waiting room shows over the video while the meeting keeps her there.
        callViewModel.getWaitingRoomLiveData().observe(this, waiting -> {
            if (waiting) {
                fragmentSwitcher.switchToOther();
            } else {
                fragmentSwitcher.switchToBlank();
            }
        });
        // The host's waiting-room bubble opens the meeting's control page on those waiting.
        binding.waitingRoomBubble.setOnWaitingRoomBubbleListener(() -> {
            Bundle data = new Bundle();
            data.putBoolean("key_switch_wait_room", true);
            onCallAction(CallActionListener.ACTION_CODE_40, data);
        });
        // Manage's control page opens over the call; its toolbar's back closes it.
        callViewModel.getMeetingUrlLiveData().observe(this, url -> {
            binding.holdMeetingContainer.setVisibility(View.VISIBLE);
            binding.webviewHostMeeting.loadUrl(url);
        });
        binding.holdMeetingToolbar.setNavigationOnClickListener(v -> binding.holdMeetingContainer.setVisibility(View.GONE));
        // A chat message received while the chat page is closed shows in the bubble until it is closed.
        viewModelProvider.get(ChatViewModel.class).getMessageInfoLiveData().observe(this, this::showMessageBubble);
        binding.messageBubble.setOnCloseBubbleListener(() -> binding.messageBubble.setMessageBubbleVisible(false));
        // The request-to-speak bar's detail lists everyone who asks.
        binding.requestSpeakBar.getBtDetail().setOnClickListener(v -> {
            binding.requestSpeakView.setVisible(true);
            binding.requestSpeakView.updateRequestSpeakList(true, binding.requestSpeakBar.getRequestSpeakList());
        });
        // The server's notices of the meeting: its lock (the lock comes as text; the invite
        // pages read MeetingViewModel), languages, co-host, rename and the host's tile order.
        MeetingViewModel meetingViewModel = viewModelProvider.get(MeetingViewModel.class);
        callViewModel.getLockedBeanLiveData().observe(this, bean -> {
            boolean locked = "true".equals(bean.getMeetingLocked());
            binding.callToolbar.setMeetingLocked(locked);
            meetingViewModel.setLocked(locked);
        });
        callViewModel.getMeetingLanguageLiveData().observe(this, callRepository::applyMeetingLanguage);
        callViewModel.getUpdateLanguageLiveData().observe(this, callRepository::updateLanguage);
        callViewModel.getUpdateLanguageOptionLiveData().observe(this, callRepository::dealOriginalEnable);
        callViewModel.getConfigDisabledLiveData().observe(this, callRepository::setConfigDisabled);
        callViewModel.getCoChairLiveData().observe(this, callRepository::showCoChairDialog);
        callViewModel.getRenameEnabledLiveData().observe(this, renamed -> {
            binding.callToolbar.setEnableRenameVisible(renamed);
            callRepository.updateRenameEnable(renamed);
        });
        callViewModel.getSortLayoutInfoLiveData().observe(this, meetingAdapter::setSortLayoutInfo);
        callViewModel.getUserNameLiveData().observe(this, callRepository::setCallerName);
        // The people she invited ring in tiles and in the invitation list until they answer or
        // are cancelled; the list's popup needs a view of this window to show at.
        callViewModel.getVideoInfoListLiveData().observe(this, invited -> {
            meetingAdapter.addOtherVideoInfos(invited);
            binding.invitationCallView.showAt(invited, binding.getRoot());
        });
        callViewModel.getEndedInvitationLiveData().observe(this, ended -> {
            meetingAdapter.removeVideoCell(ended, false);
            binding.invitationCallView.removeCall(ended);
        });
        callViewModel.getLiveAudienceCountLiveData().observe(this, count -> binding.callToolbar.setLiveText(String.valueOf(count)));
        // While the system asks for the microphone, the banner says what it is for.
        callViewModel.getNoticeShownLiveData().observe(this, shown -> {
            binding.noticePermission.setContentTitle(getString(R.string.str_audio_permission_tip),
                    getString(R.string.str_audio_info_describe));
            binding.noticePermission.setNoticePermissionVisible(shown, Manifest.permission.RECORD_AUDIO);
        });

        meetingAdapter.setLocalVideoInfo(callRepository.buildLocalVideoInfo(false));
        startCall(param);
    }

    private void initToolbar() {
        binding.callToolbar.setJalrovikMeetingActivity(this);
        binding.callToolbar.setActionListener(actionListener);
        binding.callToolbar.setLayoutStatus(LayoutStatus.LOCAL);
        binding.callToolbar.setRosterView(binding.conversationRoster);
        binding.callToolbar.setStatisticsView(binding.conversationStatics);
        binding.callToolbar.setOnCountTimeChangedListener(timeMs -> callRepository.updateDuration(Formatter.formatDuration(timeMs)));
        binding.callToolbar.setStatisticsInfoListener(this::showStatisticsInfo);
    }

    private void initVideoPages() {
        meetingAdapter = new JalrovikMeetingAdapter(getSupportFragmentManager());
        meetingAdapter.setVideoCallback(videoCallback);
        binding.viewPager.setAdapter(meetingAdapter);
        binding.viewPager.setCurrentItem(SPEAKER_PAGE);
        binding.pagerIndicator.setActivity(this);
        // The indicator fills the metrics from the window as it places its arrow and tip.
        binding.pagerIndicator.setDisplayMetrics(new DisplayMetrics());
        binding.pagerIndicator.setArrowView(binding.imageIndex);
        binding.pagerIndicator.setTipView(binding.layoutIndexTip);
        binding.pagerIndicator.setViewPager(binding.viewPager);
        binding.pagerIndicator.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                callViewModel.setPosition(position);
                // Page 0 is the drive page.
                binding.callToolbar.setDriveMode(position == 0);
                // A picture zoomed on the page left behind is shown whole again.
                callViewModel.setResetScale(true);
                meetingAdapter.setCurrentIndex(position);
                // A gallery page lays out the videos the engine reported last, as the speaker
                // page does; the layout it asks for on its own refines them.
                if (position > SPEAKER_PAGE && callViewModel.getVideoList() != null) {
                    meetingAdapter.getItem(position).updateVideoList(callViewModel.getVideoList(), false, true);
                }
                callRepository.updateFeccState();
            }
        });
    }

    /**
     * An outgoing call is joined at once, or after the preview when the user wants to see
     * themselves first; an incoming one waits for the answer on the incoming screen.
     */
    private void startCall(CallMeetingParam param) {
        if (IntentActions.Call.INCOMING.equals(param.getAction())) {
            fragmentSwitcher.switchToMain();
        } else if (IntentActions.Call.OUTGOING.equals(param.getAction())) {
            if (CallPreferences.getInstance().isVideoPreviewJoin(UrlManager.getUserId())) {
                fragmentSwitcher.switchToContent();
            } else {
                callRepository.joinMeeting();
                fragmentSwitcher.switchToSecondary();
            }
        } else if (IntentActions.Call.VIDEO_PREVIEW.equals(param.getAction())) {
            // joined from the video preview screen, where the user has seen himself already
            callRepository.joinMeeting();
            fragmentSwitcher.switchToSecondary();
        }
    }

    private void onMeetingStateChanged(MeetingStateInfo meetingStateInfo) {
        L.i(TAG, "onMeetingStateChanged: " + meetingStateInfo.meetingState + ", reason: " + meetingStateInfo.reason);
        if (XYFWKTypes.MeetingState.CALL_STATE_CONNECTED.equals(meetingStateInfo.meetingState)) {
            fragmentSwitcher.switchToBlank();
            // The call goes on in the background with its notification.
            startService(new Intent(this, JalrovikMeetingService.class));
            binding.callToolbar.startCallTimer();
            binding.callToolbar.setVisible(true);
            // The waiting room and the floating window read why she waits.
            SigCommonInfo info = JsonUtils.fromJson(meetingStateInfo.extra, SigCommonInfo.class);
            if (info != null) {
                callViewModel.setWaitingRoomProps(info.waitingRoomProps);
            }
            callRepository.onMeetingConnected(meetingStateInfo);
            // A phone call during the meeting mutes it once the phone's state may be read.
            callRepository.checkBluetoothPermission();
        } else if (XYFWKTypes.MeetingState.CALL_STATE_DISCONNECTED.equals(meetingStateInfo.meetingState)) {
            binding.callToolbar.stopCallTimer();
            callRepository.onMeetingDisconnected(meetingStateInfo);
        }
    }

    private void onWhiteboardShared(Boolean shared) {
        binding.callToolbar.setWhiteboardState(shared);
        if (shared) {
            ((SpeakerVideoFragment) meetingAdapter.getItem(SPEAKER_PAGE)).setWhiteBoardUrl(UserConfigPreferences.getInstance().getWhiteBoardUrl());
            binding.viewPager.setCurrentItem(SPEAKER_PAGE);
        } else {
            meetingAdapter.enableContentSharing();
        }
    }

    /**
     * Annotation opened over the shared content starts in the engine, whose answer connects its
     * socket; closed, it stops. While it is open, swiping draws instead of turning the page.
     */
    private void toggleAnnotation(boolean open) {
        WhiteboardViewModel annotation = viewModelProvider.get(WhiteboardViewModel.class);
        if (open != annotation.isAnnotationStarted()) {
            annotation.setAnnotationStarted(open);
            binding.viewPager.setSlideEnabled(!open);
            if (open) {
                ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).startAnnotation();
            } else {
                ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).stopAnnotation();
            }
        }
    }

    /**
     * The shared images show over the video while they are shared, with their pens.
     */
    private void onImagesShared(Boolean shared) {
        binding.callToolbar.setShareContentImageStatus(shared);
        if (shared) {
            binding.shareContentView.setShareListener(imagesListener);
            binding.shareContentView.showImages(viewModelProvider.get(ContentShareViewModel.class).getContentImages());
        } else {
            binding.shareContentView.releaseResources();
            binding.shareContentView.setVisibility(View.GONE);
        }
    }

    /**
     * A push with content shows its danmaku (as ConfCtrlRepository.handleDanmaku reads one); any
     * other command hides the layer.
     */
    private void onDanmakuCommand(DanmakuCommand command) {
        if (command.getContent() != null && "push".equalsIgnoreCase(command.getAction())) {
            binding.meetingCtrlDanmaku.addCommand(command);
            binding.meetingCtrlDanmaku.show();
        } else {
            binding.meetingCtrlDanmaku.hide();
        }
    }

    /**
     * Whether the chat page is shown over the video (the switcher forgets the type it showed).
     */
    private boolean isChatShown() {
        return getSupportFragmentManager().findFragmentById(R.id.fragment_container) instanceof ChatFragment;
    }

    /**
     * The detailed statistics panel, first shown when the network state is tapped; it refreshes
     * itself from then on.
     */
    private void showStatisticsInfo() {
        if (statisticsRender == null) {
            ViewStub stub = findViewById(R.id.view_statistics_info);
            statisticsPanel = stub.inflate();
            statisticsRender = new StatisticsRender(statisticsPanel);
            callRepository.setRenderer(statisticsRender);
        }
        statisticsPanel.setVisibility(View.VISIBLE);
        callRepository.refreshStatisticsInfo();
    }

    /**
     * What the controls of the meeting screen ask for, by CallActionListener code.
     */
    private void onCallAction(int action, Bundle data) {
        L.i(TAG, "onCallAction: " + action);
        switch (action) {
            case CallActionListener.ACTION_CODE_3:
                callRepository.onHangUpClicked();
                break;
            case CallActionListener.ACTION_CODE_233:
                callRepository.showCloseGroupMeetingDialog();
                break;
            case CallActionListener.ACTION_CODE_232:
                callRepository.operatAudio(data.getBoolean("key_audio_state"), "MuteByUser");
                callRepository.reportAudioMuteAction(false);
                break;
            case CallActionListener.ACTION_CODE_9:
            case CallActionListener.ACTION_CODE_231:
                callRepository.operatVideo(data.getBoolean("key_video_state"));
                callRepository.reportVideoMuteAction();
                break;
            case CallActionListener.ACTION_CODE_33:
                callRepository.toggleSpeakRequest();
                break;
            case CallActionListener.ACTION_CODE_51:
                callRepository.setRequestSpeak(true);
                break;
            case CallActionListener.ACTION_CODE_52:
                callRepository.setRequestSpeak(false);
                break;
            case CallActionListener.ACTION_CODE_8:
                XYRTCEngineProvider.getEngine().switchPreviewCamera();
                break;
            case CallActionListener.ACTION_CODE_26:
                XYRTCEngineProvider.getEngine().setSpeakerphoneOn(data.getBoolean("key_call_speaker_mode_flag"));
                break;
            case CallActionListener.ACTION_CODE_25:
                setAudioOnly(data.getBoolean("key_call_audio_only_flag"));
                break;
            case CallActionListener.ACTION_CODE_4:
                callRepository.fetchRecordingState();
                break;
            case CallActionListener.ACTION_CODE_5:
                callRepository.stopRecording(data == null || !data.getBoolean("key_disableRecord"));
                break;
            case CallActionListener.ACTION_CODE_7:
                callRepository.capturePicture();
                break;
            case CallActionListener.ACTION_CODE_19:
                binding.inviteView.show();
                break;
            case CallActionListener.ACTION_CODE_200:
                ArrayList<AddMoreDataModel> invitees = data.getParcelableArrayList("CALL_EVENT_ADDOTHER");
                if (invitees != null) {
                    callRepository.addInvitePeople(invitees);
                }
                binding.inviteView.hide();
                break;
            case CallActionListener.ACTION_CODE_203:
                callRepository.cancelInvitePeople(data.getStringArrayList("JALROVIK_CALL_EVENT_CANCEL_ADDOTHER"));
                break;
            case CallActionListener.ACTION_CODE_202:
                XYRTCEngineProvider.getEngine().acceptInvitation();
                break;
            case CallActionListener.ACTION_CODE_201:
                XYRTCEngineProvider.getEngine().rejectInvitation();
                break;
            case CallActionListener.ACTION_CODE_218:
                binding.inviteView.hide();
                break;
            case CallActionListener.ACTION_CODE_27:
                startActivity(new Intent(this, MultipleImageChooserForShareImgActivity.class));
                break;
            case CallActionListener.ACTION_CODE_30:
                shareContentRepository.stopContentSharing2();
                break;
            case CallActionListener.ACTION_CODE_41:
                shareContentRepository.showFloatDialog();
                break;
            case CallActionListener.ACTION_CODE_42:
                shareContentRepository.stopShareScreen();
                break;
            case CallActionListener.ACTION_CODE_31:
                whiteboardRepository.startWhiteboard2();
                break;
            case CallActionListener.ACTION_CODE_32:
                whiteboardRepository.stopWhiteboard2();
                break;
            case CallActionListener.ACTION_CODE_49:
                meetingAdapter.setNoticeShowing(toolbarViewModel.isAnnotationOpen());
                toggleAnnotation(toolbarViewModel.isAnnotationOpen());
                break;
            case CallActionListener.ACTION_CODE_53:
                callRepository.toggleCallLayout();
                break;
            case CallActionListener.ACTION_CODE_39:
                binding.dtmfLayout.setVisibility(binding.dtmfLayout.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                break;
            case CallActionListener.ACTION_CODE_59:
                faceRecognizeOn = !faceRecognizeOn;
                XYRTCEngineProvider.getEngine().enableFaceRecognize(faceRecognizeOn);
                break;
            case CallActionListener.ACTION_CODE_60:
                binding.filterSetting.setVisible(true);
                break;
            case CallActionListener.ACTION_CODE_219:
                callViewModel.setGoChat(true);
                fragmentSwitcher.switchToChat();
                break;
            case CallActionListener.ACTION_CODE_220:
                callRepository.showLanguageDialog();
                break;
            case CallActionListener.ACTION_CODE_222:
                binding.confSetting.setVisible(true);
                break;
            case CallActionListener.ACTION_CODE_224:
                updateFloatMic();
                break;
            case CallActionListener.ACTION_CODE_227:
                callRepository.updateFeccButtons();
                break;
            case CallActionListener.ACTION_CODE_234:
                callRepository.showRenameDialog();
                break;
            case CallActionListener.ACTION_CODE_240:
                callRepository.toggleTranslation();
                break;
            case CallActionListener.ACTION_CODE_40:
                callRepository.updateHostMeetingUrl(data.getBoolean("key_switch_wait_room"));
                break;
            case CallActionListener.ACTION_CODE_48:
                callRepository.showFloatWindow();
                break;
            case CallActionListener.ACTION_CODE_55:
                callRepository.showMeetingInfoDialog();
                break;
            case CallActionListener.ACTION_CODE_101:
                callRepository.refreshStatistics();
                break;
            case CallActionListener.ACTION_CODE_102:
                callRepository.stopStatisticsTimer();
                break;
            case CallActionListener.ACTION_CODE_103:
                callRepository.refreshRoster();
                break;
            case CallActionListener.ACTION_CODE_104:
                callRepository.stopRosterTimer();
                break;
            case CallActionListener.ACTION_CODE_105:
                callRepository.requestStorageForDump("dump");
                break;
            case CallActionListener.ACTION_CODE_226:
                callRepository.requestStorageForDump("audio");
                break;
            case CallActionListener.ACTION_CODE_56:
                followOrientation();
                break;
            case CallActionListener.ACTION_CODE_239:
                setRequestedOrientation(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT
                        ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            default:
                if (action >= CallActionListener.ACTION_CODE_205 && action <= CallActionListener.ACTION_CODE_214
                        || action == FeccPanel.ACTION_ZOOM_IN || action == FeccPanel.ACTION_ZOOM_OUT) {
                    callRepository.farEndCameraControl(feccCommand(action));
                }
                // The other codes only report that a menu or panel opened or closed.
                break;
        }
    }

    /**
     * After the rotation choice in the settings, the screen turns with the device, as the call's
     * other screens do: under the system's lock only while its auto-rotate is on.
     */
    private void followOrientation() {
        if (orientationLiveData == null) {
            orientationLiveData = new OrientationLiveData(this);
            orientationLiveData.observe(this, orientation -> {
                if (CallPreferences.getInstance().getCallOrientationPolicy() == CallOrientationPolicy.SYSTEM_ORIENTATION_LOCK.ordinal()
                        && DeviceUtil.isRotateOff(this)) {
                    return;
                }
                if (getRequestedOrientation() != orientation) {
                    setRequestedOrientation(orientation);
                }
            });
        }
    }

    /** Shows the floating mic, with the current mute, while it is switched on and the controls are hidden. */
    private void updateFloatMic() {
        boolean shown = CallPreferences.getInstance().isFloatMicEnabled(UrlManager.getUserId())
                && !toolbarViewModel.isToolbarVisible();
        binding.floatMicView.setVisibleAnimated(shown, toolbarViewModel.isMuted());
    }

    /**
     * The far-end camera command of a FECC code: 205 and 206 stop tilting and turning, the pairs
     * from 207 move continuously (long press) or one step (tap).
     */
    private static String feccCommand(int action) {
        switch (action) {
            case CallActionListener.ACTION_CODE_205:
                return "TILT_STOP";
            case CallActionListener.ACTION_CODE_206:
                return "TURN_STOP";
            case CallActionListener.ACTION_CODE_207:
                return "TURN_LEFT";
            case CallActionListener.ACTION_CODE_208:
                return "STEP_LEFT";
            case CallActionListener.ACTION_CODE_209:
                return "TURN_RIGHT";
            case CallActionListener.ACTION_CODE_210:
                return "STEP_RIGHT";
            case CallActionListener.ACTION_CODE_211:
                return "TILT_UP";
            case CallActionListener.ACTION_CODE_212:
                return "STEP_UP";
            case CallActionListener.ACTION_CODE_213:
                return "TILT_DOWN";
            case CallActionListener.ACTION_CODE_214:
                return "STEP_DOWN";
            case FeccPanel.ACTION_ZOOM_IN:
                return "ZOOM_IN";
            default:
                return "ZOOM_OUT";
        }
    }

    private void setAudioOnly(boolean audioOnly) {
        XYRTCEngineProvider.getEngine().setMeetingMode(audioOnly ? 1 : 0);
        callViewModel.getCallParam().setMeetingMode(audioOnly ? 1 : 0);
        callViewModel.setAudioOnly(audioOnly);
        binding.callToolbar.setAudioOnlyState(audioOnly);
        meetingAdapter.setAudioOnly(audioOnly);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A meeting link opened while in this meeting asks whether to leave it for the other.
        if (intent.getStringExtra("roomNumber") != null) {
            callRepository.handleJoinIntent(intent);
        }
        // Images picked to share are shown here and sent to the meeting as content.
        ArrayList<ImageParams> images = intent.getParcelableArrayListExtra(ContentImageViewerActivity.CONTENT_IMAGES_DATA_KEY);
        if (images != null && !images.isEmpty()) {
            viewModelProvider.get(ContentShareViewModel.class).setContentImages(images);
            binding.shareContentView.setVisibility(View.VISIBLE);
            binding.shareContentView.updateIndicators(images);
            shareContentRepository.startContentSharing2(2, 3);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        shareContentRepository.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        callViewModel.setBackstage(false);
        callRepository.hideFloatWindow();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (!isFinishing()) {
            callViewModel.setBackstage(true);
            callRepository.showFloatWindow();
        }
    }

    @Override
    public void onBackPressed() {
        // Back closes the chat page over the video; the call goes on.
        if (isChatShown()) {
            fragmentSwitcher.switchToBlank();
            callViewModel.setGoChat(false);
            return;
        }
        if (binding.inviteView.getVisibility() == View.VISIBLE && binding.inviteView.onBackPressed()) {
            return;
        }
        // A panel over the call closes as its own close does; with none open, back hangs up.
        if (binding.inviteView.isShowing()) {
            binding.inviteView.hide();
        } else if (binding.filterSetting.isFilterVisible()) {
            binding.filterSetting.setVisible(false);
        } else if (binding.confSetting.isVisibleState()) {
            binding.confSetting.setVisible(false);
        } else if (binding.confAnswerView.isAnswerVisible()) {
            binding.confAnswerView.updateVisibility(false, false);
        } else {
            callRepository.onHangUpClicked();
        }
    }

    /**
     * A chat message received while the chat page is closed: its sender, named as the chat list
     * names him, and its text in the bubble.
     */
    private void showMessageBubble(MessageInfo info) {
        if (info.getSendOrAccept() != 1 || isChatShown()) {
            return;
        }
        String userName = info.getUserName();
        if (StringUtils2.isNotEmpty(userName) && userName.length() > 12) {
            userName = userName.substring(0, 11) + "…";
        }
        SpannableString title = new SpannableString(getString(info.isPrivateChat() ? R.string.string_send_to_me
                : R.string.string_who_send_to_every, userName));
        if (StringUtils2.isNotEmpty(userName)) {
            ChatSpanStyles spans = new ChatSpanStyles(this);
            title.setSpan(spans.getSecondColorSpan(), 0, userName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            title.setSpan(spans.getRelativeSizeSpan(), 0, userName.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        binding.messageBubble.loadAvatar(info.getUserProfilePicture());
        binding.messageBubble.setTitle(title);
        binding.messageBubble.setDescribe(info.getTextMessage());
        binding.messageBubble.setMessageBubbleVisible(true);
    }

    /**
     * A request to speak adds its sender to the host's bar; a cancel drops him, and the bar hides
     * once no one asks.
     */
    private void onSpeakRequest(Information information) {
        if ("requestSpeak".equals(information.type)) {
            binding.requestSpeakBar.setRequestSpeakInformation(information);
            binding.requestSpeakBar.setVisible(true);
        } else if ("cancelSpeak".equals(information.type)) {
            List<Information> requests = binding.requestSpeakBar.getRequestSpeakList();
            requests.removeIf(request -> information.uri.equals(request.uri));
            binding.requestSpeakBar.setRequestSpeakList(requests);
            if (requests.isEmpty()) {
                binding.requestSpeakBar.setVisible(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (callRepository != null) {
            XYRTCEngineProvider.getEngine().removeHandler(engineHandler);
            ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).removeCallback(engineCallback);
            phoneStateManager.stopListening(this);
            callRepository.stopStatisticsTimer();
            callRepository.stopStatisticsInfoTimer();
            callRepository.stopRosterTimer();
            callRepository.stopSubtitleManager();
            callRepository.hideFloatWindow();
            shareContentRepository.onDestroy();
            stopService(new Intent(this, JalrovikMeetingService.class));
        }
        super.onDestroy();
    }
}
