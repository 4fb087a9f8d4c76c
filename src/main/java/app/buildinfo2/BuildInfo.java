/*
 * Constants for a release, non-debug build of a library module; as compile-time constants they are
 * inlined into the code that reads them, which must be recompiled to see changes.
 */
package app.buildinfo2;

public final class BuildInfo {
  public static final boolean debug = false;
  public static final String libraryId = "com.jalrovik.android_native.balanar";
  public static final String buildType = "release";
  public static final String flavor = "";
  public static final int versionCode = 1030314;
  public static final String versionName = "103.3.14-SNAPSHOT";
  public static final String flavorSuffix = "";

}
