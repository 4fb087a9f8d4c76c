/*
 * Stand-in for FloatingPermissionCompat of the floating-window permission library
 * com.linchaolong.android.floatingpermissioncompat (not served here): the check of an app op such
 * as SYSTEM_ALERT_WINDOW, and the interface of a per-ROM permission check.
 */
package com.linchaolong.android.floatingpermissioncompat;

import android.app.AppOpsManager;
import android.content.Context;
import android.os.Process;

import java.lang.reflect.Method;

public final class FloatingPermissionCompat {

    public interface Impl {
        boolean check(Context context);
    }

    private FloatingPermissionCompat() {
    }

    /**
     * Whether the app op with this number (24 is SYSTEM_ALERT_WINDOW) is allowed for this app. The
     * numbered form of AppOpsManager.checkOp is hidden, so it is reached by reflection; if it can't
     * be reached the op counts as not allowed.
     */
    public static boolean checkOp(Context context, int op) {
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            Method checkOp = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
            int mode = (Integer) checkOp.invoke(manager, op, Process.myUid(), context.getPackageName());
            return mode == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return false;
        }
    }
}
