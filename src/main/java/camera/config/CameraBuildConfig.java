/*
 * Compile-time constants for a release build with debugging off, plus a package name.
 */
package camera.config;

public final class CameraBuildConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.serenegiant.uvccamera";
    public static final String BUILD_TYPE = "release";
}
