/*
 * A layout whose background is a WatermarkDrawable. setWatermark repeats the text, forces font
 * size 11 on screens that are not large, installs the drawable as background and passes it the
 * content. Orientation changes are forwarded to the drawable's setPortrait so it redraws for the
 * new layout.
 */
package com.dalralia.call.widget.call;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * 水印背景view
 */

public class WatermarkView extends RelativeLayout {
    private static final String TAG = "WatermarkView";

    private WatermarkDrawable drawable;

    private boolean portrait = true;
    private boolean largeScreen;

    public WatermarkView(Context context) {
        super(context);
        initDrawable();
    }

    public WatermarkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDrawable();
    }

    public WatermarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawable();
    }

    private void initDrawable() {
        this.drawable = new WatermarkDrawable(getContext());
    }

    public void setWatermark(String watermark, int degree, int fontSize, boolean largeScreen) {
        this.largeScreen = largeScreen;
        // Nine copies back to back; "ab" becomes an 18-character string, which the drawable may
        // truncate on small screens.
        String longContent = watermark + watermark + watermark + watermark + watermark + watermark + watermark + watermark + watermark;
        if (!largeScreen) {
            fontSize = 11;
        }
        // The background is set before setContent, and setContent itself does not invalidate the
        // drawable.
        setBackground(drawable);
        drawable.setContent(longContent, degree, fontSize, largeScreen);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Orientation values other than landscape and portrait leave the drawable unchanged.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            drawable.setPortrait(false);
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            drawable.setPortrait(true);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }
}
