package com.dalralia.call.activity;

import static com.valvirex.android.SignedInApp.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalralia.call.viewmodel.CallViewModel;
import com.dalralia.call.widget.dialog.CallMoreDialog;
import com.dalralia.call.widget.video.VideoCell;
import com.google.gson.Gson;
import com.jalrovik.net.bean.NetServerConfig;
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
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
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
    public void chatMessageTypedInTheMeetingIsSentAndListed() throws Exception {
        // the meeting's chat server: it hands each chat message to everyone in the meeting,
        // its sender included
        List<WebSocket> members = new CopyOnWriteArrayList<>();
        List<String> relayed = new CopyOnWriteArrayList<>();
        MockWebServer chatServer = new MockWebServer();
        chatServer.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
                    @Override
                    public void onOpen(WebSocket socket, Response response) {
                        members.add(socket);
                    }

                    @Override
                    public void onMessage(WebSocket socket, String text) {
                        if (text.startsWith("{\"type\":1")) {
                            relayed.add(text);
                            for (WebSocket member : members) {
                                member.send(text.trim());
                            }
                        }
                    }
                });
            }
        });
        chatServer.start();
        NetServerConfig serverConfig = UrlManager.getServerConfig();
        try {
            UrlManager.setServerConfig(new Gson().fromJson("{\"accessServer\":\"ws://" + chatServer.getHostName() + ":"
                    + chatServer.getPort() + "\"}", NetServerConfig.class));
            JalrovikMeetingActivity meeting = join("9100001");
            awaitMain(() -> !members.isEmpty());

            // More, then Chat
            meeting.findViewById(R.id.more_img).performClick();
            awaitMain(() -> moreMenu(meeting) != null && moreMenu(meeting).isMenuShowing());
            View chatItem = findText(moreMenu(meeting).getDialog().getWindow().getDecorView(),
                    meeting.getString(R.string.button_open_im));
            ((View) chatItem.getParent()).performClick();
            awaitMain(() -> meeting.findViewById(R.id.et_message) != null);

            ((EditText) meeting.findViewById(R.id.et_message)).setText("Hello from Alice");
            meeting.findViewById(R.id.bt_send).performClick();

            RecyclerView list = meeting.findViewById(R.id.recycle_chat);
            awaitMain(() -> findText(list, "Hello from Alice") != null);
            assertEquals(1, relayed.size());
            assertTrue(relayed.get(0).contains("\"content\":\"Hello from Alice\""));
            // a long press on the message offers to copy it
            assertTrue(list.getChildAt(0).findViewById(R.id.frame_message).isLongClickable());
        } finally {
            chatServer.shutdown();
            UrlManager.setServerConfig(serverConfig);
        }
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
