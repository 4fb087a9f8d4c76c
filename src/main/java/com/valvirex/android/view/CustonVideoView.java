package com.valvirex.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * VideoView that takes all the room its parent offers instead of the video's own size, so the
 * full-screen player fills the screen whatever the video's aspect.
 */
public class CustonVideoView extends VideoView {

    public CustonVideoView(Context context) {
        super(context);
    }

    public CustonVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustonVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
