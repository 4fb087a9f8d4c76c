/*
 * Combines a CheckBox and a label TextView, inflated into this horizontal, vertically centered row
 * and configured from styled attributes. Whenever the checked state changes, the box swaps between
 * a selected and an unselected button drawable. It then forwards the change to the listener set
 * through setOnCheckedChangeListener. The other public methods pass straight through to the inner
 * box or label.
 */
package com.valvirex.android.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.method.MovementMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import androidx.annotation.Nullable;
import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;

import com.valvirex.android.R;

public class CheckBoxWithLabelLayout extends LinearLayout {

    private CheckBox mCheckBox;
    private TextView mTextView;
    private Drawable mSelectedDrawable;
    private Drawable mUnSelectDrawable;
    private CompoundButton.OnCheckedChangeListener mOnCheckedChangeListener;

    public CheckBoxWithLabelLayout(Context context) {
        this(context, null);
    }

    public CheckBoxWithLabelLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckBoxWithLabelLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // The inflated layout must contain views with the ids check_box and tv_label; otherwise
        // the lookups return null.
        inflate(context, R.layout.layout_checkbox_with_label, this);
        mCheckBox = findViewById(R.id.check_box);
        mTextView = findViewById(R.id.tv_label);
        // Attributes are read by numeric index into the CheckBoxWithLabelLayout styleable array,
        // so each index must stay in line with that array's generated order.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CheckBoxWithLabelLayout);
        // checkbox width
        if (ta.hasValue(7)) {
            // Width is set only when the attribute is present; the fallback px2dp(15) converts 15
            // dip, which is 30 px at density 2.0.
            int width = ta.getDimensionPixelOffset(7, px2dp(15));
            mCheckBox.setWidth(width);
        }
        // checkbox height
        if (ta.hasValue(4)) {
            int height = ta.getDimensionPixelOffset(4, px2dp(15));
            mCheckBox.setHeight(height);
        }

        mUnSelectDrawable = ta.getDrawable(6);
        mSelectedDrawable = ta.getDrawable(5);
        boolean isChecked = ta.getBoolean(2, false);
        mCheckBox.setChecked(isChecked);
        // The drawable is set by hand because the listener below is attached after setChecked and
        // never sees this initial state; a missing drawable attribute yields null.
        mCheckBox.setButtonDrawable(isChecked ? mSelectedDrawable : mUnSelectDrawable);
        CharSequence text = ta.getText(3);
        mTextView.setText(text);
        // The size is already in pixels, hence COMPLEX_UNIT_PX; the default is 12 dip converted,
        // which is 24 px at density 2.0.
        int textSize = ta.getDimensionPixelSize(0, px2dp(12));
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        int textColor = ta.getColor(1, getColor(R.color.color_99393946));
        mTextView.setTextColor(textColor);
        // Recycled only after the last read; ta must not be used after this.
        ta.recycle();
        // The internal listener updates the drawable before calling the external one, so replacing
        // the CheckBox's listener directly would stop the drawable swap.
        mCheckBox.setOnCheckedChangeListener((buttonView, isCheck) -> {
            mCheckBox.setButtonDrawable(isCheck ? mSelectedDrawable : mUnSelectDrawable);
            if (mOnCheckedChangeListener != null) {
                mOnCheckedChangeListener.onCheckedChanged(buttonView, isCheck);
            }
        });
    }

    /**
     * Converts a dip value to pixels for the current display, truncating the result.
     */
    private int px2dp(float unit) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, unit, getResources().getDisplayMetrics());
    }

    @ColorInt
    private int getColor(@ColorRes int id) {
        return ContextCompat.getColor(getContext(), id);
    }

    public boolean isChecked() {
        return mCheckBox.isChecked();
    }

    /**
     * When the state actually changes, this goes through the internal listener, so the drawable
     * and the external listener follow.
     */
    public void setChecked(boolean checked) {
        mCheckBox.setChecked(checked);
    }

    public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener onCheckedChangeListener) {
        mOnCheckedChangeListener = onCheckedChangeListener;
    }

    public void setMovementMethod(MovementMethod movementMethod) {
        mTextView.setMovementMethod(movementMethod);
    }

    public void setText(CharSequence text) {
        mTextView.setText(text);
    }
}
