/*
 * Shows a live local camera preview inside a sized card and offers camera, close, auto-join and
 * enable-preview controls for a meeting. onAttach stores the host activity and its call callback,
 * onCreate reads the activity-scoped CallViewModel, and onViewCreated wires the views and starts
 * watching screen on/off events. onStart and configuration changes size the card for the current
 * orientation. onResume and un-hiding create a fresh LocalVideoManager in layoutPreview, and
 * onStop and hiding release it, so at most one manager owns the container at a time. While the
 * view exists, screen-off pauses the shared CameraPreviewManager and user-present resumes it.
 */
package com.dalralia.call.fragment;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.utils.DpUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.jetbrains.annotations.NotNull;

import com.valvirex.android.R;
import com.valvirex.android.activity.call.CallActionListener;
import com.valvirex.android.databinding.DialogVideoPreviewBinding;
import com.valvirex.android.preferences.CallPreferences;
import com.valvirex.android.utils.PermissionUtils;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.manager.CameraPreviewManager;
import com.dalralia.call.manager.LocalVideoManager;
import com.dalralia.call.viewmodel.CallViewModel;
import com.jalrovik.common.utils.ScreenStateObserver;
import com.jalrovik.net.manager.UrlManager;

import java.util.logging.Logger;

public class VideoPreviewDialog extends Fragment {

    private static final String TAG = "VideoPreviewDialog";
    private final Logger logger = Logger.getLogger(TAG);
    private JalrovikMeetingActivity activity;
    private DialogVideoPreviewBinding binding;
    private LocalVideoManager localVideoManager;
    private CallViewModel viewModel;
    private Bundle args;
    private ScreenStateObserver screenObserver;
    /**
     * Host callback that receives the camera action, together with the shared args bundle.
     */
    private CallActionListener callController;

    /**
     * Sizes the root card and the preview area in dp for the current orientation. The root cast
     * requires the parent to hand out FrameLayout params.
     */
    private void updateLayoutParams() {
        FrameLayout.LayoutParams rootLayoutParams = (FrameLayout.LayoutParams) binding.getRoot().getLayoutParams();
        ConstraintLayout.LayoutParams previewLayoutParams = (ConstraintLayout.LayoutParams) binding.layoutPreview.getLayoutParams();

        // Before the root has been given layout params there is nothing to resize, so the method
        // stops without touching the preview either.
        if (rootLayoutParams == null) {
            return;
        }
        // An orientation that is neither landscape nor portrait keeps the old sizes, but the
        // params and background are still reapplied.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rootLayoutParams.width = DpUtils.dpToPx(activity, 345.0F);
            rootLayoutParams.height = DpUtils.dpToPx(activity, 320.0F);
            previewLayoutParams.width = DpUtils.dpToPx(activity, 313.0F);
            previewLayoutParams.height = DpUtils.dpToPx(activity, 146.0F);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            rootLayoutParams.width = DpUtils.dpToPx(activity, 288.0F);
            rootLayoutParams.height = DpUtils.dpToPx(activity, 514.0F);
            previewLayoutParams.width = DpUtils.dpToPx(activity, 256.0F);
            previewLayoutParams.height = DpUtils.dpToPx(activity, 342.0F);
        }
        binding.layoutPreview.setLayoutParams(previewLayoutParams);
        binding.getRoot().setLayoutParams(rootLayoutParams);
        binding.getRoot().setBackgroundResource(R.drawable.dialog_bg_full_corners_style);
    }

    /**
     * Repeated calls from onStop and onHiddenChanged do nothing after the first, because
     * localVideoManager is cleared. The views leave the container before the manager is released.
     */
    private void releasePreview() {
        if (localVideoManager == null) {
            return;
        }
        binding.layoutPreview.removeAllViews();
        localVideoManager.release();
        localVideoManager = null;
    }

    private void initViews() {
        // One bundle serves every camera click, so the flag put in it by onCameraClick persists
        // between clicks.
        args = new Bundle();
        screenObserver = new ScreenStateObserver(getContext());
        observeScreen(true);
        viewModel.setPreviewShown(true);
        binding.imageClose.setOnClickListener(this::onMuteClick);

        binding.btOpen.setOnClickListener(this::onCameraClick);

        // The box is checked from the per-user preference before its listener is attached, so this
        // initial state is not written straight back.
        boolean autoJoin = CallPreferences.getInstance().isVideoPreviewJoin(UrlManager.getUserId());
        binding.checkPreview.setChecked(autoJoin);
        binding.checkPreview.setOnCheckedChangeListener(
                VideoPreviewDialog::onAutoJoinToggled);

        binding.ivEffectsConfig.setOnClickListener(this::onJoinClick);
    }

    private void onMuteClick(View v) {
        CameraPreviewManager.getInstance().setPreviewEnabled(false);
        viewModel.setPreviewing(false);
    }

    private void onCameraPermissionResult(boolean granted) {
        if (granted) {
            callController.onCallAction(231, args);
        }
    }

    private void onCameraClick(View v) {
        // The flag goes in before either branch so the callback receives it whether it runs now or
        // after the permission prompt.
        args.putBoolean("key_video_state", false);
        // From API 23 the camera permission is asked at runtime and the action runs only from the
        // grant callback; on older versions it runs at once.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PermissionUtils.requestCamera(activity,
                    this::onCameraPermissionResult);
        } else {
            callController.onCallAction(231, args);
        }
        // Runs right away, without waiting for the permission answer.
        viewModel.setPreviewing(false);
    }

    private static void onAutoJoinToggled(CompoundButton button, boolean checked) {
        CallPreferences.getInstance()
                .setVideoPreviewJoin(checked, UrlManager.getUserId());
    }

    private void onJoinClick(View v) {
        viewModel.setPreviewEnabled(true);
    }

    /**
     * true registers the screen listener; false unregisters it and drops the observer so later
     * calls do nothing.
     */
    private void observeScreen(boolean isObserveScreen) {
        if (isObserveScreen) {
            screenObserver.register(
                    new ScreenStateObserver.ScreenStateListener() {

                        @Override
                        public void onScreenOn() {

                        }

                        @Override
                        public void onScreenOff() {
                            if (CameraPreviewManager.getInstance() != null) {
                                CameraPreviewManager.getInstance().setPreviewEnabled(false);
                            }
                        }

                        @Override
                        public void onUserPresent() {
                            if (CameraPreviewManager.getInstance() != null) {
                                CameraPreviewManager.getInstance().setPreviewEnabled(true);
                            }
                        }
                    });

        } else {
            if (screenObserver != null && screenObserver.isRegistered()) {
                screenObserver.unregister();
                screenObserver = null;
            }
        }
    }

    /**
     * Does nothing until attached to an JalrovikMeetingActivity. Each call creates a new
     * LocalVideoManager.
     */
    private void showPreview() {
        if (activity == null) {
            return;
        }
        releasePreview();
        localVideoManager = new LocalVideoManager(activity);
        localVideoManager.showPreview(binding.layoutPreview, false, true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        FragmentActivity context = getActivity();
        // activity and callController stay null unless the host is an JalrovikMeetingActivity.
        if (context instanceof JalrovikMeetingActivity) {
            this.activity = (JalrovikMeetingActivity) context;
            callController = this.activity.getActivityCallback();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateLayoutParams();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on onAttach having already stored the activity.
        viewModel = new ViewModelProvider(activity).get(CallViewModel.class);
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater,
            @Nullable ViewGroup container,
            Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(
                inflater, R.layout.dialog_video_preview, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The screen listener lives as long as the view, since it is registered from
        // onViewCreated.
        observeScreen(false);
    }

    @Override
    public void onHiddenChanged(boolean isHidden) {
        super.onHiddenChanged(isHidden);
        if (isHidden) {
            releasePreview();
        } else {
            showPreview();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment still resumes, so the preview is started only when it is visible;
        // onHiddenChanged covers the later switch.
        if (!isHidden()) {
            showPreview();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs once the view is attached, when the root has layout params to resize.
        updateLayoutParams();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Frees the camera whenever the fragment leaves the foreground; onResume recreates it.
        releasePreview();
    }

    // Does not call super, so no state is saved.
    @Override
    public void onSaveInstanceState(@NotNull @NonNull Bundle outState) {

    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Wiring waits until the binding exists and the view model was fetched in onCreate.
        initViews();
    }
}
