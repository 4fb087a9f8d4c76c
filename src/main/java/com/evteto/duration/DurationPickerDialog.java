/*
 * Shows a dialog anchored to the bottom of the screen with two wheels for picking a duration in
 * hours and minutes, and reports the choice through DurationSelectionListener. Callers call
 * setMaxHour, showAnimation, selectTime and setDurationListener before the dialog is shown.
 * onCreateDialog builds the window, and onCreateView then fills the two-digit label lists, binds
 * them to the wheels and sets the starting labels. The wheel callbacks record scrolled labels and
 * set hourChosen and minuteChosen. For any wheel that was not scrolled, the confirm button reads
 * that wheel's position, then parses both labels to integers for the listener and dismisses.
 */
package com.evteto.duration;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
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

import com.evteto.week.HourWheelPicker;
import com.evteto.week.MinuteWheelPicker;
import com.jalrovik.common.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class DurationPickerDialog extends DialogFragment {

    private HourWheelPicker hourWheelPicker;
    private MinuteWheelPicker minuteWheelPicker;

    /**
     * Two-digit labels such as "07", filled by the wheel callbacks or, on confirm, from the wheel
     * position.
     */
    private String selectedHour;
    private String selectedMinute;

    private List<String> hourList;
    private List<String> minuteList;

    /**
     * Highest hour label when nonzero. It is read only in fillTimeLists, so it must be set before
     * the view is created.
     */
    private int maxHour;
    private int initialValue;

    /**
     * Cleared in onCreateView and set by the wheel callbacks. While false, the confirm handler
     * falls back to the wheel's current position.
     */
    private boolean hourChosen;
    private boolean minuteChosen;

    private Calendar calendar;
    private int currentHour;
    private int currentMinute;

    private static final int VALUE_ONE = 1;
    private static final int VALUE_TWO = 2;

    private static final int MAX_HOUR = 23;
    private static final int MAX_MINUTE = 59;

    private DecimalFormat twoDigitFormat = new DecimalFormat("00");
    private boolean animationEnabled = true;

    /**
     * Labels from selectTime, null until it is called. onCreateView uses them in place of "01" and
     * "00".
     */
    private String pendingHour;
    private String pendingMinute;

    private static final int MINUTE_FIELD = 12;
    private static final int MAX_DAY_OF_MONTH = 31;

    private DurationSelectionListener durationListener;

    protected Button cancelButton, decideButton;

    /**
     * Rebuilds both lists on every call. Hours run from 00 to maxHour when it is nonzero, so
     * maxHour 5 gives six labels, 00 to 05. Otherwise hours run from 00 to 23, and a negative
     * maxHour leaves the hour list empty. Minutes are always the 60 labels 00 to 59.
     */
    private void fillTimeLists() {
        hourList = new ArrayList<>();
        minuteList = new ArrayList<>();
        if (maxHour != 0) {
            for (int i = 0; i <= maxHour; i++) {
                hourList.add(twoDigitFormat.format(i));
            }
        } else {
            for (int j = 0; j <= MAX_HOUR; j++) {
                hourList.add(twoDigitFormat.format(j));
            }
        }
        for (int k = 0; k <= MAX_MINUTE; k++) {
            minuteList.add(twoDigitFormat.format(k));
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A dialog restored from saved state is closed instead of being rebuilt
        if (savedInstanceState != null) {
            dismissAllowingStateLoss();
        }
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // animationEnabled is read only here, so showAnimation must be called before the dialog is
        // created. The window is pinned to the bottom at full width and dims what is behind it
        // with a dim amount of 0.35.
        Dialog dialog = new Dialog(getActivity(), R.style.BottomSheetDialog);
        dialog.requestWindowFeature(STYLE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_duration_hour_minute_);
        dialog.setCanceledOnTouchOutside(true);
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            if (animationEnabled) {
                dialogWindow.getAttributes().windowAnimations = R.style.DatePickerDialogAnim;
            }
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.dimAmount = 0.35f;
            dialogWindow.setAttributes(lp);
            dialogWindow.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return dialog;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Clears the window background so that only the inflated layout draws behind the wheels.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View view = inflater.inflate(R.layout.dialog_duration_hour_minute_,container);

        // The lists are rebuilt and both flags cleared on each view creation, so a reshown dialog
        // starts with no recorded scroll.
        fillTimeLists();
        hourChosen = false;
        minuteChosen = false;

        hourWheelPicker = view.findViewById(R.id.hour_wheel_view);
        minuteWheelPicker = view.findViewById(R.id.minute_wheel_view);

        cancelButton = view.findViewById(R.id.btn_time_cancel);
        decideButton = view.findViewById(R.id.btn_time_decide);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (durationListener != null) {
                    durationListener.onDurationCancel();
                }
                dismiss();
            }
        });
        decideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (durationListener != null) {
                    // Without a scroll, take the value at the wheel's current position
                    if (!hourChosen) {
                        int hourSelectedPosition = hourWheelPicker.getHourSelectPosition();
                        // Wheel positions index the same list passed to setDataList, so position 3
                        // maps to the label "03".
                        selectedHour = hourList.get(hourSelectedPosition);
                    }
                    if (!minuteChosen) {
                        int minuteSelectedPosition = minuteWheelPicker.getMinuteSelectPosition();
                        selectedMinute = minuteList.get(minuteSelectedPosition);
                    }
                    // The labels parse as plain integers, so "07" and "30" become 7 and 30.
                    durationListener.onDurationChoose(Integer.parseInt(selectedHour), Integer.parseInt(selectedMinute));
                }
                dismiss();
            }
        });

        hourWheelPicker.setDataList(hourList);
        minuteWheelPicker.setDataList(minuteList);

        // Current hour of day (0 to 23) and minute from the system clock in the default time zone.
        long currentTimeMillis = System.currentTimeMillis();
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentTimeMillis);
        currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        currentMinute = calendar.get(MINUTE_FIELD);

        // Starts at one hour and zero minutes unless selectTime gave a default. It runs after
        // setDataList, so both labels are already in the lists.
        hourWheelPicker.setSelectHour(pendingHour != null ? pendingHour : "01");
        minuteWheelPicker.setSelectMinute(pendingMinute != null ? pendingMinute : "00");

        hourWheelPicker.setSelectedItemTextSize(55);
        hourWheelPicker.setCurtainColor(Color.WHITE);
        hourWheelPicker.setSelectedItemTextColor(getResources().getColor(R.color.text_bgColor));
        hourWheelPicker.setTextColor(Color.DKGRAY);
        hourWheelPicker.setTextSize(45);

        minuteWheelPicker.setSelectedItemTextSize(55);
        minuteWheelPicker.setCurtainColor(Color.WHITE);
        minuteWheelPicker.setSelectedItemTextColor(getResources().getColor(R.color.text_bgColor));
        minuteWheelPicker.setTextColor(Color.DKGRAY);
        minuteWheelPicker.setTextSize(45);

        hourWheelPicker.setOnHourSelectedListener(new HourWheelPicker.OnHourSelectedListener() {
            @Override
            public void onHourSelected(String hour, int position) {
                // Marks the hour as scrolled so that the confirm handler uses this label instead
                // of the wheel position.
                hourChosen = true;
                selectedHour = hour;
            }
        });

        minuteWheelPicker.setOnMinuteSelectedListener(new MinuteWheelPicker.OnMinuteSelectedListener() {
            @Override
            public void onMinuteSelected(String minute, int position) {
                minuteChosen = true;
                selectedMinute = minute;
            }
        });

        return view;
    }

    /**
     * Animation can be hidden or shown
     */
    public void showAnimation(boolean animationEnabled) {
        this.animationEnabled = animationEnabled;
    }

    /**
     * Set the highest hour shown; 0 keeps the default of 23
     *
     * @param hour hour limit
     */
    public void setMaxHour(int hour) {
        maxHour = hour;
    }

    /**
     * Set a listener here
     */
    public void setDurationListener(DurationSelectionListener listener) {
        durationListener = listener;
    }

    /**
     * Set a default select time
     */
    public void selectTime(int hour, int minute) {
        // Kept for onCreateView; applied at once if the wheels already exist.
        pendingHour = twoDigitFormat.format(hour);
        // Stored as two-digit labels to match the wheel lists, so selectTime(9, 5) stores "09" and
        // "05".
        pendingMinute = twoDigitFormat.format(minute);
        if (hourWheelPicker != null && minuteWheelPicker != null) {
            hourWheelPicker.setSelectHour(pendingHour);
            minuteWheelPicker.setSelectMinute(pendingMinute);
        }
    }

    /**
     * onDurationChoose gets whole hours and minutes from the confirm button. onDurationCancel is
     * called only from the cancel button, not when the dialog is closed by touching outside it.
     */
    public interface DurationSelectionListener {
        void onDurationChoose(int hour, int minute);
        void onDurationCancel();
    }
}
