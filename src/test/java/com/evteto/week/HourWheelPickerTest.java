/*
 * Builds an HourWheelPicker directly with 24 labels "00" to "23", lays it out 300 px wide, then
 * drags it slowly and checks the hour it settles on and what its listener hears. setSelectHour
 * picks position 5 without calling the listener, so the only recorded entry comes from the drag.
 */
package com.evteto.week;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Turning the hour wheel by hand picks the hour it settles on; selecting in code tells no one. */
@RunWith(RobolectricTestRunner.class)
public class HourWheelPickerTest {

    @Test
    public void dragSettlesOnNearestHourAndReportsIt() {
        HourWheelPicker picker = new HourWheelPicker(RuntimeEnvironment.getApplication());
        List<String> hours = new ArrayList<>();
        for (int h = 0; h < 24; h++) {
            hours.add(String.format("%02d", h));
        }
        picker.setDataList(hours);
        List<String> picked = new ArrayList<>();
        picker.setOnHourSelectedListener((hour, index) -> picked.add(hour + "@" + index));
        // Selection is by label text; "05" sits at index 5.
        picker.setSelectHour("05");
        assertEquals(5, picker.getHourSelectPosition());
        assertEquals(0, picked.size());

        // Height is left unspecified so the picker chooses its own; layout gives it the size the
        // touch handling reads.
        picker.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int height = picker.getMeasuredHeight();
        picker.layout(0, 0, 300, height);
        // One row is taken as a fifth of the measured height.
        int row = height / 5;
        float y = height / 2f;

        // drag up by a little more than two rows, slowly, then let go without a fling
        long t = SystemClock.uptimeMillis();
        picker.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 150, y, 0));
        picker.onTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_MOVE, 150, y - row, 0));
        // 2.3 rows up from hour 5 lies past two rows but nearer the second than the third, so it
        // rounds to position 7.
        picker.onTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 150, y - 2.3f * row, 0));
        // Events 500 ms apart keep the velocity low, so releasing starts no fling.
        picker.onTouchEvent(MotionEvent.obtain(t, t + 1500, MotionEvent.ACTION_UP, 150, y - 2.3f * row, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        picker.computeScroll();
        picker.computeScroll();

        assertEquals(7, picker.getCurrentPosition());
        // Entries read label@index; a single "07@7" means the wheel reports once, after settling.
        assertEquals(List.of("07@7"), picked);
    }
}
