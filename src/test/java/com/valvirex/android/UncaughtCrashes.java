package com.valvirex.android;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Set for the whole test run (surefire's listener). The app's crash reporter, ACRA, hands a crash
 * on to the handler that was there before it, as on a device the platform's, which ends the
 * process; a test JVM has none, and ACRA would then end the JVM itself. This handler, there before
 * any application starts, prints the crash as the JVM does and lets the run go on.
 */
public class UncaughtCrashes extends RunListener {

    @Override
    public void testRunStarted(Description description) {
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                System.err.print("Exception in thread \"" + thread.getName() + "\" ");
                e.printStackTrace();
            });
        }
    }
}
