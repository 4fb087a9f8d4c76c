/*
 * Shows a bottom sheet (portrait) or a centred panel (landscape) of share targets for a video and
 * forwards each tap to an OnShareListener. onCreateDialog picks the layout and window geometry
 * from the current orientation. onCreateView inflates the same layout and keeps the row views,
 * which DialogFragment then installs as the dialog content. onViewCreated attaches the click
 * handlers. setVideoInfo and showAnimation are only read during creation, so they must be called
 * before the dialog is shown; the listener is read at click time.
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
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrovik.common.utils.DensityUtils;
import com.valvirex.android.R;
import com.valvirex.android.bean.VideoPlayerInfo;
import com.jalrovik.player.PlayerUtils;

public class ShareDialogFragment extends DialogFragment {
    private VideoPlayerInfo mVideoPlayerInfo;
    /**
     * Read only in onCreateDialog, so calling showAnimation after the dialog exists has no effect.
     */
    private boolean mIsShowAnimation = true;
    private OnShareListener mListener;

    private Button btCancle;
    private LinearLayout linearWxCircle;
    private LinearLayout linearWx;
    private LinearLayout linearShareEnterprise;
    private RelativeLayout relaOperate;

    /**
     * Back press or a touch outside cancels the dialog, and the listener hears this as
     * cancelDialog, the same callback the cancel button uses.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (null != mListener) {
            mListener.cancelDialog();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.shareCenterDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Any orientation other than portrait, including undefined, takes the fullscreen landscape
        // layout and centred geometry.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            dialog.setContentView(R.layout.pop_video_share);
        } else {
            dialog.setContentView(R.layout.pop_video_share_video_fullscreen);
        }
        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // This writes into the same attributes object fetched as wl below, so setAttributes
        // carries the animation along with gravity and width.
        if (mIsShowAnimation) window.getAttributes().windowAnimations = R.style.shareCenterDialog;
        WindowManager.LayoutParams wl = window.getAttributes();
        // Portrait spans the full width anchored to the bottom; landscape is centred with a width
        // from DensityUtils.dip2px for 400.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            wl.gravity = Gravity.BOTTOM;
            wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            wl.gravity = Gravity.CENTER;
            wl.width = DensityUtils.dip2px(getContext(), 400.0f);
        }
        // Applies only because FLAG_DIM_BEHIND is added after setAttributes.
        wl.dimAmount = 0.35f;
        window.setAttributes(wl);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Must inflate the same orientation-specific layout as onCreateDialog, since the view ids
        // looked up here are only guaranteed to exist in those two layouts.
        View view;
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            view = inflater.inflate(R.layout.pop_video_share, container);
        } else {
            view = inflater.inflate(R.layout.pop_video_share_video_fullscreen, container);
        }
        linearShareEnterprise = view.findViewById(R.id.ll_share_company);
        linearWxCircle = view.findViewById(R.id.ll_share_wechat_circle);
        linearWx = view.findViewById(R.id.ll_share_wechat);
        btCancle = view.findViewById(R.id.btn_share_cancel);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mVideoPlayerInfo != null && mVideoPlayerInfo.isVodFile()) {
            linearShareEnterprise.setVisibility(View.GONE);
        } else {
            linearShareEnterprise.setVisibility(View.GONE);
        }

        // Every handler, including cancel, does nothing at all, not even onShareAction, when no
        // listener is set. None of them dismisses the dialog.
        linearWx.setOnClickListener(v -> {
            if (null != mListener) {
                mListener.shareWx();
                PlayerUtils.onShareAction(getActivity());
            }
        });

        linearWxCircle.setOnClickListener(v -> {
            if (null != mListener) {
                mListener.shareWxCircle();
                PlayerUtils.onShareAction(getActivity());
            }
        });

        linearShareEnterprise.setOnClickListener(v -> {
            if (null != mListener) {
                mListener.shareToshareFolder();
                PlayerUtils.onShareAction(getActivity());
            }
        });

        // Unlike a back press, this button does not cancel the dialog, so onCancel does not run
        // and cancelDialog fires once.
        btCancle.setOnClickListener(v -> {
            if (null != mListener) {
                mListener.cancelDialog();
                PlayerUtils.onShareAction(getActivity());
            }
        });
    }



    public void setOnShareListener(OnShareListener shareListener){
        mListener = shareListener;
    }

    /**
     * Consulted only in onViewCreated, so it must be set before the fragment is shown.
     */
    public void setVideoInfo(VideoPlayerInfo videoPlayerInfo) {
        this.mVideoPlayerInfo = videoPlayerInfo;
    }

    public void showAnimation(boolean isShow) {
        mIsShowAnimation = isShow;
    }

    public interface OnShareListener {
        void shareWx();
        void shareWxCircle();
        void shareToshareFolder();
        void cancelDialog();
    }
}
