/*
 * Robolectric tests that show DayWeekHourMinuteDialog in a bare FragmentActivity and check what
 * its confirm button hands to the listener. The wheels are set either through setSelectedDateTime
 * or through synthetic touch events. chosenOf registers a listener that turns each confirm into
 * one string, so the assertions compare text. After each show, the main looper is idled so the
 * dialog's view exists before any findViewById.
 */
package com.evteto.week;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentActivity;

import com.valvirex.android.R;
import com.valvirex.android.SignedInApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The day wheel of the date-time picker shows each date with the weekday it falls on; Confirm hands
 * on the date and time the wheels show.
 */
@RunWith(RobolectricTestRunner.class)
public class DayWeekHourMinuteDialogTest {

    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one, because Calendar numbers Sunday 1 through
     * Saturday 7, so the order must stay Sunday first.
     */
    private static final int[] WEEKDAYS = {R.string.string_sun, R.string.string_mon, R.string.string_tue,
            R.string.string_wed, R.string.string_thu, R.string.string_fri, R.string.string_sat};

    @Test
    public void dayLabelsCarryTheirOwnWeekday() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DayWeekHourMinuteDialog dialog = new DayWeekHourMinuteDialog();
        dialog.show(activity.getSupportFragmentManager(), "picker");
        // show only queues the fragment transaction; idling the main looper runs it, and without
        // that getView would still be null.
        shadowOf(Looper.getMainLooper()).idle();
        DayWeekWheelPicker dayWheel = dialog.getView().findViewById(R.id.day_wheel_view);
        // The list is read once and indexed after each selection, so the test expects selecting to
        // move the position within this list.
        List<String> labels = dayWheel.getDataList();

        int year = Calendar.getInstance().get(Calendar.YEAR);
        // two days in a row, so a weekday that does not follow the date cannot pass for both
        for (int day = 5; day <= 6; day++) {
            // The month is one-based here (3 is March), while the Calendar below takes the
            // zero-based Calendar.MARCH constant.
            dialog.setSelectedDateTime(year, 3, day, 9, 30);
            Calendar date = Calendar.getInstance();
            // set changes only year, month and day of the current instant, which is all
            // DAY_OF_WEEK needs.
            date.set(year, Calendar.MARCH, day);
            String weekday = activity.getString(WEEKDAYS[date.get(Calendar.DAY_OF_WEEK) - 1]);
            String label = labels.get(dayWheel.getDateWeekSelectPosition());
            // Expected label is "03", the month suffix, the day padded to two digits, the day
            // suffix, then the weekday name; day 5 gives "03" + month + "05" + day + weekday.
            assertEquals(String.format("03%s%02d%s%s", activity.getString(R.string.ycuwq_datepicker_month), day,
                    activity.getString(R.string.ycuwq_datepicker_day), weekday), label);
        }
        // Registered after the loop, and the loop never taps confirm, so only the tap below is
        // recorded.
        List<String> chosen = chosenOf(dialog);

        SignedInApp.tap(dialog.getView().findViewById(R.id.btn_time_decide));

        // Only the last selection is confirmed: month one-based, hour and minute unpadded, so
        // exactly one entry "year-3-6 9:30".
        assertEquals(List.of(year + "-3-6 9:30"), chosen);
    }

    @Test
    public void shownAgainConfirmsWhatTheWheelsShowNow() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        DayWeekHourMinuteDialog dialog = new DayWeekHourMinuteDialog();
        List<String> chosen = chosenOf(dialog);
        dialog.show(activity.getSupportFragmentManager(), "picker");
        shadowOf(Looper.getMainLooper()).idle();

        // she turns the hour wheel two rows by hand and confirms
        HourWheelPicker hours = dialog.getView().findViewById(R.id.hour_wheel_view);
        // One row is taken as a fifth of the wheel's height.
        int row = hours.getHeight() / 5;
        float y = hours.getHeight() / 2f;
        // Below hour 12 the drag goes up to move to later hours, otherwise down to earlier ones,
        // so the turn stays in range; 2.3 rows settles two rows away.
        float by = hours.getCurrentPosition() < 12 ? -2.3f * row : 2.3f * row;
        // Events 500 ms apart keep the release velocity low, so the wheel settles without a fling.
        long t = SystemClock.uptimeMillis();
        hours.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        hours.onTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 10, y + by / 2, 0));
        hours.onTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, y + by, 0));
        hours.onTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, 10, y + by, 0));
        // Advancing the clock and calling computeScroll twice lets the settling scroll finish
        // before the position is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        hours.computeScroll();
        hours.computeScroll();
        int turned = hours.getCurrentPosition();
        SignedInApp.tap(dialog.getView().findViewById(R.id.btn_time_decide));
        assertEquals(1, chosen.size());
        // The hour sits between a space and a colon in the recorded string.
        assertTrue(chosen.get(0).contains(" " + turned + ":"));

        // shown again, set to a time in code and confirmed without turning a wheel
        dialog.show(activity.getSupportFragmentManager(), "picker");
        shadowOf(Looper.getMainLooper()).idle();
        int year = Calendar.getInstance().get(Calendar.YEAR);
        // Twelve hours away from the turned hour, so it always differs from it; turned 7 gives 19,
        // turned 14 gives 2.
        int hour = (turned + 12) % 24;
        dialog.setSelectedDateTime(year, 3, 6, hour, 30);
        SignedInApp.tap(dialog.getView().findViewById(R.id.btn_time_decide));

        // The second entry must carry the time set in code, not the hour turned by hand before the
        // first show.
        assertEquals(year + "-3-6 " + hour + ":30", chosen.get(1));
    }

    /** What Confirm hands on, as year-month-day hour:minute, one entry a confirm. */
    private static List<String> chosenOf(DayWeekHourMinuteDialog dialog) {
        List<String> chosen = new ArrayList<>();
        dialog.setOnDateTimeChooseListener(new DayWeekHourMinuteDialog.OnDateTimeChooseListener() {
            @Override
            public void onDateTimeChoose(int selectYear, int selectMonth, int selectDay, int selectHour, int selectMinute) {
                chosen.add(selectYear + "-" + selectMonth + "-" + selectDay + " " + selectHour + ":" + selectMinute);
            }

            @Override
            public void onSelectTimeCancel() {
            }
        });
        return chosen;
    }
}
