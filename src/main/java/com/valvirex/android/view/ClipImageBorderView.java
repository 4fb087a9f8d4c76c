package com.valvirex.android.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

/**
 * The crop frame drawn over ClipZoomImageView: the area outside the frame is dimmed and the frame
 * is outlined. The frame spans the width less the horizontal padding on each side, has the given
 * width-to-height ratio and is centred vertically.
 */
public class ClipImageBorderView extends View {

    private static final int SHADE_COLOR = Color.parseColor("#AA000000");

    private final Paint shadePaint = new Paint();
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int horizontalPadding;
    private float whRatio = 1f;

    public ClipImageBorderView(Context context) {
        super(context);
        shadePaint.setColor(SHADE_COLOR);
        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setHorizontalPadding(int horizontalPadding) {
        this.horizontalPadding = horizontalPadding;
        invalidate();
    }

    public void setWhRatio(float whRatio) {
        this.whRatio = whRatio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        float frameHeight = (width - 2 * horizontalPadding) / whRatio;
        float top = (height - frameHeight) / 2;
        float bottom = top + frameHeight;
        canvas.drawRect(0, 0, width, top, shadePaint);
        canvas.drawRect(0, bottom, width, height, shadePaint);
        canvas.drawRect(0, top, horizontalPadding, bottom, shadePaint);
        canvas.drawRect(width - horizontalPadding, top, width, bottom, shadePaint);
        canvas.drawRect(horizontalPadding, top, width - horizontalPadding, bottom, borderPaint);
    }
}
