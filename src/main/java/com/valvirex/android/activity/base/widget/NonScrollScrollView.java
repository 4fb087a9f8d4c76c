/*
 * A ScrollView that does not scroll on touch; every touch event it handles only notifies an
 * optional listener, which the interface names as hiding the keyboard.
 */
package com.valvirex.android.activity.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

/**
 * 该scrollView不滚动，但是点击事件触发隐藏键盘界面
 */
public class NonScrollScrollView extends ScrollView {

    /**
     * 隐藏键盘listener
     */
    private HideKeyboardListener hideKeyboardListener;
    
    public NonScrollScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public NonScrollScrollView(Context context){
        super(context);
    }
    
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (hideKeyboardListener != null) {
            hideKeyboardListener.hideKeyboard();
        }
        return false;
    }

    public static interface HideKeyboardListener {
        void hideKeyboard();
    }

    public void setHideKeyboardListener(HideKeyboardListener hideKeyboardListener) {
        this.hideKeyboardListener = hideKeyboardListener;
    }
}
