/*
 * Draws solid divider lines for a RecyclerView that uses a LinearLayoutManager, painting one line
 * at the trailing edge of each attached child during onDraw, so the lines sit beneath the item
 * views. The color and thickness are fixed at construction. The optional insets from setInsets
 * shrink each line, and both draw methods read that field on every frame, so a change shows on the
 * next redraw.
 */
package com.jalrovik.common.recycle;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private Paint dividerPaint;

    /**
     * Thickness of each line in pixels, counted back from the child's trailing decorated edge, so
     * the line lies inside that edge rather than past it.
     */
    private int dividerSize;

    /**
     * 分隔线的内边距
     */
    private Rect insets;

    /**
     * Defaults to a one-pixel dark gray line.
     */
    public DividerItemDecoration() {
        this(Color.DKGRAY, 1);
    }

    public DividerItemDecoration(int color) {
        this(color, 1);
    }

    /**
     * dividerWidth is the thickness in both orientations: a width for vertical lines, a height for
     * horizontal ones.
     */
    public DividerItemDecoration(int color, int dividerWidth) {
        super();
        dividerPaint = new Paint();
        dividerPaint.setColor(color);
        dividerPaint.setStyle(Paint.Style.FILL);
        dividerPaint.setAntiAlias(true);
        dividerSize = dividerWidth;
    }

    /**
     * Other layout managers get no dividers. A VERTICAL result from getOrientation() draws horizontal lines
     * between rows; any other value draws vertical lines.
     */
    @Override public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent,
        @NonNull RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        LinearLayoutManager linearLayoutManager = null;
        if (layoutManager instanceof LinearLayoutManager) {
            linearLayoutManager = (LinearLayoutManager) layoutManager;
        }
        if (linearLayoutManager != null) {
            if (linearLayoutManager.getOrientation() == LinearLayoutManager.VERTICAL) {
                drawHorizontalDividers(c, parent);
            } else {
                drawVerticalDividers(c, parent);
            }
        }
    }

    private void drawVerticalDividers(Canvas canvas, RecyclerView parent) {
        // The save/restore pair keeps the padding clip from affecting anything drawn on this
        // canvas afterwards.
        canvas.save();
        final int top;
        final int bottom;
        // With clipToPadding on, lines span only the padded area and the canvas is clipped to it;
        // otherwise they run the full height of the list.
        if (parent.getClipToPadding()) {
            top = parent.getPaddingTop();
            bottom = parent.getHeight() - parent.getPaddingBottom();
            canvas.clipRect(parent.getPaddingLeft(), top,
                parent.getWidth() - parent.getPaddingRight(), bottom);
        } else {
            top = 0;
            bottom = parent.getHeight();
        }
        // Both rects are allocated once per draw and reused for every child in the loop.
        Rect bounds = new Rect();
        Rect dividerRect = new Rect();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // Adding the translation lets the line follow a child that is being animated; for
            // example bounds.right 300 and translationX 12.4, rounded to 12, with dividerSize 2
            // give a line from x 310 to 312.
            final int right = bounds.right + Math.round(child.getTranslationX());
            final int left = right - dividerSize;
            // A null insets field means no shrinking on any side.
            dividerRect.left = left + (insets == null ? 0 : insets.left);
            dividerRect.top = top + (insets == null ? 0 : insets.top);
            dividerRect.right = right - (insets == null ? 0 : insets.right);
            dividerRect.bottom = bottom - (insets == null ? 0 : insets.bottom);
            canvas.drawRect(dividerRect, dividerPaint);
        }
        canvas.restore();
    }

    private void drawHorizontalDividers(Canvas canvas, RecyclerView parent) {
        canvas.save();
        final int left;
        final int right;

        if (parent.getClipToPadding()) {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(), right,
                parent.getHeight() - parent.getPaddingBottom());
        } else {
            left = 0;
            right = parent.getWidth();
        }
        Rect bounds = new Rect();
        Rect dividerRect = new Rect();
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, bounds);
            // For example bounds.bottom 200, no translation, dividerSize 1 and no insets give a
            // rect from y 199 to 200.
            final int bottom = bounds.bottom + Math.round(child.getTranslationY());
            dividerRect.left = left + (insets == null ? 0 : insets.left);
            dividerRect.right = right - (insets == null ? 0 : insets.right);
            // Top and bottom insets both work inside the dividerSize band, so they thin the line
            // rather than move it.
            dividerRect.top = bottom - dividerSize + (insets == null ? 0 : insets.top);
            dividerRect.bottom = bottom - (insets == null ? 0 : insets.bottom);
            canvas.drawRect(dividerRect, dividerPaint);
        }
        canvas.restore();
    }

    /**
     * Passing null restores full-length lines; the Rect is kept by reference, so later changes to
     * it show up on the next draw.
     */
    public void setInsets(Rect insets) {
        this.insets = insets;
    }
}
