package android.log;

/**
 * Severity of a line handed to an ISdkLog. getValue() orders the levels, from debug (lowest) to
 * error (highest).
 */
public enum LogLevel {
    LogLevel_Debug(1),
    LogLevel_Info(2),
    LogLevel_Warning(3),
    LogLevel_Error(4);

    private final int value;

    LogLevel(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
