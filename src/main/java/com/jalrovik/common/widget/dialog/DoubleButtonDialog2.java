/*
 * Shows a non-cancelable two-button dialog. ButtonDialogBuilder packs the texts, content gravity,
 * visibilities and button backgrounds into the fragment's argument Bundle, and onCreate unpacks
 * them into fields. onViewCreated then binds those fields to the inflated layout and wires both
 * buttons, which dismiss the dialog before calling DoubleButtonListener, while onStart sizes the
 * window. The two static show helpers build the fragment, attach the listener and add it in a
 * transaction that first removes any fragment already registered under the same tag. The listener
 * is only a field and is not in the arguments, so it must be set with setListener after build.
 */
package com.jalrovik.common.widget.dialog;

import android.os.Build;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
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

public class DoubleButtonDialog2 extends DialogFragment {

    private String title;
    private CharSequence content;
    /**
     * Matches the default passed to getInt in onCreate, so content stays horizontally centered
     * unless setContentGravity stored another value.
     */
    private int contentGravity = Gravity.CENTER_HORIZONTAL;
    private String primaryText;
    private String secondText;
    private String tag;
    /**
     * A value of 0 means no resource was supplied, and onViewCreated then keeps the layout's own
     * background; the same holds for secondButtonBg.
     */
    @DrawableRes
    private int primaryButtonBg;
    @DrawableRes
    private int secondButtonBg;
    /**
     * Holds View.VISIBLE or View.GONE as written by setTitleVisible, and falls back to VISIBLE
     * when the key was never set; contentVisibility follows the same rule.
     */
    private int titleVisibility;
    private int contentVisibility;
    /**
     * When non-null this takes priority over content in onViewCreated.
     */
    private Spanned contentSpanned;

    /**
     * Not part of the arguments Bundle, so an instance restored from saved state has no listener
     * until setListener is called again.
     */
    private DoubleButtonListener listener;
    private Button primaryButton, secondButton;
    private TextView titleView, contentView;

    /**
     * Builds a dialog with the given texts and content gravity and shows it under tag, replacing
     * rather than stacking a fragment already registered with that tag. The tag is not written
     * into the arguments.
     */
    public static void showWithGravity(FragmentManager fragmentManager,
                                       String title,
                                       String content,
                                       int contentGravity,
                                       String primaryButtonText,
                                       String secondButtonText,
                                       DoubleButtonListener listener,
                                       String tag) {

        // The remove and the add share one transaction, so the old fragment goes away in the same
        // commit that adds the new one.
        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (fragmentManager.findFragmentByTag(tag) != null) {
            ft.remove(fragmentManager.findFragmentByTag(tag));
        }

        DoubleButtonDialog2 fragment = new ButtonDialogBuilder()
                .setTitle(title)
                .setContent(content)
                .setContentGravity(contentGravity)
                .setPrimaryButtonText(primaryButtonText)
                .setSecondButtonText(secondButtonText)
                .build();
        fragment.setListener(listener);
        // With cancelable false, back presses and outside touches do not close the dialog; only
        // the two buttons dismiss it.
        fragment.setCancelable(false);
        ft.add(fragment, tag)
                .commit();
    }

    /**
     * Same flow as showWithGravity, but without the gravity argument, so onCreate falls back to
     * CENTER_HORIZONTAL.
     */
    public static void showWithoutGravity(FragmentManager fragmentManager,
                                          String title,
                                          String content,
                                          String primaryButtonText,
                                          String secondButtonText,
                                          DoubleButtonListener listener,
                                          String tag) {

        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (fragmentManager.findFragmentByTag(tag) != null) {
            ft.remove(fragmentManager.findFragmentByTag(tag));
        }

        DoubleButtonDialog2 fragment = new ButtonDialogBuilder()
                .setTitle(title)
                .setContent(content)
                .setPrimaryButtonText(primaryButtonText)
                .setSecondButtonText(secondButtonText)
                .build();
        fragment.setListener(listener);
        fragment.setCancelable(false);
        ft.add(fragment, tag)
                .commit();
    }

    /**
     * Returns null until onViewCreated has run; after that callers can restyle the text, for
     * example to change colors.
     */
    public TextView getContentView() {
        return contentView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setListener(DoubleButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored instance has lost its listener, so it is dismissed at once instead of showing
        // buttons that report nowhere.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }

        Bundle data = getArguments();
        if (data != null) {
            title = data.getString(ButtonDialogBuilder.titleKey);
            content = data.getCharSequence(ButtonDialogBuilder.contentKey);
            // Each getInt default mirrors the builder's unset state, e.g. a builder that never
            // called setTitleVisible leaves the key absent and the title VISIBLE.
            contentGravity = data.getInt(ButtonDialogBuilder.contentGravityKey, Gravity.CENTER_HORIZONTAL);
            primaryText = data.getString(ButtonDialogBuilder.primaryButtonKey);
            secondText = data.getString(ButtonDialogBuilder.secondButtonKey);
            tag = data.getString(ButtonDialogBuilder.tagKey);
            primaryButtonBg = data.getInt(ButtonDialogBuilder.sureButtonBgKey, 0);
            secondButtonBg = data.getInt(ButtonDialogBuilder.cancelButtonBgKey, 0);
            titleVisibility = data.getInt(ButtonDialogBuilder.titleVisibilityKey, View.VISIBLE);
            contentVisibility = data.getInt(ButtonDialogBuilder.contentVisibilityKey, View.VISIBLE);
            // Only setContentSpanned writes this key, and always with a Spanned, so the cast holds
            // for arguments produced by the builder; an absent key yields null.
            contentSpanned = (Spanned) data.getCharSequence(ButtonDialogBuilder.contentSpannedKey);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the shared two-button layout; onViewCreated looks up the title, content and
        // button ids inside it.
        return inflater.inflate(R.layout.fragment_double_button_dialog, container, true);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start and applies the dialog background plus a fixed width: 288 dp by
        // default, 310 dp or 300 dp for two specific device model strings, converted to pixels by
        // DensityUtils.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.bg_dialog);
            WindowManager.LayoutParams params = window.getAttributes();
            String deviceModel = android.os.Build.MODEL;
            if ("Pixel 3 XL".equals(deviceModel)) {
                params.width = DensityUtils.dpToPx(getContext(), 310.0F);
            } else if ("Pixel 2 XL".equals(deviceModel)) {
                params.width = DensityUtils.dpToPx(getContext(), 300.0F);
            } else {
                params.width = DensityUtils.dpToPx(getContext(), 288.0F);
            }
            window.setAttributes(params);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleView = view.findViewById(R.id.dialog_title_tv);
        contentView = view.findViewById(R.id.dialog_content_tv);
        primaryButton = view.findViewById(R.id.dialog_primary_button);
        secondButton = view.findViewById(R.id.dialog_second_button);

        titleView.setVisibility(titleVisibility);
        contentView.setVisibility(contentVisibility);

        // Without a title the content would sit against the top edge, so it gets a 20 dp top
        // margin; the cast requires the content view's layout params to be RelativeLayout params.
        if (titleVisibility == View.GONE) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
            layoutParams.topMargin = DensityUtils.dpToPx(20.0F);
            contentView.setLayoutParams(layoutParams);
        }

        // Null or empty button text keeps the label defined in the layout, for example when the
        // static helpers are passed null.
        if (!TextUtils.isEmpty(primaryText)) {
            primaryButton.setText(primaryText);
        }

        if (!TextUtils.isEmpty(secondText)) {
            secondButton.setText(secondText);
        }

        // The title is set even when null, which clears any layout text instead of keeping it.
        titleView.setText(title);
        // Spanned content wins; otherwise the plain content is used, and null clears the text.
        contentView.setText(null == contentSpanned ? content : contentSpanned);
        contentView.setGravity(contentGravity);

        // Debounced so rapid taps fire once; the dialog is dismissed before the callback, so the
        // listener runs with the dialog already closing.
        primaryButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                DoubleButtonDialog2.this.dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onPrimaryButtonClicked(primaryButton);
                }
            }
        });

        secondButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                DoubleButtonDialog2.this.dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onSecondButtonClicked(secondButton);
                }
            }
        });
        // Custom backgrounds are applied last and only for non-zero resource ids.
        if (primaryButtonBg != 0) {
            //change dialog primary look
            primaryButton.setBackgroundResource(primaryButtonBg);
        }

        if (secondButtonBg != 0) {
            secondButton.setBackgroundResource(secondButtonBg);
        }
    }

    /**
     * Uses the tag stored by setTag when arguments exist, else the field read from those arguments
     * in onCreate; both are null if setTag was never called.
     */
    public void show(FragmentActivity activity) {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.add(this, getArguments() != null ? getArguments().getString(ButtonDialogBuilder.tagKey) : tag);
        ft.commit();
    }

    /**
     * Each callback receives the button that was tapped and runs after the dialog has been
     * dismissed.
     */
    public interface DoubleButtonListener {
        /**
         * on primary action done.
         *
         * @param buttonView the clicked button
         */
        void onPrimaryButtonClicked(Button buttonView);

        /**
         * on second action done.
         *
         * @param buttonView the clicked button
         */
        void onSecondButtonClicked(Button buttonView);
    }

    /**
     * Each setter writes one key into a single Bundle that build hands to the fragment as its
     * arguments, so every value survives as fragment state; keys never set fall back to the
     * defaults read in onCreate.
     */
    public static class ButtonDialogBuilder {

        private static final String titleVisibilityKey = "titleVisibility";
        private static final String contentVisibilityKey = "contentVisibility";
        private static final String titleKey = "title";
        private static final String contentKey = "content";
        private static final String contentGravityKey = "contentGravity";
        private static final String primaryButtonKey = "primaryButton";
        private static final String secondButtonKey = "secondButton";
        private static final String tagKey = "tag";
        /**
         * The sure and cancel keys hold the primary and second button backgrounds respectively.
         */
        private static final String sureButtonBgKey = "sureButtonBg";
        private static final String cancelButtonBgKey = "cancelButtonBg";
        private static final String contentSpannedKey = "contentSpanned";

        private Bundle arguments = new Bundle();

        public DoubleButtonDialog2 build() {
            DoubleButtonDialog2 fragment = new DoubleButtonDialog2();
            fragment.setArguments(arguments);
            return fragment;
        }

        /**
         * Sets the second button's background, stored under cancelButtonBgKey.
         */
        public ButtonDialogBuilder setCancelButtonBg(int resId) {
            arguments.putInt(cancelButtonBgKey, resId);
            return this;
        }

        public ButtonDialogBuilder setContent(CharSequence content) {
            arguments.putCharSequence(contentKey, content);
            return this;
        }

        public ButtonDialogBuilder setContentGravity(int gravity) {
            arguments.putInt(contentGravityKey, gravity);
            return this;
        }

        public ButtonDialogBuilder setContentSpanned(Spanned contentSpanned) {
            arguments.putCharSequence(contentSpannedKey, contentSpanned);
            return this;
        }

        /**
         * False maps to View.GONE, so the content view also gives up its space in the layout.
         */
        public ButtonDialogBuilder setContentVisible(boolean visible) {
            arguments.putInt(contentVisibilityKey, visible ? View.VISIBLE : View.GONE);
            return this;
        }

        public ButtonDialogBuilder setPrimaryButtonText(String text) {
            arguments.putString(primaryButtonKey, text);
            return this;
        }

        public ButtonDialogBuilder setSecondButtonText(String text) {
            arguments.putString(secondButtonKey, text);
            return this;
        }

        public ButtonDialogBuilder setPrimaryButtonBg(int resId) {
            arguments.putInt(sureButtonBgKey, resId);
            return this;
        }

        /**
         * Only show(FragmentActivity) reads this value; the static helpers take the tag as a
         * parameter.
         */
        public ButtonDialogBuilder setTag(String tag) {
            arguments.putString(tagKey, tag);
            return this;
        }

        public ButtonDialogBuilder setTitle(String title) {
            arguments.putString(titleKey, title);
            return this;
        }

        /**
         * Passing false hides the title and triggers the 20 dp top margin on the content in
         * onViewCreated.
         */
        public ButtonDialogBuilder setTitleVisible(boolean visible) {
            arguments.putInt(titleVisibilityKey, visible ? View.VISIBLE : View.GONE);
            return this;
        }
    }
}
