/*
 * Offers rename, delete and cancel actions for a video. In portrait it is laid out as a bottom
 * sheet, and in landscape as a centered box 300dp wide. onCreateDialog builds the window for the
 * current orientation, onCreateView inflates the matching layout and finds the three TextViews,
 * and onViewCreated wires them to the OnOperateListener. Each action runs its listener method and
 * then PlayerUtils.close on the activity. An outside touch or back cancels the dialog and reports
 * cancelDialog through onCancel.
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
import com.valvirex.android.bean.VideoPlayerInfo;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.player.PlayerUtils;

public class OperateDialogFragment extends DialogFragment {

    private OnOperateListener mListener;
    private VideoPlayerInfo mVideoPlayerInfo;
    private TextView tvRename;
    private TextView tvDelete;
    private TextView tvCancel;
    /**
     * Read only in onCreateDialog, so showAnimation must be called before the dialog is created.
     */
    private boolean mIsShowAnimation = true;

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        if (mListener != null) {
            mListener.cancelDialog();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.shareCenterDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Orientation is read again in onCreateView, and both reads must pick the same layout.
        int orientation = getResources().getConfiguration().orientation;
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            dialog.setContentView(R.layout.dialog_delete_item);
        } else {
            dialog.setContentView(R.layout.pop_video_operate_edit_fullscreen);
        }

        dialog.setCanceledOnTouchOutside(true);

        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        if(mIsShowAnimation){
            // The style id is reused as the window animation resource. When the flag is off, the
            // window keeps its default animations.
            window.getAttributes().windowAnimations = R.style.shareCenterDialog;
        }
        WindowManager.LayoutParams attributes = window.getAttributes();
        // Portrait fills the full width at the bottom. Landscape is centered, with a width of
        // 300dp converted by DensityUtils.dip2px.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            attributes.gravity = Gravity.BOTTOM;
            attributes.width = WindowManager.LayoutParams.MATCH_PARENT;
        } else {
            attributes.gravity = Gravity.CENTER;
            attributes.width = DensityUtils.dip2px(getContext(), 300.0f);
        }
        // dimAmount 0.35 sets how much the content behind is darkened. It takes effect only with
        // FLAG_DIM_BEHIND, which is added after setAttributes.
        attributes.dimAmount = 0.35f;
        window.setAttributes(attributes);
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view;
        int orientation = getResources().getConfiguration().orientation;
        // The layout choice mirrors onCreateDialog, so each orientation's layout must contain
        // tv_rename, tv_delete and tv_cancel for the lookups below.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            view = inflater.inflate(R.layout.dialog_delete_item, container);
        } else {
            view = inflater.inflate(R.layout.pop_video_operate_edit_fullscreen, container);
        }

        tvRename = (TextView) view.findViewById(R.id.tv_rename);
        tvDelete = (TextView) view.findViewById(R.id.tv_delete);
        tvCancel = (TextView) view.findViewById(R.id.tv_cancel);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no listener set, each button does nothing at all, not even closing the player.
        tvRename.setOnClickListener((v) -> {
            if (mListener != null) {
                mListener.rename();
                // PlayerUtils.close runs after the listener call on each of the three buttons.
                PlayerUtils.close(getActivity());
            }
        });

        tvDelete.setOnClickListener((v) -> {
            if (mListener != null) {
                mListener.deleteVideo();
                PlayerUtils.close(getActivity());
            }
        });

        tvCancel.setOnClickListener((v) -> {
            if (mListener != null) {
                mListener.cancelDialog();
                PlayerUtils.close(getActivity());
            }
        });
    }

    public void setOnOperateListener(OnOperateListener listener) {
        mListener = listener;
    }

    public void setVideoInfo(VideoPlayerInfo videoInfo) {
        this.mVideoPlayerInfo = videoInfo;
    }

    public void showAnimation(boolean show){
        mIsShowAnimation = show;
    }

    public interface OnOperateListener {
        void deleteVideo();

        void rename();

        void cancelDialog();
    }
}
