/*
 * Answers device questions for the call module. It tells which vendor ROM or manufacturer the
 * phone has, reads the app's icon and label, finds a process name by pid, checks whether an
 * activity or the app is in front, and reports whether auto-rotation is off and whether the screen
 * is tablet-sized. The ROM checks share matchesRom, which reads system properties by running the
 * getprop command through getSystemProperty, so one ROM query can start several processes. The
 * manufacturer checks read Build.MANUFACTURER and start no process. Most lookup failures are
 * caught and turned into 0, null or false.
 */
package com.dalralia.call.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

public class DeviceUtils {

	private static final String ROM_MIUI = "MIUI";
	private static final String ROM_EMUI = "EMUI";
	private static final String ROM_FLYME = "FLYME";
	private static final String ROM_OPPO = "OPPO";
	private static final String ROM_SMARTISAN = "SMARTISAN";
	private static final String ROM_VIVO = "VIVO";
	private static final String ROM_QIKU = "QIKU";

	private static final String PROP_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
	private static final String PROP_EMUI_VERSION = "ro.build.version.emui";
	private static final String PROP_OPPO_VERSION = "ro.build.version.opporom";
	private static final String PROP_SMARTISAN_VERSION = "ro.smartisan.version";
	private static final String PROP_VIVO_VERSION = "ro.vivo.os.version";

	private static final String TAG = "DeviceUtils";
	private static final Logger LOGGER = Logger.getLogger(TAG);

	/**
	 * Works out one ROM name and compares it to romName. It probes properties in a fixed order
	 * (MIUI, EMUI, OPPO, VIVO, Smartisan), and the first non-empty one wins. If none is set, it
	 * detects Flyme from Build.DISPLAY, and otherwise it uses the upper-cased manufacturer. So a
	 * phone with the EMUI property counts as EMUI even if the VIVO property is also set.
	 */
	private static boolean matchesRom(String romName) {
		String currentRom;
		if (!TextUtils.isEmpty(getSystemProperty(PROP_MIUI_VERSION_NAME))) {
			currentRom = ROM_MIUI;
		} else if (!TextUtils.isEmpty(getSystemProperty(PROP_EMUI_VERSION))) {
			currentRom = ROM_EMUI;
		} else if (!TextUtils.isEmpty(getSystemProperty(PROP_OPPO_VERSION))) {
			currentRom = ROM_OPPO;
		} else if (!TextUtils.isEmpty(getSystemProperty(PROP_VIVO_VERSION))) {
			currentRom = ROM_VIVO;
		} else if (!TextUtils.isEmpty(getSystemProperty(PROP_SMARTISAN_VERSION))) {
			currentRom = ROM_SMARTISAN;
		} else if (Build.DISPLAY.toUpperCase().contains(ROM_FLYME)) {
			currentRom = ROM_FLYME;
		} else {
			// Upper-cased to compare with the upper-case constants. For example, manufacturer
			// "Xiaomi" without the MIUI property yields "XIAOMI".
			currentRom = Build.MANUFACTURER.toUpperCase();
		}
		// The name is worked out again on every call; nothing is cached.
		return currentRom.equals(romName);
	}

	public static int getAppIconResId(Context context) {
		// Stays 0 when the package can't be found, so the caller gets 0 instead of a resource id.
		int icon = 0;
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			icon = packageInfo.applicationInfo.icon;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return icon;
	}

	public static String getAppLabel(Context context) {
		// Stays null when any exception occurs.
		String result = null;
		try {
			PackageManager pm = context.getPackageManager();
			result = pm.getApplicationLabel(pm.getApplicationInfo(context.getPackageName(), 0)).toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Returns null for a null context, a missing ActivityManager, a failed or null process list,
	 * or when no running process has the given pid.
	 */
	public static String getProcessName(Context context, int pid) {
		if (context == null) {
			return null;
		}
		ActivityManager activityManager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
		if(activityManager != null) {
			List<ActivityManager.RunningAppProcessInfo> runningAppProcessInfo = null;
			try {
				runningAppProcessInfo = activityManager.getRunningAppProcesses();
			} catch (Exception e) {
				e.printStackTrace();
			}
			if(runningAppProcessInfo != null) {
				for (ActivityManager.RunningAppProcessInfo appProcess : runningAppProcessInfo) {
					if (appProcess.pid == pid) {
						return appProcess.processName;
					}
				}
			}
		}
		return null;
	}

	/**
	 * Runs "getprop <name>" and returns the first output line, or null on an IOException. An unset
	 * property gives an empty line or null, and matchesRom treats both the same through
	 * TextUtils.isEmpty.
	 */
	public static String getSystemProperty(String propName) {
		BufferedReader input = null;
		try {
			Process p = Runtime.getRuntime().exec("getprop " + propName);
			input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
			String line = input.readLine();
			// The reader is closed here and again in finally; closing a BufferedReader twice has
			// no further effect.
			input.close();
			return line;
		} catch (IOException e) {
			Log.e(TAG, "Unable to read prop " + propName, e);
			return null;
		} finally {
			try {
				if (input != null) {
					input.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 根据 rom 确定是否是奇酷
	 *
	 * @return
	 */
	public static boolean isQikuRom() {
		// Neither "QIKU" nor "360" has a property probe, so both can only match through the
		// manufacturer fallback in matchesRom.
		return matchesRom(ROM_QIKU) || matchesRom("360");
	}

	/**
	 * check current Activity is on the Top
	 *
	 * @param context
	 * @param activityName full Name
	 * @return
	 */
	public static boolean isActivityOnTop(Context context, String activityName) {
		if (context != null && !TextUtils.isEmpty(activityName)) {
			ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			if (manager != null) {
				// Only the top task is requested, and its topActivity class name is compared.
				List<ActivityManager.RunningTaskInfo> runningTaskInfos = manager.getRunningTasks(1);
				if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
					ComponentName componentName = runningTaskInfos.get(0).topActivity;
					// activityName must be the fully qualified class name, for example
					// com.dalralia.call.activity.JalrovikMeetingActivity.
					if (componentName != null && activityName.equals(componentName.getClassName())) {
						return true;
					}
				}
			}
		}
		return false;
	}

	/**
	 * whether app is in foreground
	 *
	 * @param context
	 * @return
	 */
	public static boolean isAppInForeground(Context context) {
		if (context != null) {
			ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			if(activityManager != null) {
				List<ActivityManager.RunningAppProcessInfo> appProcessInfos = null;
				try {
					appProcessInfos = activityManager.getRunningAppProcesses();
				} catch (Exception e) {
					LOGGER.log(Level.WARNING, "activityManager getRunningAppProcesses occur exception: ", e);
				}
				if (appProcessInfos != null) {
					for (ActivityManager.RunningAppProcessInfo appProcess : appProcessInfos) {
						// Only the process named exactly like the package counts, so the app's
						// other processes with suffixed names are ignored.
						if (appProcess.processName != null && appProcess.processName.equals(context.getPackageName())
								&& appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	public static boolean isEmui() {
		return matchesRom(ROM_EMUI);
	}

	public static boolean isFlyme() {
		return matchesRom(ROM_FLYME);
	}

	public static boolean isHuawei() {
		String manufacturer = Build.MANUFACTURER;
		// Honor devices count as Huawei here.
		return manufacturer.equalsIgnoreCase("huawei") || manufacturer.equalsIgnoreCase("HONOR");
	}

	public static boolean isMiui() {
		return matchesRom(ROM_MIUI);
	}

	public static boolean isOppo() {
		return matchesRom(ROM_OPPO);
	}

	public static boolean isOppoManufacturer() {
		// Unlike isOppo, which goes by the ROM property, this reads only the manufacturer.
		return Build.MANUFACTURER.equalsIgnoreCase("oppo");
	}

	/**
	 * 是否开启了自动旋转功能
	 *
	 * @param paramContext
	 * @return true : 手动 false : 自动
	 */
	public static boolean isAutoRotationOff(Context paramContext) {
		// i defaults to 1, so a missing setting reads as rotation on and returns false; only a
		// stored 0 returns true.
		boolean bool = true;
		int i = 1;
		try {
			i = Settings.System.getInt(paramContext.getContentResolver(), "accelerometer_rotation");
		} catch (Settings.SettingNotFoundException e) {
			e.printStackTrace();
		}
		if (i != 0) {
            bool = false;
        }
		return bool;
	}

	public static boolean isSmartisan() {
		return matchesRom(ROM_SMARTISAN);
	}

	/**
	 * 判断是否是 tablet
	 *
	 * @param context
	 * @return true if this is a tablet
	 */
	public static boolean isTablet(Context context) {
		// A null context or null resources returns false after logging.
		if (null == context || null == context.getResources()) {
			LOGGER.info("isTabletDevice context == null | context.getResources() == null");
			return false;
		}
		// a large or bigger screen size counts as a tablet
		return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)
				>= Configuration.SCREENLAYOUT_SIZE_LARGE;
	}

	public static boolean isVivoManufacturer() {
		// Reads the manufacturer only, while isVivo detects the VIVO ROM property.
		return Build.MANUFACTURER.equalsIgnoreCase("vivo");
	}

	public static boolean isVivo() {
		return matchesRom(ROM_VIVO);
	}

	public static boolean isXiaomi() {
		return Build.MANUFACTURER.equalsIgnoreCase("xiaomi");
	}
}
