package com.dalralia.call.activity;

import static com.valvirex.android.SignedInApp.awaitMain;
import static com.valvirex.android.SignedInApp.find;
import static com.valvirex.android.SignedInApp.findText;
import static com.valvirex.android.SignedInApp.serverConsole;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dalralia.call.bean.ImageParams;
import com.dalralia.call.dialog.CloseMeetingStateDialog;
import com.dalralia.call.manager.sharecontent.RecordService;
import com.dalralia.call.viewmodel.CallViewModel;
import com.dalralia.call.viewmodel.ContentShareViewModel;
import com.dalralia.call.viewmodel.MeetingViewModel;
import com.dalralia.call.viewmodel.WhiteboardViewModel;
import com.dalralia.call.widget.annotation.PaletteView;
import com.dalralia.call.widget.danmaku.DanmakuView;
import com.dalralia.call.widget.call.AddOtherConference;
import com.dalralia.call.widget.dialog.CallMoreDialog;
import com.dalralia.call.widget.dialog.CallShareDialog;
import com.dalralia.call.widget.subtitle.SubtitleSetDialog;
import com.dalralia.call.widget.video.GalleryVideoGroup;
import com.dalralia.call.widget.video.VideoCell;
import com.dalralia.call.widget.whiteBoard.WhiteBoardCell;
import com.google.gson.JsonObject;
import com.jalrovik.net.manager.UrlManager;
import com.valvirex.android.R;
import com.valvirex.android.SignedInApp;
import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.business.MakeCallManager;
import com.valvirex.android.preferences.UserConfigPreferences;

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
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.jalrovik.rtc.XYRTCEngine;
import io.jalrovik.rtc.XYRTCEngineProvider;
import io.jalrovik.rtc.internal.manager.AnnotationManager;
import io.jalrovik.rtc.internal.manager.WhiteboardManager;
import io.jalrovik.rtc.internal.model.RosterInfo;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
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
        SignedInApp.tap(meeting.findViewById(R.id.bt_join_meeting));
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

        SignedInApp.tap(meeting.findViewById(R.id.mute_btn));
        SignedInApp.tap(meeting.findViewById(R.id.video_mute_btn));
        awaitMain(() -> engine.isMicMuted() && !engine.isLocalVideoEnabled());

        SignedInApp.tap(meeting.findViewById(R.id.mute_btn));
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
        JalrovikMeetingActivity meeting = joinWithSettings("9100001");

        // More, then Chat
        SignedInApp.tap(meeting.findViewById(R.id.more_img));
        awaitMain(() -> moreMenu(meeting) != null && moreMenu(meeting).isMenuShowing());
        View chatItem = findText(moreMenu(meeting).getDialog().getWindow().getDecorView(),
                meeting.getString(R.string.button_open_im));
        SignedInApp.tap((View) chatItem.getParent());
        awaitMain(() -> meeting.findViewById(R.id.et_message) != null);

        // the list fills from what the server hands back to the meeting, the sender included
        RecyclerView list = meeting.findViewById(R.id.recycle_chat);
        for (String text : new String[]{"Hello from Alice", "Second message"}) {
            ((EditText) meeting.findViewById(R.id.et_message)).setText(text);
            // the send button shows once there is text
            View send = meeting.findViewById(R.id.bt_send);
            awaitMain(() -> send.isShown() && send.getWidth() > 0);
            SignedInApp.tap(send);
            awaitMain(() -> findText(list, text) != null);
        }
        assertEquals(2, list.getAdapter().getItemCount());
        // a long press on the message offers to copy it
        assertTrue(list.getChildAt(0).findViewById(R.id.frame_message).isLongClickable());

        // she closes the chat: Chat permission, Chat closed, OK; the server hands it to the meeting
        SignedInApp.tap(findText(meeting.getWindow().getDecorView(), meeting.getString(R.string.string_chat_permission)));
        View[] closed = new View[1];
        awaitMain(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && (closed[0] = org.robolectric.shadows
                .ShadowDialog.getLatestDialog().findViewById(R.id.check_close_chat)) != null && closed[0].getWidth() > 0);
        SignedInApp.tap(closed[0]);
        SignedInApp.tap(closed[0].getRootView().findViewById(R.id.tv_sure));
        awaitMain(() -> meeting.findViewById(R.id.tv_close_chat).isShown());
    }

    @Test
    public void annotationOverSharedContentSendsItsStrokesToTheMeeting() throws Exception {
        // the app's service fetches her settings, whose SDK part names the annotation's server
        JalrovikMeetingActivity meeting = joinWithSettings("9100001");
        // Bob shares content and takes part in annotating it
        List<String> seenByBob = new CopyOnWriteArrayList<>();
        WebSocket bobsAnnotation = bobOn(app, "/annotation?meeting=9100001", seenByBob);
        CallSdkJni.sdk2java("onVideoStreamChanged", new JSONObject().put("participantsCount", 2).put("hasContent", true)
                .put("layoutInfos", new JSONArray().put(participant(1002, "Bob Li", "bob-content").put("isContent", true)))
                .toString());

        // More, then Open annotation
        SignedInApp.tap(meeting.findViewById(R.id.more_img));
        awaitMain(() -> moreMenu(meeting) != null && moreMenu(meeting).isMenuShowing());
        SignedInApp.tap((View) findText(moreMenu(meeting).getDialog().getWindow().getDecorView(),
                meeting.getString(R.string.button_open_annotation)).getParent());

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

    /** Bob, in the same meeting from his own app, on this socket of the server: what he is sent. */
    static WebSocket bobOn(SignedInApp app, String socket, List<String> seen) throws Exception {
        JsonObject bob = app.signInElsewhere("bob@example.com", "bob-pass");
        CountDownLatch open = new CountDownLatch(1);
        WebSocket bobs = new OkHttpClient().newWebSocket(new Request.Builder().url(UrlManager.getServerConfig().getAccessServer()
                + socket + "&securityKey=" + bob.get("securityKey").getAsString()).build(),
                new WebSocketListener() {
                    @Override
                    public void onOpen(WebSocket socket, Response response) {
                        open.countDown();
                    }

                    @Override
                    public void onMessage(WebSocket socket, String text) {
                        seen.add(text);
                    }
                });
        assertTrue(open.await(10, TimeUnit.SECONDS));
        return bobs;
    }

    @Test
    public void invitePanelClosesFromItsToolbarAndCallsTheContactChosen() throws Exception {
        // its pages ask the app's service
        JalrovikMeetingActivity meeting = joinWithSettings("9100001");
        // More, then Add other
        SignedInApp.tap(moreItem(meeting, R.string.add_other));
        View panel = meeting.findViewById(R.id.inviteView);
        awaitMain(() -> panel.isShown() && panel.getWidth() > 0);
        // its contacts page loads her company's contacts (done before the app stops)
        awaitMain(() -> !panel.findViewById(R.id.img_loading).isShown());

        // the close is its toolbar's navigation icon
        SignedInApp.tap(find(find(panel, androidx.appcompat.widget.Toolbar.class), android.widget.ImageButton.class));
        awaitMain(() -> !panel.isShown());

        // opened again: the company's contacts tab, whose search finds Bob; chosen, he is invited,
        // the panel closes and the meeting calls him through the engine
        MeetingServicesTest.inviteBob(meeting);
        CallViewModel call = meeting.getViewModelProvider().get(CallViewModel.class);
        awaitMain(() -> !panel.isShown() && call.getVideoInfoList().stream()
                .anyMatch(video -> "1002@SOFT".equals(video.remoteUri) && "kLayoutStateAddother".equals(video.videoState)));
    }

    // ---- the meeting's engine jobs: roster, whiteboard, subtitles, shares, pages ----

    @Test
    public void rosterListsTheLocalUserWithTheMuteStatesSent() {
        JalrovikMeetingActivity meeting = join("9100001");
        // three long presses on mute reveal the roster button
        View mute = meeting.findViewById(R.id.mute_btn);
        for (int i = 0; i < 3; i++) {
            longPress(mute);
        }
        View rosterButton = meeting.findViewById(R.id.roster_btn);
        awaitMain(() -> rosterButton.getWidth() > 0);
        SignedInApp.tap(rosterButton);
        TextView roster = meeting.findViewById(R.id.roster_textview);
        awaitMain(() -> roster.getText().toString().contains("audio on, video on"));
        // its rows show whole in the window
        assertTrue(seenWhole(roster));

        SignedInApp.tap(mute);
        awaitMain(() -> roster.getText().toString().contains("audio muted, video on"));
        // the invite lists read the same participants
        RosterInfo members = meeting.getViewModelProvider().get(MeetingViewModel.class).getRoster();
        assertEquals(1, members.getRosterElements().size());
        assertTrue(members.getRosterElements().get(0).isIsAudioMute());

        // closed, it gives way to the statistics, whose lines show in the window too
        SignedInApp.tap(meeting.findViewById(R.id.roster_close_btn));
        assertFalse(roster.isShown());
        SignedInApp.tap(meeting.findViewById(R.id.stats_btn));
        TextView statistics = meeting.findViewById(R.id.statistics_textview);
        awaitMain(() -> statistics.getText().length() > 0);
        assertTrue(seenWhole(statistics));
    }

    /** A finger held on the view past the long-press time, then lifted. */
    private static void longPress(View view) {
        Rect seen = new Rect();
        assertTrue("not shown: " + view, view.isShown() && view.getGlobalVisibleRect(seen));
        long down = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            MotionEvent touch = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, seen.exactCenterX(), seen.exactCenterY(), 0);
            view.getRootView().dispatchTouchEvent(touch);
            touch.recycle();
            shadowOf(Looper.getMainLooper()).idleFor(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        }
    }

    /** Whether all of the view shows in its window. */
    private static boolean seenWhole(View view) {
        Rect seen = new Rect();
        return view.isShown() && view.getGlobalVisibleRect(seen) && seen.width() == view.getWidth()
                && seen.height() == view.getHeight() && view.getHeight() > 0;
    }

    /**
     * More's Special effects opens the face filter panel over the call: its slider sets the
     * camera's filter level, and its close closes it.
     */
    @Test
    public void faceFilterPanelSetsTheLevelAndCloses() throws Exception {
        JalrovikMeetingActivity meeting = join("9100001");
        SignedInApp.tap(moreItem(meeting, R.string.str_special_effects));
        View panel = meeting.findViewById(R.id.filter_setting);
        awaitMain(panel::isShown);

        // a tap at the slider's middle sets half its range of 16
        SignedInApp.tap(panel.findViewById(R.id.seekbar_view).findViewById(R.id.seekBar));
        assertEquals(8, UserConfigPreferences.getInstance().getUserFaceFilterLevel());
        SignedInApp.tap(panel.findViewById(R.id.layout_close));
        assertFalse(panel.isShown());
    }

    /**
     * Joins with the app's service up: her settings name the servers the engine asks for the
     * meeting's state and its annotation and whiteboard sockets.
     */
    private JalrovikMeetingActivity joinWithSettings(String number) {
        app.bindService();
        awaitMain(() -> UserConfigPreferences.getInstance().getRemoteSdkConfig().contains("meetingServer"));
        return join(number);
    }

    @Test
    public void hostEndsHerMeetingForEveryoneFromHangUp() {
        // her stand-up, which she hosts, with the device Meeting Room in it
        JalrovikMeetingActivity meeting = joinWithSettings("9100003");
        CallViewModel call = meeting.getViewModelProvider().get(CallViewModel.class);
        awaitMain(() -> call.getHostFlag() && call.getConferenceInfo() != null
                && call.getConferenceInfo().getDisplayableEpCount() == 2);

        SignedInApp.tap(meeting.findViewById(R.id.endcall_btn_layout));
        CloseMeetingStateDialog choice = (CloseMeetingStateDialog) meeting.getSupportFragmentManager()
                .findFragmentByTag("closeMeetingDialog");
        View end = choice.getDialog().findViewById(R.id.tv_over_meeting);
        assertTrue(end.isShown());
        serverConsole(() -> SignedInApp.tap(end), "POST /page/api/rest/v2/endMeeting -> 200");
        awaitMain(() -> !XYRTCEngineProvider.getEngine().isInCall() && meeting.isFinishing());
    }

    @Test
    public void requestToSpeakGoesToTheChairWhoDisabledTheMics() throws Exception {
        // the design review's chair has disabled the mics: joining mutes her, and More offers the request
        JalrovikMeetingActivity meeting = joinWithSettings("9100002");
        awaitMain(() -> XYRTCEngineProvider.getEngine().isMicMuted());
        // More's item asks the chair through the engine; the item then reads Cancel speak, which puts it down
        View request = moreItem(meeting, R.string.string_request_speak);
        serverConsole(() -> SignedInApp.tap(request), "POST /api/rest/v2/page/handup -> 200");
        View cancel = moreItem(meeting, R.string.string_cancel_speak);
        serverConsole(() -> SignedInApp.tap(cancel), "POST /api/rest/v2/page/handdown -> 200");

        // the hand on the toolbar sends the request, and a second tap puts it down
        showControls(meeting);
        View hand = meeting.findViewById(R.id.handup_btn);
        serverConsole(() -> SignedInApp.tap(hand), "POST /api/rest/v2/page/handup -> 200");
        // the meeting's entry warning may show after it, so the toasts shown are searched
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().stream().anyMatch(toast -> meeting
                .getString(R.string.speak_request_sent).equals(((TextView) toast.getView().findViewById(R.id.toast_tv)).getText().toString())));
        serverConsole(() -> SignedInApp.tap(hand), "POST /api/rest/v2/page/handdown -> 200");
    }

    /** Opens More, with the controls brought back first, and gives its item with this title. */
    private static View moreItem(JalrovikMeetingActivity meeting, int title) throws InterruptedException {
        // More opens on a tap at least half a second after the one before
        Thread.sleep(500);
        showControls(meeting);
        SignedInApp.tap(meeting.findViewById(R.id.more_img));
        View[] item = new View[1];
        awaitMain(() -> moreMenu(meeting) != null && moreMenu(meeting).isMenuShowing() && (item[0] = findText(moreMenu(meeting)
                .getDialog().getWindow().getDecorView(), meeting.getString(title))) != null);
        return (View) item[0].getParent();
    }

    @Test
    public void whiteboardOpensFromShareAndSendsItsStrokes() throws Exception {
        // the app's service fetches her settings, whose SDK part names the board's server
        JalrovikMeetingActivity meeting = joinWithSettings("9100001");
        List<String> seenByBob = new CopyOnWriteArrayList<>();
        WebSocket bobsBoard = bobOn(app, "/whiteboard?meeting=9100001", seenByBob);
        clickShareItem(meeting, R.string.button_text_whiteboard);
        awaitMain(() -> find(meeting.getWindow().getDecorView(), WhiteBoardCell.class) != null
                && WhiteboardManager.getInstance().isConnected());
        WhiteBoardCell board = find(meeting.getWindow().getDecorView(), WhiteBoardCell.class);

        // the board's start button picks a pen; a stroke on the board goes to the others
        SignedInApp.tap(((View) board.getParent()).findViewById(R.id.mark_toolbar_start_mark_tv));
        PaletteView palette = find(board, PaletteView.class);
        palette.layout(0, 0, 1000, 500);
        long now = SystemClock.uptimeMillis();
        palette.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        palette.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 300, 200, 0));
        palette.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 500, 250, 0));
        awaitMain(() -> seenByBob.stream().anyMatch(text -> text.startsWith("{\"type\":1")));
        // its clear wipes the board for him too
        SignedInApp.tap(((View) board.getParent()).findViewById(R.id.mark_clear_omv));
        awaitMain(() -> seenByBob.contains("{\"type\":2}"));
        bobsBoard.close(1000, null);
    }

    @Test
    public void subtitlesTheEngineReportsShowInTheLanguageChosen() throws Exception {
        JalrovikMeetingActivity meeting = join("9100001");
        // More, then Subtitle call: English subtitles
        SignedInApp.tap(meeting.findViewById(R.id.more_img));
        awaitMain(() -> moreMenu(meeting) != null && moreMenu(meeting).isMenuShowing());
        View item = findText(moreMenu(meeting).getDialog().getWindow().getDecorView(), meeting.getString(R.string.subtitle_call));
        SignedInApp.tap((View) item.getParent());
        awaitMain(() -> subtitleMenu(meeting) != null && subtitleMenu(meeting).getView() != null);
        SignedInApp.tap(subtitleMenu(meeting).getView().findViewById(R.id.rb_subtitle_en));
        SignedInApp.tap(subtitleMenu(meeting).getView().findViewById(R.id.txtSure));

        // the engine captions what Bob says, a line (shown at once) then its end
        caption("Hello every", false);
        View subtitles = meeting.findViewById(R.id.subtitle_view);
        awaitMain(() -> subtitles.isShown() && findText(subtitles, "Bob Li\uFF1AHello every") != null);
        caption("Hello everyone", true);
        awaitMain(() -> subtitles.isShown() && findText(subtitles, "Bob Li\uFF1AHello everyone") != null);
    }

    private static void caption(String text, boolean end) throws Exception {
        String caption = new JSONObject().put("url", "bob-audio").put("dn", "Bob Li").put("src", text)
                .put("srcLang", "en").put("isEnd", end).toString();
        CallSdkJni.sdk2java("onBroadcastRecv", new JSONObject().put("broadcaseMsg",
                Base64.getEncoder().encodeToString(caption.getBytes(StandardCharsets.UTF_8))).toString());
    }

    private static SubtitleSetDialog subtitleMenu(JalrovikMeetingActivity meeting) {
        return (SubtitleSetDialog) meeting.getSupportFragmentManager().findFragmentByTag("subtitleSetDialog");
    }

    @Test
    public void screenShareStopsFromTheShareButton() throws Exception {
        JalrovikMeetingActivity meeting = join("9100001");
        startScreenShare(meeting);
        TextView share = meeting.findViewById(R.id.share_text);
        awaitMain(() -> meeting.getString(R.string.call_share_finish_text).equals(share.getText().toString()));

        // a tap on the share button (past its half-second guard against double taps) stops the
        // share in the engine
        Thread.sleep(500);
        showControls(meeting);
        SignedInApp.tap(share);
        ContentShareViewModel sharing = meeting.getViewModelProvider().get(ContentShareViewModel.class);
        awaitMain(() -> !sharing.isSharingScreen() && !sharing.isSharingContent());
    }

    @Test
    public void imagesPickedToShareAreSentAsContent() throws Exception {
        JalrovikMeetingActivity meeting = join("9100001");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        clickShareItem(meeting, R.string.button_share_image);
        awaitMain(() -> shadowOf(meeting).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(meeting).getNextStartedActivity();
        assertEquals(MultipleImageChooserForShareImgActivity.class.getName(), chooser.getComponent().getClassName());

        sendPickedImages(meetingScreen);

        ContentShareViewModel sharing = meeting.getViewModelProvider().get(ContentShareViewModel.class);
        awaitMain(sharing::isSharingImages);
        assertTrue(meeting.findViewById(R.id.share_content_view).isShown());
        TextView share = meeting.findViewById(R.id.share_text);
        assertEquals(meeting.getString(R.string.call_share_finish_text), share.getText().toString());
        // the share button ends it; a tap on the images brings the controls back when they are hidden
        Thread.sleep(500);
        if (meeting.findViewById(R.id.call_toolbar).getVisibility() != View.VISIBLE) {
            SignedInApp.tap(meeting.findViewById(R.id.share_content_civ));
            awaitMain(() -> meeting.findViewById(R.id.call_toolbar).getVisibility() == View.VISIBLE);
        }
        SignedInApp.tap(share);
        awaitMain(() -> !sharing.isSharingImages() && !meeting.findViewById(R.id.share_content_view).isShown());
    }

    @Test
    public void galleryPageShowsTheParticipantsTheEngineReports() throws Exception {
        // her stand-up, with the device Meeting Room in it: the engine answers the pages' layout
        // requests with its video
        JalrovikMeetingActivity meeting = joinWithSettings("9100003");
        awaitMain(() -> remoteNames(meeting).size() == 1);

        ViewPager pager = meeting.findViewById(R.id.viewPager);
        pager.setCurrentItem(2);
        GalleryVideoGroup gallery = find(pager, GalleryVideoGroup.class);
        awaitMain(() -> gallery.getVideoCellNums() == 2);
        assertEquals(Arrays.asList("Meeting Room"), remoteNames(meeting));
    }

    /** Opens the share menu from the toolbar and picks the item with this title. */
    /**
     * Share screen chosen, with the system's screen-recording service bound as on a device; the
     * user allows the capture.
     */
    static void startScreenShare(JalrovikMeetingActivity meeting) {
        Intent recording = new Intent(meeting, RecordService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(recording,
                new ComponentName(meeting, RecordService.class),
                Robolectric.buildService(RecordService.class, recording).create().get().onBind(recording));
        ShadowSettings.setCanDrawOverlays(true);
        // the screens started before (the meeting's own) are not the capture asked for below
        shadowOf(meeting).clearNextStartedActivities();

        clickShareItem(meeting, R.string.button_share_screen);
        awaitMain(() -> shadowOf(meeting).peekNextStartedActivityForResult() != null);
        Intent capture = shadowOf(meeting).getNextStartedActivityForResult().intent;
        shadowOf(meeting).receiveResult(capture, Activity.RESULT_OK, new Intent());
    }

    /** Two pictures picked in the image chooser and sent: the chooser hands them to the meeting screen. */
    static void sendPickedImages(ActivityController<JalrovikMeetingActivity> screen) throws IOException {
        ArrayList<ImageParams> picked = new ArrayList<>();
        for (String name : new String[]{"a.png", "b.png"}) {
            File file = new File(screen.get().getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            picked.add(new ImageParams(64, 48, file.getPath(), 0, "image/png"));
        }
        screen.newIntent(new Intent(screen.get(), JalrovikMeetingActivity.class)
                .putParcelableArrayListExtra("ContentSendImages.DATA", picked).putExtra("ContentSendImages.INDEX", 0));
    }

    static void clickShareItem(JalrovikMeetingActivity meeting, int title) {
        SignedInApp.tap(meeting.findViewById(R.id.share_text));
        awaitMain(() -> shareMenu(meeting) != null && shareMenu(meeting).getDialog() != null
                && findText(shareMenu(meeting).getDialog().getWindow().getDecorView(), meeting.getString(title)) != null);
        View item = findText(shareMenu(meeting).getDialog().getWindow().getDecorView(), meeting.getString(title));
        while (!item.hasOnClickListeners()) {
            item = (View) item.getParent();
        }
        SignedInApp.tap(item);
    }

    /** The controls, hidden while content is shared or after a menu, come back with a tap on the video. */
    private static void showControls(JalrovikMeetingActivity meeting) {
        View toolbar = meeting.findViewById(R.id.call_toolbar);
        if (toolbar.getVisibility() != View.VISIBLE) {
            SignedInApp.tap(meeting.findViewById(R.id.viewPager));
            awaitMain(() -> toolbar.getVisibility() == View.VISIBLE);
        }
    }

    private static CallShareDialog shareMenu(JalrovikMeetingActivity meeting) {
        return (CallShareDialog) meeting.getFragmentManager().findFragmentByTag(CallShareDialog.class.getSimpleName());
    }

    @Test
    public void driveModePageOpensAtTheStartOfThePager() {
        JalrovikMeetingActivity meeting = join("9100001");
        ViewPager pager = meeting.findViewById(R.id.viewPager);
        pager.setCurrentItem(0, false);
        awaitMain(() -> meeting.findViewById(R.id.layout_audio) != null && meeting.findViewById(R.id.layout_audio).isShown());
        assertEquals(View.GONE, meeting.findViewById(R.id.image_index).getVisibility());

        // the drive page's own button mutes the microphone
        SignedInApp.tap(meeting.findViewById(R.id.layout_audio));
        awaitMain(() -> XYRTCEngineProvider.getEngine().isMicMuted());
    }

    private static CallMoreDialog moreMenu(JalrovikMeetingActivity meeting) {
        return (CallMoreDialog) meeting.getFragmentManager().findFragmentByTag(CallMoreDialog.class.getSimpleName());
    }

    /**
     * The meeting's console pushes a danmaku over the video and takes it away; the engine reports
     * the meeting she is now in on the in/out reminder. Neither covers the meeting before.
     */
    @Test
    public void consoleDanmakuAndTheInOutReminderShowOverTheMeeting() throws Exception {
        JalrovikMeetingActivity meeting = joinWithSettings("9100001");
        DanmakuView danmaku = meeting.findViewById(R.id.meeting_ctrl_danmaku);
        View reminder = meeting.findViewById(R.id.inOutReminder);
        assertFalse(danmaku.isShown());
        assertFalse(reminder.isShown());

        // a line from the console reaches the meeting over the push socket, and is drawn over the video
        app.server().notice("9100001", 35, new JSONObject().put("action", "push").put("content", "Break in five minutes").toString());
        awaitMain(() -> danmaku.isShown() && danmaku.getWidth() > 0);
        assertTrue(drawnPixels(danmaku) > 0);
        // its clear takes it away
        app.server().notice("9100001", 35, new JSONObject().put("action", "clear").toString());
        awaitMain(() -> !danmaku.isShown());

        // the engine reports that she is now in the breakout room and the design review: the first
        // shows at once, the second 1.5 s later below it
        CallSdkJni.sdk2java("onInOutReminder", new JSONObject().put("inoutNotify", new JSONArray()
                .put(new JSONObject().put("c", "Breakout room 2").put("t", "CONF_TYPE_BREAKOUT"))
                .put(new JSONObject().put("c", "Design review").put("t", "CONF_TYPE_CONF"))).toString());
        awaitMain(() -> reminder.isShown() && findText(reminder, "Breakout room 2") != null);
        assertTrue(findText(reminder, meeting.getString(R.string.danmu_in_meeting)) != null);
        awaitMain(() -> findText(reminder, "Design review") != null);
        assertTrue(findText(reminder, "Breakout room 2") != null);
    }

    /** How many pixels the view paints when drawn alone on a clear picture. */
    private static int drawnPixels(View view) {
        Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(picture));
        int[] pixels = new int[picture.getWidth() * picture.getHeight()];
        picture.getPixels(pixels, 0, picture.getWidth(), 0, 0, picture.getWidth(), picture.getHeight());
        return (int) Arrays.stream(pixels).filter(pixel -> pixel != 0).count();
    }

    /**
     * The chat page's Close and the system back take her back to the video, still in the meeting;
     * opened again, the chat lists what was sent before.
     */
    @Test
    public void chatPageClosesBackToTheMeetingAndKeepsItsMessages() throws Exception {
        JalrovikMeetingActivity meeting = joinWithSettings("9100001");
        SignedInApp.tap(moreItem(meeting, R.string.button_open_im));
        awaitMain(() -> meeting.findViewById(R.id.et_message) != null);
        ((EditText) meeting.findViewById(R.id.et_message)).setText("Hello from Alice");
        View send = meeting.findViewById(R.id.bt_send);
        awaitMain(() -> send.isShown() && send.getWidth() > 0);
        SignedInApp.tap(send);
        awaitMain(() -> findText(meeting.findViewById(R.id.recycle_chat), "Hello from Alice") != null);

        // Close: the page is gone and the video takes the tap that brings the controls back
        SignedInApp.tap(findText(meeting.findViewById(R.id.fragment_container), meeting.getString(R.string.close)));
        awaitMain(() -> meeting.findViewById(R.id.et_message) == null);
        assertTrue(XYRTCEngineProvider.getEngine().isInCall());
        View toolbar = meeting.findViewById(R.id.call_toolbar);
        assertFalse(toolbar.isShown());
        SignedInApp.tap(meeting.findViewById(R.id.viewPager));
        awaitMain(toolbar::isShown);

        // opened again, the message is listed; back closes it and she stays in the meeting
        SignedInApp.tap(moreItem(meeting, R.string.button_open_im));
        awaitMain(() -> meeting.findViewById(R.id.recycle_chat) != null
                && findText(meeting.findViewById(R.id.recycle_chat), "Hello from Alice") != null);
        meeting.onBackPressed();
        awaitMain(() -> meeting.findViewById(R.id.et_message) == null);
        assertTrue(XYRTCEngineProvider.getEngine().isInCall());
        assertFalse(meeting.isFinishing());
    }

    /** Her whiteboard, started from Share and stopped there, leaves Share opening its menu again. */
    @Test
    public void shareOpensItsMenuAgainOnceHerWhiteboardStops() throws Exception {
        JalrovikMeetingActivity meeting = joinWithSettings("9100001");
        clickShareItem(meeting, R.string.button_text_whiteboard);
        TextView share = meeting.findViewById(R.id.share_text);
        awaitMain(() -> meeting.getString(R.string.call_share_finish_text).equals(share.getText().toString()));

        // Share asks to stop her board, and its OK stops it
        Thread.sleep(500);
        showControls(meeting);
        SignedInApp.tap(share);
        SignedInApp.tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_pos));
        WhiteboardViewModel board = meeting.getViewModelProvider().get(WhiteboardViewModel.class);
        awaitMain(() -> !board.getShareWb().getValue());

        Thread.sleep(500);
        showControls(meeting);
        SignedInApp.tap(share);
        awaitMain(() -> shareMenu(meeting) != null && shareMenu(meeting).isShowing2());
    }

    /**
     * Bob annotates the images she shares: the engine connects her to the meeting's annotation
     * socket, where his stroke draws on them and his clear wipes it.
     */
    @Test
    public void bobsStrokesDrawOnTheImagesSheShares() throws Exception {
        JalrovikMeetingActivity meeting = joinWithSettings("9100001");
        WebSocket bobsAnnotation = bobOn(app, "/annotation?meeting=9100001", new CopyOnWriteArrayList<>());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        clickShareItem(meeting, R.string.button_share_image);
        awaitMain(() -> shadowOf(meeting).peekNextStartedActivity() != null);
        sendPickedImages(meetingScreen);
        awaitMain(meeting.getViewModelProvider().get(ContentShareViewModel.class)::isSharingImages);

        // the engine reports the annotation Bob started, with its socket
        CallSdkJni.sdk2java("onAnnotationStateChanged", new JSONObject().put("state", "ANNOTATION_STATE_IDLE")
                .put("isStart", true).put("reason", "").put("url", UrlManager.getServerConfig().getAccessServer()
                        + "/annotation?meeting=9100001&securityKey=" + app.login().getSecurityKey()).toString());
        awaitMain(() -> AnnotationManager.getInstance().isConnected());
        PaletteView images = meeting.findViewById(R.id.share_palette_view);
        bobsAnnotation.send("{\"type\":1,\"o\":0,\"cid\":\"bob-1\",\"p\":[{\"x\":100,\"y\":100,\"w\":3,\"c\":\"#ff6666ff\"},"
                + "{\"x\":600,\"y\":400,\"w\":0}]}");
        awaitMain(() -> remoteStrokes(images).size() == 1);
        bobsAnnotation.send("{\"type\":2}");
        awaitMain(() -> remoteStrokes(images).isEmpty());
        bobsAnnotation.close(1000, null);
    }

    /**
     * Her stroke over Bob's content shows as her own only until the server has it (its receipt),
     * well before it would expire.
     */
    @Test
    public void herStrokeOverBobsContentGoesOnceTheServerHasIt() throws Exception {
        JalrovikMeetingActivity meeting = joinWithSettings("9100001");
        CallSdkJni.sdk2java("onVideoStreamChanged", new JSONObject().put("participantsCount", 2).put("hasContent", true)
                .put("layoutInfos", new JSONArray().put(participant(1002, "Bob Li", "bob-content").put("isContent", true)))
                .toString());
        SignedInApp.tap(moreItem(meeting, R.string.button_open_annotation));
        PaletteView layer = find(meeting.findViewById(R.id.viewPager), PaletteView.class);
        awaitMain(() -> AnnotationManager.getInstance().isConnected() && layer.isShown());

        long now = SystemClock.uptimeMillis();
        for (int[] point : new int[][]{{MotionEvent.ACTION_DOWN, 10}, {MotionEvent.ACTION_MOVE, 40}, {MotionEvent.ACTION_UP, 80}}) {
            layer.dispatchTouchEvent(MotionEvent.obtain(now, now, point[0], point[1], point[1], 0));
        }
        Map<?, ?> own = ReflectionHelpers.getField(layer, "localLines");
        assertEquals(1, own.size());
        awaitMain(own::isEmpty);
        // her own lines expire 10 s after they are drawn
        assertTrue(SystemClock.uptimeMillis() - now < 10_000);
    }

    /**
     * Bob calls her during the meeting: the engine's invitation shows its panel, whose decline
     * ends his call; Carol's call then shows it again, and its answer leaves the meeting for hers.
     */
    @Test
    public void callDuringTheMeetingIsDeclinedOrAnsweredOnItsPanel() throws Exception {
        JalrovikMeetingActivity meeting = joinWithSettings("9100001");
        // the engine's push socket, where calls come in
        awaitMain(() -> XYRTCEngineProvider.getEngine().isConnected());
        AddOtherConference panel = meeting.findViewById(R.id.conf_invite_other);

        app.server().placeCall("bob@example.com", "alice@example.com");
        SignedInApp.tap(invitationButton(panel, R.id.conn_mt_endcall_btn));
        awaitMain(() -> !panel.getVisible());

        app.server().placeCall("carol@example.com", "alice@example.com");
        SignedInApp.tap(invitationButton(panel, R.id.conn_mt_answer_btn));
        CallViewModel call = meeting.getViewModelProvider().get(CallViewModel.class);
        awaitMain(() -> call.getStreamUri() != null && call.getStreamUri().endsWith("@SOFT"));
        assertTrue(XYRTCEngineProvider.getEngine().isInCall());
        assertEquals("", call.getConfNumber());
    }

    /** The drive page puts the toolbar in drive mode: its label reads so and its top row goes. */
    @Test
    public void drivePagePutsTheToolbarInDriveMode() {
        JalrovikMeetingActivity meeting = join("9100001");
        ViewPager pager = meeting.findViewById(R.id.viewPager);
        View topRow = meeting.findViewById(R.id.toolbar_top_layout);
        pager.setCurrentItem(0, false);
        awaitMain(() -> topRow.getVisibility() == View.GONE);
        String drive = meeting.getString(R.string.str_safe_drive_mode);
        assertTrue(drive.equals(((TextView) meeting.findViewById(R.id.toolbar_call_number)).getText().toString())
                || drive.equals(((TextView) meeting.findViewById(R.id.toolbar_call_detail)).getText().toString()));

        pager.setCurrentItem(1, false);
        assertEquals(View.VISIBLE, topRow.getVisibility());
    }

    /** The panel's button, once the panel shows the invitation in its popup. */
    private static View invitationButton(AddOtherConference panel, int id) {
        View[] button = new View[1];
        awaitMain(() -> panel.getVisible() && (button[0] = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(id)) != null && button[0].isShown() && button[0].getWidth() > 0);
        return button[0];
    }

    /** Others' strokes that the drawing layer holds. */
    private static Map<?, ?> remoteStrokes(PaletteView layer) {
        return ReflectionHelpers.getField(layer, "remoteLines");
    }

    /** Her camera turned off on the meeting's preview, she still joins from it. */
    @Test
    public void previewJoinsWithHerCameraTurnedOff() {
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new MakeCallManager(from).callWithSettings("9100001", false, false);
        awaitMain(() -> shadowOf(from).peekNextStartedActivity() != null);
        meetingScreen = Robolectric.buildActivity(JalrovikMeetingActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        JalrovikMeetingActivity meeting = meetingScreen.get();
        SignedInApp.tap(meeting.findViewById(R.id.image_video));
        assertFalse(XYRTCEngineProvider.getEngine().isLocalVideoEnabled());

        SignedInApp.tap(meeting.findViewById(R.id.bt_join_meeting));
        CallViewModel call = meeting.getViewModelProvider().get(CallViewModel.class);
        awaitMain(() -> "9100001".equals(call.getConfNumber()));
    }
}
