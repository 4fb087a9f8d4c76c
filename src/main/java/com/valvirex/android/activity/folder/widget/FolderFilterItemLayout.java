/*
 * Builds one checkable row of the sort popup from a fixed layout, and reads its initial label,
 * checked state and divider visibility from XML attributes. The checked state has no field of its
 * own: it lives only in the indicator's visibility, so setChecked and isChecked stay consistent
 * because both use that one view.
 */
package com.valvirex.android.activity.folder.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valvirex.android.R;

public class FolderFilterItemLayout extends RelativeLayout {

    private final TextView labelView;
    private final ImageView indicatorView;

    public FolderFilterItemLayout(Context context) {
        this(context,null);
    }

    public FolderFilterItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public FolderFilterItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.item_folder_search_filter_pop,this);
        labelView = findViewById(R.id.tv_label);
        indicatorView = findViewById(R.id.iv_indicator);
        View dividerView = findViewById(R.id.v_divider);
        // Values are read by styleable index: 1 is the label (null becomes an empty string), 0 is
        // the initial checked flag (default false) and 2 decides whether the divider shows
        // (default true). The array is recycled once all three are read.
        TypedArray array = context.obtainStyledAttributes(
            attrs,
            R.styleable.FolderSearchFilterItemLayout);

        String label = array.getString(1);
        labelView.setText(label != null?label:"");

        boolean checked = array.getBoolean(0,false);
        setChecked(checked);
        boolean showDivider = array.getBoolean(2,true);
        dividerView.setVisibility(showDivider?VISIBLE:GONE);
        array.recycle();
    }

    /**
     * A row counts as checked exactly when its indicator is VISIBLE, so hiding the indicator any
     * other way also unchecks it.
     */
    public boolean isChecked(){
        return indicatorView.getVisibility() == VISIBLE;
    }

    @NonNull
    public String getLabel(){
        //noinspection ConstantConditions
        return labelView.getText().toString();
    }

    public void setChecked(boolean checked) {
        indicatorView.setVisibility(checked?VISIBLE:GONE);
    }

    public void setLabel(@Nullable String label){
        labelView.setText(label);
    }

}
