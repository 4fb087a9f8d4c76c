package com.valvirex.android.activity;

import static com.valvirex.android.SignedInApp.awaitMain;
import static com.valvirex.android.SignedInApp.serverConsole;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Messenger;
import android.os.SystemClock;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalralia.call.activity.JalrovikMeetingActivity;
import com.dalralia.call.bean.CallMeetingParam;
import com.dalralia.call.viewmodel.CallViewModel;
import com.evteto.industry.IndustryPickerDialog;
import com.jalrovik.common.widget.dialog.DoubleButtonDialog2;
import com.jalrovik.common.widget.dialog.InputDialogFragment;
import com.jalrovik.common.widget.dialog.MessageDialog;
import com.jalrovik.net.manager.RestManager;
import com.valvirex.android.R;
import com.valvirex.android.SignedInApp;
import com.valvirex.android.activity.business.FeedbackActivity;
import com.valvirex.android.activity.business.WebPageActivity;
import com.valvirex.android.activity.business.actions.AccountDeleteActivity;
import com.valvirex.android.activity.business.actions.AccountInfoActivity;
import com.valvirex.android.activity.business.actions.LoginDeviceActivity;
import com.valvirex.android.activity.business.actions.UserProfileActivity;
import com.valvirex.android.activity.login.AnonymousAttendConferenceActivity;
import com.valvirex.android.activity.login.FillUserInfoActivity;
import com.valvirex.android.activity.login.ForgetPwdActivity;
import com.valvirex.android.activity.login.GuideAfterRegisterActivity;
import com.valvirex.android.activity.login.InputChangedPwdActivity;
import com.valvirex.android.activity.login.LoginActivity;
import com.valvirex.android.activity.login.OtherLoginActivity;
import com.valvirex.android.activity.login.OtherLoginChooseActivity;
import com.valvirex.android.activity.login.RegisterActivity;
import com.valvirex.android.activity.login.ResetPwdActivity;
import com.valvirex.android.activity.login.VerificationLoginActivity;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.view.PasswordView;
import com.valvirex.shared.Msg;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.jalrovik.rtc.XYRTCEngine;
import io.jalrovik.rtc.XYRTCEngineProvider;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.TestScheduler;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The app started from its launcher, against the cloud server's stand-in (stubs/server, seeded,
 * on a free localhost port) set as the app's server the way the set-server screen sets it. The
 * screens bind the app's service (NemoAppService) as the system would. The same start as one run:
 * {@link com.valvirex.android.LauncherRun}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private final SignedInApp cloud = new SignedInApp();

    @Before
    public void serveAndBindService() throws Exception {
        cloud.serve();
        cloud.bindService();
    }

    @After
    public void stop() {
        RxJavaPlugins.reset();
        cloud.stop();
    }

    @Test
    public void launcherStartsThroughMobileApplication() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MobileApplication);
        assertSame(app, MobileApplication.getInstance());

        Intent launcher = launcherIntent();
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        assertSame(app, splash.getApplication());
        assertNotNull(splash.findViewById(R.id.iv_enterprise_icon));
    }

    @Test
    public void splashOpensTheLoginScreenWhenNobodyIsSignedIn() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get();

        assertEquals(VerificationLoginActivity.class.getName(), nextStartedActivity(splash).getComponent().getClassName());
    }

    @Test
    public void splashOpensTheHomeScreenWhenALoginIsStored() {
        storeLogin();

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcherIntent()).setup().get();

        assertEquals(MainActivity.class.getName(), nextStartedActivity(splash).getComponent().getClassName());
    }

    @Test
    public void passwordLoginAnsweredByTheServerOpensTheHomeScreen() {
        LoginActivity login = typedLogin();

        SignedInApp.tap(login.findViewById(R.id.bt_login));

        Intent home = nextStartedActivity(login);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // the home screen opens on the session the server opened, which the app keeps
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, home).setup();
        MainActivity main = controller.get();
        awaitMain(() -> main.getUserProfile() != null);
        assertEquals("Alice Chen", main.getUserProfile().getDisplayName());
        // the home page's bar shows her meeting under way today, synced after the sign-in (the
        // page takes it from the sync's notice, or from its store when it comes back); a banner's
        // button only with a banner, which she hasn't
        controller.pause().resume();
        TextView schedule = main.findViewById(R.id.meeting_subject);
        awaitMain(() -> schedule.isShown() && "Daily stand-up".equals(schedule.getText().toString()));
        assertFalse(main.findViewById(R.id.bt_enterprise).isShown());
        assertEquals(new DatabaseAccessor().getLoginResponse().getSecurityKey(), RestManager.getSecurityKey());
        // the client configs the sign-in fetched let her change her name on the profile
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        assertTrue(profile.findViewById(R.id.layout_profile_name).isEnabled());
        // her password row is a temporary account's only
        assertFalse(profile.findViewById(R.id.layout_profile_password).isShown());
    }

    @Test
    public void loginWithAnOutdatedKeyFetchesTheServersKeyAndSignsIn() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        AppConfigPreference.getInstance().setRsaPublicKeyLogin(
                Base64.getEncoder().encodeToString(generator.generateKeyPair().getPublic().getEncoded()));
        LoginActivity login = typedLogin();

        SignedInApp.tap(login.findViewById(R.id.bt_login));

        assertEquals(MainActivity.class.getName(), nextStartedActivity(login).getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordComesBackAsTheLoginScreensMessage() {
        LoginActivity login = typedLogin();
        ((EditText) login.findViewById(R.id.et_password)).setText("wrong-pass");

        SignedInApp.tap(login.findViewById(R.id.bt_login));

        MessageDialog[] error = new MessageDialog[1];
        awaitMain(() -> (error[0] = (MessageDialog) login.getSupportFragmentManager().findFragmentByTag("loginError")) != null
                && error[0].getContentView() != null);
        assertEquals(login.getString(R.string.login_failure_accound_pwd_no_match), error[0].getContentView().getText().toString());
        // still on the login screen, ready for another try
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
        assertTrue(login.findViewById(R.id.bt_login).isEnabled());
    }

    @Test
    public void smsCodeLoginOpensTheHomeScreenAsThePhonesUser() {
        VerificationLoginActivity login = Robolectric.buildActivity(VerificationLoginActivity.class).setup().get();
        awaitMain(() -> login.getAIDLService() != null);
        ((EditText) login.findViewById(R.id.et_phone_number)).setText("13800000001");
        String code = smsCode(() -> SignedInApp.tap(login.findViewById(R.id.tv_send_code)));
        ((EditText) login.findViewById(R.id.et_sms_code)).setText(code);

        SignedInApp.tap(login.findViewById(R.id.bt_login));

        assertEquals(MainActivity.class.getName(), nextStartedActivity(login).getComponent().getClassName());
        assertEquals("Alice Chen", new DatabaseAccessor().getLoginResponse().getUserProfile().getDisplayName());
    }

    @Test
    public void registeringANewPhoneOpensTheGuideWithItsOwnMeetingRoom() {
        // the server set as the set-server screen sets it, which then sets up the app data
        ((MobileApplication) RuntimeEnvironment.getApplication()).initAppData();
        VerificationLoginActivity login = Robolectric.buildActivity(VerificationLoginActivity.class).setup().get();
        SignedInApp.tap(login.findViewById(R.id.tv_register));
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class, nextStartedActivity(login)).setup().get();
        awaitMain(() -> register.getAIDLService() != null);
        ((EditText) register.findViewById(R.id.et_phone_number)).setText("13800000009");
        String code = smsCode(() -> SignedInApp.tap(register.findViewById(R.id.tv_sms_send)));
        ((EditText) register.findViewById(R.id.et_sms_code)).setText(code);
        awaitMain(() -> register.findViewById(R.id.bt_reg_next_step).isEnabled());
        SignedInApp.tap(register.findViewById(R.id.bt_reg_next_step));
        FillUserInfoActivity fill = Robolectric.buildActivity(FillUserInfoActivity.class, nextStartedActivity(register)).setup().get();
        awaitMain(() -> fill.getAIDLService() != null);
        ((EditText) fill.findViewById(R.id.et_account)).setText("Walter");
        ((PasswordView) fill.findViewById(R.id.et_password)).getEditText().setText("walter-pass-1");
        SignedInApp.tap(fill.findViewById(R.id.check_box));

        SignedInApp.tap(fill.findViewById(R.id.bt_complete));

        Intent guide = nextStartedActivity(fill);
        assertEquals(GuideAfterRegisterActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(guide.getStringExtra("m_cmr_number").startsWith("90"));
        // the login screen under them doesn't take their sign-in for its own
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aRegisteredPhoneGetsNoCodeForRegistering() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        awaitMain(() -> register.getAIDLService() != null);
        ((EditText) register.findViewById(R.id.et_phone_number)).setText("13800000001");

        SignedInApp.tap(register.findViewById(R.id.tv_sms_send));

        awaitMain(() -> register.getString(R.string.phone_already_reg).equals(SignedInApp.toast()));
        assertFalse(register.findViewById(R.id.bt_reg_next_step).isEnabled());
    }

    @Test
    public void aGuestArmsTheJoinByTappingTheTitleThriceAndJoinsAMeeting() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        VerificationLoginActivity login = Robolectric.buildActivity(VerificationLoginActivity.class).setup().get();
        SignedInApp.tap(login.findViewById(R.id.tv_join_meeting));
        AnonymousAttendConferenceActivity guest = Robolectric.buildActivity(AnonymousAttendConferenceActivity.class,
                nextStartedActivity(login)).setup().get();
        awaitMain(() -> guest.getAIDLService() != null);
        View title = guest.findViewById(R.id.title_tv);
        for (int i = 0; i < 3; i++) {
            SignedInApp.tap(title);
        }
        awaitMain(() -> SignedInApp.toast() != null);
        ((EditText) guest.findViewById(R.id.et_name)).setText("Guest");
        ((EditText) guest.findViewById(R.id.et_meeting_number)).setText("9100001");

        SignedInApp.tap(guest.findViewById(R.id.bt_jonin_meeting));

        Intent meeting = nextStartedActivity(guest);
        assertEquals(JalrovikMeetingActivity.class.getName(), meeting.getComponent().getClassName());
    }

    @Test
    public void otherSignInsHandOverToTheirServiceAndItsLinkComesBack() throws IOException {
        // the company field takes its first change a second after the screen opens: the test
        // moves that clock
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        String server = "https://" + cloud.server().getHost() + ":" + cloud.server().getPort() + "/";
        OtherLoginChooseActivity choose = Robolectric.buildActivity(OtherLoginChooseActivity.class).setup().get();
        SignedInApp.tap(choose.findViewById(R.id.login_author));
        OtherLoginActivity author = Robolectric.buildActivity(OtherLoginActivity.class, nextStartedActivity(choose)).setup().get();
        // the company-domain part is the single sign-on's: hidden here
        assertFalse(author.findViewById(R.id.et_company).isShown() || author.findViewById(R.id.tv_search_my_company).isShown());
        // the platform row's first words give way to the first platform the server offers
        TextView platform = author.findViewById(R.id.tv_platform);
        awaitMain(() -> !author.getString(R.string.login_other_platform_choose).contentEquals(platform.getText()));
        // the platform row offers the server's platforms to choose from; Confirm takes the one
        // the wheel shows
        SignedInApp.tap(author.findViewById(R.id.ll_chose_orgnaize));
        SignedInApp.tap(dialog(author, IndustryPickerDialog.class).findViewById(R.id.btn_time_decide));
        awaitMain(() -> author.getSupportFragmentManager().findFragmentByTag("IndustryPickerDialogFragment") == null);
        assertEquals("Example ID", platform.getText().toString());
        SignedInApp.tap(author.findViewById(R.id.bt_continue));
        assertTrue(nextStartedActivity(author).getDataString().startsWith(server));

        SignedInApp.tap(choose.findViewById(R.id.login_sso));
        OtherLoginActivity sso = Robolectric.buildActivity(OtherLoginActivity.class, nextStartedActivity(choose)).setup().get();
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        // Search finds the company's domain by a colleague's email
        SignedInApp.tap(sso.findViewById(R.id.tv_search_my_company));
        confirmDialog(sso, "bob@example.com");
        awaitMain(() -> "example.com".contentEquals(((EditText) sso.findViewById(R.id.et_company)).getText()));
        awaitMain(() -> sso.findViewById(R.id.bt_continue).isEnabled());
        SignedInApp.tap(sso.findViewById(R.id.bt_continue));
        Intent handOver = nextStartedActivity(sso);
        assertEquals(Intent.ACTION_VIEW, handOver.getAction());

        // the browser opens the service's page, which sends it to the app's link with a code
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse(browse(handOver.getDataString())))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(OtherLoginActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(back, 0).activityInfo.name);
        OtherLoginActivity signIn = Robolectric.buildActivity(OtherLoginActivity.class, back).setup().get();
        assertEquals(MainActivity.class.getName(), nextStartedActivity(signIn).getComponent().getClassName());
        assertEquals("Bob Li", new DatabaseAccessor().getLoginResponse().getUserProfile().getDisplayName());
    }

    @Test
    public void aSignInCodeTheServerDidNotIssueIsRefused() {
        Intent back = new Intent(Intent.ACTION_VIEW, Uri.parse("com.valvirex.android://oauth?type=ldap&code=unknown"));

        OtherLoginActivity signIn = Robolectric.buildActivity(OtherLoginActivity.class, back).setup().get();

        awaitMain(() -> signIn.getString(R.string.http_connect_failure_exception).equals(SignedInApp.toast()));
        assertNull(shadowOf(signIn).getNextStartedActivity());
    }

    @Test
    public void theLoginDevicesListTheSignInsOfTheLoginScreen() {
        signInOnTheLoginScreen("alice@example.com", "alice-pass");
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        SignedInApp.tap(profile.findViewById(R.id.layout_login_device));
        LoginDeviceActivity devices = Robolectric.buildActivity(LoginDeviceActivity.class, nextStartedActivity(profile)).setup().get();

        RecyclerView list = devices.findViewById(R.id.recycle);
        awaitMain(() -> list.getChildCount() > 0);
        assertEquals(1, list.getAdapter().getItemCount());
        String device = new DatabaseAccessor().getLoginResponse().getUserDevice().getDisplayName();
        assertTrue(((TextView) list.getChildAt(0).findViewById(R.id.device_name)).getText().toString().startsWith(device));
    }

    @Test
    public void feedbackReachesTheServerWithTheLogs() {
        // the app data (and the log folder with it) set up as with a server set
        ((MobileApplication) RuntimeEnvironment.getApplication()).initAppData();
        signInOnTheLoginScreen("alice@example.com", "alice-pass");
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        awaitMain(() -> feedback.getAIDLService() != null);
        ((EditText) feedback.findViewById(R.id.FeedbackEditText)).setText("the sound drops");

        serverConsole(() -> SignedInApp.tap(feedback.findViewById(R.id.send_feedback_bt)), "POST /api/rest/v1/log/standardLog -> 200");
    }

    @Test
    public void anAccountWithNoDeviceOrCompanyIsDeletedWithTheCodeSentToItsPhone() throws Exception {
        signInOnTheLoginScreen("dave@example.com", "dave-pass");
        AccountInfoActivity info = Robolectric.buildActivity(AccountInfoActivity.class).setup().get();
        awaitMain(() -> info.getAIDLService() != null);
        // the screen hides its delete row once it set its listener, and no code shows it again
        info.findViewById(R.id.fl_account_delete).performClick();
        confirmDialog(info, "dave-pass");
        AccountDeleteActivity delete = Robolectric.buildActivity(AccountDeleteActivity.class, nextStartedActivity(info)).setup().get();
        awaitMain(() -> delete.getAIDLService() != null);
        SignedInApp.tap(delete.findViewById(R.id.bt_delete));
        View code = dialog(delete, InputDialogFragment.class);
        String sent = smsCode(() -> SignedInApp.tap(code.findViewById(R.id.tv_sms_send)));
        confirmDialog(delete, sent);
        List<Integer> replies = new ArrayList<>();
        SignedInApp.appService().registerMessenger(new Messenger(new Handler(Looper.getMainLooper(), m -> replies.add(m.what))));
        SignedInApp.tap(dialog(delete, DoubleButtonDialog2.class).findViewById(R.id.dialog_primary_button));

        assertEquals(LoginActivity.class.getName(), nextStartedActivity(delete).getComponent().getClassName());
        // the logout that follows drops the requests still open when it ends (4086), so sign in after it
        awaitMain(() -> replies.contains(Msg.Business.BS_LOGOUT));
        LoginActivity login = typedLogin("dave@example.com", "dave-pass");
        SignedInApp.tap(login.findViewById(R.id.bt_login));
        awaitMain(() -> login.getSupportFragmentManager().findFragmentByTag("loginError") != null);
    }

    @Test
    public void aPasswordResetByCodeSignsInWithTheNewPassword() {
        ForgetPwdActivity reset = resetAlicesPasswordByCode();

        assertEquals(MainActivity.class.getName(), nextStartedActivity(reset).getComponent().getClassName());
    }

    /** Alice's password reset on the forgotten-password screen by the SMS code sent to her phone. */
    private static ForgetPwdActivity resetAlicesPasswordByCode() {
        ForgetPwdActivity reset = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        awaitMain(() -> reset.getAIDLService() != null);
        ((EditText) reset.findViewById(R.id.text_phone_number)).setText("13800000001");
        String code = smsCode(() -> SignedInApp.tap(reset.findViewById(R.id.tv_send_code)));
        ((EditText) reset.findViewById(R.id.et_verify)).setText(code);
        ((PasswordView) reset.findViewById(R.id.pt_pwd)).getEditText().setText("alice-new-pass1");
        awaitMain(() -> reset.findViewById(R.id.bt_complete).isEnabled());
        SignedInApp.tap(reset.findViewById(R.id.bt_complete));
        return reset;
    }

    /**
     * A temporary account (Erin of the seed) finds the password row on her profile and changes her
     * password there with the old one; a wrong old one is refused.
     */
    @Test
    public void aTemporaryAccountChangesItsPasswordWithTheOldOne() {
        signInOnTheLoginScreen("erin@example.com", "erin-pass");
        UserProfileActivity profile = Robolectric.buildActivity(UserProfileActivity.class).setup().get();
        View row = profile.findViewById(R.id.layout_profile_password);
        awaitMain(() -> row.isShown() && ((TextView) profile.findViewById(R.id.profile_phone)).length() > 0);
        SignedInApp.tap(row);
        InputChangedPwdActivity change = Robolectric.buildActivity(InputChangedPwdActivity.class,
                nextStartedActivity(profile)).setup().get();
        awaitMain(() -> change.getAIDLService() != null);
        for (int id : new int[]{R.id.et_old_pwd, R.id.et_new_pwd, R.id.et_confirm_pwd}) {
            ((EditText) change.findViewById(id)).setText("erin-new-pass1");
        }

        SignedInApp.tap(change.findViewById(R.id.bt_confirm));
        awaitMain(() -> change.getString(R.string.prompt_for_check_pwd_failed).equals(SignedInApp.toast()));
        ((EditText) change.findViewById(R.id.et_old_pwd)).setText("erin-pass");
        SignedInApp.tap(change.findViewById(R.id.bt_confirm));

        awaitMain(change::isFinishing);
        assertEquals(change.getString(R.string.prompt_for_changed_pwd_succeed), SignedInApp.toast());
    }

    /**
     * The home page's no-network tip follows the engine's connection: the network lost (as the
     * system reports it) drops the engine's push socket and the tip shows 5 s later; the network
     * back, the engine reconnects and the tip goes.
     */
    @Test
    public void homesNoNetworkTipFollowsTheEnginesConnection() {
        signInOnTheLoginScreen("alice@example.com", "alice-pass");
        XYRTCEngine engine = XYRTCEngineProvider.getEngine();
        awaitMain(engine::isConnected);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View tip = main.findViewById(R.id.tip_no_network);
        ConnectivityManager connectivity = main.getSystemService(ConnectivityManager.class);
        NetworkInfo wifi = connectivity.getActiveNetworkInfo();
        Network network = connectivity.getActiveNetwork();

        shadowOf(connectivity).setActiveNetworkInfo(null);
        shadowOf(connectivity).getNetworkCallbacks().forEach(callback -> callback.onLost(network));
        long lost = SystemClock.uptimeMillis();
        awaitMain(tip::isShown);
        assertTrue(SystemClock.uptimeMillis() - lost >= 5000);

        shadowOf(connectivity).setActiveNetworkInfo(wifi);
        shadowOf(connectivity).getNetworkCallbacks().forEach(callback -> callback.onAvailable(network));
        awaitMain(() -> engine.isConnected() && !tip.isShown());
    }

    /**
     * A meeting link opened while signed in joins its meeting with the link's settings: the mic
     * muted as it says, and the app to quit when the call ends.
     */
    @Test
    public void aMeetingLinkJoinsWithItsSettingsWhenSignedIn() {
        signInOnTheLoginScreen("alice@example.com", "alice-pass");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class,
                meetingLink("roomNumber=9100001&autoAudioMute=true&quitWhenCallFinish=true")).setup().get();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStartedActivity(splash)).setup().get();

        Intent started = nextStartedActivity(main);
        assertTrue(((CallMeetingParam) started.getParcelableExtra("callMeetingParam")).isQuitWhenCallFinish());
        JalrovikMeetingActivity meeting = Robolectric.buildActivity(JalrovikMeetingActivity.class, started).setup().get();
        SignedInApp.tap(meeting.findViewById(R.id.bt_join_meeting));
        // connected: the screen takes the number the engine reports for the meeting
        CallViewModel call = meeting.getViewModelProvider().get(CallViewModel.class);
        awaitMain(() -> "9100001".equals(call.getConfNumber()));
        assertTrue(XYRTCEngineProvider.getEngine().isMicMuted());
    }

    /** A page's watch link, followed when signed in, calls the device it names from the meeting screen. */
    @Test
    public void aWatchLinkCallsItsDeviceFromTheMeetingScreen() {
        signInOnTheLoginScreen("alice@example.com", "alice-pass");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        XYRTCEngine engine = XYRTCEngineProvider.getEngine();
        awaitMain(engine::isConnected);
        WebPageActivity page = Robolectric.buildActivity(WebPageActivity.class,
                new Intent().putExtra(WebPageActivity.KEY_URL, "http://localhost/page")).setup().get();
        WebView web = page.findViewById(R.id.webview);

        // the seed's device 1007, number 600001
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web,
                "valvirex-watch://watch?deviceid=1007&allowRingReminder=true&allowControlCamera=false");

        JalrovikMeetingActivity meeting = Robolectric.buildActivity(JalrovikMeetingActivity.class, nextStartedActivity(page)).setup().get();
        assertFalse(meeting.isFinishing());
        SignedInApp.tap(meeting.findViewById(R.id.bt_join_meeting));
        awaitMain(engine::isInCall);
        assertEquals("600001@NEMONO", engine.getMeetingInfo().remoteUri);
    }

    /**
     * A meeting link opened while signed out waits for the sign-in; one through a screen that
     * doesn't hand it on (the password reset) still joins it from the home screen.
     */
    @Test
    public void aPendingMeetingIsJoinedAfterASignInThroughAPasswordReset() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, meetingLink("roomNumber=9100001")).setup().get();
        assertEquals(VerificationLoginActivity.class.getName(), nextStartedActivity(splash).getComponent().getClassName());
        ForgetPwdActivity reset = resetAlicesPasswordByCode();

        MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStartedActivity(reset)).setup().get();

        Intent meeting = nextStartedActivity(main);
        assertEquals(JalrovikMeetingActivity.class.getName(), meeting.getComponent().getClassName());
        assertEquals("9100001", ((CallMeetingParam) meeting.getParcelableExtra("callMeetingParam")).getConferenceNo());
    }

    /** A meeting link with these parameters, as a browser opens it: it reaches the splash screen. */
    private static Intent meetingLink(String query) {
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("meetingapp://joinMeeting?" + query))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(SplashActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        return link;
    }

    /** The page at this address fetched as a browser does: the address it sends the browser on to. */
    private static String browse(String url) throws IOException {
        try (Response page = new OkHttpClient.Builder().followRedirects(false).build()
                .newCall(new Request.Builder().url(url).build()).execute()) {
            assertEquals(302, page.code());
            return page.header("Location");
        }
    }

    /** The code the step sends by SMS, read where the stand-in's SMS gateway writes it: its console. */
    private static String smsCode(Runnable send) {
        return serverConsole(send, "SMS to \\S+ \\([^)]*\\): code (\\d+)").group(1);
    }

    /** The password login with the seed's Alice typed in, once it reaches the service. */
    private static LoginActivity typedLogin() {
        return typedLogin("alice@example.com", "alice-pass");
    }

    private static LoginActivity typedLogin(String account, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        awaitMain(() -> login.getAIDLService() != null);
        return login;
    }

    /** Signed in on the password login, up to the home screen it opens. */
    private static void signInOnTheLoginScreen(String account, String password) {
        LoginActivity login = typedLogin(account, password);
        SignedInApp.tap(login.findViewById(R.id.bt_login));
        assertEquals(MainActivity.class.getName(), nextStartedActivity(login).getComponent().getClassName());
    }

    /** The view of the dialog of this kind the screen shows, once it is up. */
    private static View dialog(FragmentActivity screen, Class<? extends DialogFragment> kind) {
        View[] dialog = new View[1];
        awaitMain(() -> {
            for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
                if (kind.isInstance(fragment) && fragment.isResumed()) {
                    dialog[0] = fragment.getView();
                }
            }
            return dialog[0] != null;
        });
        return dialog[0];
    }

    /** Types into the screen's input dialog and confirms it. */
    private static void confirmDialog(FragmentActivity screen, String input) {
        View dialog = dialog(screen, InputDialogFragment.class);
        ((EditText) dialog.findViewById(R.id.dialog_input_iv)).setText(input);
        View confirm = dialog.findViewById(R.id.dialog_primary_button);
        awaitMain(confirm::isEnabled);
        SignedInApp.tap(confirm);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent launcherIntent() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** A login kept the way the service keeps one: the user's databases, the response under id 1. */
    private static void storeLogin() {
        UserProfile profile = new UserProfile();
        profile.setId(3003L);
        profile.setDisplayName("Stored User");
        UserDevice device = new UserDevice();
        device.setId(7003L);
        LoginResponse response = new LoginResponse();
        response.setId(1L);
        response.setSecurityKey("stored-key");
        response.setUserProfile(profile);
        response.setUserDevice(device);
        DatabaseAccessor dba = new DatabaseAccessor();
        dba.initDbHelper(profile.getId());
        dba.initNewsDBHelper(profile.getId());
        dba.saveLoginResponse(response, false);
    }

    /** The activity the screen starts next, once the main looper (animations, replies) got there. */
    private static Intent nextStartedActivity(android.app.Activity screen) {
        Intent[] next = new Intent[1];
        awaitMain(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * A meeting link opened while nobody is signed in: the login screen hands it to the guest
     * screen, which joins that meeting as a guest.
     */
    @Test
    public void aMeetingLinkOpenedSignedOutJoinsItsMeetingAsAGuest() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("meetingapp://join?roomNumber=9100001"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        assertEquals(SplashActivity.class.getName(),
                RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0).activityInfo.name);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, link).setup().get();
        VerificationLoginActivity login = Robolectric.buildActivity(VerificationLoginActivity.class,
                nextStartedActivity(splash)).setup().get();

        AnonymousAttendConferenceActivity guest = Robolectric.buildActivity(AnonymousAttendConferenceActivity.class,
                nextStartedActivity(login)).setup().get();

        Intent meeting = nextStartedActivity(guest);
        assertEquals(JalrovikMeetingActivity.class.getName(), meeting.getComponent().getClassName());
        assertEquals("9100001", ((CallMeetingParam) meeting.getParcelableExtra("callMeetingParam")).getConferenceNo());
    }

    /**
     * A password the server says must be changed opens the reset screen for that account, which
     * sets a new one (typed twice alike) with the old one and signs in; the old one is refused then.
     */
    @Test
    public void aPasswordThatMustBeChangedOpensItsReset() {
        LoginActivity login = typedLogin("frank@example.com", "frank-pass");

        SignedInApp.tap(login.findViewById(R.id.bt_login));

        Intent started = nextStartedActivity(login);
        assertEquals(ResetPwdActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("frank@example.com", started.getStringExtra(ResetPwdActivity.EXTRA_ACCOUNT));
        // Confirm takes one tap a second: the test moves that clock
        TestScheduler clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        ResetPwdActivity[] opened = new ResetPwdActivity[1];
        serverConsole(() -> opened[0] = Robolectric.buildActivity(ResetPwdActivity.class, started).setup().get(),
                "GET /api/rest/v3/en/iauth/account/enterprise/config -> 200");
        ResetPwdActivity reset = opened[0];
        SignedInApp.tap(dialog(reset, MessageDialog.class).findViewById(R.id.common_dialog_confirm));
        PasswordView newPassword = reset.findViewById(R.id.pv_new_pwd);
        PasswordView confirmPassword = reset.findViewById(R.id.pv_confirm_pwd);
        newPassword.getEditText().setText("Frank#2026go");
        confirmPassword.getEditText().setText("Frank#2026og");
        SignedInApp.tap(reset.findViewById(R.id.bt_confirm));
        awaitMain(() -> reset.getString(R.string.prompt_for_check_duplicate_input).equals(SignedInApp.toast()));
        confirmPassword.getEditText().setText("Frank#2026go");
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        SignedInApp.tap(reset.findViewById(R.id.bt_confirm));

        assertEquals(MainActivity.class.getName(), nextStartedActivity(reset).getComponent().getClassName());
        assertEquals(reset.getString(R.string.pwd_reset_succeed), SignedInApp.toast());
        // The login screen beneath hears the same sign-in and opens the home screen as well
        assertEquals(MainActivity.class.getName(), nextStartedActivity(login).getComponent().getClassName());
        signInOnTheLoginScreen("frank@example.com", "Frank#2026go");
        LoginActivity old = typedLogin("frank@example.com", "frank-pass");
        SignedInApp.tap(old.findViewById(R.id.bt_login));
        awaitMain(() -> old.getSupportFragmentManager().findFragmentByTag("loginError") != null);
    }

    /**
     * The home screen that joined a meeting link's meeting, made again (as on turning the phone),
     * doesn't join it a second time. (Bob's home screen: Alice's pops up a picture message.)
     */
    @Test
    public void theHomeScreenMadeAgainDoesNotJoinTheLinksMeetingTwice() {
        signInOnTheLoginScreen("bob@example.com", "bob-pass");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, meetingLink("roomNumber=9100001")).setup().get();
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, nextStartedActivity(splash)).setup();
        assertEquals(JalrovikMeetingActivity.class.getName(), nextStartedActivity(home.get()).getComponent().getClassName());
        // its pages bound to the service before it is made again
        long settled = System.currentTimeMillis() + 2000;
        awaitMain(() -> System.currentTimeMillis() > settled);

        home.recreate();
        // longer than the first join took
        long until = System.currentTimeMillis() + 2000;
        awaitMain(() -> System.currentTimeMillis() > until);
        assertNull(shadowOf(home.get()).getNextStartedActivity());
    }
}
