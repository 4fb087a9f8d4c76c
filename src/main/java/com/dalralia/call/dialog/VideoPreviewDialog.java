/*
 * Shows the local camera preview inside a meeting screen, with controls to confirm, close, or
 * toggle a per-user preview preference. onAttach takes the host meeting activity, its call
 * callback and a new LocalVideoManager. onCreate fetches the CallViewModel scoped to that
 * activity, and onViewCreated then starts the preview and wires the controls. onStart and each
 * configuration change resize the content by orientation and re-center the window. Closing turns
 * local video off, confirming requests camera permission and sends action 231, and dismissal
 * clears the shown flag in the view model and stops scheduled refreshes.
 */
package com.dalralia.call.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import androidx.annotation.Nullable;

import android.utils.DpUtils;

import com.valvirex.android.R;
import com.valvirex.android.activity.call.CallActionListener;
import com.valvirex.android.databinding.DialogVideoPreviewBinding;
import com.valvirex.android.preferences.CallPreferences;
import com.valvirex.android.utils.PermissionUtils;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.manager.LocalVideoManager;
import com.dalralia.call.viewmodel.CallViewModel;
import com.jalrovik.net.manager.UrlManager;
import io.jalrovik.rtc.XYRTCEngineProvider;

import java.util.logging.Logger;

/**
 * 会议界面摄像头预览窗口
 */
public class VideoPreviewDialog extends DialogFragment {
    private static final String LOG_TAG = "VideoPreviewDialog";
    final private Logger logger = Logger.getLogger(LOG_TAG);

    private CallActionListener callBridge;
    private JalrovikMeetingActivity meetingActivity;
    private CallViewModel viewModel;
    private LocalVideoManager localVideoManager;
    private DialogVideoPreviewBinding binding;
    /**
     * Extras sent with action 231; this is recreated on each setupViews call and filled by
     * onConfirmClicked.
     */
    private Bundle bundle;

    /**
     * Sizes are fixed dp values converted for the host activity. In landscape the root becomes
     * 345x320 dp with a 313x146 dp preview; in portrait it becomes 288x514 dp with a 256x342 dp
     * preview. Any other orientation value keeps the current sizes but still re-applies them and
     * the rounded background. Returns early when the root has no layout params yet.
     */
    private void adjustLayoutSize() {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) binding.getRoot().getLayoutParams();
        RelativeLayout.LayoutParams previewLayoutParams = (RelativeLayout.LayoutParams) binding.layoutPreview.getLayoutParams();
        if (params == null) {
            return;
        }
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.width = DpUtils.dpToPx(meetingActivity, 345.0F);
            params.height = DpUtils.dpToPx(meetingActivity, 320.0F);
            previewLayoutParams.width = DpUtils.dpToPx(meetingActivity, 313.0F);
            previewLayoutParams.height = DpUtils.dpToPx(meetingActivity, 146.0F);
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            params.width = DpUtils.dpToPx(meetingActivity, 288.0F);
            params.height = DpUtils.dpToPx(meetingActivity, 514.0F);
            previewLayoutParams.width = DpUtils.dpToPx(meetingActivity, 256.0F);
            previewLayoutParams.height = DpUtils.dpToPx(meetingActivity, 342.0F);
        }
        binding.layoutPreview.setLayoutParams(previewLayoutParams);
        binding.getRoot().setLayoutParams(params);
        binding.getRoot().setBackgroundResource(R.drawable.dialog_bg_full_corners_style);
    }

    private void centerDialogWindow() {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Wrap-content lets the window take the fixed size that adjustLayoutSize set on the
            // root, which both callers run first.
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.CENTER;
            window.setAttributes(params);
        }
    }

    private void setupViews() {
        bundle = new Bundle();
        // Flags the preview as showing in the activity-scoped view model; onDismiss resets it.
        viewModel.setPreviewShown(true);
        localVideoManager.enableOrientationSync(true);
        localVideoManager.showPreview(binding.layoutPreview, false, true);

        binding.imageClose.setOnClickListener(v -> onCloseClicked(v));
        binding.btOpen.setOnClickListener(v -> onConfirmClicked(v));

        // The checkbox starts from a preference keyed by the current user id, and each change is
        // written back immediately under that same id.
        boolean isEnabled = CallPreferences.getInstance().isVideoPreviewJoin(UrlManager.getUserId());
        binding.checkPreview.setChecked(isEnabled);
        binding.checkPreview.setOnCheckedChangeListener((buttonView, isChecked) -> onVideoCheckChanged(buttonView, isChecked));

    }

    private void onCloseClicked(View view) {
        // Turns local video off on the engine before dismissing, so closing leaves the camera
        // disabled.
        XYRTCEngineProvider.getEngine().setLocalVideoEnabled(false);
        dismiss();
    }

    private void onCameraPermissionResult(boolean granted) {
        if (granted) {
            // If permission is denied, no action is sent.
            callBridge.onCallAction(231, bundle);
        }
    }

    private void onConfirmClicked(View view) {
        // The bundle carries key_video_state as false. On API 23 and later the action waits for
        // the camera permission result, while older versions grant permissions at install and
        // dispatch at once. Either way the dialog dismisses immediately without waiting for that
        // result.
        bundle.putBoolean("key_video_state", false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtils.requestCamera(meetingActivity, this::onCameraPermissionResult);
        } else {
            callBridge.onCallAction(231, bundle);
        }
        dismiss();
    }

    private static void onVideoCheckChanged(CompoundButton buttonView, boolean isChecked) {
        CallPreferences.getInstance().setVideoPreviewJoin(isChecked, UrlManager.getUserId());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The activity fields are set only when the host is JalrovikMeetingActivity. onCreate relies
        // on this because it runs after onAttach.
        FragmentActivity topActivity = getActivity();
        if (topActivity instanceof JalrovikMeetingActivity) {
            this.meetingActivity = (JalrovikMeetingActivity)topActivity;
            this.callBridge = meetingActivity.getActivityCallback();
        }
        // The manager is created whatever the host type is, and the cast requires the host to be
        // an AppCompatActivity.
        localVideoManager = new LocalVideoManager((AppCompatActivity)topActivity);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        adjustLayoutSize();
        centerDialogWindow();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewModel = new ViewModelProvider(meetingActivity).get(CallViewModel.class);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Builds a titleless dialog in the preview style that ignores touches outside its window.
        Dialog dialog = new Dialog(getActivity(), R.style.FaceSettingDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_video_preview);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_video_preview, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // cancelScheduledRefresh is also called from onDismiss and onDetach, so pending refreshes
        // stop at whichever teardown comes first.
        localVideoManager.cancelScheduledRefresh();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        localVideoManager.cancelScheduledRefresh();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        localVideoManager.cancelScheduledRefresh();
        viewModel.setPreviewShown(false);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Sizing is done here because the dialog window exists by onStart, and it is repeated on
        // configuration changes.
        adjustLayoutSize();
        centerDialogWindow();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
    }
}
