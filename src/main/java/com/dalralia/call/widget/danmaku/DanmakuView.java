/*
 * Hosts a single danmaku item and keeps redrawing it while shown. addCommand creates a text item
 * on first use, sized to the view, and binds each later command into that same item, so a new
 * command replaces the current one rather than queuing. A volatile state set by show, hide and
 * restoreState decides in onDraw whether the item is painted or the canvas cleared.
 * hideAndSaveState stores visibility and state in a Bundle that restoreState applies once and then
 * discards. Size changes are forwarded to the item so its layout follows the view.
 */
package com.dalralia.call.widget.danmaku;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.dalralia.call.bean.DanmakuCommand;

public class DanmakuView extends View {
    public static final String TAG="DanmakuView";
    private static final int STATE_SHOWN = 1;
    private static final int STATE_HIDDEN = 2;
    private static final int STATE_IDLE = 3;
    private static final String KEY_VISIBILITY = "danmaku_visibility";
    private static final String KEY_STATUS = "danmaku_status";
    /**
     * Written by the show, hide and restore methods and read on every onDraw; starts idle, so
     * nothing is painted until show or restoreState sets it to shown.
     */
    private volatile int state = STATE_IDLE;
    private DanmakuItem item;
    /**
     * Non-null only between hideAndSaveState and the next restoreState or reset; restoreState uses
     * it to tell a saved hide from a plain one.
     */
    private Bundle savedState = null;


    public DanmakuView(Context context) {
        this(context, null);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Requires 0 <= startY < endY <= 1, for example 0.1 and 0.5; equal values or anything outside
     * that range throws IllegalArgumentException.
     */
    private void checkOffsets(float startY, float endY) {
        if (startY >= endY) {
            throw new IllegalArgumentException("start_Y_offset must < end_Y_offset");
        }
        if (startY < 0 || startY >= 1 || endY < 0 || endY > 1) {
            throw new IllegalArgumentException("start_Y_offset and end_Y_offset must between 0 and " +"1)");
        }
    }

    private void initView() {
        setBackgroundColor(Color.TRANSPARENT);
        setDrawingCacheBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Drops the item, so the next addCommand builds a fresh one; the idle state makes onDraw clear
     * the canvas.
     */
    public void reset() {
        state = STATE_IDLE;
        item = null;
        savedState = null;
        invalidate();
    }

    public void hide() {
        state = STATE_HIDDEN;
        invalidate();
        if (getVisibility() != View.GONE) {
            setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing unless the view is currently VISIBLE, so a second call does not overwrite the
     * state saved by the first.
     */
    public void hideAndSaveState() {
        if (getVisibility() == View.VISIBLE) {
            if (savedState == null) {
                savedState = new Bundle();
            }
            savedState.putInt(KEY_VISIBILITY, getVisibility());
            savedState.putInt(KEY_STATUS, state);
            setVisibility(View.GONE);
            state = STATE_HIDDEN;
            invalidate();
        }
    }

    public boolean isHidden() {
        return STATE_HIDDEN == state;
    }

    public void setYOffsetRange(float startOffset, float endOffset) {
        checkOffsets(startOffset, endOffset);
    }

    public float getDanmakuItemHeight() {
        return item == null ? 0 : item.getHeight();
    }

    public void show() {
        state = STATE_SHOWN;
        invalidate();
        if (getVisibility() != VISIBLE) {
            setVisibility(View.VISIBLE);
        }
    }

    /**
     * With no saved Bundle this falls back to show(), so calling it without an earlier
     * hideAndSaveState still makes the view visible.
     */
    public void restoreState() {
        if (savedState != null) {
            setVisibility(savedState.getInt(KEY_VISIBILITY));
            state = savedState.getInt(KEY_STATUS);
            savedState = null;
            invalidate();
        } else {
            show();
        }
    }

    /**
     * A null command leaves a newly created item unbound; its ready flag stays false and doDraw
     * draws nothing.
     */
    public void addCommand(DanmakuCommand command) {
        if(item == null){
            item = new TextDanmakuItem(getContext());
            // Before layout the view reports 0 x 0; onSizeChanged later pushes the real size,
            // which makes the item rebind its last command.
            item.sizeChanged(getWidth(), getHeight());
        }
        item.bind(command);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Any state other than shown, including idle, falls through to clearing the canvas.
        if (state == STATE_SHOWN) {
            // Drawing errors are only printed, so one bad frame does not stop the redraw loop.
            try {
                canvas.drawColor(Color.TRANSPARENT);
                if(item != null){
                    item.doDraw(canvas);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Requesting another frame from inside onDraw keeps the view redrawing, which is what
            // moves scrolling text forward frame by frame.
            invalidate();
        } else {
            // CLEAR mode erases pixels, whereas the plain TRANSPARENT fill above leaves the
            // existing content unchanged.
            canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        Log.d(TAG, "onMeasure, width : " + getWidth() + ", height : " + getHeight());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Log.d(TAG, "onSizeChanged, w : " + w + ", h : " + h + ", oldw : " + oldw + ", oldh : " + oldh);
        if (item != null) {
            item.sizeChanged(w, h);
        }
    }
}
