/*
 * A string wheel picker that remembers the current item and reports each wheel selection, with its
 * index, to an optional OnDistrictSelectedListener. Every constructor ends in the three-argument
 * one, which installs the single wheel callback. That callback reads the listener field at
 * selection time, so assigning a new listener through the setter needs no re-registration.
 */
package com.valvirex.android.utils.area;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.evteto.WheelPicker;

public class DistrictPicker extends WheelPicker<String>{
    public interface OnDistrictSelectedListener {
        void onDistrictSelected(String district, int index);
    }

    private OnDistrictSelectedListener mDistrictSelectedListener;

    private String mSelectDistrict;

    public DistrictPicker(Context context) {
        this(context,null);
    }

    public void setOnDistrictSelectedListener(
            OnDistrictSelectedListener mDistrictSelectedListener) {
        this.mDistrictSelectedListener = mDistrictSelectedListener;
    }

    public DistrictPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DistrictPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setItemMaximumWidthText("00");
        setOnWheelChangeListener(new OnWheelChangeListener<String>() {
            @Override
            public void onWheelSelected(String item, int index) {
                mSelectDistrict=item;
                // Selections made before a listener is assigned, or after null is assigned, are
                // kept locally and not reported.
                if (mDistrictSelectedListener!=null){
                    mDistrictSelectedListener.onDistrictSelected(item,index);
                }
            }
        });
    }
}
