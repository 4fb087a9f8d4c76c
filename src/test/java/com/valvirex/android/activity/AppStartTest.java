package com.valvirex.android.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.jalrovik.net.manager.RestManager;
import com.jalrovik.net.manager.UrlManager;
import com.valvirex.android.R;
import com.valvirex.android.activity.login.LoginActivity;
import com.valvirex.android.activity.login.VerificationLoginActivity;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.db.helper.DBManager;
import com.valvirex.android.rest.model.LoginResponse;
import com.valvirex.android.rest.model.UserDevice;
import com.valvirex.android.rest.model.UserProfile;
import com.valvirex.android.service.NemoAppService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import common.ServerConfig2;
import okhttp3.internal.platform.Platform;
import server.CloudServer;

/**
 * The app started from its launcher, against the cloud server's stand-in (stubs/server, seeded,
 * on a free localhost port) set as the app's server the way the set-server screen sets it. The
 * screens bind the app's service (NemoAppService) as the system would. Run on its own, this class
 * is the app's start: {@code mvn -B test -Dtest=AppStartTest}.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private CloudServer server;
    private Platform hostPlatform;
    private ServiceController<NemoAppService> service;

    @Before
    public void startServerAndService() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // okhttp on a JVM host takes the platform's trust manager (a device reads the app's).
        hostPlatform = Platform.get();
        Platform.Companion.resetForTests(new Platform() {
            @Override
            public X509TrustManager trustManager(SSLSocketFactory sslSocketFactory) {
                return platformTrustManager();
            }
        });
        server = CloudServer.start(0, true);
        ServerConfig2.setServerHost(server.getHost());
        ServerConfig2.setHttpsPort(String.valueOf(server.getPort()));
        UrlManager.resetDefaults();
        UrlManager.setScheme("http");
        RestManager.getInstance().init(app);

        Intent intent = new Intent(app, NemoAppService.class);
        service = Robolectric.buildService(NemoAppService.class, intent).create();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(app, NemoAppService.class), service.get().onBind(intent));
    }

    @After
    public void stop() {
        service.destroy();
        DBManager.release();
        DBManager.releaseNewsDB();
        server.stop();
        Platform.Companion.resetForTests(hostPlatform);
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
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText("alice@example.com");
        ((EditText) login.findViewById(R.id.et_password)).setText("alice-pass");
        awaitMain(() -> login.getAIDLService() != null);

        login.findViewById(R.id.bt_login).performClick();

        Intent home = nextStartedActivity(login);
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // the session the server opened is the one the app keeps
        LoginResponse stored = new DatabaseAccessor().getLoginResponse();
        assertEquals("Alice Chen", stored.getUserProfile().getDisplayName());
        assertEquals(stored.getSecurityKey(), RestManager.getSecurityKey());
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

    /** Runs the main looper until the condition holds; work of other threads comes back there. */
    private static void awaitMain(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10_000;
        boolean met;
        while (!(met = condition.getAsBoolean()) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", met);
    }
}
