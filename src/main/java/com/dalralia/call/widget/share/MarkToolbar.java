/*
 * Provides a draggable annotation toolbar that switches between a collapsed start button and an
 * expanded row of pen, highlighter, eraser, clear and color tools, and passes each choice to the
 * inherited toolbarListener. Tool views report check changes to onToolCheckChanged. The color view
 * toggles a popup whose selectors call onColorSelected, and start and stop clicks drive
 * showToolbarExpanded and collapseToolbar. Programmatic expand and collapse calls set
 * skipNextClick before clicking, so those two methods skip their listener notification once.
 * Touches are intercepted to record raw positions, and while the start button is hidden a
 * GestureDetector turns scrolls into deltas for MarkToolbarListener.onDragMove.
 */
package com.dalralia.call.widget.share;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;

import androidx.constraintlayout.widget.ConstraintLayout;

import androidx.annotation.Nullable;

import app.click.DebouncedClickListener;
import com.valvirex.android.R;
import com.dalralia.call.widget.whiteBoard.BaseWhiteboardToolbar;
import com.dalralia.call.widget.whiteBoard.PenType;
import com.jalrovik.common.utils.DensityUtils;

public class MarkToolbar extends BaseWhiteboardToolbar {
    private static final String TAG = "MarkToolbar";

    private ConstraintLayout startMarkLayout;
    private ImageView stopMarkIcon;
    private View funLayout;
    private View toolbarLeft;
    private ImageView blueColorView;
    private MarkView brushPenView, fluorescentPenView, eraserView;
    private MarkView clearView, colorMarkView;
    /**
     * Tool currently in effect. It starts as brushPenView and moves only to the brush, highlighter
     * or eraser view, never to clearView, so after a clear it is the pen-type view that keeps its
     * check.
     */
    private MarkView selectedToolView;

    private boolean isExpanded = false;
    private boolean annotationEnabled = false;
    private boolean hasDragged;
    private int toolbarType;
    /**
     * One-shot flag set by expandIfCollapsed and hideFunctionsIfShown before a synthetic click.
     * showToolbarExpanded or collapseToolbar clears it and skips its toolbarListener call that one
     * time.
     */
    private boolean skipNextClick = false;

    /**
     * Held only for callers through the setters and getters; nothing in this class reads them.
     */
    private int dragTop;
    private int dragLeft;
    /**
     * Raw screen coordinates of the previous touch point, set on ACTION_DOWN and after each scroll
     * and zeroed on up or cancel; onScroll measures its deltas from them.
     */
    private int lastRawX;
    private int lastRawY;

    private MarkToolbarListener markListener;
    private GestureDetector gestureDetector;
    private DragGestureListener gestureListener;

    /**
     * Static, so every MarkToolbar instance shares them and the last one to see a touch or expand
     * change sets their value.
     */
    public static boolean sTouchActive;
    public static boolean sExpanded;

    public MarkToolbar(Context context) {
        super(context);
    }

    public MarkToolbar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MarkToolbar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void onStartMarkClick(View v){
        showToolbarExpanded();
    }

    private void onStopMarkClick(View v){
        collapseToolbar();
    }

    /**
     * Runs on every check change of colorMarkView in either direction, so each click on it flips
     * the popup: it closes the popup if open, otherwise opens it beside toolbarLeft.
     */
    private void onColorCheckChanged(MarkView mv, boolean isChecked){
        if (isPopupShowing()) {
            dismissPopup();
        } else {
            int xOffset = DensityUtils.dp2px(getContext(), 92.0F);
            // Type-1 toolbars place the popup further right, at 132dp instead of 92dp.
            if (toolbarType == 1) {
                xOffset = DensityUtils.dp2px(getContext(), 132.0F);
            }
            int yOffset = DensityUtils.dp2px(getContext(), 2.0F);
            int popupHeight = (yOffset + DensityUtils.dp2px(getContext(), 94.0F));
            // The popup goes above the toolbar only when there is room. popupHeight is 2dp + 94dp
            // = 96dp, so if dp2px scales by 2 a top of 300px (over 192px) gives yOffset -192,
            // while a top of 150px keeps it 4px below.
            if (getTop() > popupHeight) {
                yOffset = -popupHeight;
            }
            // For types 1 and 2 the icon is refreshed from the current pen color before the popup
            // shows, with the same tint in both states.
            if (toolbarType == 1||toolbarType == 2) {
                colorMarkView.setUncheckDrawable(getColorIcon());
                colorMarkView.setCheckedDrawable(getColorIcon());
                colorMarkView.setCheckedColor(ColorStateList.valueOf(Color.parseColor("#2081bf")));
                colorMarkView.setUncheckColor(ColorStateList.valueOf(Color.parseColor("#2081bf")));
            }
            showPopup(toolbarLeft, xOffset, yOffset, Gravity.START);
        }
    }

    /**
     * Maps the clicked selector id to a pen color. An id that matches none leaves currentPenColor
     * as it was, but the icon refresh, dismissal and preview still run.
     */
    private void onColorSelected(View v){
        if (v.getId() == R.id.mark_color_select_blue_iv) {
            currentPenColor = 0x2081BF;
        }
        if (v.getId() == R.id.mark_color_select_yellow_iv) {
            currentPenColor = 0xFFC766;
        }
        if (v.getId() == R.id.mark_color_select_black_iv) {
            currentPenColor = 0x181818;
        }
        if (v.getId() == R.id.mark_color_select_red_iv) {
            currentPenColor = 0xFF6666;
        }
        // setChecked(true) calls onColorCheckChanged only if the color view was unchecked; if it
        // was already checked nothing happens.
        colorMarkView.setChecked(true);

        // Update the color tool icons for the selected color
        colorMarkView.setUncheckDrawable(getColorIcon());
        colorMarkView.setCheckedDrawable(getColorIcon());

        dismissPopup();
        // Notify color change
        if (toolbarListener != null) {
            toolbarListener.onPenPreview(currentPen, currentPenColor);
        }
    }

    /**
     * Only checks are acted on. Unchecking the previous tool here re-enters this method with
     * isChecked false and is ignored, as is a check of the current tool.
     */
    private void onToolCheckChanged(MarkView mv, boolean isChecked) {
        if(isChecked) {
            if (mv != selectedToolView) {
                // Clear acts as a momentary button: it is unchecked at once, and selectedToolView
                // keeps its check because setChecked(true) on an already-checked view does
                // nothing. Only onClear is sent.
                if (mv == clearView) {
                    selectedToolView.setChecked(true);
                    mv.setChecked(false);
                    dismissPopup();
                    if (toolbarListener != null) {
                        toolbarListener.onClear();
                    }
                } else {
                    // The previous tool is unchecked before selectedToolView moves, which keeps
                    // exactly one of the three pen-type views checked.
                    if (mv == brushPenView) {
                        currentPen = PenType.OPAQUE;
                        selectedToolView.setChecked(false);
                        selectedToolView = mv;
                    }
                    if (mv == fluorescentPenView) {
                        currentPen = PenType.TRANSLUCENT;
                        selectedToolView.setChecked(false);
                        selectedToolView = mv;
                    }
                    if (mv == eraserView) {
                        currentPen = PenType.ERASER;
                        selectedToolView.setChecked(false);
                        selectedToolView = mv;
                    }
                    dismissPopup();
                    if (toolbarListener != null) {
                        toolbarListener.onPenPreview(currentPen, currentPenColor);
                    }
                }
            }
        }
    }

    private void applyColorStyle(int iconResId, String hexColor) {
        colorMarkView.setCheckedDrawable(getResources().getDrawable(iconResId));
        colorMarkView.setUncheckDrawable(getResources().getDrawable(iconResId));
        colorMarkView.setCheckedColor(ColorStateList.valueOf(Color.parseColor("#2081bf")));
        colorMarkView.setUncheckColor(ColorStateList.valueOf(Color.parseColor("#2081bf")));
    }

    /**
     * Inverse of onColorSelected: maps each of the four known pen colors to its icon and returns
     * null for any other value, which leaves the color view without an image.
     */
    private Drawable getColorIcon() {
        if (currentPenColor == 0x2081BF) {
            return getResources().getDrawable(R.drawable.ic_mark_select_color_blue);
        }
        if (currentPenColor == 0xFFC766) {
            return getResources().getDrawable(R.drawable.ic_mark_select_color_yellow);
        }
        if (currentPenColor == 0x181818) {
            return getResources().getDrawable(R.drawable.ic_mark_select_color_black);
        }
        if (currentPenColor == 0xFF6666) {
            return getResources().getDrawable(R.drawable.ic_mark_select_color_red);
        }
        return null;
    }

    private void initGestureDetector() {
        gestureListener = new DragGestureListener();
        gestureDetector = new GestureDetector(getContext(), gestureListener);
        // The same listener also serves double taps; only onScroll is overridden, so other
        // gestures get SimpleOnGestureListener's default false.
        gestureDetector.setIsLongpressEnabled(true);
        gestureDetector.setOnDoubleTapListener(gestureListener);
    }

    /**
     * Selects the brush pen and the blue color.
     */
    public void selectDefaultTool() {
        // performClick goes through MarkView's click listener, which toggles the brush on and
        // reaches onToolCheckChanged; skipping it when already checked avoids toggling the brush
        // off.
        if (!brushPenView.isChecked()) {
            brushPenView.performClick();
        }
        // Clicks the blue selector in the popup layout, which leads to onColorSelected.
        blueColorView.performClick();
    }

    public void expandIfCollapsed() {
        // Type 0 has no collapsed state to leave.
        if (toolbarType == 0) return;
        if (funLayout.getVisibility() == View.GONE) {
            // Makes showToolbarExpanded skip onPenSelected for this synthetic click.
            skipNextClick = true;
            startMarkLayout.performClick();
        }
    }

    /**
     * Also reached from the start button click. It sends onPenSelected with the current pen and
     * color unless skipNextClick was set, then reports the expansion to markListener.
     */
    public void showToolbarExpanded() {
        toolbarLeft.setBackgroundResource(R.drawable.bg_mark_toolbar_left_circle);
        funLayout.setVisibility(View.VISIBLE);
        stopMarkIcon.setVisibility(View.VISIBLE);
        startMarkLayout.setVisibility(View.GONE);
        if (isPopupShowing()) {
            dismissPopup();
        }
        if (skipNextClick) {
            skipNextClick = false;
        } else if (toolbarListener != null) {
            toolbarListener.onPenSelected(currentPen, currentPenColor);
        }
        isExpanded = true;
        sExpanded = true;
        if (markListener != null) {
            markListener.onExpandChanged(this, true);
        }
    }

    /**
     * Unlike expandIfCollapsed, this leaves skipNextClick unset, so onPenSelected fires, and it
     * does not check toolbarType.
     */
    public void expandToolbar() {
        if (funLayout.getVisibility() == View.GONE) {
            startMarkLayout.callOnClick();
        }
    }

    /**
     * Mirror of showToolbarExpanded: it sends onDrawingStopped unless skipNextClick is set, and it
     * also resets hasDragged.
     */
    public void collapseToolbar() {
        toolbarLeft.setBackground(null);
        funLayout.setVisibility(View.GONE);
        startMarkLayout.setVisibility(View.VISIBLE);
        if (isPopupShowing()) {
            dismissPopup();
        }
        if (skipNextClick) {
            skipNextClick = false;
        } else if (toolbarListener != null) {
            toolbarListener.onDrawingStopped();
        }
        isExpanded = false;
        sExpanded = false;
        hasDragged = false;
        if (markListener != null) {
            markListener.onExpandChanged(this, false);
        }
    }

    /**
     * Collapses with notification: callOnClick leaves skipNextClick as it is, so onDrawingStopped
     * is sent whenever the flag was false.
     */
    public void collapseIfExpanded() {
        if (toolbarType == 0) return;
        if (funLayout.getVisibility() == View.VISIBLE) {
            stopMarkIcon.callOnClick();
        }
    }

    @Override
    public void initView(Context context) {
        // Builds the color selector popup, 176 by 44 dp and focusable, and wires all four
        // selectors to onColorSelected; blueColorView is kept so selectDefaultTool can click it.
        View layout = LayoutInflater.from(context)
                .inflate(R.layout.layout_mark_toolbar_color_selector, this, false);
        popupWindow = new PopupWindow(layout,
                DensityUtils.dp2px(getContext(), 176.0F),
                DensityUtils.dp2px(getContext(), 44.0F), true);

        DebouncedClickListener colorClickListener = new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                onColorSelected(v);
            }
        };

        // Register click listeners on the color selector views
        layout.findViewById(R.id.mark_color_select_black_iv).setOnClickListener(colorClickListener);
        blueColorView = layout.findViewById(R.id.mark_color_select_blue_iv);
        blueColorView.setOnClickListener(colorClickListener);
        layout.findViewById(R.id.mark_color_select_yellow_iv).setOnClickListener(colorClickListener);
        layout.findViewById(R.id.mark_color_select_red_iv).setOnClickListener(colorClickListener);
    }

    @Override
    public void initAttributes(Context context, AttributeSet attributeSet, int defaultStyle) {
        // Inflates the toolbar into this view, looks up its parts and reads toolbarType from the
        // first MarkToolbar styleable attribute, which defaults to 0.
        LayoutInflater.from(getContext()).inflate(R.layout.layout_mark_toolbar, this);

        // Initialize toolbar UI
        startMarkLayout = findViewById(R.id.mark_toolbar_start_mark_tv);
        stopMarkIcon = findViewById(R.id.mark_toolbar_stop_mark_iv);
        toolbarLeft = findViewById(R.id.mark_toolbar_ll);
        funLayout = findViewById(R.id.mark_toolbar_fun_ll);
        brushPenView = findViewById(R.id.mark_brush_pen_omv);
        fluorescentPenView = findViewById(R.id.mark_fluorescent_pen_omv);
        eraserView = findViewById(R.id.mark_eraser_omv);

        clearView = findViewById(R.id.mark_clear_omv);

        colorMarkView = findViewById(R.id.mark_color_omv);
        // onToolCheckChanged calls setChecked on this reference, so it has to be set before any
        // tool can be checked.
        selectedToolView = brushPenView;
        // Initialize properties
        TypedArray attributes = context.obtainStyledAttributes(attributeSet, R.styleable.MarkToolbar);
        toolbarType = attributes.getInt(0, 0);
        attributes.recycle();

        // Type 0 shows the tools permanently, with the start and stop controls hidden and blue as
        // pen color; any other type starts collapsed behind the start button with red.
        if (toolbarType == 0) {
            currentPenColor = 0x2081BF;
            startMarkLayout.setVisibility(View.GONE);
            stopMarkIcon.setVisibility(View.GONE);
            funLayout.setVisibility(View.VISIBLE);
            toolbarLeft.setBackgroundResource(R.drawable.bg_mark_toolbar);
            applyColorStyle(R.drawable.ic_mark_select_color_blue, "#2081bf");
        } else {
            currentPenColor = 0xFF6666;
            startMarkLayout.setVisibility(View.VISIBLE);
            funLayout.setVisibility(View.GONE);
            applyColorStyle(R.drawable.ic_mark_select_color_red, "#ff6666");
        }

        // Set simple click listeners inline
        startMarkLayout.setOnClickListener(v -> onStartMarkClick(v));
        stopMarkIcon.setOnClickListener(v -> onStopMarkClick(v));
        // One listener serves all four tool views; the color view gets its own because it toggles
        // the popup instead.
        MarkView.OnCheckStateChangedListener toolListener =
                (mView, isChecked) -> onToolCheckChanged(mView, isChecked);
        brushPenView.setOnCheckStateChangedListener(toolListener);
        fluorescentPenView.setOnCheckStateChangedListener(toolListener);
        eraserView.setOnCheckStateChangedListener(toolListener);
        clearView.setOnCheckStateChangedListener(toolListener);

        colorMarkView.setOnCheckStateChangedListener((mView, isChecked) -> onColorCheckChanged(mView, isChecked));
        // Initialize gesture detector
        initGestureDetector();
    }

    public int getDragLeft() {
        return dragLeft;
    }

    public int getDragTop() {
        return dragTop;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Sees every touch, including those bound for child buttons, to record the down point for
        // drag deltas and keep sTouchActive current; returning super's result leaves dispatch
        // unchanged.
        int action = ev.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                sTouchActive = true;
                lastRawX = (int) ev.getRawX();
                lastRawY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                sTouchActive = true;
                break;
            case MotionEvent.ACTION_UP:
                sTouchActive = false;
                lastRawX = 0;
                lastRawY = 0;
                break;
            case MotionEvent.ACTION_CANCEL:
                sTouchActive = false;
                lastRawX = 0;
                lastRawY = 0;
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true for every event keeps this view receiving the rest of a gesture once it
        // has taken ACTION_DOWN.
        int i = event.getAction();
        if (i == MotionEvent.ACTION_UP || i == MotionEvent.ACTION_CANCEL) {
            sTouchActive = false;
            lastRawX = 0;
            lastRawY = 0;
        }
        // Dragging works only while the start button is hidden, that is, when expanded or of type
        // 0.
        if (startMarkLayout.getVisibility() != View.VISIBLE) {
            gestureDetector.onTouchEvent(event);
        }
        return true;
    }

    public void disableStartMark() {
        startMarkLayout.setEnabled(false);
    }

    public void enableStartMark() {
        startMarkLayout.setEnabled(true);
    }

    public void setAnnotationEnabled(boolean enabled) {
        // Ignored for type 0, which isAnnotationEnabled always reports as enabled.
        if (toolbarType != 0) {
            annotationEnabled = enabled;
            setVisibility(enabled ? VISIBLE : GONE);
        }
    }

    public void setDragLeft(int left) {
        dragLeft = left;
    }

    public void setDragTop(int top) {
        dragTop = top;
    }

    public void setHasDraged(boolean hasDragged) {
        this.hasDragged = hasDragged;
    }

    public void setOnMarkToolbarListener(MarkToolbarListener listener) {
        markListener = listener;
    }

    /**
     * Re-applies the layout for a type without notifying any listener. For non-zero types the
     * current funLayout visibility picks the expanded or collapsed look, and toolbarType is
     * assigned last so the branches read the argument.
     */
    public void setToolbarType(int type) {
        if (type == 0) {
            currentPenColor = 0x2081BF;
            startMarkLayout.setVisibility(View.GONE);
            stopMarkIcon.setVisibility(View.GONE);
            funLayout.setVisibility(View.VISIBLE);
            toolbarLeft.setBackgroundResource(R.drawable.bg_mark_toolbar);
            applyColorStyle(R.drawable.ic_mark_select_color_blue, "#2081bf");
        } else {
            currentPenColor = 0xFF6666;
            // For example, switching from type 0, whose tools are shown, to type 1 keeps it
            // expanded with the stop icon and sets isExpanded.
            if (funLayout.getVisibility() == View.VISIBLE) {
                funLayout.setVisibility(View.VISIBLE);
                startMarkLayout.setVisibility(View.GONE);
                stopMarkIcon.setVisibility(View.VISIBLE);
                toolbarLeft.setBackgroundResource(R.drawable.bg_mark_toolbar_left_circle);
                isExpanded = true;
                sExpanded = true;
            } else {
                toolbarLeft.setBackground(null);
                funLayout.setVisibility(View.GONE);
                startMarkLayout.setVisibility(View.VISIBLE);
            }
            applyColorStyle(R.drawable.ic_mark_select_color_red, "#ff6666");
        }
        toolbarType = type;
    }

    public boolean isFunctionsVisible() {
        return funLayout.getVisibility() == View.VISIBLE;
    }

    public boolean hasDragged() {
        return hasDragged;
    }

    public void hideFunctionsIfShown() {
        // Silent counterpart of collapseIfExpanded, since skipNextClick suppresses
        // onDrawingStopped.
        if (toolbarType == 0) return;
        if (funLayout.getVisibility() == View.VISIBLE) {
            skipNextClick = true;
            stopMarkIcon.performClick();
        }
    }

    public boolean isAnnotationEnabled() {
        return toolbarType == 0 || annotationEnabled;
    }

    public boolean isToolbarExpanded() {
        // Reports the flag, not visibility: a type-0 toolbar shows its tools from the start but
        // returns false until showToolbarExpanded or setToolbarType sets it. isFunctionsVisible
        // checks the view instead.
        return isExpanded;
    }

    public boolean isStartMarkVisible() {
        return startMarkLayout.getVisibility() == View.VISIBLE;
    }

    public class DragGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            float rawX = e2.getRawX();
            float rawY = e2.getRawY();
            float dx = rawX - lastRawX;
            float dy = rawY - lastRawY;
            boolean handled = markListener != null && markListener.onDragMove(dx, dy, MarkToolbar.this);
            lastRawX = (int) rawX;
            lastRawY = (int) rawY;
            return handled;
        }
    }

    // MarkToolbar listener interface
    public interface MarkToolbarListener {
        void onExpandChanged(MarkToolbar view, boolean isExpanded);
        /**
         * Its result becomes the return value of onScroll.
         */
        boolean onDragMove(float deltaX, float deltaY, MarkToolbar view);
    }
}
