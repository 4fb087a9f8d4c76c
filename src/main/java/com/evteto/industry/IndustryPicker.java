/*
 * A string wheel picker that passes each reported selection to an optional
 * OnIndustrySelectedListener and keeps the last item in selectedItem. Every constructor chains to
 * the three-argument one, which installs the wheel change listener, so the listener is in place
 * however the view is created.
 */
package com.evteto.industry;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.evteto.WheelPicker;

import java.util.List;

public class IndustryPicker extends WheelPicker<String> {

    private List<String> items;
    private OnIndustrySelectedListener selectedListener;
    private String selectedItem;

    public IndustryPicker(Context context) {
        this(context, null);
    }

    public IndustryPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndustryPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setItemMaximumWidthText("00");
        setOnWheelChangeListener(new OnWheelChangeListener<String>() {
            @Override
            public void onWheelSelected(String item, int position) {
                selectedItem = item;
                if (selectedListener != null) {
                    selectedListener.onIndustrySelected(item, position);
                }
            }
        });
    }

    /**
     * Moves the wheel back to the first entry, and the argument is not read.
     */
    public void setNumber(String number) {
        setCurrentPosition(0);
    }


    /**
     * Receives the item label and its index in the picker's data list.
     */
    public interface OnIndustrySelectedListener {
        void onIndustrySelected(String industry, int position);
    }

    public void setOnIndustrySelectedListener(OnIndustrySelectedListener listener) {
        selectedListener = listener;
    }
}
