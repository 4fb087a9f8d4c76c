/*
 * Drives the in-call "drive mode" screen: one large audio button that mutes or unmutes, a status
 * block for the mic state, the current speaker's name, hand-up state and a forbid-listen notice.
 * Setup runs in lifecycle order: onAttach stores the host activity and creates the handler and
 * ConstraintSet, onCreate fetches two activity-scoped ViewModels, onCreateView inflates the
 * binding, and onViewCreated paints the initial state, wires clicks and subscribes to LiveData.
 * LiveData callbacks write straight into the binding, and button taps go through a record-audio
 * permission check before the activity callback receives an action code. The video-related
 * overrides inherited from BaseVideoFragment do nothing or return null or zero.
 */
package com.dalralia.call.fragment;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvirex.android.R;
import com.valvirex.android.databinding.CallFragmentDriveBinding;
import com.valvirex.android.utils.PermissionUtils;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.bean.HandUpState;
import com.dalralia.call.bean.SortLayoutInfo;
import com.dalralia.call.repository.DriveModeRepository;
import com.dalralia.call.viewmodel.CallControlViewModel;
import com.dalralia.call.viewmodel.CallViewModel;
import com.dalralia.call.widget.face.FaceView;
import com.dalralia.call.widget.video.VideoCell;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.common.widget.toast.XYToast;

import io.jalrovik.rtc.model.meeting.MeetingCtrlInfo;
import io.jalrovik.rtc.model.meeting.VideoInfo;
import io.jalrovik.rtc.model.newlayout.ConferenceInfo;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.logging.Logger;

public class DriveModeFragment extends BaseVideoFragment {

    private static final String TAG = "DriveModeFragment";

    /**
     * Set in onAttach and used for the ViewModel scope, for call actions through
     * getActivityCallback, and for background taps.
     */
    private JalrovikMeetingActivity meetingActivity;
    private CallFragmentDriveBinding binding;
    //UI相关
    private ConstraintSet constraintSet = new ConstraintSet();
    private CallViewModel callViewModel;
    private CallControlViewModel callControlViewModel;
    /**
     * Written only by onConfigurationChanged, so it is null at first layout; applyConstraints
     * reads the orientation from the current resources, so layout does not depend on it.
     */
    private Configuration configuration;
    /**
     * Carries only the delayed clearTextRunnable; released in onDetach and recreated in onAttach.
     */
    private DriveModeHandler handler;
    /**
     * Created in initViews and used only when live playback switches on.
     */
    private DriveModeRepository driveModeRepository;
    //内部状态变量
    private boolean muteDisabled;
    /**
     * Last live-playback value seen; starts false, so an initial true counts as a change.
     */
    private boolean listenForbidden;
    /**
     * Last forbid-listen value seen; starts false, so a first delivery of false shows no toast.
     */
    private boolean speakerState = false;

    private final Logger logger = Logger.getLogger(TAG);
    /**
     * Kept in a field because observeForever ignores lifecycles, and removal in onDestroyView
     * needs this exact instance.
     */
    private Observer<Boolean> forbidListenObserver;

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // The three calls below must stay in this order: initViews clones the constraints before
        // anything reapplies them, and it creates the repository before the observers are
        // attached.
        super.onViewCreated(view, savedInstanceState);
        //设置UI
        initViews();
        //设置监听
        bindClickListeners();
        //监听数据源
        observeLiveData();
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The host must be an JalrovikMeetingActivity; any other host fails this cast. onCreate
        // reads meetingActivity, so this has to run first, which the fragment lifecycle
        // guarantees.
        meetingActivity = (JalrovikMeetingActivity) context;
        // The no-argument Handler binds to the looper of the calling thread, which is the main
        // thread during attach.
        handler = new DriveModeHandler(this);
        // releaseHandler nulls the set on detach, so a fragment that attaches again needs a fresh
        // one.
        constraintSet = new ConstraintSet();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        logger.info("onDetach");
        releaseHandler();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Layout is rebuilt at once so the two blocks move as soon as the device rotates.
        this.configuration = newConfig;
        applyConstraints(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //ViewModel
        callViewModel = new ViewModelProvider(meetingActivity).get(CallViewModel.class);
        callControlViewModel = new ViewModelProvider(meetingActivity).get(CallControlViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.call_fragment_drive, container, false);
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logger.info("onDestroy");
    }

    @Override
    public void onStart() {
        super.onStart();
        logger.info("onStart()");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (binding != null) {
            // Callbacks that arrive after this point find binding null and return early instead of
            // touching dead views.
            binding = null;
        }
        // Needed because a forever observer would otherwise keep calling into this fragment after
        // its view is gone.
        callViewModel.getLivePlaybackLiveData().removeObserver(forbidListenObserver);
    }

    private void toggleAudio() {
        // When getMuted() is true, action 33 is sent with no extras; otherwise action 232 carries
        // the requested state, the inverse of the current one (isMuted false gives key_audio_state
        // true).
        if (callViewModel.getMuted()) {
            meetingActivity.getActivityCallback().onCallAction(33, null);
        } else {
            boolean muted = !callControlViewModel.isMuted();
            Bundle extras = new Bundle();
            extras.putBoolean("key_audio_state", muted);
            meetingActivity.getActivityCallback().onCallAction(232, extras);
        }
    }

    //根据配置动态调整 Constraints
    private void applyConstraints(Configuration configuration) {
        // Anchor ints are ConstraintSet sides: 1 left, 2 right, 3 top, 4 bottom, and 0 is the
        // parent. Each side is cleared before reconnecting so no tie left over from the other
        // orientation survives.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            constraintSet.clear(binding.layoutState.getId(), 4);
            constraintSet.clear(binding.layoutState.getId(), 1);
            constraintSet.clear(binding.layoutState.getId(), 3);
            constraintSet.clear(binding.layoutState.getId(), 2);
            // Portrait: the status block sits 90dp below the top and is centred horizontally by
            // tying both sides to the parent.
            constraintSet.connect(binding.layoutState.getId(), 3, 0, 3, DensityUtils.dpToPx(90.0F));
            constraintSet.connect(binding.layoutState.getId(), 1, 0, 1);
            constraintSet.connect(binding.layoutState.getId(), 2, 0, 2);

            constraintSet.clear(binding.layoutAudio.getId(), 3);
            constraintSet.clear(binding.layoutAudio.getId(), 4);
            constraintSet.clear(binding.layoutAudio.getId(), 1);
            constraintSet.clear(binding.layoutAudio.getId(), 2);
            // The audio button sits 40dp above the bottom and is centred the same way.
            constraintSet.connect(binding.layoutAudio.getId(), 4, 0, 4, DensityUtils.dpToPx(40.0F));
            constraintSet.connect(binding.layoutAudio.getId(), 1, 0, 1);
            constraintSet.connect(binding.layoutAudio.getId(), 2, 0, 2);
        } else {
            constraintSet.clear(binding.layoutAudio.getId(), 4);
            constraintSet.clear(binding.layoutAudio.getId(), 3);
            constraintSet.clear(binding.layoutAudio.getId(), 1);
            constraintSet.clear(binding.layoutAudio.getId(), 2);
            // Style 2 is CHAIN_PACKED. Landscape ties the audio button and status block to each
            // other side to side, so the pair is packed together in the middle and each is centred
            // vertically.
            constraintSet.setHorizontalChainStyle(binding.layoutAudio.getId(), 2);
            constraintSet.connect(binding.layoutAudio.getId(), 4, 0, 4);
            constraintSet.connect(binding.layoutAudio.getId(), 1, 0, 1);
            constraintSet.connect(binding.layoutAudio.getId(), 3, 0, 3);
            constraintSet.connect(binding.layoutAudio.getId(), 2, binding.layoutState.getId(), 1);

            constraintSet.clear(binding.layoutState.getId(), 4);
            constraintSet.clear(binding.layoutState.getId(), 1);
            constraintSet.clear(binding.layoutState.getId(), 3);
            constraintSet.clear(binding.layoutState.getId(), 2);
            constraintSet.connect(binding.layoutState.getId(), 3, 0, 3);
            constraintSet.connect(binding.layoutState.getId(), 4, 0, 4);
            // Leaves a 10dp gap between the button and the status text.
            constraintSet.connect(binding.layoutState.getId(), 1, binding.layoutAudio.getId(), 2, DensityUtils.dpToPx(10.0F));
            constraintSet.connect(binding.layoutState.getId(), 2, 0, 2);
        }
        // Writes the set onto rootView's children, which only works after the set was cloned from
        // rootView in initViews.
        constraintSet.applyTo(binding.rootView);
    }

    private void bindClickListeners() {
        // A tap anywhere on the background goes to the activity's single-click handling; taps on
        // the audio button are taken by its own listener.
        binding.rootView.setOnClickListener(this::onBackClick);
        binding.layoutAudio.setOnClickListener(this::onAudioButtonClick);
    }

    /**
     * 监听状态
     */
    private void observeLiveData() {
        // These observers follow the fragment's lifecycle; only the live-playback observer is
        // registered forever.
        callViewModel.getSpeakerNameLiveData().observe(this, this::showSpeakerName);
        callControlViewModel.getMuted().observe(this, this::onMuteAudioChanged);
        callViewModel.getSpeakerEnergyLiveData().observe(this, this::onAudioLevelChanged);
        callViewModel.getDisableMuteFlagLiveData().observe(this, this::onMeetingCtrlDisableMuteChanged);
        callControlViewModel.getHandUpState().observe(this, this::onHandUpStateChanged);
        forbidListenObserver = this::onListenForbiddenChanged;
        callViewModel.getLivePlaybackLiveData().observeForever(forbidListenObserver);
        callViewModel.getListeningLiveData().observe(this, this::onForbidListenChanged);
    }

    private void initViews() {
        // The ConstraintSet is empty until cloned, so this has to come before applyConstraints,
        // which edits the cloned ties.
        constraintSet.clone(binding.rootView);
        // Must exist before observeLiveData runs, because the live-playback observer can fire at once
        // on registration and call start() on it.
        driveModeRepository = new DriveModeRepository(meetingActivity);
        applyConstraints(configuration);
        // The initial state is painted from current values so the screen is correct before any
        // LiveData delivers.
        binding.tvAudioState.setText(callControlViewModel.isMuted() ? getResources().getString(R.string.call_str_mic_already_mute) : getResources().getString(R.string.call_str_mic_already_unmute));
        binding.tvAudioState.setTextColor(callControlViewModel.isMuted() ? getResources().getColor(R.color.white_60) : getResources().getColor(R.color.color_drive_blue));
        binding.tvFobidListen.setVisibility(callViewModel.getLivePlayback() ? View.VISIBLE : View.GONE);
        binding.imageAudio.setImageResource(callControlViewModel.isMuted() ? R.drawable.call_icon_drive_mute : R.drawable.call_audio_mute_drive_style);
        binding.layoutAudio.setBackground(callControlViewModel.isMuted() ? getResources().getDrawable(R.drawable.call_icon_drive_mode_mute) : getResources().getDrawable(R.drawable.call_icon_drive_mode_unmute));

    }


    private boolean isSpeechMode() {
        MeetingCtrlInfo meetingCtrlInfo = callViewModel.getCtrlInfo();
        // Comparing from the literal side avoids a null conferenceMode failing the check.
        return meetingCtrlInfo != null && "speech".equals(meetingCtrlInfo.conferenceMode);
    }

    private void onBackClick(View view) {
        meetingActivity.onCallSingleClick();
    }

    private void onPermissionResult(boolean allGranted) {
        if (allGranted) {
            toggleAudio();
            // audioGranted is written once, on the first grant only.
            if (!callViewModel.getAudioGranted()) {
                callViewModel.setAudioGranted(true);
            }
        }
        // Cleared whether or not permission was granted, which closes the flag set before the
        // request.
        callViewModel.setPermissionGranted(false);
    }

    private void onAudioButtonClick(View view) {
        // Checked on every tap because the permission can be revoked while the call is running.
        boolean hasPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
        if (hasPermission) {
            toggleAudio();
        } else {
            // Raised before the request and lowered again in onPermissionResult.
            callViewModel.setPermissionGranted(true);
            PermissionUtils.requestAudio(getActivity(), this::onPermissionResult);
        }
    }

    private void onForbidListenChanged(Boolean forbid) {
        if (binding == null) {
            logger.info("forbidListenLiveData driveBinding is null");
            return;
        }
        binding.tvFobidListen.setVisibility(forbid ? View.VISIBLE : View.GONE);
        if (forbid) {
            // The speaker name is blanked while listening is forbidden.
            binding.tvSpeaker.setText("");
        }
        // A toast appears only on a true-to-false change: the sequence false, true, false shows
        // one toast, on the last value.
        if (speakerState != forbid) {
            if (!forbid) {
                XYToast.showShortToast(getActivity(), getString(R.string.call_conf_unmute_speaker));
            }
            speakerState = forbid;
        }
    }

    private void showSpeakerName(String name) {
        // Each new name restarts the one-second timer, so names at 0 ms and 600 ms are cleared at
        // 1600 ms.
        handler.removeCallbacks(clearTextRunnable);
        // During live playback no name is shown, but the timer is still rearmed.
        if (binding != null && !callViewModel.getLivePlayback()) {
            binding.tvSpeaker.setText(name);
        }
        handler.postDelayed(clearTextRunnable, 1000);
    }

    private void onMuteAudioChanged(Boolean muted) {
        if (binding == null) {
            logger.info("muteAudioStateLiveData driveBinding is null");
            return;
        }
        binding.tvAudioState.setText(muted ? getResources().getString(R.string.call_str_mic_already_mute) : getResources().getString(R.string.call_str_mic_already_unmute));
        binding.tvAudioState.setTextColor(muted ? getResources().getColor(R.color.white_60) : getResources().getColor(R.color.color_drive_blue));
        binding.imageAudio.setImageResource(muted ? R.drawable.call_icon_drive_mute : R.drawable.call_audio_mute_drive_style);
        binding.layoutAudio.setBackground(muted ? getResources().getDrawable(R.drawable.call_icon_drive_mode_mute) : getResources().getDrawable(R.drawable.call_icon_drive_mode_unmute));
        binding.tvAudio.setText(muted ? R.string.call_str_click_unmute : R.string.call_str_click_mute);
    }

    private void onAudioLevelChanged(Integer level) {
        if (binding != null) {
            // Passes the speaker energy to the current image through Drawable.setLevel; what
            // changes on screen depends on the kind of drawable set.
            binding.imageAudio.getDrawable().setLevel(level);
        }
    }

    private void onMeetingCtrlDisableMuteChanged(Boolean disabled) {
        // Repeated values are ignored; the new state is stored before the binding check, so it is
        // recorded even when the view is gone.
        if (muteDisabled == disabled) return;
        muteDisabled = disabled;
        if (disabled) {
            // The toast needs all three: the mic muted, the fragment visible by its hint, and the
            // user not the host.
            if (callControlViewModel.isMuted() && getUserVisibleHint() && !callViewModel.getHostFlag()) {
                XYToast.showShortToastRes(getActivity().getApplication(), R.string.str_mute_host_handup);
            }
        } else {
            if (binding == null) {
                logger.info("meetingCtrlDisableMuteLiveData driveBinding is null");
                return;
            }
            // Once mute control is re-enabled, the button is redrawn to match the current mic
            // state.
            binding.imageAudio.setImageResource(callControlViewModel.isMuted() ? R.drawable.call_icon_drive_mute : R.drawable.call_audio_mute_drive_style);
            binding.layoutAudio.setBackground(callControlViewModel.isMuted() ? getResources().getDrawable(R.drawable.call_icon_drive_mode_mute) : getResources().getDrawable(R.drawable.call_icon_drive_mode_unmute));
            binding.tvAudio.setText(callControlViewModel.isMuted() ? R.string.call_str_click_unmute : R.string.call_str_click_mute);
        }
    }

    private void onHandUpStateChanged(HandUpState state) {
        if (binding == null) {
            logger.info("handUpStateLiveData driveBinding is null");
            return;
        }
        // The three checks are independent rather than exclusive; if several flags are set, the
        // last matching branch decides the button, so end of speech wins.
        if (state.isHandup()) {
            binding.imageAudio.setImageResource(R.drawable.call_icon_drive_handup);
            binding.layoutAudio.setBackground(getResources().getDrawable(R.drawable.call_icon_drive_mode_mute));
            binding.tvAudio.setText(R.string.call_button_text_handup);
        }
        if (state.isHanddown()) {
            binding.imageAudio.setImageResource(R.drawable.call_icon_drive_handdown);
            binding.layoutAudio.setBackground(getResources().getDrawable(R.drawable.call_icon_drive_mode_mute));
            binding.tvAudio.setText(R.string.call_button_text_handdown);
        }
        if (state.isEndspeech()) {
            binding.imageAudio.setImageResource(callControlViewModel.isMuted() ? R.drawable.call_icon_drive_mute : R.drawable.call_audio_mute_drive_style);
            binding.layoutAudio.setBackground(callControlViewModel.isMuted() ? getResources().getDrawable(R.drawable.call_icon_drive_mode_mute) : getResources().getDrawable(R.drawable.call_icon_drive_mode_unmute));
            binding.tvAudio.setText(callControlViewModel.isMuted() ? R.string.call_str_click_unmute : R.string.call_str_click_mute);
        }
    }

    private void onListenForbiddenChanged(Boolean livePlayback) {
        // Only a false-to-true change sends a layout request; switching back off does nothing.
        if (listenForbidden == livePlayback) return;
        listenForbidden = livePlayback;
        if (listenForbidden) {
            driveModeRepository.sendLayoutRequest();
        }
    }

    private void releaseHandler() {
        if (handler != null) {
            // A null token removes every pending callback and message, including any queued
            // clearTextRunnable.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        // Recreated in onAttach.
        constraintSet = null;
    }

    /**
     * Static and holding only a weak reference, so queued work does not keep the fragment
     * reachable; handleMessage adds nothing, and the handler is used only for postDelayed.
     */
    private static class DriveModeHandler extends Handler {
        private WeakReference<DriveModeFragment> fragmentRef;

        DriveModeHandler(DriveModeFragment fragment) {
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

        }
    }

    /**
     * A single final instance, so removeCallbacks in showSpeakerName matches the one posted
     * earlier.
     */
    private final Runnable clearTextRunnable = () -> {
        clearSpeakerName();
    };

    private void clearSpeakerName() {
        // The runnable can fire after onDestroyView, since the handler is cleared only on detach.
        if (binding != null) {
            binding.tvSpeaker.setText("");
        }
    }


    /**
     * Video input is discarded here; nothing in this fragment draws video.
     */
    @Override
    public void addVideos(List<VideoInfo> infos) {

    }

    @Override
    public void updateVideoList(List<VideoInfo> videoInfos, boolean hasContent, boolean isReuseVideo) {
        //ignore
    }

    @Override
    public void setSortLayout(SortLayoutInfo layoutInfo) {

    }

    @Override
    public void setLayoutMode(int height) {

    }

    /**
     * Callers receive null here and from getVideoInfos, so they must handle a missing cell and
     * list.
     */
    @Override
    public VideoCell getVideoCell() {
        return null;
    }

    /**
     * Meeting and participant ids, update time, counts and layout mode all report zero.
     */
    @Override
    public long getMeetingId() {
        return 0;
    }

    @Override
    public long getParticipantId() {
        return 0;
    }

    @Override
    public long getLastUpdateTime() {
        return 0;
    }

    @Override
    public List<VideoInfo> getVideoInfos() {
        return null;
    }

    @Override
    public int getVideoCount() {
        return 0;
    }

    @Override
    public int getLayoutMode() {
        return 0;
    }

    @Override
    public void resetView() {

    }

    @Override
    public void showNotice(boolean mute, String reason) {

    }

    @Override
    public void setStatusText(String name) {

    }

    @Override
    public void setShareState(boolean isUvc) {

    }

    @Override
    public void refreshLayout() {

    }

    @Override
    public void setPageSize(int frameRate) {

    }

    @Override
    public void setPosition(int index) {

    }

    @Override
    public void setFullScreen(boolean isActiveSpeakPage) {

    }

    @Override
    public void setAudioMuted(boolean mute) {
    }

    @Override
    public void bindVideo(VideoInfo layoutInfo) {
    }

    @Override
    public void updateVideoState(VideoInfo info, boolean uiShake) {

    }

    @Override
    public void setSelected(boolean flag) {

    }

    @Override
    public void setCaption(String uri) {

    }

    @Override
    public void showFaces(List<FaceView> faceViews) {

    }

    @Override
    public void onConferenceChanged(ConferenceInfo confInfo) {

    }

    /**
     * Does nothing; handler cleanup happens in onDetach through releaseHandler.
     */
    @Override
    public void release() {

    }

    @Override
    public void onPageHidden() {

    }

    @Override
    public void setVisibleState(boolean visible) {

    }

    @Override
    public void setLocked(boolean landscape) {

    }

}
