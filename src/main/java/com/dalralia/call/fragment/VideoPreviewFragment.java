/*
 * Shows the pre-join screen for an outgoing call: remote name and avatar, camera and microphone
 * toggles, and join, close and leave actions. It edits the CallMeetingParam taken from the
 * activity's CallViewModel and, when the view is created, asks MeetingApiManager for the call URL
 * info of the conference number. The reply fills in remote details, the avatar and the
 * needPassword and hasCallUrl flags. Joining takes the password path through MakeCallManager,
 * otherwise builds MeetingData for the RTC engine, or, if the info never arrived, queries again
 * and joins from that reply. In noEnterMeeting mode the page drops some controls and keeps join
 * disabled while video is muted.
 */
package com.dalralia.call.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.utils.imagecache.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.analytics.AnalyticsHelper;

import com.valvirex.android.R;
import com.valvirex.android.business.MakeCallManager;
import com.valvirex.android.databinding.VideoPreviewBinding;
import com.valvirex.android.preferences.UserConfigPreferences;
import com.valvirex.android.rest.model.CallUrlInfoRestData;
import com.valvirex.android.utils.PermissionUtils;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.bean.CallMeetingParam;
import com.dalralia.call.manager.MeetingApiManager;
import com.dalralia.call.viewmodel.CallViewModel;
import com.jalrovik.common.widget.toast.XYToast;

import io.jalrovik.rtc.XYRTCEngineProvider;
import io.jalrovik.rtc.internal.XYRTCEngineEx;
import io.jalrovik.rtc.model.meeting.MeetingData;

import java.util.logging.Logger;

import retrofit2.HttpException;

import io.jalrovik.rtc.internal.utils.StringUtils2;

/**
 * 呼出预览页面
 *
 */
public class VideoPreviewFragment extends Fragment {

    private final Logger logger = Logger.getLogger(TAG);
    private JalrovikMeetingActivity activity;
    private CallViewModel viewModel;

    private static final String TAG = "VideoPreviewFragment";
    private VideoPreviewBinding binding;
    public ImageLoader imageLoader;
    /**
     * Working call parameters; the mute toggles and the call URL reply change it, and join writes
     * it back to the view model.
     */
    private CallMeetingParam meetingParam;

    /**
     * Set from the call URL reply; when true, joining goes through startCallWithSettings.
     */
    private boolean needPassword;
    /**
     * True only after a successful call URL reply; if false, joinCall asks for the info again
     * before joining.
     */
    private boolean hasCallUrl;


    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws if the host is not an JalrovikMeetingActivity.
        this.activity = (JalrovikMeetingActivity) activity;
        imageLoader = ImageLoader.getInstance();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Uses the view model provider exposed by the host activity, which onAttach has already
        // stored.
        viewModel = activity.getViewModelProvider().get(CallViewModel.class);

        // The shown flag raised here is lowered in onDestroyView.
        viewModel.setPreviewShown(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_video_preview, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewModel.setPreviewShown(false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // In noEnterMeeting mode the title bar and the no-enter text are shown and the divider,
        // preview checkbox, tip text, close area and preview title are hidden; otherwise the
        // reverse.
        binding.titleBarLayout.setVisibility(viewModel.getNoEnterMeeting() ? View.VISIBLE : View.GONE);
        binding.dividerLine.setVisibility(viewModel.getNoEnterMeeting() ? View.GONE : View.VISIBLE);
        binding.allowPreviewCheckBox.setVisibility(viewModel.getNoEnterMeeting() ? View.GONE : View.VISIBLE);
        binding.meetingPreviewTipText.setVisibility(viewModel.getNoEnterMeeting() ? View.GONE : View.VISIBLE);
        binding.closeLayout.setVisibility(viewModel.getNoEnterMeeting() ? View.GONE : View.VISIBLE);
        binding.previewTitleText.setVisibility(viewModel.getNoEnterMeeting() ? View.GONE : View.VISIBLE);
        binding.noEnterMuteText.setVisibility(viewModel.getNoEnterMeeting() ? View.VISIBLE : View.GONE);
        binding.rootLayout.setBackgroundResource(R.color.nemo_black_30);

        meetingParam = viewModel.getCallParam();

        // The reply arrives through onCallUrlLoaded, which sets the join flags and draws the
        // avatar; until then the name and avatar are not set here.
        queryCallUrl();

        // The mute icons and no-video overlay start from the state already in the call parameters.
        if (meetingParam.isVideoMute()) {
            binding.videoImage.setImageResource(R.drawable.ic_preview_video_mute);
            binding.noVideoLayout.setVisibility(View.VISIBLE);
        } else {
            binding.noVideoLayout.setVisibility(View.GONE);
        }

        if (meetingParam.isAudioMute()) {
            binding.audioImage.setImageResource(R.drawable.ic_preview_audio_mute);
        }

        // Each toggle changes state only if the permission callback reports a grant.
        binding.videoImage.setOnClickListener(v -> PermissionUtils.requestCamera(getActivity(),
                this::toggleVideoMute));

        binding.audioImage.setOnClickListener(v -> PermissionUtils.requestAudio(getActivity(),
                this::toggleAudioMute));

        binding.closeLayout.setOnClickListener(this::onCloseClick);
        // A call that starts with video muted in noEnterMeeting mode begins with join greyed out;
        // toggleVideoMute switches it back when video is turned on.
        if (viewModel.getNoEnterMeeting() && meetingParam.isVideoMute()) {
            binding.joinMeetingButton.setEnabled(false);
            binding.joinMeetingButton.setBackground(getResources().getDrawable(com.jalrovik.net.R.drawable.bg_new_button_two));
            binding.joinMeetingButton.setTextColor(getResources().getColor(R.color.color_preview_txt));
        }
        binding.joinMeetingButton.setOnClickListener(this::onJoinMeetingClick);

        binding.leaveMeetingText.setOnClickListener(this::onBackClick);
    }

    /**
     * Starts the call through MakeCallManager with the conference number, both mute flags, event
     * id and meeting password. A missing activity aborts silently, and an empty conference number
     * shows an error toast instead of calling.
     */
    private void startCallWithSettings() {
        FragmentActivity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (StringUtils2.isEmpty(meetingParam.getConferenceNo())) {
            XYToast.showShortToastRes(activity, R.string.confluence_error_msg);
            return;
        }
        MakeCallManager manager = new MakeCallManager(activity);
        manager.callWithSettings(meetingParam.getConferenceNo(), meetingParam.isAudioMute(), meetingParam.isVideoMute(),
                false, meetingParam.getScheduledEventId(), meetingParam.getMeetingPwd(), null, null);
    }

    /**
     * 更新用户信息
     */
    private void applyCallUrlInfo(CallUrlInfoRestData remoteData) {
        // Copies the remote details from the reply into the call parameters. The display name
        // fills both the remote name and the conference name, and the meeting mode is reset to 0.
        meetingParam.setRemoteType(remoteData.getDeviceType());
        meetingParam.setRemoteUri(remoteData.getCallUrl());
        meetingParam.setAlias(remoteData.getAlias());

        meetingParam.setRemoteAvator(remoteData.getAvatar());
        meetingParam.setNumberType(remoteData.getNumberType());
        meetingParam.setRemoteName(remoteData.getDisplayName());
        meetingParam.setConferenceName(remoteData.getDisplayName());
        meetingParam.setMeetingMode(0);
    }

    /**
     * Shows the remote name and picks an avatar. The conference and group checks come first, then
     * number type "APP" loads the remote picture. Otherwise known device types map to fixed icons
     * and any other type loads the remote picture over a generic placeholder. For example, number
     * type "APP" with device type "H323" loads the picture, because the number type is checked
     * before the device type.
     */
    private void updateRemoteAvatar() {
        binding.userNameText.setText(meetingParam.getRemoteName());
        if (meetingParam.isMyConference()) {
            binding.userAvatarImage.setImageResource(R.drawable.ic_conference_pic);
        } else if (meetingParam.isGroup()) {
            binding.userAvatarImage.setImageResource(R.drawable.ic_nemo_group);
        } else {
            String deviceType = meetingParam.getRemoteType();
            if ("APP".equals(meetingParam.getNumberType())) {
                imageLoader.loadImageWithPlaceholder(meetingParam.getRemoteAvator(), binding.userAvatarImage, R.drawable.ic_contact_user_capture_no_border);
            } else if ("TVBOX".equals(deviceType)) {
                binding.userAvatarImage.setImageResource(R.drawable.ic_ce_big);
            } else if ("H323".equals(deviceType)) {
                binding.userAvatarImage.setImageResource(R.drawable.ic_h323_big);
            } else if ("BRUCE".equals(deviceType)) {
                binding.userAvatarImage.setImageResource(R.drawable.ic_me_big);
            } else if ("PSTN".equals(deviceType)) {
                binding.userAvatarImage.setImageResource(R.drawable.icon_pstngw_outgoing);
            } else if ("CONFNO".equals(deviceType)) {
                binding.userAvatarImage.setImageResource(R.drawable.ic_conference_pic);
            } else {
                imageLoader.loadImageWithPlaceholder(meetingParam.getRemoteAvator(), binding.userAvatarImage, R.drawable.ic_nemo_big);
            }
        }
    }

    private void queryCallUrl() {
        // Fires when the view is created; the result, success or not, comes back through
        // onCallUrlLoaded.
        MeetingApiManager.getInstance().getCallUrlInfo(meetingParam.getConferenceNo(), this::onCallUrlLoaded);
    }

    private void joinCall() {
        // Only this conference number reached from the guide intent records the experience event
        // and marks the guide call as done.
        if ("188188".equals(meetingParam.getConferenceNo()) && "intent_guide".equals(meetingParam.getIntentFrom())) {
            //记录用户使用体验流程
            AnalyticsHelper.onEvent(activity, "experience_page_use");
            UserConfigPreferences.getInstance().setGuideCall(true);
        }

        // A password-protected meeting always goes through MakeCallManager, even when the call URL
        // is known.
        if (needPassword) {
            startCallWithSettings();
        } else {
            if (hasCallUrl) {
                MeetingData meetingData = new MeetingData(meetingParam.getRemoteUri(), null, meetingParam.getConferenceNo(),
                        meetingParam.getMeetingMode(), meetingParam.isAudioMute(), meetingParam.isVideoMute(), null, null, null);
                // For number types other than "CONFERENCE" the current calling entry is removed
                // before the engine joins.
                if (!meetingParam.getNumberType().equals("CONFERENCE")) {
                    activity.getCallingSubController().removeCurrent();
                }
                ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).joinMeeting(meetingData);
            } else {
                // The earlier query failed or has not answered yet, so the info is fetched again
                // and onCallUrlForJoin completes the join.
                MeetingApiManager.getInstance().getCallUrlInfo(meetingParam.getConferenceNo(), this::onCallUrlForJoin);
            }
        }
    }

    /**
     * Reply to the first query. A CallUrlInfoRestData stores the details and sets needPassword and
     * hasCallUrl. Any other object clears hasCallUrl and leaves needPassword as it was. The avatar
     * is redrawn either way, so the name shows even on failure.
     */
    private Void onCallUrlLoaded(Object o) {
        if (o instanceof CallUrlInfoRestData) {
            CallUrlInfoRestData remoteData = (CallUrlInfoRestData) o;
            if (remoteData != null) {
                applyCallUrlInfo(remoteData);
                needPassword = remoteData.isEnablePwd();
                hasCallUrl = true;
            }

        } else {
            hasCallUrl = false;
        }
        updateRemoteAvatar();
        return null;
    }

    /**
     * Reply to the query made at join time; it joins straight away rather than setting the flags.
     * An HTTP 400 shows the invalid-number toast, other HTTP errors and unknown objects show the
     * general query error, and every failure closes the activity.
     */
    private Void onCallUrlForJoin(Object o) {
        if (o instanceof CallUrlInfoRestData) {
            CallUrlInfoRestData remoteData = (CallUrlInfoRestData) o;
            if (remoteData != null) {
                applyCallUrlInfo(remoteData);
                if (remoteData.isEnablePwd()) {
                    startCallWithSettings();
                } else {
                    MeetingData meetingData = new MeetingData(meetingParam.getRemoteUri(), null, meetingParam.getConferenceNo(),
                            meetingParam.getMeetingMode(), meetingParam.isAudioMute(), meetingParam.isVideoMute(), null, null, null);
                    ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).joinMeeting(meetingData);
                }
            }
        } else if (o instanceof HttpException) {
            HttpException exception = (HttpException) o;
            if (exception.code() == 400) {
                XYToast.showShortToastRes(activity, R.string.dial_error_invalid_nemo_number);
            } else {
                XYToast.showShortToastRes(activity, R.string.query_dial_number_error);
            }
            getActivity().finish();
        } else {
            XYToast.showShortToastRes(activity, R.string.query_dial_number_error);
            getActivity().finish();
        }
        return null;
    }

    /**
     * toggle 开启或关闭视频
     *
     * @param permissionGranted 相机权限是否授予
     */
    private void toggleVideoMute(boolean permissionGranted) {
        // A denied permission leaves the state and views as they were.
        if (permissionGranted) {
            // The flag flips first, so every line below reads the new state; for example, muted
            // becomes unmuted, the overlay hides, local video is enabled and the background
            // returns to the dim colour.
            meetingParam.setVideoMute(!meetingParam.isVideoMute());
            binding.noVideoLayout.setVisibility(meetingParam.isVideoMute() ? View.VISIBLE : View.GONE);
            // Keeps the engine's local video and the activity layout in step with the flag while
            // still in preview.
            XYRTCEngineProvider.getEngine().setLocalVideoEnabled(!meetingParam.isVideoMute());
            binding.videoImage.setImageResource(meetingParam.isVideoMute() ? R.drawable.ic_preview_video_mute : R.drawable.ic_preview_video);
            activity.getLayoutManager().setVideoMuted(meetingParam.isVideoMute(), "MuteByUser");
            binding.rootLayout.setBackgroundResource(meetingParam.isVideoMute() ? R.color.transparent : R.color.nemo_black_30);
            // Redrawn because the remote avatar shows through once video is muted and the
            // background turns transparent.
            updateRemoteAvatar();
            // In noEnterMeeting mode join is allowed only while video is on.
            if ((viewModel.getNoEnterMeeting()) && !meetingParam.isVideoMute()) {
                binding.joinMeetingButton.setEnabled(true);
                binding.joinMeetingButton.setTextColor(getResources().getColor(R.color.valvirex_white));
            }
            // Muting disables join only in noEnterMeeting mode.
            if (viewModel.getNoEnterMeeting() && meetingParam.isVideoMute()) {
                binding.joinMeetingButton.setEnabled(false);
                binding.joinMeetingButton.setBackground(getResources().getDrawable(com.jalrovik.net.R.drawable.bg_new_button_two));
                binding.joinMeetingButton.setTextColor(getResources().getColor(R.color.color_preview_txt));
            }
        }
    }

    /**
     * toggle 开启或关闭音频
     *
     * @param permissionGranted 音频权限是否授予
     */
    private void toggleAudioMute(boolean permissionGranted) {
        if (permissionGranted) {
            // Only the flag and icon change; the audio state takes effect when the join passes it
            // on through MeetingData or callWithSettings.
            meetingParam.setAudioMute(!meetingParam.isAudioMute());
            binding.audioImage.setImageResource(meetingParam.isAudioMute() ? R.drawable.ic_preview_audio_mute : R.drawable.ic_preview_audio);
        }
    }

    /**
     * 关闭预览页面
     */
    private void onCloseClick(View view) {
        getActivity().finish();
    }

    /**
     * 点击加入会议
     */
    private void onJoinMeetingClick(View v) {
        // The edited parameters go back to the view model before the join starts.
        viewModel.setCallParam(meetingParam);
        joinCall();
    }

    /**
     * 点击返回键
     */
    private void onBackClick(View view) {
        // Leave finishes the activity just like the close area.
        getActivity().finish();
    }
}
