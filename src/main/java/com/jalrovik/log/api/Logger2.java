/*
 * Declares the logger contract that Log2 hands out. It offers plain-message methods, variants with
 * trailing Object varargs, and variants that pair a message with a Throwable, some of which also
 * take varargs.
 */
package com.jalrovik.log.api;

public interface Logger2 {
    void logTrace(String message);

    void logTraceWithArgs(String message, Object... args);

    void logDetail(String message);

    void logDetailWithArgs(String message, Object... args);

    void logNotice(String message);

    void logNoticeWithArgs(String message, Object... args);

    void logFailureTrace(String message, Throwable t);

    void logFailureDetail(String message, Throwable t);

    void logFailure(String message, Throwable t);

    void logMessage(String message);

    void logThrowable(String message, Throwable throwable);

    void logThrowableWithArgs(String format, Throwable throwable, Object... arguments);

    void logTraceThrowable(String message, Throwable t);

    void logThrowableWithArgsStack(String message, Throwable throwable, Object... args);

    void logThrowableWithArgsAlt(String message, Throwable throwable, Object... args);

    void logThrowableWithArgsFinal(String message, Throwable throwable, Object... args);

    void logTraceWithArgsAlt(String message, Object... args);

    void logWarning(String message);

    void logThrowableWithArgsExtra(String message, Throwable throwable, Object... args);

    void logWithArgs(String format, Object... arguments);

    /**
     * Log2.getLoggerByName obtains this factory from the current provider and calls createLogger
     * with a class name or a name supplied by the caller.
     */
    interface LoggerFactory2 {
        Logger2 createLogger(String name);
    }
}
