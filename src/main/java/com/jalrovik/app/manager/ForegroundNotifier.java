package com.jalrovik.app.manager;

/**
 * ForegroundNotificationManager under the name the call service uses, where removing is
 * cancelling.
 */
public class ForegroundNotifier extends ForegroundNotificationManager {

    public static void cancelCallNotification() {
        removeCallNotification();
    }

    public static void cancelApScreenSharingNotification() {
        removeApScreenSharingNotification();
    }
}
