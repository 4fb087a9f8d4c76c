/*
 * A string wheel of hour values whose base selection callback is forwarded to its
 * OnHourSelectedListener. selectedPosition records only positions set through setSelectHour and
 * never positions reached by scrolling, so the dialog treats it as the initial position and takes
 * scrolled values from the listener.
 */
package com.evteto.week;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.evteto.WheelPicker;

import java.util.List;

public class HourWheelPicker extends WheelPicker<String> {

    /** 小时的数据源 */
    private List<String> dataList;

    /** 选中的小时 */
    private int selectedPosition;
    private String selectedItem;

    /** 监听器 */
    private OnHourSelectedListener listener;

    public HourWheelPicker(Context context) {
        this(context,null);
    }

    public HourWheelPicker(Context context, @Nullable AttributeSet attr) {
        this(context, attr, 0);
    }

    public HourWheelPicker(Context context, @Nullable AttributeSet attr, int defStyleAttr){
        super(context, attr, defStyleAttr);
        setItemMaximumWidthText("00");
        // Each scroll selection reports the displayed string and its index. Both are dropped when
        // no listener is set.
        setOnWheelChangeListener(new OnWheelChangeListener<String>() {
            @Override
            public void onWheelSelected(String item, int position) {
                selectedItem = item;
                if (listener != null) {
                    listener.onHourSelected(item, position);
                }
            }
        });

    }

    /**
     * 返回小时选中的位置
     */
    public int getHourSelectPosition() {
        // Holds the index from the last matched setSelectHour call, or 0 if none matched.
        // Scrolling leaves it as it was.
        return selectedPosition;
    }

    public void setOnHourSelectedListener(OnHourSelectedListener listener) {
        this.listener = listener;
    }

    public static interface OnHourSelectedListener {
        void onHourSelected(String hour, int index);
    }

    /**
     * 设置小时滚轮中选中的位置
     */
    public void setSelectHour(String selectDay) {
        // Reads the list last given to setDataList. Matching is exact, so "7" does not find "07",
        // and a string with no match leaves the wheel and the stored position as they were.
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
