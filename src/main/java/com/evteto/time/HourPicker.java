package com.evteto.time;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.evteto.WheelPicker;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Provides a simple picker for selecting the hour in a day.
 */
public class HourPicker extends WheelPicker<Integer> {

    public interface OnHourSelectedListener {
        /**
         * This method is called when a hour has been selected.
         *
         * @param selectedHour The selected hour.
         */
        void onHourSelected(int selectedHour);
    }

    private OnHourSelectedListener listener;


    /**
     * Creates a new hour picker in the specified context.
     */
    public HourPicker(Context context) {
        this(context, null);
    }

    /**
     * Populates the list with hours.
     */
    private void populateHours() {
        // Position equals hour: position 0 is hour 0 and position 23 is hour 23. selectHour relies
        // on this when it passes the hour straight through as the position.
        List<Integer> localList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            localList.add(i);
        }
        setDataList(localList);
    }


    /**
     * Sets the hour that should be selected.
     *
     * @param hour The hour between 0 and 23
     */
    public void selectHour(int hour, boolean animated) {
        // The hour is used directly as the list position, so only 0 to 23 are meaningful.
        setCurrentPosition(hour, animated);
    }

    /**
     * Sets the listener that this hour picker will notify when a hour
     * has been selected.
     *
     * @param listener The OnHourSelectedListener callback to notify.
     * @see OnHourSelectedListener
     */
    public void setOnHourSelectedListener(OnHourSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Sets the hour that should be selected
     *
     * @param hour The hour between 0 and 23
     */
    public void setSelectedHour(int hour) {
        // Always animates; use selectHour(hour, false) to jump without animation.
        selectHour(hour, true);
    }


    /**
     * Creates a new hour picker in the specified context,
     * inflating it from the specified XML resource.
     */
    public HourPicker(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Creates a new hour picker in the specified context,
     * inflating it from the specified XML resource with the specified
     * default style.
     */
    public HourPicker(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setItemMaximumWidthText("00");
        NumberFormat format = NumberFormat.getNumberInstance();
        // Pads to two digits, so 7 shows as "07", which matches the "00" width sample. Digits
        // follow the default locale.
        format.setMinimumIntegerDigits(2);
        setDataFormat(format);

        // Filled in the constructor, so the list always holds all 24 hours before any selection is
        // made.
        populateHours();
        setOnWheelChangeListener(new OnWheelChangeListener<Integer>() {
            @Override
            public void onWheelSelected(Integer data, int position) {
                if (listener != null) {
                    // data is never null, since the list is built from ints.
                    listener.onHourSelected(data.intValue());
                }
            }
        });
    }


}
