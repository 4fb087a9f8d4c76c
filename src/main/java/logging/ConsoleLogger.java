/*
 * Logger2 implementation that writes messages and stack traces straight to standard output or
 * standard error. Which stream a method uses does not follow the level in its name: logFailure
 * goes to System.out while logWarning goes to System.err. The WithArgs methods format through
 * printf, and the throwable methods print the message and then the stack trace to the same stream.
 */
package logging;

import com.jalrovik.log.api.Logger2;

public class ConsoleLogger implements Logger2 {

    @Override
    public void logThrowable(String s, Throwable throwable) {
        // A null throwable makes the printStackTrace call throw NullPointerException after the
        // message has printed.
        System.err.println(s);
        throwable.printStackTrace(System.err);
    }

    @Override
    public void logMessage(String s) {

    }

    @Override
    public void logFailure(String s, Throwable throwable) {
        System.out.println(s);
        throwable.printStackTrace(System.out);
    }

    @Override
    public void logNotice(String s) {
        System.err.println(s);
    }

    @Override
    public void logThrowableWithArgs(String s, Throwable throwable, Object... objects) {
        // printf adds no line break, so logThrowableWithArgs("code=%d", e, 7) prints code=7 with
        // the stack trace directly after it unless the format ends with %n.
        System.out.printf(s, objects);
        throwable.printStackTrace(System.out);
    }

    @Override
    public void logWithArgs(String s, Object... objects) {
        // System.out and System.err are separate streams, so a console may show lines from the two
        // in a different order than the calls were made.
        System.out.printf(s, objects);
    }

    @Override
    public void logFailureDetail(String s, Throwable throwable) {

    }

    @Override
    public void logFailureTrace(String s, Throwable throwable) {
        System.err.println(s);
        throwable.printStackTrace(System.err);
    }

    @Override
    public void logNoticeWithArgs(String s, Object... objects) {

    }

    @Override
    public void logDetail(String s) {
        System.out.println(s);
    }

    @Override
    public void logDetailWithArgs(String s, Object... objects) {
        System.err.printf(s, objects);
    }

    @Override
    public void logTraceWithArgs(String s, Object... objects) {
        System.err.printf(s, objects);
    }

    @Override
    public void logTrace(String s) {
        System.out.println(s);
    }

    @Override
    public void logTraceThrowable(String s, Throwable throwable) {
        System.out.println(s);
        throwable.printStackTrace(System.out);
    }

    @Override
    public void logThrowableWithArgsStack(String s, Throwable throwable, Object... objects) {
        System.err.printf(s, objects);
        throwable.printStackTrace(System.err);
    }

    @Override
    public void logThrowableWithArgsAlt(String s, Throwable throwable, Object... objects) {

    }

    @Override
    public void logThrowableWithArgsFinal(String s, Throwable throwable, Object... objects) {
        System.out.printf(s, objects);
        throwable.printStackTrace(System.out);
    }

    @Override
    public void logTraceWithArgsAlt(String s, Object... objects) {
        System.out.printf(s, objects);
    }

    @Override
    public void logWarning(String s) {
        System.err.println(s);
    }

    @Override
    public void logThrowableWithArgsExtra(String s, Throwable throwable, Object... objects) {
        System.err.printf(s, objects);
        throwable.printStackTrace(System.err);
    }
}
