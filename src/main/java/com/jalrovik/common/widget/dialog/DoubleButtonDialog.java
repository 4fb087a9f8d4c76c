/*
 * Shows a confirmation dialog with a title, main content, two extra text lines and two buttons.
 * Settings travel as fragment arguments built by DoubleButtonDialogBuilder and are read back in
 * onCreate. onViewCreated binds them to the layout, and onStart sizes the window. The static show
 * helpers replace any fragment under the same tag, attach the listener, make the dialog
 * non-cancelable and commit. Each button dismisses the dialog first and then calls the listener
 * with the clicked Button. The listener lives only in a field, so onCreate dismisses any instance
 * restored from saved state.
 */
package com.jalrovik.common.widget.dialog;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.click.DebouncedClickListener;

import com.jalrovik.common.R;
import com.jalrovik.common.utils.DensityUtils;

public class DoubleButtonDialog extends DialogFragment {

    private String title;//标题
    private CharSequence content;//内容
    /**
     * Used when the arguments carry no gravity, as with showDefault.
     */
    private int contentGravity = Gravity.CENTER_HORIZONTAL;// 提示文字对齐方式
    private String primaryButtonText;//确认文字
    private String secondButtonText;//取消文字
    private String tag;
    /**
     * Holds a View visibility constant, VISIBLE or GONE, applied to the title view.
     */
    private int titleVisibility;
    /**
     * Kept as fields so the click handlers can pass the Button instances to the listener.
     */
    private Button primaryButton;
    private Button secondButton;

    /**
     * A value of 0 means the layout's own background for that button is kept.
     */
    @DrawableRes
    private int sureButtonBg;
    @DrawableRes
    private int cancelButtonBg;


    private DoubleButtonDialogListener listener;
    /**
     * Texts for tv_content_1 and tv_content_2.
     */
    private String content1;
    private String content2;

    public DoubleButtonDialog() {
    }

    /**
     * Removes any fragment already registered under tag and adds the new dialog in the same
     * transaction, so repeated calls leave one dialog per tag. cancelText and okText go to
     * content1 and content2, not to the buttons; primaryButton and secondButton supply the button
     * labels. The tag is passed only to add, so the arguments hold no KEY_TAG.
     */
    public static void showWithGravity(FragmentManager fm, String title, String content, String cancelText, String okText,
                                       int contentGravity, String primaryButton, String secondButton, DoubleButtonDialogListener listener, String tag) {

        FragmentTransaction transaction = fm.beginTransaction();
        if (fm.findFragmentByTag(tag) != null) {
            transaction.remove(fm.findFragmentByTag(tag));
        }
        DoubleButtonDialog fragment = new DoubleButtonDialogBuilder()
                .setTitle(title)
                .setContent(content)
                .setContentGravity(contentGravity)
                .setPrimaryButtonText(primaryButton)
                .setSecondButtonText(secondButton)
                .setContent1(cancelText)
                .setContent2(okText)
                .build();
        // The listener is set on the instance directly because it cannot be stored in the
        // arguments Bundle.
        fragment.setListener(listener);
        // Non-cancelable, so the back key and outside taps do not close it; only the two buttons
        // do.
        fragment.setCancelable(false);
        transaction
                .add(fragment, tag)
                .commit();
    }

    /**
     * Works like showWithGravity but never sets a content gravity, so onCreate falls back to
     * CENTER_HORIZONTAL.
     */
    public static void showDefault(FragmentManager fm, String title, String content, String cancelText, String okText, String primaryButton, String secondButton, DoubleButtonDialogListener listener, String tag) {

        FragmentTransaction transaction = fm.beginTransaction();
        if (fm.findFragmentByTag(tag) != null) {
            transaction.remove(fm.findFragmentByTag(tag));
        }
        DoubleButtonDialog fragment = new DoubleButtonDialogBuilder()
                .setTitle(title)
                .setContent(content)
                .setPrimaryButtonText(primaryButton)
                .setSecondButtonText(secondButton)
                .setContent1(cancelText)
                .setContent2(okText)
                .build();
        fragment.setListener(listener);
        fragment.setCancelable(false);
        transaction
                .add(fragment, tag)
                .commit();
    }

    public void setListener(DoubleButtonDialogListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restored instances close immediately, since their listener field would be null after
        // recreation.
        if (savedInstanceState != null) {
            this.dismissAllowingStateLoss();
        }

        Bundle arguments = getArguments();
        if (arguments != null) {
            title = arguments.getString(DoubleButtonDialogBuilder.KEY_TITLE);
            content = arguments.getCharSequence(DoubleButtonDialogBuilder.KEY_CONTENT);
            // Each getter supplies a default for a missing key: CENTER_HORIZONTAL here, 0 for the
            // backgrounds, VISIBLE for the title, and null for strings.
            contentGravity = arguments.getInt(DoubleButtonDialogBuilder.KEY_CONTENT_GRAVITY, Gravity.CENTER_HORIZONTAL);
            primaryButtonText = arguments.getString(DoubleButtonDialogBuilder.KEY_PRIMARY_BUTTON);
            secondButtonText = arguments.getString(DoubleButtonDialogBuilder.KEY_SECOND_BUTTON);
            tag = arguments.getString(DoubleButtonDialogBuilder.KEY_TAG);

            sureButtonBg = arguments.getInt(DoubleButtonDialogBuilder.KEY_SURE_BUTTON_BG, 0);
            cancelButtonBg = arguments.getInt(DoubleButtonDialogBuilder.KEY_CANCEL_BUTTON_BG, 0);
            titleVisibility = arguments.getInt(DoubleButtonDialogBuilder.KEY_TITLE_VISIBILITY, View.VISIBLE);
            content1 = arguments.getString(DoubleButtonDialogBuilder.KEY_CONTENT1);
            content2 = arguments.getString(DoubleButtonDialogBuilder.KEY_CONTENT2);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_double_button_custom_content_dialog, container, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Sets the window background and width each time the dialog starts, after the window exists.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // 设置dialog宽度

        Window window = dialog.getWindow();

        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.bg_dialog);
            WindowManager.LayoutParams windowParams = window.getAttributes();
            // Two particular Build.MODEL values get 310 and 300 passed to DensityUtils.dpToPx;
            // every other model gets 288. The result becomes the window width.
            String model = Build.MODEL;
            if ("Pixel 3 XL".equals(model)) {
                windowParams.width = DensityUtils.dpToPx(getContext(), 310f);
            } else if ("Pixel 2 XL".equals(model)) {
                windowParams.width = DensityUtils.dpToPx(getContext(), 300f);
            } else {
                windowParams.width = DensityUtils.dpToPx(getContext(), 288f);
            }
            window.setAttributes(windowParams);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView titleTV = view.findViewById(R.id.dialog_title_tv);
        TextView contentTV = view.findViewById(R.id.dialog_content_tv);
        TextView tvContent1 = view.findViewById(R.id.tv_content_1);
        TextView tvContent2 = view.findViewById(R.id.tv_content_2);
        tvContent1.setText(content1);
        tvContent2.setText(content2);
        primaryButton = view.findViewById(R.id.dialog_primary_button);
        secondButton = view.findViewById(R.id.dialog_second_button);
        // With the default VISIBLE the title shows; setTitleVisibility(false) stores GONE so it
        // takes no space.
        titleTV.setVisibility(titleVisibility);
        // A null or empty label leaves the button text defined in the layout.
        if (!TextUtils.isEmpty(primaryButtonText)) {
            primaryButton.setText(primaryButtonText);
        }
        if (!TextUtils.isEmpty(secondButtonText)) {
            secondButton.setText(secondButtonText);
        }
        // The title text is set even when the view is GONE, so toggling visibility later would
        // show it.
        titleTV.setText(title);

        contentTV.setText(content);
        contentTV.setGravity(contentGravity);


        // Dismisses before calling the listener, so the listener runs with the dialog already
        // closing and does not need to dismiss it.
        primaryButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onPrimaryButtonClicked(primaryButton);
                }
            }
        });

        secondButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View view) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onSecondButtonClicked(secondButton);
                }
            }
        });
        // Only a non-zero drawable id replaces the layout's background.
        if (sureButtonBg != 0) {
            primaryButton.setBackgroundResource(sureButtonBg);
        }

        if (cancelButtonBg != 0) {
            secondButton.setBackgroundResource(cancelButtonBg);
        }
    }

    /**
     * Adds this dialog under the KEY_TAG argument when arguments exist. That value is null if
     * setTag was never called, and the tag field is read only when there are no arguments. Unlike
     * the static helpers, this does not remove an existing fragment with the same tag first. For
     * example, builder.setTag("x").build().show(activity) adds the dialog under "x".
     */
    public void show(FragmentActivity activity) {
        FragmentTransaction transaction = activity.getSupportFragmentManager()
                .beginTransaction();
        transaction.add(this, getArguments() != null ? getArguments().getString(DoubleButtonDialogBuilder.KEY_TAG) : tag);
        transaction.commit();
    }


    public interface DoubleButtonDialogListener {
        /**
         * Receives the clicked Button after the dialog has been told to dismiss.
         */
        void onPrimaryButtonClicked(Button dialogPrimaryButton);

        void onSecondButtonClicked(Button dialogSecondButton);
    }

    /**
     * Accumulates settings in one Bundle through chainable setters; build attaches it as the new
     * dialog's arguments. Every key constant must match the name onCreate reads.
     */
    public static class DoubleButtonDialogBuilder {
        private static final String KEY_TITLE_VISIBILITY = "titleVisibility";
        private static final String KEY_TITLE = "title";
        private static final String KEY_CONTENT = "content";
        private static final String KEY_CONTENT_GRAVITY = "contentGravity";
        private static final String KEY_PRIMARY_BUTTON = "primaryButton";
        private static final String KEY_SECOND_BUTTON = "secondButton";
        private static final String KEY_TAG = "tag";
        private static final String KEY_SURE_BUTTON_BG = "sureButtonBg";
        private static final String KEY_CANCEL_BUTTON_BG = "cancelButtonBg";
        private static final String KEY_CONTENT1 = "content1";
        private static final String KEY_CONTENT2 = "content2";
        private Bundle arguments = new Bundle();

        public DoubleButtonDialog build() {
            DoubleButtonDialog dialog = new DoubleButtonDialog();
            dialog.setArguments(arguments);
            return dialog;
        }

        public DoubleButtonDialogBuilder setCancelButtonBg(int background) {
            arguments.putInt(KEY_CANCEL_BUTTON_BG, background);
            return this;
        }

        public DoubleButtonDialogBuilder setContent(CharSequence content) {
            arguments.putCharSequence(KEY_CONTENT, content);
            return this;
        }

        public DoubleButtonDialogBuilder setContentGravity(int gravity) {
            arguments.putInt(KEY_CONTENT_GRAVITY, gravity);
            return this;
        }

        public DoubleButtonDialogBuilder setContent1(String content1) {
            arguments.putString(KEY_CONTENT1, content1);
            return this;
        }

        public DoubleButtonDialogBuilder setPrimaryButtonText(String primaryButton) {
            arguments.putString(KEY_PRIMARY_BUTTON, primaryButton);
            return this;
        }

        public DoubleButtonDialogBuilder setSecondButtonText(String secondButton) {
            arguments.putString(KEY_SECOND_BUTTON, secondButton);
            return this;
        }

        public DoubleButtonDialogBuilder setContent2(String content2) {
            arguments.putString(KEY_CONTENT2, content2);
            return this;
        }

        public DoubleButtonDialogBuilder setSureButtonBg(int background) {
            arguments.putInt(KEY_SURE_BUTTON_BG, background);
            return this;
        }

        public DoubleButtonDialogBuilder setTag(String tag) {
            arguments.putString(KEY_TAG, tag);
            return this;
        }

        public DoubleButtonDialogBuilder setTitle(String title) {
            arguments.putString(KEY_TITLE, title);
            return this;
        }

        /**
         * Converts the boolean into a visibility constant so onCreate can read it with getInt:
         * true becomes VISIBLE and false becomes GONE.
         */
        public DoubleButtonDialogBuilder setTitleVisibility(boolean visible) {
            arguments.putInt(KEY_TITLE_VISIBILITY, visible ? View.VISIBLE : View.GONE);
            return this;
        }
    }
}
