/*
 * A string wheel for the dialog's day-and-weekday labels that forwards the base WheelPicker's
 * selection callback to its own OnDayWeekSelectedListener. It tracks two positions separately:
 * scrolling reports an item and position through the listener, while selectedPosition changes only
 * when setSelectDayWeek finds a matching label.
 */
package com.evteto.week;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.evteto.WheelPicker;

import java.util.List;

public class DayWeekWheelPicker extends WheelPicker<String> {

    /** 月 日 星期的数据源 */
    private List<String> dataList;

    /** 选中的月 日 星期 */
    private int selectedPosition;
    private String selectedItem;

    /** 监听器 */
    private OnDayWeekSelectedListener listener;

    public DayWeekWheelPicker(Context context) {
        this(context,null);
    }

    public DayWeekWheelPicker(Context context, @Nullable AttributeSet attr) {
        this(context, attr, 0);
    }

    public DayWeekWheelPicker(Context context, @Nullable AttributeSet attr, int defStyleAttr){
        super(context, attr, defStyleAttr);
        setItemMaximumWidthText("00");
        // Registered in the constructor so every instance forwards selections. When no listener is
        // set, only selectedItem is updated.
        setOnWheelChangeListener(new OnWheelChangeListener<String>() {
            @Override
            public void onWheelSelected(String item, int position) {
                selectedItem = item;
                if (listener != null) {
                    listener.onDayWeekSelected(item, position);
                }
            }
        });

    }

    /**
     * 返回日期和星期的选中位置
     */
    public int getDateWeekSelectPosition() {
        // Returns the index from the last successful setSelectDayWeek, or 0 if none has matched.
        // Scrolling does not change it.
        return selectedPosition;
    }

    public void setOnDayWeekSelectedListener(OnDayWeekSelectedListener listener) {
        this.listener = listener;
    }

    public static interface OnDayWeekSelectedListener {
        void onDayWeekSelected(String datDayWeek, int index);
    }

    /**
     * 设置日期和星期的滚轮中选中的位置
     */
    public void setSelectDayWeek(String selectDayWeek) {
        // Searches the wheel's current list linearly and takes the first exact match. An empty
        // list, or a label with no match, leaves both the position and the wheel unchanged.
        dataList = getDataList();
        if (dataList == null || dataList.size() <= 0) {
            return;
        }
        for (int i = 0; i < dataList.size(); i++) {
            if (selectDayWeek.equals(dataList.get(i))) {
                selectedPosition = i;
                setCurrentPosition(selectedPosition);
                return;
            }
        }
    }
}
