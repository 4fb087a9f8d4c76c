package com.valvirex.android.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Switch;

/**
 * On/off slide switch. Only a user's tap or drag reports the new state to OnChangedListener; setChecked
 * from code changes the state silently, so screens can show stored values without echoing them.
 */
public class SlipButton extends Switch {

    private OnChangedListener onChangedListener;
    private boolean clickReported;

    public SlipButton(Context context) {
        super(context);
    }

    public SlipButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlipButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean performClick() {
        // The click toggles the state first, so the listener gets the new one.
        boolean handled = super.performClick();
        clickReported = true;
        if (onChangedListener != null) {
            onChangedListener.onChanged(isChecked());
        }
        return handled;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A drag sets the state without performClick, so report that change here.
        boolean wasChecked = isChecked();
        clickReported = false;
        boolean handled = super.onTouchEvent(event);
        if (!clickReported && isChecked() != wasChecked && onChangedListener != null) {
            onChangedListener.onChanged(isChecked());
        }
        return handled;
    }

    public void setOnChangedListener(OnChangedListener listener) {
        this.onChangedListener = listener;
    }

    public interface OnChangedListener {
        void onChanged(boolean checkState);
    }
}
