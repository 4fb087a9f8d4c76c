package com.valvirex.android;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Set for the whole test run (surefire's listener). The app's crash reporter, ACRA, hands a crash
 * on to the handler that was there before it, as on a device the platform's, which ends the
 * process; a test JVM has none, and ACRA would then end the JVM itself. This handler, there before
 * any application starts, prints the crash as the JVM does and keeps it: a crash on any thread
 * fails the test it happens in at its next wait on the main looper or at its end (check, which
 * SignedInApp calls there).
 */
public class UncaughtCrashes extends RunListener {

    /**
     * The crashes, kept where the listener and the tests' own copy of this class (loaded again in
     * Robolectric's sandbox) both reach them: in the JVM's properties.
     */
    @SuppressWarnings("unchecked")
    private static List<Throwable> crashes() {
        return (List<Throwable>) System.getProperties().computeIfAbsent(UncaughtCrashes.class.getName(), key -> new ArrayList<>());
    }

    @Override
    public void testRunStarted(Description description) {
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                System.err.print("Exception in thread \"" + thread.getName() + "\" ");
                e.printStackTrace();
                List<Throwable> crashes = crashes();
                synchronized (crashes) {
                    crashes.add(e);
                }
            });
        }
    }

    @Override
    public void testStarted(Description description) {
        List<Throwable> crashes = crashes();
        synchronized (crashes) {
            crashes.clear();
        }
    }

    /** Fails with the first crash since the test started, once. */
    public static void check() {
        List<Throwable> crashes = crashes();
        synchronized (crashes) {
            if (!crashes.isEmpty()) {
                AssertionError crashed = new AssertionError("the app crashed", crashes.get(0));
                crashes.clear();
                throw crashed;
            }
        }
    }
}
