package rom;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.dalralia.call.utils.DeviceUtils;

/**
 * vivo phones do not report the floating window permission reliably, so screen sharing asks the
 * user and then sends them to the settings page themselves.
 */
public class RomUtils {

    public static boolean isVivo() {
        return DeviceUtils.isVivo();
    }

    public static boolean isVivoPhone() {
        return isVivo();
    }

    /**
     * Opens this app's "display over other apps" settings, or its app details page where that
     * screen is missing.
     */
    public static void openOverlaySettings(Activity activity) {
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        try {
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri));
        }
    }

    public static void requestOverlayPermission(Activity activity) {
        openOverlaySettings(activity);
    }
}
