/*
 * Shows an invite sheet at the bottom of the screen with an invite row and a cancel button.
 * onCreateDialog styles the window: full width, bottom gravity, a 0.35 dim behind it and an
 * optional animation. onCreateView then supplies the content, which DialogFragment places in that
 * dialog. The invite row reports an analytics event and calls the registered listener, while
 * cancel reports its own event and dismisses.
 */
package com.valvirex.android.utils;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import app.analytics.AnalyticsHelper;

import com.valvirex.android.R;

public class InvitedDialogFragment extends DialogFragment {
    private LinearLayout invitationByWeixin;

    private OnInviteJoinEnterpriseListener mInviteJoinEnterpriseListener;
    private TextView tvCancel;
    // 是否显示弹出动画
    private boolean mIsShowAnimation = true;

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.DatePickerBottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // This layout is replaced by the view returned from onCreateView.
        dialog.setContentView(R.layout.dialog_date_time);
        //设置点击外部区域，当前dialog不消失
        dialog.setCanceledOnTouchOutside(false);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // The flag is read only here, so showAnimation must be called before the dialog is
            // created.
            if (mIsShowAnimation) {
                dialogWindow.getAttributes().windowAnimations = R.style.DatePickerDialogAnim;
            }
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            //设置显示位置
            lp.gravity = Gravity.BOTTOM;
            //设置对话框的宽为全屏
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            //设置背景变暗程度
            lp.dimAmount = 0.35f;
            dialogWindow.setAttributes(lp);
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_invited_weixin, container);
        invitationByWeixin = view.findViewById(R.id.invitation_by_weixin);
        tvCancel = view.findViewById(R.id.tv_cancel);
        invitationByWeixin.setOnClickListener(view1 -> {
            AnalyticsHelper.onEvent(getContext(), "contact_page_invitate_by_wx");
            // Without a listener the click is only logged and the sheet stays open.
            if (mInviteJoinEnterpriseListener != null) {
                mInviteJoinEnterpriseListener.onInvaJoinEnterprise();
                dismiss();
            }
        });
        // Cancel always dismisses, whether or not a listener is set.
        tvCancel.setOnClickListener(view2 -> {
            AnalyticsHelper.onEvent(getContext(), "contact_page_invitate_share_cancel");
            dismiss();
        });
        return view;
    }

    /**
     * Must be set before the user taps invite; a null listener leaves the invite row with no
     * effect beyond analytics.
     */
    public void setOnInviteJoinEnterpriseListener(OnInviteJoinEnterpriseListener inviteJoinEnterpriseListener) {
        mInviteJoinEnterpriseListener = inviteJoinEnterpriseListener;
    }

    public interface OnInviteJoinEnterpriseListener {
        void onInvaJoinEnterprise();

    }

    public void showAnimation(boolean isShowAnimation) {
        this.mIsShowAnimation = isShowAnimation;
    }
}
