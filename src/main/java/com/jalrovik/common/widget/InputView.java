/*
 * Applies a fixed look to an AppCompatEditText. Each of the three constructors lets the superclass
 * process any XML attributes first and then calls applyStyle. The background, text size, text
 * color and hint color set there therefore override whatever the layout or style supplied.
 */
package com.jalrovik.common.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatEditText;

import com.jalrovik.common.R;

public class InputView extends AppCompatEditText {
    public InputView(Context context) {
        super(context);
        applyStyle();
    }

    public InputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyStyle();
    }

    public InputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyStyle();
    }

    private void applyStyle() {
        // Resource id 0 removes the background drawable entirely.
        setBackgroundResource(0);
        // getDimension already returns pixels, so the value is passed as COMPLEX_UNIT_PX to stop
        // it being scaled a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dimen_dialog_input_text));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            setTextColor(getResources().getColor(R.color.color_input_text, getContext().getTheme()));
            setHintTextColor(getResources().getColor(R.color.color_input_hint_text, getContext().getTheme()));
        } else {
            setTextColor(getResources().getColor(R.color.color_input_text));
            setHintTextColor(getResources().getColor(R.color.color_input_hint_text));
        }
    }
}
