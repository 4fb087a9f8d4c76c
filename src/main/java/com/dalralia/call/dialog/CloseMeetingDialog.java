/*
 * Three-button confirmation dialog built as a DialogFragment; each button dismisses the dialog and
 * then calls one method of CloseMeetingListener. onCreateDialog creates the Dialog, picks a
 * portrait or landscape layout, sizes the window and caches the dialog, its window and the
 * window's layout params. onCreateView inflates the same layout again, and that view becomes the
 * shown content, so its title and buttons are the ones wired in onViewCreated. When a
 * configuration change reaches the fragment, applyOrientation swaps in the layout for the new
 * orientation and redoes the texts, clicks and window placement through the cached params. The
 * animation flag is read only in onCreateDialog, while the listener is read at each click and may
 * stay null.
 */
package com.dalralia.call.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvirex.android.R;
import com.jalrovik.common.utils.DensityUtils;

public class CloseMeetingDialog extends DialogFragment {

    private TextView titleView;
    private TextView leaveButton;
    private TextView overButton;
    private TextView cancelButton;
    /**
     * Set in onCreateDialog and reused by applyOrientation, which changes layoutParams and pushes
     * it back with setAttributes.
     */
    private Dialog dialog;
    private Window window;
    private WindowManager.LayoutParams layoutParams;
    private CloseMeetingListener listener;
    private boolean animationEnabled = true;

    /**
     * Needs the three button fields to point at the current views; it runs again after every
     * content swap because newly inflated views carry no listeners.
     */
    private void bindClicks() {
        leaveButton.setOnClickListener(this::onLeaveClick);
        overButton.setOnClickListener(this::onOverClick);
        cancelButton.setOnClickListener(this::onCancelClick);
    }

    /**
     * Dismisses first and then notifies, so the callback runs while the fragment is already being
     * removed; the state-loss variant avoids the exception a plain dismiss throws once the host
     * has saved its state. The leave button maps to backMeeting.
     */
    private void onLeaveClick(View v) {
        dismissAllowingStateLoss();
        if (listener != null) {
            listener.backMeeting();
        }
    }

    /**
     * The over button maps to leaveMeeting.
     */
    private void onOverClick(View v) {
        dismissAllowingStateLoss();
        if (listener != null) {
            listener.leaveMeeting();
        }
    }

    private void onCancelClick(View v) {
        dismissAllowingStateLoss();
        if (listener != null) {
            listener.cancelDialog();
        }
    }

    private void applyOrientation(Configuration config) {
        if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
            dialog.setContentView(R.layout.dialog_close_meeting);
        } else {
            dialog.setContentView(R.layout.dialog_close_full_screen_meeting);
        }

        // Looked up through the dialog window because setContentView has just replaced the whole
        // view tree.
        leaveButton = dialog.getWindow().findViewById(R.id.tv_leave_meeting);
        overButton = dialog.getWindow().findViewById(R.id.tv_over_meeting);
        cancelButton = dialog.getWindow().findViewById(R.id.tv_cancel);
        setTexts();
        bindClicks();
        if (window != null) {
            if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
                layoutParams.gravity = Gravity.BOTTOM;
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            } else {
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.width = DensityUtils.dip2px(getContext(), 375.0F);
            }

            // Height wraps the content in both orientations; only gravity and width differ.
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
        }
    }


    private void setTexts() {
        titleView.setText(R.string.string_group_bcak_meeting_title);
        leaveButton.setText(R.string.string_group_back_meeting);
        overButton.setText(R.string.string_group_leave_meeting);
    }

    /**
     * A back press or an outside tap ends here and calls no listener method; cancelDialog is sent
     * only by the cancel button.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

    /**
     * Reaches the fragment only when the host activity handles the change itself instead of being
     * recreated.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        applyOrientation(newConfig);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = new Dialog(getActivity(), com.jalrovik.net.R.style.shareCenterDialog);
        //去掉dialog的边框
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Orientation is read once at creation; later changes go through applyOrientation.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            dialog.setContentView(R.layout.dialog_close_meeting);
        } else {
            dialog.setContentView(R.layout.dialog_close_full_screen_meeting);
        }
        dialog.setCanceledOnTouchOutside(true);//外部点击取消
        //设置window属性
        window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        if (window != null) {
            if (animationEnabled) {
                // The dialog's theme style also serves as the window animation, applied only while
                // animationEnabled is still true at this point.
                window.getAttributes().windowAnimations = com.jalrovik.net.R.style.shareCenterDialog;
            }
            // getAttributes returns the window's own params object, kept here so that later
            // changes can be written back with setAttributes.
            layoutParams = window.getAttributes();
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                layoutParams.gravity = Gravity.BOTTOM;
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            } else {
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.width = DensityUtils.dip2px(getContext(), 375.0F);
            }

            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Together with FLAG_DIM_BEHIND added below, this darkens whatever is behind the
            // dialog by 35 percent.
            layoutParams.dimAmount = 0.35f;
            window.setAttributes(layoutParams);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Must pick the same layout as onCreateDialog, because this view replaces the content set
        // there and supplies the views the clicks are bound to.
        int orientation = getResources().getConfiguration().orientation;
        View rootView = null;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            rootView = inflater.inflate(R.layout.dialog_close_meeting, container);
        } else {
            rootView = inflater.inflate(R.layout.dialog_close_full_screen_meeting, container);
        }
        // titleView is assigned only here, so setTexts depends on onCreateView having run.
        titleView = rootView.findViewById(R.id.tv_leave_meeting_title);
        leaveButton = rootView.findViewById(R.id.tv_leave_meeting);
        overButton = rootView.findViewById(R.id.tv_over_meeting);
        cancelButton = rootView.findViewById(R.id.tv_cancel);
        setTexts();
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindClicks();
    }

    /**
     * Read at click time, so it can be set or replaced after show; with a null listener each
     * button only dismisses.
     */
    public void setListener(CloseMeetingListener listener) {
        this.listener = listener;
    }

    /**
     * 动画配置，需要在show dialog之前调用
     */
    public void showAnimation(boolean showAnimation) {
        this.animationEnabled = showAnimation;
    }

    /**
     * 会议dialog事件监听
     */
    public interface CloseMeetingListener {
        /**
         * 保持会议
         */
        void backMeeting();

        /**
         * 挂断会议
         */
        void leaveMeeting();

        /**
         * 取消事件
         */
        void cancelDialog();
    }
}
