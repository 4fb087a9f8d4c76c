/*
 * Shows the leave prompt for a group meeting. In portrait it is a full-width panel at the bottom;
 * in landscape it is a fixed-size centered box. onCreateDialog builds and sizes the window,
 * onCreateView inflates the matching layout and sets the group texts, and onViewCreated routes the
 * three buttons to an OnCloseMeetingListener. The buttons do not dismiss the dialog themselves.
 * showAnimation has effect only when called before the dialog is created.
 */
package com.valvirex.android.view.dialog;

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
import com.valvirex.android.preferences.UserConfigPreferences;
import com.jalrovik.common.utils.DensityUtils;

/**
 * 群会议，离开会议弹窗
 */
public class CloseGroupMeetingDialogFragment extends DialogFragment {

    private boolean mIsShowAnimation = true;
    private int screenOrientation;
    private WindowManager.LayoutParams lp;
    private Window window;

    private TextView tvTitle;
    private TextView tvLeave;
    private TextView tvOver;
    private TextView tvCancel;

    private OnCloseMeetingListener mListener;

    /**
     * Runs when the dialog is cancelled by a back press or an outside touch, and records this in
     * UserConfigPreferences. Tapping the cancel button only calls the listener and does not pass
     * through here.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        UserConfigPreferences.getInstance().setCancelDialog(true);
    }

    @Override
    public @NonNull
    Dialog onCreateDialog(Bundle instance) {
        Dialog dialog = new Dialog(getActivity(), R.style.shareCenterDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//去标题

        // Orientation is read once at creation and picks both the content layout and the window
        // geometry below.
        screenOrientation = getResources().getConfiguration().orientation;
        if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            dialog.setContentView(R.layout.dialog_close_meeting);
        } else {
            //横屏
            dialog.setContentView(R.layout.dialog_close_full_screen_meeting);
        }
        dialog.setCanceledOnTouchOutside(true);
        window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);

        if (window != null) {
            // The flag is read only here, so calling showAnimation after creation changes nothing.
            if (mIsShowAnimation) {
                window.getAttributes().windowAnimations = R.style.shareCenterDialog;
            }
            lp = window.getAttributes();

            if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                lp.gravity = Gravity.BOTTOM; //居底部显示
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;//屏幕宽度
            } else {
                lp.gravity = Gravity.CENTER;
                // Landscape uses a fixed 375 by 197 dp box, converted to pixels for the current
                // screen by DensityUtils.
                lp.width = DensityUtils.dip2px(getContext(), 375f);
                lp.height = DensityUtils.dip2px(getContext(), 197f);
            }
            lp.dimAmount = 0.35f;//设置背景遮罩透明度（0.0-1.0）
            window.setAttributes(lp);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//背景变暗
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

        // The returned view becomes the dialog's content in place of the layout set in
        // onCreateDialog. It uses the same orientation rule, so both choices agree.
        View rootView;
        if (getResources().getConfiguration().orientation == Configuration
                .ORIENTATION_PORTRAIT) {
            //竖屏
            rootView = inflater.inflate(R.layout.dialog_close_meeting, container);
        } else {
            //横屏
            rootView = inflater.inflate(R.layout.dialog_close_full_screen_meeting, container);
        }

        tvTitle = rootView.findViewById(R.id.tv_leave_meeting_title);
        tvLeave = rootView.findViewById(R.id.tv_leave_meeting);
        tvOver = rootView.findViewById(R.id.tv_over_meeting);
        tvCancel = rootView.findViewById(R.id.tv_cancel);

        // The shared close-meeting layout is relabelled with the group-meeting strings for the
        // title, leave and end buttons.
        tvTitle.setText(R.string.string_group_bcak_meeting_title);
        tvLeave.setText(R.string.string_group_back_meeting);
        tvOver.setText(R.string.string_group_leave_meeting);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Each button does nothing without a listener. None of them dismisses the dialog, so the
        // listener must do that if needed.
        tvLeave.setOnClickListener(v ->{
            if(mListener != null){
                mListener.leaveMeeting();
            }
        });

        tvOver.setOnClickListener( v ->{
                if(mListener != null){
                    mListener.overMeeting();
                }
        });

        tvCancel.setOnClickListener( v ->{
            if(mListener != null){
                mListener.cancelDialog();
            }
        });

    }

    public void setOnCloseMeetingListener(OnCloseMeetingListener listener) {
        this.mListener = listener;
    }


    public void showAnimation(boolean show) {
        mIsShowAnimation = show;
    }

    public interface OnCloseMeetingListener {
        void leaveMeeting();

        void overMeeting();

        void cancelDialog();
    }
}
