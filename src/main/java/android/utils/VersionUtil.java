/*
 * Reads the running app's package name, version code and version name from PackageManager, falling
 * back to fixed values when the lookup fails, and offers helpers that work on version strings.
 * getAppVersionName falls back to DEBUG, and isDevPrivateBuild tests a string against that same
 * constant. Changing the fallback therefore also changes which builds count as private builds. The
 * built-in version name and getVersionCode are constants that never depend on the installed
 * package.
 */
package android.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.text.TextUtils;

import java.util.logging.Logger;

/**
 * 获取当前应用版本
 */
public class VersionUtil {

	private static final Logger LOGGER = Logger.getLogger(VersionUtil.class.getName());
	
	/** 
	 * 默认debug版本 
	 */
	public static final String DEBUG = "debug";

	/**
	 * The version name built into the code, the one the app reports as its software version.
	 */
	private static final String CODE_VERSION_NAME = "103.2.25";
	
	/**
	 * Always returns 1, whatever package is installed; getAppVersionCode reads the real value from
	 * the package.
	 */
	public static int getVersionCode() {
		int versionCode = 1;
		return versionCode;
	}
	
	public static String getCodeVersionName() {
		return CODE_VERSION_NAME;
	}

	public static String getAppPackageName(Context context) {
		String packageName = null;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			packageName = packageInfo.packageName;
		} catch (Exception e) {
		}

		return packageName;
	}

	/**
	 * Returns 0 when the package is not found and logs a warning, whereas getAppPackageName
	 * ignores every exception and returns null.
	 */
	public static int getAppVersionCode(Context ctx) {
		int versionCode = 0;
		PackageManager manager = ctx.getPackageManager();
		try {
			PackageInfo info = manager.getPackageInfo(ctx.getPackageName(), 0);
			versionCode = info.versionCode;
		} catch (NameNotFoundException e) {
			LOGGER.warning(e.getLocalizedMessage());
		}
		return versionCode;
	}

	/**
	 * 获取versionName
	 */
	public static String getAppVersionName(Context context) {
		String versionName = DEBUG;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			versionName = packageInfo.versionName;
		} catch (Exception e) {
			
		}

		return versionName;
	}

	/**
	 * Keeps the text before the first hyphen only if splitting yields at least two parts:
	 * "1.4.2-beta" gives "1.4.2", but "1.4.2", "1.4.2-" (trailing empty parts are dropped by
	 * split) and null all give "".
	 */
	public static String getDisplayVerisonNameForUpdate(String versionName) {
		String result = "";
		if (!TextUtils.isEmpty(versionName)) {
			String[] arrays = versionName.split("-");
			if (arrays != null && arrays.length >= 2) {
				result = arrays[0];
			}
		}
		return result;
	}	
	
	/**
	 * 10402 -> 1.4.2
	 * @param versioncode
	 * @return
	 */
	private static String getVersionName(int versioncode) {
		// Peels off decimal groups: 10402 / 10000 = 1 major, remainder 402 / 100 = 4 minor, 402 -
		// 400 = 2 patch, so the result is "1.4.2"; minor and patch must stay below 100 to
		// round-trip.
		int major = versioncode/10000;
		int minorAndPatch = versioncode - major * 10000;
		int minor = minorAndPatch/100;
		int patch = minorAndPatch - minor*100;
		return "" + major + "." + minor + "." +patch;
	}

	/**
	 * 判断是否是内部构建版本
	 * 
	 * @return
	 */
	public static boolean isDevPrivateBuild(String versioncode) {
		// The match ignores case, so "DEBUG" also counts, and a null argument returns false.
		return DEBUG.equalsIgnoreCase(versioncode);
	}
}
