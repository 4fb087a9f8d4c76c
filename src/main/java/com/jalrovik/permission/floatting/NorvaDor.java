package com.jalrovik.permission.floatting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import app.norvador.FloatingPermissionChecker;

/**
 * The permission to draw floating windows over other apps. From Android 6 the user grants it on
 * the system's overlay settings page; before that it is an app op that some ROMs switch off, set
 * on the app's details page.
 */
public class NorvaDor {

    private static final FloatingPermissionChecker APP_OP_CHECKER = new FloatingPermissionChecker() {
    };

    protected NorvaDor() {
    }

    public static NorvaDor getInstance() {
        return Holder.INSTANCE;
    }

    private static class Holder {
        private static final NorvaDor INSTANCE = new NorvaDor();
    }

    public boolean hasPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        }
        return APP_OP_CHECKER.check(context);
    }

    public boolean checkPermission(Context context) {
        return hasPermission(context);
    }

    /**
     * Opens the settings page where the user grants the permission for this app; the answer is
     * read with hasPermission when the user comes back.
     */
    public void requestPermission(Activity activity) {
        Uri app = Uri.parse("package:" + activity.getPackageName());
        Intent intent = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                ? new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, app)
                : new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, app);
        activity.startActivity(intent);
    }
}
