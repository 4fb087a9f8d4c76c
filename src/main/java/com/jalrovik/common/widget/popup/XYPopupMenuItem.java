/*
 * A popup-menu row that inflates layout_popup_window_menu_item into this LinearLayout and gives
 * callers control of the text and click handling of the one TextView found there.
 */
package com.jalrovik.common.widget.popup;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.jalrovik.common.R;

public class XYPopupMenuItem extends LinearLayout {
    private TextView textView;
    public XYPopupMenuItem(Context context) {
        this(context, null);
    }

    public XYPopupMenuItem(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XYPopupMenuItem(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every constructor ends here, so textView is set before any setter can run.
        initView(context);
    }

    private void initView(Context context) {
        View rootView = View.inflate(context, R.layout.layout_popup_window_menu_item, this);
        textView = rootView.findViewById(R.id.popup_menu_tv);
    }

    public void setText(String content) {
        textView.setText(content);
    }

    /**
     * The listener goes on the TextView, not on this layout, so taps on the layout outside the
     * TextView are not reported.
     */
    public void setTextViewOnClickListener(View.OnClickListener clickListener) {
        textView.setOnClickListener(clickListener);
    }
}
