/*
 * Shows a captured image preview in a dialog fragment and closes itself when a group-change
 * broadcast arrives. newInstance passes the image file path as an argument, and the overridden
 * setArguments decodes that file into a Bitmap at once. onCreateDialog puts the bitmap into the
 * preview view, and onDestroy recycles it unless setNoRecycle(true) was called. The receiver is
 * registered on the host activity in onAttach and unregistered in onDestroy, with
 * isRegisterGroupReceive guarding both steps. An optional OnVisibleListener is told when the
 * fragment is destroyed.
 */
package com.valvirex.android.view.dialog;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.annotation.NonNull;

import com.valvirex.android.R;
import com.valvirex.android.utils.NemoAlertDialogBuilder;

public class NemoCaptureShareDialog extends DialogFragment {

    /**
     * This tag is used both to find and remove a previous instance and to show the new one.
     */
    public static final String FLAG = "NemoCaptureShareDialog";
    private Bitmap previewImage; // 预览图片
    /**
     * Read in onResume; when it is true, the fragment closes itself as soon as it resumes.
     */
    private volatile boolean needDestroy = false;
    /**
     * When true, onDestroy drops its reference to the bitmap without calling recycle on it.
     */
    private boolean noRecycle;
    private OnVisibleListener mListener;

    public static NemoCaptureShareDialog newInstance(FragmentManager fragmentManager,
                                                     String previewPath) {
        // Any fragment already tagged FLAG is removed in the same transaction that shows the new
        // one, so the new dialog replaces it. addToBackStack lets a back press pop this whole
        // transaction.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        Fragment prev = fragmentManager.findFragmentByTag(FLAG);
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);
        NemoCaptureShareDialog captureShareDialog = new NemoCaptureShareDialog();
        Bundle args = new Bundle();
        // Only the path goes into the arguments. The bitmap is decoded by setArguments on the next
        // line, on the calling thread.
        args.putString("previewImage", previewPath);
        captureShareDialog.setArguments(args);
        // show(ft, FLAG) adds the fragment under the tag and commits the transaction.
        captureShareDialog.show(ft, FLAG);
        return captureShareDialog;
    }

    private void close() {
        dismiss();
        // After dismiss, a separate transaction removes this fragment from its manager.
        getFragmentManager().beginTransaction().remove(this).commit();
    }

    private void sendImageToWebchat(final boolean isCircleShare) {
    }

    private GroupStateChangeReceiver groupStateChangeReceiver;
    private boolean isRegisterGroupReceive = false;

    private void registerGroupChangeReceiver() {
        // The flag stops a second call from registering the receiver twice. The receiver object
        // itself is created once and reused.
        if (!isRegisterGroupReceive) {
            if (groupStateChangeReceiver == null) {
                groupStateChangeReceiver = new GroupStateChangeReceiver();
            }
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("jalrovik.im.group.change.action");
            // From API 33 (TIRAMISU) the RECEIVER_NOT_EXPORTED flag is passed, so broadcasts from
            // other apps do not reach it. Older versions use the two-argument call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                getActivity().registerReceiver(groupStateChangeReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                getActivity().registerReceiver(groupStateChangeReceiver, intentFilter);
            }
            isRegisterGroupReceive = true;
        }
    }

    private class GroupStateChangeReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // dismissAllowingStateLoss lets the dismiss go through even after the activity's state
            // has been saved, when a broadcast can still arrive.
            if (action != null && action.equals("jalrovik.im.group.change.action")) {
                NemoCaptureShareDialog.this.dismissAllowingStateLoss();
            }
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // The receiver is bound to the host activity, and onDestroy unregisters it from that same
        // activity.
        registerGroupChangeReceiver();
        super.onAttach(context);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // 定义Dialog布局和参数
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.captureshare_layout, null);
        // The share row is set GONE here. The listeners below are still attached to the share
        // buttons found in the inflated view.
        LinearLayout llShare = view.findViewById(R.id.share_ll_layout);
        llShare.setVisibility(View.GONE);
        // Webchat好友分享
        view.findViewById(R.id.button_share_webchat_friend).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendImageToWebchat(false);
            }
        });
        // Webchat朋友圈分享
        view.findViewById(R.id.button_share_webchat_circle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendImageToWebchat(true);
            }
        });

        ImageView previewView = (ImageView) view.findViewById(R.id.preview_capture);
        // previewImage was decoded in setArguments. If the file could not be decoded, it is null
        // and the view shows no image.
        previewView.setImageBitmap(previewImage);

        Dialog dialog = new NemoAlertDialogBuilder(getActivity(), R.style.NemoDialogStyle).setView(view).create();
        return dialog;
    }

    @Override
    public void onDestroy() {
        // recycle frees the bitmap's pixel memory. The field is cleared in both cases so the
        // bitmap is not used after destroy.
        if (previewImage != null) {
            if (!noRecycle) {
                previewImage.recycle();
            }
            previewImage = null;
        }
        if (mListener != null) {
            mListener.dialogInvisible();
        }
        // Resetting the flag after unregistering lets a later attach register the receiver again.
        if (groupStateChangeReceiver != null && isRegisterGroupReceive) {
            getActivity().unregisterReceiver(groupStateChangeReceiver);
            isRegisterGroupReceive = false;
        }
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // needDestroy is volatile, so a value written from another thread is seen here on resume.
        if (needDestroy) {
            close();
        }
    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        // Runs on every setArguments call, including the one in newInstance. A path that cannot be
        // decoded leaves previewImage null.
        previewImage = BitmapFactory.decodeFile(args.getString("previewImage"));
    }

    public void setNoRecycle(boolean noRecycle) {
        this.noRecycle = noRecycle;
    }

    public void setVisibleListener(OnVisibleListener listener) {
        this.mListener = listener;
    }

    public interface OnVisibleListener {
        void dialogInvisible();
    }

    public interface InputCallback {
        void onCallback(String message);
    }

}
