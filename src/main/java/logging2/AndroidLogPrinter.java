/*
 * Implements LogPrinter by passing each call unchanged to android.util.Log at the matching level.
 * Each method returns Log's result, the number of bytes written.
 */
package logging2;

import android.util.Log;

/**
 * Stateless, so one instance can serve every caller; this printer reaches logcat, while
 * NullLogPrinter drops all output.
 */
public final class AndroidLogPrinter implements LogPrinter {
    @Override
    public int warn(String tag, Throwable tr) {
        // Logs only the throwable at warn level, with no message text.
        return Log.w(tag, tr);
    }

    @Override
    public int warn(String tag, String msg) {
        return Log.w(tag, msg);
    }

    @Override
    public int warn(String tag, String msg, Throwable tr) {
        return Log.w(tag, msg, tr);
    }

    @Override
    public int error(String tag, String msg) {
        return Log.e(tag, msg);
    }

    @Override
    public int verbose(String tag, String msg) {
        return Log.v(tag, msg);
    }

    @Override
    public int error(String tag, String msg, Throwable tr) {
        return Log.e(tag, msg, tr);
    }

    @Override
    public int verbose(String tag, String msg, Throwable tr) {
        return Log.v(tag, msg, tr);
    }

    @Override
    public int debug(String tag, String msg) {
        return Log.d(tag, msg);
    }

    @Override
    public int debug(String tag, String msg, Throwable tr) {
        return Log.d(tag, msg, tr);
    }

    @Override
    public int info(String tag, String msg) {
        return Log.i(tag, msg);
    }

    /**
     * Formats the throwable's stack trace as text without logging it.
     */
    @Override
    public String stackTraceToString(Throwable tr) {
        return Log.getStackTraceString(tr);
    }

    @Override
    public int info(String tag, String msg, Throwable tr) {
        return Log.i(tag, msg, tr);
    }
}
