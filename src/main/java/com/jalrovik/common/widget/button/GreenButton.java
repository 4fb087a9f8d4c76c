/*
 * An AppCompatButton with a fixed look. Each constructor lets the superclass process XML
 * attributes first, then calls applyStyle. That overwrites the background with bg_green_button,
 * the text color with color_green_button_text and the text size with dimen_button_text.
 */
package com.jalrovik.common.widget.button;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatButton;

import com.jalrovik.common.R;

public class GreenButton extends AppCompatButton {
    public GreenButton(Context context) {
        super(context);
        applyStyle();
    }

    public GreenButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle();
    }

    public GreenButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStyle();
    }

    private void applyStyle() {
        setBackgroundResource(R.drawable.bg_green_button);
        // The theme-aware getColorStateList overload needs API 23; below that the one-argument
        // form is used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setTextColor(getResources().getColorStateList(R.color.color_green_button_text, getContext().getTheme()));
        } else {
            setTextColor(getResources().getColorStateList(R.color.color_green_button_text));
        }
        // getDimensionPixelSize already gives whole pixels, so the size is applied as
        // COMPLEX_UNIT_PX.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.dimen_button_text));
    }
}
