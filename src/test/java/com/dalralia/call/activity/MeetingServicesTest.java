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
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.dalralia.call.bean.CallMeetingParam;
import com.dalralia.call.manager.sharecontent.floatdialog.ScreenShareFloatView;
import com.dalralia.call.manager.sharecontent.floatdialog.ScreenShareFloatWindowManager;
import com.dalralia.call.viewmodel.CallControlViewModel;
import com.dalralia.call.viewmodel.CallViewModel;
import com.dalralia.call.viewmodel.ContentShareViewModel;
import com.dalralia.call.viewmodel.MeetingViewModel;
import com.dalralia.call.widget.annotation.PaletteView;
import com.dalralia.call.widget.call.InvitationCallView;
import com.dalralia.call.widget.dialog.CallMoreDialog;
import com.dalralia.call.widget.video.VideoCell;
import com.valvirex.android.R;
import com.valvirex.android.SignedInApp;
import com.valvirex.android.activity.MainActivity;
import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.activity.business.actions.WarppedSettingActivity;
import com.valvirex.android.business.MakeCallManager;
import com.valvirex.android.intent.IntentActions;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.preferences.UiConfigPreferences;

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
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;
import java.util.logging.StreamHandler;

import io.jalrovik.rtc.XYRTCEngineProvider;
import io.jalrovik.rtc.internal.XYRTCEngineEx;
import io.jalrovik.rtc.internal.manager.ImManager;
import io.jalrovik.rtc.internal.manager.SessionManager;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okio.ByteString;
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
        app.start();
        // the invitation page binds the app's service; started on her sign-in, it connects the
        // push socket that carries the meeting's server notices
        app.bindService();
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
        SignedInApp.tap((View) moreItem(meeting, title).getParent());
    }

    /** Opens the More menu and finds the title of its item with this title. */
    private static View moreItem(JalrovikMeetingActivity meeting, int title) throws InterruptedException {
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
        return item[0];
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

    /**
     * More's Settings opens the meeting's settings, whose orientation row sets auto rotation: the
     * meeting then turns as the phone is turned.
     */
    @Test
    public void settingsSetTheCallsOrientation() throws Exception {
        JalrovikMeetingActivity meeting = join();
        // the phone's accelerometer
        Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
        shadowOf((SensorManager) meeting.getSystemService(Context.SENSOR_SERVICE)).addSensor(accelerometer);
        more(meeting, R.string.action_settings);
        SignedInApp.tap(meeting.findViewById(R.id.rl_orientation_call));
        SignedInApp.tap(ShadowDialog.getLatestDialog().findViewById(R.id.rb_orientation_auto));
        assertEquals(meeting.getString(R.string.str_settings_call_orientation_auto),
                ((TextView) meeting.findViewById(R.id.tv_orientation_call)).getText().toString());

        // held on its side (gravity along its x axis), the screen turns to landscape
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, meeting.getRequestedOrientation());
        shadowOf((SensorManager) meeting.getSystemService(Context.SENSOR_SERVICE)).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder(accelerometer, new float[] {9.8f, 0f, 0f}).build());
        awaitMain(() -> meeting.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Auto rotation chosen in the app's settings is the orientation the meeting's settings show,
     * and their orientation dialog opens on it without changing it.
     */
    @Test
    public void settingsShowTheOrientationChosenBefore() throws Exception {
        WarppedSettingActivity settings = Robolectric.buildActivity(WarppedSettingActivity.class).setup().get();
        View row = settings.findViewById(R.id.rl_orientation_call);
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        SignedInApp.tap(row);
        SignedInApp.tap(ShadowDialog.getLatestDialog().findViewById(R.id.rb_orientation_auto));

        JalrovikMeetingActivity meeting = join();
        more(meeting, R.string.action_settings);
        TextView orientation = meeting.findViewById(R.id.tv_orientation_call);
        assertEquals(meeting.getString(R.string.str_settings_call_orientation_auto), orientation.getText().toString());
        SignedInApp.tap(meeting.findViewById(R.id.rl_orientation_call));
        assertTrue(((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.rb_orientation_auto)).isChecked());
        assertEquals(meeting.getString(R.string.str_settings_call_orientation_auto), orientation.getText().toString());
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

    /**
     * The engine's speaking levels: hers moves the level on her mic button, and the loudest of the
     * others is named on the drive page.
     */
    @Test
    public void speakingLevelsShowOnHerMicAndTheDrivePage() throws Exception {
        JalrovikMeetingActivity meeting = join();
        CallSdkJni.sdk2java("onSpeakersChanged", new JSONObject().put("speakers", new JSONArray()
                .put(speaker(1, app.login().getCallUri(), "Alice", 4000))
                .put(speaker(1002, "1002@SOFT", "Bob Li", 7000))
                .put(speaker(1003, "1003@SOFT", "Carol", 2000))).toString());
        ImageView mic = meeting.findViewById(R.id.mute_btn);
        awaitMain(() -> mic.getDrawable().getLevel() == 4000);
        // the drive page, left of the speaker page, names who speaks
        TextView speaking = meeting.findViewById(R.id.tv_speaker);
        awaitMain(() -> "Bob Li".equals(speaking.getText().toString()));
    }

    /** A speaker as the engine reports one. */
    private static JSONObject speaker(long participantId, String callUri, String name, int level) throws Exception {
        return new JSONObject().put("participantId", participantId).put("callUri", callUri).put("endpointName", name)
                .put("energyAverage", level);
    }

    /** With the phone's state readable, a phone call taken during the meeting mutes her microphone. */
    @Test
    public void phoneCallMutesTheMeeting() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        join();
        assertFalse(XYRTCEngineProvider.getEngine().isMicMuted());
        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
        awaitMain(() -> XYRTCEngineProvider.getEngine().isMicMuted());
    }

    /**
     * Back over the settings, the special effects or the invitation closes it, and the meeting
     * goes on; back with none of them open leaves the meeting.
     */
    @Test
    public void backClosesTheOpenPanelThenLeaves() throws Exception {
        JalrovikMeetingActivity meeting = join();
        more(meeting, R.string.action_settings);
        assertClosedByBack(meeting, meeting.findViewById(R.id.conf_setting));
        more(meeting, R.string.str_special_effects);
        assertClosedByBack(meeting, meeting.findViewById(R.id.filter_setting));
        more(meeting, R.string.add_other);
        assertClosedByBack(meeting, meeting.findViewById(R.id.inviteView));

        back(meeting);
        awaitMain(() -> !XYRTCEngineProvider.getEngine().isInCall());
    }

    /** The panel shows; back closes it, and she is still in the meeting. */
    private static void assertClosedByBack(JalrovikMeetingActivity meeting, View panel) {
        awaitMain(panel::isShown);
        back(meeting);
        SignedInApp.drawFrames(panel);
        awaitMain(() -> !panel.isShown());
        assertTrue(XYRTCEngineProvider.getEngine().isInCall());
        assertFalse(meeting.isFinishing());
    }

    /** The phone's back key, pressed and let go. */
    private static void back(JalrovikMeetingActivity meeting) {
        meeting.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        meeting.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    /** The engine reports her video is low for her bandwidth: the status bar under the toolbar says so. */
    @Test
    public void videoStatusShowsInItsBar() throws Exception {
        JalrovikMeetingActivity meeting = join();
        View bar = meeting.findViewById(R.id.videostatus_bar);
        CallSdkJni.sdk2java("onVideoStatusChange", new JSONObject().put("videoStatus", 1).toString());
        // on the screen, under the toolbar's top bar
        awaitMain(() -> bar.isShown() && bar.getGlobalVisibleRect(new Rect()));
        assertEquals(meeting.getString(R.string.video_status_as_low_local_bw),
                ((TextView) bar.findViewById(R.id.video_status_text)).getText().toString());
    }

    /** The meeting puts her call on hold: one notice says so over the video until the hold ends. */
    @Test
    public void onHoldNoticeShowsWhileHeld() throws Exception {
        JalrovikMeetingActivity meeting = join();
        ViewGroup notice = meeting.findViewById(R.id.on_hold_content);
        CallSdkJni.sdk2java("onHoldMedia", new JSONObject().put("onHold", true).toString());
        awaitMain(notice::isShown);
        assertEquals(1, notice.getChildCount());
        assertTrue(findText(notice, meeting.getString(R.string.onhold_text_desc)) != null);
        assertTrue(meeting.getViewModelProvider().get(CallViewModel.class).getOnHold());
        CallSdkJni.sdk2java("onHoldMedia", new JSONObject().put("onHold", false).toString());
        awaitMain(() -> !notice.isShown());
    }

    /** The host moves her to the waiting room: it shows over the video with why she waits, until she is let in. */
    @Test
    public void waitingRoomShowsWhileSheWaits() throws Exception {
        JalrovikMeetingActivity meeting = join();
        View screens = meeting.findViewById(R.id.fragment_container);
        String reason = meeting.getString(R.string.str_waiting_room_reason_two);
        connected(new JSONObject().put("waitingState", 1).put("reason", "SIG:721"));
        awaitMain(() -> findText(screens, reason) != null);
        connected(new JSONObject().put("waitingState", 0));
        awaitMain(() -> findText(screens, reason) == null);
    }

    /** The host hears that two wait in the waiting room; the bubble's View opens the control page on them. */
    @Test
    public void waitingRoomBubbleTellsTheHostWhoWaits() throws Exception {
        JalrovikMeetingActivity meeting = join();
        View bubble = meeting.findViewById(R.id.waiting_room_bubble);
        // she alone in the meeting, two waiting
        CallSdkJni.sdk2java("onConfInfoChanged", new JSONObject().put("participantCount", 1).put("totalEpCount", 1)
                .put("displayableEpCount", 1).put("onHoldCount", 2).put("sessionList", new JSONArray()
                        .put(new JSONObject().put("sessionId", 1).put("sessionType", 0).put("endpointCount", 0))
                        .put(new JSONObject().put("sessionId", 2).put("sessionType", 1).put("endpointCount", 0))).toString());
        awaitMain(bubble::isShown);
        assertEquals("2" + meeting.getString(R.string.dialog_waiting_number),
                ((TextView) bubble.findViewById(R.id.tv_describe)).getText().toString());

        SignedInApp.tap(bubble.findViewById(R.id.dialog_primary_button));
        CallViewModel call = meeting.getViewModelProvider().get(CallViewModel.class);
        awaitMain(() -> call.getMeetingUrlLiveData().getValue() != null);
        assertTrue(call.getMeetingUrlLiveData().getValue(), call.getMeetingUrlLiveData().getValue().contains("&tab=waited"));
    }

    /** The engine's word that her call to 9100001 is connected, with her waiting-room state. */
    private static void connected(JSONObject waitingRoomProps) throws Exception {
        CallSdkJni.sdk2java("onCallStateUpdated", new JSONObject().put("callIndex", SessionManager.getInstance().getSessionIndex())
                .put("state", "CALL_STATE_CONNECTED").put("remoteURI", "9100001@CONFNO").put("meetingId", "9100001").put("vcnumber", "9100001").put("reason", "")
                .put("commonStr", new JSONObject().put("waitingRoomProps", waitingRoomProps).toString()).toString());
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

    /**
     * The meeting's chat, quiet since it connected, is pinged 20 s on, and the server's pong comes
     * back; a binary frame after it leaves the chat pinged again 20 s later.
     */
    @Test
    public void quietChatIsPingedTwentySecondsAfterItConnects() {
        join();
        awaitMain(ImManager.getInstance()::isConnected);
        List<String> received = new CopyOnWriteArrayList<>();
        XYRTCEngineEx.Callback chat = new XYRTCEngineEx.Callback() {
            @Override
            public void onReceiveChatMessage(String message) {
                received.add(message);
            }
        };
        ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).addCallback(chat);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        awaitMain(() -> received.toString().contains("\"pong\""));
        // a binary frame after the pong, as the chat's socket hands one on, keeps the chat pinged
        ImManager.getInstance().onBytesMessage(ByteString.of((byte) 1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        awaitMain(() -> received.stream().filter(message -> message.contains("\"pong\"")).count() == 2);
        ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).removeCallback(chat);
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
        WebSocket chat = MeetingScreenTest.bobOn(app, "/im/ws/chat?conferenceNo=9100001", new ArrayList<>());
        chat.send(new JSONObject().put("type", 1).put("body", new JSONObject()
                .put("from", "android:1002").put("msgType", 0)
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

    /**
     * The host locks the meeting (notice 46) while her invitation page is open: its invitation is
     * refused with a toast, and More's Add other is off; unlocked, Add other is on again.
     */
    @Test
    public void meetingLockedByTheHostRefusesInvitations() throws Exception {
        JalrovikMeetingActivity meeting = join();
        more(meeting, R.string.add_other);
        View[] invite = new View[1];
        awaitMain(() -> (invite[0] = meeting.findViewById(R.id.btn_copymsg)) != null && invite[0].isShown());

        notice(46, "{\"meetingId\":\"9100001\",\"meetingLocked\":\"true\"}");
        awaitMain(meeting.getViewModelProvider().get(MeetingViewModel.class)::isLocked);
        invite[0].requestRectangleOnScreen(new Rect(0, 0, invite[0].getWidth(), invite[0].getHeight()), true);
        SignedInApp.tap(invite[0]);
        assertEquals(meeting.getString(R.string.str_meeting_locked), SignedInApp.toast());

        View panel = meeting.findViewById(R.id.inviteView);
        SignedInApp.tap(find(find(panel, Toolbar.class), ImageButton.class));
        awaitMain(() -> !panel.isShown());
        View menu = moreItem(meeting, R.string.add_other).getRootView();
        assertFalse(findText(menu, meeting.getString(R.string.add_other)).isEnabled());

        notice(46, "{\"meetingId\":\"9100001\",\"meetingLocked\":\"false\"}");
        awaitMain(() -> findText(menu, meeting.getString(R.string.add_other)).isEnabled());
    }

    /**
     * The host's interpretation (notices 47, 58, 55): its languages open the language picker, its
     * option turns her original audio off and locks that choice, whatever language she picks, and
     * the language the host sets for her closes the picker and is asked of the server.
     */
    @Test
    public void hostsInterpretationReachesTheLanguagePicker() throws Exception {
        JalrovikMeetingActivity meeting = join();
        notice(47, "{\"meetingId\":\"9100001\",\"languages\":["
                + "{\"id\":1,\"zh_CN\":\"英语\",\"en_US\":\"English\"},{\"id\":2,\"zh_CN\":\"法语\",\"en_US\":\"French\"}]}");
        DialogFragment[] picker = new DialogFragment[1];
        awaitMain(() -> (picker[0] = (DialogFragment) meeting.getSupportFragmentManager().findFragmentByTag("languageSelectDialog")) != null
                && picker[0].getDialog() != null && findText(picker[0].getDialog().getWindow().getDecorView(), "French") != null);
        View shown = picker[0].getDialog().getWindow().getDecorView();

        notice(58, "{\"meetingId\":\"9100001\",\"disableConfigOriginalChannel\":true,\"originalEnable\":false}");
        RadioButton originalOff = shown.findViewById(R.id.rbCloseAudio);
        awaitMain(originalOff::isChecked);
        // a language chosen, the original audio's choice stays locked
        SignedInApp.tap(findText(shown, "French"));
        assertFalse(originalOff.isEnabled());

        serverConsole(() -> notice(55, "{\"meetingId\":\"9100001\",\"conferenceNo\":\"9100001\","
                + "\"languageId\":2,\"originalEnable\":true,\"en_US\":\"French\"}"), "POST /api/rest/v2/page/language");
        awaitMain(() -> !picker[0].isVisible());
    }

    /** The host makes her co-host (notice 53): a dialog tells her so. */
    @Test
    public void coHostSetByTheHostIsToldInADialog() throws Exception {
        JalrovikMeetingActivity meeting = join();
        notice(53, "{\"meetingId\":\"9100001\",\"coChair\":\"on\"}");
        DialogFragment[] told = new DialogFragment[1];
        awaitMain(() -> (told[0] = (DialogFragment) meeting.getSupportFragmentManager().findFragmentByTag("coChairDialog")) != null
                && told[0].getDialog() != null
                && findText(told[0].getDialog().getWindow().getDecorView(), meeting.getString(R.string.set_co_chair)) != null);
    }

    /** The host lets her rename herself (notice 54): More offers Rename, whose dialog closes when the host takes it back. */
    @Test
    public void renameAllowedByTheHostIsOfferedInMore() throws Exception {
        JalrovikMeetingActivity meeting = join();
        notice(54, "{\"meetingId\":\"9100001\",\"enableRename\":\"on\"}");
        more(meeting, R.string.str_rename);
        awaitMain(() -> meeting.getSupportFragmentManager().findFragmentByTag("ChangeName") != null);

        notice(54, "{\"meetingId\":\"9100001\",\"enableRename\":\"off\"}");
        awaitMain(() -> meeting.getSupportFragmentManager().findFragmentByTag("ChangeName") == null);
    }

    /**
     * The host orders the tiles (notice 43) with Bob and Carol in the meeting: the speaker page
     * asks the media engine for its layout in the host's order.
     */
    @Test
    public void hostsTileOrderIsAskedOfTheEngine() throws Exception {
        List<String> asked = new CopyOnWriteArrayList<>();
        Handler speakerPageLog = new StreamHandler() {
            @Override
            public void publish(LogRecord record) {
                asked.add(record.getMessage());
            }
        };
        Logger.getLogger("SpeakerVideoRepository").addHandler(speakerPageLog);
        try {
            JalrovikMeetingActivity meeting = join();
            JSONArray sessions = new JSONArray()
                    .put(new JSONObject().put("sessionId", 1).put("sessionType", 0).put("endpointCount", 2))
                    .put(new JSONObject().put("sessionId", 2).put("sessionType", 1).put("endpointCount", 0));
            CallSdkJni.sdk2java("onConfInfoChanged", new JSONObject().put("totalEpCount", 3).put("displayableEpCount", 3)
                    .put("participantCount", 3).put("sessionList", sessions).toString());

            notice(43, "{\"meetingId\":\"9100001\",\"sequence\":1,\"layoutUriList\":[\"1003@SOFT\",\"1002@SOFT\"]}");
            awaitMain(() -> asked.stream().anyMatch(line -> line.contains("\"callUriOrderListByConfMgmt\":[\"1003@SOFT\",\"1002@SOFT\"]")));
        } finally {
            Logger.getLogger("SpeakerVideoRepository").removeHandler(speakerPageLog);
        }
    }

    /** The host renames her for the meeting, as the engine reports its management state: her own tile shows the name. */
    @Test
    public void nameTheHostGivesHerShowsOnHerTile() throws Exception {
        JalrovikMeetingActivity meeting = join();
        String rename = new JSONObject().put("uri", app.login().getCallUri())
                .put("tmpName", Base64.getEncoder().encodeToString("Alice (speaker)".getBytes(StandardCharsets.UTF_8))).toString();
        CallSdkJni.sdk2java("onConfMgmtStateChanged", new JSONObject().put("operation", "").put("chairmanUri", "")
                .put("commonJson", new JSONObject().put("rename", rename).toString()).toString());
        awaitMain(() -> findText(meeting.findViewById(R.id.viewPager), "Alice (speaker)") != null);
    }

    /**
     * Bob invited from Add other rings in a tile of his own and in the invitation list; when the
     * engine reports that he declined, both let him go.
     */
    @Test
    public void invitedPeopleRingUntilTheyDecline() throws Exception {
        JalrovikMeetingActivity meeting = join();
        inviteBob(meeting);
        View[] calls = new View[1];
        awaitMain(() -> ringing(meeting) != null && (calls[0] = invitationList(meeting)) != null
                && findText(calls[0], "Bob Li") != null);

        CallSdkJni.sdk2java("onConfereeStateChanged", new JSONObject().put("remoteURI", new JSONObject()
                .put("remoteURI", "1002@SOFT").put("isSuccess", false).put("reason", "DECLINE")).toString());
        awaitMain(() -> ringing(meeting) == null && findText(calls[0], "Bob Li") == null);
    }

    /**
     * Mute tapped without the microphone allowed: while the system asks for it, the banner says
     * what it is for; allowed, the banner goes and she is muted.
     */
    @Test
    public void micPermissionBannerShowsWhileTheSystemAsks() {
        JalrovikMeetingActivity meeting = join();
        // never asked for before (an earlier ask offers the settings instead of the system's request)
        AppConfigPreference.getInstance().setRequestPermissionList(new ArrayList<>());
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        SignedInApp.tap(meeting.findViewById(R.id.mute_btn));
        View banner = meeting.findViewById(R.id.notice_permission);
        awaitMain(banner::isShown);
        assertTrue(findText(banner, meeting.getString(R.string.str_audio_permission_tip)) != null);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShadowActivity.PermissionsRequest asked = shadowOf(meeting).getLastRequestedPermission();
        meeting.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        awaitMain(() -> !banner.isShown() && XYRTCEngineProvider.getEngine().isMicMuted());
    }

    /** The meeting's console sends a server notice, which her app's push socket carries. */
    private void notice(int subType, String json) {
        awaitMain(() -> XYRTCEngineProvider.getEngine().isConnected());
        app.server().notice("9100001", subType, json);
    }

    /** From Add other, her company's contact Bob chosen and invited. */
    static void inviteBob(JalrovikMeetingActivity meeting) throws Exception {
        more(meeting, R.string.add_other);
        View panel = meeting.findViewById(R.id.inviteView);
        awaitMain(() -> panel.isShown() && panel.getWidth() > 0 && !panel.findViewById(R.id.img_loading).isShown());
        SignedInApp.drawFrames(panel);
        SignedInApp.tap(findText(panel.findViewById(R.id.indicator), meeting.getString(R.string.enterprise_contact)));
        SignedInApp.drawFrames(panel);
        SignedInApp.tap(panel.findViewById(R.id.text_search_keyword));
        ViewGroup search = panel.findViewById(R.id.fl_search_container);
        awaitMain(() -> search.findViewById(R.id.text_search_keyword) != null);
        ((EditText) search.findViewById(R.id.text_search_keyword)).setText("Bob");
        awaitMain(() -> findText(search, "Bob Li") != null);
        SignedInApp.tap(findText(search, "Bob Li"));
        View invite = findText(panel, meeting.getString(R.string.invite_selected));
        awaitMain(invite::isEnabled);
        SignedInApp.tap(invite);
    }

    /** Bob's ringing tile on the speaker page, or null. */
    private static VideoCell ringing(JalrovikMeetingActivity meeting) {
        VideoCell[] bob = new VideoCell[1];
        forEachCell(meeting.findViewById(R.id.viewPager), cell -> {
            if (cell.isShown() && cell.getVideoInfo() != null && "1002@SOFT".equals(cell.getVideoInfo().remoteUri)) {
                bob[0] = cell;
            }
        });
        return bob[0];
    }

    /** The invitation list in a popup window of its own over the meeting, or null while none shows. */
    private static InvitationCallView invitationList(JalrovikMeetingActivity meeting) {
        ShadowWindowManagerImpl windows = Shadow.extract(meeting.getSystemService(Context.WINDOW_SERVICE));
        return windows.getViews().stream().filter(window -> window != meeting.getWindow().getDecorView())
                .map(window -> find(window, InvitationCallView.class)).filter(list -> list != null && list.isShown())
                .findFirst().orElse(null);
    }

    private static void forEachCell(View view, Consumer<VideoCell> action) {
        if (view instanceof VideoCell) {
            action.accept((VideoCell) view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            forEachCell(((ViewGroup) view).getChildAt(i), action);
        }
    }

    /**
     * With invitations in meetings turned off for her company, Add other has no invitation page:
     * its two tabs read Recent calls and Enterprise contacts, the latter opening the contacts.
     */
    @Test
    public void addOtherWithoutInvitationsNamesItsTwoPages() throws Exception {
        UiConfigPreferences.getInstance().putString(UiConfigPreferences.enableInviteInMeetingKey, "false");
        try {
            JalrovikMeetingActivity meeting = join();
            more(meeting, R.string.add_other);
            View panel = meeting.findViewById(R.id.inviteView);
            awaitMain(() -> panel.isShown() && panel.getWidth() > 0);
            SignedInApp.drawFrames(panel);
            View tabs = panel.findViewById(R.id.indicator);
            assertTrue(findText(tabs, meeting.getString(R.string.string_send_invite)) == null);
            assertTrue(findText(tabs, meeting.getString(R.string.call_recent)) != null);
            View contacts = findText(tabs, meeting.getString(R.string.enterprise_contact));
            assertTrue(contacts != null);
            SignedInApp.tap(contacts);
            assertEquals(1, ((ViewPager) panel.findViewById(R.id.pager)).getCurrentItem());
        } finally {
            // the preferences outlive the test
            UiConfigPreferences.getInstance().putString(UiConfigPreferences.enableInviteInMeetingKey, "true");
        }
    }
}
