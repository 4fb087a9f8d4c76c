/*
 * Draws a vertical column of index labels and maps a finger's vertical position to one of them.
 * The labels come from setShowCharSequence, while colours, text size and background are read from
 * XML attributes in initAttrs at construction. dispatchTouchEvent turns each touch y into a label
 * index, stores it in selectedIndex, reports changes to the listener and redraws. onDraw then
 * paints every label in its equal-height slot, using the selected paint for the slot that matches
 * selectedIndex. Lifting the finger clears the selection.
 */
package com.jalrovik.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.jalrovik.common.R;

/**
 * 快速索引bar, 支持attr
 */
public class FastSideBar extends View {

    // 触摸事件
    private OnTouchingLetterChangedListener listener;
    // 索引个数排列从上到下
    private CharSequence[] sideLetters;
    // 选中位置
    private int selectedIndex = -1;
    // 索引外背景, 默认透明
    private Drawable background;
    // 索引外的字体颜色, 默认蓝色
    private int textColor;
    // 索引内的字体颜色, 默认蓝色
    private int textSelectColor;
    // 索引的字体大小
    private float textSize;

    private Paint normalPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint selectedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Context context;

    public FastSideBar(Context context) {
        super(context);
        this.context = context;
        initAttrs(null);
    }

    public FastSideBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initAttrs(attrs);
    }

    public FastSideBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initAttrs(attrs);
    }

    /**
     * Runs from every constructor; attributes absent from the set fall back to defaults: one
     * parsed colour for both text colours, 16 for the size, and a transparent ColorDrawable for
     * the background. The TypedArray is recycled before the background is applied to the view.
     */
    private void initAttrs(@Nullable AttributeSet attrs) {
        Resources res = getResources();
        int defaultTextColor = Color.parseColor("#FF3876FF");
        int defaultSelectColor = Color.parseColor("#FF3876FF");
        Drawable defaultBackground = new ColorDrawable(res.getColor(android.R.color.transparent));
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.FastSideBar);
        textColor = ta.getColor(R.styleable.FastSideBar_sideTextColor, defaultTextColor);
        textSelectColor = ta.getColor(R.styleable.FastSideBar_sideTextSelectColor, defaultSelectColor);
        // getDimension returns the default unchanged, so without the attribute the size is 16 raw
        // pixels, not scaled for density.
        textSize = ta.getDimension(R.styleable.FastSideBar_sideTextSize, 16);
        background = ta.getDrawable(R.styleable.FastSideBar_sideBackground);
        if (background == null) {
            background = defaultBackground;
        }
        ta.recycle();
        this.setBackground(background);
    }

    /**
     * Touches are handled here, and true is always returned, so the bar keeps receiving the whole
     * gesture after ACTION_DOWN.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int action = event.getAction();
        final float y = event.getY();
        final int oldChoose = selectedIndex;
        final OnTouchingLetterChangedListener listener = this.listener;
        // Scales y by the view height into a slot index, truncated toward zero: with height 520
        // and 26 labels, y = 130 gives 130 / 520 * 26 = 6.5, so slot 6. The value is -1 while no
        // labels are set, and y at or past the bottom edge gives an index of at least the label
        // count, which the check below rejects.
        final int level = sideLetters == null ? -1 : (int) (y / getHeight() * sideLetters.length);

        switch (action) {
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onTouchEnd();
                }
                // Resetting to -1 makes the next touch report its slot again even when it is the
                // same slot, because the change check compares against selectedIndex.
                selectedIndex = -1;
                invalidate();
                break;

            default:
                // ACTION_DOWN, ACTION_MOVE and ACTION_CANCEL all take this path. Callbacks fire
                // only when the slot differs from the current selection, so dragging within one
                // slot repeats nothing, and onTouchStart runs before every letter change rather
                // than once per gesture. Because level >= 0 is tested first, sideLetters.length is
                // never read while no labels are set.
                if (oldChoose != level && level >= 0 && level < sideLetters.length) {
                    if (listener != null) {
                        listener.onTouchStart();
                        listener.onTouchingLetterChanged(sideLetters[level].toString());
                    }
                    selectedIndex = level;
                    invalidate();
                }
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {

        super.onDraw(canvas);
        if (sideLetters == null || sideLetters.length == 0) {
            return;
        }

        final int height = getHeight();
        final int width = getWidth();
        // Integer division gives each label an equal slot: with height 520 and 26 labels each slot
        // is 20 px, and any remainder is left blank at the bottom.
        final int singleHeight = height / sideLetters.length;
        // 初始化
        normalPaint.setColor(textColor);
        normalPaint.setTextSize(textSize);
        normalPaint.setTypeface(Typeface.DEFAULT_BOLD);

        selectedPaint.setColor(textSelectColor);
        selectedPaint.setTextSize(textSize);
        selectedPaint.setTypeface(Typeface.DEFAULT);
        // The selected paint uses the default typeface with fake bold, while the normal paint uses
        // the bold typeface.
        selectedPaint.setFakeBoldText(true);

        // 绘制
        for (int i = 0; i<sideLetters.length; i++) {
            String content = sideLetters[i].toString();
            if(i == selectedIndex) { // 需要 选中的
                float xPos = width / 2.0F - selectedPaint.measureText(content) / 2;// 因为x 默认 左起点, 需要减去中间字宽一半
                float yPos = singleHeight * i + singleHeight;// 由于y默认是下边线开始, 需要补一个lineHeight;
                // With 20 px slots, label 6 gets its baseline at 20 * 6 + 20 = 140, the bottom
                // edge of its slot.
                canvas.drawText(content, xPos, yPos, selectedPaint);
            } else { // 普通的
                float xPos = width / 2.0F - normalPaint.measureText(content) / 2;// 因为x 默认 左起点, 需要减去中间字宽一半
                float yPos = singleHeight * i + singleHeight;// 由于y默认是下边线开始, 需要补一个lineHeight;
                canvas.drawText(content, xPos, yPos, normalPaint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the labels and redraws, leaving selectedIndex unchanged. With null or an empty
     * array onDraw paints nothing, and touches produce only onTouchEnd.
     */
    public void setShowCharSequence(CharSequence[] csArray) {
        this.sideLetters = csArray;
        invalidate();
    }

    /**
     * 侧边Bar手触事件监听器
     */
    public interface OnTouchingLetterChangedListener {
        /**
         * onTouchStart runs right before each onTouchingLetterChanged, which receives the label's
         * toString; onTouchEnd runs on finger lift even if no letter was chosen.
         */
        void onTouchStart();
        void onTouchingLetterChanged(String s);
        void onTouchEnd();
    }
}
