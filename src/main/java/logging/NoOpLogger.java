/*
 * Logger2 implementation whose every override has an empty body, discarding message, throwable and
 * arguments. It also declares a single-method interface for building a Logger2 from a name.
 */
package logging;

import com.jalrovik.log.api.Logger2;

public class NoOpLogger implements Logger2 {

    /**
     * Unlike ConsoleLogger, a null throwable causes no exception here, since nothing touches it.
     */
    @Override
    public void logThrowable(String s, Throwable throwable) {

    }

    @Override
    public void logMessage(String s) {

    }

    @Override
    public void logFailure(String s, Throwable throwable) {

    }

    @Override
    public void logNotice(String s) {

    }

    @Override
    public void logThrowableWithArgs(String s, Throwable throwable, Object... objects) {

    }

    /**
     * Callers still build their arguments and the varargs array before the call, so silencing logs
     * this way does not skip that work.
     */
    @Override
    public void logWithArgs(String s, Object... objects) {

    }

    @Override
    public void logFailureDetail(String s, Throwable throwable) {

    }

    @Override
    public void logFailureTrace(String s, Throwable throwable) {

    }

    @Override
    public void logNoticeWithArgs(String s, Object... objects) {

    }

    @Override
    public void logDetail(String s) {

    }

    @Override
    public void logDetailWithArgs(String s, Object... objects) {

    }

    @Override
    public void logTraceWithArgs(String s, Object... objects) {

    }

    @Override
    public void logTrace(String s) {

    }

    @Override
    public void logTraceThrowable(String s, Throwable throwable) {

    }

    @Override
    public void logThrowableWithArgsStack(String s, Throwable throwable, Object... objects) {

    }

    @Override
    public void logThrowableWithArgsAlt(String s, Throwable throwable, Object... objects) {

    }

    @Override
    public void logThrowableWithArgsFinal(String s, Throwable throwable, Object... objects) {

    }

    @Override
    public void logTraceWithArgsAlt(String s, Object... objects) {

    }

    @Override
    public void logWarning(String s) {

    }

    @Override
    public void logThrowableWithArgsExtra(String s, Throwable throwable, Object... objects) {

    }

    /**
     * Its one abstract method makes it a functional interface, so a lambda like name -> logger
     * implements it.
     */
    public interface LoggerCreator {
        Logger2 create(String name);
    }
}
