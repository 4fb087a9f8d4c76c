/*
 * Draws a rectangular outline in a set colour inside its bounds. Hiding the view sets the stroke
 * width to zero, and showing it restores a density-scaled default width, which onDraw then uses.
 */
package com.dalralia.call.widget.video;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

public class CellRectView extends View {
    public static final int VISIBLE = 0;
    private Paint paint;
    private int rectColor = Color.WHITE;
    /**
     * Starts at 2 px and is replaced by defaultBorderWidth or 0 on each setVisibility call.
     */
    private int borderWidth = 2;
    private int defaultBorderWidth = 1;
    private int baseMargin = 1;
    private RectF rect = new RectF();

    public CellRectView(Context context) {
        super(context);
        initialize();
    }

    private void initialize() {
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.paint.setStyle(Paint.Style.STROKE);
        DisplayMetrics displayMetrics = getContext().getResources().getDisplayMetrics();
        // The density is truncated before multiplying, so on a 2.75 density screen these become 2
        // px, and on a density below 1.0 they become 0.
        this.baseMargin *= (int) displayMetrics.density;
        this.defaultBorderWidth *= (int) displayMetrics.density;
    }

    private void setBorderWidth(int borderWidth) {
        this.borderWidth = borderWidth;
    }

    public int getBorderWidth() {
        return this.borderWidth;
    }

    public int getRectColor() {
        return this.rectColor;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        this.paint.setColor(this.rectColor);
        this.paint.setStrokeWidth(this.borderWidth);
        // Left and top are inset by the border width, right and bottom by 1.8 px. For a 100 by 50
        // view with border 2, the rect is (2, 2, 98.2, 48.2), and the stroke is centred on these
        // edges.
        this.rect.set(this.borderWidth, this.borderWidth, width - 1.8f, height - 1.8f);
        canvas.drawRect(this.rect, this.paint);
    }

    public void setRectColor(int rectColor) {
        this.rectColor = rectColor;
        this.paint.setColor(rectColor);
    }

    @Override
    public void setVisibility(int visibility) {
        // VISIBLE is 0, the same value as View.VISIBLE, so both INVISIBLE and GONE give a zero
        // border.
        setBorderWidth(visibility == VISIBLE ? this.defaultBorderWidth : 0);
        super.setVisibility(visibility);
    }

    public CellRectView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }
}
