package com.valvirex.android.view.launch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Row of page dots under the launch guide. The highlighted dot follows the pager: while a page is
 * dragged it slides between the two dots by the scroll offset, and it rests on the selected page.
 */
public class ViewPagerPoint extends View {

    /**
     * Which way the pages are moving. RIGHT: toward the next page, LEFT: back toward the previous
     * one, IDLE: settled.
     */
    public enum ScrollDirection {
        LEFT, RIGHT, IDLE
    }

    private static final int NORMAL_COLOR = Color.parseColor("#FFD8DBE2");
    private static final int SELECTED_COLOR = Color.parseColor("#FF3876FF");

    private final Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int circleRadius = 10;
    /**
     * Where the highlight is drawn, in dots: 1.5 is halfway between the second and third dot.
     */
    private float highlightPosition;

    public ViewPagerPoint(Context context) {
        this(context, null);
    }

    public ViewPagerPoint(Context context, AttributeSet attrs) {
        super(context, attrs);
        normalPaint.setColor(NORMAL_COLOR);
        selectedPaint.setColor(SELECTED_COLOR);
    }

    public void setCount(int count) {
        this.count = count;
        requestLayout();
        invalidate();
    }

    /**
     * radius is in pixels; the dots are one diameter apart.
     */
    public void setCircleRadius(int radius) {
        this.circleRadius = radius;
        requestLayout();
        invalidate();
    }

    public void setCurrentIndex(int index) {
        highlightPosition = index;
        invalidate();
    }

    /**
     * index is the page being moved from when going RIGHT and the page being left (one past the
     * lower page) when going LEFT; offset is the pager's offset from the lower page, 0 to 1.
     */
    public void scroll(int index, float offset, ScrollDirection direction) {
        switch (direction) {
            case RIGHT:
                highlightPosition = index + offset;
                break;
            case LEFT:
                highlightPosition = index - 1 + offset;
                break;
            default:
                highlightPosition = index;
                break;
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = count <= 0 ? 0 : (count * 2 - 1) * circleRadius * 2;
        int height = circleRadius * 2;
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 0) {
            return;
        }
        // The row is centred, so extra width from the layout is shared on both sides.
        float step = circleRadius * 4;
        float rowWidth = (count * 2 - 1) * circleRadius * 2;
        float startX = (getWidth() - rowWidth) / 2f + circleRadius;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(startX + i * step, cy, circleRadius, normalPaint);
        }
        float position = Math.max(0, Math.min(count - 1, highlightPosition));
        canvas.drawCircle(startX + position * step, cy, circleRadius, selectedPaint);
    }
}
