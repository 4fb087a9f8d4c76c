package com.dalralia.call.activity;

import static com.valvirex.android.SignedInApp.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalralia.call.viewmodel.CallViewModel;
import com.dalralia.call.widget.annotation.PaletteView;
import com.dalralia.call.widget.dialog.CallMoreDialog;
import com.dalralia.call.widget.video.VideoCell;
import com.google.gson.JsonObject;
import com.jalrovik.net.manager.UrlManager;
import com.valvirex.android.R;
import com.valvirex.android.SignedInApp;
import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.business.MakeCallManager;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import io.jalrovik.rtc.XYRTCEngine;
import io.jalrovik.rtc.XYRTCEngineProvider;
import io.jalrovik.rtc.internal.manager.AnnotationManager;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import vulture.module.call.sdk.CallSdkJni;

/**
 * The meeting screen with Alice of the server's seed signed in, joining her meeting "Weekly sync"
 * (9100001) by its number as the join screen does. The RTC engine runs against its native
 * stand-in, which connects a started call to the number it was given.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingScreenTest {

    private final SignedInApp app = new SignedInApp();
    private ActivityController<JalrovikMeetingActivity> meetingScreen;

    @Before
    public void signIn() throws Exception {
        app.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        // the server was set here as the set-server screen sets it, which then sets up the app data
        MobileApplication application = (MobileApplication) RuntimeEnvironment.getApplication();
        application.initAppData();
    }

    @After
    public void stop() {
        XYRTCEngineProvider.getEngine().leaveMeeting();
        awaitMain(() -> !XYRTCEngineProvider.getEngine().isInCall());
        // the screen finishes on leaving; the system then destroys it and it lets go of the
        // engine (the engine outlives a test)
        if (meetingScreen != null) {
            meetingScreen.pause().stop().destroy();
        }
        app.stop();
    }

    /** Joins by number from a screen of the app and opens the meeting screen it starts. */
    private JalrovikMeetingActivity join(String number) {
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new MakeCallManager(from).callWithSettings(number, false, false);
        awaitMain(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(JalrovikMeetingActivity.class.getName(), started.getComponent().getClassName());
        meetingScreen = Robolectric.buildActivity(JalrovikMeetingActivity.class, started).setup();
        JalrovikMeetingActivity meeting = meetingScreen.get();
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
        // the vote bar's detail opens the answer page over the call
        meeting.findViewById(R.id.sign_answer_bar).findViewById(R.id.bt_detail).performClick();
        assertEquals(View.VISIBLE, meeting.findViewById(R.id.conf_answer_view).getVisibility());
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

    @Test
    public void rosterShowsTheParticipantsTheEngineReports() throws Exception {
        JalrovikMeetingActivity meeting = join("9100001");

        // the media engine reports the meeting's layout: Bob and Carol send video
        JSONArray layout = new JSONArray()
                .put(participant(1002, "Bob Li", "bob-video"))
                .put(participant(1003, "Carol Wang", "carol-video"));
        CallSdkJni.sdk2java("onVideoStreamChanged", new JSONObject().put("participantsCount", 3)
                .put("hasContent", false).put("layoutInfos", layout).toString());

        awaitMain(() -> remoteNames(meeting).size() == 2);
        assertEquals(new HashSet<>(Arrays.asList("Bob Li", "Carol Wang")), new HashSet<>(remoteNames(meeting)));
    }

    private static JSONObject participant(long id, String name, String source) throws Exception {
        return new JSONObject()
                .put("participantId", id)
                .put("remoteID", id + "@SOFT")
                .put("remoteName", Base64.getEncoder().encodeToString(name.getBytes(StandardCharsets.UTF_8)))
                .put("dataSourceID", source)
                .put("layoutVideoState", "kLayoutStateReceived");
    }

    /** The names on the remote participants' video cells the screen shows. */
    private static List<String> remoteNames(JalrovikMeetingActivity meeting) {
        List<String> names = new ArrayList<>();
        collectCells(meeting.getWindow().getDecorView(), names);
        return names;
    }

    private static void collectCells(View view, List<String> names) {
        if (view instanceof VideoCell) {
            VideoCell cell = (VideoCell) view;
            if (!cell.isLocalCell() && cell.getVideoInfo() != null && cell.isShown()) {
                names.add(cell.getVideoInfo().remoteName);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectCells(((ViewGroup) view).getChildAt(i), names);
            }
        }
    }

    @Test
    public void chatMessagesTypedInTheMeetingAreSentAndListed() {
        // the app's service fetches the user server config, which names the chat's server
        app.bindService();
        awaitMain(() -> UrlManager.getServerConfig() != null);
        JalrovikMeetingActivity meeting = join("9100001");

        // More, then Chat
        meeting.findViewById(R.id.more_img).performClick();
        awaitMain(() -> moreMenu(meeting) != null && moreMenu(meeting).isMenuShowing());
        View chatItem = findText(moreMenu(meeting).getDialog().getWindow().getDecorView(),
                meeting.getString(R.string.button_open_im));
        ((View) chatItem.getParent()).performClick();
        awaitMain(() -> meeting.findViewById(R.id.et_message) != null);

        // the list fills from what the server hands back to the meeting, the sender included
        RecyclerView list = meeting.findViewById(R.id.recycle_chat);
        for (String text : new String[]{"Hello from Alice", "Second message"}) {
            ((EditText) meeting.findViewById(R.id.et_message)).setText(text);
            meeting.findViewById(R.id.bt_send).performClick();
            awaitMain(() -> findText(list, text) != null);
        }
        assertEquals(2, list.getAdapter().getItemCount());
        // a long press on the message offers to copy it
        assertTrue(list.getChildAt(0).findViewById(R.id.frame_message).isLongClickable());
    }

    @Test
    public void annotationOverSharedContentSendsItsStrokesToTheMeeting() throws Exception {
        // the app's service fetches her settings, whose SDK part names the annotation's server
        app.bindService();
        awaitMain(() -> UrlManager.getServerConfig() != null);
        JalrovikMeetingActivity meeting = join("9100001");
        // Bob, in the same meeting from his own app, shares content and takes part in annotating it
        JsonObject bob = app.signInElsewhere("bob@example.com", "bob-pass");
        List<String> seenByBob = new CopyOnWriteArrayList<>();
        WebSocket bobsAnnotation = new OkHttpClient().newWebSocket(new Request.Builder().url(UrlManager.getServerConfig().getAccessServer()
                + "/annotation?meeting=9100001&securityKey=" + bob.get("securityKey").getAsString()).build(),
                new WebSocketListener() {
                    @Override
                    public void onMessage(WebSocket socket, String text) {
                        seenByBob.add(text);
                    }
                });
        CallSdkJni.sdk2java("onVideoStreamChanged", new JSONObject().put("participantsCount", 2).put("hasContent", true)
                .put("layoutInfos", new JSONArray().put(participant(1002, "Bob Li", "bob-content").put("isContent", true)))
                .toString());

        // More, then Open annotation
        meeting.findViewById(R.id.more_img).performClick();
        awaitMain(() -> moreMenu(meeting) != null && moreMenu(meeting).isMenuShowing());
        ((View) findText(moreMenu(meeting).getDialog().getWindow().getDecorView(),
                meeting.getString(R.string.button_open_annotation)).getParent()).performClick();

        // a stroke over the content
        View palette = find(meeting.getWindow().getDecorView(), PaletteView.class);
        awaitMain(() -> AnnotationManager.getInstance().isConnected() && palette.isShown());
        long now = SystemClock.uptimeMillis();
        for (int[] point : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 40}, {MotionEvent.ACTION_UP, 80}}) {
            palette.dispatchTouchEvent(MotionEvent.obtain(now, now, point[0], point[1], point[1], 0));
        }
        awaitMain(() -> seenByBob.stream().anyMatch(text -> text.startsWith("{\"type\":1")));
        bobsAnnotation.close(1000, null);
    }

    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static CallMoreDialog moreMenu(JalrovikMeetingActivity meeting) {
        return (CallMoreDialog) meeting.getFragmentManager().findFragmentByTag(CallMoreDialog.class.getSimpleName());
    }

    /** The shown text view under the view that has exactly this text, or null. */
    private static View findText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
