/*
 * Makes a LinearLayout draggable inside the screen area left after the system bars. onMeasure
 * records the view's size and computes right and bottom limits from the orientation, status bar
 * and navigation bar. onTouchEvent moves the view by the finger's offset and clamps it between 0
 * and those limits. isDragging and isMoved let a host tell a drag from a tap, and setMove lets it
 * reset the moved flag.
 */
package com.dalralia.call.widget.call;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.jalrovik.common.utils.ScreenUtils;

/**
 * 音频状态浮窗
 */
public class FloatAudioView extends LinearLayout {
    private Context context;
    /** 当前的状态 */
    private boolean dragging = false;

    /**
     * 记录手指按下时的坐标
     */
    private float lastTouchX;
    private float lastTouchY;

    /**
     * Set on the first move past the 10 pixel threshold and never cleared by touch handling; only
     * setMove changes it back, unlike dragging, which every ACTION_DOWN resets.
     */
    private boolean moved;

    /**
     * 悬浮按钮可以移动最大区域
     */
    private int maxRight;
    /**
     * Recomputed on every measure, so the limits follow rotation.
     */
    private int maxBottom;
    private int viewWidth;
    private int viewHeight;

    public FloatAudioView(Context context) {
        super(context);
        this.context = context;
    }

    public FloatAudioView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public FloatAudioView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public boolean isDragging() {
        return dragging;
    }

    public boolean isMoved() {
        return moved;
    }

    /**
     * Looks up the platform's navigation_bar_height dimension by name and returns it in pixels.
     */
    private int getNavigationBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId =
                resources.getIdentifier("navigation_bar_height",
                        "dimen", "android");
        return resources.getDimensionPixelSize(resourceId);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.viewWidth = getMeasuredWidth();
        this.viewHeight = getMeasuredHeight();

        // The context must be the JalrovikMeetingActivity for the window lookup.
        Window  mWindow = ((JalrovikMeetingActivity)(context)).getWindow();
        // A null result is treated as no visible navigation bar, so its height is not subtracted
        // even when the device reports one.
        View mNavigationBarView = mWindow.findViewById(android.R.id.navigationBarBackground);

        // In landscape the bars take width, so they shrink maxRight and maxBottom is the full
        // height; in portrait they shrink maxBottom instead. Example: landscape with width 2340,
        // status bar 80 and navigation bar 130 gives maxRight 2130.
        boolean isLandscape = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        if (isLandscape) {
            maxBottom = ScreenUtils.getScreenHeight(context);
            if (ScreenUtils.hasNavigationBar(context)) {
                if (mNavigationBarView == null) {
                    maxRight = ScreenUtils.getScreenWidth(context) - ScreenUtils.getStatusBarHeight(getContext());
                } else {
                    maxRight = ScreenUtils.getScreenWidth(context) - ScreenUtils.getStatusBarHeight(getContext()) - getNavigationBarHeight(context);
                }
            } else {
                maxRight = ScreenUtils.getScreenWidth(context) - ScreenUtils.getStatusBarHeight(getContext());
            }
        } else {
            maxRight = ScreenUtils.getScreenWidth(context);
            if (ScreenUtils.hasNavigationBar(context)) {
                if (mNavigationBarView == null) {
                    maxBottom = ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusBarHeight(getContext());
                } else {
                    maxBottom = ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusBarHeight(getContext()) - getNavigationBarHeight(context);
                }
            } else {
                maxBottom = ScreenUtils.getScreenHeight(context) - ScreenUtils.getStatusBarHeight(getContext());
            }
        }

    }

    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent event) {
        //判断按钮是否可以被拖动
        if (!isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // getX and getY are relative to this view, and the view is moved under the finger,
                // so the distance from the down point is how far the finger has travelled since
                // the view was last placed.
                float dx = event.getX() - lastTouchX;
                float dy = event.getY() - lastTouchY;
                int itemLeft;
                int itemRight;
                int itemTop;
                int itemBottom;

                // Moves of 10 pixels or less on both axes are ignored, so a tap with slight jitter
                // does not start a drag.
                if (Math.abs(dx) > 10 || Math.abs(dy) > 10) {
                    dragging = true;
                    moved = true;
                    //以当前左上角坐标为基点，移动dx dy位置
                    itemLeft = (int) (getLeft() + dx);
                    itemRight = itemLeft + this.viewWidth;
                    itemTop = (int) (getTop() + dy);
                    itemBottom = itemTop + this.viewHeight;

                    //处理XY轴边界，恢复XY
                    if (itemLeft < 0) {
                        itemLeft = 0;
                        itemRight = itemLeft + this.viewWidth;
                    } else if (itemRight > maxRight) {
                        itemRight = maxRight;
                        itemLeft = itemRight - this.viewWidth;
                    }
                    if (itemTop < 0) {
                        itemTop = 0;
                        itemBottom = itemTop + this.viewHeight;
                    } else if (itemBottom > maxBottom) {
                        itemBottom = maxBottom;
                        itemTop = itemBottom - this.viewHeight;
                    }
                    // Places the view directly rather than through layout params.
                    layout(itemLeft, itemTop, itemRight,itemBottom);
                }
                break;
            //手指按下
            case MotionEvent.ACTION_DOWN:
                // Only dragging is reset for each new touch; moved keeps its value.
                dragging = false;
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clears the pressed state; every event reaching the switch returns true, so the
                // whole gesture stays with this view.
                setPressed(false);
                break;
        }
        return true;
    }

    /**
     * Lets a caller clear moved after acting on a drag, or set it.
     */
    public void setMove(boolean moved) {
        this.moved = moved;
    }
}
