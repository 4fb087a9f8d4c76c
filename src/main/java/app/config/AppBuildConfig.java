/*
 * Holds fixed build constants: a non-debug release build with no flavor, version code 100 and
 * version name 1.0.0.
 */
package app.config;

public final class AppBuildConfig {
    public static final boolean DEBUG = false;
    public static final String PACKER_PACKAGE = "com.mcxiaoke.packer.helper";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    public static final int VERSION_CODE = 100;
    public static final String VERSION_NAME = "1.0.0";

}
