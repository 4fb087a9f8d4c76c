/*
 * Shows a confirmation dialog with a title, up to two content texts and three text buttons,
 * configured through a Bundle of arguments that ConfirmBuilder fills and onCreate reads back into
 * fields. onViewCreated then copies those fields onto the inflated views, and onStart sizes the
 * window and optionally blocks screenshots each time the dialog starts. Each button click
 * dismisses the dialog and then calls the matching ConfirmClickListener method, while key events
 * go to an optional KeyEventListener. The static helpers and show(FragmentActivity) add the
 * fragment under a tag; the listeners live only in fields, so they must be set on the instance
 * before it is shown.
 */
package com.jalrovik.common.widget.dialog;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.click.DebouncedClickListener;

import com.jalrovik.common.R;
import com.jalrovik.common.utils.DensityUtils;

public class ConfirmDialog extends DialogFragment {
    private TextView titleView;
    private TextView contentView;
    private TextView primaryButtonView;
    private TextView secondButtonView;
    private TextView thirdButtonView;
    private ImageView closeView;

    /**
     * Receives button clicks; it is held only in this field and not in the arguments, so a
     * recreated instance starts with null and its buttons would only dismiss.
     */
    private ConfirmClickListener listener;
    private String primaryButtonText;
    private String secondButtonText;
    private String thirdButtonText;
    private String title;
    private CharSequence content;
    /**
     * Default used when no gravity argument exists; onCreate falls back to the same value, so
     * content is horizontally centred unless setContentGravity was called.
     */
    private int contentGravity = Gravity.CENTER_HORIZONTAL;
    private String tag;
    /**
     * The visibility fields hold View.VISIBLE or View.GONE as written by the builder; if there are
     * no arguments at all they stay 0, which equals View.VISIBLE.
     */
    private int titleVisibility;
    private int contentVisibility;
    private int closeVisibility;
    /**
     * When non-null it replaces content as the main text, so styled text from setContentSpanned
     * wins over plain setContent.
     */
    private Spanned contentSpanned;
    private String contentSecond;
    private TextView contentSecondView;
    private int contentSecondVisibility;
    private boolean forbidScreenShot;

    /**
     * Zero means no colour was given, so a colour int of exactly 0 (fully transparent) cannot be
     * requested and leaves the layout's colour in place.
     */
    private int contentColor;

    /**
     * Drawable resource for the primary button; 0 keeps the layout's background.
     */
    @DrawableRes
    private int sureButtonBg;
    /**
     * Drawable resource for the second button; 0 keeps the layout's background.
     */
    @DrawableRes
    private int cancelButtonBg;
    private KeyEventListener keyListener;


    /**
     * Forwards every key event on the dialog to keyListener, if set; the listener has no return
     * value, so it can observe keys but never consume them.
     */
    private boolean handleKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyListener != null) {
            keyListener.onKey(dialog, keyCode, event);
        }
        // 返回 false，按键继续交给默认处理
        return false;
    }

    /**
     * 展示Dialog
     *
     * @param title         标题
     * @param content       内容
     * @param primaryButton 按钮文案
     * @param listener      监听
     * @param tag           tag
     */
    public static void showDialog(FragmentManager fragmentManager, String title, String content, int gravity, String primaryButton, String secondButton, ConfirmClickListener listener, String tag) {
        // Removing any fragment already under this tag and adding the new one in the same
        // transaction keeps at most one dialog per tag from these helpers; e.g. calling showDialog
        // twice with the same tag replaces the first dialog rather than stacking a second.
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        Fragment dialog = fragmentManager.findFragmentByTag(tag);
        if (dialog != null) {
            transaction.remove(fragmentManager.findFragmentByTag(tag));
        }


        ConfirmBuilder builder = new ConfirmBuilder();
        ConfirmDialog confirmDialog = builder.setTitle(title).setContent(content).setContentGravity(gravity)
                .setPrimaryButton(primaryButton).setSecondButton(secondButton).build();
        confirmDialog.setListener(listener);
        // Not cancelable, so back presses and outside touches do not close it; only the buttons
        // dismiss it, because the builder never sets the close icon visible and it stays GONE.
        confirmDialog.setCancelable(false);
        // commit() is asynchronous, so the dialog appears once the transaction runs, and like any
        // commit it throws if the host has already saved its state.
        transaction.add(confirmDialog, tag).commit();
    }

    /**
     * 展示Dialog
     *
     * @param title         标题
     * @param content       内容
     * @param primaryButton 按钮文案
     * @param listener      监听
     * @param tag           tag
     */
    public static void showSimpleDialog(FragmentManager fragmentManager, String title, String content, String primaryButton, String secondButton, ConfirmClickListener listener, String tag) {
        // Same as showDialog but without a gravity argument, so onCreate falls back to
        // CENTER_HORIZONTAL for the content.
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        Fragment dialog = fragmentManager.findFragmentByTag(tag);
        if (dialog != null) {
            transaction.remove(fragmentManager.findFragmentByTag(tag));
        }

        ConfirmBuilder builder = new ConfirmBuilder();
        ConfirmDialog confirmDialog = builder.setTitle(title).setContent(content)
                .setPrimaryButton(primaryButton).setSecondButton(secondButton).build();
        confirmDialog.setListener(listener);
        confirmDialog.setCancelable(false);
        transaction.add(confirmDialog, tag).commit();
    }

    /**
     * Returns null until onViewCreated has run, and still refers to the old view after the view is
     * destroyed.
     */
    public TextView getContentView() {
        return contentView;
    }

    public TextView getTitleView() {
        return titleView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // After recreation from saved state the dialog closes itself at once: the click and key
        // listeners exist only in fields, so a recreated instance would have none.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }

        Bundle bundle = getArguments();
        if (null != bundle) {
            title = bundle.getString(KEY_TITLE);
            CharSequence second = bundle.getCharSequence(KEY_CONTENT_SECOND);
            // Read as a CharSequence but kept as a String, so any spans set through
            // setContentSecond are dropped.
            contentSecond = second != null ? second.toString() : null;
            content = bundle.getCharSequence(KEY_CONTENT);
            // Each read supplies a default for keys the builder never set: gravity
            // CENTER_HORIZONTAL, backgrounds 0, title and main content VISIBLE, second content and
            // close icon GONE.
            contentGravity = bundle.getInt(KEY_CONTENT_GRAVITY, Gravity.CENTER_HORIZONTAL);
            primaryButtonText = bundle.getString(KEY_PRIMARY_BUTTON);
            secondButtonText = bundle.getString(KEY_SECOND_BUTTON);
            thirdButtonText = bundle.getString(KEY_THIRD_BUTTON);
            tag = bundle.getString(KEY_TAG);
            sureButtonBg = bundle.getInt(KEY_SURE_BUTTON_BG, 0);
            cancelButtonBg = bundle.getInt(KEY_CANCEL_BUTTON_BG, 0);

            titleVisibility = bundle.getInt(KEY_TITLE_VISIBILITY, View.VISIBLE);
            contentSecondVisibility = bundle.getInt(KEY_CONTENT_SECOND_VISIBILITY, View.GONE);
            closeVisibility = bundle.getInt(KEY_CLOSE_VISIBILITY, View.GONE);
            contentVisibility = bundle.getInt(KEY_CONTENT_VISIBILITY, View.VISIBLE);

            // The cast relies on setContentSpanned being the only writer of this key, and it
            // accepts only Spanned; a missing key yields null, which the cast lets through.
            contentSpanned = (Spanned) bundle.getCharSequence(KEY_CONTENT_SPANNED);
            contentColor = bundle.getInt(KEY_CONTENT_COLOR, 0);
            // A missing key reads as false, so screenshots stay allowed by default.
            forbidScreenShot = bundle.getBoolean(KEY_FORBID_SCREEN_SHOT);
        }
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.uikit_fragment_record_dialog, container, true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    @Override
    public void onStart() {
        super.onStart();
        // Runs on every start, so the secure flag, background and width are reapplied whenever the
        // dialog becomes visible again.
        Window window = getDialog().getWindow();
        if (window != null) {
            if (forbidScreenShot) {
                // FLAG_SECURE keeps the window content out of screenshots and screen recordings.
                window.addFlags(WindowManager.LayoutParams.FLAG_SECURE);
            }
            window.setBackgroundDrawableResource(R.drawable.bg_dialog);
            WindowManager.LayoutParams lp = window.getAttributes();
            // Width is 288 dp by default and 310 or 300 dp on the two device models matched by
            // Build.MODEL, converted to pixels before being applied; the height keeps the window's
            // own value.
            int width = 288;
            if ("Pixel 3 XL".equals(Build.MODEL)) {
                width = 310;
            } else if ("Pixel 2 XL".equals(Build.MODEL)) {
                width = 300;
            }
            lp.width = DensityUtils.dp2px(getContext(), width);
            window.setAttributes(lp);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = view.findViewById(R.id.dialog_title_tv);
        this.contentView = view.findViewById(R.id.dialog_content_tv);
        contentSecondView = view.findViewById(R.id.dialog_content_second);
        primaryButtonView = view.findViewById(R.id.dialog_primary_button);
        secondButtonView = view.findViewById(R.id.tv_stop_leave);
        thirdButtonView = view.findViewById(R.id.tv_not_leave);
        closeView = view.findViewById(R.id.icon_close);

        titleView.setVisibility(titleVisibility);
        closeView.setVisibility(closeVisibility);
        this.contentView.setVisibility(contentVisibility);
        contentSecondView.setVisibility(contentSecondVisibility);

        // With the title gone, the content gets a fixed 20 dp top margin instead of its layout
        // margin; the cast requires the content view's parent to be a RelativeLayout.
        if (titleVisibility == View.GONE) {
            RelativeLayout.LayoutParams contentRL = (RelativeLayout.LayoutParams) contentView.getLayoutParams();
            contentRL.topMargin = DensityUtils.dp2pxDefault(20);
            contentView.setLayoutParams(contentRL);
        }

        // Button texts are only overwritten when non-empty, so null or an empty string keeps the
        // text defined in the layout; the title, by contrast, is always set, and a null title
        // leaves it empty.
        if (!TextUtils.isEmpty(primaryButtonText)) {
            primaryButtonView.setText(primaryButtonText);
        }
        if (!TextUtils.isEmpty(secondButtonText)) {
            secondButtonView.setText(secondButtonText);
        }

        if (!TextUtils.isEmpty(thirdButtonText)) {
            thirdButtonView.setText(thirdButtonText);
        }
        titleView.setText(title);

        if (!TextUtils.isEmpty(contentSecond)) {
            contentSecondView.setText(contentSecond);
        }
        // Spanned content takes precedence; e.g. when both setContent and setContentSpanned were
        // used, only the spanned text is shown.
        this.contentView.setText(contentSpanned != null ? contentSpanned : content);
        this.contentView.setGravity(contentGravity);
        // The colour applies to both content views, but not to the title or the buttons.
        if (contentColor != 0) {
            this.contentView.setTextColor(contentColor);
            contentSecondView.setTextColor(contentColor);
        }


        // Each button dismisses first and then notifies the listener, so the callback must not
        // rely on the dialog staying visible; the listener is read at click time, so setListener
        // may also be called after the view exists.
        primaryButtonView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onPrimaryClick(primaryButtonView);
                }
            }
        });

        secondButtonView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onSecondClick(secondButtonView);
                }
            }
        });

        thirdButtonView.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onThirdClick(thirdButtonView);
                }
            }
        });


        // The close icon only dismisses: it calls no listener method, and it uses dismiss() rather
        // than dismissAllowingStateLoss().
        closeView.setOnClickListener(v -> dismiss());
        // Only the primary and second buttons accept custom backgrounds; the third always keeps
        // its layout background.
        if (sureButtonBg != 0) {
            primaryButtonView.setBackgroundResource(sureButtonBg);
        }
        if (cancelButtonBg != 0) {
            secondButtonView.setBackgroundResource(cancelButtonBg);
        }
        // Installed on the dialog itself; handleKey reads keyListener on each event, so the
        // listener can be set before or after this point.
        getDialog().setOnKeyListener((dialog, keyCode, event) -> handleKey(dialog,keyCode, event));
    }

    public void setKeyListener(KeyEventListener keyListener) {
        this.keyListener = keyListener;
    }

    public void setListener(ConfirmClickListener listener) {
        this.listener = listener;
    }


    /**
     * Adds this instance under the tag stored by ConfirmBuilder.setTag; unlike the static helpers,
     * it removes no existing fragment with the same tag and leaves cancelability at its default.
     */
    public void show(FragmentActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        Bundle args = getArguments();
        transaction.add(this, args != null ? args.getString(KEY_TAG) : tag);
        transaction.commit();

    }

    /**
     * All three callbacks must be implemented; each receives the clicked button after the dialog
     * has started dismissing.
     */
    public interface ConfirmClickListener {
        void onThirdClick(TextView thirdButton);

        void onPrimaryClick(TextView primaryButton);

        void onSecondClick(TextView secondButton);

    }
    /**
     * Sees every key event delivered to the dialog but cannot consume it.
     */
    public interface KeyEventListener {

        void onKey(DialogInterface dialog, int keyCode, KeyEvent event);
    }

    /**
     * These keys are the contract between ConfirmBuilder and onCreate; renaming a key on one side
     * only makes that option silently fall back to its default.
     */
    private static final String KEY_TITLE = "title";
    private static final String KEY_CONTENT_SECOND = "content_second";
    private static final String KEY_SECOND_BUTTON = "secondButton";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_CONTENT_GRAVITY = "contentGravity";
    private static final String KEY_PRIMARY_BUTTON = "primaryButton";
    private static final String KEY_THIRD_BUTTON = "thirdButton";
    private static final String KEY_TAG = "tag";
    private static final String KEY_SURE_BUTTON_BG = "sureButtonBg";
    private static final String KEY_CANCEL_BUTTON_BG = "cancelButtonBg";
    private static final String KEY_TITLE_VISIBILITY = "titleVisibility";
    private static final String KEY_CONTENT_SECOND_VISIBILITY = "contentSecondVisibility";
    private static final String KEY_CLOSE_VISIBILITY = "closeVisibility";
    private static final String KEY_CONTENT_VISIBILITY = "contentVisibility";
    private static final String KEY_CONTENT_SPANNED = "contentSpanned";
    private static final String KEY_CONTENT_COLOR = "contentColor";
    private static final String KEY_FORBID_SCREEN_SHOT = "forbid_screen_shot";


    /**
     * Collects options into one Bundle that build() attaches as the new dialog's arguments;
     * setters may be called in any order, and a later call for the same option overwrites the
     * earlier one.
     */
    public static class ConfirmBuilder {
        private Bundle args;

        public ConfirmBuilder() {
            args = new Bundle();
        }

        public ConfirmDialog build() {
            ConfirmDialog confirmDialog = new ConfirmDialog();
            confirmDialog.setArguments(args);
            return confirmDialog;
        }

        public ConfirmBuilder setCancelButtonBg(int cancelButtonBg) {
            args.putInt(KEY_CANCEL_BUTTON_BG, cancelButtonBg);
            return this;
        }

        /**
         * Visibility setters store View.VISIBLE or View.GONE, matching what onViewCreated passes
         * straight to setVisibility.
         */
        public ConfirmBuilder setCloseVisible(boolean visible) {
            args.putInt(KEY_CLOSE_VISIBILITY, visible ? View.VISIBLE : View.GONE);
            return this;
        }

        public ConfirmBuilder setContent(CharSequence content) {
            args.putCharSequence(KEY_CONTENT, content);
            return this;
        }

        /**
         * Expects a colour int, not a resource id; 0 is treated as unset.
         */
        public ConfirmBuilder setContentColor(int color) {
            args.putInt(KEY_CONTENT_COLOR, color);
            return this;
        }

        public ConfirmBuilder setContentGravity(int contentGravity) {
            args.putInt(KEY_CONTENT_GRAVITY, contentGravity);
            return this;
        }

        public ConfirmBuilder setContentSecond(CharSequence contentSecond) {
            args.putCharSequence(KEY_CONTENT_SECOND, contentSecond);
            return this;
        }

        public ConfirmBuilder setContentSecondVisible(boolean visible) {
            args.putInt(KEY_CONTENT_SECOND_VISIBILITY, visible ? View.VISIBLE : View.GONE);
            return this;
        }

        public ConfirmBuilder setContentSpanned(Spanned spanned) {
            args.putCharSequence(KEY_CONTENT_SPANNED, spanned);
            return this;
        }

        public ConfirmBuilder setContentVisible(boolean visible) {
            args.putInt(KEY_CONTENT_VISIBILITY, visible ? View.VISIBLE : View.GONE);
            return this;
        }

        public ConfirmBuilder setForbidScreenShot(boolean forbidScreenShot) {
            args.putBoolean(KEY_FORBID_SCREEN_SHOT, forbidScreenShot);
            return this;
        }

        public ConfirmBuilder setPrimaryButton(String primaryButton) {
            args.putString(KEY_PRIMARY_BUTTON, primaryButton);
            return this;
        }

        public ConfirmBuilder setSecondButton(String secondButton) {
            args.putString(KEY_SECOND_BUTTON, secondButton);
            return this;
        }

        public ConfirmBuilder setSureButtonBg(int sureButtonBg) {
            args.putInt(KEY_SURE_BUTTON_BG, sureButtonBg);
            return this;
        }

        /**
         * Used by show(FragmentActivity) and read into the tag field; the static helpers pass
         * their tag directly and do not store it here.
         */
        public ConfirmBuilder setTag(String tag) {
            args.putString(KEY_TAG, tag);
            return this;
        }

        public ConfirmBuilder setThirdButton(String thirdButton) {
            args.putString(KEY_THIRD_BUTTON, thirdButton);
            return this;
        }

        public ConfirmBuilder setTitle(String title) {
            args.putString(KEY_TITLE, title);
            return this;
        }

        public ConfirmBuilder setTitleVisible(boolean visible) {
            args.putInt(KEY_TITLE_VISIBILITY, visible ? View.VISIBLE : View.GONE);
            return this;
        }
    }
}
