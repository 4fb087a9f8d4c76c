/*
 * Discards every log call. Each level method returns 0, meaning no bytes written under the
 * android.util.Log convention that AndroidLogPrinter passes through, and nothing is recorded.
 */
package logging2;

public class NullLogPrinter implements LogPrinter {


    @Override
    public int warn(String tag, Throwable tr) {
        return 0;
    }

    @Override
    public int warn(String tag, String msg) {
        return 0;
    }

    @Override
    public int warn(String tag, String msg, Throwable tr) {
        return 0;
    }

    @Override
    public int error(String tag, String msg) {
        return 0;
    }

    @Override
    public int verbose(String tag, String msg) {
        return 0;
    }

    @Override
    public int error(String tag, String msg, Throwable tr) {
        return 0;
    }

    @Override
    public int verbose(String tag, String msg, Throwable tr) {
        return 0;
    }

    @Override
    public int debug(String tag, String msg) {
        return 0;
    }

    @Override
    public int debug(String tag, String msg, Throwable tr) {
        return 0;
    }

    @Override
    public int info(String tag, String msg) {
        return 0;
    }

    @Override
    public String stackTraceToString(Throwable tr) {
        // Returns null, not text, so a caller that concatenates the result gets the literal
        // "null", and one that calls methods on it must check for null first.
        return null;
    }

    @Override
    public int info(String tag, String msg, Throwable tr) {
        return 0;
    }
}
