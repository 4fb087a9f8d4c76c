/*
 * Keeps the last recorded app version code in an MMKV store that MmkvProvider.getStore opens under
 * a fixed name. A static method reads the installed version code from PackageManager, so callers
 * can compare the installed and saved codes.
 */
package version;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import storage.MmkvProvider;

public class VersionStore {

    private final String prefName;
    private final String versionKey;

    private SharedPreferences preferences;

    public VersionStore(Context context) {
        prefName = "nemo.preference.app.AppUtils";
        versionKey = "version_code";

        preferences = MmkvProvider.getStore(context, prefName);
    }

    /**
     * Sets only the two names and opens no store, so preferences stays null in this path.
     */
    private VersionStore() {
        prefName = "nemo.preference.app.AppUtils";
        versionKey = "version_code";
    }

    /**
     * Returns 0 when looking up this app's own package throws NameNotFoundException.
     */
    public static int readAppVersionCode(Context context) {
        int code = 0;
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            code = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return code;
    }

    /**
     * A result of -1 means no version code has been saved yet.
     */
    public int getSavedVersion() {
        return preferences.getInt(versionKey, -1);
    }

    public void saveVersion(int versionCode) {
        preferences.edit().putInt(versionKey, versionCode).apply();
    }

}
