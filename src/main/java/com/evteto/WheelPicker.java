/*
 * Draws a list as a vertical wheel five rows tall, with the row at the vertical centre as the
 * selection. While a finger drags, touch events move wheelOffset directly; on release a Scroller
 * either flings or glides it. computeScroll copies the scroller's position into wheelOffset each
 * frame and, once the scroller stops, onSettled snaps the offset to a row and derives
 * currentPosition from it. The settling and userTurned flags carry state between these steps, so
 * only a scroll begun by a touch can reach the listener. Row height comes from the two text
 * paints, and any change to it re-places the wheel at the current position.
 */
package com.evteto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Scroller;

import java.text.Format;
import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items whose middle row is the selection. Dragging or flinging turns it; it
 * then settles on the nearest item and, when the user moved it to another item, tells the
 * OnWheelChangeListener. Selecting in code with setCurrentPosition tells no one.
 */
public class WheelPicker<T> extends View {

    /** Rows shown above and below the selected one. */
    private static final int HALF_VISIBLE_ITEMS = 2;
    /**
     * Milliseconds for the glide to a row, used both after a slow release and for an animated
     * setCurrentPosition.
     */
    private static final int SETTLE_DURATION = 250;

    public interface OnWheelChangeListener<T> {
        void onWheelSelected(T item, int position);
    }

    /**
     * Holds the list it is given, which is read again on every measure and draw.
     */
    private List<T> dataList = new ArrayList<>();
    private Format dataFormat;
    private String itemMaximumWidthText;
    private OnWheelChangeListener<T> onWheelChangeListener;

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectedTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint curtainPaint = new Paint();

    /**
     * Pixels per row, kept at 1 or more so the divisions by it in onDraw and onSettled never
     * divide by zero.
     */
    private int itemHeight;
    /** How far the wheel has turned, in pixels: currentPosition * itemHeight when at rest. */
    private int wheelOffset;
    /**
     * During an animated setCurrentPosition this already holds the target while wheelOffset is
     * still moving.
     */
    private int currentPosition;

    private final Scroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    private float lastTouchY;
    private boolean dragging;
    /**
     * Set when a fling, glide or animated turn starts and cleared when computeScroll sees the
     * scroller stop, so onSettled runs once per scroll.
     */
    private boolean settling;
    /** The running scroll comes from the user's drag or fling, not from setCurrentPosition. */
    private boolean userTurned;

    public WheelPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        scroller = new Scroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();

        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(Color.GRAY);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                getResources().getDisplayMetrics()));
        selectedTextPaint.setTextAlign(Paint.Align.CENTER);
        selectedTextPaint.setColor(Color.BLACK);
        selectedTextPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18,
                getResources().getDisplayMetrics()));
        // Transparent until setCurtainColor is called, so by default no band shows behind the
        // selection.
        curtainPaint.setColor(Color.TRANSPARENT);
        updateItemHeight();
    }

    public void setDataList(List<T> dataList) {
        this.dataList = dataList;
        // A shorter list moves the selection to its last item; an empty list leaves position 0.
        if (currentPosition >= dataList.size()) {
            currentPosition = Math.max(0, dataList.size() - 1);
        }
        // A running scroll is stopped and the offset set outright, since its target may lie past
        // the new list's end.
        scroller.forceFinished(true);
        settling = false;
        wheelOffset = currentPosition * itemHeight;
        requestLayout();
        invalidate();
    }

    public List<T> getDataList() {
        return dataList;
    }

    /** Formats each item for display; without one the item's toString is shown. */
    public void setDataFormat(Format dataFormat) {
        this.dataFormat = dataFormat;
        requestLayout();
        invalidate();
    }

    /** The wheel's width is measured from this text instead of from the widest item. */
    public void setItemMaximumWidthText(String text) {
        itemMaximumWidthText = text;
        requestLayout();
    }

    public void setOnWheelChangeListener(OnWheelChangeListener<T> listener) {
        onWheelChangeListener = listener;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int position) {
        setCurrentPosition(position, true);
    }

    /** Turns the wheel to the item at position; an index outside the data is ignored. */
    public void setCurrentPosition(int position, boolean animated) {
        if (position < 0 || position >= dataList.size()) {
            return;
        }
        currentPosition = position;
        // A turn made in code must not reach the listener, so a flag left set by an earlier touch
        // is cleared.
        userTurned = false;
        int target = position * itemHeight;
        // Before the first layout nothing is shown to animate, so the offset jumps straight to the
        // target.
        if (animated && isLaidOut()) {
            scroller.startScroll(0, wheelOffset, 0, target - wheelOffset, SETTLE_DURATION);
            settling = true;
        } else {
            scroller.forceFinished(true);
            settling = false;
            wheelOffset = target;
        }
        invalidate();
    }

    /** Sizes in pixels. */
    public void setTextSize(int textSize) {
        textPaint.setTextSize(textSize);
        updateItemHeight();
    }

    public void setSelectedItemTextSize(int textSize) {
        selectedTextPaint.setTextSize(textSize);
        updateItemHeight();
    }

    public void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setSelectedItemTextColor(int color) {
        selectedTextPaint.setColor(color);
        invalidate();
    }

    /** The band behind the selected row. */
    public void setCurtainColor(int color) {
        curtainPaint.setColor(color);
        invalidate();
    }

    /** This wheel draws no indicator text beside the selection, so there is nothing to colour. */
    public void setIndicatorTextColor(int color) {
    }

    /**
     * 18sp at a density of 2 is 36px of text, giving 72px rows. The offset is recomputed from
     * currentPosition because an offset measured in old row heights would land between rows of the
     * new height.
     */
    private void updateItemHeight() {
        // a row is twice the larger text size high
        itemHeight = Math.max(1, Math.round(Math.max(textPaint.getTextSize(), selectedTextPaint.getTextSize()) * 2));
        scroller.forceFinished(true);
        settling = false;
        wheelOffset = currentPosition * itemHeight;
        requestLayout();
        invalidate();
    }

    private String format(T item) {
        return dataFormat != null ? dataFormat.format(item) : String.valueOf(item);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Measured in the larger selected paint, from itemMaximumWidthText when it is set and
        // otherwise from every formatted item.
        float textWidth = 0;
        if (itemMaximumWidthText != null) {
            textWidth = selectedTextPaint.measureText(itemMaximumWidthText);
        } else {
            for (T item : dataList) {
                textWidth = Math.max(textWidth, selectedTextPaint.measureText(format(item)));
            }
        }
        int width = (int) Math.ceil(textWidth) + getPaddingLeft() + getPaddingRight();
        // Two rows above the selection, the selection and two below: with 72px rows that is 360px
        // plus padding.
        int height = itemHeight * (2 * HALF_VISIBLE_ITEMS + 1) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    private int centerY() {
        return getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int centerY = centerY();
        float centerX = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        // The band is one row high, centred in the content area, and is drawn first so the text
        // lies on top of it.
        canvas.drawRect(getPaddingLeft(), centerY - itemHeight / 2f, getWidth() - getPaddingRight(),
                centerY + itemHeight / 2f, curtainPaint);
        // Only rows near the centre are drawn: 360px high with 72px rows gives visible =
        // 360/72/2+1 = 3, so items middle-3 to middle+3, clipped to the list.
        int middle = wheelOffset / itemHeight;
        int visible = getHeight() / itemHeight / 2 + 1;
        int first = Math.max(0, middle - visible);
        int last = Math.min(dataList.size() - 1, middle + visible);
        for (int i = first; i <= last; i++) {
            // Item i sits i rows below item 0, shifted up by the offset, so at rest item
            // currentPosition lands on centerY.
            float itemCenter = centerY + i * itemHeight - wheelOffset;
            // Whichever item lies within half a row of the centre gets the selected paint, so the
            // highlight follows the wheel while dragging.
            Paint paint = Math.abs(itemCenter - centerY) < itemHeight / 2f ? selectedTextPaint : textPaint;
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Ascent is negative, so subtracting half of ascent plus descent centres the glyphs
            // vertically on itemCenter.
            canvas.drawText(format(dataList.get(i)), centerX, itemCenter - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    /**
     * Offset of the last item, the furthest the wheel may turn; 0 for an empty or one-item list.
     */
    private int maxOffset() {
        return Math.max(0, dataList.size() - 1) * itemHeight;
    }

    /**
     * With 72px rows an offset of 100 gives round(1.39) = 1, so 72; the result is clamped to the
     * list.
     */
    private int nearestOffset(int offset) {
        int position = Math.round(offset / (float) itemHeight);
        return Math.max(0, Math.min(position * itemHeight, maxOffset()));
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || dataList.isEmpty()) {
            return super.onTouchEvent(event);
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A touch catches a moving wheel where it is; clearing settling keeps the stopped
                // scroll from reaching onSettled.
                scroller.forceFinished(true);
                settling = false;
                lastTouchY = event.getY();
                dragging = false;
                if (getParent() != null) {
                    // Keeps a scrolling parent from taking the vertical drag.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive when the finger moves up, turning towards later items. lastTouchY stays
                // at the down point until the slop is passed, so the first step includes the slop
                // distance.
                float dy = lastTouchY - event.getY();
                if (!dragging && Math.abs(dy) < touchSlop) {
                    break;
                }
                dragging = true;
                lastTouchY = event.getY();
                wheelOffset = Math.max(0, Math.min(wheelOffset + Math.round(dy), maxOffset()));
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Pixels per second, capped at the system's maximum fling velocity.
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                int velocity = (int) velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                // Whatever the release, the scroll started here counts as the user's, so onSettled
                // may notify.
                userTurned = true;
                settling = true;
                if (dragging && Math.abs(velocity) > minFlingVelocity) {
                    // A downward fling has positive y velocity but must lower the offset, hence
                    // the negation; the fling's end is then moved to the nearest row.
                    scroller.fling(0, wheelOffset, 0, -velocity, 0, 0, 0, maxOffset());
                    scroller.setFinalY(nearestOffset(scroller.getFinalY()));
                } else {
                    // A slow release or a tap glides from where the finger left off to the nearest
                    // row.
                    scroller.startScroll(0, wheelOffset, 0, nearestOffset(wheelOffset) - wheelOffset,
                            SETTLE_DURATION);
                }
                invalidate();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void computeScroll() {
        // While the scroller moves, its position becomes the offset and another frame is
        // requested.
        if (scroller.computeScrollOffset()) {
            wheelOffset = scroller.getCurrY();
            postInvalidateOnAnimation();
        } else if (settling) {
            settling = false;
            onSettled();
        }
    }

    private void onSettled() {
        wheelOffset = nearestOffset(wheelOffset);
        // Offset 144 with 72px rows gives position 2.
        int position = wheelOffset / itemHeight;
        boolean changed = position != currentPosition;
        currentPosition = position;
        // Only a user turn that lands on a different item is reported.
        if (userTurned && changed && onWheelChangeListener != null) {
            onWheelChangeListener.onWheelSelected(dataList.get(position), position);
        }
        userTurned = false;
    }
}
