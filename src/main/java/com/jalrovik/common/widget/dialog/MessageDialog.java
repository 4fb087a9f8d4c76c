package com.jalrovik.common.widget.dialog;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.click.DebouncedClickListener;

import com.jalrovik.common.R;
import com.jalrovik.common.utils.DensityUtils;

/**
 * A message with a title, one confirm button and a close icon (plus a cancel button when asked
 * for). The builders write every setting into the fragment arguments; only the callback is a
 * plain field, so a recreated dialog closes itself. Every button dismisses the dialog first and
 * then tells the callback: the confirm button through onButtonClicked, the close icon and the
 * cancel button through onCloseClicked.
 */
public class MessageDialog extends DialogFragment {

    private static final String KEY_TITLE = "title";
    private static final String KEY_TITLE_VISIBLE = "titleVisible";
    private static final String KEY_CONTENT = "content";
    private static final String KEY_CONTENT_CENTER = "contentCenter";
    private static final String KEY_BUTTON_TEXT = "buttonText";
    private static final String KEY_CONFIRM_VISIBLE = "confirmVisible";
    private static final String KEY_CANCEL_VISIBLE = "cancelVisible";
    private static final String KEY_CLOSE_VISIBLE = "closeVisible";
    private static final String KEY_CLOSE_ICON = "closeIcon";
    private static final String KEY_CANCEL_OUTSIDE = "cancelOutside";
    private static final String KEY_CANCELABLE = "cancelable";

    private OnDialogCallback callback;
    private Button positiveButton;
    private TextView contentView;

    /**
     * Shows a dialog with the default look under tag, replacing a dialog already under it. It can
     * be added after the host has saved its state, at the cost of not being restored.
     */
    public static void show(FragmentManager fragmentManager, String title, String content, String buttonText,
                            ConfirmDialogListener listener, String tag) {
        showConfirmDialog(fragmentManager, true, title, content, buttonText, listener, tag);
    }

    public static void showDialog(FragmentManager fragmentManager, String title, String content, String buttonText,
                                  ConfirmDialogListener listener, String tag) {
        show(fragmentManager, title, content, buttonText, listener, tag);
    }

    public static void showAlert(FragmentManager fragmentManager, String title, String content, String buttonText,
                                 ConfirmDialogListener listener, String tag) {
        show(fragmentManager, title, content, buttonText, listener, tag);
    }

    public static void showTipDialog(FragmentManager fragmentManager, String title, String content, String buttonText,
                                     ConfirmDialogListener listener, String tag) {
        show(fragmentManager, title, content, buttonText, listener, tag);
    }

    /**
     * Like show; with cancelable false, Back does not close the dialog.
     */
    public static void showConfirmDialog(FragmentManager fragmentManager, boolean cancelable, String title,
                                         String content, String buttonText, ConfirmDialogListener listener,
                                         String tag) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment old = fragmentManager.findFragmentByTag(tag);
        if (old != null) {
            transaction.remove(old);
        }
        MessageDialog dialog = new ConfirmDialogBuilder()
                .setTitle(title)
                .setContent(content)
                .setButtonText(buttonText)
                .setCancelable(cancelable)
                .build();
        dialog.setListener(listener);
        transaction.add(dialog, tag);
        transaction.commitAllowingStateLoss();
    }

    public void setOnDialogCallback(OnDialogCallback callback) {
        this.callback = callback;
    }

    public void setListener(ConfirmDialogListener listener) {
        setOnDialogCallback(listener);
    }

    public void setConfirmListener(ConfirmDialogListener listener) {
        setOnDialogCallback(listener);
    }

    public void setDialogListener(ConfirmDialogListener listener) {
        setOnDialogCallback(listener);
    }

    public void setCallback(ConfirmDialogListener listener) {
        setOnDialogCallback(listener);
    }

    /**
     * The confirm button, null until the dialog's view exists.
     */
    public Button getPositiveButton() {
        return positiveButton;
    }

    public Button getButtonView() {
        return positiveButton;
    }

    /**
     * The content text, null until the dialog's view exists.
     */
    public TextView getContentView() {
        return contentView;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A restored dialog has lost its callback, so it closes instead of showing buttons that
        // would tell nobody.
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.common_message_dialog, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments() != null ? getArguments() : new Bundle();

        TextView titleView = view.findViewById(R.id.common_dialog_title);
        contentView = view.findViewById(R.id.common_dialog_content);
        ImageView closeView = view.findViewById(R.id.common_dialog_close);
        Button cancelButton = view.findViewById(R.id.common_dialog_cancel);
        positiveButton = view.findViewById(R.id.common_dialog_confirm);

        titleView.setText(args.getString(KEY_TITLE));
        titleView.setVisibility(args.getBoolean(KEY_TITLE_VISIBLE, true) ? View.VISIBLE : View.GONE);
        contentView.setText(args.getCharSequence(KEY_CONTENT));
        contentView.setGravity(args.getBoolean(KEY_CONTENT_CENTER) ? Gravity.CENTER : Gravity.START);

        // Empty button text keeps the layout's label.
        String buttonText = args.getString(KEY_BUTTON_TEXT);
        if (!TextUtils.isEmpty(buttonText)) {
            positiveButton.setText(buttonText);
        }
        positiveButton.setVisibility(args.getBoolean(KEY_CONFIRM_VISIBLE, true) ? View.VISIBLE : View.GONE);
        cancelButton.setVisibility(args.getBoolean(KEY_CANCEL_VISIBLE) ? View.VISIBLE : View.GONE);
        closeView.setVisibility(args.getBoolean(KEY_CLOSE_VISIBLE, true) ? View.VISIBLE : View.GONE);
        int closeIcon = args.getInt(KEY_CLOSE_ICON, 0);
        if (closeIcon != 0) {
            closeView.setImageResource(closeIcon);
        }
        if (args.containsKey(KEY_CANCEL_OUTSIDE) && getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(args.getBoolean(KEY_CANCEL_OUTSIDE));
        }

        positiveButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismissAllowingStateLoss();
                if (callback != null) {
                    callback.onButtonClicked(positiveButton);
                }
            }
        });
        DebouncedClickListener closeListener = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismissAllowingStateLoss();
                if (callback != null) {
                    callback.onCloseClicked(closeView);
                }
            }
        };
        closeView.setOnClickListener(closeListener);
        cancelButton.setOnClickListener(closeListener);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog() != null ? getDialog().getWindow() : null;
        if (window != null) {
            // The same width rule as the other dialogs of this package: 288dp, wider on two
            // models.
            window.setBackgroundDrawableResource(R.drawable.bg_dialog);
            WindowManager.LayoutParams lp = window.getAttributes();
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

    public interface OnDialogCallback {
        void onButtonClicked(Button button);

        void onCloseClicked(ImageView closeView);
    }

    public interface ConfirmDialogListener extends OnDialogCallback {
    }

    /**
     * Collects the settings; build() hands them to a new dialog as its arguments.
     */
    public static class ConfirmDialogBuilder {

        protected final Bundle args = new Bundle();

        public MessageDialog build() {
            return build(new MessageDialog());
        }

        protected <T extends MessageDialog> T build(T dialog) {
            dialog.setArguments(args);
            // Applied here, so a later setCancelable on the dialog itself still wins.
            if (args.containsKey(KEY_CANCELABLE)) {
                dialog.setCancelable(args.getBoolean(KEY_CANCELABLE));
            }
            return dialog;
        }

        public ConfirmDialogBuilder setTitle(String title) {
            args.putString(KEY_TITLE, title);
            return this;
        }

        public ConfirmDialogBuilder setTitleVisible(boolean visible) {
            args.putBoolean(KEY_TITLE_VISIBLE, visible);
            return this;
        }

        public ConfirmDialogBuilder setShowTitle(boolean visible) {
            return setTitleVisible(visible);
        }

        public ConfirmDialogBuilder setContent(CharSequence content) {
            args.putCharSequence(KEY_CONTENT, content);
            return this;
        }

        public ConfirmDialogBuilder setMessage(CharSequence content) {
            return setContent(content);
        }

        public ConfirmDialogBuilder setSpannableContent(CharSequence content) {
            return setContent(content);
        }

        /**
         * The content given as HTML, e.g. "<b>2.0</b> is out".
         */
        public ConfirmDialogBuilder setHtmlContent(String html) {
            return setContent(html == null ? null : Html.fromHtml(html));
        }

        /**
         * true centres the content; by default it starts at the left edge.
         */
        public ConfirmDialogBuilder setContentCenter(boolean center) {
            args.putBoolean(KEY_CONTENT_CENTER, center);
            return this;
        }

        public ConfirmDialogBuilder setButtonText(String text) {
            args.putString(KEY_BUTTON_TEXT, text);
            return this;
        }

        public ConfirmDialogBuilder setConfirmText(String text) {
            return setButtonText(text);
        }

        public ConfirmDialogBuilder setPositiveText(String text) {
            return setButtonText(text);
        }

        public ConfirmDialogBuilder setShowConfirmButton(boolean visible) {
            args.putBoolean(KEY_CONFIRM_VISIBLE, visible);
            return this;
        }

        /**
         * The cancel button is hidden unless this is set to true.
         */
        public ConfirmDialogBuilder setShowCancelButton(boolean visible) {
            args.putBoolean(KEY_CANCEL_VISIBLE, visible);
            return this;
        }

        public ConfirmDialogBuilder setSingleButton(boolean single) {
            return setShowCancelButton(!single);
        }

        /**
         * The close icon shows unless this is set to false.
         */
        public ConfirmDialogBuilder setCloseVisible(boolean visible) {
            args.putBoolean(KEY_CLOSE_VISIBLE, visible);
            return this;
        }

        public ConfirmDialogBuilder setShowCloseButton(boolean visible) {
            return setCloseVisible(visible);
        }

        public ConfirmDialogBuilder setCloseIcon(@DrawableRes int resId) {
            args.putInt(KEY_CLOSE_ICON, resId);
            return this;
        }

        public ConfirmDialogBuilder setCancelOutside(boolean cancel) {
            args.putBoolean(KEY_CANCEL_OUTSIDE, cancel);
            return this;
        }

        /**
         * false keeps Back and outside taps from closing the dialog.
         */
        public ConfirmDialogBuilder setCancelable(boolean cancelable) {
            args.putBoolean(KEY_CANCELABLE, cancelable);
            return this;
        }

        public ConfirmDialogBuilder setCancelEnable(boolean cancelable) {
            return setCancelable(cancelable);
        }
    }

    /**
     * The builder under its other name.
     */
    public static class Builder extends ConfirmDialogBuilder {
    }
}
