/*
 * Subclass of the AndroidX NestedScrollView that adds no behaviour: each constructor passes its
 * arguments straight to the matching parent constructor.
 */
package com.valvirex.android.view.widget.meeting;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The scrolling root of the enterprise contact page.
 */
public class NestedScrollView extends androidx.core.widget.NestedScrollView {

    public NestedScrollView(Context context) {
        super(context);
    }

    public NestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
