/*
 * Compile-time constants for a release, non-debug build: package name, build type, server port,
 * and version code and name.
 */
package sdk.config;

public final class SdkBuildConfig {
    public static final boolean DEBUG = false;
    public static final String PACKAGE_NAME = "com.examplecorp.sdk";
    public static final String BUILD_TYPE = "release";
    public static final int SERVER_PORT = 18514;
    public static final int VERSION_CODE = 1;
    public static final String VERSION_NAME = "1.0";
}
