package com.valvirex.android;

import static com.valvirex.android.SignedInApp.awaitMain;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.valvirex.android.activity.MobileApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's start as one run, not a test (the Maven run leaves it out by its name):
 * {@code mvn -B test -Dtest=LauncherRun}. The cloud server's stand-in (stubs/server) runs with its
 * seed on a free localhost port, set as the app's server the way the set-server screen sets it;
 * the app opens from its launcher, the password login signs in the seed's Alice, and a second
 * start finds her login stored. Each screen reached is logged.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherRun {

    @Test
    public void run() throws Exception {
        SignedInApp cloud = new SignedInApp();
        cloud.serve();
        // the server was set here as the set-server screen sets it, which then sets up the app data
        MobileApplication application = (MobileApplication) RuntimeEnvironment.getApplication();
        application.initAppData();
        cloud.bindService();
        try {
            Activity login = open(next(open(launcherIntent())));
            SignedInApp.tap(login.findViewById(R.id.tv_password_login));
            Activity passwordLogin = open(next(login));
            ((EditText) passwordLogin.findViewById(R.id.et_account)).setText("alice@example.com");
            ((EditText) passwordLogin.findViewById(R.id.et_password)).setText("alice-pass");
            SignedInApp.tap(passwordLogin.findViewById(R.id.bt_login));
            open(next(passwordLogin));
            log("second start, with the login stored");
            open(next(open(launcherIntent())));
        } finally {
            cloud.stop();
        }
    }

    private static Intent launcherIntent() {
        Context app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Opens the screen the intent names, as the system would, and logs it. */
    private static Activity open(Intent intent) throws ClassNotFoundException {
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        log("reached " + screen.getSimpleName());
        return activity;
    }

    /** The intent of the screen this one starts next. */
    private static Intent next(Activity screen) {
        Intent[] next = new Intent[1];
        awaitMain(() -> (next[0] = shadowOf(screen).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void log(String line) {
        System.out.println("LauncherRun: " + line);
    }
}
