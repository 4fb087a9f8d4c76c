/*
 * Shows a non-cancelable two-button dialog whose content text gets tappable links over a license
 * phrase and a policy phrase. A Builder stores every option in a Bundle that becomes the
 * fragment's arguments. onCreate copies those arguments into fields; onViewCreated then binds the
 * texts, link spans, click handlers and optional button backgrounds, and onStart fixes the window
 * width. showDialog chains these steps and first removes any fragment already under the same tag.
 * The click callback lives only in a field, so it must be set on the instance before a button is
 * pressed.
 */
package com.jalrovik.app.widget;

import android.os.Build;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.click.DebouncedClickListener;
import app.span.WebPageLinkSpan;

import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.net.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LicenseDialog extends DialogFragment {

    /**
     * Held only in memory, not in the arguments, so an instance the framework recreates has no
     * callback and its buttons only dismiss it.
     */
    private ButtonClickListener callback;

    public static void showDialog(FragmentManager manager,
                                  String title, String content,
                                  String primaryButton, String secondButton,
                                  ButtonClickListener callback, String tag) {

        FragmentTransaction transaction = manager.beginTransaction();
        // The old fragment is removed in its own committed transaction, and the new one is added
        // in a second transaction, so both are queued in that order.
        if (manager.findFragmentByTag(tag) != null)
            transaction.remove(manager.findFragmentByTag(tag)).commit();
        LicenseDialog dialog = new LicenseDialog.Builder()
                .setTitle(title)
                .setContent(content)
                .setPrimaryButton(primaryButton)
                .setSecondButton(secondButton)
                .build();
        // Set after build because the listener cannot be stored in the Bundle.
        dialog.setCallback(callback);
        // Back presses and outside taps do not close the dialog, so it is closed through its
        // buttons.
        dialog.setCancelable(false);
        manager.beginTransaction().add(dialog, tag).commit();
    }

    public void setCallback(ButtonClickListener callback) {
        this.callback = callback;
    }

    /**
     * Both methods run after the dialog has started dismissing, and each receives the button view
     * that was tapped.
     */
    public interface ButtonClickListener {

        /**
         * primary button click listener
         *
         * @param button button clicked
         */
        void onPrimaryButtonClicked(Button button);

        /**
         * second button click listener
         *
         * @param button button clicked
         */
        void onSecondButtonClicked(Button button);
    }

    /**
     * Collects options in one Bundle; keys left unset fall back to the defaults read in onCreate,
     * such as CENTER_HORIZONTAL for gravity and 0, meaning no override, for the button
     * backgrounds.
     */
    public static class Builder {
        private static final String KEY_TITLE = "title";
        private static final String KEY_CONTENT = "content";
        private static final String KEY_CONTENT_GRAVITY = "contentGravity";
        private static final String KEY_PRIMARY_BUTTON = "primaryButton";
        private static final String KEY_SECOND_BUTTON = "secondButton";
        private static final String KEY_TAG = "tag";

        private static final String KEY_SURE_BUTTON_BG = "sureButtonBg";
        private static final String KEY_CANCEL_BUTTON_BG = "cancelButtonBg";
        private Bundle args = new Bundle();

        public Builder() {

        }

        /**
         * Only the arguments are set here; the callback has to be given to the returned dialog
         * separately.
         */
        public LicenseDialog build() {
            LicenseDialog dialog = new LicenseDialog();
            dialog.setArguments(args);
            return dialog;
        }

        public Builder setCancelButtonBg(int cancelButtonBg) {
            args.putInt(KEY_CANCEL_BUTTON_BG, cancelButtonBg);
            return this;
        }

        public Builder setContent(CharSequence dialogContent) {
            args.putCharSequence(KEY_CONTENT, dialogContent);
            return this;
        }

        public Builder setContentGravity(int dialogContentGravity) {
            args.putInt(KEY_CONTENT_GRAVITY, dialogContentGravity);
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

        public Builder setSureButtonBg(int sureButtonBg) {
            args.putInt(KEY_SURE_BUTTON_BG, sureButtonBg);
            return this;
        }

        public Builder setTag(String tag) {
            args.putString(KEY_TAG, tag);
            return this;
        }

        public Builder setTitle(String dialogTitle) {
            args.putString(KEY_TITLE, dialogTitle);
            return this;
        }
    }

    private String title;
    private CharSequence content;

    /**
     * Used when the arguments carry no gravity.
     */
    private int contentGravity = Gravity.CENTER_HORIZONTAL;

    private String primaryText;
    private String secondText;

    private Button primaryButtonView;
    private Button secondButtonView;

    private String tag;

    /**
     * 0 means keep the layout's own background, as checked at the end of onViewCreated.
     */
    @DrawableRes
    private int sureButtonBg;

    @DrawableRes
    private int cancelButtonBg;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        if (savedInstanceState != null) {
            //为了确保不重复显示dialog
            dismissAllowingStateLoss();
        }

        // Missing keys yield null strings and 0 for the background ids.
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString(Builder.KEY_TITLE);
            content = args.getCharSequence(Builder.KEY_CONTENT);
            contentGravity = args.getInt(Builder.KEY_CONTENT_GRAVITY, Gravity.CENTER_HORIZONTAL);
            primaryText = args.getString(Builder.KEY_PRIMARY_BUTTON);
            secondText = args.getString(Builder.KEY_SECOND_BUTTON);
            tag = args.getString(Builder.KEY_TAG);
            sureButtonBg = args.getInt(Builder.KEY_SURE_BUTTON_BG);
            cancelButtonBg = args.getInt(Builder.KEY_CANCEL_BUTTON_BG);
        }
    }

    /**
     * The public no-argument constructor lets the fragment framework recreate the dialog, so all
     * state has to come from the arguments.
     */
    public LicenseDialog() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_license_dialog,
                container, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }
        window.setBackgroundDrawableResource(R.drawable.bg_dialog);
        WindowManager.LayoutParams attributes = window.getAttributes();
        // The width depends on the device model string: two specific models get 310dp and 300dp,
        // and every other device gets 288dp, converted to pixels for the current density.
        String model = Build.MODEL;
        if ("Pixel 3 XL".equals(model)) {
            attributes.width = DensityUtils.dpToPx(getContext(), 310.0F);
        } else {
            if ("Pixel 2 XL".equals(model)) {
                attributes.width = DensityUtils.dpToPx(getContext(), 300.0F);
            } else {
                attributes.width = DensityUtils.dpToPx(getContext(), 288.0F);
            }
        }
        window.setAttributes(attributes);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView dialogTitleTv = view.findViewById(R.id.dialog_title_tv);

        TextView dialogContentTv = view.findViewById(R.id.dialog_content_tv);

        primaryButtonView = view.findViewById(R.id.dialog_primary_button);
        secondButtonView = view.findViewById(R.id.dialog_second_button);

        // A null or empty text leaves the label defined in the layout.
        if (!TextUtils.isEmpty(primaryText)) {
            primaryButtonView.setText(primaryText);
        }
        if (!TextUtils.isEmpty(secondText)) {
            secondButtonView.setText(secondText);
        }
        dialogTitleTv.setText(title);
        if (content != null) {
            // Both phrases come from string resources and are compiled as regular expressions, so
            // any regex metacharacters in the translations act as pattern syntax rather than
            // literal text.
            String licenseString = getString(com.valvirex.android.R.string.service_license);
            String policyString = getString(com.valvirex.android.R.string.service_policy);

            SpannableString charSequence = new SpannableString(content);

            Pattern licensePattern = Pattern.compile(licenseString);
            Matcher licenseMatcher = licensePattern.matcher(content);

            // The loop keeps overwriting these offsets, so only the last match is linked; for
            // example, matches at 10–16 and 40–46 leave 40–46.
            int start1 = 0;
            int end1 = 0;
            while (licenseMatcher.find()) {
                start1 = licenseMatcher.start();
                end1 = licenseMatcher.end();
            }

            // A link is added only when the last match starts after offset 0, and the offsets are
            // then reset so the policy check cannot reuse them.
            if (start1 != 0 && end1 != 0) {
                String url1 = "";
                charSequence.setSpan(new WebPageLinkSpan(getContext(), TextUtils.isEmpty(url1) ? "https://cdn.vendor.example/agreement/user-agreement.html" : ""),
                        start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                start1 = 0;
                end1 = 0;
            }

            // This reuses start1 and end1; if the policy phrase never matches, they hold zeros or
            // the leftover offset-0 start, so no span is added.
            Pattern policyPattern = Pattern.compile(policyString);
            Matcher policyMatcher = policyPattern.matcher(content);

            while (policyMatcher.find()) {
                start1 = policyMatcher.start();
                end1 = policyMatcher.end();
            }
            if (start1 != 0 && end1 != 0) {
                String url2 = "";
                charSequence.setSpan(new WebPageLinkSpan(getContext(), TextUtils.isEmpty(url2) ? "https://cdn.vendor.example/agreement/privacy-agreement.html" : ""),
                        start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The movement method is what makes the link spans respond to taps.
            dialogContentTv.setText(charSequence);
            dialogContentTv.setMovementMethod(LinkMovementMethod.getInstance());

        }

        dialogContentTv.setGravity(Gravity.NO_GRAVITY);
        // Each handler dismisses first, allowing state loss so it still works after state has been
        // saved, and then notifies the callback if one was set.
        primaryButtonView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismissAllowingStateLoss();
                if (callback != null) {
                    callback.onPrimaryButtonClicked(primaryButtonView);
                }
            }
        });

        secondButtonView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismissAllowingStateLoss();
                if (callback != null) {
                    callback.onSecondButtonClicked(secondButtonView);
                }
            }
        });

        // 0 is the Bundle default when no background was given, so in that case the layout
        // background stays.
        if (sureButtonBg != 0) {
            primaryButtonView.setBackgroundResource(sureButtonBg);
        }
        if (cancelButtonBg != 0) {
            secondButtonView.setBackgroundResource(cancelButtonBg);
        }
    }

    /**
     * Adds this instance under the tag from the arguments, which is null unless Builder.setTag was
     * called; unlike showDialog, it does not remove an earlier fragment with that tag.
     */
    public void show(FragmentActivity fragmentActivity) {
        FragmentTransaction ft = fragmentActivity.getSupportFragmentManager().beginTransaction();
        ft.add(this, tag);
        ft.commit();
    }
}
