package com.valvirex.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * RadioGroup whose buttons are numbered: each RadioButton added gets its index among the group's
 * buttons as view id, so the first is 0, the next 1, and so on. Callers look buttons up and read
 * checked ids as those option codes.
 */
public class MultiLineRadioGroup extends RadioGroup {

    private int buttonCount;

    public MultiLineRadioGroup(Context context) {
        super(context);
    }

    public MultiLineRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The id is set before the group registers the button, so its checked-state tracking
        // works with the new id.
        if (child instanceof RadioButton) {
            child.setId(buttonCount++);
        }
        super.addView(child, index, params);
    }

    /**
     * Unchecks every button. The checked-change listener is called with -1.
     */
    public void clearAllButtonChecked() {
        clearCheck();
    }
}
