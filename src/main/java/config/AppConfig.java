/*
 * Fixed build constants: library package name, debug switch off and release build type.
 */
package config;

public final class AppConfig {

    public static final String LIBRARY_PACKAGE = "com.jalrovik.common";
    public static final boolean DEBUG = false;

    public static final String BUILD_TYPE = "release";
}
