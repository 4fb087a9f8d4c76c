/*
 * A string wheel picker that records the selected item and forwards each selection, with its
 * index, to an optional OnProviceSelectedListener. The one- and two-argument constructors delegate
 * to the three-argument one, where the wheel callback is installed. Because the callback looks up
 * the listener field on each event, the setter can be called at any time.
 */
package com.valvirex.android.utils.area;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.evteto.WheelPicker;

public class ProvicePicker extends WheelPicker<String> {

    public interface OnProviceSelectedListener {
        void onProviceSelected(String provice, int index);
    }

    private OnProviceSelectedListener mProviceSelectedListener;

    private String mSelectProvice;

    public ProvicePicker(Context context) {
        this(context, null);
    }

    public void setOnProviceSelectedListener(OnProviceSelectedListener onProviceSelectedListener) {
        this.mProviceSelectedListener = onProviceSelectedListener;
    }

    public ProvicePicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProvicePicker(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setItemMaximumWidthText("00");
        setOnWheelChangeListener(new OnWheelChangeListener<String>() {
            @Override
            public void onWheelSelected(String item, int index) {
                // The item is stored first, so it stays current even when no listener is
                // registered.
                mSelectProvice = item;
                if (mProviceSelectedListener != null) {
                    mProviceSelectedListener.onProviceSelected(item, index);

                }
            }
        });
    }
}
