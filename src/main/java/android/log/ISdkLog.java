package android.log;

/**
 * A sink that L hands every line to once it is set through L.setLogImpl.
 */
public interface ISdkLog {
    void log(LogLevel logLevel, String s);
}
