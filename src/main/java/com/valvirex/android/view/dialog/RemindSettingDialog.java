/*
 * Shows a non-cancelable two-button dialog with a title and two switches for camera and audio mute
 * state, built as a DialogFragment. Builder writes every option into an arguments Bundle and build
 * attaches it. onCreate copies the arguments back into fields, both on first creation and when the
 * framework recreates the fragment. onViewCreated binds those fields to the views, and the switch
 * listeners keep isMuteAudio and isMuteVideo current, so a caller reads them through the getters
 * from inside its button callback. showDialog wraps building, callback setup and a tag-keyed add
 * in one transaction; show adds an instance that is already built.
 */
package com.valvirex.android.view.dialog;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.DrawableRes;

import com.valvirex.android.R;
import com.jalrovik.common.utils.DensityUtils;

import app.click.DebouncedClickListener;

public class RemindSettingDialog extends DialogFragment {

    /**
     * Kept as fields so the click listeners can hand this same Button instance to the callback.
     */
    private Button primaryBtn;
    private Button secondBtn;
    @DrawableRes
    private int sureButtonBg;
    @DrawableRes
    private int cancelButtonBg;
    /**
     * 1 is also the default onCreate uses when the arguments lack CONTENT_GRAVITY.
     */
    private int contentGravity = 1;
    private String tag;
    /**
     * Held only in memory, not in the arguments, so each instance needs setOnDialogCallback; with
     * a null callback the button clicks only dismiss.
     */
    private OnDialogCallback callback;
    private CharSequence content;
    private String primaryButton;
    private String secondButton;
    private String title;
    /**
     * These start from the Builder's audio and camera flags and then follow the switches, so they
     * hold the user's latest choice while this instance lives.
     */
    private boolean isMuteAudio;
    private boolean isMuteVideo;

    public RemindSettingDialog() {
    }

    /**
     * The tag goes only to the transaction and is not written into the arguments; a null callback
     * is allowed.
     */
    public static void showDialog(FragmentManager fragmentManager,
                                  String title,
                                  String content,
                                  String primaryButton,
                                  String secondButton,
                                  OnDialogCallback onDialogCallback,
                                  String tag) {
        // Any fragment already added under the same tag is passed to ft.remove in this same
        // transaction, before the new dialog is added. commit() then applies both steps together.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (fragmentManager.findFragmentByTag(tag) != null) {
            ft.remove(fragmentManager.findFragmentByTag(tag));
        }
        RemindSettingDialog mSureCancelDialog = new RemindSettingDialog.Builder()
                .setTitle(title).setContent(content)
                .setPrimaryButton(primaryButton).setSecondButton(secondButton)
                .build();
        mSureCancelDialog.setOnDialogCallback(onDialogCallback);
        // Back press and outside touches will not close the dialog, so the two buttons are the way
        // out.
        mSureCancelDialog.setCancelable(false);
        ft.add(mSureCancelDialog, tag)
                .commit();
    }

    public boolean isMuteAudio() {
        return isMuteAudio;
    }

    public boolean isMuteVideo() {
        return isMuteVideo;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // 从保存的状态重建时直接关闭
            dismissAllowingStateLoss();
        }
        // Every key is optional: missing strings become null, missing booleans false, backgrounds
        // 0 (meaning keep the layout's own) and gravity 1; this still runs after the dismissal
        // above.
        Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString(Builder.TITLE);
            content = bundle.getCharSequence(Builder.CONTENT);
            contentGravity = bundle.getInt(Builder.CONTENT_GRAVITY, 1);
            primaryButton = bundle.getString(Builder.PRIMARY_BUTTON);
            secondButton = bundle.getString(Builder.SECOND_BUTTON);
            tag = bundle.getString(Builder.TAG);
            sureButtonBg = bundle.getInt(Builder.SURE_BUTTON_BG, 0);
            cancelButtonBg = bundle.getInt(Builder.CANCEL_BUTTON_BG, 0);
            isMuteAudio = bundle.getBoolean(Builder.AUDIO_STATE);
            isMuteVideo = bundle.getBoolean(Builder.CAMERA_STATE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_dialog_remind_set, container, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // The window exists by onStart, so its background and width are adjusted here; the
            // width is a fixed dp value converted with DensityUtils.dpToPx, 288 dp on any model
            // other than the two matched.
            window.setBackgroundDrawableResource(R.drawable.bg_dialog);
            WindowManager.LayoutParams attrParams = window.getAttributes();
            // 按机型设置弹窗宽度
            if ("Pixel 3 XL".equals(Build.MODEL)) {
                attrParams.width = DensityUtils.dpToPx(getContext(), 310f);
            } else if ("Pixel 2 XL".equals(Build.MODEL)) {
                attrParams.width = DensityUtils.dpToPx(getContext(), 300f);
            } else {
                attrParams.width = DensityUtils.dpToPx(getContext(), 288f);
            }
            // setAttributes applies the edited width; changing attrParams alone does not resize
            // the window.
            window.setAttributes(attrParams);
        }
    }

    @Override
    public void onViewCreated(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(contentView, savedInstanceState);
        TextView tvTitle = contentView.findViewById(R.id.dialog_title_tv);
        primaryBtn = contentView.findViewById(R.id.dialog_primary_button);
        secondBtn = contentView.findViewById(R.id.dialog_second_button);

        Switch switchCloseCamera = contentView.findViewById(R.id.switch_close_camera);
        Switch switchMuteMeeting = contentView.findViewById(R.id.switch_mute_meeting);
        // The switches are set before their listeners are attached further down, so this initial
        // state does not pass through the listeners.
        switchCloseCamera.setChecked(isMuteVideo);
        switchMuteMeeting.setChecked(isMuteAudio);

        // Null or empty labels keep the layout's text, while the title is always set, so a null
        // title shows as empty.
        if (!TextUtils.isEmpty(this.primaryButton))
            primaryBtn.setText(this.primaryButton);
        if (!TextUtils.isEmpty(this.secondButton))
            secondBtn.setText(this.secondButton);
        tvTitle.setText(this.title);

        // Both buttons dismiss first and then call back; dismissAllowingStateLoss does not throw
        // when state is already saved, and the mute fields stay readable inside the callback.
        primaryBtn.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismissAllowingStateLoss();
                if (callback != null)
                    callback.onPrimaryButtonClicked(primaryBtn);
            }
        });
        secondBtn.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismissAllowingStateLoss();
                if (callback != null)
                    callback.onSecondButtonClicked(secondBtn);
            }
        });
        if (sureButtonBg != 0) {
            primaryBtn.setBackgroundResource(sureButtonBg);
        }
        if (cancelButtonBg != 0) {
            secondBtn.setBackgroundResource(cancelButtonBg);
        }

        // isMuteVideo tracks the close-camera switch and isMuteAudio the mute-meeting switch.
        switchCloseCamera.setOnCheckedChangeListener((compoundButton, b) -> isMuteVideo = b);
        switchMuteMeeting.setOnCheckedChangeListener((compoundButton, b) -> isMuteAudio = b);
    }

    public void setOnDialogCallback(OnDialogCallback callback) {
        this.callback = callback;
    }

    /**
     * With arguments the tag comes from them, even when TAG was never set; the field is only
     * filled from arguments in onCreate, so a build without setTag is added with a null tag.
     */
    public void show(FragmentActivity fragmentActivity) {
        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
        ft.add(this, getArguments() != null ? getArguments().getString(Builder.TAG) : tag);
        ft.commit();
    }

    /**
     * Both methods get the clicked Button; the mute choices are read from the dialog's getters,
     * not passed here.
     */
    public interface OnDialogCallback {
        void onPrimaryButtonClicked(Button btn);

        void onSecondButtonClicked(Button btn);
    }

    /**
     * Each setter stores one value in mDataBundle under a key that onCreate reads back, so the
     * options travel with the fragment's arguments.
     */
    public static class Builder {
        private static final String CAMERA_STATE = "cameraState";
        private static final String AUDIO_STATE = "audioState";
        private static final String TITLE = "title";
        private static final String CONTENT = "content";
        private static final String CONTENT_GRAVITY = "contentGravity";
        private static final String PRIMARY_BUTTON = "primaryButton";
        private static final String SECOND_BUTTON = "secondButton";
        private static final String TAG = "tag";
        private static final String SURE_BUTTON_BG = "sureButtonBg";
        private static final String CANCEL_BUTTON_BG = "cancelButtonBg";

        private Bundle mDataBundle = new Bundle();

        public RemindSettingDialog build() {
            RemindSettingDialog fragment = new RemindSettingDialog();
            fragment.setArguments(mDataBundle);
            return fragment;
        }

        public Builder setAudioState(boolean isMute) {
            mDataBundle.putBoolean(AUDIO_STATE, isMute);
            return this;
        }

        /**
         * This value is read back as isMuteVideo and sets the close-camera switch.
         */
        public Builder setCameraState(boolean isOpen) {
            mDataBundle.putBoolean(CAMERA_STATE, isOpen);
            return this;
        }

        public Builder setCancelButtonBg(int cancelButtonBg) {
            mDataBundle.putInt(CANCEL_BUTTON_BG, cancelButtonBg);
            return this;
        }

        public Builder setContent(CharSequence content) {
            mDataBundle.putCharSequence(CONTENT, content);
            return this;
        }

        public Builder setContentGravity(int contentGravity) {
            mDataBundle.putInt(CONTENT_GRAVITY, contentGravity);
            return this;
        }

        public Builder setPrimaryButton(String primaryButton) {
            mDataBundle.putString(PRIMARY_BUTTON, primaryButton);
            return this;
        }

        public Builder setSecondButton(String secondButton) {
            mDataBundle.putString(SECOND_BUTTON, secondButton);
            return this;
        }

        public Builder setSureButtonBg(int sureButtonBg) {
            mDataBundle.putInt(SURE_BUTTON_BG, sureButtonBg);
            return this;
        }

        public Builder setTag(String tag) {
            mDataBundle.putString(TAG, tag);
            return this;
        }

        public Builder setTitle(String title) {
            mDataBundle.putString(TITLE, title);
            return this;
        }
    }

    /**
     * Same flow as the other overload, with an existing fragment under the tag removed in the same
     * transaction, but it also writes contentGravity into the arguments.
     */
    public static void showDialog(FragmentManager fm,
                                  String title,
                                  String content,
                                  int contentGravity,
                                  String primaryBtn,
                                  String secondBtn,
                                  RemindSettingDialog.OnDialogCallback callback,
                                  String tag){
        FragmentTransaction ft = fm.beginTransaction();
        if (fm.findFragmentByTag(tag) != null){
            ft.remove(fm.findFragmentByTag(tag));
        }
        RemindSettingDialog dialog = new RemindSettingDialog.Builder()
                .setTitle(title)
                .setContent(content)
                .setContentGravity(contentGravity)
                .setPrimaryButton(primaryBtn)
                .setSecondButton(secondBtn)
                .build();
        dialog.setOnDialogCallback(callback);
        dialog.setCancelable(false);
        ft.add(dialog, tag).commit();
    }

}
