package app.norvador;

import android.content.Context;
import android.os.Build;

import com.linchaolong.android.floatingpermissioncompat.FloatingPermissionCompat;

/**
 * <p>Check if the SYSTEM_ALERT_WINDOW app op is allowed.
 * Below Android 4.4 (API 19), return true, or else return
 * result of check.</p>
 */
public abstract class FloatingPermissionChecker implements FloatingPermissionCompat.Impl {

    @Override
    public boolean check(Context context) {
        // Stays true below API 19 because no app-op query is made there.
        boolean result = true;

        // Below API 19, return true directly
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 24 is AppOpsManager.OP_SYSTEM_ALERT_WINDOW
            result = FloatingPermissionCompat.checkOp(context,
                    24);
        }
        return result;
    }
}
