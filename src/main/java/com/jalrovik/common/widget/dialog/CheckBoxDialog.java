/*
 * Shows a dialog with a title, content text, a check box and two buttons. CheckBoxDialogBuilder
 * writes every setting into a Bundle that build attaches as fragment arguments. onCreate copies
 * those arguments into fields, and onViewCreated pushes the fields into the inflated views. Both
 * buttons report the check box's state at click time to the listener. Window width and background
 * come from FixedWidthDialog.onStart.
 */
package com.jalrovik.common.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.jalrovik.common.R;

public class CheckBoxDialog extends FixedWidthDialog {
    /**
     * These fields are filled only in onCreate from the arguments; without arguments they keep
     * null or false.
     */
    private String title;
    private String content;
    private String cancelText;
    private String confirmText;
    private boolean cancelOnTouchOutside;
    private String checkBoxText;
    private boolean checkBoxChecked;
    /**
     * Assigned in onViewCreated. The click lambdas read it when clicked, so the listener gets the
     * state the user left, not the initial one.
     */
    private CheckBox checkBox;
    /**
     * Held only in memory, never in the arguments Bundle; a system-recreated instance starts with
     * it null.
     */
    private CheckBoxDialogListener listener;

    /**
     * Returns this typed as DialogFragment, so a chained call can only reach DialogFragment
     * methods.
     */
    public DialogFragment setListener(CheckBoxDialogListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog restored from saved state dismisses itself at once instead of reappearing
        // without its listener.
        if (savedInstanceState != null) {
            this.dismissAllowingStateLoss();
        }

        Bundle arguments = getArguments();
        if (arguments != null) {
            title = arguments.getString(CheckBoxDialogBuilder.KEY_TITLE);
            // setContent stores a CharSequence; converting it with toString drops any spans, so
            // only plain text reaches the view.
            CharSequence contentText = arguments.getCharSequence(CheckBoxDialogBuilder.KEY_CONTENT);
            content = contentText != null ? contentText.toString() : null;
            checkBoxText = arguments.getString(CheckBoxDialogBuilder.KEY_CHECK_BOX_TEXT);
            // getBoolean returns false for a missing key, so the box starts unchecked unless
            // setChecked(true) was called.
            checkBoxChecked = arguments.getBoolean(CheckBoxDialogBuilder.KEY_IS_CHECKED);

            cancelText = arguments.getString(CheckBoxDialogBuilder.KEY_CANCEL_TEXT);
            confirmText = arguments.getString(CheckBoxDialogBuilder.KEY_CONFIRM_TEXT);
            // This also defaults to false, so outside taps do not cancel unless the builder asked
            // for it.
            cancelOnTouchOutside = arguments.getBoolean(CheckBoxDialogBuilder.KEY_CANCEL_TOUCH_OUT_SIDE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_with_checkbox_dialog, container, true);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView titleTV = view.findViewById(R.id.dialog_title_tv);
        TextView contentTV = view.findViewById(R.id.dialog_content_tv);
        checkBox = view.findViewById(R.id.checkbox);
        Button cancelBtn = view.findViewById(R.id.dialog_second_button);
        Button confirmBtn = view.findViewById(R.id.dialog_primary_button);
        // Neither button handler dismisses the dialog; closing it is left to the listener. With no
        // listener, clicks do nothing.
        confirmBtn.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPrimaryButtonClicked(checkBox.isChecked());
            }
        });
        cancelBtn.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSecondButtonClicked(checkBox.isChecked());
            }
        });

        titleTV.setText(title);
        contentTV.setText(content);
        checkBox.setText(checkBoxText);
        checkBox.setChecked(checkBoxChecked);

        cancelBtn.setText(cancelText);
        confirmBtn.setText(confirmText);
        // Applied here rather than in onCreate because the flag is set on the Dialog object.
        getDialog().setCanceledOnTouchOutside(cancelOnTouchOutside);
    }

    public interface CheckBoxDialogListener {
        void onPrimaryButtonClicked(boolean checked);

        void onSecondButtonClicked(boolean checked);
    }

    /**
     * Collects settings in one Bundle through chainable setters. build creates the dialog and
     * hands it that Bundle as its arguments. The key constants must match the names onCreate
     * reads.
     */
    public static class CheckBoxDialogBuilder {
        private static final String KEY_TITLE = "title";
        private static final String KEY_CONTENT = "content";
        private static final String KEY_CANCEL_TEXT = "cancelText";
        private static final String KEY_CONFIRM_TEXT = "confirmText";
        private static final String KEY_CANCEL_TOUCH_OUT_SIDE = "cancel_touch_out_side";
        private static final String KEY_TAG = "tag";
        private static final String KEY_CHECK_BOX_TEXT = "checkBoxText";
        private static final String KEY_IS_CHECKED = "isChecked";
        private final Bundle arguments = new Bundle();

        public CheckBoxDialog build() {
            CheckBoxDialog checkBoxDialog = new CheckBoxDialog();
            checkBoxDialog.setArguments(arguments);
            return checkBoxDialog;
        }

        public CheckBoxDialog.CheckBoxDialogBuilder setCancelText(String cancelText) {
            arguments.putString(KEY_CANCEL_TEXT, cancelText);
            return this;
        }

        public CheckBoxDialogBuilder setCancelOnTouchOutside(boolean cancel) {
            arguments.putBoolean(KEY_CANCEL_TOUCH_OUT_SIDE, cancel);
            return this;
        }

        public CheckBoxDialogBuilder setCheckBoxText(String checkBoxText) {
            arguments.putString(KEY_CHECK_BOX_TEXT, checkBoxText);
            return this;
        }

        public CheckBoxDialogBuilder setChecked(boolean checked) {
            arguments.putBoolean(KEY_IS_CHECKED, checked);
            return this;
        }

        public CheckBoxDialogBuilder setConfirmText(String confirmText) {
            arguments.putString(KEY_CONFIRM_TEXT, confirmText);
            return this;
        }

        public CheckBoxDialogBuilder setContent(CharSequence content) {
            arguments.putCharSequence(KEY_CONTENT, content);
            return this;
        }

        public CheckBoxDialogBuilder setTag(String tag) {
            arguments.putString(KEY_TAG, tag);
            return this;
        }

        public CheckBoxDialogBuilder setTitle(String title) {
            arguments.putString(KEY_TITLE, title);
            return this;
        }
    }
}
