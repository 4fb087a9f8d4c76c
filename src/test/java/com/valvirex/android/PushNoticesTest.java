/*
 * Drives the signed-in app through push notices from the server. Before each test the user is
 * signed in and her login stored, the app data initialized, the service bound, and the launcher
 * screen opened followed by the screen it starts; the test then waits until the engine's push
 * connection is up. Each test acts as other users, by HTTP requests through SignedInApp or by the
 * server placing a call, and then runs the main looper until the effect appears in the databases,
 * the news preferences or a started meeting screen. Teardown leaves any call, closes the meeting
 * screen if one was opened, then stops everything through SignedInApp.stop.
 */
package com.valvirex.android;

import static com.valvirex.android.SignedInApp.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.google.gson.JsonObject;
import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.preferences.NewsMessagePreferences;
import com.valvirex.android.rest.model.UserProfile;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import io.jalrovik.rtc.XYRTCEngine;
import io.jalrovik.rtc.XYRTCEngineProvider;

/**
 * The signed-in app (Alice of the server's seed, her login stored, started from the launcher)
 * with its push socket on the server stand-in: what other users change on the server reaches the
 * app as push notices, and a call to Alice opens the meeting screen on its incoming page. The
 * other users reach the server as their own apps would.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNoticesTest {

    /**
     * JUnit makes a new instance for each test, so each test gets its own server and sign-in.
     */
    private final SignedInApp app = new SignedInApp();
    /**
     * Set only by incomingScreen; stays null in tests that open no meeting screen, which stop
     * checks.
     */
    private ActivityController<JalrovikMeetingActivity> meetingScreen;

    @Before
    public void startSignedIn() throws Exception {
        // Starts the server and signs in before the app data is initialized and the service bound.
        app.start();
        ((MobileApplication) RuntimeEnvironment.getApplication()).initAppData();
        app.bindService();
        Context context = RuntimeEnvironment.getApplication();
        // Opens the launcher screen; with the login stored it goes on to the home screen.
        Activity splash = open(context.getPackageManager().getLaunchIntentForPackage(context.getPackageName()));
        Intent[] home = new Intent[1];
        // getNextStartedActivity returns null until the splash screen has started its next screen,
        // so this waits for that.
        awaitMain(() -> (home[0] = shadowOf(splash).getNextStartedActivity()) != null);
        open(home[0]);
        // Notices sent before the push connection is up would not reach the app, so the tests only
        // act after this.
        awaitMain(() -> XYRTCEngineProvider.getEngine().isConnected());
    }

    @After
    public void stop() {
        // The call is left and waited out before the meeting screen is destroyed.
        XYRTCEngineProvider.getEngine().leaveMeeting();
        awaitMain(() -> !XYRTCEngineProvider.getEngine().isInCall());
        if (meetingScreen != null) {
            // Pause, stop and destroy follow the order the system uses when finishing a screen.
            meetingScreen.pause().stop().destroy();
        }
        app.stop();
    }

    /**
     * Builds the screen class named by the intent's component and runs it through create, start
     * and resume.
     */
    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void friendRequestAndEnterpriseMessageReachTheApp() throws Exception {
        // The signed-in user's id, also the target of the contact path below.
        long alice = app.login().getUserProfile().getId();
        JsonObject bob = app.signInElsewhere("bob@example.com", "bob-pass");
        // The other user's id comes from his own login response.
        long bobId = bob.getAsJsonObject("userProfile").get("id").getAsLong();
        // The same path serves both the removal and the new request.
        String contact = "/api/rest/v3/en/friend/" + bobId + "/contacts/" + alice;
        // Removing first means the request that follows comes from someone who is not a contact.
        app.request(bob, "DELETE", contact, "");
        // Sends the contact request again, which reaches the app as a push notice.
        app.request(bob, "POST", contact, "");

        // realtime notices: Bob is no longer a contact, and his request is listed
        DatabaseAccessor dba = new DatabaseAccessor();
        // Waits until the other user is among the pending requests; by then he must be gone from
        // the contacts.
        awaitMain(() -> hasUser(dba.getRequestContacts(), bobId));
        assertFalse(hasUser(dba.getContacts(), bobId));

        // a business notice: Dave's application reaches Alice, the admin, as a message
        JsonObject dave = app.signInElsewhere("dave@example.com", "dave-pass");
        // The latest message id before the application, so a new message shows as a changed id.
        String before = NewsMessagePreferences.getInstance().getMessageId(alice);
        // The join path is built from the signed-in user's enterprise id.
        app.request(dave, "POST", "/api/rest/v3/en/user/" + app.login().getUserProfile().getEnterpriseId() + "/join",
                "{\"realName\":\"Dave Zhao\"}");
        // Waits until a notice has replaced the stored message id.
        awaitMain(() -> !before.equals(NewsMessagePreferences.getInstance().getMessageId(alice)));
        // The new id must also be present in the news database.
        assertTrue(dba.getNewsDBHelper().queryHasMessage(NewsMessagePreferences.getInstance().getMessageId(alice)));
    }

    @Test
    public void callToAliceOpensTheIncomingScreenWhereAcceptJoins() {
        // The server places a call from one seed account to another.
        app.server().placeCall("bob@example.com", "alice@example.com");
        JalrovikMeetingActivity meeting = incomingScreen();
        // The incoming page shows the caller's display name.
        assertEquals("Bob Li", ((TextView) meeting.findViewById(R.id.tv_displayName)).getText().toString());

        SignedInApp.tap(meeting.findViewById(R.id.tv_accept_call));
        XYRTCEngine engine = XYRTCEngineProvider.getEngine();
        // The call toolbar becoming visible marks that the call was joined.
        awaitMain(() -> meeting.findViewById(R.id.call_toolbar).getVisibility() == View.VISIBLE);
        assertTrue(engine.isInCall());
    }

    @Test
    public void declineOnTheIncomingScreenEndsTheCall() {
        // Here the callee is named by a number rather than an email address; the incoming screen
        // still has to open.
        app.server().placeCall("carol@example.com", "13800000001");
        JalrovikMeetingActivity meeting = incomingScreen();

        SignedInApp.tap(meeting.findViewById(R.id.tv_reject_call));
        // Declining must end the engine's call and finish the screen; both have to hold at once.
        awaitMain(() -> !XYRTCEngineProvider.getEngine().isInCall() && meeting.isFinishing());
    }

    /** The meeting screen the invitation starts, opened on its incoming page. */
    private JalrovikMeetingActivity incomingScreen() {
        // Each getNextStartedActivity call takes one intent off the queue, so intents for other
        // screens are consumed and passed over until the meeting screen's appears.
        Intent[] started = new Intent[1];
        awaitMain(() -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                && started[0].getComponent().getClassName().equals(JalrovikMeetingActivity.class.getName()));
        // The controller is kept so stop can run the rest of the lifecycle.
        meetingScreen = Robolectric.buildActivity(JalrovikMeetingActivity.class, started[0]).setup();
        JalrovikMeetingActivity meeting = meetingScreen.get();
        // Waits until the incoming page with its accept button has been inflated.
        awaitMain(() -> meeting.findViewById(R.id.tv_accept_call) != null);
        return meeting;
    }

    private static boolean hasUser(List<UserProfile> users, long id) {
        // A null list counts as not containing the user.
        return users != null && users.stream().anyMatch(user -> user.getId() == id);
    }
}
