/*
 * A password field composed from an inflated layout: an EditText with a clear button, a show/hide
 * toggle, an optional bottom line and an optional clickable text on the right. The three-argument
 * constructor reads the styled attributes into fields, then initView applies them to the child
 * views and initListener wires the children together, so the fields must be set before either
 * runs. Callers read the trimmed text through getText and react to the right text through an
 * OnRightTextClickListener.
 */
package com.valvirex.android.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.valvirex.android.R;
import com.jalrovik.common.widget.toast.XYToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PasswordView extends ConstraintLayout {

    private Context context;
    private EditText etPwd;
    private ToggleButton toggleButton;
    private ImageView ivClear;

    private TextView tvRight;
    private OnRightTextClickListener listener;


    private String hintText, text, rightText;
    private boolean showBottomLine;
    private boolean showRightText;
    private boolean filterEmoji;
    private boolean showEyes;
    private ColorStateList colorStateList;
    private int inputType;
    /**
     * When any character of the inserted text matches the pattern, a toast is shown and the whole
     * insertion is replaced by an empty string; returning null accepts the input unchanged. A
     * paste holding one matching character is therefore dropped entirely.
     */
    private final InputFilter emotionFilter = new InputFilter() {
        Pattern emotionPattern = Pattern.compile("[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            Matcher emotionMatcher = emotionPattern.matcher(source);
            if (emotionMatcher.find()) {
                XYToast.showShortToastRes(context, R.string.no_support_emotion);
                return "";
            }
            return null;
        }
    };

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PasswordView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.PasswordView);
        // The numeric indices are positions in the PasswordView styleable array, so they must
        // follow the order of its attributes. Defaults: emoji filtering and the eye toggle are on,
        // the bottom line and right text are off, and inputType -1 means keep the layout's own
        // input type.
        hintText = ta.getString(1);
        text = ta.getString(8);
        rightText = ta.getString(3);
        showBottomLine = ta.getBoolean(5, false);
        showRightText = ta.getBoolean(7, false);
        filterEmoji = ta.getBoolean(0, true);
        showEyes = ta.getBoolean(6, true);
        colorStateList = ta.getColorStateList(4);
        inputType = ta.getInt(2, -1);
        ta.recycle();

        initView(context);
        initListener();
    }

    private void initListener() {
        etPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The clear button is shown only while the field holds text.
                ivClear.setVisibility(s.length() > 0 ? VISIBLE : GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        toggleButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                etPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
            else {
                etPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            // After switching between plain and masked display, the cursor is put back at the end
            // of the text.
            etPwd.setSelection(etPwd.getText().length());
        });
        // Clearing the text fires the watcher above, which hides the clear button again.
        ivClear.setOnClickListener(v -> etPwd.setText(""));
        tvRight.setOnClickListener(v -> {
            listener.onRightTextClicked(tvRight);
        });
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.view_password, this);
        etPwd = view.findViewById(R.id.password);
        ivClear = view.findViewById(R.id.clear);
        toggleButton = view.findViewById(R.id.toggle);
        tvRight = view.findViewById(R.id.text_right);
        View line = view.findViewById(R.id.view_bottom_line);
        etPwd.setHint(hintText);
        etPwd.setText(text);
        if (inputType != -1) {
            etPwd.setInputType(inputType);
        }
        if (filterEmoji) {
            // setFilters replaces the EditText's whole filter array with just the emoji filter.
            etPwd.setFilters(new InputFilter[]{emotionFilter});
        }
        tvRight.setText(rightText);
        // Without a color attribute the right text falls back to a fixed translucent color.
        tvRight.setTextColor(colorStateList == null ? ColorStateList.valueOf(Color.parseColor("#99393946")) : colorStateList);
        tvRight.setVisibility(showRightText ? VISIBLE : GONE);
        line.setVisibility(showBottomLine ? VISIBLE : GONE);
        toggleButton.setVisibility(showEyes ? VISIBLE : GONE);
        // The text watcher is added only after this method runs, so text set from attributes
        // leaves the clear button hidden until the next edit.
        ivClear.setVisibility(GONE);
    }


    public EditText getEditText() {
        return etPwd;
    }

    public TextView getRightTextView() {
        return tvRight;
    }

    /**
     * Leading and trailing whitespace is trimmed, so the result can differ from what
     * getEditText().getText() holds.
     */
    public String getText() {
        return etPwd.getText().toString().trim();
    }

    public void setHintText(String hintText) {
        etPwd.setHint(hintText);
    }

    public void setOnRightTextClickListener(OnRightTextClickListener listener) {
        this.listener = listener;
    }

    public void setRightText(String rightText) {
        this.rightText = rightText;
        tvRight.setText(rightText);
    }

    public void setText(String text) {
        etPwd.setText(text);
    }

    public interface OnRightTextClickListener {
        void onRightTextClicked(View view);
    }
}
