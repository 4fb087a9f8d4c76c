/*
 * Abstract LinearLayout base for whiteboard pen toolbars that holds the selected pen type and
 * colour, a listener for toolbar events, and an optional popup that subclasses create and assign.
 * Construction runs initAttributes and then initView. onInterceptTouchEvent lets taps pass through
 * to child views, but takes over a move or release that has gone beyond the touch slop.
 */
package com.dalralia.call.widget.whiteBoard;

import android.content.Context;
import android.log.L;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.core.widget.PopupWindowCompat;

import androidx.annotation.Nullable;

import com.dalralia.call.manager.whiteboard.PenToolbarListener;

public abstract class BaseWhiteboardToolbar extends LinearLayout {
    /**
     * Integer codes 0 to 2, in the same order as OPAQUE, TRANSLUCENT and ERASER are declared in
     * PenType.
     */
    public static final int PEN_OPAQUE = 0;
    public static final int PEN_TRANSLUCENT = 1;
    public static final int PEN_ERASER = 2;
    private static final String TAG = "BaseWhiteboardToolbar";
    protected PenType currentPen = PenType.OPAQUE;
    protected PenToolbarListener toolbarListener;
    protected PopupWindow popupWindow;
    public final static int DEFAULT_PEN_COLOR = 0x2081BF;
    protected int currentPenColor = DEFAULT_PEN_COLOR;
    public final static int PALETTE_ORANGE =  0xFFC766;//橙色
    public final static int PALETTE_DARK_GRAY =  0x181818;
    public final static int PALETTE_RED =  0xFF6666;//红色

    private float lastX;
    private float lastY;
    private float downX;
    private float downY;

    public BaseWhiteboardToolbar(Context context) {
        this(context, null);
    }

    /**
     * Counts as a tap only while neither axis has drifted past the scaled touch slop. With a slop
     * of 24 px, a down at (100,100) and a latest point at (110,130), dy is 30, so the gesture is
     * no longer a tap.
     */
    private boolean isTapGesture() {
        int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        if (Math.abs(downX - lastX) > touchSlop || Math.abs(downY - lastY) > touchSlop) {
            return false;
        }
        return true;
    }

    public BaseWhiteboardToolbar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseWhiteboardToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Both abstract hooks run inside this superclass constructor, before any subclass field
        // initializers, so they must not rely on those fields. Attributes are read before the
        // views are built.
        initAttributes(context, attrs, defStyleAttr);
        initView(context);
    }

    public abstract void initView(Context context);

    public abstract void initAttributes(@Nullable Context context, @Nullable AttributeSet attrs, int defStyleAttr);

    public void setToolbarListener(PenToolbarListener listener) {
        this.toolbarListener = listener;
    }

    public void dismissPopup() {
        if (isPopupShowing()) {
            popupWindow.dismiss();
        }
    }

    public boolean isPopupShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void showPopup(View anchor, int xOff, int yOff, int gravity) {
        // Does nothing if no popup has been created or it is already visible, so a second call
        // while it is showing is ignored.
        if (popupWindow != null && !isPopupShowing()) {
            PopupWindowCompat.showAsDropDown(popupWindow, anchor, xOff, yOff, gravity);
        }
    }

    public PenType getCurrentPen() {
        return currentPen;
    }

    public int getCurrentPenColor() {
        return currentPenColor;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        L.i(TAG, "base whiteboard toolbar " + "onInterceptTouchEvent:" + event.toString());
        switch (event.getAction()) {
            // A down is only recorded, not intercepted here. It falls through to the default
            // handling, so child views still receive the start of the gesture.
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_MOVE:
                lastX = event.getRawX();
                lastY = event.getRawY();
                // intercept only once the finger has moved beyond the touch slop
                return !isTapGesture();
        }
        return super.onInterceptTouchEvent(event);
    }
}
