/*
 * Shows the prompt for leaving a waiting meeting. It reuses the close-meeting layouts with a
 * waiting title, relabels the leave button with the end-meeting string and hides the end button.
 * onCreateDialog fixes the window's position and size from the orientation at that moment,
 * onCreateView sets the texts, and onViewCreated routes the buttons to an OnCloseMeetingListener.
 * A button click never dismisses the dialog itself; back press and outside touch cancel it and
 * record that in UserConfigPreferences.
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
 * 退出等待中的会议弹窗
 */
public class CloseWaitingMeetingDialogFragment extends DialogFragment {
    /**
     * Read only in onCreateDialog, so showAnimation must be called before the dialog is created.
     */
    private boolean mIsShowAnimation = true;

    private TextView tvTitle;
    private TextView tvLeave;
    private TextView tvOver;
    private TextView tvCancel;

    private OnCloseMeetingListener mListener;

    /**
     * Set only on system cancellation, meaning a back press or an outside touch (enabled below).
     * The cancel button does not reach this method.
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

        // Orientation, window and layout parameters are locals here, because nothing in this class
        // resizes the dialog after creation.
        int screenOrientation = getResources().getConfiguration().orientation;
        if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            dialog.setContentView(R.layout.dialog_close_meeting);
        } else {
            //横屏
            dialog.setContentView(R.layout.dialog_close_full_screen_meeting);
        }
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);

        if (mIsShowAnimation) {
            window.getAttributes().windowAnimations = R.style.shareCenterDialog;
        }
        WindowManager.LayoutParams lp = window.getAttributes();

        if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            lp.gravity = Gravity.BOTTOM; //居底部显示
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;//屏幕宽度
        } else {
            lp.gravity = Gravity.CENTER;
            lp.width = DensityUtils.dip2px(getContext(), 375f);
            // Landscape uses a fixed 375 by 197 dp box, converted to pixels by DensityUtils.
            lp.height = DensityUtils.dip2px(getContext(), 197f);
        }
        lp.dimAmount = 0.35f;//设置背景遮罩透明度（0.0-1.0）
        window.setAttributes(lp);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//背景变暗

        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {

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

        // The leave button is labelled with the end-meeting string, but a tap still calls
        // leaveMeeting on the listener.
        tvTitle.setText(R.string.dialog_waiting_leave_meeting);
        tvLeave.setText(R.string.endMeeting);
        // The end button is hidden, leaving leave and cancel as the visible choices.
        tvOver.setVisibility(View.GONE);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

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

        // Calls cancelDialog only; dismissing the dialog is left to the listener.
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
