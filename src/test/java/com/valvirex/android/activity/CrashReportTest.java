package com.valvirex.android.activity;

import static com.valvirex.android.SignedInApp.awaitMain;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.log.LogSettings;
import android.os.Process;
import android.widget.EditText;

import com.valvirex.android.R;
import com.valvirex.android.SignedInApp;
import com.valvirex.android.activity.login.LoginActivity;
import com.valvirex.android.business.DatabaseAccessor;
import com.valvirex.android.service.NemoAppService;

import org.acra.ACRA;
import org.acra.sender.SenderService;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.file.Files;

/**
 * A crash of the signed-in app, reported by its crash reporter, and the upload of its logs to the
 * cloud server's stand-in at the next start.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    private final SignedInApp cloud = new SignedInApp();
    private ActivityController<LoginActivity> login;
    private ServiceController<NemoAppService> nextStart;

    @Before
    public void signIn() throws Exception {
        cloud.serve();
        cloud.bindService();
        // a start with a server set and the licence agreed: the app's log folder is made
        MobileApplication.getInstance().onServiceLicenseAccepted();
        login = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity screen = login.get();
        ((EditText) screen.findViewById(R.id.et_account)).setText("alice@example.com");
        ((EditText) screen.findViewById(R.id.et_password)).setText("alice-pass");
        awaitMain(() -> screen.getAIDLService() != null);
        SignedInApp.tap(screen.findViewById(R.id.bt_login));
        awaitMain(() -> shadowOf(screen).getNextStartedActivity() != null);
    }

    @After
    public void stop() {
        login.pause().stop().destroy();
        if (nextStart != null) {
            nextStart.destroy();
        }
        cloud.stop();
    }

    @Test
    public void aCrashIsReportedAndItsLogsUploadedAtTheNextStart() throws Exception {
        MobileApplication application = MobileApplication.getInstance();
        // ACRA keeps the reporter it made for the first application of the JVM; this test's
        // application gets its own, as a process's start does. The platform's handler, to which
        // ACRA hands the crash on, is stood for by one that lets the thread end.
        Thread.UncaughtExceptionHandler testRun = Thread.getDefaultUncaughtExceptionHandler();
        ReflectionHelpers.setStaticField(ACRA.class, "mApplication", null);
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> { });
        try {
            application.initCrashReport();
            Thread crashing = new Thread(() -> {
                throw new IllegalStateException("crash");
            });
            crashing.start();
            crashing.join();
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(testRun);
        }

        // ACRA's sender, run as the system runs what ACRA starts (at its start, after the crash),
        // writes the crash and restarts the app
        for (Intent send; (send = shadowOf(application).getNextStartedService()) != null; ) {
            if (SenderService.class.getName().equals(send.getComponent().getClassName())) {
                Robolectric.buildService(SenderService.class, send).create().startCommand(0, 1);
            }
        }
        awaitMain(() -> ShadowProcess.wasKilled(Process.myPid()));
        boolean written = false;
        for (File crash : new File(LogSettings.getLogFolderPath()).listFiles((folder, name) -> name.startsWith("crash_"))) {
            written |= new String(Files.readAllBytes(crash.toPath())).contains("java.lang.IllegalStateException: crash");
        }
        assertTrue(written);

        // the next start finds her sign-in and sends the logs
        String upload = "Crash log from user " + new DatabaseAccessor().getLoginUser().getId() + ":";
        PrintStream out = System.out;
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        System.setOut(new PrintStream(console, true));
        try {
            nextStart = Robolectric.buildService(NemoAppService.class).create();
            awaitMain(() -> console.toString().contains(upload));
        } finally {
            System.setOut(out);
        }
    }
}
