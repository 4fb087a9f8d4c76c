/*
 * Compile-time build constants for a release build with debug off and an empty flavor; code that
 * reads them gets inlined copies at compile time.
 */
package app.diagnostics;

/**
 * <p>Build information for Diagnostics.</p>
 */
public final class DiagnosticsInfo {

    public static final String versionName = "0.3.0-SNAPSHOT";

    public static final String buildType = "release";

    public static final boolean debug = false;

    public static final String applicationId = "com.jalrovik.android_native.diagnostics";

    public static final String flavor = "";

    public static final int versionCode = 300;
}
