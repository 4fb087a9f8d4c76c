/*
 * Inflates layout_onhold_video_preview into itself. Each of the three constructors stores the
 * context and calls init, so the preview content is there whether the view is built in code or
 * from XML.
 */
package com.valvirex.android.activity.call.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.valvirex.android.R;

public class OnHoldVideoPreviewView extends RelativeLayout {

    private Context mContext;

    public OnHoldVideoPreviewView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public void init() {
        View.inflate(mContext, R.layout.layout_onhold_video_preview, this);
    }

    public OnHoldVideoPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public OnHoldVideoPreviewView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init();
    }
}
