/*
 * Runs the meeting screen. It turns RTC engine callbacks (connect, disconnect, stream, roster,
 * conference-info, meeting-control and mode changes) into CallViewModel state, toolbar updates and
 * dialogs. It turns user actions (hang up, mute, invite, rename, record, translate, raise hand)
 * into engine calls or MeetingApiManager requests. Replies to REST requests come back through
 * private methods that return Void, and these write into the same view models the toolbar and
 * participant adapter read. One Handler runs the self-rescheduling statistics, roster and
 * live-audience loops and the auto-end timer. The group tip and the unmute request share one
 * countDownTimer field, so opening either one cancels the other's countdown.
 */
package com.dalralia.call.repository;

import com.valvirex.android.preferences.UserConfigPreferences;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.log.L;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.text.SpannableString;
import android.utils.DpUtils;
import android.utils.TextHelper;
import android.utils.VersionUtil;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebStorage;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;

import androidx.annotation.RequiresApi;

import chat.ChatManager;

import com.valvirex.android.R;
import com.valvirex.android.activity.MainActivity;
import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.activity.business.FeedbackActivity;
import com.valvirex.android.activity.business.WebPageActivity;
import com.valvirex.android.activity.business.setting.NetworkTestingActivity;
import com.valvirex.android.activity.business.setting.NetworkUnavailableActivity;
import com.valvirex.android.activity.call.CallActionListener;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.data.DepartmentsMumber;
import com.valvirex.android.manager.SignMsgManager;
import com.valvirex.android.net.bean.IpcResponse;
import com.valvirex.android.net.bean.RestResponse;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.preferences.CallPreferences;
import com.valvirex.android.preferences.EnterpriseInfoPreferences;
import com.valvirex.android.preferences.ErrorCodePreferences;
import com.valvirex.android.preferences.UiConfigPreferences;
import com.valvirex.android.preferences.VulturePreferences;
import com.valvirex.android.rest.model.AddMoreDataModel;
import com.valvirex.android.rest.model.CallUrlInfoRestData;
import com.valvirex.android.rest.model.IpcFormListData;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.RestMessage;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.AlertUtil;
import com.valvirex.android.utils.CommonUtils;
import com.valvirex.android.utils.StringUtils;
import com.valvirex.android.utils.PermissionUtils;
import com.valvirex.android.view.dialog.MeetingAlertDialog;
import com.valvirex.android.view.dialog.NemoCaptureShareDialog;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.adapter.JalrovikMeetingAdapter;
import com.dalralia.call.bean.CallMeetingParam;
import com.dalralia.call.bean.CheckRecordingPermissionResponse;
import com.dalralia.call.bean.CheckRecordingStorageResponse;
import com.dalralia.call.bean.ConflictInfo;
import com.dalralia.call.bean.EndMeetingResponse;
import com.dalralia.call.bean.HostResponse;
import com.dalralia.call.bean.MeetingLanguage;
import com.dalralia.call.bean.ReNameResponse;
import com.dalralia.call.bean.ShareConfResponse;
import com.dalralia.call.bean.UpdateLanguageOption;
import com.dalralia.call.bean.UpdateMeetingLanguage;
import com.dalralia.call.dialog.CloseMeetingDialog;
import com.dalralia.call.dialog.CloseMeetingStateDialog;
import com.dalralia.call.dialog.ConferenceDetailDialog;
import com.dalralia.call.dialog.DoubleButtonDialog;
import com.dalralia.call.dialog.LanguageSelectDialog;
import com.dalralia.call.dialog.VideoPreviewDialog;
import com.dalralia.call.manager.BuriedPointTracker;
import com.dalralia.call.manager.MeetingApiManager;
import com.dalralia.call.manager.floatwindow.FloatWindowManager;
import com.dalralia.call.manager.floatwindow.FloatWindowPresenter;
import com.dalralia.call.manager.statics.StatisticsRender;
import com.dalralia.call.viewmodel.CallControlViewModel;
import com.dalralia.call.viewmodel.CallViewModel;
import com.dalralia.call.viewmodel.ContentShareViewModel;
import com.dalralia.call.viewmodel.MeetingViewModel;
import com.dalralia.call.viewmodel.WhiteboardViewModel;
import com.dalralia.call.widget.CallToolbar;
import com.dalralia.call.widget.subtitle.SubtitleSetDialog;
import com.dalralia.chat.JalrovikChatActivity;
import com.dalralia.chat.enity.ImMessage;
import com.dalralia.chat.enity.MessageInfo;
import com.dalralia.chat.sp.ChatPreferences;
import com.jalrovik.common.widget.dialog.ConfirmDialog;
import com.jalrovik.common.widget.dialog.DoubleButtonDialog2;
import com.jalrovik.common.widget.dialog.InputDialogFragment;
import com.jalrovik.common.widget.dialog.MessageDialog;
import com.jalrovik.common.widget.gridpassword.ClickUtil;
import com.jalrovik.common.widget.toast.XYToast;
import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;
import com.jalrovik.permission.floatting.NorvaDorManager;

import debugsettings.DebugPreferences;

import app.chat.viewmodel.ChatViewModel;

import io.jalrovik.rtc.XYRTCEngineProvider;
import io.jalrovik.rtc.internal.InternalEngineProvider;
import io.jalrovik.rtc.internal.XYRTCEngineEx;
import io.jalrovik.rtc.internal.media.AudioDump;
import io.jalrovik.rtc.internal.model.RemoteType;
import io.jalrovik.rtc.internal.model.RemoteUri;
import io.jalrovik.rtc.internal.model.RosterElement;
import io.jalrovik.rtc.internal.model.RosterInfo;
import io.jalrovik.rtc.internal.model.XYFWKTypes;
import io.jalrovik.rtc.internal.model.SDKLayoutInfo;
import io.jalrovik.rtc.model.meeting.DebugConfig;
import io.jalrovik.rtc.model.meeting.Information;
import io.jalrovik.rtc.model.meeting.MeetingCtrlInfo;
import io.jalrovik.rtc.model.meeting.MeetingData;
import io.jalrovik.rtc.model.meeting.MeetingMemberInfo;
import io.jalrovik.rtc.model.meeting.MeetingModeInfo;
import io.jalrovik.rtc.model.meeting.MeetingStateInfo;
import io.jalrovik.rtc.model.meeting.MemberInfo;
import io.jalrovik.rtc.model.meeting.RenameInfo;
import io.jalrovik.rtc.model.meeting.SigCommonInfo;
import io.jalrovik.rtc.model.meeting.SigCommonPropery;
import io.jalrovik.rtc.model.meeting.Statistics;
import io.jalrovik.rtc.model.meeting.StreamInfo;
import io.jalrovik.rtc.model.meeting.VideoInfo;
import io.jalrovik.rtc.model.meeting.WaitingRoomProps;
import io.jalrovik.rtc.model.newlayout.ConferenceInfo;
import io.jalrovik.rtc.model.ws.MeetingMsgNotification;

import app.json.JsonUtils;

import io.jalrovik.rtc.internal.utils.StringUtils2;
import io.jalrovik.rtc.internal.http.utils.HttpSignatureHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.logging.Logger;

/**
 * Meeting-screen logic for JalrovikMeetingActivity: joining, state callbacks from the RTC engine,
 * dialogs, translation, recording, invitations and periodic statistics. The toolbar, participant
 * adapter and renderer are set after construction and must be present before callbacks arrive.
 */
public class CallRepository2 {
    private static final String TAG = "CallMeetingRepository";
    private static final int MAX_TAG_LENGTH = 23;
    /**
     * Videos per grid page in the pager math of onConferenceInfoUpdate, and the upper bound of the
     * 2-to-6 participant range that updateMonitorState adjusts.
     */
    private static final int MAX_VIDEO_PANES = 6;
    /**
     * Repost delays, in milliseconds, for the three refresh loops. Each loop removes its own
     * runnable and posts it again with this delay, so it runs about every two seconds until its
     * matching stop method removes it.
     */
    private static final int STATISTICS_INFO_INTERVAL_MS = 2001;
    private static final int STATISTICS_INTERVAL_MS = 2001;
    private static final int ROSTER_INTERVAL_MS = 2001;
    private final Logger logger = Logger.getLogger(TAG);

    private JalrovikMeetingActivity activity;
    private CallViewModel callViewModel;
    private MeetingViewModel meetingViewModel;
    private JalrovikMeetingAdapter participantAdapter;
    private ChatViewModel imViewModel;
    private ContentShareViewModel contentShareViewModel;
    private CallControlViewModel toolbarViewModel;
    private WhiteboardViewModel whiteboardViewModel;
    private ChatManager chatManager;
    private FloatWindowPresenter floatWindowManager;
    private CallToolbar toolbar;
    private DatabaseAccessor databaseAccessor;
    private LoginResponse loginResponse;
    private UserProfile loginUser;
    private StatisticsRender renderer;
    private CallActionListener actionListener;
    private ConfCtrlRepository confCtrlRepository;
    /**
     * Set when a language or config update arrives during live playback or in the waiting room and
     * is skipped. The public getters expose them so the caller can tell that the last update was
     * not applied.
     */
    private boolean languageUpdateBlocked;
    private boolean languageBlocked;
    private boolean configBlocked;
    private boolean configDisabled;
    /**
     * Makes applyMeetingLanguage open the language dialog by itself only for the first non-empty
     * language list. Later lists update the dialog without popping it up.
     */
    private boolean firstLanguageInit = true;
    /**
     * A no-argument Handler binds to the looper of the thread that builds this object, so every
     * posted refresh, toast and auto-end runnable runs on that thread.
     */
    private Handler handler = new Handler();
    private InputDialogFragment renameDialog;
    /**
     * The runnables are kept as fields so that removeCallbacks can match the exact instance that
     * was posted. A new lambda on each post could not be removed.
     */
    private Runnable runStatisticsInfoRunnable = () -> {
        CallRepository2.this.runStatisticsInfo();
    };
    private Runnable refreshStatisticsTickRunnable = () -> {
        CallRepository2.this.runStatistics();
    };
    private Runnable refreshRosterTickRunnable = () -> {
        CallRepository2.this.runRoster();
    };
    private Runnable refreshLiveStateRunnable = () -> {
        CallRepository2.this.refreshLiveState();
    };
    private Runnable autoEndCallRunnable = () -> {
        CallRepository2.this.autoEndCall();
    };
    /**
     * Dialog instances kept between calls. Some are built once and reused with a fresh listener on
     * each show. Others are nulled on dismiss so that the next show builds a new one.
     */
    private CloseMeetingDialog closeGroupMeetingDialog;
    private MessageDialog coChairDialog;
    private SubtitleSetDialog subtitleDialog;
    private DoubleButtonDialog2 lookWhiteboardDialog;
    private MessageDialog screenShotDialog;
    private ConfirmDialog stopRecordDialog;
    private DoubleButtonDialog2 agreeUnmuteDialog;
    private CloseMeetingStateDialog closeMeetingDialog;
    private ConferenceDetailDialog meetingInfoDialog;
    private LanguageSelectDialog languageSelectDialog;
    private VideoPreviewDialog videoPreviewDialog;
    private MessageDialog groupLeaderDialog;
    private MessageDialog groupDialog;
    /**
     * Shared by startKnowCountdown and startUnmuteCountdown. dismissTipDialogs and
     * dismissUnmuteDialog both cancel and null it, whichever dialog started it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Time stamp taken when this client first enters a breakout group. onMeetingCtrlInfo compares
     * the current time with it to tell a leader flag that arrives with the entry from a later
     * change of leader.
     */
    private long lastGroupChangeTime;
    /**
     * These flags record which states onPhoneCallStart changed, so that onPhoneCallStop restores
     * only those. operatAudio and operatVideo clear them, so a manual toggle during the phone call
     * stops the automatic restore.
     */
    private boolean micMutedByPhone = false;
    private boolean speakerMutedByPhone = false;
    private boolean videoMutedByPhone = false;
    /**
     * Makes the meeting warning toast appear once per screen. It stays true while the first
     * conference updates arrive in the waiting room, so the toast waits until the user is
     * admitted.
     */
    private boolean firstToastPending = true;

    /**
     * Takes the six view models from the activity's ViewModelProvider, so it gets the same
     * instances as other components that use that provider. Then it builds the chat, float-window
     * and conference-control helpers and caches the stored login. When no login is stored, the
     * call URI and user name stay unset here, and buildLocalVideoInfo returns null later.
     */
    public CallRepository2(JalrovikMeetingActivity activity) {
        this.activity = activity;

        callViewModel = this.activity.getViewModelProvider().get(CallViewModel.class);
        contentShareViewModel = this.activity.getViewModelProvider().get(ContentShareViewModel.class);
        whiteboardViewModel = this.activity.getViewModelProvider().get(WhiteboardViewModel.class);
        toolbarViewModel = this.activity.getViewModelProvider().get(CallControlViewModel.class);
        meetingViewModel = this.activity.getViewModelProvider().get(MeetingViewModel.class);
        imViewModel = this.activity.getViewModelProvider().get(ChatViewModel.class);

        chatManager = new ChatManager(activity);
        floatWindowManager = new FloatWindowPresenter(activity);

        confCtrlRepository = new ConfCtrlRepository(activity);
        // The conference-control repository gets the same float-window presenter, so both work on
        // one float window.
        confCtrlRepository.setPresenter(floatWindowManager);

        databaseAccessor = new DatabaseAccessor();

        loginResponse = databaseAccessor.getLoginResponse();
        loginUser = databaseAccessor.getLoginUser();
        if (loginResponse != null) {
            callViewModel.setCallUri(loginResponse.getCallUri());
        }
        if (loginUser != null) {
            callViewModel.setUserName(loginUser.getDisplayName());
        }
    }

    /**
     * Thin wrappers that the runnable fields call back into. The public refresh methods both draw
     * the data and schedule the next run.
     */
    private void runStatisticsInfo() {
        refreshStatisticsInfo();
    }

    private void runStatistics() {
        refreshStatistics();
    }

    private void runRoster() {
        refreshRoster();
    }

    /**
     * Built once and reused, but the listener is set again on each show. The primary button leaves
     * through the overload that takes an index list holding 0. The second button first stops this
     * client's own recording, with a toast, and then leaves. The third button does nothing, so the
     * user stays in the meeting.
     */
    private void showStopRecordDialog() {
        if (stopRecordDialog == null) {
            stopRecordDialog =
                    new ConfirmDialog.ConfirmBuilder().setContent(
                            activity.getString(R.string.str_leave_meeting_record)).setPrimaryButton(
                            activity.getString(R.string.str_text_contion_record_leave))
                            .setSecondButton(
                                    activity.getString(R.string.str_text_stop_record_leave))
                            .setThirdButton(activity.getString(R.string.str_text_not_leave))
                            .setTitleVisible(false)
                            .build();
        }
        // Not cancelable, so the user has to choose one of the three buttons.
        stopRecordDialog.setCancelable(false);
        stopRecordDialog.setListener(new ConfirmDialog.ConfirmClickListener() {
            @Override
            public void onPrimaryClick(TextView conversationPositiveButton) {
                logger.info("leaveMeeting for showStopRecordDialog");
                ArrayList<Integer> ignoredChannelIndex = new ArrayList<>();
                ignoredChannelIndex.add(0);
                InternalEngineProvider.getEngine().leaveMeeting(ignoredChannelIndex);
            }

            @Override
            public void onSecondClick(TextView conversationPositiveButton) {
                stopRecording(true);
                logger.info("leaveMeeting for showStopRecordDialog");
                InternalEngineProvider.getEngine().leaveMeeting();
            }

            @Override
            public void onThirdClick(TextView conversationPositiveButton) {

            }
        });
        stopRecordDialog.show(activity.getSupportFragmentManager(), "showStopRecordDialog");
    }

    /**
     * Acts only on the group-leader notice, and only while it is visible. The field keeps the
     * instance, so showGroupLeaderDialog decides whether to rebuild it.
     */
    private void dismissGroupDialog() {
        if (groupLeaderDialog != null && groupLeaderDialog.isVisible()) {
            groupLeaderDialog.dismiss();
        }
    }

    public void dismissStopRecordDialog() {

        if (stopRecordDialog != null) {
            stopRecordDialog.dismiss();
        }
    }

    /**
     * Skips everything during live playback or in the waiting room, and records this in
     * languageBlocked. Otherwise a non-empty language list fills the dialog, shows the toolbar
     * entry, resets to original audio and sets whether the extra translation session is allowed.
     * If the language picked earlier is no longer offered, the selection resets to -1 and the
     * extra session is torn down. An empty or null config clears the dialog and always tears the
     * session down.
     */
    public void applyMeetingLanguage(MeetingLanguage config) {
        if (callViewModel.getLivePlayback() || callViewModel.getWaitingRoom()) {
            languageBlocked = true;
            dismissLanguageDialog();
            return;
        }
        languageBlocked = false;

        if (languageSelectDialog == null) {
            languageSelectDialog = new LanguageSelectDialog();
        }
        // The dialog is hidden before it is refilled, so a list change never shows stale entries.
        // It reopens by itself only on the first fill.
        dismissLanguageDialog();
        if (config != null && config.getLanguages() != null && config.getLanguages().size() > 0) {
            languageSelectDialog.setLanguages(config.getLanguages());

            // When the config disables the translator channel, the dialog turns off translated
            // audio, and the engine is told below not to enable the extra session.
            languageSelectDialog.setAudioEnabled(!config.isDisableTranslatorChannel());

            toolbarViewModel.setLanguageVisible(languageSelectDialog.getLanguageCount() > 0);
            callViewModel.setOriginalAudio(true);

            if (firstLanguageInit) {
                showLanguageDialog();
                firstLanguageInit = false;
            }

            ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).setEnableExtraSession(
                    !config.isDisableTranslatorChannel());

            // containsLanguage treats a null old language as contained, so inside this branch
            // getOldLanguage() is non-null and its id can be read safely.
            if (!containsLanguage(config.getLanguages(), languageSelectDialog.getOldLanguage())) {
                // An id of -1 means nothing was picked. In that case the user is not told that a
                // translation failed.
                if (languageSelectDialog.getOldLanguage().getId() != -1) {
                    XYToast.showShortToastRes(activity, R.string.string_translation_failure);
                }

                // Resets the selection to -1 with original audio on. The engine steps that follow
                // close the extra media session, unmute the main speaker and set the compress
                // limit back to 1.0, the same teardown used when translation is switched off.
                languageSelectDialog.updateCheckedState(-1, true);
                ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).closeExtraMediaSession();
                ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).setEnableExtraSession(
                        !config.isDisableTranslatorChannel());
                ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).setAudioSpeakerMute(false);
                ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).setAudioCompressLimit(1.0F);
                callViewModel.setTranslationChannelOpen(false);
            }
        } else {

            // With no languages the dialog is emptied and released, and translation audio is fully
            // reset.
            languageSelectDialog.setLanguages(null);
            languageSelectDialog.release();

            toolbarViewModel.setLanguageVisible(false);
            ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).closeExtraMediaSession();
            ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).setEnableExtraSession(false);
            ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).setAudioSpeakerMute(false);
            ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).setAudioCompressLimit(1.0F);
            callViewModel.setTranslationChannelOpen(false);
        }
    }

    /**
     * Besides closing the group tip, this cancels the shared countdown, so it also stops an
     * unmute-request countdown that is running.
     */
    private void dismissTipDialogs() {
        if (groupDialog != null) {
            groupDialog.dismissAllowingStateLoss();
            groupDialog = null;
        }

        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * Builds the tip and stores it in groupDialog without showing it. showGroupDialog adds it to
     * the fragment manager at its end.
     */
    private void showInfoDialog(String title, String content, String buttonText) {
        groupDialog = new MessageDialog.ConfirmDialogBuilder().setTitle(title)
                .setContent(content)
                .setButtonText(buttonText)
                .build();
    }

    /**
     * Any earlier tip and its timer are closed first. Group type 1 is a breakout-group entry:
     * leaders get a tip with the leader label and no countdown, and other members get a tip whose
     * button counts down and closes it. Group type 0 gets the return tip with the same countdown.
     * During live playback a toast is used instead and no dialog is added.
     */
    private void showGroupDialog(MeetingCtrlInfo.GroupInfo group) {
        dismissTipDialogs();
        int groupType = group.groupType;
        if (groupType == 1) {
            if (group.groupLeader) {
                // Builds a SpannableString from the blue color, the tip text and the leader label.
                // In live playback it is shown as plain text through toString().
                SpannableString tipStr = StringUtils.matcherSearchTitle(
                        activity.getResources().getColor(R.color.jalrovik_blue),
                        activity.getString(R.string.str_group_tip, group.groupName),
                        activity.getString(R.string.str_group_leader));

                if (callViewModel.getLivePlayback()) {
                    //在直播播放模式下弱提示
                    XYToast.showToast(activity, tipStr.toString());
                    return;
                }
                groupDialog = new MessageDialog.ConfirmDialogBuilder().setTitle(
                        activity.getString(R.string.str_enter_group))
                        .setSpannableContent(tipStr)
                        .setButtonText(activity.getString(R.string.srt_password_dialog_know))
                        .build();
            } else {
                if (callViewModel.getLivePlayback()) {
                    //在直播播放模式下弱提示
                    XYToast.showToast(activity,
                            activity.getString(R.string.group_join_toast, group.groupName));
                    return;
                }
                // The button starts as "5s", and startKnowCountdown rewrites it on each tick.
                showInfoDialog(
                        activity.getString(R.string.str_enter_group),
                        activity.getString(R.string.group_join_toast, group.groupName),
                        activity.getString(R.string.str_know_time, "5s")
                );
                startKnowCountdown();
            }
        } else if (groupType == 0) {
            // Returning from a group uses the same early toast during live playback, so the dialog
            // built below is never added in that mode.
            if (callViewModel.getLivePlayback()) {
                //在直播播放模式下弱提示
                XYToast.showToast(activity, activity.getString(R.string.str_group_leave_tip));
                return;
            }
            showInfoDialog(
                    activity.getString(R.string.dialog_back_meeting),
                    activity.getString(R.string.str_group_leave_tip),
                    activity.getString(R.string.str_know_time, "5s")
            );
            startKnowCountdown();
        }

        //直播模式不展示
        if (!groupDialog.isVisible() && !groupDialog.isAdded() && !callViewModel.getLivePlayback()) {
            // The isVisible and isAdded checks keep the same fragment instance from being added
            // twice. Adding twice would throw in the fragment manager.
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .add(groupDialog, "dialog_group_in_out")
                    .commit();
        }
    }

    /**
     * Runs for 6000 ms and ticks each second. With 4,500 ms left the button reads "4s". A tick
     * under one second gives 0 after integer division and closes the tip early. onFinish closes it
     * if no such tick came.
     */
    private void startKnowCountdown() {
        countDownTimer = new CountDownTimer(6000L, 1000L) {

            @Override
            public void onFinish() {
                dismissTipDialogs();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division rounds down: 5,999 ms becomes 5 and 999 ms becomes 0.
                long secondLeft = millisUntilFinished / 1000L;
                if (secondLeft != 0L) {
                    if (groupDialog != null && groupDialog.getButtonView() != null) {
                        groupDialog.getButtonView()
                                .setText(
                                        activity.getString(R.string.str_know_time, secondLeft + "s"));
                    }
                } else {
                    dismissTipDialogs();
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * dismissUnmuteDialog nulls the field, so a new dialog is built on every request. It also
     * cancels any running countdown. Agreeing sends agreeUnmute with the requester's URI and
     * encryption value and then closes. The second button keeps the mute and only closes. The
     * reply to the request is ignored.
     */
    private void showUnmuteRequestDialog(MeetingMsgNotification.ValueBean value) {
        dismissUnmuteDialog();
        if (agreeUnmuteDialog == null) {
            agreeUnmuteDialog =
                    new DoubleButtonDialog2.ButtonDialogBuilder().setTitleVisible(false)
                            .setContent(activity.getString(R.string.str_req_agree_unmute))
                            .setSecondButtonText(activity.getString(R.string.str_keep_mute))
                            .setPrimaryButtonText(activity.getString(R.string.str_cancle_mute))
                            .build();
        }
        agreeUnmuteDialog.setCancelable(false);
        agreeUnmuteDialog.setListener(new DoubleButtonDialog2.DoubleButtonListener() {
            @Override
            public void onPrimaryButtonClicked(Button button) {
                // With no request value nothing is sent, but the dialog still closes.
                if (value != null) {
                    MeetingApiManager.getInstance()
                            .agreeUnmute(callViewModel.getConfMeetingId(), value.getUri(),
                                    value.getEncryption(), callViewModel.getConfNumber(),
                                    callViewModel.getMpvc(),
                                    success -> onUnmuteResult(success));
                }
                dismissUnmuteDialog();
            }

            private Void onUnmuteResult(Boolean success) {
                return null;
            }

            @Override
            public void onSecondButtonClicked(Button button) {
                dismissUnmuteDialog();
            }
        });

        if (!agreeUnmuteDialog.isVisible() && !agreeUnmuteDialog.isAdded()) {
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .add(agreeUnmuteDialog, "showAgreeUnmuteDialog")
                    .commit();
        }

        // The countdown starts after the add is committed. startUnmuteCountdown closes the dialog
        // after 60 s.
        startUnmuteCountdown();
    }

    /**
     * Runs for 60 s with one-second ticks. The text is rewritten only in the last five seconds:
     * with 4,300 ms left it shows the countdown text with "4s". A tick under one second closes the
     * dialog. Ticks stop touching the dialog once it has been cleared.
     */
    private void startUnmuteCountdown() {
        countDownTimer = new CountDownTimer(60 * 1000L, 1000L) {

            @Override
            public void onFinish() {
                dismissUnmuteDialog();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                if (agreeUnmuteDialog == null || agreeUnmuteDialog.getContentView() == null) {
                    return;
                }
                long secondLeft = millisUntilFinished / 1000L;
                if (secondLeft != 0L) {
                    if (secondLeft <= 5L) {
                        SpannableString tipStr = StringUtils.matcherSearchTitle(
                                activity.getResources().getColor(R.color.jalrovik_blue),
                                activity.getString(R.string.str_agree_unmute, secondLeft + "s"),
                                activity.getString(R.string.str_count_downtimer, secondLeft + "s"));
                        agreeUnmuteDialog.getContentView().setText(tipStr);
                    }
                } else {
                    agreeUnmuteDialog.dismissAllowingStateLoss();
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * Needs a call param in the view model. When the department's hide setting is "PHONE", the
     * department call number goes into the caller field instead of the user's cellphone.
     */
    private MeetingData buildMeetingData() {
        CallMeetingParam param = callViewModel.getCallParam();
        DepartmentsMumber department = meetingViewModel.getDepartment();
        boolean hidePhoneNumber = department != null && "PHONE".equals(department.getHide());
        return new MeetingData(param.getRemoteUri(), param.getMeetingPwd(),
                hidePhoneNumber ? department.getCallNum() : param.getUserCellphone(),
                param.getMeetingMode(), param.isAudioMute(), param.isVideoMute(), param.getLiveId(),
                param.getScheduledEventId(), param.getAlias());
    }

    /**
     * Stores the chat authority in imViewModel. onMeetingConnected reads whatever value
     * imViewModel holds when it decides whether to connect chat.
     */
    private void fetchChatAuthority() {
        MeetingApiManager.getInstance()
                .getChatPermission(callViewModel.getConfMeetingId(), callViewModel.getConfNumber(),
                        callViewModel.getMpvc(), this::onChatAuthorityResponse);
    }

    /**
     * These reply handlers return Void only to fit the callback type MeetingApiManager expects,
     * and they always return null. A null response means the request failed, and each handler
     * handles it on its own.
     */
    private Void onChatAuthorityResponse(RestResponse response) {
        if (response != null) {
            imViewModel.setAuthority(response.getChatAuthority());
        }
        return null;
    }

    /**
     * Asks whether this user hosts the scheduled event. The answer goes to onHostResponse.
     */
    private void fetchScheduleInfo() {
        MeetingApiManager.getInstance()
                .getMeetingHostOwner(callViewModel.getConfNumber(),
                        callViewModel.getCallParam().getScheduledEventId(),
                        this::onHostResponse);
    }

    /**
     * The hold-meeting text shows only for a host outside P2P mode, the same rule
     * updateToolbarState applies with its wider set of flags.
     */
    private Void onHostResponse(HostResponse response) {
        if (response != null) {
            callViewModel.setHostFlag(response.isHost());
            toolbar.setHoldMeetingText(!callViewModel.getP2pMode() && response.isHost());
        }
        return null;
    }

    private Void onLiveIdResult(Integer count) {
        callViewModel.setLiveAudienceCount(count);
        return null;
    }

    /**
     * The second argument is passed as null. The reply fills the meeting info dialog and the title
     * through onShareConfResponse.
     */
    private void fetchCallInfo() {
        MeetingApiManager.getInstance()
                .shareConference(callViewModel.getConfNumber(), null,
                        callViewModel.getConfMeetingId(),
                        callViewModel.getCallParam().getScheduledEventId(),
                        this::onShareConfResponse);
    }

    /**
     * A null response changes nothing. Otherwise the conference name (empty when missing) and the
     * shared-conference data are stored, and an open info dialog is refreshed. Outside group mode
     * the title is then rebuilt: two fixed conference numbers show as raw numbers, a known
     * conference number shows the display phone number (or the conference number) with the name,
     * and otherwise the dialled conference number is used. In group mode the title belongs to the
     * group name from onMeetingCtrlInfo.
     */
    private Void onShareConfResponse(ShareConfResponse response) {
        if (response == null) {
            return null;
        }
        String callerName = response.getDisplayName();
        // defaultIfNull turns a missing name into "", so later title code never gets null.
        callViewModel.setConfName(TextHelper.defaultIfNull(callerName, ""));

        meetingViewModel.setShareConf(response);
        if (meetingInfoDialog != null) {
            meetingInfoDialog.setDisplayNumber(callViewModel.getPhoneNumber());
            meetingInfoDialog.bindShareConf(response);
        }

        if (!callViewModel.getGroupMode()) {
            if (callViewModel.getCallParam() != null && ("188188".equals(
                    callViewModel.getCallParam().getConferenceNo())
                    || "288288".equals(callViewModel.getCallParam().getConferenceNo()))) {
                toolbar.setCallTitleNumber(callViewModel.getCallParam().getConferenceNo());
            } else {
                if (StringUtils2.isNotEmpty(callViewModel.getConfNumber())) {
                    toolbar.setConferenceName(
                            StringUtils2.isEmpty(callViewModel.getPhoneNumber())
                                    ? callViewModel.getConfNumber()
                                    : callViewModel.getPhoneNumber(), callViewModel.getConfName());
                } else {
                    toolbar.setCallTitleNumber(callViewModel.getCallParam().getConferenceNo());
                }
            }
        }
        return null;
    }

    private void fetchVirtualNumberInfo(String virtualNumber) {
        MeetingApiManager.getInstance()
                .getCallUrlInfo(virtualNumber, this::onCallUrlInfoResult);
    }

    private Void onCallUrlInfoResult(Object response) {
        // The subtitle item shows only when subtitles are both available and on by default. Any
        // other response type hides it.
        if (response instanceof CallUrlInfoRestData) {
            CallUrlInfoRestData data = (CallUrlInfoRestData) response;
            CallMeetingParam param = callViewModel.getCallParam();
            // Missing config objects count as false, so an incomplete reply hides the subtitle
            // item as well.
            param.setSubtitle(data.getConfig() != null && data.getConfig().isSubtitle());
            param.setSubtitleDefault(data.getDisplayConfig() != null && data.getDisplayConfig().isSubtitle());
            logger.info("getSubtitleConfig setSubtitleVisible " + (param.isSubtitle() && param.isSubtitleDefault()));
            toolbarViewModel.setSubtitleVisible(param.isSubtitle() && param.isSubtitleDefault());
        } else {
            toolbarViewModel.setSubtitleVisible(false);
        }
        return null;
    }

    /**
     * Runs only for calls with a live id. It asks for the audience count and schedules
     * refreshLiveState in 5 s, which calls back here. This loops every 5 s until the activity
     * finishes.
     */
    public void fetchLiveInfo() {
        if (callViewModel.getCallParam() != null && StringUtils2.isNotEmpty(
                callViewModel.getCallParam().getLiveId())) {
            MeetingApiManager.getInstance()
                    .queryLiveAudienceCount(callViewModel.getCallParam().getLiveId(),
                            this::onLiveIdResult);
            // Removing before posting keeps at most one pending refresh, even when this is called
            // from several places.
            handler.removeCallbacks(refreshLiveStateRunnable);
            handler.postDelayed(refreshLiveStateRunnable, 5 * 1000);
        }
    }

    /**
     * Starts the recording flow by checking storage for the stored recording URL.
     * onRecordingStorageResult starts the recording only when storage is available.
     */
    public void fetchRecordingState() {
        MeetingApiManager.getInstance()
                .checkRecordingStorage(callViewModel.getRecordingUrl(),
                        this::onRecordingStorageResult);
    }

    /**
     * Only an authorised reply changes state: it grants permission, stores the recording URL and
     * re-evaluates the record button. A refusal or null reply leaves the earlier state as it is.
     */
    private void fetchRecordingPermission() {
        MeetingApiManager.getInstance()
                .getCheckRecordingPermission(callViewModel.getConfNumber(),
                        this::onRecordingPermissionResult);
    }

    private Void onRecordingPermissionResult(CheckRecordingPermissionResponse response) {
        if (response != null && response.isAuthorize()) {
            callViewModel.setPermissionGranted(true);
            callViewModel.setRecordingUrl(response.getRecordingUrl());
            toolbar.setRecordButtonEnable(canRecord());
        }
        return null;
    }

    private Bitmap addWatermark(Bitmap source) {
        Bitmap watermarkBitmap = BitmapFactory.decodeResource(activity.getResources(),
                R.drawable.water_mark_360);
        Bitmap bitmap = CommonUtils.toConformBitmap(source, watermarkBitmap, false);
        watermarkBitmap.recycle();
        source.recycle();
        return bitmap;
    }

    /**
     * Nulls the dialog so that the next request builds a new one. It cancels the shared timer too,
     * which stops a group-tip countdown as well.
     */
    public void dismissUnmuteDialog() {
        if (agreeUnmuteDialog != null) {
            agreeUnmuteDialog.dismissAllowingStateLoss();
            agreeUnmuteDialog = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * A non-cancelable alert whose one positive button has no listener, so the button only closes
     * it.
     */
    private void showAlertDialog(String msg) {
        new MeetingAlertDialog(activity).builder().setTitle(activity.getString(R.string.dialog_alert_title))
                .setMsg(msg)
                .setPositiveButton(activity.getString(R.string.sure), null)
                .setCancelable(false)
                .show();
    }

    /**
     * The reply can take three shapes. An available-storage response starts recording through the
     * engine, marks this client as recording and logs a tracking event. A RestMessage maps its
     * error code to a specific message. Anything else, including null, resets the state to idle
     * and shows the generic failure.
     */
    private Void onRecordingStorageResult(Object response) {
        // For example, a RestMessage with code 640 shows the dep_conf_storage_exceed text, and an
        // unknown code such as 500 falls through to recording_fail.
        if (response instanceof CheckRecordingStorageResponse) {
            CheckRecordingStorageResponse storageResponse =
                    (CheckRecordingStorageResponse) response;
            if (storageResponse.isAvailable()) {
                logger.info("requestStartRecording");
                ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).requestStartRecording(
                        callViewModel.getRecordingUrl());
                callViewModel.setSelfRecording(true);
                BuriedPointTracker.getInstance().track("click", "record",
                        "", callViewModel.getCallUri(), callViewModel.getConfMeetingId(), "");
            } else {
                // Storage is reported but not available, so the recording state goes back to idle
                // before the alert.
                callViewModel.setRecordingState("RECORDING_STATE_IDLE");
                showAlertDialog(activity.getString(R.string.recording_fail));
            }
        } else if (response instanceof RestMessage) {
            RestMessage message = (RestMessage) response;
            switch (message.getErrorCode()) {
                case 641:
                    showAlertDialog(activity.getString(R.string.ent_conf_storage_exceed));
                    break;

                case 640:
                    showAlertDialog(activity.getString(R.string.dep_conf_storage_exceed));
                    break;

                case 639:
                    showAlertDialog(activity.getString(R.string.user_conf_storage_exceed));
                    break;

                case 3903:
                    showAlertDialog(activity.getString(R.string.recording_non_enetrprise_meeting));
                    break;

                case 3904:
                    showAlertDialog(activity.getString(R.string.recording_storage_not_enough));
                    break;

                default:
                    showAlertDialog(activity.getString(R.string.recording_fail));
                    break;
            }
        } else {
            callViewModel.setRecordingState("RECORDING_STATE_IDLE");
            showAlertDialog(activity.getString(R.string.recording_fail));
        }
        return null;
    }

    /**
     * "media_dump" has the engine save its dump, and "audio_dump" turns on AudioDump. Any other
     * type string does nothing.
     */
    private void saveDumpByType(String type) {
        if ("media_dump".equals(type)) {
            InternalEngineProvider.getEngine().saveDump();
        } else if ("audio_dump".equals(type)) {
            AudioDump.getInstance().setEnabled(true);
        }
    }

    private static void onCaptureDialogVisible() {
    }

    private static void onCaptureDialogHidden() {
    }

    /**
     * Static and built only on the application context, so the method reference posted with a
     * delay in onFirstEnterMeeting keeps no reference to this object or the activity.
     */
    private static void showWarningToast() {
        XYToast.showShortToastRes(MobileApplication.getInstance(), R.string.str_meeting_warn);
    }

    private void showEnterFirstToast(String conferenceName) {
        XYToast.showToast(activity,
                activity.getResources().getString(R.string.welcom_enter_first_conference,
                        conferenceName));
    }

    /**
     * Any earlier instance is dismissed and replaced. A fragment left under the same tag is
     * removed and run synchronously before the new one is added, so two dialogs never share the
     * tag. A failure in the transaction is logged, and the listener is still attached. The
     * dialog's mode is true for a host or when isOn is set.
     */
    private void showCloseMeetingDialog() {
        if (closeMeetingDialog != null) {
            closeMeetingDialog.dismissAllowingStateLoss();
            closeMeetingDialog = null;
        }

        closeMeetingDialog = new CloseMeetingStateDialog();

        try {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();

            // executePendingTransactions runs the removal now. The add that follows therefore sees
            // a fragment manager without the old dialog.
            if (activity.getSupportFragmentManager().findFragmentByTag("closeMeetingDialog") != null) {
                transaction.remove(
                        activity.getSupportFragmentManager().findFragmentByTag("closeMeetingDialog")).commit();
                activity.getSupportFragmentManager().executePendingTransactions();
            }

            activity.getSupportFragmentManager().beginTransaction().add(closeMeetingDialog, "closeMeetingDialog").commit();
            activity.getSupportFragmentManager().executePendingTransactions();
        } catch (Exception e) {
            e.printStackTrace();
            L.e("CloseMeetingDialogFragment has Error Msg : " + e.getMessage());
        }

        if (callViewModel.getIsOn() || callViewModel.getHostFlag()) {
            closeMeetingDialog.updateMeetingState(true);
        } else {
            closeMeetingDialog.updateMeetingState(false);
        }

        // confirm ends the meeting for everyone through endMeeting. leaveMeeting leaves alone,
        // first offering to stop recording if this client is recording. cancelDialog only closes
        // the dialog.
        closeMeetingDialog.setListener(new CloseMeetingStateDialog.CloseMeetingStateListener() {
            @Override
            public void confirm() {
                dismissCloseMeetingDialog();
                MeetingApiManager.getInstance()
                        .endMeeting(callViewModel.getConfMeetingId(),
                                callViewModel.getStreamUri(), callViewModel.getConfNumber(),
                                callViewModel.getMpvc(), this::handleEndMeetingResponse);
            }

            // A successful API reply carries its result in getCode(), and a failed one in
            // getErrorCode(). 25 and 26 show their toasts and keep the user in the meeting. 0
            // closes any open chat page, clears chat preferences, leaves and marks the first
            // meeting done. Other codes do nothing visible. A null reply shows the end-meeting
            // failure toast.
            private Void handleEndMeetingResponse(EndMeetingResponse response) {
                if (response != null) {
                    int code =
                            response.isApiSuccess() ? response.getCode() : response.getErrorCode();
                    switch (code) {
                        case 25:
                            XYToast.showToastRes(activity, R.string.string_not_cloud_meeting, Toast.LENGTH_SHORT);
                            break;
                        case 26:
                            XYToast.showToastRes(activity, R.string.string_not_meeting_owner, Toast.LENGTH_SHORT);
                            break;

                        case 0:
                            if (callViewModel.getGoChat()) {
                                activity.sendBroadcast(new Intent("finish_chat_page"));
                            }

                            ChatPreferences.getInstance().clearAll();
                            logger.info("leaveMeeting for showCloseMeetingDialog-endMeeting");
                            XYRTCEngineProvider.getEngine().leaveMeeting();
                            markFirstMeetingDone();
                            break;
                    }
                } else {
                    XYToast.showToastRes(activity, R.string.string_end_meeting_fail, Toast.LENGTH_SHORT);
                }
                return null;
            }

            @Override
            public void leaveMeeting() {
                dismissCloseMeetingDialog();
                // Recording counts only when both the view model and the toolbar agree it is this
                // client's recording in progress.
                if (callViewModel.getSelfRecording() && toolbarViewModel.isRecording()) {
                    showStopRecordDialog();
                } else {
                    logger.info("leaveMeeting for showCloseMeetingDialog-leaveMeeting");
                    InternalEngineProvider.getEngine().leaveMeeting();
                }
            }

            @Override
            public void cancelDialog() {
                dismissCloseMeetingDialog();
            }
        });
    }

    private void dismissCloseGroupDialog() {
        if (closeGroupMeetingDialog != null) {
            closeGroupMeetingDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Every close, including confirm and leave, stores setCancelDialog(true) in user preferences.
     */
    private void dismissCloseMeetingDialog() {
        if (closeMeetingDialog != null) {
            closeMeetingDialog.dismissAllowingStateLoss();
            UserConfigPreferences.getInstance().setCancelDialog(true);
        }
    }

    /**
     * Does nothing while the activity is finishing, so no fragment is added to a dying activity.
     * It shows the conflicting meeting's number and name.
     */
    private void showConflictDialog(ConflictInfo info) {
        if (!activity.isFinishing()) {
            String content = activity.getString(R.string.dialog_conflict_content);
            String ids = activity.getString(R.string.dialog_conflict_id) + ":" + info.getMeetingNumber();
            String names = activity.getString(R.string.dialog_conflict_name) + ":" + info.getDisplayName();

            DoubleButtonDialog.showDialogWithoutGravity(activity.getSupportFragmentManager(),
                    activity.getString(R.string.dialog_conflict_title), content, ids, names,
                    activity.getString(R.string.sure), activity.getString(com.valvirex.core.R.string.cancel),
                    new DoubleButtonDialog.DialogButtonListener() {
                        // Ends the other meeting, then rejoins this one through joinMeeting.
                        @Override
                        public void onPrimaryButtonClicked(Button button) {
                            MeetingApiManager.getInstance()
                                    .finishConflictMeeting(info.getMeetingId(), this::onConflictResult);
                        }

                        @Override
                        public void onSecondButtonClicked(Button button) {
                            logger.info("leaveMeeting for conflict meeting");
                            XYRTCEngineProvider.getEngine().leaveMeeting();
                            activity.finish();
                        }

                        // The reply content is ignored. The join is tried again whatever the
                        // outcome.
                        private Void onConflictResult(Object response) {
                            joinMeeting();
                            return null;
                        }
                    }, "ConflictInfoDialog");
        }
    }

    /**
     * Runs when the 15-minute auto-end timer fires. It leaves only if conference info exists and
     * shows exactly one displayable endpoint: 1 − 1 = 0 leaves, while 3 − 1 = 2 returns without
     * leaving.
     */
    private void autoEndCall() {
        if (callViewModel.getConferenceInfo() == null
                || callViewModel.getConferenceInfo().getDisplayableEpCount() - 1 != 0) {
            return;
        }
        logger.info("leaveMeeting for autoEndCall");
        XYRTCEngineProvider.getEngine().leaveMeeting();
        XYToast.showToastRes(activity, R.string.string_meeting_finish_tip, Toast.LENGTH_SHORT);
    }

    private Void onConflictInfoResult(ConflictInfo response) {
        if (response != null) {
            showConflictDialog(response);
        } else {
            XYToast.showToastRes(activity, R.string.http_connect_failure_exception, Toast.LENGTH_SHORT);
        }
        return null;
    }

    /**
     * Skipped while finishing. Its only button leaves the meeting and finishes the activity, and
     * its close icon does nothing.
     */
    private void showMeetingNotStartDialog() {
        if (!activity.isFinishing()) {
            String title = activity.getString(R.string.dialog_meeting_not_start_title);
            String content = activity.getString(R.string.dialog_meeting_not_start);
            MessageDialog.showDialog(activity.getSupportFragmentManager(), title, content,
                    activity.getString(R.string.srt_password_dialog_know),
                    new MessageDialog.ConfirmDialogListener() {
                        @Override
                        public void onButtonClicked(Button button) {
                            logger.info("leaveMeeting for meetingNotStartDialogClick");
                            XYRTCEngineProvider.getEngine().leaveMeeting();
                            activity.finish();
                        }

                        @Override
                        public void onCloseClicked(ImageView closeImageView) {

                        }
                    }, "showMeetingNotStartDialog");
        }
    }

    /**
     * Stops the 5-second live loop once the activity is finishing. Otherwise it fetches again,
     * which reschedules.
     */
    private void refreshLiveState() {
        if (activity.isFinishing()) {
            return;
        }
        fetchLiveInfo();
    }

    /**
     * Applies only to calls without a live id. With more than one participant the timer is
     * cancelled. With one participant and the backstage flag set, it restarts for 900,000 ms (15
     * min). With one participant otherwise, it is cancelled. Each conference update restarts the
     * full window, so the timer fires only after 15 quiet minutes in a row.
     */
    private void updateAutoEndCallback() {
        if (StringUtils2.isEmpty(callViewModel.getCallParam().getLiveId())) {
            if (callViewModel.getParticipantCount() - 1 > 0) {
                handler.removeCallbacks(autoEndCallRunnable);
            } else if (callViewModel.getBackstage()) {
                handler.removeCallbacks(autoEndCallRunnable);
                handler.postDelayed(autoEndCallRunnable, 15 * 60 * 1000L);
            } else {
                handler.removeCallbacks(autoEndCallRunnable);
            }
        }
    }

    /**
     * Builds a placeholder cell in the "kLayoutStateAddother" state for each invitee, so the grid
     * can show pending invitations. The local stream id stands in as data source, and the remote
     * type comes from parsing the invitee URI.
     */
    private ArrayList<VideoInfo> buildVideoInfoList(ArrayList<AddMoreDataModel> modelDataList) {
        ArrayList<VideoInfo> infoList = new ArrayList<>();
        for (AddMoreDataModel item : modelDataList) {
            Enum<?> remoteType = RemoteUri.getRemoteTypeByUri(item.getRemoteUrl());
            VideoInfo info = new VideoInfo();
            info.videoState = "kLayoutStateAddother";
            info.dataSourceId = XYRTCEngineProvider.getEngine().getLocalVideoStreamId();
            info.remoteUri = item.getRemoteUrl();
            info.remoteName = item.getDisplayName();
            info.remoteAvatar = item.getPictureUrl();
            info.remoteNumber = item.getDialNumber();
            info.participantId = item.getDeviceId();
            info.remoteType = remoteType.toString();

            infoList.add(info);
        }
        return infoList;
    }

    /**
     * Zeroes the unread counters, clears the member list and drops the chat connection. Used on
     * entering the waiting room and on UI reset.
     */
    private void disconnectChatAndClear() {
        toolbarViewModel.setMessageCount(0);
        toolbar.setImChatMessageCount(0);
        clearImMessages();
        ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).disconnectChat();
    }

    /**
     * Builds a fresh call param from the intent extras. The mute flags come from
     * Boolean.parseBoolean, so a missing extra or any text other than "true" (in any case) means
     * unmuted. The user confirms, this meeting is left, and the param is broadcast so that a
     * receiver can start the new call.
     */
    public void handleJoinIntent(Intent intent) {
        CallMeetingParam param = new CallMeetingParam();
        param.setActionString(intent.getStringExtra("actionString"));
        param.setAudioMute(Boolean.parseBoolean(intent.getStringExtra("autoAudioMute")));
        param.setVideoMute(Boolean.parseBoolean(intent.getStringExtra("autoVideoMute")));
        param.setConferenceNo(intent.getStringExtra("roomNumber"));
        param.setQuitWhenCallFinish(intent.getBooleanExtra("quitWhenCallFinish", false));
        param.setScheduledEventId(intent.getStringExtra("scheduleMeetingId"));
        param.setMeetingPwd(intent.getStringExtra("roomPwd"));
        param.setSchemaFromInMeeting(true);
        DoubleButtonDialog2.showWithoutGravity(activity.getSupportFragmentManager(),
                activity.getString(R.string.dialog_alert_joinmeeting),
                activity.getString(R.string.dialog_alert_joinanothermeeting),
                activity.getString(R.string.join),
                activity.getString(com.valvirex.core.R.string.cancel),
                new DoubleButtonDialog2.DoubleButtonListener() {
                    @Override
                    public void onPrimaryButtonClicked(Button button) {
                        // Ignores a second tap that comes in quick succession, so one confirmation
                        // cannot leave and broadcast twice.
                        if (ClickUtil.isFastClick()) {
                            return;
                        }
                        logger.info("leaveMeeting for enterMeetingFromSchema");
                        XYRTCEngineProvider.getEngine().leaveMeeting();
                        // An anonymous call's temporary login data is deleted before the next
                        // meeting starts.
                        if (callViewModel.getCallParam().isAnonymousCall()) {
                            databaseAccessor.deleteLoginData();
                        }
                        Intent intent = new Intent();
                        intent.setAction("action.in.meeting.call");
                        intent.putExtra("call_param", param);
                        activity.sendBroadcast(intent);
                        activity.finish();
                    }

                    @Override
                    public void onSecondButtonClicked(Button button) {
                    }
                }, "showJoinMeetingTip");
    }

    /**
     * Pulls the engine's statistics map into the toolbar statistics view and schedules itself
     * again. stopStatisticsTimer is the only way the loop ends.
     */
    public void refreshStatistics() {
        Map<String, Object> statistics = InternalEngineProvider.getEngine().getStatistics();
        toolbar.getStatisticsView().updateStatistics(statistics);
        handler.removeCallbacks(refreshStatisticsTickRunnable);
        handler.postDelayed(refreshStatisticsTickRunnable, STATISTICS_INTERVAL_MS);
    }

    /**
     * Sends the camera command to the remote URI of the active video, with 10 as the third
     * argument. Without an active video nothing is sent.
     */
    public void farEndCameraControl(String cmd) {
        if (callViewModel.getActiveVideo() != null) {
            XYRTCEngineProvider.getEngine()
                    .farEndCameraControl(callViewModel.getActiveVideo().remoteUri, cmd, 10);
        }
    }

    /**
     * Works the same way as refreshStatistics but feeds the roster view, on its own runnable and
     * its own stop method.
     */
    public void refreshRoster() {
        Map<String, Object> statistics = InternalEngineProvider.getEngine().getStatistics();
        toolbar.getRosterView().showStatistics(statistics);
        handler.removeCallbacks(refreshRosterTickRunnable);
        handler.postDelayed(refreshRosterTickRunnable, ROSTER_INTERVAL_MS);
    }

    /**
     * The participants the engine reports become the meeting's roster, which the invite lists
     * read to mark who is in the meeting already.
     */
    public void onMemberChanged(MeetingMemberInfo memberInfo) {
        RosterInfo roster = new RosterInfo();
        // The engine's numeric meeting mode is stored as the enum constant's name.
        roster.setCallMode(XYFWKTypes.MeetingMode.getMeetingModeByIndex(memberInfo.meetingMode).name());
        roster.setActiveSpeakerPid(memberInfo.activeSpeakerId);
        roster.setContentSenderPid(memberInfo.contentId);
        roster.setParticipantsNum(memberInfo.memberCount);
        roster.setContentTotalNum(memberInfo.contentCount);
        // Null member or content lists become empty lists, so roster readers never get null.
        roster.setRosterElements(toRosterElements(memberInfo.memberInfos));
        roster.setContentRosterElements(toRosterElements(memberInfo.contentInfos));
        meetingViewModel.setRoster(roster);
    }

    /**
     * Copies each member into a RosterElement. The remote URI goes into the device id and the
     * remote number into the alias. A null list gives an empty list.
     */
    private static List<RosterElement> toRosterElements(List<MemberInfo> members) {
        List<RosterElement> elements = new ArrayList<>();
        if (members != null) {
            for (MemberInfo member : members) {
                RosterElement element = new RosterElement();
                element.setParticipantId(member.participantId);
                element.setDeviceId(member.remoteUri);
                element.setDeviceName(member.remoteName);
                element.setDeviceAlias(member.remoteNumber);
                element.setDeviceType(member.remoteType);
                element.setIsAudioMute(member.isAudioMuted);
                element.setIsVideoMute(member.isVideoMuted);
                elements.add(element);
            }
        }
        return elements;
    }

    /**
     * Always true for a null target, so a dialog with no previous pick keeps its state. Languages
     * match by id only. For a non-null target, languageList must not be null.
     */
    public boolean containsLanguage(List<MeetingLanguage.Language> languageList,
                                    MeetingLanguage.Language targetLanguage) {
        if (targetLanguage == null) {
            return true;
        }
        for (MeetingLanguage.Language language : languageList) {
            if (language.getId() == targetLanguage.getId()) {
                return true;
            }
        }
        return false;
    }

    /**
     * A null statistics object returns before reposting, so one empty read ends this loop until it
     * is called again. Each read resets the renderer before drawing.
     */
    public void refreshStatisticsInfo() {
        Statistics statistics = XYRTCEngineProvider.getEngine().getStatisticsInfo();

        if (statistics == null) {
            return;
        }

        renderer.reset();
        renderer.update(statistics);
        handler.removeCallbacks(runStatisticsInfoRunnable);
        handler.postDelayed(runStatisticsInfoRunnable, STATISTICS_INFO_INTERVAL_MS);
    }

    /**
     * Posts the meeting warning toast once, 1.5 s later, after leaving any waiting room. Outside
     * group mode, when the total endpoint count is 1 (1 − 1 = 0), this is the first entry, and the
     * user is neither in the waiting room nor in an IPC-only call, it shows the welcome toast. The
     * toast uses the conference name, or the remote name when that is empty.
     */
    public void onFirstEnterMeeting(ConferenceInfo conferenceInfo) {
        if (firstToastPending && !callViewModel.getWaitingRoom()) {
            handler.postDelayed(CallRepository2::showWarningToast, 1500);
            firstToastPending = false;
        }
        logger.info("firstEnterMeetingToast conferenceInfo: " + conferenceInfo);
        if (conferenceInfo != null && !callViewModel.getGroupMode()) {
            int totalNum = conferenceInfo.getTotalEpCount();
            logger.info("participantNum:" + totalNum + ", isPeopleFirstEnterRoom : " + callViewModel.getPeopleFirstEnter());
            if (totalNum - 1 == 0 && callViewModel.getPeopleFirstEnter() && !callViewModel.getWaitingRoom()
                    && !callViewModel.getIpcOnly()) {
                CallMeetingParam param = callViewModel.getCallParam();
                String conferenceName = param.getConferenceName();
                String remoteName = param.getRemoteName();
                String finalConferenceName = StringUtils2.isEmpty(conferenceName) ? remoteName : conferenceName;
                // A zero delay still defers the toast until after the current message on the
                // Handler's thread.
                handler.postDelayed(() -> {
                    showEnterFirstToast(finalConferenceName);
                }, 0);
            }
            // Cleared on the first conference update outside group mode, even if no welcome toast
            // was shown. The welcome toast can therefore come at most once.
            callViewModel.setPeopleFirstEnter(false);
        }
    }

    /**
     * The engine gets the stored recording URL. The self-recording flag is cleared before the
     * request.
     */
    public void stopRecording(boolean toast) {
        logger.info("stopRecording: " + toast);
        if (toast) {
            XYToast.showToastRes(activity, R.string.third_conf_record_notice, Toast.LENGTH_SHORT);
        }
        callViewModel.setSelfRecording(false);
        InternalEngineProvider.getEngine().requestStopRecording(callViewModel.getRecordingUrl());
    }

    /**
     * Only readjusts the meeting info dialog's window. It does not dismiss the dialog.
     */
    public void dismissMeetingInfoTip() {
        if (meetingInfoDialog != null) {
            meetingInfoDialog.adjustWindow();
        }
    }

    public void stopStatisticsTimer() {
        handler.removeCallbacks(refreshStatisticsTickRunnable);
    }

    /**
     * From API 23 storage needs a runtime grant, and the dump is saved only after it is granted.
     * Below that the dump is saved at once.
     */
    public void requestStorageForDump(String type) {
        if (Build.VERSION.SDK_INT
                >= Build.VERSION_CODES.M) {
            PermissionUtils.requestStorage(activity, result -> onDumpPermissionResult(type, result));
        } else {
            saveDumpByType(type);
        }
    }

    public void stopRosterTimer() {
        handler.removeCallbacks(refreshRosterTickRunnable);
    }

    public void stopStatisticsInfoTimer() {
        handler.removeCallbacks(runStatisticsInfoRunnable);
    }

    /**
     * A connect for a different meeting id, after the first entry, is treated as a new conference:
     * mute, chat, FECC, host, naming, language and subtitle state are reset and subtitle config is
     * fetched again. The ids are then stored and five data fetches start. The extra JSON decides
     * watermark, number display, in/out reminders, mpvc and waiting-room state. Outside the
     * waiting room the title, toolbar entries and chat are set up. meetingStateInfo.meetingId must
     * not be null.
     */
    @SuppressLint("WrongConstant")
    public void onMeetingConnected(MeetingStateInfo meetingStateInfo) {

        if (!callViewModel.getPeopleFirstEnter() && !meetingStateInfo.meetingId.equals(
                callViewModel.getConfMeetingId())) {
            logger.info("meetingConnected for newMeeting");

            callViewModel.setNewConference(true);
            toolbar.setMuteAudioState(false);
            toolbar.setMuteVideoState(false);
            callViewModel.setAudioMuted(false);
            callViewModel.setVideoMuted(false);
            // The resets above run first, so these calls push the stored default mute states into
            // the engine, toolbar and adapter together.
            operatVideo(CallPreferences.getInstance().isDefaultVideoMute());
            operatAudio(CallPreferences.getInstance().isDefaultAudioMute(), "MuteByUser");

            imViewModel.setMeetingRoom(null);
            imViewModel.setChatClosed(false);
            toolbar.setIMButtonState(true);
            toolbarViewModel.setFeccVisible(false);
            toolbarViewModel.setFeccDisabled(false);
            callViewModel.setMeetingHost(null);

            callViewModel.setHostFlag(false);
            callViewModel.setIsOn(false);
            callViewModel.setConfName(null);
            callViewModel.setRenameEnabled(false);
            callViewModel.setNoticeShown(false);
            callViewModel.setStoragePermissionPending(false);
            if (callViewModel.getCallParam() != null) {
                callViewModel.getCallParam().setScheduledEventId("");
            }
            toolbarViewModel.setLanguageVisible(false);
            // Nulling the dialogs makes the new conference's language and subtitle config build
            // fresh instances.
            languageSelectDialog = null;
            subtitleDialog = null;
            callViewModel.setLanguage("NO_LANGUAGE");

            // Subtitle availability is fetched again for the new virtual number. A failed or
            // non-matching response hides the subtitle item.
            fetchVirtualNumberInfo(meetingStateInfo.virtualNumber);
        }
        callViewModel.setConfMeetingId(meetingStateInfo.meetingId);
        callViewModel.setStreamUri(meetingStateInfo.remoteUri);
        callViewModel.setConfNumber(meetingStateInfo.virtualNumber);
        // Records whether the virtual number is one that meetingViewModel.isMyCmrNumber
        // recognises.
        boolean monitorDevice = meetingViewModel.isMyCmrNumber(meetingStateInfo.virtualNumber);
        callViewModel.setIsMyNum(monitorDevice);

        // The five fetches run independently and each writes its own view-model fields when its
        // reply arrives.
        fetchChatAuthority();
        fetchCallInfo();
        fetchRecordingPermission();
        fetchLiveInfo();
        fetchScheduleInfo();

        CallMeetingParam param = callViewModel.getCallParam();
        // On the first entry the joining choice is applied: audio is set either way, and video is
        // switched off only when the param asks for it.
        if (param != null && callViewModel.getPeopleFirstEnter()) {
            if (param.isVideoMute()) {
                operatVideo(true);
            }
            operatAudio(param.isAudioMute(), "MuteByUser");
        }
        String extra = meetingStateInfo.extra;
        boolean confNoVisible;
        if (extra != null) {
            // confAuxProperties is a JSON string inside the JSON extra, so it is parsed a second
            // time. A parse that gives null keeps confNoVisible false.
            SigCommonInfo info = JsonUtils.fromJson(extra, SigCommonInfo.class);
            if (info != null && StringUtils2.isNotEmpty(info.confAuxProperties)) {
                SigCommonPropery data = JsonUtils.fromJson(info.confAuxProperties,
                        SigCommonPropery.class);
                // The watermark is stored only when the participant adapter is already attached.
                if (data != null && participantAdapter != null) {
                    callViewModel.setWatermark(data.watermark);
                }
                // Without parsed properties the conference number is hidden whenever the hide rule
                // below applies.
                confNoVisible = data != null ? data.displayConfNo : false;
                if (data != null && data.inoutReminder) {
                    ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).subscribeInOutReminder(true);
                }
            } else {
                confNoVisible = false;
            }
            if (info != null) {
                callViewModel.setMpvc(info.mpvc);
            }
            if (info != null) {
                callViewModel.setPhoneNumber(info.displayNum);
            }
            if (info != null) {
                WaitingRoomProps waitingRoomProps = info.waitingRoomProps;
                if (waitingRoomProps != null) {
                    int waitingState = waitingRoomProps.waitingState;
                    // State 0 leaves the waiting room: it restores the meeting mode from the call
                    // param, refreshes the float window and drops the waiting-room chat. State 1
                    // enters it. Other values leave the waiting-room flag as it was.
                    if (waitingState == 0) {
                        callViewModel.setWaitingRoom(false);
                        XYRTCEngineProvider.getEngine()
                                .setMeetingMode(callViewModel.getCallParam().getMeetingMode());
                        updateFloatAudioState();
                        ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).disconnectChat();
                    } else if (waitingState == 1) {
                        // Entering the waiting room closes any open chat page and tells group-chat
                        // listeners to refresh, then reapplies the toolbar's mute states, switches
                        // the engine to mode 4, turns renaming off and clears chat.
                        if (callViewModel.getGoChat()) {
                            activity.sendBroadcast(new Intent("finish_chat_page"));
                        }
                        activity.sendBroadcast(new Intent("jalrovik.im.group.change.action"));
                        callViewModel.setWaitingRoom(true);
                        operatVideo(toolbar.getMuteVideoState());
                        operatAudio(toolbar.getMuteAudioState(), "MuteByUser");
                        XYRTCEngineProvider.getEngine().setMeetingMode(4);
                        if (callViewModel.getRenameEnabled()) {
                            callViewModel.setRenameEnabled(false);
                        }
                        disconnectChatAndClear();
                        updateFloatAudioState();
                    }
                } else {
                    callViewModel.setWaitingRoom(false);
                }
            } else {
                callViewModel.setWaitingRoom(false);
            }
        } else {
            confNoVisible = false;
        }

        // The title, toolbar and chat setup is skipped in the waiting room and runs on a later
        // connect once the user is admitted.
        if (!callViewModel.getWaitingRoom()) {
            // The number is hidden when the URI contains "@CONFNO" or a virtual number exists,
            // unless displayConfNo is set. For example, a virtual number with displayConfNo true
            // shows the number, and one with it false hides it.
            boolean hideConfNumber = ((!StringUtils2.isEmpty(meetingStateInfo.remoteUri)
                    && meetingStateInfo.remoteUri.contains("@CONFNO")) || (!StringUtils2.isEmpty(
                    meetingStateInfo.virtualNumber))) && !confNoVisible;
            if (StringUtils2.isNotEmpty(meetingStateInfo.virtualNumber)) {
                toolbar.setCallTitleNumber(
                        StringUtils2.isEmpty(callViewModel.getPhoneNumber()) ? callViewModel.getConfNumber() : callViewModel.getPhoneNumber());
            } else {
                toolbar.setCallTitleNumber(callViewModel.getCallParam().getConferenceNo());
            }
            toolbar.setShowConferenceNumber(!hideConfNumber);
            // The language entry shows if any of three sources holds languages: the dialog, the
            // meeting language in the view model, or a pending update language.
            toolbarViewModel.setLanguageVisible(
                    (languageSelectDialog != null && languageSelectDialog.getLanguageCount() > 0) || (
                            callViewModel.getMeetingLanguage() != null
                                    && callViewModel.getMeetingLanguage().getLanguages() != null
                                    && callViewModel.getMeetingLanguage().getLanguages().size() > 0)
                            || callViewModel.getUpdateLanguage() != null);
            toolbar.setEnableRenameVisible(callViewModel.getRenameEnabled());

            // Chat connects unless the stored authority is exactly "off". A missing authority
            // therefore still connects.
            if (imViewModel == null || !"off".equals(imViewModel.getAuthority())) {
                connectChat();
            }

            // A call started to view an IPC invites it as soon as the meeting is connected.
            if (callViewModel.getCallParam().getIpcFormListData() != null) {
                inviteIpc(callViewModel.getCallParam().getIpcFormListData());
            }
            callViewModel.setNewConference(false);
        }

        // Set on every connect, including waiting-room connects, together with the global in-call
        // preference.
        callViewModel.setConnected(true);
        UserConfigPreferences.getInstance().setInCall(true);
        if (!callViewModel.getRequestFlag()) {
            callViewModel.setRequestFlag(true);
        }
    }

    /**
     * Three reason strings keep the screen open. "CHARGE:670" fetches conflict info for the
     * end-other-meeting dialog. "CHARGE:671" shows the not-started dialog. "SIG:402" re-enables
     * the record button. Any other reason is final: it shows or broadcasts a prompt, drops chat,
     * updates preferences, may route to the main screen or exit the app, and finishes the
     * activity.
     */
    public void onMeetingDisconnected(MeetingStateInfo meetingStateInfo) {
        if ("CHARGE:670".equals(meetingStateInfo.reason)) {
            MeetingApiManager.getInstance().getConflictInfo(this::onConflictInfoResult);
        } else if ("CHARGE:671".equals(meetingStateInfo.reason)) {
            // The not-started dialog's button leaves and finishes, so the activity stays open
            // until the user acknowledges it.
            showMeetingNotStartDialog();
            if (!callViewModel.getRequestFlag()) {
                callViewModel.setRequestFlag(true);
            }
        } else if ("SIG:402".equals(meetingStateInfo.reason)) {
            // The meeting goes on. Only the record button is enabled again.
            toolbar.setRecordButtonEnable(true);
            if (!callViewModel.getRequestFlag()) {
                callViewModel.setRequestFlag(true);
            }
        } else {
            // Closes an open chat page before the meeting screen goes away.
            if (callViewModel.getGoChat()) {
                activity.sendBroadcast(new Intent("finish_chat_page"));
            }

            // "SIG:424" while isOn is set shows nothing. "SIG:424" and "SIG:422" otherwise are
            // broadcast with the reason so that a prompt dialog can show. Every other reason
            // becomes a toast through AlertUtil.
            if (!(callViewModel.getIsOn() && "SIG:424".equals(meetingStateInfo.reason))) {
                if ("SIG:424".equals(meetingStateInfo.reason) || "SIG:422".equals(
                        meetingStateInfo.reason)) {
                    Intent closeDialogIntent = new Intent("show_prompt_dialog");
                    closeDialogIntent.putExtra("reason", meetingStateInfo.reason);
                    activity.sendBroadcast(closeDialogIntent);
                } else {
                    AlertUtil.callToaseText(meetingStateInfo.reason);
                }
            }
            ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).disconnectChat();
            // With "SIG:440" while isOn is set, a preference is stored so that the next attempt
            // asks for the meeting password.
            if (callViewModel.getIsOn() && "SIG:440".equals(meetingStateInfo.reason)) {
                UserConfigPreferences.getInstance().setShouldQueryMeetingPwd(true);
            }

            activity.sendBroadcast(new Intent("aggregation_api_update"));
            if (UserConfigPreferences.getInstance().isGuideCall()) {
                startMainActivity();
                UserConfigPreferences.getInstance().setGuideCall(false);
            }

            // After an anonymous confirmed-phone call, a "random" user is logged out. Any other
            // user skips the novice guide, records where the login came from and goes to the main
            // screen.
            if ("anonymousConfirPhone".equals(callViewModel.getCallParam().getIntentFrom())) {
                if (loginUser != null && "random".equals(loginUser.getUserFlag())) {
                    SignMsgManager.getInstance().logOut();
                } else {
                    VulturePreferences vulturePreferences = new VulturePreferences(activity);
                    vulturePreferences.setNoviceGuidance(false);
                    UserConfigPreferences.getInstance()
                            .setLoginFrom(callViewModel.getCallParam().getIntentFrom());
                    startMainActivity();
                }
            }
            // Calls started with quitWhenCallFinish exit the whole app here, before the remaining
            // cleanup runs.
            if (callViewModel.getCallParam().isQuitWhenCallFinish()) {
                MobileApplication.getInstance().exitApp();
            }
            SignMsgManager.getInstance().notifyMeetingState(meetingStateInfo);

            // Both one-time flags are set before the activity finishes.
            markFirstMeetingDone();

            markFirstMeeting();
            activity.finish();
        }
    }

    /**
     * Works like applyMeetingLanguage: it is skipped and flagged during live playback or in the
     * waiting room. Otherwise it hides the dialog and asks the server to apply the given language
     * for that request's meeting and conference. onLanguageUpdated applies the reply.
     */
    public void updateLanguage(UpdateMeetingLanguage language) {
        if (callViewModel.getLivePlayback() || callViewModel.getWaitingRoom()) {
            languageUpdateBlocked = true;
            dismissLanguageDialog();
            return;
        }
        languageUpdateBlocked = false;

        if (languageSelectDialog == null) {
            languageSelectDialog = new LanguageSelectDialog();
        }
        dismissLanguageDialog();
        if (languageSelectDialog != null && language != null) {
            MeetingApiManager.getInstance()
                    .updateMeetingLanguage(language.getMeetingId(), language.getLanguageId(),
                            language.isOriginalEnable(), callViewModel.getCallUri(),
                            language.getConferenceNo(),
                            response -> onLanguageUpdated(language, response));
        }
    }

    /**
     * Code -1 shows the failure toast and marks the channel closed, without touching the engine.
     * Otherwise the dialog's selection follows the server. Language -1 tears the extra session
     * down. Any other id opens it, mutes the main speaker when original audio is off and uses the
     * dialog's compress limit. The original-audio flag from the request is stored on both paths.
     */
    private Void onLanguageUpdated(UpdateMeetingLanguage request,
                                   UpdateMeetingLanguage response) {
        if (response.getCode() == -1) {
            XYToast.showShortToastRes(activity, R.string.string_translation_failure);
            callViewModel.setTranslationChannelOpen(false);
        } else {
            languageSelectDialog.updateCheckedState(response.getData().getLanguageId(),
                    response.getData().isOriginalEnable());
            String localLanguage = MobileApplication.getInstance().getResources().getConfiguration().locale.getLanguage();
            // -1 from the server means translation was switched off, so the engine goes back to
            // plain audio and the user is told.
            if (response.getData().getLanguageId() == -1) {
                ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).closeExtraMediaSession();
                ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).setEnableExtraSession(false);
                ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).setAudioSpeakerMute(false);
                ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).setAudioCompressLimit(1.0F);
                callViewModel.setTranslationChannelOpen(false);
                XYToast.showShortToastRes(activity, R.string.string_appoint_close_translation);
            } else {
                ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).openExtraMediaSession(
                        response.getData().getLanguageId(),
                        response.getData().isOriginalEnable());
                ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).setEnableExtraSession(
                        languageSelectDialog != null ? languageSelectDialog.isAudioEnabled() : true);
                ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).setAudioSpeakerMute(
                        !response.getData().isOriginalEnable());
                ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).setAudioCompressLimit(
                        languageSelectDialog.getLimit());
                callViewModel.setTranslationChannelOpen(true);
                // The toast names the language in Chinese when the app locale's language ends in
                // "zh", and in English otherwise.
                if (localLanguage.endsWith("zh")) {
                    XYToast.showToast(activity, activity.getString(R.string.string_appoint_translation, request.getZh_CN()));
                } else {
                    XYToast.showToast(activity, activity.getString(R.string.string_appoint_translation, request.getEn_US()));
                }
            }
        }

        logger.info(
                " observe: updateMeetingLanguage enable = " + request.isOriginalEnable());
        // Runs after both the success and failure paths. It records the requested original-audio
        // choice and locks the origin control until dealOriginalEnable enables it again.
        callViewModel.setOriginalAudio(request.isOriginalEnable());
        callViewModel.setOriginControlEnabled(false);
        return null;
    }

    /**
     * Not used while the screen is being shared. Otherwise the float presenter decides from hold,
     * audio-only, mute state and the main video that pickMainVideo gives.
     */
    public void checkShowFloatWindow() {
        logger.info("checkIsNeedShowFloatWindow: " + contentShareViewModel.isSharingScreen());
        if (!contentShareViewModel.isSharingScreen()) {
            floatWindowManager.checkIsNeedShowFloatWindow(callViewModel.getOnHold(), callViewModel.getAudioOnly(),
                    toolbar.getMuteAudioState(), pickMainVideo());
        }
    }

    public void setCallerName(String selfName) {
        participantAdapter.setSpeakerName(selfName);
    }

    /**
     * Stores the endpoint count and conference info, sizes the pager, then updates content and
     * monitor state and the toolbar count. The first-entry toasts and the auto-end timer follow in
     * that order, because both read the participant count stored here.
     */
    public void onConferenceInfoUpdate(ConferenceInfo conferenceInfo) {
        if (conferenceInfo == null) {
            return;
        }

        //判断有人没人 全屏是1，setPageCount 参数是2，否则是3
        int num = conferenceInfo.getDisplayableEpCount();
        // One endpoint gives 2 pages, and 2 to 6 give 3. Other counts add pages of six. For
        // example, 14 gives remain 8, fullPages 1 and leftover 2, so 1 + 3 + 1 = 5. 12 gives 1 + 3
        // + 0 = 4. 0 gives −6 / 6 = −1 with no leftover, so 2.
        int pagerCount = 3;
        if (num == 1) {
            pagerCount = 2;
        } else if (num <= 1 || num > MAX_VIDEO_PANES) {
            int pageRemainNum = num - MAX_VIDEO_PANES;
            int fullPages = pageRemainNum / MAX_VIDEO_PANES;
            //看看有没有多余的不足一页
            int leftRemainNum = pageRemainNum % MAX_VIDEO_PANES;
            // From 998 full pages on, a partial page no longer adds one.
            pagerCount = fullPages + 3 + ((fullPages >= 998 ? 0 : leftRemainNum) != 0 ? 1 : 0);
        }
        callViewModel.setParticipantCount(num);
        callViewModel.setConferenceInfo(conferenceInfo);

        // updateMonitorState may replace this page count right after for 2 to 6 participants.
        participantAdapter.updatePageCount(pagerCount);

        participantAdapter.setConferenceInfo(conferenceInfo);
        updateContentState(conferenceInfo);

        updateMonitorState(conferenceInfo);

        if (toolbar != null) {
            toolbar.setHoldMeetingNum(conferenceInfo.getTotalEpCount(),
                    true);
        }

        onFirstEnterMeeting(conferenceInfo);
        updateAutoEndCallback();
    }

    /**
     * The call is IPC-only when there are displayable endpoints and every endpoint except this
     * client is an IPC. With 3 endpoints and 2 IPCs, 3 − 1 = 2 matches. For 2 to 6 participants it
     * then sets 2 pages when the count is 2 and IPC-only, and 3 otherwise.
     */
    private void updateMonitorState(ConferenceInfo conferenceInfo) {
        boolean monitorOnly =
                conferenceInfo.getDisplayableEpCount() > 0 && conferenceInfo.getIpcEpCount() > 0
                        && conferenceInfo.getTotalEpCount() - 1
                        == conferenceInfo.getIpcEpCount();
        if (monitorOnly != callViewModel.getIpcOnly()) {
            callViewModel.setIpcOnly(monitorOnly);
        }

        if (callViewModel.getParticipantCount() > 1
                && callViewModel.getParticipantCount() <= MAX_VIDEO_PANES) {
            int pageCount =
                    callViewModel.getParticipantCount() == 2 && callViewModel.getIpcOnly() ? 2 : 3;
            participantAdapter.updatePageCount(pageCount);
        }
    }

    /**
     * If several sessions have type 1, the last one wins. Content counts as shared only when that
     * session has at least one endpoint. onStreamChanged writes the same flag from the stream
     * list, and the later write wins.
     */
    private void updateContentState(ConferenceInfo conferenceInfo) {
        List<ConferenceInfo.SessionInfo> sessionInfoList;
        ConferenceInfo.SessionInfo contentSessionInfo = null;
        if ((sessionInfoList = conferenceInfo.getSessionList()) != null
                && conferenceInfo.getSessionList().size() > 0) {
            for (ConferenceInfo.SessionInfo sessionInfo : conferenceInfo.getSessionList()) {
                if (sessionInfo.getSessionType() == 1) {
                    contentSessionInfo = sessionInfo;
                }
            }
        }
        boolean hasContent =
                contentSessionInfo != null && contentSessionInfo.getEndpointCount() > 0;
        callViewModel.setContentSharing(hasContent);
    }

    public void capturePicture() {
        // While content is shared, the screenshot tip is shown instead. Its button calls this
        // method again.
        if (callViewModel.getContentSharing()) {
            showScreenShotDialog(true);
        } else {
            if (callViewModel.getActiveVideo() != null
                    && callViewModel.getActiveVideo().dataSourceId != null) {
                byte[] data =
                        XYRTCEngineProvider.getEngine().getVideoPictureData(callViewModel.getActiveVideo().dataSourceId);
                // Needs an active video with a data source, otherwise nothing happens. No picture
                // data shows the failure toast. Otherwise the bytes are decoded, saved to the
                // gallery and offered in the share dialog.
                if (data == null || data.length == 0) {
                    XYToast.showShortToastRes(activity, R.string.capture_failed);
                } else {
                    XYToast.showShortToastRes(activity, R.string.capture_saved);
                    Bitmap bmp = BitmapFactory.decodeByteArray(data, 0, data.length);
                    String filePath = CommonUtils.writeBitmapToGallery(activity, bmp);
                    NemoCaptureShareDialog.newInstance(activity.getSupportFragmentManager(),
                            filePath).setVisibleListener(() -> onCaptureDialogVisible());
                }
            }
        }
    }

    /**
     * Only the audio-only and live-playback float windows show the call time.
     */
    public void updateDuration(String duration) {
        if (callViewModel.getAudioOnly() || callViewModel.getLivePlayback()) {
            floatWindowManager.updateCallTime(duration);
        }
    }

    /**
     * Not shown in live playback. A visible notice has its text replaced in place. Otherwise a new
     * non-cancelable notice is built and added under its tag.
     */
    private void showGroupLeaderDialog(boolean groupLeader, String groupName) {
        if (callViewModel.getLivePlayback()) {
            //在直播播放模式下不弱提示
            return;
        }
        String tipStr;
        if (groupLeader) {
            tipStr = activity.getString(R.string.group_be_admin_toast, groupName);
        } else {
            tipStr = activity.getString(R.string.group_cancel_admin_toast, groupName);
        }
        if (groupLeaderDialog != null && groupLeaderDialog.isVisible()) {
            groupLeaderDialog.getContentView().setText(tipStr);
        } else {
            groupLeaderDialog = new MessageDialog.ConfirmDialogBuilder().setTitleVisible(false)
                    .setContent(tipStr)
                    .setButtonText(activity.getString(R.string.srt_password_dialog_know))
                    .build();
            groupLeaderDialog.setCancelable(false);
            if (!groupLeaderDialog.isVisible() && !groupLeaderDialog.isAdded()) {
                activity.getSupportFragmentManager()
                        .beginTransaction()
                        .add(groupLeaderDialog, "groupleaderdialog")
                        .commit();
            }
        }
    }

    /**
     * NEW_TASK with CLEAR_TASK discards the current task, so the main screen becomes the only
     * activity. The transition uses no enter animation and a slide-out for the exit.
     */
    public final void startMainActivity() {
        Intent intent = new Intent(activity, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.overridePendingTransition(0, R.anim.slide_out_left);
    }

    /**
     * Applies one mute state everywhere in order: call param, engine (with the reason), toolbar
     * and adapter. It then clears micMutedByPhone, so onPhoneCallStart must set that flag after
     * this call.
     */
    public void operatAudio(boolean isMute, String reason) {
        logger.info(
                "operatAudio audioState: " + isMute + ",toolbarAudioState: " + toolbar.getMuteAudioState()
                        + ",isOnlyIpc: " + callViewModel.getIpcOnly() + " muteReason: " + reason);
        callViewModel.getCallParam().setAudioMute(isMute);
        XYRTCEngineProvider.getEngine().setMicMute(isMute, reason);
        toolbar.setMuteAudioState(isMute);
        participantAdapter.setAudioMuted(isMute);
        // The mute toast is left out for IPC-only calls, the waiting room and live playback.
        if (isMute && !callViewModel.getIpcOnly() && !callViewModel.getWaitingRoom() && !callViewModel.getLivePlayback()) {
            XYToast.showShortToastRes(activity, R.string.audio_mute_tip);
        }
        // IPC-only calls keep the view-model audio flag as it is, so the local mute is not
        // reported there.
        if (!callViewModel.getIpcOnly()) {
            callViewModel.setAudioMuted(isMute);
        }
        micMutedByPhone = false;
    }

    /**
     * Works like operatAudio. The engine takes the inverse as "local video enabled", the adapter
     * always gets "MuteByUser", and videoMutedByPhone is cleared.
     */
    public void operatVideo(boolean isMute) {
        logger.info(
                "operateVideoMute: " + isMute + ",toolbarAudioState: " + toolbar.getMuteVideoState()
                        + ",isOnlyIpc: " + callViewModel.getIpcOnly());
        callViewModel.getCallParam().setVideoMute(isMute);
        XYRTCEngineProvider.getEngine().setLocalVideoEnabled(!isMute);
        toolbar.setMuteVideoState(isMute);

        participantAdapter.setVideoMuted(isMute, "MuteByUser");

        if (!callViewModel.getIpcOnly()) {
            callViewModel.setVideoMuted(isMute);
        }
        videoMutedByPhone = false;
    }

    /**
     * Handles each meeting-control update. It applies forced mute or unmute and stores control
     * data and the chairman. It then re-picks the main video, rebuilds the hand-raise and
     * request-speak UI, enables or disables share, whiteboard, FECC and record by the disable
     * flags, and moves in or out of breakout groups from the first group entry. A rename and a
     * tracking event come last. operation must not be null.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    public void onMeetingCtrlInfo(MeetingCtrlInfo meetingCtrlInfo) {
        if (meetingCtrlInfo != null) {
            // Only "mute" and "unmute", in any case, change the microphone. Other operations keep
            // the current state.
            if (meetingCtrlInfo.operation.equalsIgnoreCase("mute")) {
                callViewModel.setMuted(true);//被静音了
                operatAudio(true, "MuteByConfMgmt");
            } else if (meetingCtrlInfo.operation.equalsIgnoreCase("unmute")) {
                callViewModel.setMuted(false);//点击了取消静音
                operatAudio(false, "MuteByConfMgmt");
            }
            // The adapter's chairman URI is set before pickMainVideo, so the float window can
            // follow the new chairman's video.
            callViewModel.setCtrlInfo(meetingCtrlInfo);
            callViewModel.setChairmanUri(meetingCtrlInfo.chairmanUri);
            participantAdapter.setChairmanUri(meetingCtrlInfo.chairmanUri);

            callViewModel.setContentDisabled(meetingCtrlInfo.disableContent);

            callViewModel.setMuteDisabled(meetingCtrlInfo.disableMic);

            if (!Objects.equals(meetingCtrlInfo.syncCallUrl, callViewModel.getCallUrl())) {
                callViewModel.setCallUrl(meetingCtrlInfo.syncCallUrl);
            }

            pickMainVideo();

            // With the microphone disabled by the host, speaking goes through raising a hand. A
            // forced mute lowers it, an unmute means the hand was accepted, and any other update
            // shows the state that matches the current mute.
            if (meetingCtrlInfo.disableMic) {
                toolbar.setMicMuteViewVisibility(toolbar.getMicMuteViewVisible());
                toolbar.setRequestSpeakVisible(true);

                // The toast is left out in the waiting room.
                if (meetingCtrlInfo.operation.equalsIgnoreCase("mute")) {
                    toolbar.setHandsup(false);
                    toolbar.setHandupState(true, false, false);
                    if (!callViewModel.getWaitingRoom()) {
                        XYToast.showLongToast(activity, activity.getString(R.string.meeting_management_charimanmode_forcemute_tip));
                    }
                } else if (meetingCtrlInfo.operation.equalsIgnoreCase("unmute")) {
                    toolbar.setHandupState(false, false, true);
                    toolbar.setRequestSpeakVisible(true);
                    XYToast.showToast(activity, activity.getString(R.string.meeting_management_charimanmode_handup_accepted));
                } else {
                    if (toolbar.getMuteAudioState()) {
                        //静音状态
                        toolbar.setHandupViewVisibility(true);
                        toolbar.setHandupState(true, false, false);
                    } else {
                        toolbar.setHandupState(false, false, true);
                    }
                }
            } else {
                toolbar.resetHandupState();
                toolbar.setMicMuteViewVisibility(true);
                toolbar.setHandupViewVisibility(false);
            }
            // When this client is chairman and the microphone is live while the default is muted,
            // audio is applied again as unmuted with the management reason.
            if (!StringUtils2.isEmpty(meetingCtrlInfo.chairmanUri)
                    && meetingCtrlInfo.chairmanUri.equals(callViewModel.getCallUri())) {
                if (!XYRTCEngineProvider.getEngine().isMicMuted()
                        && CallPreferences.getInstance().isDefaultAudioMute()) {
                    operatAudio(false, "MuteByConfMgmt");
                }
                toolbar.setRequestSpeakVisible(true);
            } else {
                toolbar.setRequestSpeakVisible(false);
            }
            // With FECC disabled both camera buttons are hidden. Otherwise updateFeccButtons
            // decides from the active video's capability bits.
            if (meetingCtrlInfo.disableFecc) {
                toolbar.setFECCButtonVisible(false);
                toolbar.setMarhineButtonVisible(false);
            } else {
                updateFeccButtons();
            }
            // This check runs after the earlier request-speak settings and fixes the final
            // visibility: hidden for the chairman and shown for everyone else.
            if (!StringUtils2.isEmpty(meetingCtrlInfo.chairmanUri)
                    && meetingCtrlInfo.chairmanUri.equals(callViewModel.getCallUri())) {
                toolbar.setRequestSpeakVisible(false);
            } else {
                toolbar.setRequestSpeakVisible(true);
            }

            toolbar.setFeccDisable(meetingCtrlInfo.disableFecc);
            toolbar.setShareImageButtonEnable(!meetingCtrlInfo.disableContent);
            toolbar.setWhiteboardButtonEnable(!meetingCtrlInfo.disableContent);
            toolbar.setShareScreenButtonEnable(!meetingCtrlInfo.disableContent);
            // The whiteboard button is set twice. The second call, driven by disableWhiteboard, is
            // the one that stays.
            toolbar.setWhiteboardButtonEnable(!meetingCtrlInfo.disableWhiteboard);
            toolbar.setRecordButtonEnable(!meetingCtrlInfo.disableRecord && canRecord());
            // Only the first group entry is read. Type 0 returns to the main meeting and type 1 is
            // breakout-group membership.
            List<MeetingCtrlInfo.GroupInfo> groupInfos = meetingCtrlInfo.groupInfos;
            if (groupInfos != null && groupInfos.size() > 0) {
                MeetingCtrlInfo.GroupInfo groupInfo = meetingCtrlInfo.groupInfos.get(0);
                if (groupInfo.groupType == 0) {
                    callViewModel.setGroupMode(false);
                    callViewModel.setGroupLeader(false);
                    if (callViewModel.getCallParam() != null
                            && ("188188".equals(callViewModel.getCallParam().getConferenceNo()) || "288288".equals(
                            callViewModel.getCallParam().getConferenceNo()))) {
                        toolbar.setCallTitleNumber(callViewModel.getCallParam().getConferenceNo());
                    } else {
                        if (StringUtils2.isNotEmpty(callViewModel.getConfNumber())) {
                            toolbar.setConferenceName(
                                    StringUtils2.isEmpty(callViewModel.getPhoneNumber())
                                            ? callViewModel.getConfNumber() : callViewModel.getPhoneNumber(), callViewModel.getConfName());
                        } else {
                            toolbar.setCallTitleNumber(callViewModel.getCallParam().getConferenceNo());
                        }
                    }
                    toolbar.setGroupMeetingState(false, false);
                    dismissGroupDialog();
                    dismissCloseGroupDialog();
                    // The return tip shows only if a group was stored before, so a type-0 update
                    // outside any group stays silent.
                    if (callViewModel.getGroupInfo() != null) {
                        showGroupDialog(groupInfo);
                    }
                    toolbarViewModel.setSubtitleEnabled(true);
                } else if (groupInfo.groupType == 1) {
                    callViewModel.setGroupMode(true);

                    // Example: on first entry as leader, lastGroupChangeTime is still 0, so the
                    // leader notice is skipped and the entry block below shows the tip with the
                    // leader label. A leader change within 100 ms after entry shows that tip
                    // again. A later change shows the leader notice.
                    if (callViewModel.getGroupLeader() != groupInfo.groupLeader) {
                        callViewModel.setGroupLeader(groupInfo.groupLeader);

                        long nowTime = System.currentTimeMillis();
                        if (nowTime - lastGroupChangeTime < 100) {
                            showGroupDialog(groupInfo);
                        } else if (lastGroupChangeTime != 0) {
                            dismissTipDialogs();
                            showGroupLeaderDialog(groupInfo.groupLeader, groupInfo.groupName);
                        }
                    }
                    toolbar.setConferenceName("", groupInfo.groupName);
                    toolbar.setGroupMeetingState(true, groupInfo.groupLeader);
                    // A stored group of null marks the first update in this group: chat pages are
                    // closed, group chat is told to refresh, the entry time is stamped and the
                    // entry tip is shown.
                    if (callViewModel.getGroupInfo() == null) {
                        if (callViewModel.getGoChat()) {
                            activity.sendBroadcast(new Intent("finish_chat_page"));
                        }
                        activity.sendBroadcast(new Intent("jalrovik.im.group.change.action"));
                        lastGroupChangeTime = System.currentTimeMillis();
                        showGroupDialog(groupInfo);
                    }
                    toolbarViewModel.setSubtitleEnabled(false);
                }
                // Type 0 stores null, so the next type-1 update counts as a fresh entry.
                callViewModel.setGroupInfo(groupInfo.groupType == 0 ? null : groupInfo);
            }
            RenameInfo renameInfo = meetingCtrlInfo.renameInfo;
            if (renameInfo != null) {
                callViewModel.setUserName(renameInfo.tmpName);
            }
            // Logs the mute state as a message-driven tracking event whenever the update carries
            // an operation.
            if (StringUtils2.isNotEmpty(meetingCtrlInfo.operation)) {
                reportAudioMuteAction(true);
            }
        }
    }

    /**
     * The reason is turned into localized tip text, which may be null. Mode 1 forces audio-only
     * and disables the audio-only button behind a dialog the user cannot close. Mode 0 lets the
     * user resume video: the button restores mode 0 if audio-only is active, and either button
     * re-enables the audio-only toggle. Other modes are ignored.
     */
    public void changeCallMode(MeetingModeInfo meetingModechanged) {
        logger.info("changeCallMode: " + meetingModechanged);
        String tipString = null;
        if (!StringUtils2.isEmpty(meetingModechanged.reason)) {
            tipString = ErrorCodePreferences.getInstance()
                    .getLocalizedText(meetingModechanged.reason);
        }
        if (meetingModechanged.meetingMode == 1) {
            if (!callViewModel.getAudioOnly()) {
                XYRTCEngineProvider.getEngine().setMeetingMode(1);
            }
            toolbar.setAudioOnlyButtonEnable(false);
            MessageDialog dialog =
                    new MessageDialog.ConfirmDialogBuilder().setTitleVisible(false)
                            .setContent(tipString)
                            .setButtonText(activity.getString(R.string.dialog_alert_Known))
                            .setCloseVisible(false)
                            .build();
            dialog.setCancelable(false);
            // The tip text also serves as the fragment tag.
            dialog.show(activity.getSupportFragmentManager(), tipString);
        } else if (meetingModechanged.meetingMode == 0) {
            MessageDialog dialog =
                    new MessageDialog.ConfirmDialogBuilder().setTitleVisible(false)
                            .setContent(tipString)
                            .setButtonText(activity.getString(R.string.button_audio_stop_only_mute))
                            .setCloseVisible(true)
                            .build();
            dialog.setCancelable(false);
            dialog.setListener(new MessageDialog.ConfirmDialogListener() {
                @Override
                public void onButtonClicked(Button button) {
                    toolbar.setAudioOnlyButtonEnable(true);
                    if (callViewModel.getAudioOnly()) {
                        XYRTCEngineProvider.getEngine().setMeetingMode(0);
                    }
                }

                @Override
                public void onCloseClicked(ImageView closeImageView) {
                    toolbar.setAudioOnlyButtonEnable(true);
                }
            });
            dialog.show(activity.getSupportFragmentManager(), tipString);
        }
    }

    /**
     * Chooses the main video in this order. While the adapter's current page time is positive, it
     * takes the first content video. Otherwise it takes the chairman's video if a chairman is set,
     * or else the active speaker, or else the first video. If nothing matches, it falls back to
     * the local video. The float window, if showing, is switched to the result.
     */
    public VideoInfo pickMainVideo() {
        VideoInfo mainVideo = null;

        if (callViewModel.getVideoList() != null && callViewModel.getVideoList().size() > 0) {
            // A positive page time limits the choice to content. Without a content video it falls
            // back to the local video.
            if (participantAdapter.getCurrentPageTime() > 0L) {
                for (VideoInfo videoInfo : callViewModel.getVideoList()) {
                    if (videoInfo.isContent) {
                        mainVideo = videoInfo;
                        break;
                    }
                }
            } else {
                if (StringUtils2.isNotEmpty(participantAdapter.getChairmanUri())) {
                    for (VideoInfo videoInfo : callViewModel.getVideoList()) {
                        if (participantAdapter.getChairmanUri().equals(videoInfo.remoteUri)) {
                            mainVideo = videoInfo;
                            break;
                        }
                    }
                } else {
                    // The active speaker returns early, after updating the float window itself.
                    for (VideoInfo videoInfo : callViewModel.getVideoList()) {
                        if (videoInfo.isActiveSpeaker) {
                            if (FloatWindowManager.isFloatWindowShowing()) {
                                floatWindowManager.updateSDKLayoutInfo(videoInfo);
                            }
                            return videoInfo;
                        }
                    }
                    if (callViewModel.getVideoList().size() > 0) {
                        mainVideo = callViewModel.getVideoList().get(0);
                    } else {
                        mainVideo = participantAdapter.getLocalVideoInfo();
                    }
                }
            }
        }
        if (mainVideo == null) {
            mainVideo = participantAdapter.getLocalVideoInfo();
        }
        if (FloatWindowManager.isFloatWindowShowing()) {
            floatWindowManager.updateSDKLayoutInfo(mainVideo);
        }
        return mainVideo;
    }

    /**
     * Ignored while getGoChat() is set or when the message is null. Only the "unmuteQuery" key is
     * handled, by showing the unmute request.
     */
    public void onMeetingMsg(MeetingMsgNotification msgNotification) {
        logger.info("onMeetingMsgNotified: " + msgNotification);
        if (callViewModel.getGoChat() || msgNotification == null) {
            return;
        }
        String key = msgNotification.getKey();
        if ("unmuteQuery".equals(key)) {
            showUnmuteRequestDialog(msgNotification.getValue());
        }
    }

    /**
     * Needs both an active video and control info. The capability bits in feccOri decide the
     * buttons: 0x2 (speaker), 0x4 (FECC), 0x10 (zoom) and 0x20. For example, 0x16 on a "SOFT"
     * remote hides the machine button, shows the FECC and FECC-enable buttons and shows zoom. A
     * "HARD" remote with 0x20 shows the machine button and hides FECC.
     */
    public void updateFeccButtons() {
        VideoInfo mediaInfo = callViewModel.getActiveVideo();
        MeetingCtrlInfo ctrlInfo = callViewModel.getCtrlInfo();
        if (mediaInfo != null && ctrlInfo != null) {
            toolbar.setFECCButtonVisible((!ctrlInfo.disableFecc
                    && !contentShareViewModel.isSharingScreen() && !callViewModel.getAudioOnly() && !mediaInfo.isVideoMuted) && (hasSpeakerCapability(
                    mediaInfo.feccOri) || hasFeccCapability(mediaInfo.feccOri)));
            boolean marhineButtonVisible =
                    !ctrlInfo.disableFecc
                            && !contentShareViewModel.isSharingScreen()
                            && !callViewModel.getAudioOnly()
                            && mediaInfo.remoteType.equals("HARD")
                            && !mediaInfo.isVideoMuted
                            && (hasBluetoothCapability(mediaInfo.feccOri) || hasRemoteFeccCapability(
                            mediaInfo.feccOri));
            toolbar.setMarhineButtonVisible(marhineButtonVisible);
            toolbar.setZoomInOutVisible(hasZoomCapability(mediaInfo.feccOri));
            toolbar.setRecordButtonEnable(canRecord());
            // This if/else sets the final FECC button visibility, replacing the value set at the
            // start.
            if (marhineButtonVisible || !hasSpeakerCapability(mediaInfo.feccOri)) {
                toolbar.setFECCButtonVisible(false);
                toolbar.setFeccButtonEnableVisible(hasFeccCapability(mediaInfo.feccOri));
            } else {
                toolbar.setFECCButtonVisible(true);
                toolbar.setFeccButtonEnableVisible(hasFeccCapability(mediaInfo.feccOri));
            }
            // Capture is enabled only with an active video that is not muted, outside audio-only
            // mode and while no content is shared.
            toolbar.setCaptureButtonEnable(
                    !(callViewModel.getActiveVideo() == null || callViewModel.getAudioOnly()
                            || callViewModel.getContentSharing() || callViewModel.getActiveVideo().isVideoMuted));

            logger.info("mainCell audioMute --> " + mediaInfo.isAudioMuted);
            logger.info("is audio only      --> " + (callViewModel != null ? callViewModel.getAudioOnly() : "null"));
            logger.info("hasVideoContent    --> " + callViewModel.getContentSharing());
        }
    }

    /**
     * Each check masks one bit of the capability value. For example, 0x16 & 0x2 = 0x2 gives true,
     * and 0x16 & 0x20 = 0 gives false.
     */
    private boolean hasSpeakerCapability(int for_ui) {
        return (for_ui & 0x2) != 0;
    }

    private boolean hasBluetoothCapability(int for_ui) {
        return (for_ui & 0x20) != 0;
    }

    private boolean hasFeccCapability(int for_ui) {
        return (for_ui & 0x4) != 0;
    }

    private boolean hasRemoteFeccCapability(int for_ui) {
        return (for_ui & 0x20) != 0;
    }

    private boolean hasZoomCapability(int for_ui) {
        return (for_ui & 0x10) != 0;
    }

    /**
     * The invite runs each time the department LiveData delivers a value while the activity is at
     * least started. A null department is skipped.
     */
    public void addInvitePeople(ArrayList<AddMoreDataModel> modelDataList) {
        logger.info("addInvitePeople: " + modelDataList);
        meetingViewModel.getDepartmentLiveData().observe(activity, (DepartmentsMumber department) -> inviteAddMoreMembers(modelDataList, department));
    }

    /**
     * Monitor devices are invited one by one through the IPC API. Other invitees get placeholder
     * cells, minus those already in the video list. The engine is then asked to call every
     * non-monitor invitee. An empty or null list rejoins the meeting instead. The invite is
     * tracked in every case.
     */
    private void inviteAddMoreMembers(ArrayList<AddMoreDataModel> modelDataList, DepartmentsMumber department) {
        if (department == null) {
            return;
        }
        meetingViewModel.setDepartment(department);

        if (modelDataList != null && modelDataList.size() > 0) {
            ArrayList<AddMoreDataModel> invitedData = new ArrayList<>();
            for (AddMoreDataModel item : modelDataList) {
                if (item.isMonitorDevice()) {
                    inviteIpc(item.getIpcFormData());
                } else {
                    invitedData.add(item);
                }
            }

            // True when every invitee was a monitor device. The placeholder list is then not
            // written back, and the engine still receives an empty URI list.
            boolean shouldJoinMeeting = invitedData.size() <= 0;
            ArrayList<VideoInfo> newInfo = buildVideoInfoList(invitedData);

            if (callViewModel.getVideoList() != null
                    && callViewModel.getVideoList().size() > 0 && newInfo != null && newInfo.size() > 0) {
                for (VideoInfo remoteInfo : callViewModel.getVideoList()) {
                    for (VideoInfo existingInfo : newInfo) {
                        // URIs match regardless of case. The break right after remove() stops the
                        // inner for-each before its iterator moves on, which would throw
                        // ConcurrentModificationException.
                        if (remoteInfo.remoteUri.equalsIgnoreCase(existingInfo.remoteUri)) {
                            newInfo.remove(existingInfo);
                            XYToast.showToastRes(activity, R.string.user_in_meeting, Toast.LENGTH_SHORT);
                            break;
                        }
                    }
                    if (newInfo.size() == 0) {
                        break;
                    }
                }
            }

            // The URI list holds every non-monitor invitee, including any that were dropped from
            // the placeholders above.
            ArrayList<String> inviteeUriList = new ArrayList<>();
            for (AddMoreDataModel item : invitedData) {
                inviteeUriList.add(item.getRemoteUrl());
            }

            ArrayList<VideoInfo> data = callViewModel.getVideoInfoList();
            data.addAll(newInfo);
            if (!shouldJoinMeeting) {
                callViewModel.setVideoInfoList(data);
            }
            DepartmentsMumber department1 = meetingViewModel.getDepartment();
            // The caller number for the invitation is the department call number under a "PHONE"
            // hide rule, else the conference number, else the login user's cellphone.
            boolean hidePhoneNumber = department1 != null && "PHONE".equals(department1.getHide());
            ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).addOtherCallee(
                    hidePhoneNumber ? department1.getCallNum() :
                            (StringUtils2.isNotEmpty(callViewModel.getConfNumber()) ?
                                    callViewModel.getConfNumber() :
                                    loginResponse.getUserProfile().getCellPhone()), inviteeUriList);
        } else {
            joinMeeting();
        }
        BuriedPointTracker.getInstance().track("click", "invite",
                "", callViewModel.getCallUri(), callViewModel.getConfMeetingId(), "");
    }

    /**
     * Sends a one-item list, with the enterprise id of the current user.
     */
    private void inviteIpc(IpcFormListData ipcFormListData) {
        String enterpriseId = EnterpriseInfoPreferences.getInstance().getEnterpriseId(UrlManager.getUserId());
        List<IpcFormListData> inviteData = new ArrayList<>();
        inviteData.add(ipcFormListData);
        logger.info("inviteIpcToMeeting: " + inviteData);
        MeetingApiManager.getInstance()
                .inviteIpcToMeeting(callViewModel.getConfNumber(), enterpriseId, inviteData,
                        this::onIpcInviteResult);
    }

    /**
     * Only a reply whose data is "success" counts. On any other reply, a call started only to view
     * that IPC, with no invitation info, is left. The failure toast shows in every failure case.
     */
    private Void onIpcInviteResult(IpcResponse response) {
        if (response == null || !"success".equals(response.getData())) {
            if (callViewModel.getCallParam().getIpcFormListData() != null
                    && callViewModel.getInvitationInfo() == null) {
                logger.info("leaveMeeting for inviteIpcToMeeting");
                XYRTCEngineProvider.getEngine().leaveMeeting();
            }
            XYToast.showToastRes(activity, R.string.string_invite_ipc_fail, Toast.LENGTH_SHORT);
        }
        return null;
    }

    /**
     * The debug config is applied with adjustRTP false before joining, so a normal build joins
     * with the default media settings.
     */
    public void joinMeeting() {
        MeetingData meetingData = buildMeetingData();
        logger.info("joinMeeting: " + meetingData);
        configDebug(false);
        ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).joinMeeting(meetingData);
    }

    //configure some parameters with debug
    public void configDebug(boolean adjustRTP) {
        // A release-debug build always uses the stored debug values. Otherwise adjustRTP false
        // gives the defaults: AV sync and DBA on, all dumps and the speaker test off. The MP dump
        // is always off, and newFc always comes from preferences.
        DebugPreferences p = new DebugPreferences(activity);
        if (p.isReleaseDebug()) {
            adjustRTP = true;
        }
        DebugConfig config = p.getDebugConfig();
        config.enableAVSync = adjustRTP ? p.isLipSyncEnabled() : true;
        config.enableAudioAEDump = adjustRTP ? p.isAudioAeDumpEnabled() : false;
        config.enableAudioIODump = adjustRTP ? p.isAudioIoDumpEnabled() : false;
        config.enableAudioCodecDump = adjustRTP ? p.isAudioCodecDumpEnabled() : false;
        config.enableSpeakerTest = adjustRTP ? p.isSpeakerTestEnabled() : false;
        config.enableDBA = adjustRTP ? p.isDbaEnabled() : true;
        config.enableMpDump = false;
        config.enableNewFc = p.isNewFcEnabled();
        ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).setDebugConfig(config);
    }

    /**
     * Only acts while the float window is showing. In the waiting room it shows the hold hint with
     * the waiting-room reason. Otherwise it shows the mute state and clears the reason.
     */
    public void updateFloatAudioState() {
        //在展示悬浮窗的时候改变音量，把数据告诉它
        if (floatWindowManager.isFloatWindowShowing()) {
            if (callViewModel.getWaitingRoom()) {
                floatWindowManager.showHoldHint(toolbar.getMuteAudioState());
                floatWindowManager.updateReason(callViewModel.getWaitingRoomProps().reason);
            } else {
                floatWindowManager.updateAudioState(toolbar.getMuteAudioState());
                floatWindowManager.updateReason(null);
            }
        }
    }

    /**
     * The chat socket URL is built from the meeting id, the conference number and mpvc, so these
     * must be set by onMeetingConnected before this call.
     */
    public void connectChat() {
        String chatWsUrl = UrlManager.getInstance()
                .getChatWsUrl(callViewModel.getConfMeetingId(),
                        callViewModel.getConfNumber(), callViewModel.getMpvc());
        ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).connectChat(chatWsUrl);
    }

    /**
     * A group leader gets the close-group dialog. Others get the stop-recording choice when this
     * client is recording with participants present, and otherwise leave at once.
     */
    public void hangUp() {
        if (callViewModel.getGroupLeader()) {
            showCloseGroupMeetingDialog();
        } else {

            logger.info("leaveMeeting for group_hangup");

            if (callViewModel.getSelfRecording() && toolbarViewModel.isRecording()
                    && callViewModel.getConferenceInfo() != null
                    && callViewModel.getConferenceInfo().getParticipantCount() > 0) {
                showStopRecordDialog();
            } else {
                logger.info("leaveMeeting for hangupEndMeeting");
                InternalEngineProvider.getEngine().leaveMeeting();
            }
        }
    }

    /**
     * A null or empty stream gives an empty list and no content. Videos with a session id of 2 or
     * more are dropped, the list and content flag are published, and the adapter is offset below
     * the visible toolbar. The toolbar state and main video are then recomputed.
     */
    public void onStreamChanged(StreamInfo streamInfo) {
        List<VideoInfo> videoInfoList = new ArrayList<>();
        boolean hasContent = false;
        if (streamInfo != null && streamInfo.videoInfos != null
                && streamInfo.videoInfos.size() > 0) {
            // This is the list held by streamInfo, so the removeAll below also filters the
            // caller's StreamInfo.
            videoInfoList = streamInfo.videoInfos;
            hasContent = streamInfo.hasContent;
            List<VideoInfo> removeList = new ArrayList<>();
            for (VideoInfo video : videoInfoList) {
                if (video.sessionId >= 2) {
                    removeList.add(video);
                    logger.info("onMeetingStreamChanged, remove media mutil-group: " + video);
                }
            }
            videoInfoList.removeAll(removeList);
        }
        callViewModel.setVideoList(videoInfoList);
        // Any content video left in the list sets the flag, even if streamInfo.hasContent was
        // false.
        for (VideoInfo videoInfo : videoInfoList) {
            if (videoInfo.isContent) {
                hasContent = true;
            }
        }
        callViewModel.setContentSharing(hasContent);

        participantAdapter.setRemoteVideoInfos(videoInfoList, hasContent, false);
        //参会人员列表随之状态移动
        participantAdapter.setToolbarHeight(toolbar.getVisible() ? toolbar.getHeadbarHeight() : 0);

        callViewModel.setListSize(videoInfoList.size());

        updateToolbarState();
        pickMainVideo();
    }

    /**
     * Looks up the pending invitation placeholder for the URI, ignoring case. An unknown URI
     * returns without changes. The placeholder is removed either way. On failure it is marked as
     * failed and a toast names the invitee and the reason. It is then published as the ended
     * invitation.
     */
    public void onConfereeStateChanged(String remoteUri, boolean established, String reason) {
        logger.info(
                "onConfereeStateChanged: " + remoteUri + ",success: " + established + ",reason: " + reason);
        if (callViewModel.getVideoInfoList() != null && callViewModel.getVideoInfoList()
                .size() > 0) {
            VideoInfo removeVideoCell = null;
            for (VideoInfo remoteInfo : callViewModel.getVideoInfoList()) {
                if (remoteInfo.remoteUri.equalsIgnoreCase(remoteUri)) {
                    removeVideoCell = remoteInfo;
                    break;
                }
            }

            if (removeVideoCell != null) {
                callViewModel.getVideoInfoList().remove(removeVideoCell);
            } else {
                return;
            }

            if (!established) {
                removeVideoCell.videoState = "kLayoutStateAddotherFailed";
                AlertUtil.addotherToaseText(removeVideoCell.remoteName, reason);
            }
            callViewModel.setEndedInvitation(removeVideoCell);
        }
    }

    /**
     * When isDisableTranscriptionEng() is true, the toolbar toggles subtitles directly: on to off
     * sets "NO_LANGUAGE", and off to on configures the engine for Chinese. Otherwise the subtitle
     * dialog lets the user choose the languages.
     */
    public void toggleTranslation() {

        if (UiConfigPreferences.getInstance().isDisableTranscriptionEng()) {
            if (toolbarViewModel.isSubtitleOn()) {
                callViewModel.setLanguage("NO_LANGUAGE");
            } else {
                HashMap<String, String> config = new HashMap<>();
                config.put("LanguageType", "Chinese");
                InternalEngineProvider.getEngine().setConfig(JsonUtils.toJson(config));
                callViewModel.setLanguage("Chinese");
            }
            toolbarViewModel.setSubtitleOn(!toolbarViewModel.isSubtitleOn());
        } else {
            showSubtitleDialog();
        }
    }

    /**
     * Reused between shows, with the callback set again each time. Confirm sends the spoken
     * language to the engine under "languageType" and stores the translation language in the view
     * model.
     */
    public void showSubtitleDialog() {
        if (subtitleDialog == null) {
            subtitleDialog = new SubtitleSetDialog();
        }
        subtitleDialog.setCancelable(false);

        subtitleDialog.setCallback(new SubtitleSetDialog.SubtitleSetCallback() {
            @Override
            public void onCancel() {
                dismissSubtitleDialog();
            }

            @Override
            public void onConfirm(String nativeLanguageValue, String translationLanguageValue) {
                HashMap<String, String> config = new HashMap<>();
                config.put("languageType", nativeLanguageValue);

                InternalEngineProvider.getEngine().setConfig(JsonUtils.toJson(config));

                callViewModel.setLanguage(translationLanguageValue);

                dismissSubtitleDialog();
            }
        });

        if (!subtitleDialog.isVisible() && !subtitleDialog.isAdded()) {
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .add(subtitleDialog, "subtitleSetDialog")
                    .commit();
        }
    }

    /**
     * Keeps the instance so that its settings survive until onMeetingConnected nulls it for a new
     * conference.
     */
    public void dismissSubtitleDialog() {
        if (subtitleDialog != null) {
            subtitleDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * Releases the ChatManager created in the constructor.
     */
    public void stopSubtitleManager() {
        if (chatManager != null) {
            chatManager.release();
        }
    }

    /**
     * Builds a new cancelable tip on each call. With isCapture set, its button tries
     * capturePicture again.
     */
    public void showScreenShotDialog(boolean isCapture) {
        screenShotDialog = new MessageDialog.ConfirmDialogBuilder().setTitle(
                activity.getString(R.string.srt_screen_shot_tip))
                .setCancelOutside(false)
                .setCloseVisible(false)
                .setContentCenter(true).setContent(activity.getString(R.string.srt_screen_shot_action))
                .setButtonText(activity.getString(R.string.dialog_alert_Known))
                .build();
        screenShotDialog.setCancelable(true);
        screenShotDialog.setListener(new MessageDialog.ConfirmDialogListener() {
            @Override
            public void onButtonClicked(Button button) {
                if (isCapture) {
                    capturePicture();
                }
            }

            @Override
            public void onCloseClicked(ImageView closeImageView) {

            }
        });
        activity.getSupportFragmentManager()
                .beginTransaction()
                .add(screenShotDialog, "screenShotDialog")
                .commit();
    }

    public void dismissScreenShotDialog() {
        if (screenShotDialog != null) {
            screenShotDialog.dismissAllowingStateLoss();
            screenShotDialog = null;
        }
    }

    private void onDumpPermissionResult(String type, boolean granted) {
        if (granted) {
            saveDumpByType(type);
        }
    }

    /**
     * Only levels 1 to 4 change anything: each sets its icon and a delay time. Level 3, for
     * example, stores 1000 ms, and level 1 stores 2000 ms. Other levels, or a toolbar without the
     * view, change nothing.
     */
    public void updateNetworkIndicator(int networkIndicatorLevel) {
        logger.info(
                "handleNetworkIndicatorLevel networkIndicatorLevel:" + networkIndicatorLevel);
        ImageView view = (ImageView) toolbar.findViewById(R.id.network_state);
        if (view == null) {
            return;
        }
        switch (networkIndicatorLevel) {
            case 1:
                view.setImageResource(R.drawable.network_state_one);
                callViewModel.setDelayTime(2000L);
                break;
            case 2:
                view.setImageResource(R.drawable.network_state_two);
                callViewModel.setDelayTime(1500L);
                break;
            case 3:
                view.setImageResource(R.drawable.network_state_three);
                callViewModel.setDelayTime(1000L);
                break;
            case 4:
                view.setImageResource(R.drawable.network_state_four);
                callViewModel.setDelayTime(500L);
                break;
        }
    }

    /**
     * Acts only when control info has disabled the microphone, so a control update must have
     * arrived first. With the microphone muted, the hand is lowered when isHandsupAllowed() is
     * true and raised otherwise, with a toast. With the microphone live, the speech is ended.
     */
    public void toggleSpeakRequest() {
        if (callViewModel.getCtrlInfo().disableMic) {
            if (XYRTCEngineProvider.getEngine().isMicMuted()) {
                if (toolbar.isHandsupAllowed()) {
                    toolbar.setHandsup(false);
                    toolbar.setHandupState(true, false, false);
                    confCtrlRepository.handDown(callViewModel.getConfMeetingId(), UrlManager.getUserId(),
                            "SOFT", callViewModel.getConfNumber(), callViewModel.getMpvc());
                } else {
                    toolbar.setHandsup(true);
                    toolbar.setHandupState(false, true, false);
                    confCtrlRepository.handUp(callViewModel.getConfMeetingId(), UrlManager.getUserId(),
                            "SOFT", callViewModel.getConfNumber(), callViewModel.getMpvc());
                    XYToast.showShortToastRes(activity, R.string.speak_request_sent);
                }
            } else {
                confCtrlRepository.endSpeech(callViewModel.getConfMeetingId(), UrlManager.getUserId(), "SOFT",
                        callViewModel.getConfNumber(), callViewModel.getMpvc());
            }
        }
    }

    /**
     * Reuses one instance. Any fragment under the tag is removed and run synchronously before the
     * add, so the same instance is never added twice.
     */
    public void showVideoPreviewDialog() {
        if (videoPreviewDialog == null) {
            videoPreviewDialog = new VideoPreviewDialog();
        }
        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();

        if (activity.getSupportFragmentManager().findFragmentByTag("VideoPreviewDialog") != null) {
            transaction.remove(activity.getSupportFragmentManager().findFragmentByTag("VideoPreviewDialog"))
                    .commit();
            activity.getSupportFragmentManager().executePendingTransactions();
        }
        activity.getSupportFragmentManager()
                .beginTransaction()
                .add(videoPreviewDialog, "VideoPreviewDialog")
                .commit();
        activity.getSupportFragmentManager().executePendingTransactions();
    }

    /**
     * Undoes only the changes onPhoneCallStart recorded, then clears all three flags and the
     * in-phone-call state.
     */
    public void onPhoneCallStop() {
        logger.info("onPhoneCallStop");
        if (micMutedByPhone) {
            operatAudio(false, "MuteByUser");
        }
        if (videoMutedByPhone) {
            operatVideo(false);
        }
        if (speakerMutedByPhone) {
            XYRTCEngineProvider.getEngine().setSpeakerMute(false);
        }
        micMutedByPhone = false;
        speakerMutedByPhone = false;
        videoMutedByPhone = false;
        callViewModel.setInPhoneCall(false);
    }

    /**
     * Acts only when the phone call goes off-hook; ringing is ignored. If the microphone was live,
     * visible video (outside audio-only) and then audio are muted. Each flag is set after its
     * operat call, because those calls clear the flags. A microphone that was already muted leaves
     * video alone too.
     */
    public void onPhoneCallStart(int state) {
        logger.info("onPhoneCallStart state: " + state);
        if (state == TelephonyManager.CALL_STATE_OFFHOOK) {
            callViewModel.setInPhoneCall(true);
            if (!XYRTCEngineProvider.getEngine().isMicMuted()) {
                if (!toolbar.getMuteVideoState() && !callViewModel.getAudioOnly()) {
                    operatVideo(true);
                    videoMutedByPhone = true;
                }
                operatAudio(true, "MuteByPhoneCall");
                micMutedByPhone = true;
            }
            // Mutes the speaker only if it was not muted, so onPhoneCallStop never unmutes a
            // speaker the user had muted.
            if (!XYRTCEngineProvider.getEngine().isSpeakerMuted()) {
                XYRTCEngineProvider.getEngine().setSpeakerMute(true);
                speakerMutedByPhone = true;
            }
        }
    }

    /**
     * Any visible dialog is closed, a leftover fragment under the tag is removed synchronously,
     * and the dialog is added. The listener is set after the add, on the same instance.
     */
    public void showLanguageDialog() {
        dismissLanguageDialog();
        if (languageSelectDialog == null) {
            languageSelectDialog = new LanguageSelectDialog();
        }

        FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();

        if (activity.getSupportFragmentManager().findFragmentByTag("languageSelectDialog") != null) {
            transaction.remove(activity.getSupportFragmentManager().findFragmentByTag("languageSelectDialog"))
                    .commit();
            activity.getSupportFragmentManager().executePendingTransactions();
        }

        activity.getSupportFragmentManager()
                .beginTransaction()
                .add(languageSelectDialog, "languageSelectDialog")
                .commit();

        activity.getSupportFragmentManager().executePendingTransactions();
        languageSelectDialog.setListener(this::onLanguageChanged);
    }

    /**
     * A null target language is ignored. Otherwise the current meeting is asked to switch to it,
     * and applyLanguageUpdate applies the reply.
     */
    private void onLanguageChanged(MeetingLanguage.Language originLanguage,
                                   MeetingLanguage.Language targetLanguage,
                                   boolean enableOriginAudio) {
        logger.info(
                "onLanguageChanged, old : " + originLanguage + ", new : " + targetLanguage + ", openDefault : " + enableOriginAudio);
        if (targetLanguage == null) {
            return;
        }
        MeetingApiManager.getInstance()
                .updateMeetingLanguage(callViewModel.getConfMeetingId(), targetLanguage.getId(),
                        enableOriginAudio, callViewModel.getCallUri(),
                        callViewModel.getConfNumber(), this::applyLanguageUpdate);
    }

    /**
     * Applies the server's reply to the dialog and engine, the same way onLanguageUpdated does,
     * but without toasts and without changing the original-audio flags. On failure the channel
     * flag is left as it is.
     */
    private Void applyLanguageUpdate(UpdateMeetingLanguage response) {
        if (response.getCode() == -1) {
            XYToast.showShortToastRes(activity, R.string.string_translation_failure);
        } else {
            languageSelectDialog.updateCheckedState(response.getData().getLanguageId(),
                    response.getData().isOriginalEnable());
            if (response.getData().getLanguageId() == -1) {
                ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).closeExtraMediaSession();
                ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).setEnableExtraSession(false);
                ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).setAudioSpeakerMute(false);
                ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).setAudioCompressLimit(1.0F);
                callViewModel.setTranslationChannelOpen(false);
            } else {
                ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).openExtraMediaSession(
                        response.getData().getLanguageId(),
                        response.getData().isOriginalEnable());
                ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).setEnableExtraSession(
                        languageSelectDialog == null || languageSelectDialog.isAudioEnabled());
                ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).setAudioSpeakerMute(
                        !response.getData().isOriginalEnable());
                ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).setAudioCompressLimit(
                        languageSelectDialog.getLimit());
                callViewModel.setTranslationChannelOpen(true);
            }
        }
        return null;
    }

    /**
     * Leaves the instance in place, so its language list survives until clearTranslator or a new
     * conference drops it.
     */
    public void dismissLanguageDialog() {
        if (languageSelectDialog != null && languageSelectDialog.isVisible()) {
            languageSelectDialog.dismissAllowingStateLoss();
        }
    }

    /**
     * The pending flag stays set while the system dialog is open. onPhoneStatePermissionResult
     * clears it whether the permission is granted or refused.
     */
    public void requestReadPhonePermission() {
        if (!PermissionUtils.isReadPhonePermission(activity)) {
            callViewModel.setPhoneStatePermissionPending(true);
            PermissionUtils.requestReadPhoneState(activity, result -> onPhoneStatePermissionResult(result));
        } else {
            // granted before: the phone's calls are followed at once
            activity.getPhoneStateManager().startListening(activity);
        }
    }

    /**
     * A grant starts listening for phone calls and tells the engine. A refusal only clears the
     * pending flag.
     */
    private void onPhoneStatePermissionResult(boolean result) {
        logger.info("grant read phone state permission " + result);
        if (result) {
            activity.getPhoneStateManager().startListening(activity);
            InternalEngineProvider.getEngine().onReadPhoneStatePermissionGranted();
        }
        callViewModel.setPhoneStatePermissionPending(false);
    }

    /**
     * Replaces any open notice. The text depends on isHost. The listener is set right after
     * show(), before the user can press the button.
     */
    public void showCoChairDialog(boolean isHost) {
        if (coChairDialog != null) {
            coChairDialog.dismissAllowingStateLoss();
            coChairDialog = null;
        }
        MessageDialog.ConfirmDialogBuilder confirmDialogBuilder =
                new MessageDialog.ConfirmDialogBuilder();
        confirmDialogBuilder.setTitleVisible(false)
                .setButtonText(activity.getString(R.string.dialog_alert_Known))
                .setCancelOutside(false)
                .setCloseVisible(false);
        confirmDialogBuilder.setContent(
                activity.getString(isHost ? R.string.set_co_chair
                        : R.string.cancel_set_co_chair));
        coChairDialog = confirmDialogBuilder.build();
        coChairDialog.show(activity.getSupportFragmentManager(), "coChairDialog");
        coChairDialog.setListener(new MessageDialog.ConfirmDialogListener() {
            @Override
            public void onButtonClicked(Button button) {
                coChairDialog.dismissAllowingStateLoss();
            }

            @Override
            public void onCloseClicked(ImageView closeImageView) {

            }
        });
    }

    public boolean isConfigBlocked() {
        return configBlocked;
    }

    public boolean isConfigDisabled() {
        return configDisabled;
    }

    public boolean isLanguageBlocked() {
        return languageBlocked;
    }

    public boolean isLanguageUpdateBlocked() {
        return languageUpdateBlocked;
    }

    /**
     * Returns null without a stored login. The participant id adds the numeric did from the call
     * URI to RemoteType.SOFT's value times 100: a did of 5021 with a value of 2 gives 5221. A did
     * that is not a number makes Long.parseLong throw. A preview always shows received video.
     */
    public VideoInfo buildLocalVideoInfo(boolean isPreview) {
        if (loginUser == null || loginResponse == null) {
            return null;
        }
        VideoInfo videoInfo = new VideoInfo();
        // Outside preview the cell follows the audio-only mode.
        videoInfo.videoState = !isPreview ? (callViewModel.getAudioOnly()
                ? "kLayoutStateAudioOnly"
                : "kLayoutStateReceived") : "kLayoutStateReceived";
        videoInfo.dataSourceId = XYRTCEngineProvider.getEngine().getLocalVideoStreamId();
        videoInfo.remoteName =
                StringUtils2.isNotEmpty(callViewModel.getUserName()) ? callViewModel.getUserName()
                        : loginUser.getDisplayName();
        videoInfo.remoteNumber = loginUser.getCellPhone();
        videoInfo.remoteAvatar = loginUser.getProfilePicture();
        videoInfo.remoteType = "SOFT";
        videoInfo.remoteUri = loginResponse.getCallUri();
        videoInfo.participantId = Long.parseLong(
                SDKLayoutInfo.getDid(loginResponse.getCallUri())) + RemoteType.SOFT.getValue()
                * 100;
        videoInfo.remoteId = loginResponse.getCallUri() + "#0";
        // A preview never reads the video mute, so it shows as not muted. Audio mute always comes
        // from the call param.
        if (!isPreview) {
            videoInfo.isVideoMuted = callViewModel.getCallParam().isVideoMute();
        }
        if (videoInfo.isVideoMuted) {
            videoInfo.videoMuteReason = "MuteByUser";
        }
        videoInfo.isAudioMuted = callViewModel.getCallParam().isAudioMute();
        return videoInfo;
    }

    /**
     * Flags and skips the change during live playback. If no dialog exists yet, one is built and
     * shown first, then the disable setting is applied to it.
     */
    public void setConfigDisabled(boolean disabled) {
        if (callViewModel.getLivePlayback()) {
            configDisabled = true;
            return;
        }
        configDisabled = false;
        if (languageSelectDialog == null) {
            languageSelectDialog = new LanguageSelectDialog();
            showLanguageDialog();
        }

        languageSelectDialog.setDisableConfig(disabled);
    }

    /**
     * Does nothing while the dialog is already open. Without shared-conference data it only starts
     * a fetch, when a conference number is known, and the user has to tap again. With an empty
     * display name it does nothing. The dialog is built once, and later replies refresh it through
     * onShareConfResponse.
     */
    public void showMeetingInfoDialog() {
        if (meetingInfoDialog != null && meetingInfoDialog.isShowing()) {
            return;
        }
        if (meetingViewModel.getShareConf() == null) {
            if (!StringUtils2.isEmpty(callViewModel.getConfNumber())) {
                fetchCallInfo();
            }
            return;
        }
        if (StringUtils2.isEmpty(meetingViewModel.getShareConf().getDisplayName())) {
            return;
        }
        if (meetingInfoDialog == null) {
            meetingInfoDialog = new ConferenceDetailDialog(activity);
            meetingInfoDialog.setDisplayNumber(callViewModel.getPhoneNumber());
            meetingInfoDialog.bindShareConf(meetingViewModel.getShareConf());
        }

        meetingInfoDialog.show();
    }

    public void dismissMeetingInfoDialog() {
        if (meetingInfoDialog != null && meetingInfoDialog.isShowing()) {
            meetingInfoDialog.dismiss();
        }
    }

    /**
     * Acts only during a call when no float window is showing. With the overlay permission from
     * NorvaDorManager the float window check runs. Without it, a toast about minimising shows only
     * when a home launcher is in front.
     */
    public void showFloatWindow() {
        logger.info("showFloatWindow, isFloatCellShow : " + FloatWindowManager.isFloatWindowShowing());
        if (!XYRTCEngineProvider.getEngine().isInCall() || FloatWindowManager.isFloatWindowShowing()) {
            return;
        }
        if (NorvaDorManager.getInstance().hasPermission(activity)) {
            checkShowFloatWindow();
        } else if (isLauncherOnTop()) {
            XYToast.showToastWithDuration(activity, activity.getString(R.string.video_call_minimize),
                    Toast.LENGTH_LONG);
        }
    }

    /**
     * Compares the package of the top running task with the packages that handle the home intent.
     * No running task gives false.
     */
    private boolean isLauncherOnTop() {
        ActivityManager manager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);

        // 获取正在运行的Task栈列表
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);

        // 判断栈顶Activity是否为Launcher
        return runningTaskInfos.size() > 0
                && getHomeLauncherPackages().contains(runningTaskInfos.get(0).topActivity.getPackageName());
    }

    /**
     * Collects every package with a default HOME activity and removes "com.android.settings", so
     * that package never counts as a launcher.
     */
    private List<String> getHomeLauncherPackages() {
        List<String> packageNames = new ArrayList<>();

        PackageManager packageManager = activity.getPackageManager();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        List<ResolveInfo> resolveInfos =
                packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
        for (ResolveInfo resolveInfo : resolveInfos) {
            packageNames.add(resolveInfo.activityInfo.packageName);
        }
        packageNames.remove("com.android.settings");
        return packageNames;
    }

    /**
     * Marks the current user's first meeting as done, writing the preference only if it was not
     * set.
     */
    public void markFirstMeetingDone() {
        boolean isFirstMeeting = AppConfigPreference.getInstance().isFirstMeeting(UrlManager.getUserId());
        logger.info(
                "callActivity hasFitst: " + isFirstMeeting + ",isFirstMeeting: " + callViewModel.getPeopleFirstEnter());
        if (!isFirstMeeting) {
            AppConfigPreference.getInstance().setFirstMeeting(UrlManager.getUserId(), true);
        }
    }

    /**
     * Sets the current user's slide-left flag once, just like the first-meeting flag.
     */
    public void markFirstMeeting() {
        boolean hasFirst = AppConfigPreference.getInstance().isShowSlideLeft(UrlManager.getUserId());
        if (!hasFirst) {
            AppConfigPreference.getInstance().setShowSlideLeft(UrlManager.getUserId(), true);
        }
    }

    /**
     * Builds a new dialog on each call. A fragment left under the tag is removed synchronously
     * before the add, and failures are logged. leaveMeeting ends the dynamic group for everyone
     * and ignores the reply. backMeeting leaves the call, with the stop-recording choice when
     * recording. cancelDialog does nothing.
     */
    public void showCloseGroupMeetingDialog() {
        if (closeGroupMeetingDialog != null) {
            closeGroupMeetingDialog = null;
        }
        closeGroupMeetingDialog = new CloseMeetingDialog();
        try {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();

            if (activity.getSupportFragmentManager().findFragmentByTag("closeGroupMeetingDialog") != null) {
                transaction.remove(
                        activity.getSupportFragmentManager().findFragmentByTag("closeGroupMeetingDialog")).commit();
                activity.getSupportFragmentManager().executePendingTransactions();
            }

            activity.getSupportFragmentManager().beginTransaction().add(closeGroupMeetingDialog, "closeGroupMeetingDialog").commit();
            activity.getSupportFragmentManager().executePendingTransactions();
        } catch (Exception e) {
            e.printStackTrace();
            L.e("CloseGroupMeetingDialogFragment has Error Msg : " + e.getMessage());
        }

        closeGroupMeetingDialog.setListener(new CloseMeetingDialog.CloseMeetingListener() {
            @Override
            public void leaveMeeting() {
                MeetingApiManager.getInstance()
                        .endDynamicGroup(callViewModel.getConfMeetingId(),
                                callViewModel.getConfNumber(), callViewModel.getCallUri(),
                                this::ignoreResult);
            }

            private Void ignoreResult(Object response) {
                return null;
            }

            @Override
            public void backMeeting() {
                logger.info("leaveMeeting for showCloseGroupMeetingDialog-leaveGroupMeeting");
                if (callViewModel.getSelfRecording() && toolbarViewModel.isRecording()
                        && callViewModel.getConferenceInfo() != null
                        && callViewModel.getConferenceInfo().getParticipantCount() > 0) {
                    showStopRecordDialog();
                } else {
                    InternalEngineProvider.getEngine().leaveMeeting();
                }
            }

            @Override
            public void cancelDialog() {
            }
        });
    }

    /**
     * Keeps the instance so that showVideoPreviewDialog can reuse it.
     */
    public void dismissVideoPreview() {
        if (videoPreviewDialog != null && videoPreviewDialog.isVisible()) {
            videoPreviewDialog.dismissAllowingStateLoss();
        }
    }

    public void dismissWhiteboardDialog() {
        if (lookWhiteboardDialog != null) {
            lookWhiteboardDialog.dismissAllowingStateLoss();
            lookWhiteboardDialog = null;
        }
    }

    /**
     * dismissWhiteboardDialog nulls the field first, so a new dialog is built each time. The
     * primary button acts only if a whiteboard share is already flagged: it turns off live
     * playback and sets the share flag, which lets observers open the whiteboard.
     */
    public void showWhiteboardDialog() {
        dismissWhiteboardDialog();
        if (lookWhiteboardDialog == null) {
            lookWhiteboardDialog = new DoubleButtonDialog2.ButtonDialogBuilder().setTitleVisible(true)
                    .setTitle(activity.getString(R.string.dialog_alert_title))
                    .setContent(activity.getString(R.string.str_content_share_whiteboard))
                    .setSecondButtonText(activity.getString(R.string.button_text_cancel))
                    .setPrimaryButtonText(activity.getString(R.string.str_look_whiteboard))
                    .build();
        }
        lookWhiteboardDialog.setCancelable(false);
        lookWhiteboardDialog.setListener(new DoubleButtonDialog2.DoubleButtonListener() {
            @Override
            public void onPrimaryButtonClicked(Button button) {
                if (whiteboardViewModel.isShareWb()) {
                    callViewModel.setLivePlayback(false);
                    whiteboardViewModel.setShareWb(true);
                }
                dismissWhiteboardDialog();
            }

            @Override
            public void onSecondButtonClicked(Button button) {
                dismissWhiteboardDialog();
            }
        });

        if (!lookWhiteboardDialog.isVisible() && !lookWhiteboardDialog.isAdded()) {
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .add(lookWhiteboardDialog, "showLookWhiteboardDialog")
                    .commit();
        }
    }

    /**
     * The enable value is not read. Any change closes an open rename dialog.
     */
    public void updateRenameEnable(boolean enable) {
        dismissRenameDialog();
    }

    public void dismissRenameDialog() {
        if (renameDialog != null) {
            renameDialog.dismissAllowingStateLoss();
            renameDialog = null;
        }
    }

    /**
     * Built once, using the name at first show, with 2 to 40 characters, emoji filtered and the
     * configured character set. An empty entry shows a toast and keeps the dialog open. A name
     * equal to the current one returns without a request. Other names are sent trimmed. The reply
     * is handled below, and the dialog then closes.
     */
    public void showRenameDialog() {
        if (renameDialog == null) {
            renameDialog = new InputDialogFragment.InputDialogBuilder().setInputText(
                            callViewModel.getUserName())
                    .setTitle(activity.getString(R.string.str_rename))
                    .setInputType(1)
                    .setSupportCharacters(UserConfigPreferences.getInstance().getDisplayNameSupportCharacters())
                    .setFilterEmoji(true)
                    .setMaxLength(40)
                    .setMinLength(2)
                    .build();
        }
        renameDialog.setCancelable(false);

        renameDialog.setListener(new InputDialogFragment.InputDialogListenerAdapter() {
            @Override
            public void onPrimaryButtonClicked(Button button, String finalResult) {
                if (StringUtils2.isEmpty(finalResult)) {
                    XYToast.showShortToastRes(activity, R.string.string_name_not_empty);
                    return;
                }
                // The comparison uses the untrimmed text. " Bob" differs from "Bob", so a request
                // is sent and the server receives "Bob".
                if (callViewModel.getUserName().equals(finalResult)) {
                    return;
                }

                MeetingApiManager.getInstance()
                        .changeDisplayName(callViewModel.getConfMeetingId(),
                                callViewModel.getCallUri(), finalResult.trim(),
                                callViewModel.getConfNumber(), callViewModel.getMpvc(),
                                response -> handleRenameResponse(finalResult, response));
            }

            private Void handleRenameResponse(String finalResult, ReNameResponse response) {
                if (response != null) {
                    // 200 stores the trimmed name. 4 shows the no-permission toast. Any other code
                    // shows the generic failure. A null reply shows the connection error.
                    if (200 == response.getCode()) {
                        callViewModel.setUserName(finalResult.trim());
                        XYToast.showShortToastRes(activity, R.string.str_rename_success);
                    } else if (4 == response.getCode()) {
                        XYToast.showShortToastRes(activity, R.string.str_rename_no_permission);
                    } else {
                        XYToast.showShortToastRes(activity, R.string.str_rename_fail);
                    }
                } else {
                    XYToast.showShortToastRes(activity, R.string.http_connect_failure_exception);
                }
                dismissRenameDialog();
                return null;
            }

            @Override
            public void onSecondButtonClicked(Button button) {
                dismissRenameDialog();
            }
        });

        if (!renameDialog.isVisible() && !renameDialog.isAdded()) {
            activity.getSupportFragmentManager()
                    .beginTransaction()
                    .add(renameDialog, "ChangeName")
                    .commit();
        }
    }

    /**
     * Recording is allowed only when all of these hold: a cloud conference number, nobody else
     * recording, permission granted, not an anonymous call, and recording not disabled by control.
     * Both the call param and control info must be set, because even the log line reads them.
     */
    public boolean canRecord() {
        logger.info("canRecordButtonEnable, vcNumber : " + callViewModel.getConferenceInfo()
                + ", someoneIsRecording : " + callViewModel.getRecording()
                + ", hasRecordingPermission : " + callViewModel.getPermissionGranted()
                + ", anonymousCall : " + callViewModel.getCallParam().isAnonymousCall()
                + ", recordIsDisabled : " + callViewModel.getCtrlInfo().disableRecord);
        return DpUtils.isCloudConfNumber(callViewModel.getConfNumber())
                && !callViewModel.getRecording() && callViewModel.getPermissionGranted()
                && !callViewModel.getCallParam().isAnonymousCall()
                && !callViewModel.getCtrlInfo().disableRecord;
    }

    public void updateToolbarState() {
        String remoteType;
        boolean isP2P = false;
        // Only calls without a conference number can be P2P. The remote type is the text after the
        // first '@' in the stream URI: "…@SOFT", "…@DESK", "…@H323" and "…@WECHAT" count as P2P.
        if (StringUtils2.isEmpty(callViewModel.getConfNumber())) {
            String mediaUri = callViewModel.getStreamUri();
            remoteType = mediaUri.split("@")[1];
            if (remoteType.equals("SOFT") || remoteType.equals("DESK") || remoteType.equals(
                    "H323") || remoteType.equals("WECHAT")) {
                isP2P = true;
            }
        }
        toolbar.setIsP2P(isP2P);
        toolbar.setAddotherButtonEnable(!callViewModel.getCallParam().isAnonymousCall() && !isP2P);
        List<VideoInfo> videoInfoList;
        // True for a P2P call with exactly one video from one of those four types and no alias.
        boolean holdMeetingEnable =
                isP2P && (videoInfoList = callViewModel.getVideoList()) != null
                        && videoInfoList.size() == 1 && (callViewModel.getCallParam().getAlias() == null || callViewModel.getCallParam().getAlias().isEmpty())
                        && (videoInfoList.get(0).getRemoteType().equals("SOFT") || videoInfoList.get(
                        0).getRemoteType().equals("DESK") || videoInfoList.get(0)
                        .getRemoteType()
                        .equals("H323") || videoInfoList.get(0).getRemoteType().equals(
                        "WECHAT"));
        // The negation is passed, so the hold button is disabled in exactly that single-peer case.
        toolbar.setHoldMeetingEnable(!holdMeetingEnable);
        // The hold text shows outside P2P for isOn, a host, or a busy state.
        toolbar.setHoldMeetingText(
                !isP2P && (callViewModel.getIsOn() || callViewModel.getHostFlag()
                        || callViewModel.isBusy()));
        toolbar.setInviteButtonState(!isP2P);
        callViewModel.setP2pMode(isP2P);
        logger.info(
                "checkToobarStatus isP2P: " + isP2P + ",holdMeetingEnable: " + holdMeetingEnable);
    }

    public void setToolbar(CallToolbar toolbar) {
        this.toolbar = toolbar;
    }

    /**
     * Pages after the first two also disable FECC when the layout manager reports a current page
     * count of 0. Every page disables it for control info with disableFecc set or for audio-only.
     */
    public void updateFeccState() {
        if (callViewModel.getPosition() > 1) {
            boolean disableFecc = activity.getLayoutManager().getCurrentPageCount()
                    == 0L
                    || (callViewModel.getCtrlInfo() != null && callViewModel.getCtrlInfo().disableFecc)
                    || callViewModel.getAudioOnly();
            toolbarViewModel.setFeccDisabled(disableFecc);
        } else {
            boolean disableFecc = callViewModel.getCtrlInfo() != null
                    && callViewModel.getCtrlInfo().disableFecc || callViewModel.getAudioOnly();
            toolbarViewModel.setFeccDisabled(disableFecc);
        }
    }

    /**
     * Full screen and picture-in-picture exclude each other: leaving full screen enables and turns
     * on PiP, and entering full screen turns it off.
     */
    public void toggleCallLayout() {
        if (participantAdapter.isFullScreen()) {
            participantAdapter.setFullScreen(false);
            toolbarViewModel.setPipEnabled(true);
            toolbarViewModel.setPipOn(true);
        } else {
            participantAdapter.setFullScreen(true);
            toolbarViewModel.setPipEnabled(false);
            toolbarViewModel.setPipOn(false);
        }
    }

    /**
     * Reads the toolbar after the mute change, so the event names the new state. isMsg marks
     * control messages apart from clicks.
     */
    public void reportAudioMuteAction(boolean isMsg) {
        BuriedPointTracker.getInstance()
                .track(isMsg ? "msgCallback" : "click",
                        toolbar.getMuteAudioState() ? "audioMute" : "audioUnmute", "",
                        callViewModel.getCallUri(), callViewModel.getConfMeetingId(), "");
    }

    public void reportVideoMuteAction() {
        BuriedPointTracker.getInstance()
                .track("click",
                        toolbar.getMuteVideoState() ? "videoMute" : "videoUnmute", "",
                        callViewModel.getCallUri(), callViewModel.getConfMeetingId(), "");
    }

    /**
     * Unmutes the speaker when the volume is above 1, unless a phone call is in progress. This
     * keeps the speaker mute that onPhoneCallStart set.
     */
    public void checkSpeakerState() {
        logger.info(
                "checkSpeakerState: " + XYRTCEngineProvider.getEngine().isSpeakerMuted() + ",currentVolume: " + callViewModel.getVolume());
        if (XYRTCEngineProvider.getEngine().isSpeakerMuted() && callViewModel.getVolume() > 1
                && !callViewModel.getInPhoneCall()) {
            XYRTCEngineProvider.getEngine().setSpeakerMute(false);
        }
    }

    /**
     * Does nothing without a presenter or a showing window.
     */
    public void hideFloatWindow() {
        logger.info(
                "hideFloatWindow, isFloatCellShow : " + FloatWindowManager.isFloatWindowShowing());
        if (floatWindowManager == null || !floatWindowManager.isFloatWindowShowing()) {
            return;
        }

        floatWindowManager.dismissFloatWindow();
    }

    /**
     * Passes the text to ChatManager.showMessage.
     */
    public void showToast(String message) {
        chatManager.showMessage(message);
    }

    /**
     * Dropping the reference makes the next language config or dialog request build a new dialog.
     */
    public void clearTranslator() {
        if (languageSelectDialog != null) {
            languageSelectDialog = null;
        }
    }

    /**
     * True when the app's last tracked activity is the chat, feedback, network-testing or
     * network-unavailable screen. Otherwise it is true exactly when the backstage flag is not set.
     */
    public boolean isInChatOrSettings() {
        List<Activity> activities = MobileApplication.getInstance().getActivityList();
        if (activities != null && !activities.isEmpty()) {
            Activity currentActivity = activities.get(activities.size() - 1);
            if (currentActivity instanceof JalrovikChatActivity) {
                return true;
            }
            if (currentActivity instanceof FeedbackActivity) {
                return true;
            }
            if (currentActivity instanceof NetworkTestingActivity) {
                return true;
            }
            if (currentActivity instanceof NetworkUnavailableActivity) {
                return true;
            }
        }

        return !callViewModel.getBackstage();
    }

    /**
     * An empty or null list does nothing. Each cancelled URI's placeholder is removed, matched
     * ignoring case, marked as failed and published as ended. The break right after removal stops
     * the for-each before the list change can throw. The engine is then told to cancel every URI
     * in the list.
     */
    public void cancelInvitePeople(ArrayList<String> cancelUriList) {
        logger.info("cancleInvitePeople: " + cancelUriList);
        if (cancelUriList == null || cancelUriList.size() <= 0) {
            return;
        }
        if (callViewModel.getVideoInfoList() != null && callViewModel.getVideoInfoList()
                .size() > 0) {
            for (String stringRemoteUri : cancelUriList) {
                for (VideoInfo remoteInfo : callViewModel.getVideoInfoList()) {
                    if (remoteInfo.remoteUri.equalsIgnoreCase(stringRemoteUri)) {
                        callViewModel.getVideoInfoList().remove(remoteInfo);
                        remoteInfo.videoState = "kLayoutStateAddotherFailed";
                        callViewModel.setEndedInvitation(remoteInfo);
                        break;
                    }
                }
            }
        }
        ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).cancelAddCallee(cancelUriList);
    }

    /**
     * Compares the class of the top running task's activity with the network-testing, web page and
     * feedback screens.
     */
    public boolean isTopActivityWebOrFeedback() {
        ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> taskInfos = activityManager.getRunningTasks(1);
        ActivityManager.RunningTaskInfo info = taskInfos.get(0);
        String nowActiv = info.topActivity.getClassName();
        return NetworkTestingActivity.class.getName().equals(nowActiv) || WebPageActivity.class.getName()
                .equals(nowActiv) || FeedbackActivity.class.getName().equals(nowActiv);
    }

    public void setRenderer(StatisticsRender renderer) {
        this.renderer = renderer;
    }

    public void setParticipantAdapter(JalrovikMeetingAdapter participantAdapter) {
        this.participantAdapter = participantAdapter;
    }

    /**
     * Sends only when the state changes, so repeated calls with the same value send nothing. The
     * message carries the user's URI and name, with an empty target list.
     */
    public void setRequestSpeak(boolean isOn) {
        if (isOn == callViewModel.getRequestPending()) {
            return;
        }
        callViewModel.setRequestPending(isOn);

        ArrayList<String> targetList = new ArrayList<>();
        Information info = new Information();
        info.type = isOn ? "requestSpeak" : "cancelSpeak";
        info.uri = callViewModel.getCallUri();
        info.name = TextHelper.safeText(callViewModel.getUserName());
        info.startTime = System.currentTimeMillis();//发送时间，某些场景下可以用来判断接收先后顺序
        ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).sendInformation(targetList, info);
    }

    /**
     * Stops this client's recording and every share through the toolbar, lowers the hand, and goes
     * back from audio-only to mode 0 in the engine, the param and the view model. It then resets
     * the video and mute buttons and clears all chat state.
     */
    public void resetUi() {
        if (callViewModel.getSelfRecording()) {
            toolbar.sendRecordAction(null);
        }
        if (participantAdapter.isPipShowing()) {
            toolbar.stopWhiteboardShare();
            whiteboardViewModel.setShareWb(false);
        }
        if (contentShareViewModel.isSharingImages()) {
            toolbar.stopImageShare();
        }
        if (contentShareViewModel.isSharingScreen()) {
            toolbar.stopScreenShare();
        }
        if (toolbar != null) {
            toolbar.resetHandupState();
        }
        if (callViewModel.getAudioOnly()) {
            XYRTCEngineProvider.getEngine().setMeetingMode(0);
            callViewModel.getCallParam().setMeetingMode(0);
            callViewModel.setAudioOnly(false);
        }

        toolbar.setVideoButtonTextStateEnable(false);
        toolbar.setMuteViewButtonEnable(true);
        disconnectChatAndClear();
        clearChatMessages();
    }

    /**
     * Skipped and flagged during live playback. Otherwise it decides whether original audio is
     * enabled. A missing stored value (case 1) or a changed value (case 2) takes the server's
     * value and enables the control. With the same value and no open channel, the stored
     * original-audio choice is used (case 3), or the stored value is set to true (case 4). With
     * the channel open, the server's value is taken (case 5).
     */
    public void dealOriginalEnable(UpdateLanguageOption data) {
        if (callViewModel.getLivePlayback()) {
            configBlocked = true;
            return;
        }
        configBlocked = false;

        boolean enable = true;
        if (callViewModel.getOriginalEnabledLiveData() == null
                || callViewModel.getOriginalEnabledLiveData().getValue() == null) {
            enable = data.isOriginalEnable();
            callViewModel.setOriginalEnabled(enable);
            callViewModel.setOriginControlEnabled(true);

            logger.info(" observe: dealEnableOrigin 1 enable = " + enable);
        } else if (data.isOriginalEnable()
                != ((Boolean) callViewModel.getOriginalEnabledLiveData().getValue()).booleanValue()) {
            enable = data.isOriginalEnable();
            callViewModel.setOriginalEnabled(data.isOriginalEnable());
            callViewModel.setOriginControlEnabled(true);

            logger.info(" observe: dealEnableOrigin 2 enable = " + enable);
        } else {
            // The numbers in the log lines match these cases. Case 4 leaves enable at its default
            // of true.
            if (!callViewModel.getTranslationChannelOpen()) {
                if (callViewModel.getOriginalAudioLiveData() != null
                        && callViewModel.getOriginalAudioLiveData().getValue() != null) {
                    enable = (Boolean) callViewModel.getOriginalAudioLiveData().getValue();
                    logger.info(" observe: dealEnableOrigin 3 enable = " + enable);
                } else {
                    callViewModel.setOriginalEnabled(true);
                    logger.info(" observe: dealEnableOrigin 4 enable = " + true);
                }
            } else {
                enable = data.isOriginalEnable();
                callViewModel.setOriginalEnabled(data.isOriginalEnable());

                logger.info(" observe: dealEnableOrigin 5 enable = " + enable);
            }
        }

        // A missing dialog is built and shown before the result is applied to it.
        if (languageSelectDialog == null) {
            languageSelectDialog = new LanguageSelectDialog();
            showLanguageDialog();
            logger.info(" observe: new ");
        }
        // Original audio off with no translation channel open leaves nothing to hear on the extra
        // session, so it is torn down and the main speaker is unmuted.
        if (!enable && !callViewModel.getTranslationChannelOpen()) {
            ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).closeExtraMediaSession();
            ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).setEnableExtraSession(false);
            ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).setAudioSpeakerMute(false);
            ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).setAudioCompressLimit(1.0F);
            callViewModel.setTranslationChannelOpen(false);
        }
        languageSelectDialog.setOriginalEnable(enable);
        languageSelectDialog.setOriginalEnable(enable);
    }

    /**
     * Asks for the Bluetooth connect permission when it is missing and Bluetooth is either enabled
     * and not asked before, or connected. The asked flag is stored first. The phone-state request
     * always follows, either after the Bluetooth result or at once.
     */
    public void checkBluetoothPermission() {
        boolean blueToothEnabled = InternalEngineProvider.getEngine().isBlueToothEnabled();
        boolean blueToothConnectPermissionChecked = UserConfigPreferences.getInstance()
                .isRequestedBtPermission();
        boolean blueToothPermissionRequested =
                blueToothEnabled && !blueToothConnectPermissionChecked;
        boolean blueToothConnected = InternalEngineProvider.getEngine().isBlueToothConnected();
        if (!PermissionUtils.isBlueToothConnectPermission(activity) && (
                blueToothPermissionRequested || blueToothConnected)) {
            UserConfigPreferences.getInstance()
                    .setRequestedBtPermission(true);
            callViewModel.setBluetoothPermissionPending(true);
            PermissionUtils.requestBlueToothConnect(activity, result -> onBluetoothPermissionResult(result));
        } else {
            requestReadPhonePermission();
        }
    }

    /**
     * The engine hears only about a grant. Either way the pending flag clears and the phone-state
     * request follows.
     */
    private void onBluetoothPermissionResult(boolean result) {
        logger.info("grant bluetooth connect permission " + result);
        if (result) {
            InternalEngineProvider.getEngine().onBlueToothPermissionGranted();
        }
        callViewModel.setBluetoothPermissionPending(false);
        requestReadPhonePermission();
    }

    public void setActionListener(CallActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public boolean isVideoMutedByPhone() {
        return videoMutedByPhone;
    }

    /**
     * While isOn is set, others being present opens the close-meeting dialog, and otherwise the
     * call is left. Without isOn, a host with others present and no mpvc gets the close-meeting
     * dialog. Others present while this client records get the stop-recording choice. Everyone
     * else leaves at once. For example, 1 displayable endpoint gives 1 − 1 = 0, so the call is
     * left directly.
     */
    public void onHangUpClicked() {
        if (callViewModel.getIsOn()) {
            if (callViewModel.getConferenceInfo() != null
                    && callViewModel.getConferenceInfo().getDisplayableEpCount() - 1 > 0) {
                showCloseMeetingDialog();
            } else {
                logger.info("leaveMeeting for hangupEndMeeting");
                XYRTCEngineProvider.getEngine().leaveMeeting();
            }
        } else {
            if (callViewModel.getHostFlag() && callViewModel.getConferenceInfo() != null
                    && callViewModel.getConferenceInfo().getDisplayableEpCount() - 1 > 0
                    && StringUtils2.isEmpty(callViewModel.getMpvc())) {
                showCloseMeetingDialog();
            } else if (callViewModel.getConferenceInfo() != null
                    && callViewModel.getConferenceInfo().getDisplayableEpCount() - 1 > 0
                    && callViewModel.getSelfRecording() && toolbarViewModel.isRecording()) {
                showStopRecordDialog();
            } else {
                logger.info("leaveMeeting for hangupEndMeeting");
                InternalEngineProvider.getEngine().leaveMeeting();
            }
        }
    }

    /**
     * Clears the list in place and republishes the same reference, which may be null, so that
     * observers of the member list update.
     */
    public void clearImMessages() {
        ArrayList<ImMessage.BodyBean.DataBean> dataBeans = imViewModel.getMemberList();
        if (dataBeans != null && dataBeans.size() > 0) {
            dataBeans.clear();
        }
        imViewModel.setMemberList(dataBeans);
    }

    /**
     * Works the same way as clearImMessages, for the chat message list.
     */
    public void clearChatMessages() {
        ArrayList<MessageInfo> messageInfos = imViewModel.getMessageInfoList();
        if (messageInfos != null && messageInfos.size() > 0) {
            messageInfos.clear();
        }
        imViewModel.setMessageInfoList(messageInfos);
    }

    /**
     * Removes all cookies with the old and new CookieManager calls. From API 22 it flushes, and
     * before that it syncs. All WebStorage data is then deleted.
     */
    public void clearWebData(Context context) {
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.removeSessionCookie();
        cookieManager.removeAllCookie();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            cookieManager.removeAllCookies(null);
            CookieManager.getInstance().flush();
        } else {
            cookieManager.removeAllCookie();
            CookieSyncManager.getInstance().sync();
        }
        WebStorage.getInstance().deleteAllData();
    }

    /**
     * Does nothing without a server config. isOn chooses between the conference-control and
     * member-management URLs. mpvc, the host password and the scheduled id are appended only when
     * not empty, and "&tab=waited" is added for a waiting-room switch. The URL is then signed and
     * stored for the web view.
     */
    public void updateHostMeetingUrl(boolean isSwitchWait) {
        // Resets the UrlManager defaults first, so the server config read below comes from the
        // defaults.
        UrlManager.resetDefaults();
        String versionName = VersionUtil.getCodeVersionName();
        String securityKey = RestManager.getSecurityKey();
        String locale = DpUtils.getLocaleString();
        // nextInt(9999) gives 0 to 9998. It goes into the r parameter, so each URL differs from
        // the last.
        int random = new Random().nextInt(9999);
        if (UrlManager.getServerConfig() != null) {
            StringBuffer buffer = new StringBuffer();
            if (callViewModel.getIsOn()) {
                buffer.append(UrlManager.getServerConfig().getConferenceControlUrl());
            } else {
                buffer.append(UrlManager.getServerConfig().getMeetingControlMemebersUrl());
            }
            buffer.append("?");
            buffer.append("conferenceNo=" + callViewModel.getConfNumber());
            if (!StringUtils2.isEmpty(callViewModel.getMpvc())) {
                buffer.append("&mpvc=" + callViewModel.getMpvc());
            }
            buffer.append("&meetingId=" + callViewModel.getConfMeetingId());
            buffer.append("&locale=" + locale);
            buffer.append("&platform=" + "app");
            buffer.append("&version=" + versionName);
            if (!StringUtils2.isEmpty(callViewModel.getCallParam().getHostPwd())) {
                buffer.append("&hostPwd=" + callViewModel.getCallParam().getHostPwd());
            }
            if (!StringUtils2.isEmpty(callViewModel.getCallParam().getScheduledEventId())) {
                buffer.append("&scheduledMeetingId=" + callViewModel.getCallParam().getScheduledEventId());
            }
            buffer.append("&securityKey=" + securityKey);
            buffer.append("&r=" + random);
            if (isSwitchWait) {
                buffer.append("&tab=waited");
            }
            // customizedkey is appended last and the whole query is signed, so no parameter can be
            // added after signing.
            String hostMeetingUrl = HttpSignatureHelper.buildSignedUrl(buffer.append("&customizedkey=sampleclient").toString(), null).toString();
            // the url carries the security key and host password, so it is not logged
            logger.info("hostMeetingUrl updated");
            callViewModel.setMeetingUrl(hostMeetingUrl);
            BuriedPointTracker.getInstance().track("click", "meetingCtrl",
                    "", callViewModel.getCallUri(), callViewModel.getConfMeetingId(), "");
        }
    }
}
