package com.valvirex.android.activity;

import static com.valvirex.android.SignedInApp.awaitMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.jalrovik.common.widget.dialog.MessageDialog;
import com.jalrovik.net.manager.RestManager;
import com.valvirex.android.R;
import com.valvirex.android.SignedInApp;
import com.valvirex.android.activity.login.FillUserInfoActivity;
import com.valvirex.android.activity.login.ForgetPwdActivity;
import com.valvirex.android.activity.login.GuideAfterRegisterActivity;
import com.valvirex.android.activity.login.LoginActivity;
import com.valvirex.android.activity.login.RegisterActivity;
import com.valvirex.android.activity.login.VerificationLoginActivity;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.preferences.AppConfigPreference;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.view.PasswordView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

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

        login.findViewById(R.id.bt_login).performClick();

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
    }

    @Test
    public void loginWithAnOutdatedKeyFetchesTheServersKeyAndSignsIn() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(1024);
        AppConfigPreference.getInstance().setRsaPublicKeyLogin(
                Base64.getEncoder().encodeToString(generator.generateKeyPair().getPublic().getEncoded()));
        LoginActivity login = typedLogin();

        login.findViewById(R.id.bt_login).performClick();

        assertEquals(MainActivity.class.getName(), nextStartedActivity(login).getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordComesBackAsTheLoginScreensMessage() {
        LoginActivity login = typedLogin();
        ((EditText) login.findViewById(R.id.et_password)).setText("wrong-pass");

        login.findViewById(R.id.bt_login).performClick();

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
        String code = smsCode(() -> login.findViewById(R.id.tv_send_code).performClick());
        ((EditText) login.findViewById(R.id.et_sms_code)).setText(code);

        login.findViewById(R.id.bt_login).performClick();

        assertEquals(MainActivity.class.getName(), nextStartedActivity(login).getComponent().getClassName());
        assertEquals("Alice Chen", new DatabaseAccessor().getLoginResponse().getUserProfile().getDisplayName());
    }

    @Test
    public void registeringANewPhoneOpensTheGuideWithItsOwnMeetingRoom() {
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        awaitMain(() -> register.getAIDLService() != null);
        ((EditText) register.findViewById(R.id.et_phone_number)).setText("13800000009");
        String code = smsCode(() -> register.findViewById(R.id.tv_sms_send).performClick());
        ((EditText) register.findViewById(R.id.et_sms_code)).setText(code);
        awaitMain(() -> register.findViewById(R.id.bt_reg_next_step).isEnabled());
        register.findViewById(R.id.bt_reg_next_step).performClick();
        FillUserInfoActivity fill = Robolectric.buildActivity(FillUserInfoActivity.class, nextStartedActivity(register)).setup().get();
        awaitMain(() -> fill.getAIDLService() != null);
        ((EditText) fill.findViewById(R.id.et_account)).setText("Walter");
        ((PasswordView) fill.findViewById(R.id.et_password)).getEditText().setText("walter-pass-1");
        fill.findViewById(R.id.check_box).performClick();

        fill.findViewById(R.id.bt_complete).performClick();

        Intent guide = nextStartedActivity(fill);
        assertEquals(GuideAfterRegisterActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(guide.getStringExtra("m_cmr_number").startsWith("90"));
    }

    @Test
    public void aPasswordResetByCodeSignsInWithTheNewPassword() {
        ForgetPwdActivity reset = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        awaitMain(() -> reset.getAIDLService() != null);
        ((EditText) reset.findViewById(R.id.text_phone_number)).setText("13800000001");
        String code = smsCode(() -> reset.findViewById(R.id.tv_send_code).performClick());
        ((EditText) reset.findViewById(R.id.et_verify)).setText(code);
        ((PasswordView) reset.findViewById(R.id.pt_pwd)).getEditText().setText("alice-new-pass1");

        reset.findViewById(R.id.bt_complete).performClick();

        assertEquals(MainActivity.class.getName(), nextStartedActivity(reset).getComponent().getClassName());
    }

    /** The code the step sends by SMS, read where the stand-in's SMS gateway writes it: its console. */
    private static String smsCode(Runnable send) {
        PrintStream console = System.out;
        ByteArrayOutputStream gateway = new ByteArrayOutputStream();
        System.setOut(new PrintStream(gateway, true));
        try {
            send.run();
            Matcher sms = Pattern.compile("SMS to \\S+ \\([^)]*\\): code (\\d+)").matcher("");
            awaitMain(() -> sms.reset(gateway.toString()).find());
            return sms.group(1);
        } finally {
            System.setOut(console);
        }
    }

    /** The password login with the seed's Alice typed in, once it reaches the service. */
    private static LoginActivity typedLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText("alice@example.com");
        ((EditText) login.findViewById(R.id.et_password)).setText("alice-pass");
        awaitMain(() -> login.getAIDLService() != null);
        return login;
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
}
