package com.valvirex.android.view.widget.meeting;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.List;

/**
 * Vertical picker wheel. It shows wheelSize rows; the row in the middle is the selected one. When
 * scrolling stops the nearest row is put in the middle, and every new selection is reported to
 * OnWheelItemSelectedListener with its position and item.
 */
public class WheelView<T> extends ListView {

    public enum Skin {
        /** No lines. */
        None,
        /** A line above and below the middle row. */
        Common
    }

    /**
     * Colours in ARGB, selectedTextSize in sp (0 keeps the rows' own size). selectedTextZoom scales
     * the selected row's text on top of that.
     */
    public static class WheelViewStyle {
        public int backgroundColor;
        public int textColor = Color.GRAY;
        public int selectedTextColor = Color.BLACK;
        public float selectedTextSize;
        public float selectedTextZoom = 1.0f;
    }

    public interface OnWheelItemSelectedListener<T> {
        void onItemSelected(int position, T t);
    }

    private static final int DEFAULT_ITEM_HEIGHT_DP = 40;

    private BaseWheelAdapter<T> wheelAdapter;
    private int wheelSize = 3;
    private int itemHeight;
    private int selection;
    private boolean selectionPending = true;
    private int reportedPosition = -1;
    private Skin skin = Skin.None;
    private WheelViewStyle style;
    private OnWheelItemSelectedListener<T> selectedListener;
    private final Paint linePaint = new Paint();

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setDivider(null);
        setDividerHeight(0);
        setClipToPadding(false);
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(1);
        super.setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    snapToMiddle();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                applyStyle();
            }
        });
    }

    public void setWheelAdapter(BaseWheelAdapter<T> adapter) {
        this.wheelAdapter = adapter;
        itemHeight = 0;
        setAdapter(adapter);
    }

    public void setWheelData(List<T> data) {
        if (wheelAdapter != null) {
            // The row height is measured again from the new rows.
            itemHeight = 0;
            reportedPosition = -1;
            wheelAdapter.setData(data);
        }
    }

    /**
     * The number of rows shown; an odd number keeps one row in the middle.
     */
    public void setWheelSize(int wheelSize) {
        this.wheelSize = wheelSize;
        itemHeight = 0;
        requestLayout();
    }

    public void setSkin(Skin skin) {
        this.skin = skin;
        invalidate();
    }

    public void setStyle(WheelViewStyle style) {
        this.style = style;
        setBackgroundColor(style.backgroundColor);
        applyStyle();
    }

    /**
     * Tapping a row scrolls it to the middle when on.
     */
    public void setClickToPosition(boolean clickToPosition) {
        if (clickToPosition) {
            setOnItemClickListener((parent, view, position, id) -> moveToMiddle(position));
        } else {
            setOnItemClickListener(null);
        }
    }

    public void setOnWheelItemSelectedListener(OnWheelItemSelectedListener<T> listener) {
        this.selectedListener = listener;
    }

    /**
     * Puts the row at position in the middle.
     */
    @Override
    public void setSelection(int position) {
        selection = position;
        selectionPending = true;
        requestLayout();
    }

    /**
     * The position of the row nearest the middle, or -1 when there are no rows.
     */
    private int selectedPosition() {
        View child = middleChild();
        return child == null ? -1 : getPositionForView(child);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (itemHeight == 0) {
            itemHeight = measureItemHeight(widthMeasureSpec);
            // The padding lets the first and the last row scroll into the middle.
            int padding = itemHeight * (wheelSize / 2);
            setPadding(getPaddingLeft(), padding, getPaddingRight(), padding);
        }
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(itemHeight * wheelSize, MeasureSpec.EXACTLY));
    }

    private int measureItemHeight(int widthMeasureSpec) {
        int height = 0;
        if (wheelAdapter != null && wheelAdapter.getCount() > 0) {
            View row = wheelAdapter.getView(0, null, this);
            if (row.getLayoutParams() == null) {
                row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            row.measure(MeasureSpec.makeMeasureSpec(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.AT_MOST),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = row.getMeasuredHeight();
        }
        if (height <= 0) {
            height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, DEFAULT_ITEM_HEIGHT_DP,
                    getResources().getDisplayMetrics());
        }
        return height;
    }

    @Override
    protected void layoutChildren() {
        super.layoutChildren();
        if (selectionPending && getChildCount() > 0) {
            selectionPending = false;
            moveToMiddle(Math.max(0, Math.min(selection, getCount() - 1)));
        }
        applyStyle();
        reportSelection();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (skin == Skin.Common && itemHeight > 0) {
            float top = getPaddingTop();
            float bottom = top + itemHeight;
            canvas.drawLine(0, top, getWidth(), top, linePaint);
            canvas.drawLine(0, bottom, getWidth(), bottom, linePaint);
        }
    }

    private View middleChild() {
        int middle = getPaddingTop() + itemHeight / 2;
        View nearest = null;
        int nearestDistance = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs((child.getTop() + child.getBottom()) / 2 - middle);
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = child;
            }
        }
        return nearest;
    }

    private void snapToMiddle() {
        int position = selectedPosition();
        if (position >= 0) {
            moveToMiddle(position);
        }
    }

    /**
     * Scrolls the row at position into the middle at once and reports it.
     */
    private void moveToMiddle(int position) {
        // One scroll step moves less than the list's inner height, so a long way takes several.
        for (int step = 0; step <= getCount(); step++) {
            int distance = distanceToMiddle(position);
            if (distance == 0) {
                break;
            }
            scrollListBy(distance);
        }
        applyStyle();
        reportSelection();
    }

    /**
     * How far the list must scroll for the row at position to sit in the middle.
     */
    private int distanceToMiddle(int position) {
        int index = position - getFirstVisiblePosition();
        if (index >= 0 && index < getChildCount()) {
            return getChildAt(index).getTop() - getPaddingTop();
        }
        // Off screen: rows are itemHeight tall, so the distance follows from the rows between.
        View middle = middleChild();
        return middle == null ? 0
                : (position - getPositionForView(middle)) * itemHeight + middle.getTop() - getPaddingTop();
    }

    private void reportSelection() {
        int position = selectedPosition();
        if (position < 0 || position == reportedPosition || wheelAdapter == null
                || position >= wheelAdapter.getCount()) {
            return;
        }
        reportedPosition = position;
        if (selectedListener != null) {
            selectedListener.onItemSelected(position, wheelAdapter.getItem(position));
        }
    }

    private void applyStyle() {
        if (style == null) {
            return;
        }
        View selected = middleChild();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            styleText(child, child == selected);
        }
    }

    private void styleText(View view, boolean selected) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            text.setTextColor(selected ? style.selectedTextColor : style.textColor);
            // The selected text is scaled rather than resized, so every row keeps its height.
            float scale = 1f;
            if (selected) {
                if (style.selectedTextSize > 0 && text.getTextSize() > 0) {
                    scale = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, style.selectedTextSize,
                            getResources().getDisplayMetrics()) / text.getTextSize();
                }
                scale *= style.selectedTextZoom;
            }
            text.setScaleX(scale);
            text.setScaleY(scale);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                styleText(group.getChildAt(i), selected);
            }
        }
    }
}
