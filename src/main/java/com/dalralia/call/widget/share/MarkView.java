/*
 * Shows a title above an icon as a two-state checkable control whose text color and image follow
 * its checked state. Attributes set the initial state, both colors and drawables, the icon size
 * and one of two size styles, and a debounced click toggles the state. setChecked updates the
 * visuals and notifies the single OnCheckStateChangedListener only when the state actually
 * changes. The color and drawable setters store a value for their state and apply it at once only
 * if that state is current.
 */
package com.dalralia.call.widget.share;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.click.DebouncedClickListener;
import com.valvirex.android.R;
import com.jalrovik.common.utils.DensityUtils;

// Checkable view for mark/annotation tool
public class MarkView extends RelativeLayout implements Checkable {

    /**
     * These defaults are replaced in initView when the matching attribute is present.
     */
    private ColorStateList checkedColor = ColorStateList.valueOf(Color.parseColor("#44B5FF"));
    private ColorStateList uncheckColor = ColorStateList.valueOf(Color.parseColor("#4DFFFFFF"));
    /**
     * Null when the attribute is absent; the view then shows no image in that state.
     */
    private Drawable checkedDrawable;
    private Drawable uncheckDrawable;
    private boolean checked;
    private TextView titleView;
    private ImageView iconView;
    private OnCheckStateChangedListener checkListener;

    public MarkView(Context context) {
        this(context, null);
    }

    public MarkView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MarkView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(attrs);
    }

    /**
     * Reads styleable entries by index. The view style picks the outer size: style 0 gives 54 by
     * 50 dp with 10sp text, and any other value gives 36 by 37 dp with 8sp text.
     */
    private void initView(AttributeSet attrs) {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_mark_view, this);

        View root = findViewById(R.id.mark_view_root);
        titleView = findViewById(R.id.mark_view_title_iv);
        iconView = findViewById(R.id.mark_view_icon_iv);
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.MarkView);

        String title = ta.getString(6);
        checked = ta.getBoolean(0, false);
        ColorStateList color = ta.getColorStateList(2);
        if (color != null) {
            checkedColor = color;
        }
        checkedDrawable = ta.getDrawable(1);
        color = ta.getColorStateList(8);
        if (color != null) {
            uncheckColor = color;
        }
        uncheckDrawable = ta.getDrawable(7);
        // Without the attribute the icon wraps its drawable.
        int iconWidth = ta.getLayoutDimension(4, ViewGroup.LayoutParams.WRAP_CONTENT);
        int iconHeight = ta.getLayoutDimension(3, ViewGroup.LayoutParams.WRAP_CONTENT);
        int viewStyle = ta.getInt(5, 0);
        ta.recycle();

        float textSize;
        int rootWidth;
        int rootHeight;
        if (viewStyle == 0) {
            textSize = 10;
            rootWidth = DensityUtils.dp2px(getContext(), 54.0F);
            rootHeight = DensityUtils.dp2px(getContext(), 50.0F);
        } else {
            textSize = 8;
            rootWidth = DensityUtils.dp2px(getContext(), 36.0F);
            rootHeight = DensityUtils.dp2px(getContext(), 37.0F);
        }

        LayoutParams rootParams = new LayoutParams(rootWidth, rootHeight);
        root.setLayoutParams(rootParams);
        titleView.setText(title);
        titleView.setTextSize(textSize);
        titleView.setSingleLine(true);
        titleView.setEllipsize(TextUtils.TruncateAt.MIDDLE);

        LayoutParams iconParams = new LayoutParams(iconWidth, iconHeight);
        // Keeps the icon at the bottom center under the title.
        iconParams.addRule(ALIGN_PARENT_BOTTOM);
        iconParams.addRule(CENTER_HORIZONTAL);
        iconView.setLayoutParams(iconParams);

        // Applied directly rather than through setChecked, so the initial state never reaches a
        // listener.
        applyCheckState(checked);

        // A click toggles through setChecked, which notifies the listener of the new state.
        setOnClickListener(new DebouncedClickListener() {
            @Override
            public void onSingleClick(View v) {
                MarkView.this.toggle();
            }
        });
    }

    private void applyCheckState(boolean check){
        if (check) {
            titleView.setTextColor(checkedColor);
            iconView.setImageDrawable(checkedDrawable);
        } else {
            titleView.setTextColor(uncheckColor);
            iconView.setImageDrawable(uncheckDrawable);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        // A call with the current state does nothing and sends no callback; MarkToolbar relies on
        // this when it re-checks selectedToolView after a clear.
        if (this.checked != checked) {
            this.checked = checked;
            applyCheckState(checked);
            if (checkListener != null) {
                checkListener.onCheckStateChanged(this, checked);
            }
        }
    }

    /**
     * Stored for the checked state and shown now only while checked.
     */
    public void setCheckedColor(ColorStateList color) {
        checkedColor = color;
        if (checked) {
            titleView.setTextColor(color);
        }
    }

    public void setCheckedDrawable(Drawable drawable) {
        checkedDrawable = drawable;
        if (checked) {
            iconView.setImageDrawable(drawable);
        }
    }

    public void setOnCheckStateChangedListener(OnCheckStateChangedListener listener) {
        checkListener = listener;
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * Stored for the unchecked state and shown now only while unchecked.
     */
    public void setUncheckColor(ColorStateList color) {
        uncheckColor = color;
        if (!checked) {
            titleView.setTextColor(color);
        }
    }

    public void setUncheckDrawable(Drawable drawable) {
        uncheckDrawable = drawable;
        if (!checked) {
            iconView.setImageDrawable(drawable);
        }
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    // Check state changed listener
    interface OnCheckStateChangedListener {
        /**
         * Called after the title color and icon already show the new state.
         */
        void onCheckStateChanged(MarkView markView, boolean isChecked);
    }
}
