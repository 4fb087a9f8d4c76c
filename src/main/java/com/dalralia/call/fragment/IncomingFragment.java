/*
 * Shows an incoming-call screen with a rotating background, the caller's name and an avatar or
 * type icon, and offers accept and reject. onViewCreated reads the call parameters from the shared
 * CallViewModel and asks MeetingApiManager for call URL info. That info's callback fills the
 * avatar. Either button, or auto-answer from DebugPreferences, then drives the RTC engine. A
 * CallScreenMonitor starts when the view is created and is stopped on stop, view destruction,
 * destruction and either button, so it never outlives the visible screen. If the engine is not in
 * a call, the screen closes after a short delay.
 */
package com.dalralia.call.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.utils.imagecache.ImageLoader;
import android.utils.imagecache.AvatarCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvirex.android.R;
import com.valvirex.android.call.CallScreenMonitor;
import com.valvirex.android.databinding.CallincomingFragmentBinding;
import com.valvirex.android.rest.model.CallUrlInfoRestData;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.bean.CallMeetingParam;
import com.dalralia.call.manager.MeetingApiManager;
import com.dalralia.call.manager.CallRecordManager;
import com.dalralia.call.viewmodel.CallViewModel;
import com.dalralia.call.viewmodel.CallControlViewModel;

import debugsettings.DebugPreferences;

import io.jalrovik.rtc.XYRTCEngineProvider;
import io.jalrovik.rtc.internal.XYRTCEngineEx;
import io.jalrovik.rtc.model.meeting.DebugConfig;

import java.util.logging.Logger;

import com.valvirex.android.utils.StringUtils;

public class IncomingFragment extends Fragment {

    private static final String TAG = "IncomingFragment";
    private final Logger logger = Logger.getLogger(TAG);

    /**
     * Set in onAttach. Every later callback relies on it.
     */
    private JalrovikMeetingActivity meetingActivity;
    private CallViewModel callViewModel;
    private CallControlViewModel callControlViewModel;
    private CallRecordManager callRecordManager;
    public ImageLoader imageLoader;
    private AvatarCache imageCache;
    private CallScreenMonitor callController;
    private CallincomingFragmentBinding binding;
    /**
     * Cached from meetingParam in onViewCreated. updateAvatarImage compares it against fixed type
     * strings.
     */
    private String remoteType;
    private CallMeetingParam meetingParam;
    private Handler handler;
    private Animation rotateAnimation;
    private DebugPreferences settings;

    /**
     * Callback for getCallUrlInfo, typed Void so the lambda has a value to return. The avatar is
     * refreshed even when obj is not a CallUrlInfoRestData, so a placeholder or type icon still
     * appears. The subtitle item shows only when both isSubtitle and isSubtitleDefault are
     * true.
     */
    private Void handleCallUrlInfo(Object obj) {
        if(obj instanceof CallUrlInfoRestData){
            CallUrlInfoRestData callUrlInfo = (CallUrlInfoRestData)obj;
            if(callUrlInfo!=null){
                meetingParam.setRemoteAvator(callUrlInfo.getAvatar());
                callControlViewModel.setSubtitleVisible(meetingParam.isSubtitle() && meetingParam.isSubtitleDefault());
            }
        }
        updateAvatarImage();
        return null;
    }

    private void finishCall(){
        releaseCallController();
        getActivity().finish();
    }

    /**
     * With auto false, most fields get fixed values: AV sync and DBA on, the dumps and speaker
     * test off. With auto true, they come from settings. For example, when isReleaseDebug() is
     * true, auto becomes true and enableAVSync takes isLipSyncEnabled(). enableMpDump is false in
     * both cases, and enableNewFc always comes from settings. Both callers pass false, so
     * isReleaseDebug alone picks the mode.
     */
    private void applyDebugConfig(boolean auto){
        // A new local instance that shadows the settings field, so this works even before
        // onViewCreated assigns it.
        DebugPreferences settings = new DebugPreferences(meetingActivity);
        if (settings.isReleaseDebug()) {
            auto = true;
        }
        final DebugConfig config = settings.getDebugConfig();
        config.enableAVSync = auto ? settings.isLipSyncEnabled() : true;
        config.enableAudioAEDump = auto ?  settings.isAudioAeDumpEnabled() : false;
        config.enableAudioIODump = auto ? settings.isAudioIoDumpEnabled() : false;
        config.enableAudioCodecDump = auto ? settings.isAudioCodecDumpEnabled() : false;
        config.enableSpeakerTest = auto ? settings.isSpeakerTestEnabled() : false;
        config.enableDBA = auto? settings.isDbaEnabled() : true;
        config.enableMpDump = false;
        config.enableNewFc = settings.isNewFcEnabled();
        ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).setDebugConfig(config);
    }

    /**
     * Null-safe, so it can run before onViewCreated. Several lifecycle callbacks and both buttons
     * call it, so stopMonitoring() may be called more than once on one controller.
     */
    private void releaseCallController() {
        if (null != callController) {
            callController.stopMonitoring();
        }
    }

    /**
     * The host must be an JalrovikMeetingActivity, otherwise the cast throws. The animation is
     * prepared here so onCreateView can start it. A Handler built without a Looper binds to the
     * calling thread, the main thread here.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        meetingActivity = (JalrovikMeetingActivity) activity;

        imageLoader = ImageLoader.getInstance();
        imageCache = AvatarCache.getInstance();

        // The animation comes from the network library's resources, not the app's R. The linear
        // interpolator gives the rotation an even speed.
        rotateAnimation = AnimationUtils.loadAnimation(getActivity(), com.jalrovik.net.R.anim.rotate);
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);

        handler = new Handler();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both view models come from the activity's provider rather than the fragment's own, so
        // the fragment reads the call param the activity holds.
        callViewModel = meetingActivity.getViewModelProvider().get(CallViewModel.class);
        callControlViewModel = meetingActivity.getViewModelProvider().get(CallControlViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.callincoming_fragment, container, false);
        binding.imageUserBg.startAnimation(rotateAnimation);
        return binding.getRoot();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        releaseCallController();
    }

    @Override
    public void onDestroyView() {
        // The animation started in onCreateView is stopped here. Removing every handler message
        // also cancels the delayed finishCall, which would otherwise call getActivity() after the
        // view is gone.
        binding.imageUserBg.clearAnimation();
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
        releaseCallController();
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
        // startMonitoring runs only in onViewCreated, so after onStop the monitor stays stopped
        // even if the fragment starts again without recreating its view.
        releaseCallController();
    }

    /**
     * meetingParam must be assigned before getCallUrlInfo, because its callback reads
     * meetingParam and binding. Under auto-answer only the engine and the debug config are
     * touched, and callRecordManager is not called.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new monitor and record manager are built each time the view is created, replacing any
        // earlier ones.
        callController = new CallScreenMonitor(getActivity());
        callRecordManager = new CallRecordManager(meetingActivity);
        settings = new DebugPreferences(getActivity());

        meetingParam = callViewModel.getCallParam();
        remoteType = meetingParam.getRemoteType();
        binding.tvDisplayName.setText(meetingParam.getRemoteName());

        // The callback writes meetingParam, so the field must be set before this request goes out.
        // The avatar stays empty until the callback runs.
        MeetingApiManager.getInstance().getCallUrlInfo(meetingParam.getConferenceNo(), obj -> handleCallUrlInfo(obj));

        if (settings.isAutoAnswer()) {
            XYRTCEngineProvider.getEngine().acceptInvitation();
            applyDebugConfig(false);
        } else {
            // Accept records the call, accepts, applies the debug config, then stops the monitor.
            // Reject marks the view model rejected before recording and rejecting, so observers of
            // the rejected flag see it as soon as the engine reacts.
            binding.tvAcceptCall.setOnClickListener(v -> {
                callRecordManager.recordMeetingCall(meetingParam, false);
                XYRTCEngineProvider.getEngine().acceptInvitation();
                applyDebugConfig(false);
                releaseCallController();
            });
            binding.tvRejectCall.setOnClickListener(v -> {
                callViewModel.setRejected(true);
                callRecordManager.recordMeetingCall(meetingParam, false);
                XYRTCEngineProvider.getEngine().rejectInvitation();
                releaseCallController();
            });
        }
        // Monitoring starts on both paths, including auto-answer, and is stopped later by the
        // lifecycle callbacks.
        callController.startMonitoring();

        logger.info("incomingFragmennt is InCall finnish: "+ XYRTCEngineProvider.getEngine().isInCall());
        //finish callActivity when engine is already not  inCall
        if (!XYRTCEngineProvider.getEngine().isInCall()) {
            // The 1000 ms delay runs on the main-thread handler. onDestroyView cancels it if the
            // view goes first.
            handler.postDelayed(() -> finishCall(), 1000);
        }
    }

    /**
     * Keeps the profile layout and the meeting icon mutually exclusive: exactly one is shown.
     */
    private void setProfileVisible(boolean visible) {
        binding.layoutProfile.setVisibility(visible ? View.VISIBLE : View.GONE);
        binding.meetingIcon.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * The group VC check wins over remoteType. For example, an empty group VC with remoteType
     * "H323" hides the profile and shows ic_h323_big. An unknown type falls through to
     * displayBigAvatar, with ic_nemo_big passed for both fallback drawables. Only the four
     * personal types show the profile with the loaded avatar.
     */
    private void updateAvatarImage() {
        if (StringUtils.isNotEmpty(meetingParam.getGroupvc())) {
            setProfileVisible(false);
            binding.meetingIcon.setImageResource(R.drawable.ic_nemo_group);
        } else if ("SOFT".equals(remoteType) ||
                "DESK".equals(remoteType) ||
                "WEBRTC".equals(remoteType) ||
                "WECHAT".equals(remoteType)) {
            setProfileVisible(true);
            imageLoader.loadImageWithPlaceholder(meetingParam.getRemoteAvator(),
                    binding.userPicture, R.drawable.ic_contact_user_capture_no_border);
        } else {
            setProfileVisible(false);
            if ("TVBOX".equals(remoteType)) {
                binding.meetingIcon.setImageResource(R.drawable.ic_ce_big);
            } else if ("H323".equals(remoteType)) {
                binding.meetingIcon.setImageResource(R.drawable.ic_h323_big);
            } else if ("BRUCE".equals(remoteType)){
                binding.meetingIcon.setImageResource(R.drawable.ic_me_big);
            } else if ("PSTN".equals(remoteType)){
                binding.meetingIcon.setImageResource(R.drawable.icon_pstngw_outgoing);
            } else if ("CONFNO".equals(remoteType)){
                binding.meetingIcon.setImageResource(R.drawable.ic_conference_pic);
            } else {
                imageCache.displayBigAvatar(getActivity(), meetingParam.getRemoteAvator(),
                        binding.meetingIcon, R.drawable.ic_nemo_big, R.drawable.ic_nemo_big);
            }
        }
    }


}
