/*
 * Settings screen that binds switches and labels to stored per-user and app-wide preferences and
 * writes each change back as soon as it is toggled. onCreate inflates the layout, loads the first
 * switch states and wires navigation to the sub-screens. Listeners for save-net mode, echo cancel,
 * Wi-Fi update, default camera and mic mute and the floating mic are attached only in
 * onViewAndServiceReady, after the login user id has been set on localConfigPreference. Some
 * toggles also push the change to the RTC engine (nameplate broadcast, unmute query) or to the
 * service over AIDL (save-net mode on mobile networks). The call orientation choice is an enum
 * ordinal shared by a lazily built bottom-sheet dialog and its description label.
 */
package com.valvirex.android.activity.business.actions;

import android.content.Intent;
import android.log.L;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.RequiresApi;

import com.valvirex.android.R;
import com.valvirex.android.activity.BaseMobileActivity;
import com.valvirex.android.activity.business.AutoObserverSettingActivity;
import com.valvirex.android.activity.business.SetServerActivity;
import com.valvirex.android.activity.business.setting.NetworkTestingActivity;
import com.valvirex.android.activity.call.CallOrientationPolicy;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.preferences.CallPreferences;
import com.valvirex.android.preferences.LocalConfigPreference;
import com.valvirex.android.preferences.UserConfigPreferences;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.utils.PermissionUtils;
import com.valvirex.android.view.dialog.ExpandedBottomSheetDialog;
import com.valvirex.shared.call.NetworkState;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.dalralia.call.widget.effects.EffectSettingActivity;
import com.dalralia.call.widget.effects.EffectUtils;
import com.jalrovik.common.easypop.EasyPopBuilder;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.net.manager.UrlManager;

import api.ServiceAidl;
import io.jalrovik.rtc.XYRTCEngineProvider;
import io.jalrovik.rtc.internal.XYRTCEngineEx;

/**
 * Settings screen.
 */
public class WarppedSettingActivity extends BaseMobileActivity {

    public static final int RESULT_CODE = 1;
    /** 保存网络的switch按钮 */
    private Switch mSaveNetModeSlip;
    /** 自动观察者模式的描述 */
    private TextView mObserverModeText;
    /**
     * Created in onCreate, but its current user id is set only once the service is ready, so
     * per-user reads before onViewAndServiceReady use whatever id it starts with.
     */
    private LocalConfigPreference localConfigPreference;

    /**
     * Inflated once together with callOrientationDialog and kept so each later show can re-check
     * the radio button that matches callOrientationPolicy.
     */
    private View dialogRootView;
    private TextView tvFilterStatus, tvCenterTitle, tvOrientationCall;
    private ImageView imageBackClose;

    /**
     * Holds a CallOrientationPolicy ordinal, not the enum. This value is read from and written to
     * CallPreferences as is, so reordering the enum constants changes what stored values mean.
     */
    private int callOrientationPolicy = CallPreferences.getInstance().getCallOrientationPolicy();

    /**
     * Built on first use in showCallOrientationDialog and reused afterwards; null until the
     * orientation row is first tapped.
     */
    private BottomSheetDialog callOrientationDialog;

    private Switch switchMessage;
    private Switch switchCancleAudioMute;
    private Switch wifiUpdateSb;
    private Switch autoEchoCancel;
    private Switch closeCamera;
    private RelativeLayout rlBroadcast;
    private Switch muteMic;
    private Switch switchPreview;
    private Switch switchBroadcast;
    private Switch switchFloatMic;
    /**
     * Replaced with a new popup on every tap of the info icon.
     */
    private EasyPopBuilder popCancelAudioMute;
    private ImageView imageCancleAudioMute;
    private ConstraintLayout clSpecialEffectsSetting;


    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // From API 23 the light-status-bar flag draws dark icons on the white bar. Below that,
        // translucent status is cleared and system bar backgrounds are enabled, which
        // setStatusBarColor needs to take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.WHITE));
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(this.getResources().getColor(R.color.WHITE));
        }
        setContentView(R.layout.activity_warpped_setting);
        imageBackClose = (ImageView) findViewById(R.id.image_back_close);
        tvCenterTitle = (TextView) findViewById(R.id.tv_centet_title);
        tvCenterTitle.setText(getString(R.string.action_settings));

        mSaveNetModeSlip = (Switch) findViewById(R.id.save_net_mode_switch);
        mObserverModeText = (TextView) findViewById(R.id.auto_observer_text);

        switchMessage = (Switch) findViewById(R.id.switch_message);
        wifiUpdateSb = (Switch) findViewById(R.id.wifi_update_switch);
        autoEchoCancel = (Switch) findViewById(R.id.auto_echo_cancel_switch);
        closeCamera = (Switch) findViewById(R.id.switch_close_camera);
        muteMic = (Switch) findViewById(R.id.switch_mute_meeting);
        switchFloatMic = (Switch) findViewById(R.id.switch_float_mic);
        switchCancleAudioMute = (Switch) findViewById(R.id.switch_cancle_audio_mute);
        imageCancleAudioMute = (ImageView) findViewById(R.id.image_cancle_audio_mute);

        // These four switches get their state here, but their listeners are attached only in
        // onViewAndServiceReady. Setting the state before a listener exists keeps the initial load
        // from writing the same values back.
        wifiUpdateSb.setChecked(AppConfigPreference.getInstance().isEnableWifiAutoUpdate());
        closeCamera.setChecked(CallPreferences.getInstance().isDefaultVideoMute());
        muteMic.setChecked(CallPreferences.getInstance().isDefaultAudioMute());
        switchFloatMic.setChecked(CallPreferences.getInstance().isFloatMicEnabled(UrlManager.getUserId()));

        tvOrientationCall = (TextView)findViewById(R.id.tv_orientation_call);
        // callOrientationPolicy was already read from CallPreferences when the field was
        // initialised, so the label shows the stored choice.
        updateCallOrientationDesc();

        findViewById(R.id.auto_observer).setOnClickListener(v -> {
            Intent intent = new Intent(WarppedSettingActivity.this, AutoObserverSettingActivity.class);
            startActivity(intent);
        });

        findViewById(R.id.set_server_container).setOnClickListener(view -> {
            Intent intent = new Intent(this, SetServerActivity.class);
            intent.putExtra("from_inner_page", true);
            startActivity(intent);
        });
        findViewById(R.id.set_agent_container).setOnClickListener(v -> {
            Intent intent = new Intent(WarppedSettingActivity.this, SocketSettingActivity.class);
            startActivity(intent);
        });
        findViewById(R.id.net_testing_container).setOnClickListener(
                v -> {
                    Intent intent = new Intent(WarppedSettingActivity.this,
                            NetworkTestingActivity.class);
                    startActivity(intent);
                });
        imageBackClose.setOnClickListener(view -> finish());
        findViewById(R.id.rl_orientation_call).setOnClickListener(view -> {
            showCallOrientationDialog();
        });

        localConfigPreference = new LocalConfigPreference(this);

        // Open the local nameplate mode.
        switchBroadcast = findViewById(R.id.switch_broadcast_local_nameplate);
        // Stored per user id, like the preview, message, unmute and float-mic settings below.
        boolean isBroadcast = CallPreferences.getInstance().isLocalNameplateEnabled(UrlManager.getUserId());
        switchBroadcast.setChecked(isBroadcast);
        // Each toggle is saved and also sent to the running engine at once. The listener is
        // attached after setChecked, so the initial state is not re-broadcast.
        switchBroadcast.setOnCheckedChangeListener((compoundButton, isBroadcasting) -> {
            CallPreferences.getInstance().setLocalNameplateEnabled(isBroadcasting, UrlManager.getUserId());
            XYRTCEngineEx engine  = (XYRTCEngineEx)XYRTCEngineProvider.getEngine();
            engine.broadcastLocalNameplate(isBroadcasting);
        });

        rlBroadcast = findViewById(R.id.action_item_broadcast_local_nameplate);

        // The nameplate row is shown only when the face option in the user config is on; its
        // switch is still bound either way.
        if (!UserConfigPreferences.getInstance().isOpenOrCloseFace()){
            rlBroadcast.setVisibility(View.GONE);
        } else {
            rlBroadcast.setVisibility(View.VISIBLE);
        }

        // Switch the video preview view to joining the meeting.
        switchPreview = findViewById(R.id.video_preview_join_switch);

        boolean isUsePreivew = CallPreferences.getInstance().isVideoPreviewJoin(UrlManager.getUserId());
        switchPreview.setChecked(isUsePreivew);

        switchPreview.setOnCheckedChangeListener((buttonView, isChecked) -> CallPreferences.getInstance().setVideoPreviewJoin(isChecked, UrlManager.getUserId()));

        switchMessage.setChecked(AppConfigPreference.getInstance().isMessageReceive(UrlManager.getUserId()));
        switchMessage.setOnCheckedChangeListener((compoundButton, b) -> AppConfigPreference.getInstance().setMessageReceive(UrlManager.getUserId(), b));

        switchCancleAudioMute.setChecked(AppConfigPreference.getInstance().isCancelAudioMute(UrlManager.getUserId()));
        switchCancleAudioMute.setOnCheckedChangeListener((compoundButton, checked) -> {
            AppConfigPreference.getInstance().setCancelAudioMute(UrlManager.getUserId(), checked);
            XYRTCEngineEx engine = (XYRTCEngineEx) XYRTCEngineProvider.getEngine();
            engine.enableUnmuteQuery(checked);
        });
        imageCancleAudioMute.setOnClickListener(view -> {
            showCancelAudioMutePopWindow();
        });

        clSpecialEffectsSetting = findViewById(R.id.rl_special_effects_setting);
        clSpecialEffectsSetting.setOnClickListener(view -> {
            // From API 23 camera access is a runtime permission, so the effects screen opens only
            // if it is granted. Older versions grant it at install time and open directly.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                PermissionUtils.requestCamera(this, granted->{
                    if (granted) {
                        showEffectSettingActivity("effect_virtual_bg&beauty");
                    }
                });
            } else {
                showEffectSettingActivity("effect_virtual_bg&beauty");
            }
        });
        // Hidden when EffectUtils reports a version below O; the click listener set above stays
        // but cannot be reached.
        if (EffectUtils.isBelowAndroidO()){
            clSpecialEffectsSetting.setVisibility(View.GONE);
        }

    }

    @Override public boolean onCreateOptionsMenu(final Menu menu) {
        return super.onCreateOptionsMenu(menu);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Dismissing a showing dialog before the activity goes away avoids leaking its window.
        if (callOrientationDialog != null && callOrientationDialog.isShowing()) {
            callOrientationDialog.dismiss();
        }

    }

    @Override protected void onResume() {
        super.onResume();
        // Re-read on every resume so that coming back from the auto-observer screen shows the
        // current mode.
        setObserverMode(localConfigPreference.getObserverMode());
    }

    @Override protected void onViewAndServiceReady(final ServiceAidl serviceAidl) {

        // If the remote call throws, userProfile stays null and the current user id is not set
        // here.
        UserProfile userProfile = null;
        try {
            userProfile = serviceAidl.getLoginUser();
        } catch (RemoteException e) {
        }
        if (userProfile != null) {
            localConfigPreference.setCurrentUserId(userProfile.getId());
        }
        mSaveNetModeSlip.setChecked(localConfigPreference.isSaveNetMode());
        mSaveNetModeSlip.setOnCheckedChangeListener((compoundButton, isOpen) -> {
            // Skips the write when the new state equals the stored one, so a change that does not
            // differ from storage does not notify the service again.
            if (isOpen == localConfigPreference.isSaveNetMode()) {
                return;
            }
            // Saves the mode and, on a mobile network, forwards it to the service.
            updateLocalConfig(isOpen, true);
        });
        autoEchoCancel.setChecked(localConfigPreference.isAutoEchoCancel());
        autoEchoCancel.setOnCheckedChangeListener((compoundButton, isOpen) -> {
            if (isOpen == localConfigPreference.isAutoEchoCancel()) {
                return;
            }
            localConfigPreference.setAutoEchoCancel(isOpen);
        });

        wifiUpdateSb
                .setOnCheckedChangeListener((compoundButton, isChecked) -> AppConfigPreference.getInstance().setEnableWifiAutoUpdate(isChecked));
        // Turning default video mute on also sets the remind flag for the user; turning it off
        // leaves that flag as it was. The mic switch below works the same way.
        closeCamera.setOnCheckedChangeListener((compoundButton, isChecked) ->{
            CallPreferences.getInstance().setMuteVideo(isChecked);
            if (isChecked){
                CallPreferences.getInstance().setRemindSetting(UrlManager.getUserId(),true);
            }
        });
        muteMic.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            CallPreferences.getInstance().setMuteAudio(isChecked);
            if (isChecked){
                CallPreferences.getInstance().setRemindSetting(UrlManager.getUserId(),true);
            }
        });
        switchFloatMic.setOnCheckedChangeListener((compoundButton, isChecked) -> {
            CallPreferences.getInstance().setFloatMicEnabled(isChecked,UrlManager.getUserId());
        });

        // Repeats the onResume refresh so the label is current once the service is bound.
        setObserverMode(localConfigPreference.getObserverMode());
    }

    private void showEffectSettingActivity(String mode) {
        Intent intent = new Intent(this, EffectSettingActivity.class);
        intent.putExtra("effect", mode);
        startActivity(intent);
    }

    private void showFaceFilterSettingActivity() {
        Intent intent = new Intent(this, FaceFilterSettingActivity.class);
        startActivity(intent);
    }

    /**
     * Maps the stored mode 0, 1 or 2 to auto, Wi-Fi only or manual; any other value leaves the
     * label text unchanged.
     */
    private void setObserverMode(int mode) {
        switch (mode) {
            case 0:
                mObserverModeText.setText(R.string.observer_auto);
                break;
            case 1:
                mObserverModeText.setText(R.string.observer_in_wifi);
                break;
            case 2:
                mObserverModeText.setText(R.string.observer_manual);
                break;
            default:
                break;
        }
    }

    /**
     * The dialog and its RadioGroup listener are created only once. Later calls just sync the
     * checked button and show it again.
     */
    private void showCallOrientationDialog() {
        if (callOrientationDialog == null) {
            callOrientationDialog = new ExpandedBottomSheetDialog(this, R.style.BottomSheetTransparentDialog);
            callOrientationDialog.setCanceledOnTouchOutside(true);

            dialogRootView = View.inflate(this, R.layout.dialog_call_orientation, null);
            final RadioGroup rgOrientations = dialogRootView.findViewById(R.id.rg_orientations);
            rgOrientations.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

                @Override public void onCheckedChanged(final RadioGroup group, final int checkedId) {
                    // Dismisses first, then maps the button id to an ordinal. An id matching
                    // neither button leaves the policy as it was but still saves it.
                    callOrientationDialog.dismiss();
                    if (checkedId ==  R.id.rb_orientation_system) {
                        callOrientationPolicy = CallOrientationPolicy.SYSTEM_ORIENTATION_LOCK.ordinal();
                    }
                    if (checkedId ==  R.id.rb_orientation_auto) {
                        callOrientationPolicy = CallOrientationPolicy.AUTO_ORIENTATION.ordinal();
                    }
                    CallPreferences.getInstance().setCallOrientationPolicy(callOrientationPolicy);

                    updateCallOrientationDesc();
                }
            });
            callOrientationDialog.setContentView(dialogRootView);
        }
        // check() fires the listener only when the selection actually changes. For example, on
        // first open, checking the system button re-saves the same ordinal and dismisses the
        // not-yet-shown dialog before show() below. Tapping the already-checked option fires
        // nothing, so the dialog stays until touched outside.
        if (callOrientationPolicy == CallOrientationPolicy.SYSTEM_ORIENTATION_LOCK.ordinal()) {
            RadioGroup rgOrientations = dialogRootView.findViewById(R.id.rg_orientations);
            rgOrientations.check(R.id.rb_orientation_system);
        }
        if (callOrientationPolicy == CallOrientationPolicy.AUTO_ORIENTATION.ordinal()) {
            RadioGroup rgOrientations = dialogRootView.findViewById(R.id.rg_orientations);
            rgOrientations.check(R.id.rb_orientation_auto);
        }
        callOrientationDialog.show();
    }

    /**
     * Inflates a fresh content view and popup each time, focusable and closed by outside touches
     * disabled.
     */
    private void showCancelAudioMutePopWindow() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.item_cancel_audio_mute, null);
        popCancelAudioMute = EasyPopBuilder.create()
                .contentView(contentView)
                .setFocusable(true)
                .setOutsideTouchable(false)
                .build();
        View triangleView = contentView.findViewById(R.id.view_triangle);
        LinearLayout llContent = contentView.findViewById(R.id.layout_content);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) triangleView.getLayoutParams();
        // Places the triangle using the content block's measured height minus 5dp, converted to
        // pixels by DensityUtils.dp.
        params.topMargin = llContent.getMeasuredHeight() - DensityUtils.dp(5.0F);
        triangleView.setLayoutParams(params);
        // Drops the popup below the info icon, shifted 1 pixel right.
        popCancelAudioMute.showAsDropDown(imageCancleAudioMute, 1, 0);
    }

    /**
     * A stored ordinal matching neither policy leaves the label's existing text in place.
     */
    private void updateCallOrientationDesc() {
        if (callOrientationPolicy == CallOrientationPolicy.SYSTEM_ORIENTATION_LOCK.ordinal()) {
            tvOrientationCall.setText(R.string.str_settings_call_orientation_system);
            return;
        }
        if (callOrientationPolicy == CallOrientationPolicy.AUTO_ORIENTATION.ordinal()) {
            tvOrientationCall.setText(R.string.str_settings_call_orientation_auto);
        }
    }

    private void updateFilterDesc(boolean isOpen) {
        if (isOpen){
            tvFilterStatus.setText(R.string.str_filter_setting_on);
        }else {
            tvFilterStatus.setText(R.string.str_filter_setting_off);
        }
    }

    /**
     * 根据用户选项，更新相关参数
     *
     * @param isOpen 省流量模式是否开启
     */
    private void updateLocalConfig(boolean isOpen, boolean needNotify) {
        // The choice is always stored first. The service is told only on a mobile network; a
        // RemoteException is logged and the stored value is kept.
        localConfigPreference.setSaveNetMode(isOpen);
        if (isMobileNetType()) {
            try {
                // isMobileNetType returns true only when getAIDLService() was non-null, so this
                // call follows that check.
                getAIDLService().sendSaveNetModeProvision(isOpen);
            } catch (RemoteException e) {
                L.e("aidl error");
            }
        }
    }

    /**
     * Returns true only when the service is bound and reports a MOBILE network. A null service, a
     * RemoteException or a null state all give false.
     */
    private boolean isMobileNetType() {
        if (getAIDLService() != null) {
            NetworkState networkState = null;
            try {
                networkState = getAIDLService().getNetworkState();
            } catch (RemoteException ignored) {
            }
            if (networkState != null && networkState.getType() == NetworkState.NetworkType.MOBILE) {
                return true;
            }
        }
        return false;
    }


}
