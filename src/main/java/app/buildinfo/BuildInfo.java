/*
 * Compile-time build constants: release build type, debug flag off, the package name and the
 * version name.
 */
package app.buildinfo;

public final class BuildInfo {

    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "android.mobileapp.utils";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "3.1.0";
}
