/*
 * Runs the waiting-room screen: topic, avatar, a reason line, audio and camera switches, optional
 * schedule times and a leave action. State comes from the activity-scoped CallViewModel and its
 * meeting parameters, and switch changes go out as numbered call actions through the activity's
 * CallActionListener in one shared Bundle. Leaving either ends the meeting through the engine and
 * finishes the activity, or first asks through a three-button dialog when this user is recording
 * and the conference has displayable endpoints. onAttach must run before onCreate and
 * onViewCreated, which use the activity and listener it stores.
 */
package com.dalralia.call.fragment;

import android.content.Context;
import android.os.Bundle;
import android.utils.imagecache.ImageLoader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvirex.android.R;
import com.valvirex.android.activity.call.CallActionListener;
import com.valvirex.android.databinding.FragmentWaitingRoomBinding;
import com.valvirex.android.utils.DateUtils;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.bean.CallMeetingParam;
import com.dalralia.call.bean.ScheduledMeetingsInfo;
import com.dalralia.call.manager.MeetingApiManager;
import com.dalralia.call.viewmodel.CallViewModel;
import com.jalrovik.common.widget.dialog.ConfirmDialog;
import com.jalrovik.common.widget.toast.XYToast;

import io.jalrovik.rtc.internal.InternalEngineProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.logging.Logger;

import io.jalrovik.rtc.internal.utils.StringUtils2;

/**
 * 等待入会大厅
 */
public class WaitingRoomFragment extends Fragment {

    /**
     * TAG is static, so it is already set when this instance initializer runs even though it is
     * declared below.
     */
    private final Logger logger = Logger.getLogger(TAG);

    private static final String TAG = "WaitingRoomFragment";

    private FragmentWaitingRoomBinding binding;

    /**
     * Assigned in onCreate and used in onViewCreated to load the remote avatar.
     */
    public ImageLoader imageLoader;

    private JalrovikMeetingActivity activity;

    private CallViewModel callViewModel;

    private CallMeetingParam meetingParam;

    /**
     * One Bundle shared by both switches; keys accumulate, so after both have changed, each action
     * carries both the video and audio keys.
     */
    private Bundle extras;

    private CallActionListener callListener;

    /**
     * Built once on the first leave-with-recording prompt and reused after that.
     */
    private ConfirmDialog leaveDialog;

    /**
     * The host must be an JalrovikMeetingActivity. The call listener is taken once here and used by
     * both toggles.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (JalrovikMeetingActivity) context;
        callListener = activity.getActivityCallback();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imageLoader = ImageLoader.getInstance();
        // Scoped to the activity, so every holder of that activity's provider sees the same
        // CallViewModel.
        callViewModel = new ViewModelProvider(activity).get(CallViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_waiting_room, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dismissed here so the dialog does not outlive the view.
        if (leaveDialog != null) {
            leaveDialog.dismiss();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A fresh bundle per view creation discards keys from an earlier view.
        extras = new Bundle();
        meetingParam = callViewModel.getCallParam();
        // These observers are bound to the activity's lifecycle, not the view's.
        callViewModel.getConfNameLiveData().observe(activity, this::showTitle);
        callViewModel.getIsOnLiveData().observe(activity, this::updateVideoSwitch);
        imageLoader.loadImageWithPlaceholder(meetingParam.getRemoteAvator(), binding.userPicture, R.drawable.ic_contact_user_capture_no_border);

        if (callViewModel.getWaitingRoomProps() != null) {
            // Only these reason strings replace the text; any other reason keeps the layout's
            // default.
            if ("SIG:720".equals(callViewModel.getWaitingRoomProps().reason) || "CHARGE:725".equals(callViewModel.getWaitingRoomProps().reason)) {
                binding.tvWaitingReason.setText(R.string.str_waiting_room_reason);
            } else if ("SIG:721".equals(callViewModel.getWaitingRoomProps().reason)) {
                binding.tvWaitingReason.setText(R.string.str_waiting_room_reason_two);
            }
        }

        // A checked switch mirrors the muted state from meetingParam.
        binding.switchAudio.setChecked(meetingParam.isAudioMute());
        binding.switchCamera.setChecked(meetingParam.isVideoMute());
        // The camera switch is disabled when isOn is true and the camera is not checked;
        // updateVideoSwitch applies the same rule on later changes, and nothing here enables it
        // again.
        if (callViewModel.getIsOn() && !binding.switchCamera.isChecked()) {
            binding.switchCamera.setEnabled(false);
        }
        // Listeners are set after setChecked so the initial values do not send call actions.
        binding.switchCamera.setOnCheckedChangeListener(this::onVideoToggled);
        binding.switchAudio.setOnCheckedChangeListener(this::onAudioToggled);

        binding.tvLeaveWaitingRoom.setOnClickListener(this::onLeaveClicked);

        //show schedule info
        if (StringUtils2.isNotEmpty(meetingParam.getScheduledEventId())) {
            // Schedule details are fetched only when the meeting has a scheduled event id.
            loadScheduledInfo(meetingParam.getScheduledEventId());
        }
    }


    private void showTitle(String title) {
        binding.tvTopic.setText(title);
    }


    private void updateVideoSwitch(Boolean isOn) {
        if (isOn && !binding.switchCamera.isChecked()) {
            binding.switchCamera.setEnabled(false);
        }
    }


    private void onVideoToggled(CompoundButton buttonView, boolean isChecked) {
        // In audio-only mode the switch still moves, but no action is sent.
        if (!callViewModel.getAudioOnly()) {
            extras.putBoolean("key_video_state", isChecked);
            // The video state travels under key_video_state with action 231; audio uses 232 with
            // key_audio_state.
            callListener.onCallAction(231, extras);
        }
    }

    private void onAudioToggled(CompoundButton buttonView, boolean isChecked) {
        extras.putBoolean("key_audio_state", isChecked);
        callListener.onCallAction(232, extras);
    }


    private void onLeaveClicked(View v) {
        logger.info("leaveMeeting for waitingRoom");
        // The dialog appears only if this user is recording and the conference has at least one
        // displayable endpoint; otherwise the meeting ends and the activity finishes at once.
        if (callViewModel.getSelfRecording() && callViewModel.getConferenceInfo() != null
                && callViewModel.getConferenceInfo().getDisplayableEpCount() > 0) {
            showStopRecordDialog();
        } else {
            InternalEngineProvider.getEngine().leaveMeeting();
            getActivity().finish();
        }
    }

    /**
     * Returns a Void null so the method reference fits the callback type that
     * getScheduledMeetingInfo takes.
     */
    private Void showScheduleInfo(ScheduledMeetingsInfo scheduledMeetingsInfo) {
        // A null result leaves the topic and time views as they were.
        if (scheduledMeetingsInfo != null) {
            if (StringUtils2.isNotEmpty(scheduledMeetingsInfo.getTitle())) {
                binding.tvTopic.setText(scheduledMeetingsInfo.getTitle());
            }
            binding.layoutTime.setVisibility(View.VISIBLE);
            binding.tvWaitingTime.setVisibility(View.VISIBLE);
            // Three time formats: for different years both ends use stringToDate; for the same
            // year and day the end uses stampToDate; for the same year but another day the end
            // uses longToDate.
            if (!DateUtils.isSampleYear(scheduledMeetingsInfo.getStartTime(), scheduledMeetingsInfo.getEndTime())) {
                binding.tvWaitingTime.setText(DateUtils.stringToDate(scheduledMeetingsInfo.getStartTime()) + "-" + DateUtils.stringToDate(scheduledMeetingsInfo.getEndTime()));
            } else if (DateUtils.isSampleDay(scheduledMeetingsInfo.getStartTime(), scheduledMeetingsInfo.getEndTime())) {
                binding.tvWaitingTime.setText(DateUtils.stringToDate(scheduledMeetingsInfo.getStartTime()) + "-" + DateUtils.stampToDate(scheduledMeetingsInfo.getEndTime()));
            } else {
                binding.tvWaitingTime.setText(DateUtils.stringToDate(scheduledMeetingsInfo.getStartTime()) + "-" + DateUtils.longToDate(scheduledMeetingsInfo.getEndTime()));
            }
        }
        return null;
    }


    private void loadScheduledInfo(String eventId) {
        // The result reaches showScheduleInfo as a callback.
        MeetingApiManager.getInstance().getScheduledMeetingInfo(eventId, this::showScheduleInfo);
    }

    private void showStopRecordDialog() {
        if (leaveDialog == null) {
            leaveDialog = new ConfirmDialog.ConfirmBuilder()
                    .setContent(getString(R.string.str_leave_meeting_record))
                    .setPrimaryButton(getString(R.string.str_text_contion_record_leave))
                    .setSecondButton(getString(R.string.str_text_stop_record_leave))
                    .setThirdButton(getString(R.string.str_text_not_leave))
                    .setTitleVisible(false)
                    .build();
        }
        // Not cancelable, so the user must pick one of the three buttons.
        leaveDialog.setCancelable(false);
        // The listener is set again on every show, replacing the one from the previous show.
        leaveDialog.setListener(new ConfirmDialog.ConfirmClickListener() {
            @Override
            public void onPrimaryClick(TextView view) {
                logger.info("leaveMeeting for showStopRecordDialog");
                ArrayList<Integer> list = new ArrayList<>();
                list.add(0);
                // This path leaves through the list overload with a single 0 entry and leaves the
                // recording flag unchanged.
                InternalEngineProvider.getEngine().leaveMeeting(list);
            }

            @Override
            public void onSecondClick(TextView view) {
                // Stops recording with a toast before leaving; neither dialog path finishes the
                // activity itself, unlike the direct leave.
                stopRecording(true);
                logger.info("leaveMeeting for showStopRecordDialog");
                InternalEngineProvider.getEngine().leaveMeeting();
            }

            @Override
            public void onThirdClick(TextView view) {
                // do nothing
            }
        });
        // Shown through the activity's fragment manager under this tag.
        leaveDialog.show(activity.getSupportFragmentManager(), "showStopRecordDialog");
    }

    private void stopRecording(boolean showTips) {
        logger.info("stopRecording: " + showTips);
        if (showTips) {
            XYToast.show(activity.getApplication(), R.string.third_conf_record_notice, Toast.LENGTH_SHORT);
        }
        // The flag is cleared before the stop request, which sends the stored recording URL.
        callViewModel.setSelfRecording(false);
        InternalEngineProvider.getEngine().requestStopRecording(callViewModel.getRecordingUrl());
    }
}
