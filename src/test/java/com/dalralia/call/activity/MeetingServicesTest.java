package com.dalralia.call.activity;

import static com.valvirex.android.SignedInApp.awaitMain;
import static com.valvirex.android.SignedInApp.find;
import static com.valvirex.android.SignedInApp.findText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dalralia.call.bean.CallMeetingParam;
import com.dalralia.call.manager.sharecontent.floatdialog.ScreenShareFloatView;
import com.dalralia.call.manager.sharecontent.floatdialog.ScreenShareFloatWindowManager;
import com.dalralia.call.viewmodel.CallControlViewModel;
import com.dalralia.call.viewmodel.CallViewModel;
import com.dalralia.call.viewmodel.ContentShareViewModel;
import com.dalralia.call.widget.annotation.PaletteView;
import com.dalralia.call.widget.dialog.CallMoreDialog;
import com.google.gson.JsonObject;
import com.jalrovik.net.manager.UrlManager;
import com.valvirex.android.R;
import com.valvirex.android.SignedInApp;
import com.valvirex.android.activity.MainActivity;
import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.business.MakeCallManager;
import com.valvirex.android.intent.IntentActions;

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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import io.jalrovik.rtc.XYRTCEngineProvider;
import io.jalrovik.rtc.internal.manager.ImManager;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import vulture.module.call.sdk.CallSdkJni;

/**
 * Alice's meeting "Weekly sync" (9100001) with what it takes from the cloud server's stand-in:
 * joined from the video preview screen, its invitation link copied from More, Add other, and its
 * recording started and stopped from More.
 */
@RunWith(RobolectricTestRunner.class)
public class MeetingServicesTest {

    private final SignedInApp app = new SignedInApp();
    private ActivityController<JalrovikMeetingActivity> meetingScreen;

    @Before
    public void signIn() throws Exception {
        // the invitation page binds the app's service
        app.bindService();
        app.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        ((MobileApplication) RuntimeEnvironment.getApplication()).initAppData();
    }

    @After
    public void stop() {
        XYRTCEngineProvider.getEngine().leaveMeeting();
        awaitMain(() -> !XYRTCEngineProvider.getEngine().isInCall());
        if (meetingScreen != null) {
            meetingScreen.pause().stop().destroy();
        }
        app.stop();
    }

    /** Opens the meeting screen the intent starts and waits until it is in the meeting 9100001. */
    private JalrovikMeetingActivity open(Intent started) {
        assertEquals(JalrovikMeetingActivity.class.getName(), started.getComponent().getClassName());
        meetingScreen = Robolectric.buildActivity(JalrovikMeetingActivity.class, started).setup();
        return meetingScreen.get();
    }

    private static void awaitConnected(JalrovikMeetingActivity meeting) {
        CallViewModel call = meeting.getViewModelProvider().get(CallViewModel.class);
        awaitMain(() -> "9100001".equals(call.getConfNumber()));
    }

    /** Joins 9100001 as the join screen does, through the meeting screen's preview. */
    private JalrovikMeetingActivity join() {
        FragmentActivity from = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new MakeCallManager(from).callWithSettings("9100001", false, false);
        awaitMain(() -> shadowOf(from).peekNextStartedActivity() != null);
        JalrovikMeetingActivity meeting = open(shadowOf(from).getNextStartedActivity());
        SignedInApp.tap(meeting.findViewById(R.id.bt_join_meeting));
        awaitConnected(meeting);
        return meeting;
    }

    /** Taps the More menu's item with this title. */
    private static void more(JalrovikMeetingActivity meeting, int title) throws InterruptedException {
        // More takes one tap in half a second, as a user taps
        Thread.sleep(500);
        // the controls, hidden while the menu was open, come back with a tap on the video
        View toolbar = meeting.findViewById(R.id.call_toolbar);
        if (toolbar.getVisibility() != View.VISIBLE) {
            SignedInApp.tap(meeting.findViewById(R.id.viewPager));
            awaitMain(() -> toolbar.getVisibility() == View.VISIBLE);
        }
        SignedInApp.tap(meeting.findViewById(R.id.more_img));
        CallMoreDialog[] menu = new CallMoreDialog[1];
        View[] item = new View[1];
        awaitMain(() -> (menu[0] = (CallMoreDialog) meeting.getFragmentManager()
                .findFragmentByTag(CallMoreDialog.class.getSimpleName())) != null && menu[0].isMenuShowing()
                && (item[0] = findText(menu[0].getDialog().getWindow().getDecorView(), meeting.getString(title))) != null);
        SignedInApp.tap((View) item[0].getParent());
    }

    private static ClipboardManager clipboard() {
        return (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /** A meeting's video preview, as a recent call on the home screen opens it. */
    private static ActivityController<VideoPreviewActivity> preview() {
        CallMeetingParam param = new CallMeetingParam();
        param.setAction(IntentActions.Call.VIDEO_PREVIEW);
        param.setConferenceNo("9100001");
        ActivityController<VideoPreviewActivity> preview = Robolectric.buildActivity(VideoPreviewActivity.class,
                new Intent().putExtra("callMeetingParam", param)).setup();
        // the preview has looked the number up: it shows the meeting's name
        awaitMain(() -> "Weekly sync".equals(((TextView) preview.get().findViewById(R.id.tv_user_name)).getText().toString()));
        return preview;
    }

    /** From the home screen, a meeting's video preview (as a recent call opens it) joins it. */
    @Test
    public void videoPreviewsJoinButtonStartsTheMeeting() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityController<VideoPreviewActivity> preview = preview();

        SignedInApp.tap(preview.get().findViewById(R.id.bt_join_meeting));
        assertTrue(preview.get().isFinishing());
        preview.pause().stop().destroy();

        awaitMain(() -> shadowOf(home).peekNextStartedActivity() != null);
        awaitConnected(open(shadowOf(home).getNextStartedActivity()));
        assertTrue(XYRTCEngineProvider.getEngine().isInCall());
    }

    /** The video preview's Leave meeting closes it, and no call starts. */
    @Test
    public void videoPreviewsLeaveClosesItWithoutACall() {
        ActivityController<VideoPreviewActivity> preview = preview();
        SignedInApp.tap(preview.get().findViewById(R.id.layout_close));
        assertTrue(preview.get().isFinishing());
        assertFalse(XYRTCEngineProvider.getEngine().isInCall());
        preview.pause().stop().destroy();
    }

    /** More's Settings opens the meeting's settings, whose orientation row sets auto rotation. */
    @Test
    public void settingsSetTheCallsOrientation() throws Exception {
        JalrovikMeetingActivity meeting = join();
        more(meeting, R.string.action_settings);
        SignedInApp.tap(meeting.findViewById(R.id.rl_orientation_call));
        SignedInApp.tap(ShadowDialog.getLatestDialog().findViewById(R.id.rb_orientation_auto));
        assertEquals(meeting.getString(R.string.str_settings_call_orientation_auto),
                ((TextView) meeting.findViewById(R.id.tv_orientation_call)).getText().toString());
    }

    /** Settings' floating mic stands in for the controls while they hide; its tap mutes, and switched off it hides. */
    @Test
    public void floatingMicShowsWhileTheControlsHideAndMutes() throws Exception {
        JalrovikMeetingActivity meeting = join();
        View floatMic = meeting.findViewById(R.id.float_mic_view);
        View toolbar = meeting.findViewById(R.id.call_toolbar);
        assertFalse(floatMic.isShown());
        // switched on, it shows over the call while the settings hide the controls
        more(meeting, R.string.action_settings);
        SignedInApp.tap(meeting.findViewById(R.id.switch_float_mic));
        SignedInApp.tap(meeting.findViewById(R.id.image_back_close));
        assertTrue(floatMic.isShown());
        SignedInApp.tap(meeting.findViewById(R.id.audio_layout_port));
        awaitMain(() -> XYRTCEngineProvider.getEngine().isMicMuted());
        // the controls come back with a tap on the video, and the float slides away
        SignedInApp.tap(meeting.findViewById(R.id.viewPager));
        awaitMain(() -> toolbar.isShown());
        SignedInApp.drawFrames(floatMic);
        assertFalse(floatMic.isShown());
        // under the settings it shows again, and switched off there it hides
        more(meeting, R.string.action_settings);
        assertTrue(floatMic.isShown());
        SignedInApp.tap(meeting.findViewById(R.id.switch_float_mic));
        SignedInApp.drawFrames(floatMic);
        assertFalse(floatMic.isShown());
    }

    /** The invitation page's copy link, and Copy link in its invitation sheet, copy the meeting's link. */
    @Test
    public void copyLinkCopiesTheMeetingsLink() throws Exception {
        JalrovikMeetingActivity meeting = join();
        more(meeting, R.string.add_other);

        TextView[] shown = new TextView[1];
        awaitMain(() -> (shown[0] = meeting.findViewById(R.id.add_meeting_link)) != null && shown[0].isShown()
                && shown[0].getText().length() > 0);
        TextView link = shown[0];
        assertTrue(link.getText().toString(), link.getText().toString().endsWith("/9100001"));
        assertEquals("9100001", ((TextView) meeting.findViewById(R.id.add_call_meetnumber)).getText().toString());
        // the page scrolls to each button before its tap
        View copyLink = meeting.findViewById(R.id.btn_copylink);
        copyLink.requestRectangleOnScreen(new android.graphics.Rect(0, 0, copyLink.getWidth(), copyLink.getHeight()), true);
        SignedInApp.tap(copyLink);
        assertEquals(link.getText().toString(), clipboard().getPrimaryClip().getItemAt(0).getText().toString());

        clipboard().setPrimaryClip(ClipData.newPlainText("", ""));
        View invite = meeting.findViewById(R.id.btn_copymsg);
        invite.requestRectangleOnScreen(new android.graphics.Rect(0, 0, invite.getWidth(), invite.getHeight()), true);
        SignedInApp.tap(invite);
        GridView sheet = ShadowDialog.getLatestDialog().findViewById(R.id.gv_share_types);
        awaitMain(() -> findText(sheet, meeting.getString(R.string.copy_link)) != null);
        SignedInApp.tap((View) findText(sheet, meeting.getString(R.string.copy_link)).getParent());
        // the list acts on its item once the press has shown
        awaitMain(() -> link.getText().toString().equals(clipboard().getPrimaryClip().getItemAt(0).getText().toString()));
    }

    /** Record, from More, starts her recording (the recording bar shows); Stop ends it. */
    @Test
    public void recordStartsAndStopEndsTheRecording() throws Exception {
        JalrovikMeetingActivity meeting = join();
        CallViewModel call = meeting.getViewModelProvider().get(CallViewModel.class);
        CallControlViewModel controls = meeting.getViewModelProvider().get(CallControlViewModel.class);
        // at joining the server told the app that she may record her meeting
        awaitMain(call::getPermissionGranted);

        more(meeting, R.string.button_text_record);
        View bar = meeting.findViewById(R.id.recordingbar);
        awaitMain(() -> bar.isShown() && controls.isRecording());

        more(meeting, R.string.button_text_stop);
        awaitMain(() -> !bar.isShown() && !controls.isRecording());
        assertFalse(call.getSelfRecording());
    }

    /** Bob's content, as the media engine reports it to the meeting. */
    private static void bobSharesContent() throws Exception {
        CallSdkJni.sdk2java("onVideoStreamChanged", new JSONObject().put("participantsCount", 2).put("hasContent", true)
                .put("layoutInfos", new JSONArray().put(new JSONObject().put("participantId", 1002).put("remoteID", "1002@SOFT")
                        .put("remoteName", Base64.getEncoder().encodeToString("Bob Li".getBytes(StandardCharsets.UTF_8)))
                        .put("dataSourceID", "bob-content").put("layoutVideoState", "kLayoutStateReceived").put("isContent", true)))
                .toString());
    }

    /** A finger's stroke across the middle of the view, left to right, sent to its window. */
    private static void stroke(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        for (int i = 0; i <= 4; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            MotionEvent touch = MotionEvent.obtain(down, down + i * 20L, action, at[0] + view.getWidth() * (0.2f + i * 0.15f),
                    at[1] + view.getHeight() / 2f, 0);
            view.getRootView().dispatchTouchEvent(touch);
            touch.recycle();
        }
        SignedInApp.drawFrames(view);
    }

    /** The strokes of her own that the drawing layer holds. */
    private static Map<?, ?> strokes(PaletteView layer) {
        return ReflectionHelpers.getField(layer, "localLines");
    }

    /**
     * More's Open annotation over Bob's content: a stroke across it draws and leaves the page
     * where it is, a tap on it shows or hides the controls as one on the video does (so that they
     * come back for More), and Close annotation there closes it.
     */
    @Test
    public void annotationIsDrawnThenClosedFromMore() throws Exception {
        JalrovikMeetingActivity meeting = join();
        bobSharesContent();
        more(meeting, R.string.button_open_annotation);
        ViewPager pager = meeting.findViewById(R.id.viewPager);
        PaletteView layer = find(pager, PaletteView.class);
        awaitMain(layer::isShown);

        stroke(layer);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, strokes(layer).size());
        // a tap draws nothing and shows or hides the controls
        View toolbar = meeting.findViewById(R.id.call_toolbar);
        boolean shown = toolbar.getVisibility() == View.VISIBLE;
        SignedInApp.tap(layer);
        awaitMain(() -> (toolbar.getVisibility() == View.VISIBLE) != shown);
        assertEquals(1, strokes(layer).size());

        more(meeting, R.string.button_close_annotation);
        awaitMain(() -> !layer.isShown());
    }

    /**
     * Two images shared: their Annotate pen draws on them, and once drawing stops (Stop) a tap on
     * them shows or hides the controls as one on the video does.
     */
    @Test
    public void sharedImagesAreAnnotatedAndTappedForTheControls() throws Exception {
        JalrovikMeetingActivity meeting = join();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        MeetingScreenTest.clickShareItem(meeting, R.string.button_share_image);
        awaitMain(() -> shadowOf(meeting).peekNextStartedActivity() != null);
        MeetingScreenTest.sendPickedImages(meetingScreen);
        View images = meeting.findViewById(R.id.share_content_view);
        View annotate = images.findViewById(R.id.mark_toolbar_start_mark_tv);
        awaitMain(() -> annotate.isShown() && annotate.getWidth() > 0);

        SignedInApp.tap(annotate);
        PaletteView layer = images.findViewById(R.id.share_palette_view);
        stroke(layer);
        assertEquals(1, strokes(layer).size());
        SignedInApp.tap(images.findViewById(R.id.mark_toolbar_stop_mark_iv));

        View toolbar = meeting.findViewById(R.id.call_toolbar);
        boolean shown = toolbar.getVisibility() == View.VISIBLE;
        SignedInApp.tap(images.findViewById(R.id.share_content_civ));
        awaitMain(() -> (toolbar.getVisibility() == View.VISIBLE) != shown);
    }

    /**
     * Share screen sets up the share's floating bar, which shows once the meeting has gone to the
     * back; its Stop ends the share.
     */
    @Test
    public void screenShareRunsWithItsFloatingBarWhoseStopEndsIt() throws Exception {
        JalrovikMeetingActivity meeting = join();
        MeetingScreenTest.startScreenShare(meeting);
        // sharing, the meeting goes to the back, and the system reports the app there
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(meeting.getPackageName(),
                android.os.Process.myPid(), null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) meeting.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));
        ContentShareViewModel sharing = meeting.getViewModelProvider().get(ContentShareViewModel.class);
        awaitMain(() -> sharing.isSharingScreen() && ScreenShareFloatWindowManager.getInstance().isFloatShowing());

        ShadowWindowManagerImpl windows = Shadow.extract(meeting.getSystemService(Context.WINDOW_SERVICE));
        View bar = windows.getViews().stream().filter(ScreenShareFloatView.class::isInstance).findFirst().get();
        View stop = bar.findViewById(R.id.share_toolbar_stop_share_omv);
        awaitMain(() -> stop.getWidth() > 0);
        SignedInApp.tap(stop);
        awaitMain(() -> !sharing.isSharingScreen() && !sharing.isSharingContent()
                && !ScreenShareFloatWindowManager.getInstance().isFloatShowing());
    }

    /** The toolbar's Manage opens the server's control page of the meeting over the call; its back closes it. */
    @Test
    public void manageOpensTheMeetingsControlPageUntilBack() throws Exception {
        JalrovikMeetingActivity meeting = join();
        SignedInApp.tap(meeting.findViewById(R.id.hold_meeting));
        WebView page = meeting.findViewById(R.id.webview_hostMeeting);
        View container = (View) page.getParent();
        awaitMain(container::isShown);
        // the page the server serves there names the meeting
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(shadowOf(page).getLastLoadedUrl()).build()).execute()) {
            assertTrue(response.body().string().contains("Meeting 9100001"));
        }

        SignedInApp.tap(find(meeting.findViewById(R.id.hold_meeting_toolbar), ImageButton.class));
        assertFalse(container.isShown());
    }

    /** With the chat page closed, Bob's message shows in the bubble over the call, by his name; its close hides it. */
    @Test
    public void chatMessageWhileTheChatIsClosedShowsInTheBubble() throws Exception {
        JalrovikMeetingActivity meeting = join();
        awaitMain(ImManager.getInstance()::isConnected);
        WebSocket bob = bobSays("Can everyone hear me?");
        View bubble = meeting.findViewById(R.id.message_bubble);
        awaitMain(bubble::isShown);
        assertEquals("Bob Li to everyone", ((TextView) bubble.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Can everyone hear me?", ((TextView) bubble.findViewById(R.id.tv_describe)).getText().toString());

        SignedInApp.tap(bubble.findViewById(R.id.image_close));
        assertFalse(bubble.isShown());
        bob.close(1000, null);
    }

    /**
     * Bob, then Carol, ask to speak: the host's bar names the first of them with the count, and its
     * detail lists them; each one's cancel drops that one, and the last hides the bar.
     */
    @Test
    public void requestsToSpeakShowOnTheHostsBarUntilCancelled() throws Exception {
        JalrovikMeetingActivity meeting = join();
        information("requestSpeak", "1002@SOFT", "Bob Li");
        information("requestSpeak", "1003@SOFT", "Carol Wang");
        View bar = meeting.findViewById(R.id.request_speak_bar);
        TextView text = bar.findViewById(R.id.tv_request_speaker);
        awaitMain(() -> bar.isShown() && "Bob Li and others ask to speak (2 in all)".equals(text.getText().toString()));

        View detail = bar.findViewById(R.id.bt_detail);
        awaitMain(() -> detail.getHeight() > 0);
        SignedInApp.tap(detail);
        awaitMain(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Bob Li") != null
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Carol Wang") != null);

        information("cancelSpeak", "1002@SOFT", "Bob Li");
        awaitMain(() -> ("Carol Wang" + meeting.getString(R.string.string_request_speak_text)).equals(text.getText().toString()));
        assertTrue(bar.isShown());
        information("cancelSpeak", "1003@SOFT", "Carol Wang");
        awaitMain(() -> !bar.isShown());
    }

    /** Bob, in the meeting's chat from his own app, sends this text to everyone there. */
    private WebSocket bobSays(String text) throws Exception {
        JsonObject bob = app.signInElsewhere("bob@example.com", "bob-pass");
        CountDownLatch open = new CountDownLatch(1);
        WebSocket chat = new OkHttpClient().newWebSocket(new Request.Builder().url(UrlManager.getServerConfig().getAccessServer()
                + "/im/ws/chat?conferenceNo=9100001&securityKey=" + bob.get("securityKey").getAsString()).build(),
                new WebSocketListener() {
                    @Override
                    public void onOpen(WebSocket socket, Response response) {
                        open.countDown();
                    }
                });
        assertTrue(open.await(10, TimeUnit.SECONDS));
        chat.send(new JSONObject().put("type", 1).put("body", new JSONObject()
                .put("from", "android:" + bob.getAsJsonObject("userProfile").get("id").getAsLong()).put("msgType", 0)
                .put("chatType", 0).put("to", "9100001").put("content", text)
                .put("sendtime", System.currentTimeMillis()).put("msgId", "bob-1")).toString());
        return chat;
    }

    /** Information of this type (asking to speak, or its cancel) from one in the meeting, as the engine's native side reports it. */
    private static void information(String type, String uri, String name) throws Exception {
        CallSdkJni.sdk2java("onInformation", new JSONObject().put("callIndex", 0).put("information", new JSONObject()
                .put("type", type).put("uri", uri).put("name", name).put("startTime", System.currentTimeMillis()).toString())
                .toString());
    }
}
