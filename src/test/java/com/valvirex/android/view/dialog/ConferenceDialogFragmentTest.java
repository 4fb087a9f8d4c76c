/*
 * Opens ConferenceDialogFragment over five rooms in a bare activity, moves its wheel by taps or by
 * a drag, presses confirm, and checks what the listener received. showRoomPicker fills the shared
 * rooms list and installs a listener that writes reportedRoom and reportedPosition. settle runs
 * the main looper between steps so layout and wheel scrolling finish before the next lookup.
 */
package com.valvirex.android.view.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import com.evteto.meeting.ConferenceRoomInfo;
import com.valvirex.android.R;
import com.valvirex.android.SignedInApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The meeting-room wheel: the room brought to the middle is the one the confirm button reports. */
@RunWith(RobolectricTestRunner.class)
// The picker needs none of the app's services, so a plain Application keeps start-up out of it.
@Config(application = Application.class)
public class ConferenceDialogFragmentTest {

    private final List<ConferenceRoomInfo> rooms = new ArrayList<>();
    private ConferenceRoomInfo reportedRoom;
    /**
     * -1 means the listener never fired, so a confirm that reports nothing fails the position
     * check.
     */
    private int reportedPosition = -1;

    @Test
    public void tappedRoomIsReportedOnConfirm() {
        ConferenceDialogFragment dialog = showRoomPicker();
        ListView wheel = dialog.getView().findViewById(R.id.conference_wheel_view);

        // Each tap brings the row below the middle one into the middle.
        SignedInApp.tap(rowOf(wheel, 1));
        // Settling after each tap lets the scroll finish first, because rowOf depends on the first
        // visible position.
        settle();
        SignedInApp.tap(rowOf(wheel, 2));
        settle();
        SignedInApp.tap(dialog.getView().findViewById(R.id.btn_time_decide));

        assertEquals(2, reportedPosition);
        assertSame(rooms.get(2), reportedRoom);
    }

    @Test
    public void wheelLeftBetweenRowsSettlesOnTheNearestRoom() {
        ConferenceDialogFragment dialog = showRoomPicker();
        ListView wheel = dialog.getView().findViewById(R.id.conference_wheel_view);
        // One child's height is used as the row height for the whole wheel.
        int rowHeight = wheel.getChildAt(0).getHeight();

        // Dragged up by 1.8 rows past the touch slop, and held still before letting go, so the
        // wheel does not fling.
        float x = wheel.getWidth() / 2f;
        // The drag starts one pixel above the bottom edge so the touch lands inside the view.
        float startY = wheel.getHeight() - 1;
        // For example, a 100 px row and an 8 px slop give a drag of 188 px upward.
        float endY = startY - rowHeight * 1.8f - ViewConfiguration.get(wheel.getContext()).getScaledTouchSlop();
        long down = SystemClock.uptimeMillis();
        touch(wheel, down, down, MotionEvent.ACTION_DOWN, x, startY);
        // Ten moves, 50 ms apart, each cover a tenth of the distance.
        for (int i = 1; i <= 10; i++) {
            touch(wheel, down, down + i * 50, MotionEvent.ACTION_MOVE, x, startY + (endY - startY) * i / 10);
        }
        // This last move comes 300 ms after the tenth at the same y, so the velocity at release is
        // near zero.
        touch(wheel, down, down + 800, MotionEvent.ACTION_MOVE, x, endY);
        touch(wheel, down, down + 1000, MotionEvent.ACTION_UP, x, endY);
        settle();
        // 1.8 rows rounds to 2, so row 2's top ends at the list's top padding instead of row 1's.
        assertEquals(wheel.getPaddingTop(), rowOf(wheel, 2).getTop());
        SignedInApp.tap(dialog.getView().findViewById(R.id.btn_time_decide));

        assertEquals(2, reportedPosition);
        assertSame(rooms.get(2), reportedRoom);
    }

    /** Opens the picker on five rooms as the start-meeting screen does. */
    private ConferenceDialogFragment showRoomPicker() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        for (int i = 0; i < 5; i++) {
            ConferenceRoomInfo room = new ConferenceRoomInfo();
            room.setDisplayName("Room " + i);
            room.setMeetingRoomDes("90000" + i);
            rooms.add(room);
        }
        ConferenceDialogFragment dialog = new ConferenceDialogFragment();
        dialog.setConferenceList(rooms);
        dialog.setConferenceListener((room, position) -> {
            reportedRoom = room;
            reportedPosition = position;
        });
        // showNow commits at once, so getView works right after this call; settle then lets layout
        // run.
        dialog.showNow(activity.getSupportFragmentManager(), ConferenceDialogFragment.TAG);
        settle();
        return dialog;
    }

    private static void touch(View view, long downTime, long time, int action, float x, float y) {
        // The event has meta state 0. It is recycled after dispatch because MotionEvents come from
        // a pool.
        MotionEvent event = MotionEvent.obtain(downTime, time, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static View rowOf(ListView list, int position) {
        // getChildAt counts only visible children, so the adapter position is shifted by the first
        // visible one. A row off screen gives null.
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    private static void settle() {
        // Layout waits for the next frame.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
