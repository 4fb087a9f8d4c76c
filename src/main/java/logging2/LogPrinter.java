/*
 * Abstracts logging at the verbose, debug, info, warn and error levels, each with an optional
 * throwable. Callers can then swap between the Android printer and the silent one without changing
 * call sites.
 */
package logging2;

public interface LogPrinter {

    int warn(String tag, Throwable tr);

    int warn(String tag, String msg);

    int warn(String tag, String msg, Throwable tr);

    int error(String tag, String msg);

    int verbose(String tag, String msg);

    int error(String tag, String msg, Throwable tr);

    int verbose(String tag, String msg, Throwable tr);

    int debug(String tag, String msg);

    int debug(String tag, String msg, Throwable tr);

    int info(String tag, String msg);

    /**
     * Unlike the other methods, this one returns formatted text instead of writing a log entry.
     */
    String stackTraceToString(Throwable tr);

    int info(String tag, String msg, Throwable tr);
}
