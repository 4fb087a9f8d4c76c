/*
 * Runs the pre-join preview for a call: it reads a CallMeetingParam from the launching intent,
 * starts the local camera preview, and lets the user toggle camera and microphone, open an effects
 * panel, and then join or leave. Each mute toggle first requests the permission, then flips the
 * flag on the shared CallMeetingParam and mirrors it onto the views, the RTC engine and
 * LocalVideoManager. A conference lookup fills in the remote party's name and avatar through a
 * callback. The joinedMeeting flag decides teardown in onDestroy: when set, local video is kept
 * and the param is broadcast onward; otherwise local video is released.
 */
package com.dalralia.call.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.utils.imagecache.ImageLoader;
import android.view.View;
import android.widget.CompoundButton;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.ViewModelProvider;

import com.valvirex.android.R;
import com.valvirex.android.activity.MainActivity;
import com.valvirex.android.databinding.ActivityVideoPreviewBinding;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.preferences.CallPreferences;
import com.valvirex.android.rest.model.CallUrlInfoRestData;
import com.valvirex.android.utils.DeviceUtil;
import com.valvirex.android.utils.PermissionUtils;
import com.dalralia.call.base.BaseMeetingActivity;
import com.dalralia.call.bean.CallMeetingParam;
import com.dalralia.call.manager.CameraPreviewManager;
import com.dalralia.call.manager.LocalVideoManager;
import com.dalralia.call.manager.MeetingApiManager;
import com.dalralia.call.viewmodel.CallViewModel;
import com.dalralia.call.widget.effects.EffectUtils;
import com.dalralia.call.widget.effects.SpecialEffectsFragment;
import com.jalrovik.net.manager.UrlManager;

import io.jalrovik.rtc.XYRTCEngineProvider;
import io.jalrovik.rtc.internal.XYRTCEngineEx;

import java.util.logging.Logger;

import app.click.DebouncedClickListener;

/**
 * 自动预览界面
 */

public class VideoPreviewActivity extends BaseMeetingActivity {

    private final static String TAG = "VideoPreviewActivity";

    private ActivityVideoPreviewBinding binding;

    private final Logger logger = Logger.getLogger("VideoPreviewActivity");
    /**
     * Set only by the join button, just before finishing. onDestroy reads it to choose between
     * releasing local video and handing the call parameters on by broadcast.
     */
    private boolean joinedMeeting;

    private LocalVideoManager localVideoManager;

    /**
     * Read from the intent extras in initData and changed in place by the mute toggles and the URL
     * info result. The same object is broadcast on join, so those changes travel with it. initData
     * fails at its first use if the extras lack "callMeetingParam".
     */
    private CallMeetingParam callMeetingParam;

    private ImageLoader imageLoader;

    /**
     * Created on the first granted effects click and reused afterwards, so later opens show the
     * existing fragment instead of adding a new one.
     */
    private SpecialEffectsFragment effectsFragment = null;

    /**
     * Lets other components close this screen by sending the finish-preview action. The action is
     * checked again, so only that action finishes the activity.
     */
    class FinishReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("action.finish.video.preview".equals(intent.getAction())) {
                finish();
            }
        }
    }

    private CallViewModel viewModel;

    /**
     * Runs from onCreate and again from onNewIntent. Each run rereads the param from the current
     * intent and attaches every listener again. The mute icons and the no-video layout are set
     * from the flags as they are at that moment.
     */
    private void initData() {
        CameraPreviewManager.bind(this, true);
        binding.rootView.setBackgroundResource(R.color.nemo_black_30);
        callMeetingParam = getIntent().getExtras().getParcelable("callMeetingParam");
        localVideoManager.enableOrientationSync(DeviceUtil.isTabletDevice(this));

        // Both mute flags are passed so the preview starts in the state the caller asked for.
        localVideoManager.showPreview(binding.layoutVideoPreview, callMeetingParam.isVideoMute(), callMeetingParam.isAudioMute());

        // The result arrives through onCallUrlInfoResult, which updates the remote name and
        // avatar.
        fetchCallUrlInfo();

        if (callMeetingParam.isVideoMute()) {
            binding.imageVideo.setImageResource(R.drawable.ic_preview_video_mute);
            binding.layoutNoVideo.setVisibility(View.VISIBLE);
        } else {
            binding.layoutNoVideo.setVisibility(View.GONE);
        }
        if (callMeetingParam.isAudioMute()) {
            binding.imageAudio.setImageResource(R.drawable.ic_preview_audio_mute);
        }

        // The camera is requested on every click, and toggleVideoMute receives the grant result.
        // If the permission is not held at click time, a notice explaining camera use is shown;
        // toggleVideoMute hides it once the result comes back.
        binding.imageVideo.setOnClickListener(v -> {
            PermissionUtils.requestCamera(this, cameraRequestResult -> toggleVideoMute(cameraRequestResult));
            if (!PermissionUtils.isCameraPermission(this)) {
                binding.noticePermission.setContentTitle(getString(R.string.str_camera_permission_tip),
                        getString(R.string.str_video_info_describe));
                binding.noticePermission.setNoticePermissionVisible(true, android.Manifest.permission.CAMERA);
            }
        });
        // Mirrors the camera click for the microphone, but the result goes to toggleAudioMute,
        // which hides the notice only when the permission is granted.
        binding.imageAudio.setOnClickListener(v -> {
            PermissionUtils.requestAudio(this, audioRequestResult -> toggleAudioMute(audioRequestResult));
            if (!PermissionUtils.isAudioPermission(this)) {
                binding.noticePermission.setContentTitle(getString(R.string.str_audio_permission_tip),
                        getString(R.string.str_audio_info_describe));
                binding.noticePermission.setNoticePermissionVisible(true, android.Manifest.permission.RECORD_AUDIO);
            }
        });
        binding.layoutClose.setOnClickListener(v -> {
            exitPreview();
        });
        // The flag is set before finishing so onDestroy keeps local video running and broadcasts
        // the param instead of releasing it.
        binding.btJoinMeeting.setOnClickListener(v -> {
            joinedMeeting = true;
            closeActivity();
        });

        // The checkbox value is stored as the video preview setting under the current user id.
        binding.checkAllowPreview.setOnCheckedChangeListener((buttonView, isChecked) -> saveNoiseSwitchState(buttonView, isChecked));

        // The first click dismisses the effects tip and records, per user id, that it was shown.
        // The camera is then requested before the panel opens, with the same permission notice as
        // the video button.
        binding.imageSpecialEffects.setOnClickListener(new DebouncedClickListener() {
            @Override public void onSingleClick(View v) {
                if (binding.gvEffectsTip.getVisibility() == View.VISIBLE) {
                    binding.gvEffectsTip.setVisibility(View.GONE);
                    AppConfigPreference.getInstance().setEffectTipShowed(UrlManager.getUserId(), true);
                }
                PermissionUtils.requestCamera(VideoPreviewActivity.this, cameraRequestResult -> showEffectsFragment(cameraRequestResult));
                if (!PermissionUtils.isCameraPermission(VideoPreviewActivity.this)) {
                    binding.noticePermission.setContentTitle(getString(R.string.str_camera_permission_tip),
                            getString(R.string.str_video_info_describe));
                    binding.noticePermission.setNoticePermissionVisible(true, android.Manifest.permission.CAMERA);
                }
            }

            // On grant, the panel is added to its container the first time and shown on later
            // calls. The camera notice is hidden whether or not the permission was granted.
            private void showEffectsFragment(boolean grant) {
                if (grant) {
                    if (effectsFragment == null) {
                        effectsFragment = new SpecialEffectsFragment();
                        effectsFragment.setClickListener(v -> hideEffectsFragment(v));
                    }
                    FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                    if (!effectsFragment.isAdded()) {
                        transaction.add(R.id.fl_effects_container, effectsFragment);
                    } else {
                        transaction.show(effectsFragment);
                    }
                    transaction.commit();
                }
                binding.noticePermission.setNoticePermissionVisible(false, android.Manifest.permission.CAMERA);
            }

            // Hiding keeps the fragment added, so the next open takes the show branch in
            // showEffectsFragment.
            private void hideEffectsFragment(View v) {
                getSupportFragmentManager().beginTransaction().hide(effectsFragment).commit();
            }
        });

        // When EffectUtils reports a version below Android O, the effects button and tip are both
        // removed. Otherwise the tip appears only until this user has dismissed it once.
        if (EffectUtils.isBelowAndroidO()) {
            binding.imageSpecialEffects.setVisibility(View.GONE);
            binding.gvEffectsTip.setVisibility(View.GONE);
        } else if (!AppConfigPreference.getInstance().isEffectTipShowed(UrlManager.getUserId())) {
            binding.gvEffectsTip.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called once from onCreate. If the camera is not granted, it is requested, and on grant
     * onVideoPermissionResult flips the video mute state just as a button press would.
     */
    private void checkCameraPermission() {
        if (!hasCameraPermission()) {
            PermissionUtils.requestCamera(this, cameraRequestResult -> onVideoPermissionResult(cameraRequestResult));
            if (!PermissionUtils.isCameraPermission(this)) {
                binding.noticePermission.setContentTitle(getString(R.string.str_camera_permission_tip),
                        getString(R.string.str_video_info_describe));
                binding.noticePermission.setNoticePermissionVisible(true, android.Manifest.permission.CAMERA);
            }
        }
    }

    @Override public void onBackPressed() {
        // Back is consumed to hide the effects panel whenever it is added and showing, without
        // leaving the preview.
        if (effectsFragment != null && effectsFragment.isAdded() && !effectsFragment.isHidden()) {
            getSupportFragmentManager().beginTransaction().hide(effectsFragment).commit();
            return;
        }
        exitPreview();
        super.onBackPressed();
    }

    /**
     * When the screen was opened from the guide with one of two fixed conference numbers, leaving
     * restarts MainActivity in a new, cleared task. Any other exit only finishes this activity.
     */
    private void exitPreview() {
        String confNo = callMeetingParam.getConferenceNo();
        if ("intent_guide".equals(callMeetingParam.getIntentFrom()) && ("188188".equals(confNo) || "288288".equals(confNo))) {
            goMainActivity();
        } else {
            finish();
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding and localVideoManager must exist before initData, and the receiver must be
        // registered because onDestroy always unregisters it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_video_preview);
        viewModel = new ViewModelProvider(this).get(CallViewModel.class);
        // Records on this activity's view model that the preview is showing.
        viewModel.setPreviewShown(true);
        localVideoManager = new LocalVideoManager(this);
        imageLoader = ImageLoader.getInstance();
        initData();
        registerFinishReceiver();
        // Runs after initData so callMeetingParam and the notice view exist before the permission
        // callback can fire.
        checkCameraPermission();
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent is stored first so initData reads its param rather than the one from the
        // original launch.
        setIntent(intent);
        initData();
    }

    @Override protected void onStart() {
        super.onStart();
        // The camera is switched on again at each start unless the param marks video as muted. The
        // toggles change that same flag, so it is what decides the camera state here.
        if (!callMeetingParam.isVideoMute()) {  // 没静音，才打开视频
            ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).videoCameraEnable(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        logger.info("destroy isJoinMeeting: " + joinedMeeting);
        // The scheduled refresh is cancelled on every destroy, but local video is released only
        // when not joining, so the running preview can carry into the call.
        localVideoManager.cancelScheduledRefresh();
        if (!joinedMeeting) {
            localVideoManager.release();
        }
        // This relies on onCreate having registered the receiver; it is registered only there, not
        // in onNewIntent.
        unregisterReceiver(finishReceiver);
        if (joinedMeeting) {
            // Broadcasts the param with its current mute flags and remote info to whatever listens
            // for the in-meeting action.
            Intent intent = new Intent();
            intent.setAction("action.in.meeting.call");
            intent.putExtra("call_param", callMeetingParam);
            sendBroadcast(intent);
        }
    }

    private FinishReceiver finishReceiver;

    private void registerFinishReceiver() {
        finishReceiver = new FinishReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.finish.video.preview");
        // From Android 13 (TIRAMISU), a receiver registered at runtime takes an export flag;
        // RECEIVER_NOT_EXPORTED accepts broadcasts only from this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(finishReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(finishReceiver, intentFilter);
        }
    }

    private boolean hasCameraPermission() {
        return ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
    }

    private boolean hasAudioPermission() {
        return ContextCompat.checkSelfPermission(this, android.Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Works like toggleVideoMute but switches the engine through setLocalVideoEnabled instead of
     * videoCameraEnable. Example: muted true, then a grant makes it false, which hides the
     * no-video layout, enables local video, sets the video icon and the dark background.
     */
    private void onVideoPermissionResult(boolean onRequestPermissionResult) {
        if (onRequestPermissionResult) {
            callMeetingParam.setVideoMute(!callMeetingParam.isVideoMute());
            binding.layoutNoVideo.setVisibility(callMeetingParam.isVideoMute() ? View.VISIBLE : View.GONE);
            XYRTCEngineProvider.getEngine().setLocalVideoEnabled(!callMeetingParam.isVideoMute());
            binding.imageVideo.setImageResource(callMeetingParam.isVideoMute() ? R.drawable.ic_preview_video_mute : R.drawable.ic_preview_video);
            // The background is transparent while video is muted and has the dark overlay while
            // video shows, matching the value initData sets at start.
            binding.rootView.setBackgroundResource(callMeetingParam.isVideoMute() ? R.color.transparent : R.color.nemo_black_30);
            localVideoManager.setLocalMuted(callMeetingParam.isVideoMute());
            updateRemoteInfoView();
        }
        binding.noticePermission.setNoticePermissionVisible(false, android.Manifest.permission.CAMERA);
    }

    /**
     * On grant, the flag is flipped and mirrored onto the layout, the engine camera, the icon, the
     * background and LocalVideoManager, then the remote view is refreshed. On denial the state
     * stays as it was, but the notice is still hidden.
     */
    private void toggleVideoMute(boolean onRequestPermissionResult) {
        if (onRequestPermissionResult) {
            callMeetingParam.setVideoMute(!callMeetingParam.isVideoMute());
            binding.layoutNoVideo.setVisibility(callMeetingParam.isVideoMute() ? View.VISIBLE : View.GONE);
            ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).videoCameraEnable(!callMeetingParam.isVideoMute());
            binding.imageVideo.setImageResource(callMeetingParam.isVideoMute() ? R.drawable.ic_preview_video_mute : R.drawable.ic_preview_video);
            binding.rootView.setBackgroundResource(callMeetingParam.isVideoMute() ? R.color.transparent : R.color.nemo_black_30);
            localVideoManager.setLocalMuted(callMeetingParam.isVideoMute());
            updateRemoteInfoView();
        }
        binding.noticePermission.setNoticePermissionVisible(false, android.Manifest.permission.CAMERA);
    }

    /**
     * Only the icon and LocalVideoManager follow the audio flag; the RTC engine is not called
     * here.
     */
    private void toggleAudioMute(boolean onRequestPermissionResult) {
        if (onRequestPermissionResult) {
            callMeetingParam.setAudioMute(!callMeetingParam.isAudioMute());
            binding.imageAudio.setImageResource(callMeetingParam.isAudioMute() ? R.drawable.ic_preview_audio_mute : R.drawable.ic_preview_audio);
            localVideoManager.setAudioMuted(callMeetingParam.isAudioMute());
            binding.noticePermission.setNoticePermissionVisible(false, android.Manifest.permission.RECORD_AUDIO);
        }
    }

    private final void goMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        // NEW_TASK with CLEAR_TASK drops the current task, so MainActivity becomes its only
        // activity. The slide-out animation applies to this activity's exit.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
        overridePendingTransition(0, R.anim.slide_out_left);
    }

    private void closeActivity() {
        this.finish();
    }

    private void fetchCallUrlInfo() {
        MeetingApiManager.getInstance().getCallUrlInfo(callMeetingParam.getConferenceNo(), result -> onCallUrlInfoResult(result));
    }

    /**
     * Returns Void and null to fit the callback's shape. A result of any other type skips
     * applyCallUrlInfo, yet the remote view is still refreshed from whatever the param already
     * holds.
     */
    private Void onCallUrlInfoResult(Object result) {
        if (result instanceof CallUrlInfoRestData) {
            CallUrlInfoRestData callUrlInfo = (CallUrlInfoRestData) result;
            if (callUrlInfo != null) {
                applyCallUrlInfo(callUrlInfo);
            }
        }
        updateRemoteInfoView();
        return null;
    }

    /**
     * Overwrites the remote fields with the lookup data. The display name fills both the remote
     * name and the conference name, and the meeting mode is reset to 0.
     */
    private void applyCallUrlInfo(CallUrlInfoRestData restData) {
        callMeetingParam.setRemoteType(restData.getDeviceType());
        callMeetingParam.setRemoteUri(restData.getCallUrl());
        callMeetingParam.setAlias(restData.getAlias());
        callMeetingParam.setRemoteAvator(restData.getAvatar());
        callMeetingParam.setNumberType(restData.getNumberType());
        callMeetingParam.setRemoteName(restData.getDisplayName());
        callMeetingParam.setConferenceName(restData.getDisplayName());
        callMeetingParam.setMeetingMode(0);
    }

    /**
     * Picks the avatar in order: the own-conference icon, then the group icon, then a remote image
     * when the number type is "APP", then a fixed icon by device type. Unmatched types load the
     * remote avatar with a generic placeholder. Example: number type not "APP" with device type
     * "H323" sets the H323 icon.
     */
    private void updateRemoteInfoView() {
        binding.tvUserName.setText(callMeetingParam.getRemoteName());
        if (callMeetingParam.isMyConference()) {
            binding.userAvatar.setImageResource(R.drawable.ic_conference_pic);
        } else if (callMeetingParam.isGroup()) {
            binding.userAvatar.setImageResource(R.drawable.ic_nemo_group);
        } else {
            String deviceType = callMeetingParam.getRemoteType();
            if ("APP".equals(callMeetingParam.getNumberType())) {
                imageLoader.loadImageWithPlaceholder(callMeetingParam.getRemoteAvator(), binding.userAvatar, R.drawable.ic_contact_user_capture_no_border);
            } else if ("TVBOX".equals(deviceType)) {
                binding.userAvatar.setImageResource(R.drawable.ic_ce_big);
            } else if ("H323".equals(deviceType)) {
                binding.userAvatar.setImageResource(R.drawable.ic_h323_big);
            } else if ("BRUCE".equals(deviceType)) {
                binding.userAvatar.setImageResource(R.drawable.ic_me_big);
            } else if ("PSTN".equals(deviceType)) {
                binding.userAvatar.setImageResource(R.drawable.icon_pstngw_outgoing);
            } else if ("CONFNO".equals(deviceType)) {
                binding.userAvatar.setImageResource(R.drawable.ic_conference_pic);
            } else {
                imageLoader.loadImageWithPlaceholder(callMeetingParam.getRemoteAvator(), binding.userAvatar, R.drawable.ic_nemo_big);
            }
        }
    }

    /**
     * Static because it needs only the checked state and the current user id from UrlManager.
     */
    private static void saveNoiseSwitchState(CompoundButton buttonView, boolean isChecked) {
        CallPreferences.getInstance().setVideoPreviewJoin(isChecked, UrlManager.getUserId());
    }
}
