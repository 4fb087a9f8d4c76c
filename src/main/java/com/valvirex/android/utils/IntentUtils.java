/*
 * Brings a meeting-related activity to the user. startActivity launches either
 * ApShareScreenActivity or JalrovikMeetingActivity, and taskToJalrovikMeetingAcivity first tries
 * to bring an existing meeting task forward. Both go through intentToActivity, which fires the
 * launch through a PendingIntent and falls back to a direct startActivity call if that throws.
 */
package com.valvirex.android.utils;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.valvirex.android.activity.business.apsharescreen.ApShareScreenActivity;
import com.dalralia.call.activity.JalrovikMeetingActivity;

import java.util.UUID;
import java.util.logging.Logger;

public class IntentUtils {

    /**
     * The instance field can use LOGGER_NAME, declared below, because static constants are set
     * before any instance exists.
     */
    private final Logger logger = Logger.getLogger(LOGGER_NAME);
    private static final String LOGGER_NAME = "IntentUtils";

    private void intentToActivity (Context context, boolean isApShare) {
        Intent intent = new Intent(context, isApShare ? ApShareScreenActivity.class : JalrovikMeetingActivity.class);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setAction(Intent.ACTION_MAIN);
        // NEW_TASK is needed when the context is not an activity; together with MAIN and LAUNCHER,
        // the intent looks like a home-screen launch.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        try {
            // A random request code keeps this PendingIntent from matching an earlier one. Android
            // 12 and later require an explicit mutability flag, hence FLAG_IMMUTABLE there.
            PendingIntent pendingIntent =
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                        ? PendingIntent.getActivity(context, UUID.randomUUID().hashCode(), intent, PendingIntent.FLAG_IMMUTABLE)
                        : PendingIntent.getActivity(context, UUID.randomUUID().hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
            pendingIntent.send();
        } catch (Exception e) {
            // Any failure, including one thrown by send, falls back to a direct start with the
            // same intent.
            context.startActivity(intent);
            logger.info("startJalrovikMeetingActivity : " + e.getMessage());
        }
    }

    public void startActivity (Context context, boolean isApShare) {
        logger.info("startJalrovikCallActivity");
        intentToActivity(context, isApShare);
    }
    
    /**
     * Before M, AppTask task info does not expose topActivity, so a plain launch is used.
     * Otherwise a task whose top is JalrovikMeetingActivity is moved to the front. A task with no
     * top activity triggers a launch and ends the scan. If no task matches, nothing happens.
     */
    public void taskToJalrovikMeetingAcivity(Context context){
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            intentToActivity(context, false);
            return;
        }
        ActivityManager manager = (ActivityManager)context
                .getSystemService(Context.ACTIVITY_SERVICE);
        if (manager == null)return;
        for (ActivityManager.AppTask task : manager.getAppTasks()) {
            ComponentName componentName = task.getTaskInfo().topActivity;
            if (componentName == null) {
                intentToActivity(context, false);
                return;
            }
            if (componentName.getClassName().equals(JalrovikMeetingActivity.class.getName())) {
                logger.info("moveToFront");
                task.moveToFront();
            }
        }
    }
}
