/*
 * Puts an hour wheel and a minute wheel side by side, each with half the width. The minute wheel
 * is a WheelPicker of numbers formatted to two digits. No wheel listener is set here, so callers
 * read the time through getHour and getMinute.
 */
package com.evteto.time;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.evteto.WheelPicker;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * An hour wheel (0 to 23) next to a minute wheel (0 to 59 in steps of getMinuteStep()).
 */
public class HourAndMinutePicker extends LinearLayout {

    private static final int MINUTE_STEP = 1;

    private final HourPicker hourPicker;
    private final WheelPicker<Integer> minutePicker;

    public HourAndMinutePicker(Context context) {
        this(context, null);
    }

    public HourAndMinutePicker(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        hourPicker = new HourPicker(context);
        minutePicker = new WheelPicker<>(context, null, 0);
        // Every label is two digits, so "00" sizes the wheel without measuring sixty items.
        minutePicker.setItemMaximumWidthText("00");
        NumberFormat format = NumberFormat.getNumberInstance();
        // 5 shows as "05".
        format.setMinimumIntegerDigits(2);
        minutePicker.setDataFormat(format);
        List<Integer> minutes = new ArrayList<>();
        // With a step of 1 the list is 0 to 59, so a minute's index equals its value.
        for (int minute = 0; minute < 60; minute += MINUTE_STEP) {
            minutes.add(minute);
        }
        minutePicker.setDataList(minutes);
        addView(hourPicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(minutePicker, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public int getMinuteStep() {
        return MINUTE_STEP;
    }

    /**
     * A minute between two steps selects the step below it.
     */
    public void setSelectedTime(int hour, int minute, boolean animated) {
        hourPicker.selectHour(hour, animated);
        // Integer division picks the step at or below the minute; an index outside the list is
        // ignored, keeping the previous selection.
        minutePicker.setCurrentPosition(minute / MINUTE_STEP, animated);
    }

    public int getHour() {
        return hourPicker.getDataList().get(hourPicker.getCurrentPosition());
    }

    public int getMinute() {
        return minutePicker.getDataList().get(minutePicker.getCurrentPosition());
    }
}
