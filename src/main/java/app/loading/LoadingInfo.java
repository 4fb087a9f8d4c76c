/*
 * Compile-time build constants for a release build of a loading library; readers get the values
 * inlined when they are compiled.
 */
package app.loading;

public final class LoadingInfo {
  /**
   * Loading lib build info
   */
  public static final String libraryId = "com.dyhdyh.widget.loading";
  public static final boolean debug = false;
  public static final String buildType = "release";
  public static final String flavor = "";
  public static final int versionCode = 5;
  public static final String versionName = "1.4.7";
}
