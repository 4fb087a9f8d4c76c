/*
 * Variant of the three-button dialog whose buttons only notify a CloseMeetingStateListener and
 * leave closing to the caller. It reuses the same layouts and view ids, shows the over button only
 * for an owner, and in landscape takes the window height from the owner flag. onCreateDialog
 * builds and sizes the window and stores the orientation; onCreateView inflates the shown view;
 * onViewCreated binds clicks and sets the over button's visibility; applyOrientation rebuilds the
 * content on configuration changes and then reapplies the owner state. updateMeetingState may be
 * called before show, when it only records the flag for creation to read.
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

public class CloseMeetingStateDialog extends DialogFragment {

    private TextView leaveText;
    private TextView overText;
    private TextView cancelText;
    private Dialog dialog;
    private Window window;
    private WindowManager.LayoutParams layoutParams;
    private CloseMeetingStateListener listener;
    private boolean animationEnabled = true;
    /**
     * Defaults to false, so the over button stays hidden and a landscape window uses the shorter
     * height until updateMeetingState(true) is called.
     */
    private boolean isOwner = false;
    /**
     * Stored once in onCreateDialog and read by updateMeetingState to decide whether to set a
     * height.
     */
    private int orientation;

    private void bindClicks() {
        leaveText.setOnClickListener(this::onLeaveClick);
        overText.setOnClickListener(this::onConfirmClick);
        cancelText.setOnClickListener(this::onCancelClick);
    }

    /**
     * None of the handlers dismisses, so the dialog stays open after a click unless the listener
     * closes it.
     */
    private void onLeaveClick(View v) {
        if (listener != null) {
            listener.leaveMeeting();
        }
    }

    /**
     * The over button maps to confirm.
     */
    private void onConfirmClick(View v) {
        if (listener != null) {
            listener.confirm();
        }
    }

    private void onCancelClick(View v) {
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

        // Looked up through the dialog window because setContentView has just replaced the view
        // tree; no texts are set, so the layout's own texts show.
        leaveText = dialog.getWindow().findViewById(R.id.tv_leave_meeting);
        overText = dialog.getWindow().findViewById(R.id.tv_over_meeting);
        cancelText = dialog.getWindow().findViewById(R.id.tv_cancel);

        bindClicks();
        if (window != null) {
            if (config.orientation == Configuration.ORIENTATION_PORTRAIT) {
                layoutParams.gravity = Gravity.BOTTOM;
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            } else {
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.width = DensityUtils.dip2px(getContext(), 375.0F);
                // In landscape an owner gets 218 and a non-owner 165, both passed through
                // DensityUtils.dip2px; the portrait branch sets no height.
                layoutParams.height = DensityUtils.dip2px(getContext(), isOwner ? 218.0F : 165.0F);
            }
            window.setAttributes(layoutParams);
        }
        // The freshly inflated over button starts in the layout's default state, so visibility and
        // height are applied again here.
        updateMeetingState(isOwner);
    }

    public void setListener(CloseMeetingStateListener listener) {
        this.listener = listener;
    }

    /**
     * A back press or an outside tap ends here and calls no listener method.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
    }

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
        orientation = getResources().getConfiguration().orientation;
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
                window.getAttributes().windowAnimations = com.jalrovik.net.R.style.shareCenterDialog;
            }
            layoutParams = window.getAttributes();
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                layoutParams.gravity = Gravity.BOTTOM;
                layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            } else {
                layoutParams.gravity = Gravity.CENTER;
                layoutParams.width = DensityUtils.dip2px(getContext(), 375.0F);
                // Uses the isOwner value set before show; in portrait the window keeps the height
                // it already has.
                layoutParams.height = DensityUtils.dip2px(getContext(), isOwner ? 218.0F : 165.0F);
            }

            layoutParams.dimAmount = 0.35f;
            window.setAttributes(layoutParams);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Must pick the same layout as onCreateDialog, because this view becomes the dialog
        // content and supplies the three text views.
        int orientation = getResources().getConfiguration().orientation;
        View rootView = null;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            rootView = inflater.inflate(R.layout.dialog_close_meeting, container);
        } else {
            rootView = inflater.inflate(R.layout.dialog_close_full_screen_meeting, container);
        }
        leaveText = rootView.findViewById(R.id.tv_leave_meeting);
        overText = rootView.findViewById(R.id.tv_over_meeting);
        cancelText = rootView.findViewById(R.id.tv_cancel);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindClicks();
        // Applies an owner flag that was set before the view existed.
        overText.setVisibility(isOwner ? View.VISIBLE : View.GONE);
    }

    /**
     * Read only in onCreateDialog, so it has an effect only before show.
     */
    public void showAnimation(boolean showAnimation) {
        this.animationEnabled = showAnimation;
    }

    /**
     * The flag is stored first so a later onCreateDialog or applyOrientation sees it; before show,
     * window and overText are null and only the flag changes.
     */
    public void updateMeetingState(boolean isOwner) {
        this.isOwner = isOwner;

        if (window != null) {
            if (orientation != Configuration.ORIENTATION_PORTRAIT) {
                // Height is set only in landscape, switching between 218 and 165 as in
                // onCreateDialog.
                layoutParams.height = DensityUtils.dip2px(getContext(), isOwner ? 218.0F : 165.0F);
            }
            window.setAttributes(layoutParams);
        }

        if (overText != null) {
            overText.setVisibility(isOwner? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 会议dialog事件监听
     */
    public interface CloseMeetingStateListener {
        void confirm();

        /**
         * 取消事件
         */
        void cancelDialog();

        void leaveMeeting();
    }
}
