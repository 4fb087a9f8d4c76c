package android.log;

import android.util.Log;

/**
 * The app's logger. Each line goes to android.util.Log under its tag and, once setLogImpl has
 * run, to that ISdkLog too, as "tag: message" with the stack trace of any Throwable appended.
 * The forms without a tag log under the tag "L".
 */
public final class L {
    private static final String DEFAULT_TAG = "L";

    private static volatile ISdkLog logImpl;
    /**
     * Debug lines are kept until setLogImpl says otherwise.
     */
    private static volatile boolean debugMode = true;

    private L() {
    }

    /**
     * With debugMode false, d() lines are dropped; i, w and e lines always pass.
     */
    public static void setLogImpl(ISdkLog impl, boolean debugMode) {
        L.logImpl = impl;
        L.debugMode = debugMode;
    }

    public static void d(String msg) {
        d(DEFAULT_TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (debugMode) {
            println(Log.DEBUG, LogLevel.LogLevel_Debug, tag, msg, null);
        }
    }

    public static void i(String msg) {
        i(DEFAULT_TAG, msg);
    }

    public static void i(String tag, String msg) {
        println(Log.INFO, LogLevel.LogLevel_Info, tag, msg, null);
    }

    public static void i(String msg, Throwable tr) {
        i(DEFAULT_TAG, msg, tr);
    }

    public static void i(String tag, String msg, Throwable tr) {
        println(Log.INFO, LogLevel.LogLevel_Info, tag, msg, tr);
    }

    public static void w(String msg) {
        w(DEFAULT_TAG, msg);
    }

    public static void w(String tag, String msg) {
        println(Log.WARN, LogLevel.LogLevel_Warning, tag, msg, null);
    }

    public static void w(String tag, String msg, Throwable tr) {
        println(Log.WARN, LogLevel.LogLevel_Warning, tag, msg, tr);
    }

    public static void e(String msg) {
        e(DEFAULT_TAG, msg);
    }

    public static void e(String tag, String msg) {
        println(Log.ERROR, LogLevel.LogLevel_Error, tag, msg, null);
    }

    public static void e(String msg, Throwable tr) {
        e(DEFAULT_TAG, msg, tr);
    }

    public static void e(String tag, String msg, Throwable tr) {
        println(Log.ERROR, LogLevel.LogLevel_Error, tag, msg, tr);
    }

    private static void println(int priority, LogLevel level, String tag, String msg, Throwable tr) {
        String text = tr == null ? String.valueOf(msg) : msg + '\n' + Log.getStackTraceString(tr);
        Log.println(priority, tag, text);
        ISdkLog impl = logImpl;
        if (impl != null) {
            impl.log(level, tag + ": " + text);
        }
    }
}
