/*
 * Shows the close-meeting prompt. The end-meeting button and the landscape height depend on the
 * isOWn flag. The flag can arrive through updateMeetingState before creation; onCreateDialog then
 * reads it for the height and onViewCreated for the button. After creation, the same method
 * resizes the stored window and toggles the button directly. Layout follows orientation: full
 * width at the bottom in portrait, a centered fixed box in landscape. Button taps go only to the
 * OnCloseMeetingListener and do not dismiss the dialog.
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

public class CloseMeetingDialogFragment extends DialogFragment {

    private boolean mIsShowAnimation = true;
    /**
     * screenOrientation, lp and window are kept from onCreateDialog so that updateMeetingState can
     * resize the live window later. window stays null until the dialog is created.
     */
    private int screenOrientation;
    private WindowManager.LayoutParams lp;
    private Window window;

    private TextView tvLeave;
    private TextView tvOver;
    private TextView tvCancel;

    private OnCloseMeetingListener mListener;
    /**
     * Defaults to false, which hides the end button and uses the shorter landscape height until
     * updateMeetingState sets it.
     */
    private boolean isOWn;

    /**
     * Called only for a back press or an outside touch. The cancel button goes to the listener and
     * never reaches this method.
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
            if (mIsShowAnimation) {
                window.getAttributes().windowAnimations = R.style.shareCenterDialog;
            }
            lp = window.getAttributes();

            if (screenOrientation == Configuration.ORIENTATION_PORTRAIT) {
                lp.gravity = Gravity.BOTTOM; //居底部显示
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;//屏幕宽度
            } else {
                lp.gravity = Gravity.CENTER;
                lp.width = DensityUtils.dip2px(getContext(), 375f);
                // The owner's layout shows the end button and gets 218 dp of height, against 165
                // dp for others. The width stays 375 dp either way.
                lp.height = DensityUtils.dip2px(getContext(), isOWn ? 218f : 165f);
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

        View rootView;
        // Inflated with the same orientation rule as onCreateDialog. This view becomes the
        // dialog's content.
        if (getResources().getConfiguration().orientation == Configuration
                .ORIENTATION_PORTRAIT) {
            //竖屏
            rootView = inflater.inflate(R.layout.dialog_close_meeting, container);
        } else {
            //横屏
            rootView = inflater.inflate(R.layout.dialog_close_full_screen_meeting, container);
        }
        tvLeave = rootView.findViewById(R.id.tv_leave_meeting);
        tvOver = rootView.findViewById(R.id.tv_over_meeting);
        tvCancel = rootView.findViewById(R.id.tv_cancel);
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

        tvCancel.setOnClickListener( v ->{
            if(mListener != null){
                mListener.cancelDialog();
            }
        });
        // Applied here so that a flag set before the view existed is shown. updateMeetingState
        // handles later changes.
        tvOver.setVisibility(isOWn ? View.VISIBLE : View.GONE);

    }

    public void setOnCloseMeetingListener(OnCloseMeetingListener listener) {
        this.mListener = listener;
    }

    /**
     * May be called before or after the dialog exists. Before, only the flag is stored; it sets
     * the landscape height and the end button's visibility at creation.
     */
    public void updateMeetingState(boolean isOWn) {
        this.isOWn = isOWn;
        // lp is the window's own attribute object taken at creation, so changing its height and
        // passing it back to setAttributes applies the change. In portrait, the attributes are
        // only reapplied unchanged, because the height is not set there.
        if (window != null) {
            if (screenOrientation != Configuration.ORIENTATION_PORTRAIT) {
                lp.height = DensityUtils.dip2px(getContext(), isOWn ? 218f : 165f);
            }
            window.setAttributes(lp);
        }

        // Null before onCreateView. In that case the stored flag sets the visibility in
        // onViewCreated instead.
        if (tvOver != null) {
            tvOver.setVisibility(isOWn ? View.VISIBLE : View.GONE);
        }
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
