/*
 * Shows a two-button confirmation dialog whose texts, content gravity, title visibility and button
 * backgrounds travel as fragment arguments. Builder fills an argument Bundle, build() attaches it
 * to a new instance, and onCreate reads it back under the same key strings. onViewCreated then
 * binds those values to the layout's views and wires both buttons. The click listener is held only
 * in a field set through setCallback, not in the arguments. The static show helpers remove any
 * fragment already registered under the tag, mark the dialog non-cancelable and add it, all in one
 * transaction.
 */
package com.dalralia.call.dialog;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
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

import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.net.R;

public class DoubleButtonDialog extends DialogFragment {
    private String title;
    private CharSequence content;
    /**
     * Content gravity defaults to 1 here and in onCreate when the arguments lack the key; the
     * value goes straight to TextView.setGravity.
     */
    private int contentGravity = 1;
    private String primaryButtonText;
    private String secondButtonText;
    /**
     * Fallback tag that show() uses only when the fragment has no arguments; onCreate overwrites
     * it from the arguments.
     */
    private String tag;
    /**
     * Receives button clicks; it is not stored in the arguments, so it stays null unless
     * setCallback is called on this exact instance.
     */
    private DialogButtonListener listener;
    private Button primaryButtonView;
    private Button secondButtonView;
    /**
     * Holds View.VISIBLE or View.GONE as written by Builder.setTitleVisible; onCreate defaults it
     * to VISIBLE when the key is absent.
     */
    private int titleVisibility;
    /**
     * Zero means no override, so onViewCreated keeps the layout's own button background.
     */
    @DrawableRes
    private int sureButtonBg;
    @DrawableRes
    private int cancelButtonBg;
    private String content2;
    private String content1;

    /**
     * The remove and the add share one transaction, so once it runs at most one dialog is
     * registered under the tag. The tag is used only for the transaction and is not written into
     * the arguments. With setCancelable(false), the dialog closes only through its buttons or from
     * code.
     */
    public static void showDialog(FragmentManager fm, String title, String content, String content1, String content2, int gravity, String primaryButton, String secondButton, DialogButtonListener callback, String tag) {
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        if (fm.findFragmentByTag(tag) != null) {
            fragmentTransaction.remove(fm.findFragmentByTag(tag));
        }
        DoubleButtonDialog dialog = new DoubleButtonDialog.Builder()
                .setTitle(title)
                .setContent(content)
                .setContentGravity(gravity)
                .setPrimaryButton(primaryButton)
                .setSecondButton(secondButton)
                .setContent1(content1)
                .setContent2(content2)
                .build();
        dialog.setCallback(callback);
        dialog.setCancelable(false);
        fragmentTransaction.add(dialog, tag).commit();
    }

    /**
     * Follows the same flow as showDialog but leaves the gravity key unset, so onCreate falls back
     * to 1 for the content text.
     */
    public static void showDialogWithoutGravity(FragmentManager fm, String title, String content, String content1, String content2, String primaryButton, String secondButton,
                                  DialogButtonListener callback, String tag) {
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        if (fm.findFragmentByTag(tag) != null) {
            fragmentTransaction.remove(fm.findFragmentByTag(tag));
        }
        DoubleButtonDialog dialog = new DoubleButtonDialog.Builder()
                .setTitle(title)
                .setContent(content)
                .setPrimaryButton(primaryButton)
                .setSecondButton(secondButton)
                .setContent1(content1)
                .setContent2(content2)
                .build();
        dialog.setCallback(callback);
        dialog.setCancelable(false);
        fragmentTransaction.add(dialog, tag).commit();
    }

    /**
     * Set this before the buttons can be clicked; with a null listener a click only dismisses the
     * dialog.
     */
    public void setCallback(DialogButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance dismisses itself at once, and its listener field starts out empty
        // because nothing restores it.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
        // These keys are string literals and must match the Builder constants, or reads silently
        // yield null text or default ints.
        final Bundle bundle = getArguments();
        if (bundle != null) {
            title = bundle.getString("title");
            content = bundle.getCharSequence("content");
            contentGravity = bundle.getInt("contentGravity", 1);
            primaryButtonText = bundle.getString("primaryButton");
            secondButtonText = bundle.getString("secondButton");
            tag = bundle.getString("tag");
            sureButtonBg = bundle.getInt("sureButtonBg", 0);
            cancelButtonBg = bundle.getInt("cancelButtonBg", 0);
            titleVisibility = bundle.getInt("titleVisibility", View.VISIBLE);
            content1 = bundle.getString("content1");
            content2 = bundle.getString("content2");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_double_button_custom_content_dialog, container, true);
        return view;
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
            window.setBackgroundDrawableResource(R.drawable.bg_dialog);
            WindowManager.LayoutParams params = window.getAttributes();
            // Width is a fixed dp value converted to pixels: two specific device model strings get
            // 310 and 300 dp, and every other model gets 288 dp. Height is left untouched.
            if("Pixel 3 XL".equals(android.os.Build.MODEL)){
                params.width = DensityUtils.dpToPx(getContext(), 310.0F);
            }else if("Pixel 2 XL".equals(android.os.Build.MODEL)){
                params.width = DensityUtils.dpToPx(getContext(), 300.0F);
            }else{
                params.width = DensityUtils.dpToPx(getContext(), 288.0F);
            }

            // Reassigning the attributes is what applies the changed width to the window.
            window.setAttributes(params);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView titleView = view.findViewById(R.id.dialog_title_tv);
        TextView contentView = view.findViewById(R.id.dialog_content_tv);
        TextView tv1 = view.findViewById(R.id.tv_content_1);
        TextView tv2 = view.findViewById(R.id.tv_content_2);
        tv1.setText(content1);
        tv2.setText(content2);
        primaryButtonView = view.findViewById(R.id.dialog_primary_button);
        secondButtonView = view.findViewById(R.id.dialog_second_button);
        titleView.setVisibility(titleVisibility);
        // Empty or null button text keeps whatever text the layout defines.
        if (!TextUtils.isEmpty(primaryButtonText)) {
            primaryButtonView.setText(primaryButtonText);
        }
        if (!TextUtils.isEmpty(secondButtonText)) {
            secondButtonView.setText(secondButtonText);
        }
        titleView.setText(title);
        contentView.setText(content);
        contentView.setGravity(contentGravity);
        // Each button dismisses first and then notifies the listener, passing the stored button
        // view rather than the click argument.
        primaryButtonView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onPrimaryButtonClicked(primaryButtonView);
                }
            }
        });
        secondButtonView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onSecondButtonClicked(secondButtonView);
                }
            }
        });
        // Only non-zero resource ids replace the layout backgrounds, and 0 is also what onCreate
        // reads when the Builder setter was never called.
        if (sureButtonBg != 0) {
            primaryButtonView.setBackgroundResource(sureButtonBg);
        }

        if (cancelButtonBg != 0) {
            secondButtonView.setBackgroundResource(cancelButtonBg);
        }
    }

    /**
     * Commits at once through the activity's support fragment manager; unlike the static helpers,
     * nothing removes an existing fragment with the same tag. With Builder-made arguments the tag
     * comes from setTag and is null if that was never called.
     */
    public void show(FragmentActivity activity) {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.add(this, getArguments() != null ? getArguments().getString(Builder.KEY_TAG) : tag);
        ft.commit();
    }

    public interface DialogButtonListener {
        void onPrimaryButtonClicked(Button primaryButton);

        void onSecondButtonClicked(Button secondButton);
    }

    /**
     * Each setter writes one key into a single Bundle and returns the builder for chaining, and
     * build() hands that Bundle to a new dialog as its arguments.
     */
    public static class Builder {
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

        private Bundle args = new Bundle();

        public DoubleButtonDialog build() {
            DoubleButtonDialog dialog = new DoubleButtonDialog();
            dialog.setArguments(args);
            return dialog;
        }

        public Builder setCancelButtonBg(@DrawableRes int resId) {
            args.putInt(KEY_CANCEL_BUTTON_BG, resId);
            return this;
        }

        public Builder setContent(CharSequence content) {
            args.putCharSequence(KEY_CONTENT, content);
            return this;
        }

        public Builder setContentGravity(int contentGravity) {
            args.putInt(KEY_CONTENT_GRAVITY, contentGravity);
            return this;
        }

        public Builder setContent1(String content) {
            args.putString(KEY_CONTENT1, content);
            return this;
        }

        public Builder setPrimaryButton(String primaryButton) {
            args.putString(KEY_PRIMARY_BUTTON, primaryButton);
            return this;
        }

        public Builder setSecondButton(String secondButton) {
            args.putString(KEY_SECOND_BUTTON, secondButton);
            return this;
        }

        public Builder setContent2(String content) {
            args.putString(KEY_CONTENT2, content);
            return this;
        }

        public Builder setSureButtonBg(@DrawableRes int resId) {
            args.putInt(KEY_SURE_BUTTON_BG, resId);
            return this;
        }

        public Builder setTag(String tag) {
            args.putString(KEY_TAG, tag);
            return this;
        }

        public Builder setTitle(String title) {
            args.putString(KEY_TITLE, title);
            return this;
        }

        /**
         * Maps true to VISIBLE and false to GONE, so a hidden title takes no layout space.
         */
        public Builder setTitleVisible(boolean value) {
            int visibility = View.VISIBLE;
            if (!value) {
                visibility = View.GONE;
            }
            args.putInt(KEY_TITLE_VISIBILITY, visibility);
            return this;
        }
    }
}
