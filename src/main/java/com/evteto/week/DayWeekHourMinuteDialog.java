/*
 * Shows a bottom-anchored dialog with three wheels for picking a day with its weekday, an hour and
 * a minute. On confirm it sends them to a caller-supplied listener as integers. onCreateView
 * builds the wheel data through initData, selects today and the current time, and wires the wheel
 * listeners. The wheel listeners record values the user scrolls to, and a set of changed flags
 * tells the confirm handler whether to use those values or read each wheel's stored position.
 * setSelectedDateTime and showAnimation are caller hooks whose effect depends on being called
 * after or before the view and dialog are created.
 */
package com.evteto.week;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import androidx.fragment.app.DialogFragment;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import time.TimeFormatUtil;

import com.jalrovik.common.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * @Description: 日期和星期 小时 分钟选择dialog
 */
public class DayWeekHourMinuteDialog extends DialogFragment {
    /**
     * ONE converts the zero-based Calendar.MONTH to a 1-based month and bounds the two-year loop
     * in initData.
     */
    private static final int ONE = 1;
    private static final int TWO = 2;
    private static final int MAX_HOUR = 23;
    private static final int MAX_MINUTE = 59;
    private static final int MAX_MONTH = 12;
    private static final int MAX_DAY = 31;
    /** 日期 日期和星期的信息 */
    private String dayWeekLabel;
    /**
     * Filled in step with dayWeekItems, so index i in the wheel's labels and index i here describe
     * the same day.
     */
    private List<String> dayWeekItems;
    private List<String> dayValues;
    private String dateValue;
    /**
     * Snapshot of the clock taken in onCreateView; the system fields below hold a separate
     * snapshot taken moments earlier in initData.
     */
    private int currentYear;
    private int currentMonth;
    private int currentDay;
    private int currentHour;
    private int currentMinute;
    private int currentWeekDay;
    private int systemYear;
    private int systemMonth;
    private int systemDay;
    private int systemHour;
    private int systemMinute;
    private int systemWeekDay;

    /** 日期的日历对象 */
    private Calendar currentCalendar;
    private Calendar systemCalendar;

    /** 小时信息 */
    private List<String> hourItems;
    /** 分钟信息 */
    private List<String> minuteItems;

    /** 默认两位数字显示 */
    private DecimalFormat twoDigitFormat = new DecimalFormat("00");
    /**
     * Assigned in onCreateView; every method that touches the wheels relies on that having run.
     */
    private DayWeekWheelPicker dayWeekPicker;
    private HourWheelPicker hourPicker;
    private MinuteWheelPicker minutePicker;
    private OnDateTimeChooseListener listener;
    private boolean animationEnabled = true;
    /** 选中的年 月 日 小时 分 */
    private String selectedYear;
    private String selectedMonth;
    private String selectedDay;
    private String selectedHour;
    private String selectedMinute;

    /** 日历对象 */
    private Calendar tempCalendar;
    private String selectedDateValue;
    private String selectedDateLabel;
    private String selectedMinuteValue;
    /** 选择完之后是否强行选中 */
    private boolean forceSelect;
    /**
     * Last yyyy-MM-dd value read from dayValues, split into selectedYear, selectedMonth and
     * selectedDay.
     */
    private String selectedDate;
    /**
     * True once the user has scrolled the matching wheel, so the confirm handler keeps the value
     * the scroll listener stored instead of rereading the wheel's stored position.
     */
    private boolean dayWheelChanged;
    private boolean hourWheelChanged;
    private boolean minuteWheelChanged;
    protected Button cancelButton;
    protected Button decideButton;
    private int pickerIndex;
    private Context context;


    /**
     * Uses the default Calendar time zone, and exactly one branch matches any DAY_OF_WEEK value,
     * so the result is a single localized weekday string.
     */
    public static String getWeekdayText(long weekdayTime, Context context) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(weekdayTime);
        int weekDay = calendar.get(Calendar.DAY_OF_WEEK);
        String weekdayText = "";
        if (weekDay == Calendar.SUNDAY) {
            weekdayText += context.getString(R.string.string_sun);
        }
        if (weekDay == Calendar.MONDAY) {
            weekdayText += context.getString(R.string.string_mon);
        }
        if (weekDay == Calendar.TUESDAY) {
            weekdayText += context.getString(R.string.string_tue);
        }
        if (weekDay == Calendar.WEDNESDAY) {
            weekdayText += context.getString(R.string.string_wed);
        }
        if (weekDay == Calendar.THURSDAY) {
            weekdayText += context.getString(R.string.string_thu);
        }
        if (weekDay == Calendar.FRIDAY) {
            weekdayText += context.getString(R.string.string_fri);
        }
        if (weekDay == Calendar.SATURDAY) {
            weekdayText += context.getString(R.string.string_sat);
        }
        return weekdayText;
    }

    /**
     * Rebuilds every list from scratch, so calling it again does not duplicate entries.
     */
    private void initData() {
        dayWeekItems = new ArrayList<>();
        hourItems = new ArrayList<>();
        minuteItems = new ArrayList<>();
        dayValues = new ArrayList<>();
        long milliseconds = System.currentTimeMillis();
        systemCalendar = Calendar.getInstance();
        systemCalendar.setTimeInMillis(milliseconds);
        systemYear = systemCalendar.get(Calendar.YEAR);
        systemMonth = systemCalendar.get(Calendar.MONTH) + ONE;
        systemDay = systemCalendar.get(Calendar.DAY_OF_MONTH);
        systemHour = systemCalendar.get(Calendar.HOUR_OF_DAY);
        systemMinute = systemCalendar.get(Calendar.MINUTE);
        systemWeekDay = systemCalendar.get(Calendar.DAY_OF_WEEK);
        // Covers January 1 of this year through December 31 of next year, which gives 730 entries,
        // or 731 when one of the two years is a leap year. The labels carry no year, but the same
        // month and day falls on a different weekday in consecutive years, so each label stays
        // unique.
        for (int i = systemYear; i <= systemYear + ONE; i++) {
            for (int j = ONE; j <= MAX_MONTH; j++) {
                for (int k = ONE; k <= getDaysInMonth(i, j); k++) {
                    // Keys are zero-padded, for example month 3 day 7 gives year-03-07, so they
                    // split cleanly on the dash in the confirm handler.
                    dateValue = i + "-" + twoDigitFormat.format(j) + "-" + twoDigitFormat.format(k);
                    dayWeekLabel = twoDigitFormat.format(j) + getString(R.string.ycuwq_datepicker_month) +
                            twoDigitFormat.format(k) + getString(R.string.ycuwq_datepicker_day) +
                            getWeekdayText(TimeFormatUtil.parseDateToMillis(dateValue, false), getActivity());
                    dayValues.add(dateValue);
                    dayWeekItems.add(dayWeekLabel);
                }
            }
        }
        // Produces "00" to "23" and then "00" to "59", the exact strings that setSelectHour and
        // setSelectMinute search for.
        for (int i = 0; i <= MAX_HOUR; i++) {
            hourItems.add(twoDigitFormat.format(i));
        }
        for (int i = 0; i <= MAX_MINUTE; i++) {
            minuteItems.add(twoDigitFormat.format(i));
        }
    }

    /**
     * 返回当月的天数
     */
    public int getDaysInMonth(int year, int month) {
        // Months are 1-based. Any value outside 1 to 12 returns 0, so the day loop adds nothing
        // for it.
        switch (month) {
            case 1:
            case 3:
            case 5:
            case 7:
            case 8:
            case 10:
            case 12:
                return MAX_DAY;
            case 4:
            case 6:
            case 9:
            case 11:
                return 30;
            case 2:
                // Gregorian leap rule: a year divisible by 400 such as 2000 gives 29, and one
                // divisible by 100 but not 400 such as 1900 gives 28.
                return ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) ? 29 : 28;
            default:
                return 0;
        }
    }

    /**
     * 设置选中的日期和时间
     */
    public void setSelectedDateTime(int year, int selectMonth, int selectDay, int selectHour, int selectMinute) {
        // A zero year, month or day is ignored until forceSelect has been set by a confirmed
        // choice.
        if ((year == 0 || selectMonth == 0 || selectDay == 0) && !forceSelect) {
            return;
        }
        // The "00" pattern pads to at least two digits, so a four-digit year passes through
        // unchanged.
        String yearText = twoDigitFormat.format(year);
        String monthText = twoDigitFormat.format(selectMonth);
        selectedDateValue = yearText + "-" + monthText + "-" + twoDigitFormat.format(selectDay);
        selectedDateLabel = twoDigitFormat.format(selectMonth) + getString(R.string.ycuwq_datepicker_month) +
                twoDigitFormat.format(selectDay) + getString(R.string.ycuwq_datepicker_day) +
                getWeekdayText(TimeFormatUtil.parseDateToMillis(selectedDateValue, false), getActivity());
        // The label is built exactly as in initData so it matches a wheel entry. A date outside
        // the two listed years matches nothing, and the day wheel keeps its position. Call only
        // after onCreateView, because the wheels are assigned there.
        dayWeekPicker.setSelectDayWeek(selectedDateLabel);
        hourPicker.setSelectHour(twoDigitFormat.format(selectHour));
        minutePicker.setSelectMinute(twoDigitFormat.format(selectMinute));
    }

    /**
     * 设置对话框的监听回调
     */
    public void setOnDateTimeChooseListener(OnDateTimeChooseListener listener) {
        this.listener = listener;
    }

    /**
     * Months passed to onDateTimeChoose are 1-based, and all five values come from parsing the
     * two-digit wheel strings.
     */
    public static interface OnDateTimeChooseListener {

        //选择时间和点击确定
        void onDateTimeChoose(int selectYear, int selectMonth, int selectDay, int selectHour, int selectMinute);

        //点击取消
        void onSelectTimeCancel();
    }

    /**
     * A dialog restored from saved state is dismissed at once, because the listener and wheel data
     * live only in fields and a recreated instance would have neither.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // 重建时直接关闭对话框
            dismissAllowingStateLoss();
        }
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomSheetDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_day_week_hour_minute_);
        // Touching outside closes the dialog without invoking onSelectTimeCancel, which only the
        // cancel button calls.
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // Read once when the dialog is created, so showAnimation must be called before the
            // dialog is shown.
            if (animationEnabled) {
                window.getAttributes().windowAnimations = R.style.DatePickerDialogAnim;
            }
            // Pins the window to the bottom edge at full width and dims the content behind it to
            // 35 percent.
            WindowManager.LayoutParams windowParams = window.getAttributes();
            windowParams.gravity = Gravity.BOTTOM;
            windowParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            windowParams.dimAmount = 0.350f;
            window.setAttributes(windowParams);
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // ColorDrawable(0) is fully transparent, which lets the inflated layout supply its own
        // background.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = inflater.inflate(R.layout.dialog_day_week_hour_minute_, container);
        // Data must exist before the setDataList calls below. The flags are reset so a reshown
        // dialog does not reuse stale scroll values.
        initData();
        dayWheelChanged = false;
        hourWheelChanged = false;
        minuteWheelChanged = false;
        dayWeekPicker = view.findViewById(R.id.day_wheel_view);
        hourPicker = view.findViewById(R.id.hour_wheel_view);
        minutePicker = view.findViewById(R.id.minute_wheel_view);
        cancelButton = view.findViewById(R.id.btn_time_cancel);
        decideButton = view.findViewById(R.id.btn_time_decide);
        // Notifies the listener, when one is set, before dismissing.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelectTimeCancel();
                }
                dismiss();
            }
        });
        // Without a listener, the click only dismisses and forceSelect stays false.
        decideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // 滚轮没有滚动时取当前选中位置的值
                    if (!dayWheelChanged) {
                        // The wheels' stored positions change only through their setSelect
                        // methods, not by scrolling. An unscrolled wheel therefore still sits
                        // where onCreateView or setSelectedDateTime placed it, and that index is
                        // valid for dayValues because both lists share indexes.
                        selectedDate = dayValues.get(dayWeekPicker.getDateWeekSelectPosition());
                        if (!TextUtils.isEmpty(selectedDate)) {
                            String[] splitDate = selectedDate.split("-");
                            if (splitDate != null && splitDate.length >= 3) {
                                selectedYear = splitDate[0];
                                selectedMonth = splitDate[1];
                                selectedDay = splitDate[2];
                            }
                        }
                    }
                    // Hour and minute positions index hourItems and minuteItems, the same lists
                    // the wheels display.
                    if (!hourWheelChanged) {
                        selectedHour = hourItems.get(hourPicker.getHourSelectPosition());
                    }
                    if (!minuteWheelChanged) {
                        selectedMinute = minuteItems.get(minutePicker.getMinuteSelectPosition());
                    }
                    // Integer.parseInt accepts the leading zeros, so "07" yields 7.
                    listener.onDateTimeChoose(Integer.parseInt(selectedYear), Integer.parseInt(selectedMonth),
                            Integer.parseInt(selectedDay), Integer.parseInt(selectedHour),
                            Integer.parseInt(selectedMinute));
                    // After one confirmed choice, setSelectedDateTime no longer skips zero date
                    // parts.
                    forceSelect = true;
                }
                dismiss();
            }
        });
        // Lists must be set before the selections below, because setSelect* returns early when the
        // wheel's list is empty.
        dayWeekPicker.setDataList(dayWeekItems);
        hourPicker.setDataList(hourItems);
        minutePicker.setDataList(minuteItems);
        // Initial selection is today and the current hour and minute, each formatted to match a
        // wheel entry.
        long milliseconds = System.currentTimeMillis();
        currentCalendar = Calendar.getInstance();
        currentCalendar.setTimeInMillis(milliseconds);
        currentYear = currentCalendar.get(Calendar.YEAR);
        currentMonth = currentCalendar.get(Calendar.MONTH) + ONE;
        currentDay = currentCalendar.get(Calendar.DAY_OF_MONTH);
        currentHour = currentCalendar.get(Calendar.HOUR_OF_DAY);
        currentMinute = currentCalendar.get(Calendar.MINUTE);
        currentWeekDay = currentCalendar.get(Calendar.DAY_OF_WEEK);
        dayWeekPicker.setSelectedItemTextSize(55);
        dayWeekPicker.setCurtainColor(Color.WHITE);
        dayWeekPicker.setSelectedItemTextColor(getResources().getColor(R.color.text_bgColor));
        dayWeekPicker.setTextColor(Color.DKGRAY);
        dayWeekPicker.setTextSize(45);
        selectedDateValue = currentYear + "-" + twoDigitFormat.format(currentMonth) + "-" +
                twoDigitFormat.format(currentDay);
        selectedDateLabel = twoDigitFormat.format(currentMonth) + getString(R.string.ycuwq_datepicker_month) +
                twoDigitFormat.format(currentDay) + getString(R.string.ycuwq_datepicker_day) +
                getWeekdayText(TimeFormatUtil.parseDateToMillis(selectedDateValue, false), getActivity());
        dayWeekPicker.setSelectDayWeek(selectedDateLabel);
        hourPicker.setSelectHour(twoDigitFormat.format(currentHour));
        minutePicker.setSelectMinute(twoDigitFormat.format(currentMinute));
        hourPicker.setSelectedItemTextSize(55);
        hourPicker.setCurtainColor(Color.WHITE);
        hourPicker.setSelectedItemTextColor(getResources().getColor(R.color.text_bgColor));
        hourPicker.setTextColor(Color.DKGRAY);
        hourPicker.setTextSize(45);
        minutePicker.setSelectedItemTextSize(55);
        minutePicker.setCurtainColor(Color.WHITE);
        minutePicker.setSelectedItemTextColor(getResources().getColor(R.color.text_bgColor));
        minutePicker.setTextColor(Color.DKGRAY);
        minutePicker.setTextSize(45);
        // The index from the wheel is used directly against dayValues, relying on both lists
        // sharing indexes.
        dayWeekPicker.setOnDayWeekSelectedListener(new DayWeekWheelPicker.OnDayWeekSelectedListener() {
            @Override
            public void onDayWeekSelected(String dayWeek, int index) {
                try {
                    dayWheelChanged = true;
                    selectedDate = dayValues.get(index);
                    if (!TextUtils.isEmpty(selectedDate)) {
                        String[] splitDate = selectedDate.split("-");
                        if (splitDate != null && splitDate.length >= 3) {
                            selectedYear = splitDate[0];
                            selectedMonth = splitDate[1];
                            selectedDay = splitDate[2];
                            // 滚轮日期小于当前时间返回当前时间
                            long milliseconds = System.currentTimeMillis();
                            Calendar cal = Calendar.getInstance();
                            cal.setTimeInMillis(milliseconds);
                            // These locals shadow the fields of the same names and hold a fresh
                            // reading of the clock at scroll time.
                            int currentYear = cal.get(Calendar.YEAR);
                            int currentMonth = cal.get(Calendar.MONTH) + ONE;
                            int currentDay = cal.get(Calendar.DAY_OF_MONTH);
                            // A date is earlier than today when its year is earlier, its month is
                            // earlier in the same year, or its day is earlier in the same month.
                            // For example, with today at month 5 day 12, picking month 5 day 3
                            // meets the third test and snaps back, while month 6 day 3 passes.
                            if ((Integer.parseInt(selectedYear) < currentYear)
                                    || (Integer.parseInt(selectedYear) == currentYear && Integer.parseInt(selectedMonth) < currentMonth)
                                    || (Integer.parseInt(selectedYear) == currentYear && Integer.parseInt(selectedMonth) <= currentMonth && Integer.parseInt(selectedDay) < currentDay)) {
                                // Today's label is rebuilt in the same format as the wheel entries
                                // so setSelectDayWeek can find it.
                                String todayValue = twoDigitFormat.format(currentYear) + "-" + twoDigitFormat.format(currentMonth) + "-" + twoDigitFormat.format(currentDay);
                                String todayLabel = twoDigitFormat.format(currentMonth) + getString(R.string.ycuwq_datepicker_month) +
                                        twoDigitFormat.format(currentDay) + getString(R.string.ycuwq_datepicker_day) +
                                        getWeekdayText(TimeFormatUtil.parseDateToMillis(todayValue, false), getActivity());
                                dayWeekPicker.setSelectDayWeek(todayLabel);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        // Only the displayed string is kept, along with a flag telling the confirm handler to use
        // it.
        hourPicker.setOnHourSelectedListener(new HourWheelPicker.OnHourSelectedListener() {
            @Override
            public void onHourSelected(String hour, int index) {
                hourWheelChanged = true;
                selectedHour = hour;
            }
        });
        minutePicker.setOnMinuteSelectedListener(new MinuteWheelPicker.OnMinuteSelectedListener() {
            @Override
            public void onMinuteSelected(String minute, int index) {
                minuteWheelChanged = true;
                selectedMinute = minute;
            }
        });
        return view;
    }

    /**
     * 设置是否显示动画
     */
    public void showAnimation(boolean enable) {
        // Has effect only when set before onCreateDialog runs.
        animationEnabled = enable;
    }
}
