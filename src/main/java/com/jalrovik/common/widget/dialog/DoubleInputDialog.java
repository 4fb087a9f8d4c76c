/*
 * Shows a non-cancelable dialog with a title, content text, one text input and two buttons. It is
 * configured by an InputDialogBuilder object that the fragment holds directly instead of through
 * its arguments. build() hands the builder to the fragment, onViewCreated copies its non-null
 * values onto the inflated layout and wires the buttons, and onStart fixes the window width. The
 * primary button passes the trimmed input to InputDialogListener and closes the dialog only when
 * that input is non-empty, while the second button always closes it. A recreated instance has no
 * builder and dismisses itself in onViewCreated.
 */
package com.jalrovik.common.widget.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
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

public class DoubleInputDialog extends DialogFragment {

    private Button primaryButton, secondButton;
    private InputDialogListener listener;
    private EditText inputView;
    /**
     * Last trimmed text read from the input field on a primary click.
     */
    private String inputText;
    /**
     * Sole source of display settings; it is a plain field and not saved in the fragment's state.
     */
    private InputDialogBuilder builder;

    /**
     * Builds and shows the dialog under tag with the given content gravity, removing a fragment
     * already registered with that tag in the same transaction.
     */
    public static void showWithGravity(FragmentManager fragmentManager,
                                       String title,
                                       String content,
                                       int contentGravity,
                                       String primaryButtonText,
                                       String secondButtonText,
                                       InputDialogListener listener,
                                       String tag) {

        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (fragmentManager.findFragmentByTag(tag) != null) {
            ft.remove(fragmentManager.findFragmentByTag(tag));
        }

        DoubleInputDialog fragment = new InputDialogBuilder()
                .setTitle(title)
                .setContent(content)
                .setContentGravity(contentGravity)
                .setPrimaryButtonText(primaryButtonText)
                .setSecondButtonText(secondButtonText)
                .build();
        fragment.setListener(listener);
        // Disables back-press and outside-touch dismissal, so only the buttons close the dialog.
        fragment.setCancelable(false);
        ft.add(fragment, tag)
                .commit();
    }

    /**
     * Same as showWithGravity but leaves the builder's default CENTER_HORIZONTAL gravity.
     */
    public static void showWithoutGravity(FragmentManager fragmentManager,
                                          String title,
                                          String content,
                                          String primaryButtonText,
                                          String secondButtonText,
                                          InputDialogListener listener,
                                          String tag) {

        FragmentTransaction ft = fragmentManager.beginTransaction();
        if (fragmentManager.findFragmentByTag(tag) != null) {
            ft.remove(fragmentManager.findFragmentByTag(tag));
        }

        DoubleInputDialog fragment = new InputDialogBuilder()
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
     * Returns the builder that build() attached, or null on an instance created another way.
     */
    public InputDialogBuilder getBuilder() {
        return builder;
    }

    /**
     * build() calls this. The builder must be set before the view is created, because
     * onViewCreated reads every setting from it and closes the dialog when it is missing.
     */
    public void setBuilder(InputDialogBuilder builder) {
        this.builder = builder;
    }

    public void setListener(InputDialogListener listener) {
        this.listener = listener;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates the input dialog layout, which must contain the title, content, input and both
        // button ids looked up in onViewCreated.
        return inflater.inflate(R.layout.fragment_double_input_dialog, container, true);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Applies the dialog background and a fixed 288 dp width on every start.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.bg_dialog);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = DensityUtils.dpToPx(getContext(), 288.0F);
            window.setAttributes(params);
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Returns before any view lookup, so a missing builder is never dereferenced.
        if (builder == null) {
            dismissAllowingStateLoss();
            return;
        }

        TextView titleView = view.findViewById(R.id.dialog_title_tv);

        TextView contentView = view.findViewById(R.id.dialog_content_tv);
        primaryButton = view.findViewById(R.id.dialog_primary_button);
        secondButton = view.findViewById(R.id.dialog_second_button);

        inputView = view.findViewById(R.id.et_input_user_name);

        // Only null leaves the layout's text; unlike DoubleButtonDialog2, an empty string still
        // overrides the label.
        if (null != builder.getPrimaryButtonText()) {
            primaryButton.setText(builder.getPrimaryButtonText());
        }

        if (null != builder.getSecondButtonText()) {
            secondButton.setText(builder.getSecondButtonText());
        }

        if (null != builder.getTitle()) {
            titleView.setText(builder.getTitle());
        }

        if (null != builder.getContent()) {
            contentView.setText(builder.getContent());
        }
        // Prefills the field from setInputText, so the user edits an existing value instead of
        // starting empty.
        if (null != InputDialogBuilder.getInputText(builder)) {
            inputView.setText(InputDialogBuilder.getInputText(builder));
        }
        // Gravity is always applied; a builder that never called setContentGravity gives
        // CENTER_HORIZONTAL.
        contentView.setGravity(builder.getContentGravity());

        primaryButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // With no listener a primary tap does nothing: the input is not read and the
                // dialog stays open.
                if (listener != null) {
                    inputText = inputView.getText().toString().trim();
                    // only close the dialog once something was entered
                    if (!TextUtils.isEmpty(inputText)) {
                        DoubleInputDialog.this.dismissAllowingStateLoss();
                    }
                    // Called even for blank input, e.g. "   " trims to "", the dialog stays open
                    // and the listener receives "".
                    listener.onPrimaryButtonClicked(primaryButton, inputText);
                }
            }
        });

        // Always dismisses first, and then notifies the listener if one is set.
        secondButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                DoubleInputDialog.this.dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onSecondButtonClicked(secondButton);
                }
            }
        });
        // Backgrounds are replaced only for non-zero resource ids; 0 keeps the layout's drawables.
        if (InputDialogBuilder.getPrimaryButtonBg(builder) != 0) {
            //change dialog primary look
            primaryButton.setBackgroundResource(InputDialogBuilder.getPrimaryButtonBg(builder));
        }

        if (InputDialogBuilder.getSecondButtonBg(builder) != 0) {
            secondButton.setBackgroundResource(InputDialogBuilder.getSecondButtonBg(builder));
        }
    }

    /**
     * Registers the fragment under the builder's tag, which is null if setTag was not called; the
     * builder must already be set, as build() does.
     */
    public void show(FragmentActivity activity) {
        FragmentTransaction ft = activity.getSupportFragmentManager().beginTransaction();
        ft.add(this, InputDialogBuilder.getTag(builder));
        ft.commit();
    }

    /**
     * The primary callback receives the trimmed input text; the second receives only the tapped
     * button.
     */
    public interface InputDialogListener {

        void onPrimaryButtonClicked(Button buttonView, String inputText);

        void onSecondButtonClicked(Button buttonView);
    }

    /**
     * Holds settings as plain fields read directly by the dialog, so values set after build() but
     * before the view is created still take effect.
     */
    public static class InputDialogBuilder {

        private String title;
        private CharSequence content;
        private int contentGravity = Gravity.CENTER_HORIZONTAL;
        private String primaryButtonText;
        private String secondButtonText;
        private String tag;
        @DrawableRes
        private int primaryButtonBg, secondButtonBg;
        /**
         * Initial text for the input field, not the user's answer.
         */
        private String inputText;

        /**
         * Each call creates a new fragment that shares this same builder object.
         */
        public DoubleInputDialog build() {
            DoubleInputDialog fragment = new DoubleInputDialog();
            fragment.setBuilder(this);
            return fragment;
        }

        /**
         * Package-level static accessors take the builder explicitly; the second background,
         * primary background and input text can be read only through them, as they have no
         * instance getters.
         */
        static int getSecondButtonBg(InputDialogBuilder builder) {
            return builder.secondButtonBg;
        }

        static CharSequence getContent(InputDialogBuilder builder) {
            return builder.content;
        }

        static int getContentGravity(InputDialogBuilder builder) {
            return builder.contentGravity;
        }

        static String getPrimaryButtonText(InputDialogBuilder builder) {
            return builder.primaryButtonText;
        }

        static String getSecondButtonText(InputDialogBuilder builder) {
            return builder.secondButtonText;
        }

        static int getPrimaryButtonBg(InputDialogBuilder builder) {
            return builder.primaryButtonBg;
        }

        static String getTag(InputDialogBuilder builder) {
            return builder.tag;
        }

        static String getTitle(InputDialogBuilder builder) {
            return builder.title;
        }

        static String getInputText(InputDialogBuilder inputDialogBuilder) {
            return inputDialogBuilder.inputText;
        }

        public CharSequence getContent() {
            return content;
        }

        public int getContentGravity() {
            return contentGravity;
        }

        public String getPrimaryButtonText() {
            return primaryButtonText;
        }

        public String getSecondButtonText() {
            return secondButtonText;
        }

        public String getTag() {
            return tag;
        }

        public String getTitle() {
            return title;
        }

        public InputDialogBuilder setSecondButtonBg(int resId) {
            secondButtonBg = resId;
            return this;
        }

        public InputDialogBuilder setContent(CharSequence content) {
            this.content = content;
            return this;
        }

        public InputDialogBuilder setContentGravity(int gravity) {
            this.contentGravity = gravity;
            return this;
        }

        public InputDialogBuilder setPrimaryButtonText(String text) {
            this.primaryButtonText = text;
            return this;
        }

        public InputDialogBuilder setSecondButtonText(String text) {
            this.secondButtonText = text;
            return this;
        }

        public InputDialogBuilder setPrimaryButtonBg(int resId) {
            this.primaryButtonBg = resId;
            return this;
        }

        public InputDialogBuilder setTag(String tag) {
            this.tag = tag;
            return this;
        }

        public InputDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        /**
         * Sets the prefilled value shown in the input field.
         */
        public InputDialogBuilder setInputText(String input) {
            inputText = input;
            return this;
        }
    }


}
