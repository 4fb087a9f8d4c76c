/*
 * Shows a modal dialog with a title, optional content text, one text field and two buttons,
 * configured only through an arguments Bundle. InputDialogBuilder writes values under its KEY_
 * constants, build() attaches the Bundle, onCreate copies it into fields, and onViewCreated
 * applies those fields to the views and wires the listeners. That setup adds input filters, a
 * primary-button enable rule, a clear icon and a password-visibility toggle. Both buttons dismiss
 * the dialog before calling the listener given to setListener, and an instance recreated from
 * saved state dismisses itself in onCreate.
 */
package com.jalrovik.common.widget.dialog;

import android.app.Dialog;
import android.graphics.Typeface;
import android.log.L;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.click.DebouncedClickListener;
import com.jakewharton.rxbinding4.widget.RxTextView;
import com.jalrovik.common.R;
import com.jalrovik.common.utils.DensityUtils;
import com.jalrovik.common.widget.InputView;
import com.jalrovik.common.widget.toast.ToastUtils;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

public class InputDialogFragment extends DialogFragment {
    private static final String LOG_TAG = "InputDialog";

    /**
     * Read from the arguments; TYPE_SMS shows the SMS send view and its tip, any other value hides
     * them.
     */
    private @InputDialogType  int dialogType = InputDialogType.TYPE_NORMAL;
    /**
     * Applied to the field at the end of onViewCreated and rewritten by each tap on the eye icon.
     */
    private int inputType = InputType.TYPE_CLASS_TEXT;
    private String title;
    private String content;
    private String inputHint;
    private String inputLimit;
    private String primaryButtonText;
    private String secondButtonText;
    private String inputText;
    /**
     * Zero or below adds no LengthFilter, so input length is unlimited.
     */
    private int maxLength;
    /**
     * Counted on trimmed text; 0 still requires at least one non-whitespace character.
     */
    private int minLength;
    private boolean singleLine;
    private boolean filterEmoji;
    /**
     * Semicolon-separated regex character-class pieces, used only when filterEmoji is true.
     */
    private String supportCharacters;

    private boolean contentVisible;
    //为 true 时，输入内容为空（或不足最小长度）时确定按钮不可点击
    private boolean notEmptyEnablePrimaryButton = true;

    private InputDialogListenerAdapter listener;
    private TextView titleView;
    private TextView contentView;
    private InputView inputView;
    private Button primaryButton;
    private Button secondButton;
    private ImageView clearView;
    private ImageView eyeView;
    private TextView smsSendView;
    /**
     * Built in onViewCreated only when filterEmoji is set, which is also the only case in which
     * emojiFilter, its sole user, is installed.
     */
    private Pattern supportPattern;


    /**
     * Enabled when the trimmed length reaches minLength, or is above zero when minLength is 0.
     * Example: minLength 4 and "  ab  " trims to "ab", length 2, so the button is disabled.
     */
    private void updatePrimaryButtonState(CharSequence charSequence) {
        if (minLength == 0) {
            primaryButton.setEnabled(charSequence.toString().trim().length() > 0);
        } else {
            primaryButton.setEnabled(charSequence.toString().trim().length() >= minLength);
        }
    }

    /**
     * Uses the untrimmed length, so whitespace-only text still shows the clear icon.
     */
    private void updateClearIcon(CharSequence charSequence) {
        if (charSequence.toString().length() > 0) {
            clearView.setVisibility(View.VISIBLE);
        } else {
            clearView.setVisibility(View.GONE);
        }
    }

    /**
     * Fragments are recreated through a public no-arg constructor, so configuration travels in the
     * arguments rather than constructor parameters.
     */
    public InputDialogFragment() {
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        L.i(LOG_TAG, "onActivityCreated");
        if (getDialog() != null && getDialog().getWindow() != null) {
            // Asks for the soft keyboard to be shown when the dialog window appears.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The listener is set only through setListener and is not in the arguments, so a recreated
        // instance would have none; it is dismissed instead of being restored.
        if (savedInstanceState != null) {
            // 对话框被销毁又被重建，销毁框
            dismissAllowingStateLoss();
        }
        // Missing keys fall back to defaults: ints to 0 (TYPE_NORMAL, no max or min length),
        // booleans to false, inputType to TYPE_CLASS_TEXT and the enable rule to true.
        Bundle arguments = getArguments();
        if (arguments != null) {
            title = arguments.getString(InputDialogBuilder.KEY_TITLE);
            content = arguments.getString(InputDialogBuilder.KEY_CONTENT);
            contentVisible = arguments.getBoolean(InputDialogBuilder.KEY_CONTENT_VISIBLE);
            primaryButtonText = arguments.getString(InputDialogBuilder.KEY_PRIMARY_BUTTON);
            secondButtonText = arguments.getString(InputDialogBuilder.KEY_SECOND_BUTTON);
            inputHint = arguments.getString(InputDialogBuilder.KEY_INPUT_HINT);
            inputText = arguments.getString(InputDialogBuilder.KEY_INPUT_TEXT);
            dialogType = arguments.getInt(InputDialogBuilder.KEY_DIALOG_TYPE);
            inputType = arguments.getInt(InputDialogBuilder.KEY_INPUT_TYPE, InputType.TYPE_CLASS_TEXT);
            inputLimit = arguments.getString(InputDialogBuilder.KEY_INPUT_LIMIT);
            singleLine = arguments.getBoolean(InputDialogBuilder.KEY_SINGLE_LINE);
            filterEmoji = arguments.getBoolean(InputDialogBuilder.KEY_FILTER_EMOJI);
            supportCharacters = arguments.getString(InputDialogBuilder.KEY_SUPPORT_CHARACTERS);
            maxLength = arguments.getInt(InputDialogBuilder.KEY_MAX_LENGTH);
            minLength = arguments.getInt(InputDialogBuilder.KEY_MIN_LENGTH);
            notEmptyEnablePrimaryButton = arguments.getBoolean(InputDialogBuilder.KEY_NOT_EMPTY_ENABLE_PRIMARY_BUTTON, true);


        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return getLayoutInflater().inflate(R.layout.fragment_input_dialog, container);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onStart() {
        super.onStart();

        // The dialog window exists by the time super.onStart returns; its width is set from
        // DensityUtils.dpToPx(…, 288) and applied back through setAttributes.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(R.drawable.bg_dialog);

            ViewGroup.LayoutParams lp = window.getAttributes();
            lp.width = DensityUtils.dpToPx(getContext(), 288.0F);
            window.setAttributes((WindowManager.LayoutParams) lp);
        }
    }

    /**
     * Returning null keeps the inserted text and "" drops it. Empty sources, such as deletions,
     * always pass. Otherwise the whole inserted chunk must match supportPattern or it is dropped
     * with a toast. Example: supportCharacters "a-z;0-9" gives "[a-z0-9]+$"; case-insensitive,
     * "Ab1" is kept and "ab_" is dropped whole.
     */
    private final InputFilter emojiFilter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.toString().isEmpty()) {
                return null;
            }
            if (!supportPattern.matcher(source).matches()) {
                ToastUtils.showShortToastRes(getContext(), R.string.no_support_emotion);
                return "";
            }
            return null;
        }
    };

    /**
     * Scratch list, cleared after use so a repeated onViewCreated does not stack duplicate
     * filters.
     */
    private List<InputFilter> inputFilters = new ArrayList();

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        titleView = view.findViewById(R.id.dialog_title_tv);
        contentView = view.findViewById(R.id.tv_dialog_content);
        inputView = view.findViewById(R.id.dialog_input_iv);
        primaryButton = view.findViewById(R.id.dialog_primary_button);
        secondButton = view.findViewById(R.id.dialog_second_button);
        clearView = view.findViewById(R.id.iv_clear);
        eyeView = view.findViewById(R.id.iv_eye);
        smsSendView = view.findViewById(R.id.tv_sms_send);

        if (filterEmoji) {
            StringBuffer patterBuffer = new StringBuffer();
            patterBuffer.append("[");
            if (!TextUtils.isEmpty(supportCharacters)) {
                //supportCharacters 以 ; 分隔，各段拼入正则字符类
                String[] charStrings = supportCharacters.split(";");
                // Pieces are appended with nothing between them, so the caller's text is raw regex
                // syntax and characters such as ] or \ must already be escaped.
                for (int i = 0; i < charStrings.length; i++) {
                    patterBuffer.append(charStrings[i]);
                }
                String allPatter = patterBuffer.append("]+$").toString();
                supportPattern = Pattern.compile(allPatter, Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
            } else {
                // Fixed default character class used when no supportCharacters are given, with the
                // same case-insensitive Unicode flags.
                String allPatter = "[\\u0041-\\u005A\\u0061-\\u007A\\u0030-\\u0039\\u4E00-\\u9FA5\\u002e\\u002d\\u005F\\u00e4\\u00d6\\u00f6\\u00dc\\u00fc\\u1e9e\\u00df\\u00d1\\u00f1\\u0020\\u0030\\u00A0]+$";
                supportPattern = Pattern.compile(allPatter, Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);
            }
            // Added before the LengthFilter, so filters run in that order: rejected chunks are
            // dropped before any truncation to maxLength.
            inputFilters.add(emojiFilter);
        }

        if (maxLength > 0) {
            inputFilters.add(new InputFilter.LengthFilter(maxLength));
        }

        InputFilter[] inputFilter = new InputFilter[inputFilters.size()];

        inputView.setFilters(inputFilters.toArray(inputFilter));
        inputFilters.clear();

        //标题
        if (title != null) {
            titleView.setText(title);
        }

        //内容
        if (content != null) {
            contentView.setText(content);
        }
        // contentVisible defaults to false, so content text stays hidden unless it is made visible
        // explicitly.
        contentView.setVisibility(contentVisible ? View.VISIBLE : View.GONE);

        smsSendView.setVisibility(dialogType == InputDialogType.TYPE_SMS ? View.VISIBLE : View.GONE);
        view.findViewById(R.id.tv_dialog_sms_tip).setVisibility(dialogType == InputDialogType.TYPE_SMS ? View.VISIBLE : View.GONE);
        // The dialog stays open; the listener receives the tapped view.
        smsSendView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSmsSendOnClicked((TextView) v);
            }
        });

        if (inputHint != null) {
            inputView.setHint(inputHint);
        }

        // Prefilled text starts with the primary button enabled, otherwise disabled; with the
        // enable rule on, the text-change subscription below recomputes this from the current text
        // at once.
        if (inputText != null) {
            inputView.setText(inputText);
            primaryButton.setEnabled(true);
        } else {
            primaryButton.setEnabled(false);
        }

        if (primaryButtonText != null) {
            primaryButton.setText(primaryButtonText);
        }

        if (secondButtonText != null) {
            secondButton.setText(secondButtonText);
        }

        // Only fixes the visible height at one line; the input type is left unchanged.
        if (singleLine) {
            inputView.setLines(1);
        }

        //确定
        primaryButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Dismisses first and then reports the text, which is still readable from
                // inputView inside this callback.
                dismissAllowingStateLoss();

                if (listener != null) {
                    listener.onPrimaryButtonClicked(primaryButton, inputView.getText().toString());
                }
            }
        });
        //取消
        secondButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                dismissAllowingStateLoss();
                if (listener != null) {
                    listener.onSecondButtonClicked(secondButton);
                }
            }
        });


        // textChanges emits the current text on subscribe and then every change, so the enable
        // state is kept in step from the start.
        if (notEmptyEnablePrimaryButton) {
            //限制输入为空或空串时不能点下一步
            RxTextView.textChanges(inputView)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(charSequence -> {
                        updatePrimaryButtonState(charSequence);
                    });
        }

        // Only the exact value TYPE_CLASS_TEXT hides the eye; any other input type, including
        // numeric ones, shows it, starting in the closed state.
        if (inputType == InputType.TYPE_CLASS_TEXT) {
            eyeView.setVisibility(View.GONE);
        } else {
            eyeView.setVisibility(View.VISIBLE);
            eyeView.setImageResource(R.drawable.eye_close);

            eyeView.setOnClickListener(v -> {
                // 设置为明文，在右边显示“小眼睛”打开图片，反之设置为小眼睛紧闭图片

                if ((inputType & InputType.TYPE_MASK_VARIATION) == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
                    inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD;
                    inputView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                    // Password input types can switch the field to a monospace typeface, so the
                    // default typeface is restored to keep the font the same in both states.
                    inputView.setTypeface(Typeface.DEFAULT);
                    inputView.setTransformationMethod(new PasswordTransformationMethod());
                    eyeView.setImageResource(R.drawable.eye_close);
                } else {
                    inputType = InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD;
                    inputView.setInputType(inputType);
                    inputView.setTypeface(Typeface.DEFAULT);
                    eyeView.setImageResource(R.drawable.eye_open);

                    inputView.setTransformationMethod(null);
                }

                // Puts the caret after the last character once the type has changed.
                if (!TextUtils.isEmpty(inputView.getText().toString())) {
                    inputView.setSelection(inputView.getText().toString().length());
                }

            });
        }


        // Setting empty text fires the text-change streams, which hide this icon and, with the
        // enable rule on, disable the primary button.
        clearView.setOnClickListener(v -> inputView.setText(""));

        RxTextView.textChanges(inputView)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(charSequence -> {
                    updateClearIcon(charSequence);
                });

        if (inputText != null) {
            // setText runs through the filters, so the text can be shorter than inputText.
            // Example: inputText "abcdef" with maxLength 4 leaves "abcd", and selecting index 6
            // throws; that case is caught here.
            try {
                inputView.setSelection(inputText.length());
            } catch (Exception e) {
                L.i(LOG_TAG, "Exception: " + e.getMessage());
            }
        }

        // Applied last, after text and filters are set. Only the exact text-password combination
        // gets the explicit mask and typeface reset here.
        inputView.setInputType(inputType);
        if ((InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD) == inputType) {
            inputView.setTypeface(Typeface.DEFAULT);
            inputView.setTransformationMethod(new PasswordTransformationMethod());
        }
    }

    /**
     * Null until onViewCreated has run.
     */
    public InputView getInputView() {
        return inputView;
    }

    /**
     * Kept only in this field, not in the arguments, so it is lost if the fragment is recreated.
     */
    public void setListener(InputDialogListenerAdapter listener) {
        this.listener = listener;
    }

    /**
     * All three callbacks are empty, so callers override only the ones they need.
     */
    public static class InputDialogListenerAdapter implements InputDialogListener {

        @Override
        public void onPrimaryButtonClicked(Button button, String input) {

        }

        @Override
        public void onSecondButtonClicked(Button button) {

        }

        @Override
        public void onSmsSendOnClicked(TextView button) {

        }
    }

    public interface InputDialogListener {
        void onPrimaryButtonClicked(Button button, String input);

        void onSecondButtonClicked(Button button);

        void onSmsSendOnClicked(TextView view);
    }

    /**
     * Each setter stores one value in the arguments Bundle; keys never set take the defaults
     * applied in onCreate.
     */
    public static class InputDialogBuilder {
        private Bundle arguments;

        private static final String KEY_TITLE = "title";
        private static final String KEY_CONTENT = "content";
        private static final String KEY_CONTENT_VISIBLE = "isContentVisible";
        private static final String KEY_PRIMARY_BUTTON = "primaryButton";
        private static final String KEY_SECOND_BUTTON = "secondButton";
        private static final String KEY_INPUT_HINT = "inputHint";
        private static final String KEY_INPUT_TEXT = "inputText";
        private static final String KEY_DIALOG_TYPE = "dialogType";
        private static final String KEY_INPUT_TYPE = "inputType";
        private static final String KEY_INPUT_LIMIT = "inputLimit";
        private static final String KEY_SINGLE_LINE = "isSingleLine";
        private static final String KEY_FILTER_EMOJI = "isFilterEmoji";
        private static final String KEY_MAX_LENGTH = "maxLength";
        private static final String KEY_MIN_LENGTH = "minLength";
        private static final String KEY_SUPPORT_CHARACTERS = "supportCharacters";
        private static final String KEY_NOT_EMPTY_ENABLE_PRIMARY_BUTTON = "isNotEmptyEnablePrimaryButton";


        public InputDialogBuilder() {
            arguments = new Bundle();
        }

        /**
         * Passing false turns off the enable rule, so text changes no longer enable or disable the
         * primary button.
         */
        public InputDialogBuilder setNotEmptyEnablePrimaryButton(boolean enable) {
            arguments.putBoolean(KEY_NOT_EMPTY_ENABLE_PRIMARY_BUTTON, enable);
            return this;
        }


        public InputDialogFragment build() {
            InputDialogFragment dialog = new InputDialogFragment();
            dialog.setArguments(arguments);
            return dialog;
        }

        public InputDialogBuilder setTitle(String title) {
            arguments.putString(KEY_TITLE, title);
            return this;
        }

        public InputDialogBuilder setContent(String content) {
            arguments.putString(KEY_CONTENT, content);
            return this;
        }

        public InputDialogBuilder setContentVisible(boolean visible) {
            arguments.putBoolean(KEY_CONTENT_VISIBLE, visible);
            return this;
        }

        public InputDialogBuilder setPrimaryButton(String button) {
            arguments.putString(KEY_PRIMARY_BUTTON, button);
            return this;
        }

        public InputDialogBuilder setSecondButton(String button) {
            arguments.putString(KEY_SECOND_BUTTON, button);
            return this;
        }

        public InputDialogBuilder setInputHint(String hint) {
            arguments.putString(KEY_INPUT_HINT, hint);
            return this;
        }

        public InputDialogBuilder setInputText(String text) {
            arguments.putString(KEY_INPUT_TEXT, text);
            return this;
        }

        public InputDialogBuilder setDialogType(int type) {
            arguments.putInt(KEY_DIALOG_TYPE, type);
            return this;
        }

        public InputDialogBuilder setInputType(int inputType) {
            arguments.putInt(KEY_INPUT_TYPE, inputType);
            return this;
        }

        public InputDialogBuilder setInputLimit(String inputLimit) {
            arguments.putString(KEY_INPUT_LIMIT, inputLimit);
            return this;
        }

        public InputDialogBuilder setSingleLine(boolean isSingleLine) {
            arguments.putBoolean(KEY_SINGLE_LINE, isSingleLine);
            return this;
        }

        public InputDialogBuilder setFilterEmoji(boolean isFilterEmoji) {
            arguments.putBoolean(KEY_FILTER_EMOJI, isFilterEmoji);
            return this;
        }

        /**
         * 设置允许输入的字符，多段以 ; 分隔，拼入正则字符类
         *
         * @param supportCharacters 允许输入的字符
         * @return {@link InputDialogBuilder}
         */
        public InputDialogBuilder setSupportCharacters(String supportCharacters) {
            arguments.putString(KEY_SUPPORT_CHARACTERS, supportCharacters);
            return this;
        }


        /**
         * Zero or below means no length limit.
         */
        public InputDialogBuilder setMaxLength(int maxLength) {
            arguments.putInt(KEY_MAX_LENGTH, maxLength);
            return this;
        }

        /**
         * Checked against trimmed text, and only while the enable rule is on.
         */
        public InputDialogBuilder setMinLength(int minLength) {
            arguments.putInt(KEY_MIN_LENGTH, minLength);
            return this;
        }

    }


}
