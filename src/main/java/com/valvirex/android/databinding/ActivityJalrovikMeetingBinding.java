/*
 * Binding class for the meeting screen layout, giving direct final references to its toolbars,
 * share, roster, subtitle, danmaku, invitation and control views. It also holds two bindable
 * variables: the hosting activity and the CallViewModel. Callers get an instance through bind, for
 * a view tree that is already inflated, or through inflate, which builds the tree. Both pin the
 * layout id and use DataBindingUtil's default component when none is given. A concrete subclass
 * builds the object through the protected constructor and implements setActivity and setViewModel;
 * the getters read the protected fields those variables live in.
 */
package com.valvirex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.valvirex.android.R;
import com.valvirex.android.activity.base.widget.CallRosterView;
import com.valvirex.android.activity.base.widget.CallStatisticsView;
import com.valvirex.android.activity.base.widget.ViewPageIndicator;
import com.valvirex.android.activity.call.OnHoldContentView;
import com.valvirex.android.activity.call.view.IPCControlView;
import com.valvirex.android.view.NoticePermissionView;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.viewmodel.CallViewModel;
import com.dalralia.call.widget.CallToolbar;
import com.dalralia.call.widget.ViewPagerNoSlide;
import com.dalralia.call.widget.call.AddOtherConference;
import com.dalralia.call.widget.call.CallSettingView;
import com.dalralia.call.widget.call.ConfAnswerView;
import com.dalralia.call.widget.call.FaceFilterSettingView;
import com.dalralia.call.widget.call.FloatMicView;
import com.dalralia.call.widget.call.InvitationCallView;
import com.dalralia.call.widget.call.RecordingBar;
import com.dalralia.call.widget.call.RemiderDanmuView;
import com.dalralia.call.widget.call.RequestSpeakBar;
import com.dalralia.call.widget.call.RequestSpeakView;
import com.dalralia.call.widget.call.SignAnswerBar;
import com.dalralia.call.widget.call.VideoStatusBar;
import com.dalralia.call.widget.call.WaitingRoomBubbleView;
import com.dalralia.call.widget.call.addmore.AddMore;
import com.dalralia.call.widget.danmaku.DanmakuView;
import com.dalralia.call.widget.share.ShareContentView;
import com.dalralia.call.widget.subtitle.SubtitleLayout;
import com.dalralia.chat.view.MessageBubbleView;

/**
 * Typed view holder for R.layout.activity_jalrovik_meeting. Every view field is final and assigned
 * once in the constructor, so it never changes for the life of the binding. The two bindable
 * variables are set only through the abstract setters, which a concrete subclass must supply.
 */
public abstract class ActivityJalrovikMeetingBinding extends ViewDataBinding {
    @NonNull
    public final CallToolbar callToolbar;
    @NonNull
    public final ConfAnswerView confAnswerView;
    @NonNull
    public final AddOtherConference confInviteOther;
    @NonNull
    public final CallSettingView confSetting;
    @NonNull
    public final CallRosterView conversationRoster;
    @NonNull
    public final CallStatisticsView conversationStatics;
    @NonNull
    public final RelativeLayout dtmfLayout;
    @NonNull
    public final FaceFilterSettingView filterSetting;
    @NonNull
    public final FrameLayout flEffectsContainer;
    @NonNull
    public final FloatMicView floatMicView;
    @NonNull
    public final FrameLayout fragmentContainer;
    @NonNull
    public final RelativeLayout holdMeetingContainer;
    @NonNull
    public final Toolbar holdMeetingToolbar;
    @NonNull
    public final ImageView imageIndex;
    @NonNull
    public final RemiderDanmuView inOutReminder;
    @NonNull
    public final InvitationCallView invitationCallView;
    @NonNull
    public final TextView inviteCallNum;
    @NonNull
    public final AddMore inviteView;
    @NonNull
    public final TextView isChairmanMode;
    @NonNull
    public final TextView isMuteSpeaker;
    @NonNull
    public final View layerSlideLeft;
    @NonNull
    public final LinearLayout layoutCallingStatus;
    @NonNull
    public final LinearLayout layoutIndexTip;
    @NonNull
    public final LinearLayout layoutLockPeople;
    @NonNull
    public final LinearLayout layoutNotificationContainer;
    /**
     * Typed only as View, like layoutRefresh, progressDialog and operationVolumeBrightness, so
     * code needing more than View methods has to cast it.
     */
    @NonNull
    public final View layoutPhoneCall;
    @NonNull
    public final View layoutRefresh;
    @NonNull
    public final GridView listIndicate;
    @NonNull
    public final LinearLayout liveContainer;
    @NonNull
    public final ImageView liveImg;
    @NonNull
    public final DanmakuView meetingCtrlDanmaku;
    @NonNull
    public final MessageBubbleView messageBubble;
    @NonNull
    public final IPCControlView monitorControl;
    @NonNull
    public final NoticePermissionView noticePermission;
    @NonNull
    public final OnHoldContentView onHoldContent;
    @NonNull
    public final View operationVolumeBrightness;
    @NonNull
    public final ViewPageIndicator pagerIndicator;
    @NonNull
    public final View progressDialog;
    @NonNull
    public final RecordingBar recordingbar;
    @NonNull
    public final RequestSpeakBar requestSpeakBar;
    @NonNull
    public final RequestSpeakView requestSpeakView;
    /**
     * An ordinary view field, separate from the ViewDataBinding root; getRoot() returns the _root
     * view handed to the constructor, not this field.
     */
    @NonNull
    public final RelativeLayout rootView;
    @NonNull
    public final ShareContentView shareContentView;
    @NonNull
    public final RelativeLayout sharescreenLayout;
    @NonNull
    public final SignAnswerBar signAnswerBar;
    @NonNull
    public final LinearLayout stateShareimageLayoutindacate;
    @NonNull
    public final ImageView stateSharescreenIcon;
    @NonNull
    public final TextView stateSharescreenTxt;
    @NonNull
    public final SubtitleLayout subtitleView;
    @NonNull
    public final TextView tvIndex;
    @NonNull
    public final TextView tvLiveText;
    @NonNull
    public final VideoStatusBar videostatusBar;
    @NonNull
    public final TextView viewInviteCall;
    @NonNull
    public final ViewPagerNoSlide viewPager;
    /**
     * A ViewStubProxy wraps a ViewStub, so the real statistics view exists only after the stub
     * inflates; check isInflated before reading its root or binding.
     */
    @NonNull
    public final ViewStubProxy viewStatisticsInfo;
    @NonNull
    public final WaitingRoomBubbleView waitingRoomBubble;
    @NonNull
    public final WebView webviewHostMeeting;
    @Bindable
    protected JalrovikMeetingActivity activity;
    /**
     * Null until assigned, like activity. Layout expressions that read it must tolerate null
     * before the first set.
     */
    @Bindable
    protected CallViewModel viewModel;

    /**
     * Stores each view already resolved by the subclass. Many parameters share a type, for example
     * the several TextView and LinearLayout ones. A swapped argument in the subclass call would
     * still compile but would wire the wrong view to a field, so the order must match exactly.
     */
    protected ActivityJalrovikMeetingBinding(Object _bindingComponent, View _root,
            int _localFieldCount, CallToolbar callToolbar,
            ConfAnswerView confAnswerView,
            AddOtherConference confInviteOther,
            CallSettingView confSetting,
            CallRosterView conversationRoster,
            CallStatisticsView conversationStatics,
            RelativeLayout dtmfLayout,
            FaceFilterSettingView filterSetting,
            FrameLayout flEffectsContainer,
            FloatMicView floatMicView,
            FrameLayout fragmentContainer,
            RelativeLayout holdMeetingContainer,
            Toolbar holdMeetingToolbar, ImageView imageIndex,
            RemiderDanmuView inOutReminder, InvitationCallView invitationCallView,
            TextView inviteCallNum, AddMore inviteView,
            TextView isChairmanMode, TextView isMuteSpeaker, View layerSlideLeft,
            LinearLayout layoutCallingStatus, LinearLayout layoutIndexTip,
            LinearLayout layoutLockPeople, LinearLayout layoutNotificationContainer,
            View layoutPhoneCall, View layoutRefresh, GridView listIndicate,
            LinearLayout liveContainer, ImageView liveImg,
            DanmakuView meetingCtrlDanmaku, MessageBubbleView messageBubble,
            IPCControlView monitorControl, NoticePermissionView noticePermission,
            OnHoldContentView onHoldContent, View operationVolumeBrightness,
            ViewPageIndicator pagerIndicator, View progressDialog, RecordingBar recordingbar,
            RequestSpeakBar requestSpeakBar, RequestSpeakView requestSpeakView,
            RelativeLayout rootView,
            ShareContentView shareContentView,
            RelativeLayout sharescreenLayout, SignAnswerBar signAnswerBar,
            LinearLayout stateShareimageLayoutindacate, ImageView stateSharescreenIcon,
            TextView stateSharescreenTxt, SubtitleLayout subtitleView, TextView tvIndex,
            TextView tvLiveText,
            VideoStatusBar videostatusBar, TextView viewInviteCall, ViewPagerNoSlide viewPager,
            ViewStubProxy viewStatisticsInfo,
            WaitingRoomBubbleView waitingRoomBubble, WebView webviewHostMeeting) {
        // _localFieldCount tells ViewDataBinding how many observable fields to track; the subclass
        // supplies the number.
        super(_bindingComponent, _root, _localFieldCount);
        this.callToolbar = callToolbar;
        this.confAnswerView = confAnswerView;
        this.confInviteOther = confInviteOther;
        this.confSetting = confSetting;
        this.conversationRoster = conversationRoster;
        this.conversationStatics = conversationStatics;
        this.dtmfLayout = dtmfLayout;
        this.filterSetting = filterSetting;
        this.flEffectsContainer = flEffectsContainer;
        this.floatMicView = floatMicView;
        this.fragmentContainer = fragmentContainer;
        this.holdMeetingContainer = holdMeetingContainer;
        this.holdMeetingToolbar = holdMeetingToolbar;
        this.imageIndex = imageIndex;
        this.inOutReminder = inOutReminder;
        this.invitationCallView = invitationCallView;
        this.inviteCallNum = inviteCallNum;
        this.inviteView = inviteView;
        this.isChairmanMode = isChairmanMode;
        this.isMuteSpeaker = isMuteSpeaker;
        this.layerSlideLeft = layerSlideLeft;
        this.layoutCallingStatus = layoutCallingStatus;
        this.layoutIndexTip = layoutIndexTip;
        this.layoutLockPeople = layoutLockPeople;
        this.layoutNotificationContainer = layoutNotificationContainer;
        this.layoutPhoneCall = layoutPhoneCall;
        this.layoutRefresh = layoutRefresh;
        this.listIndicate = listIndicate;
        this.liveContainer = liveContainer;
        this.liveImg = liveImg;
        this.meetingCtrlDanmaku = meetingCtrlDanmaku;
        this.messageBubble = messageBubble;
        this.monitorControl = monitorControl;
        this.noticePermission = noticePermission;
        this.onHoldContent = onHoldContent;
        this.operationVolumeBrightness = operationVolumeBrightness;
        this.pagerIndicator = pagerIndicator;
        this.progressDialog = progressDialog;
        this.recordingbar = recordingbar;
        this.requestSpeakBar = requestSpeakBar;
        this.requestSpeakView = requestSpeakView;
        this.rootView = rootView;
        this.shareContentView = shareContentView;
        this.sharescreenLayout = sharescreenLayout;
        this.signAnswerBar = signAnswerBar;
        this.stateShareimageLayoutindacate = stateShareimageLayoutindacate;
        this.stateSharescreenIcon = stateSharescreenIcon;
        this.stateSharescreenTxt = stateSharescreenTxt;
        this.subtitleView = subtitleView;
        this.tvIndex = tvIndex;
        this.tvLiveText = tvLiveText;
        this.videostatusBar = videostatusBar;
        this.viewInviteCall = viewInviteCall;
        this.viewPager = viewPager;
        this.viewStatisticsInfo = viewStatisticsInfo;
        this.waitingRoomBubble = waitingRoomBubble;
        this.webviewHostMeeting = webviewHostMeeting;
    }

/**
 * Uses the default component from DataBindingUtil. The view must be the root of an inflated
 * activity_jalrovik_meeting layout.
 */
public static ActivityJalrovikMeetingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityJalrovikMeetingBinding bind(@NonNull View view,
                                                    @Nullable Object component) {
        // The fixed layout id pins the lookup to activity_jalrovik_meeting, which is what makes the
        // cast to this type hold.
        return (ActivityJalrovikMeetingBinding) bind(component, view, R.layout.activity_jalrovik_meeting);
    }

    @NonNull
public static ActivityJalrovikMeetingBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no component, so the default one is used, and no parent, so the inflated root is
        // neither attached nor given container layout parameters.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityJalrovikMeetingBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root, boolean attachToRoot) {
        // Keeps root and attachToRoot unchanged and only adds the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ActivityJalrovikMeetingBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup root, boolean attachToRoot,
                                                       @Nullable Object component) {
        // inflateInternal inflates the fixed layout and returns the binding mapped for it, so the
        // cast matches the layout id.
        return (ActivityJalrovikMeetingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_jalrovik_meeting,
                root, attachToRoot, component);
    }

    @Deprecated
    @NonNull
    public static ActivityJalrovikMeetingBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable Object component) {
        // Same as the four-argument form with root null and attachToRoot false.
        return (ActivityJalrovikMeetingBinding) ViewDataBinding.inflateInternal(inflater, R.layout.activity_jalrovik_meeting, null, false,
                component);
    }

    /**
     * Returns the protected field as it stands, null until something assigns it; no view state is
     * read.
     */
    @Nullable
    public JalrovikMeetingActivity getActivity() {
        return activity;
    }

    /**
     * Abstract, so the concrete binding decides how the value is stored and whether a rebind
     * follows.
     */
    public abstract void setActivity(@Nullable JalrovikMeetingActivity activity);

    /**
     * Returns the protected field directly, null before any assignment.
     */
    @Nullable
    public CallViewModel getViewModel() {
        return viewModel;
    }

    /**
     * Abstract like setActivity; the subclass chooses how storing the model affects bound views.
     */
    public abstract void setViewModel(@Nullable CallViewModel viewModel);
}
