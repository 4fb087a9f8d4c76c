package com.valvirex.android.activity.business;

import static com.valvirex.android.SignedInApp.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.media.MediaRecorder;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;

import com.jalrovik.net.manager.UrlManager;
import com.valvirex.android.R;
import com.valvirex.android.SignedInApp;
import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.activity.TestActivity;
import com.valvirex.android.activity.business.actions.AccountInfoActivity;
import com.valvirex.android.activity.business.actions.UserProfileActivity;
import com.valvirex.android.activity.business.actions.UserProfileQRCodeActivity;
import com.valvirex.android.activity.business.actions.WarppedSettingActivity;
import com.valvirex.android.preferences.AppConfigPreference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import api.ServiceAidl;
import common.ServerConfig2;
import debugsettings.DebugPreferences;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Screens opened from the entries the app gives them, with Alice of the server's seed signed in.
 */
@RunWith(RobolectricTestRunner.class)
public class ScreenEntriesTest {

    private final SignedInApp app = new SignedInApp();
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private ServiceAidl service;

    @Before
    public void signIn() throws Exception {
        AppConfigPreference.getInstance().setInitNemoServiceModule(true);
        app.bindService();
        app.start();
        MobileApplication.getInstance().onServiceLicenseAccepted();
        service = SignedInApp.appService();
    }

    @After
    public void stop() {
        for (ActivityController<?> screen : opened) {
            screen.pause().stop().destroy();
        }
        app.stop();
    }

    /** A screen set up as the system starts it, closed after the test. */
    private <T extends Activity> T open(Class<T> screen, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(screen, intent).setup();
        opened.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    /** The screen the given one starts next, set up as the system would start it. */
    private <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent[] started = new Intent[1];
        awaitMain(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), started[0].getComponent().getClassName());
        return open(screen, started[0]);
    }

    /** The privacy screen's personal-information list opens the page the server's config names. */
    @Test
    public void privacyListOpensThePageOfTheServerConfig() throws Exception {
        // fetched as at each start with a stored sign-in (this process has none yet)
        UrlManager.setServerConfig(null);
        service.fetchServerConfig(false, false);
        awaitMain(() -> UrlManager.getServerConfig() != null);
        SettingActivity about = open(SettingActivity.class, new Intent());
        SignedInApp.tap(about.findViewById(R.id.setting_layout_privacy_security));
        PrivacySecurityActivity privacy = next(about, PrivacySecurityActivity.class);

        SignedInApp.tap(privacy.findViewById(R.id.layout_person_list));

        Intent page = shadowOf(privacy).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra(WebPageActivity.KEY_URL);
        assertTrue(url, url.startsWith(UrlManager.getBaseUrlString()) && url.endsWith("/privacy/personal-info"));
        // the title bar's back closes the screen
        SignedInApp.tap(privacy.findViewById(R.id.image_back_close));
        assertTrue(privacy.isFinishing());
        // the page takes the room left under its title bar, inside the window: the room its column
        // measured it to, at the column's foot (the host's browser engine sets no frame of its own)
        WebPageActivity web = open(WebPageActivity.class, page);
        View shown = web.findViewById(R.id.webview);
        Rect room = new Rect();
        assertTrue(shown.isShown() && ((View) shown.getParent()).getGlobalVisibleRect(room));
        room.top = room.bottom - shown.getMeasuredHeight();
        Rect window = new Rect();
        web.getWindow().getDecorView().getGlobalVisibleRect(window);
        assertTrue(room.toString(), shown.getMeasuredWidth() == room.width() && room.height() > 0 && window.contains(room));
        View back = web.findViewById(R.id.web_close);
        Rect bar = new Rect();
        assertTrue(back.getGlobalVisibleRect(bar) && bar.bottom <= room.top);
        SignedInApp.tap(back);
        assertTrue(web.isFinishing());
    }

    /** The about screen's FAQ row opens the FAQ page that the server serves. */
    @Test
    public void faqRowOpensTheServersFaqPage() throws Exception {
        SettingActivity about = open(SettingActivity.class, new Intent());

        SignedInApp.tap(about.findViewById(R.id.faq_layout));

        Intent page = shadowOf(about).getNextStartedActivity();
        assertEquals(WebPageActivity.class.getName(), page.getComponent().getClassName());
        String url = page.getStringExtra(WebPageActivity.KEY_URL);
        assertEquals("https://" + app.server().getHost() + ":" + app.server().getPort() + "/faq", url);
        try (Response faq = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            assertTrue(faq.body().string().contains("<h1>FAQ</h1>"));
        }
    }

    /** The settings' server row opens the set-server screen on the server in use. */
    @Test
    public void settingsServerRowOpensTheServerScreen() {
        WarppedSettingActivity settings = open(WarppedSettingActivity.class, new Intent());
        View row = settings.findViewById(R.id.set_server_container);
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);

        SignedInApp.tap(row);

        SetServerActivity server = next(settings, SetServerActivity.class);
        assertEquals(app.server().getHost(), ((TextView) server.findViewById(R.id.server_address)).getText().toString());
    }

    /** The profile's QR code row opens her QR code with her name. */
    @Test
    public void profileQrCodeRowOpensHerCode() {
        UserProfileActivity profile = open(UserProfileActivity.class, new Intent());

        SignedInApp.tap(profile.findViewById(R.id.layout_profile_qrcode));

        UserProfileQRCodeActivity code = next(profile, UserProfileQRCodeActivity.class);
        awaitMain(() -> app.login().getUserProfile().getDisplayName()
                .equals(((TextView) code.findViewById(R.id.user_profile_name)).getText().toString()));
    }

    /** The profile's phone row opens the account screen with her number. */
    @Test
    public void profilePhoneRowOpensTheAccountScreen() {
        UserProfileActivity profile = open(UserProfileActivity.class, new Intent());
        awaitMain(() -> "13800000001".equals(((TextView) profile.findViewById(R.id.profile_phone)).getText().toString()));

        SignedInApp.tap(profile.findViewById(R.id.layout_profile_phone));

        ShadowActivity.IntentForResult started = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(UserProfileActivity.RESULT_CODE_CHANGE_PHONE, started.requestCode);
        assertEquals(AccountInfoActivity.class.getName(), started.intent.getComponent().getClassName());
        AccountInfoActivity account = open(AccountInfoActivity.class, started.intent);
        assertEquals("13800000001", ((TextView) account.findViewById(R.id.tv_phone)).getText().toString());
    }

    /**
     * The debug settings' ICE line opens the ICE screen, whose switch shows and hides its fields,
     * and shows the state it saves.
     */
    @Test
    public void iceLineOpensTheIceScreenAndShowsItsState() {
        SettingDebuggingActivity debug = open(SettingDebuggingActivity.class, new Intent());
        TextView iceState = debug.findViewById(R.id.ice_is_enabled);
        boolean wasOn = "on".equals(iceState.getText().toString());

        SignedInApp.tap(iceState);

        ShadowActivity.IntentForResult started = shadowOf(debug).getNextStartedActivityForResult();
        assertEquals(1, started.requestCode);
        assertEquals(SettingDebuggingICEActivity.class.getName(), started.intent.getComponent().getClassName());
        SettingDebuggingICEActivity ice = open(SettingDebuggingICEActivity.class, started.intent);
        awaitMain(() -> ice.getAIDLService() != null);
        // its STUN and RTO fields show only with ICE on
        assertEquals(wasOn, ice.findViewById(R.id.ice_rto).isShown());
        ((Switch) ice.findViewById(R.id.enable_ice)).setChecked(!wasOn);
        assertEquals(!wasOn, ice.findViewById(R.id.ice_stun_server).isShown());
        shadowOf(ice).clickMenuItem(3);
        shadowOf(debug).receiveResult(started.intent, shadowOf(ice).getResultCode(), null);
        assertEquals(wasOn ? "off" : "on", iceState.getText().toString());
    }

    /**
     * With the communication input on, she turns on the debug settings' microphone input: the
     * microphone is stored as the capture source.
     */
    @Test
    public void microphoneInputIsStoredOverTheCommunicationInput() {
        new DebugPreferences(MobileApplication.getInstance()).setCapAudioSource(MediaRecorder.AudioSource.VOICE_COMMUNICATION);
        SettingDebuggingActivity debug = open(SettingDebuggingActivity.class, new Intent());
        View mic = debug.findViewById(R.id.audio_input_mic);
        mic.requestRectangleOnScreen(new Rect(0, 0, mic.getWidth(), mic.getHeight()), true);

        SignedInApp.tap(mic);

        assertEquals(MediaRecorder.AudioSource.MIC, new DebugPreferences(debug).getCapAudioSource());
    }

    /**
     * On the set-server screen, whose http port field is empty (no http port stored, its default
     * only a hint), she confirms the server she typed: it is kept, with the default http port.
     */
    @Test
    public void serverIsSetWithItsHttpPortLeftEmpty() {
        SetServerActivity server = open(SetServerActivity.class, new Intent());
        assertEquals("", ((TextView) server.findViewById(R.id.server_httpport_value)).getText().toString());
        ((TextView) server.findViewById(R.id.server_address)).setText(app.server().getHost());

        SignedInApp.tap(server.findViewById(R.id.set_server_confirm));

        assertEquals(app.server().getHost(), ServerConfig2.getServerHost());
        assertEquals("80", ServerConfig2.getHttpPort());
    }

    /**
     * With the debug settings' room id field cleared, the automation switch still turns on: the
     * room id stored before is kept, and the new state goes out.
     */
    @Test
    public void automationSwitchTurnsOnWithTheRoomIdFieldCleared() {
        SettingDebuggingActivity debug = open(SettingDebuggingActivity.class, new Intent());
        int stored = new DebugPreferences(debug).getAutotestRoomId();
        ((EditText) debug.findViewById(R.id.automation_roomid)).setText("");
        View automation = debug.findViewById(R.id.enable_automation_test);
        automation.requestRectangleOnScreen(new Rect(0, 0, automation.getWidth(), automation.getHeight()), true);

        SignedInApp.tap(automation);

        assertTrue(new DebugPreferences(debug).isAutomationTestEnabled());
        assertEquals(stored, new DebugPreferences(debug).getAutotestRoomId());
        List<Intent> sent = shadowOf(debug.getApplication()).getBroadcastIntents();
        assertEquals("enable", sent.get(sent.size() - 1).getStringExtra("msg"));
    }

    /**
     * The page screen's script opens its detail page and the pages of its own site in a new page
     * screen, and no file outside the app's pages nor another site.
     */
    @Test
    public void pageScriptRedirectOpensOnlyTheAppsOwnPages() throws Exception {
        TestActivity page = open(TestActivity.class, new Intent().putExtra(TestActivity.EXTRA_URL, "http://localhost/h5/index.html"));
        Object bridge = shadowOf((WebView) page.findViewById(R.id.web_view)).getJavascriptInterface("jalrovik");
        // called as the page's script calls it
        Method redirect = bridge.getClass().getMethod("redirect", String.class, String.class, boolean.class);
        redirect.setAccessible(true);

        redirect.invoke(bridge, "./detail.html", "", false);
        assertEquals("file:///android_asset/build/detail.html", shadowOf(page).getNextStartedActivity().getStringExtra(TestActivity.EXTRA_URL));
        redirect.invoke(bridge, "http://localhost/h5/list.html", "", false);
        assertEquals("http://localhost/h5/list.html", shadowOf(page).getNextStartedActivity().getStringExtra(TestActivity.EXTRA_URL));
        redirect.invoke(bridge, "file:///sdcard/Download/page.html", "", false);
        redirect.invoke(bridge, "https://example.com/page.html", "", false);
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
