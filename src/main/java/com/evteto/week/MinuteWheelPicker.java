/*
 * A string wheel of minute values whose base selection callback is forwarded to its
 * OnMinuteSelectedListener. Scrolling reports values only through that listener, while
 * selectedPosition changes only when setSelectMinute matches an entry, which gives the dialog a
 * fallback index when the user never scrolls this wheel.
 */
package com.evteto.week;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.evteto.WheelPicker;

import java.util.List;

public class MinuteWheelPicker extends WheelPicker<String> {

    /** 分钟的数据源 */
    private List<String> dataList;

    /** 选中的分钟 */
    private int selectedPosition;
    private String selectedItem;

    /** 监听器 */
    private OnMinuteSelectedListener listener;

    public MinuteWheelPicker(Context context) {
        this(context,null);
    }

    public MinuteWheelPicker(Context context, @Nullable AttributeSet attr) {
        this(context, attr, 0);
    }

    public MinuteWheelPicker(Context context, @Nullable AttributeSet attr, int defStyleAttr){
        super(context, attr, defStyleAttr);
        setItemMaximumWidthText("00");
        // Set up once per instance in the constructor. A listener added later through
        // setOnMinuteSelectedListener is picked up on the next selection because the field is read
        // at call time.
        setOnWheelChangeListener(new OnWheelChangeListener<String>() {
            @Override
            public void onWheelSelected(String item, int position) {
                selectedItem = item;
                if (listener != null) {
                    listener.onMinuteSelected(item, position);
                }
            }
        });

    }

    /**
     * 返回分钟选中的位置
     */
    public int getMinuteSelectPosition() {
        // Reflects the last match found by setSelectMinute, defaulting to 0, regardless of where
        // the user has scrolled.
        return selectedPosition;
    }

    public void setOnMinuteSelectedListener(OnMinuteSelectedListener listener) {
        this.listener = listener;
    }

    public static interface OnMinuteSelectedListener {
        void onMinuteSelected(String minute, int index);
    }

    /**
     * 设置分钟滚轮中选中的位置
     */
    public void setSelectMinute(String selectDay) {
        // Returns early when the wheel has no data yet. Otherwise the first entry equal to the
        // given string becomes the current position; "5" would not match "05", so callers must pad
        // to two digits.
        dataList = getDataList();
        if (dataList == null || dataList.size() <= 0) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            if (selectDay.equals(dataList.get(i))) {
                selectedPosition = i;
                setCurrentPosition(selectedPosition);
                return;
            }
        }
    }
}
