/*
 * Runs the outgoing-call screen while the call is still being placed. onAttach(Context) prepares
 * the image loaders and a constant-speed rotate animation. onViewCreated then reads the call
 * parameters from the CallViewModel, starts the rotation and the outgoing-call ringing, and picks
 * a profile picture or an icon for the callee. The ringing stops in onStop and again in onDetach,
 * and stopOutgoingCall makes the second call a no-op. The cancel button leaves the meeting through
 * the RTC engine and closes the host activity.
 */
package com.dalralia.call.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.utils.imagecache.AvatarCache;
import android.utils.imagecache.ImageLoader;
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
import com.valvirex.android.databinding.CalloutGoingFragmentBinding;
import com.valvirex.android.utils.VibratorVolumeManager;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.bean.CallMeetingParam;
import com.dalralia.call.viewmodel.CallViewModel;
import io.jalrovik.rtc.XYRTCEngineProvider;

import java.util.logging.Logger;

public class OutgoingFragment extends Fragment {

    private static final String LOG_TAG = "OutGoingFragment";
    private final Logger logger = Logger.getLogger(LOG_TAG);

    private CallViewModel viewModel;
    private CalloutGoingFragmentBinding binding;
    private JalrovikMeetingActivity activity;
    private VibratorVolumeManager vibratorManager;
    private CallMeetingParam meetingParam;

    private Animation rotateAnimation;
    private AvatarCache imageCache;
    public ImageLoader imageLoader;

    /**
     * Stops the ringing and drops the manager. Because the field becomes null, the call from
     * onDetach after onStop does nothing.
     */
    private void stopOutgoingCall() {
        if (vibratorManager != null) {
            vibratorManager.stopCall();
            vibratorManager = null;
        }
    }

    // Shows either the user profile picture or the meeting icon
    private void setProfileVisible(boolean isVisibleProfile) {
        binding.layoutProfile.setVisibility(isVisibleProfile?View.VISIBLE:View.GONE);
        binding.meetingIcon.setVisibility(isVisibleProfile?View.GONE:View.VISIBLE);
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        // The host must be a JalrovikMeetingActivity, or this cast throws ClassCastException.
        this.activity = (JalrovikMeetingActivity) activity;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gets the model from the host activity's provider, so it is shared with the activity. It
        // relies on activity having been set in onAttach, which always runs before onCreate.
        viewModel = activity.getViewModelProvider().get(CallViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.calloutgoing_fragment, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Ends the rotation that onViewCreated started on the background image.
        if (binding.imageUserBg != null) {
            binding.imageUserBg.clearAnimation();
        }
        stopOutgoingCall();
    }

    @Override
    public void onStop() {
        // Ends the ringing as soon as the fragment stops being visible, well before it detaches.
        stopOutgoingCall();
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Expects the view model to already hold the call parameters; the code reads them without
        // a null check.
        meetingParam = viewModel.getCallParam();
        binding.imageUserBg.startAnimation(rotateAnimation);
        // A muted video uses the plain cell background; otherwise the shadowed outgoing background
        // is shown.
        binding.outgoingRoot.setBackgroundResource(
                meetingParam.isVideoMute() ? R.drawable.cell_bg_default : R.drawable.bg_outgoing_shadow);

        // A fresh manager is made each time the view is created, since stopOutgoingCall cleared
        // the previous one.
        vibratorManager = new VibratorVolumeManager(getActivity());
        vibratorManager.startOutgoingCall();

        binding.tvDisplayName.setText(viewModel.getCallParam().getRemoteName());

        // Checks are in priority order: own conference, then group, then number type "APP"
        // (profile picture), then an icon chosen by remote type. Any other remote type loads a big
        // avatar, with ic_nemo_big passed for both fallback images.
        if(meetingParam.isMyConference()){
            setProfileVisible(false);
            binding.meetingIcon.setImageResource(R.drawable.ic_conference_pic);
        }else if(meetingParam.isGroup()){
            setProfileVisible(false);
            binding.meetingIcon.setImageResource(R.drawable.ic_nemo_group);
        }else{
            String remoteType = meetingParam.getRemoteType();
            // Putting the literal first means a null number type falls into the icon branch
            // instead of throwing.
            if("APP".equals(meetingParam.getNumberType())){
                setProfileVisible(true);
                imageLoader.loadImageWithPlaceholder(meetingParam.getRemoteAvator(), binding.userPicture, R.drawable.ic_contact_user_capture_no_border);
            }else{
                setProfileVisible(false);
                if("TVBOX".equals(remoteType)){
                    binding.meetingIcon.setImageResource(R.drawable.ic_ce_big);
                }else if("H323".equals(remoteType)){
                    binding.meetingIcon.setImageResource(R.drawable.ic_h323_big);
                }else if("BRUCE".equals(remoteType)){
                    binding.meetingIcon.setImageResource(R.drawable.ic_me_big);
                }else if("PSTN".equals(remoteType)){
                    binding.meetingIcon.setImageResource(R.drawable.icon_pstngw_outgoing);
                }else if("CONFNO".equals(remoteType)){
                    binding.meetingIcon.setImageResource(R.drawable.ic_conference_pic);
                }else {
                    imageCache.displayBigAvatar(getActivity(), meetingParam.getRemoteAvator(), binding.meetingIcon,
                            R.drawable.ic_nemo_big, R.drawable.ic_nemo_big);
                }
            }
        }

        // Cancel leaves the meeting through the engine singleton and then finishes the host
        // activity. The fragment's onStop and onDetach follow from that and silence the ringing.
        binding.btCancle.setOnClickListener(v -> {
            logger.info("leaveMeeting for outGoing");
            XYRTCEngineProvider.getEngine().leaveMeeting();
            getActivity().finish();
        });
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.activity = (JalrovikMeetingActivity) context;
        // These fields are set here because onViewCreated uses imageLoader, imageCache and
        // rotateAnimation without null checks.
        imageLoader = ImageLoader.getInstance();
        imageCache = AvatarCache.getInstance();
        rotateAnimation = AnimationUtils.loadAnimation(getActivity(), com.jalrovik.net.R.anim.rotate);
        // A linear interpolator keeps the rotation speed constant, with no easing at the start or
        // end of each turn.
        LinearInterpolator lin = new LinearInterpolator();
        rotateAnimation.setInterpolator(lin);
    }
}
