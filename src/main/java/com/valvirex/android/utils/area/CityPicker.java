/*
 * A string wheel picker that keeps the item the wheel lands on and hands it, with its position, to
 * an optional OnCitySelectedListener. The two shorter constructors chain into the three-argument
 * one, which registers the wheel callback once. The setter only swaps the target field, so a
 * listener set or replaced later receives the next selection.
 */
package com.valvirex.android.utils.area;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.evteto.WheelPicker;

public class CityPicker extends WheelPicker<String>{


    public interface OnCitySelectedListener {
        void onCitySelected(String city, int index);
    }

    private OnCitySelectedListener mOnCitySelectedListener;

    private String mSelectCity;

    public CityPicker(Context context) {
        this(context, null);
    }

    public void setOnCitySelectedListener(OnCitySelectedListener onCitySelectedListener) {
        this.mOnCitySelectedListener = onCitySelectedListener;
    }

    public CityPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CityPicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setItemMaximumWidthText("00");
        setOnWheelChangeListener( new OnWheelChangeListener<String>() {
            @Override
            public void onWheelSelected(String item, int position) {
                mSelectCity=item;
                // The listener is null until the setter is called, so selections before then are
                // only stored in mSelectCity.
                if (mOnCitySelectedListener!=null){
                    mOnCitySelectedListener.onCitySelected(item,position);
                }

            }
        });
    }



}
