/*
 * Shows a settings dialog for face display options during a meeting and keeps the choices in a
 * DisplayViewModel scoped to the host activity. The local nameplate switch is saved per user
 * through CallPreferences. The remote-face switch and the face type radio group write to the view
 * model and report to an optional FaceSettingListener. A reset runs through the view model:
 * applyDefaults raises a resetting flag, the observer registered in onViewCreated runs
 * resetToDefault, and that method lowers the flag again. On start and on each configuration
 * change, the content and the window are resized for the current orientation.
 */
package com.dalralia.call.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import android.utils.DpUtils;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import androidx.annotation.Nullable;

import com.valvirex.android.R;
import com.valvirex.android.activity.call.CallActionListener;
import com.valvirex.android.databinding.DialogFaceSettingBinding;
import com.valvirex.android.preferences.CallPreferences;
import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.viewmodel.DisplayViewModel;
import com.jalrovik.net.manager.UrlManager;

/**
 * 功能介绍：自描述设置弹窗
 **/
public class FaceSettingDialog extends DialogFragment {

    private static final String TAG = "FaceAiSettingDialog";

    /**
     * Obtained in onCreate from the host activity's provider, so the activity and this dialog
     * share one instance and its values outlive the dialog.
     */
    private DisplayViewModel viewModel;

    /**
     * Created in onCreateView; every method that touches views assumes it is already set.
     */
    private DialogFaceSettingBinding binding;
    private FaceSettingListener listener;

    private JalrovikMeetingActivity activity;
    private CallActionListener callSession;


    /**
     * The host must be an JalrovikMeetingActivity, or the cast throws ClassCastException.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the view model lookup in onCreate and the dp conversions below.
        this.activity = (JalrovikMeetingActivity) context;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // A rotation changes both the content width and the window gravity, so both are
        // recomputed, just as in onStart.
        updateDialogSize();
        updateWindowLayout();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after onAttach, which must already have set activity.
        viewModel = new ViewModelProvider(activity).get(DisplayViewModel.class);
        callSession = activity.getActivityCallback();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.FaceSettingDialogStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_face_setting);
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    /**
     * 更新对话框的大小
     */
    private void updateDialogSize() {
        // Layout params are null until the root has a parent, and then nothing is resized; the
        // cast assumes that parent is a FrameLayout.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) binding.getRoot().getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Landscape uses a fixed 375 dp width with a background rounded on all corners;
            // portrait fills the width.
            layoutParams.width = DpUtils.dpToPx(activity, 375f);
            binding.getRoot().setBackgroundResource(R.drawable.dialog_bg_full_corners_style);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //对话框宽度充满
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            binding.getRoot().setBackgroundResource(R.drawable.dialog_bg_style);
        }
        binding.getRoot().setLayoutParams(layoutParams);
        updateFaceTipLayout();
    }

    /**
     * 更新人脸追踪提示的布局
     */
    private void updateFaceTipLayout() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) binding.viewBottom.getLayoutParams();
        if (layoutParams == null) {
            return;
        }
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // In landscape the tip area and spacer show, 17 dp high, only while the remote-face option
        // is on; in portrait both always show, 32 dp high.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (viewModel.isRemoteShowChecked()) {
                layoutParams.height = DpUtils.dpToPx(activity, 17f);
                binding.viewBottom.setLayoutParams(layoutParams);
                binding.viewBottom.setVisibility(View.VISIBLE);
                binding.viewSpace.setVisibility(View.VISIBLE);
            } else {
                binding.viewBottom.setVisibility(View.GONE);
                binding.viewSpace.setVisibility(View.GONE);
            }
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            layoutParams.height = DpUtils.dpToPx(activity, 32f);
            binding.viewBottom.setLayoutParams(layoutParams);
            binding.viewBottom.setVisibility(View.VISIBLE);
            binding.viewSpace.setVisibility(View.VISIBLE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // This root, not the layout set in onCreateDialog, is what DialogFragment puts into the
        // dialog as its content.
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_face_setting, container, false);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onStart() {
        super.onStart();
        // By onStart the root's layout params and the dialog window both exist, so resizing
        // happens here.
        updateDialogSize();
        updateWindowLayout();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initSwitchListeners();
        observeState();
    }

    /**
     * 恢复设置默认状态
     */
    public void applyDefaults() {
        // Raising the resetting flag makes the observing dialog run resetToDefault, which lowers the
        // flag again.
        viewModel.setResetting(true);
        // These set the view model directly, so the defaults hold even when no view observes the
        // flag; when one does, resetToDefault's widget changes write the same values through their
        // listeners.
        viewModel.setRemoteShowChecked(false);
        viewModel.setFaceType(0);
    }

    private void resetToDefault() {
        // Unchecking the switch and checking the nameplate button go through their change
        // listeners, so the view model and FaceSettingListener update as on a user tap. The flag
        // is lowered last so that a later observer, such as one on a recreated view, does not
        // receive true and reset again.
        if (binding.getRoot() != null) {
            binding.switchShowRemote.setChecked(false);
            binding.layoutRemoteFace.setVisibility(View.GONE);
            binding.rbNameplate.setChecked(true);
            binding.imageFaceType.setBackgroundResource(R.drawable.face_setting_demo_name);
            viewModel.setResetting(false);

        }
    }

    public void setListener(FaceSettingListener listener) {
        this.listener = listener;
    }

    /**
     * 更新窗口布局以匹配屏幕方向
     */
    private void updateWindowLayout() {
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.height = WindowManager.LayoutParams.WRAP_CONTENT;
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // Landscape gives a wrap-content window centred on screen; portrait gives a
                // full-width window pinned to the bottom.
                attributes.width = WindowManager.LayoutParams.WRAP_CONTENT;
                attributes.gravity = Gravity.CENTER;
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
                attributes.gravity = Gravity.BOTTOM;
            }
            window.setAttributes(attributes);
        }
    }

    private void initSwitchListeners() {
        // The saved state is applied before the listener is attached, so restoring it neither
        // saves it again nor notifies the listener.
        binding.switchBroadcastLocal.setChecked(CallPreferences.getInstance().isLocalNameplateEnabled(UrlManager.getUserId()));
        binding.switchBroadcastLocal.setOnCheckedChangeListener(this::onNameplateSwitchChanged);
        binding.switchShowRemote.setOnCheckedChangeListener(this::onRemoteFaceSwitchChanged);
        binding.faceTypeGroup.setOnCheckedChangeListener(this::onDemoTypeChanged);
    }

    private void observeState() {
        // Bound to the view lifecycle: observing stops when the view is destroyed, and a new view
        // receives the latest flag value when it starts observing.
        viewModel.getResettingLiveData().observe(getViewLifecycleOwner(), this::onFaceStateChanged);
    }

    private void onNameplateSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // Stored under the current user id, so each user keeps their own setting; the view model
        // copy lets other screens react at once.
        CallPreferences.getInstance().setLocalNameplateEnabled(isChecked, UrlManager.getUserId());
        viewModel.setSelfViewChecked(isChecked);
        if (listener != null) {
            listener.onSettingChanged("localNameplate", isChecked);
        }
    }

    private void onRemoteFaceSwitchChanged(CompoundButton buttonView, boolean isChecked) {
        // The view model is updated first because updateFaceTipLayout reads isRemoteShowChecked to
        // size the landscape tip area.
        viewModel.setRemoteShowChecked(isChecked);
        binding.layoutRemoteFace.setVisibility(isChecked ? View.VISIBLE : View.GONE);
        updateFaceTipLayout();
        if (listener != null) {
            listener.onSettingChanged("remoteFace", isChecked);
        }
    }

    private void onDemoTypeChanged(RadioGroup group, int checkedId) {
        // Nameplate maps to face type 0 and scan to 1. Any other id, such as -1 when the group is
        // cleared, leaves the image and the type unchanged.
        if (checkedId == R.id.rb_nameplate) {
            binding.imageFaceType.setBackgroundResource(R.drawable.face_setting_demo_name);
            viewModel.setFaceType(0);
        }
        if (checkedId == R.id.rb_scan) {
            binding.imageFaceType.setBackgroundResource(R.drawable.face_setting_demo_scan);
            viewModel.setFaceType(1);
        }
    }

    private void onFaceStateChanged(Boolean resetting) {
        // Only true resets the widgets; false is the value resetToDefault itself posts.
        if (resetting) {
            resetToDefault();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Older overload of onAttach; it stores the host the same way, with the same cast.
        this.activity = (JalrovikMeetingActivity) activity;
    }

    public interface FaceSettingListener {

        /**
         * Called with "localNameplate" or "remoteFace" and the new switch state; face type changes
         * are not reported here.
         */
        void onSettingChanged(String key, boolean enable);
    }

}
