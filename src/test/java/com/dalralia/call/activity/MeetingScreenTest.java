package com.dalralia.call.activity;

import static com.valvirex.android.SignedInApp.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.utils.imagecache.ImageLoader;

import androidx.fragment.app.FragmentActivity;

import com.dalralia.call.viewmodel.CallViewModel;
import com.valvirex.android.R;
import com.valvirex.android.SignedInApp;
import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.business.MakeCallManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.jalrovik.rtc.XYRTCEngine;
import io.jalrovik.rtc.XYRTCEngineProvider;

/**
 * The meeting screen with Alice of the server's seed signed in, joining her meeting "Weekly sync"
 * (9100001) by its number as the join screen does. The RTC engine runs against its native
 * stand-in, which connects a started call to the number it was given.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingScreenTest {

    private final SignedInApp app = new SignedInApp();

    @Before
    public void signIn() throws Exception {
        app.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        // nothing in the app's start sets up the image loader yet (reported); the screens need it
        ImageLoader.getInstance().init(RuntimeEnvironment.getApplication());
        // The app creates its media engine at a start with a server set; this one started before
        // the server was set, so the app's data is set up again as on the next start.
        MobileApplication application = (MobileApplication) RuntimeEnvironment.getApplication();
        application.appDataInitialized = false;
        application.initAppData();
    }

    @After
    public void stop() {
        XYRTCEngineProvider.getEngine().leaveMeeting();
        awaitMain(() -> !XYRTCEngineProvider.getEngine().isInCall());
        app.stop();
    }

    /** Joins by number from a screen of the app and opens the meeting screen it starts. */
    private JalrovikMeetingActivity join(String number) {
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new MakeCallManager(from).callWithSettings(number, false, false);
        awaitMain(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(JalrovikMeetingActivity.class.getName(), started.getComponent().getClassName());
        JalrovikMeetingActivity meeting = Robolectric.buildActivity(JalrovikMeetingActivity.class, started).setup().get();
        // the screen opens on the preview; joining from it dials the meeting through the engine
        meeting.findViewById(R.id.bt_join_meeting).performClick();
        // connected: the screen takes the number the engine reports for the meeting
        CallViewModel call = meeting.getViewModelProvider().get(CallViewModel.class);
        awaitMain(() -> number.equals(call.getConfNumber()));
        return meeting;
    }

    @Test
    public void meetingJoinedByNumberConnectsThroughTheEngine() {
        JalrovikMeetingActivity meeting = join("9100001");

        assertFalse(meeting.isFinishing());
        assertTrue(XYRTCEngineProvider.getEngine().isInCall());
        // the controls are up over the call
        assertEquals(View.VISIBLE, meeting.findViewById(R.id.call_toolbar).getVisibility());
    }

    @Test
    public void muteAndCameraTogglesReachTheEngine() {
        JalrovikMeetingActivity meeting = join("9100001");
        XYRTCEngine engine = XYRTCEngineProvider.getEngine();
        assertFalse(engine.isMicMuted());
        assertTrue(engine.isLocalVideoEnabled());

        meeting.findViewById(R.id.mute_btn).performClick();
        meeting.findViewById(R.id.video_mute_btn).performClick();
        awaitMain(() -> engine.isMicMuted() && !engine.isLocalVideoEnabled());

        meeting.findViewById(R.id.mute_btn).performClick();
        awaitMain(() -> !engine.isMicMuted());
    }
}
