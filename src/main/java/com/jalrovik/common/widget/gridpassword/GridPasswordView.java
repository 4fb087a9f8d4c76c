/*
 * Shows a six-digit numeric password as a row of masked boxes, while the real text lives in an
 * edit field stacked underneath them. The edit field fills the whole frame but has transparent
 * text, no cursor and no background, so only the box row drawn over it is seen. A length filter
 * stops the field at six characters. Each edit fires afterTextChanged, which redraws every box
 * from the new length and then tells the listener, so the boxes and the listener see the same
 * string.
 */
package com.jalrovik.common.widget.gridpassword;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalrovik.common.utils.DensityUtils;

/**
 * A row of six boxes for a numeric password, one dot per typed digit. The digits go into one
 * hidden ImeDelBugFixedEditText; tapping the row focuses it. The listener hears every change, and
 * onMaxLength once the sixth digit is typed.
 */
public class GridPasswordView extends FrameLayout {

    /**
     * One constant sets the number of boxes, the length filter and the length that triggers
     * onMaxLength, so all three change together.
     */
    private static final int PASSWORD_LENGTH = 6;
    /**
     * Put in a box for each typed digit; boxes past the length get an empty string.
     */
    private static final String DOT = "\u25CF";

    private final ImeDelBugFixedEditText inputView;
    private final TextView[] cells = new TextView[PASSWORD_LENGTH];
    private OnPasswordChangedListener listener;

    public GridPasswordView(Context context) {
        this(context, null);
    }

    public GridPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The field is added before the row, so in the frame's drawing order it lies beneath the
        // boxes.
        inputView = new ImeDelBugFixedEditText(context);
        inputView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // Caps the text at six characters, so onPasswordChanged never sees a longer string.
        inputView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PASSWORD_LENGTH)});
        inputView.setCursorVisible(false);
        inputView.setTextColor(Color.TRANSPARENT);
        inputView.setBackground(null);
        addView(inputView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        int size = DensityUtils.dpToPx(context, 40);
        int gap = DensityUtils.dpToPx(context, 4);
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(Color.BLACK);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            GradientDrawable box = new GradientDrawable();
            box.setColor(Color.WHITE);
            box.setStroke(DensityUtils.dpToPx(context, 1), Color.GRAY);
            cell.setBackground(box);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(size, size);
            // The first box has no left margin, so the row is six boxes plus five gaps wide: 6 ×
            // 40 + 5 × 4 = 260 dp.
            lp.leftMargin = i == 0 ? 0 : gap;
            row.addView(cell, lp);
            cells[i] = cell;
        }
        addView(row, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Taps on the boxes reach the row's own click listener, which the dialogs use to open the
        // keyboard.
        row.setOnClickListener(v -> {
            inputView.requestFocus();
            performClick();
        });

        inputView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit of the field's text, whether typed, deleted or set from
                // code through getInputView.
                onPasswordChanged(s.toString());
            }
        });
    }

    private void onPasswordChanged(String password) {
        for (int i = 0; i < PASSWORD_LENGTH; i++) {
            // Every box is rewritten on each change, so a deletion also clears the boxes past the
            // new length; for example "123" fills boxes 0 to 2 and empties 3 to 5.
            cells[i].setText(i < password.length() ? DOT : "");
        }
        // The boxes are updated even when no listener is set; only the callbacks are skipped.
        if (listener == null) {
            return;
        }
        listener.onChanged(password);
        // An equality check, not a crossing check: any change that ends at six characters calls
        // onMaxLength, always after onChanged for the same string.
        if (password.length() == PASSWORD_LENGTH) {
            listener.onMaxLength(password);
        }
    }

    public void setOnPasswordChangedListener(OnPasswordChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the hidden field itself; text changed on it reaches the boxes and the listener
     * through the same watcher.
     */
    public ImeDelBugFixedEditText getInputView() {
        return inputView;
    }

    public interface OnPasswordChangedListener {
        /**
         * Every change, including a deletion down to "".
         */
        void onChanged(String psw);

        /**
         * The password has all six digits.
         */
        void onMaxLength(String psw);
    }
}
