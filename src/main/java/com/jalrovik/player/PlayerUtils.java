package com.jalrovik.player;

import android.app.Activity;
import android.view.View;

/**
 * The activity's system bars around a full-screen player. A dialog over the player or a return to
 * the screen brings the bars back; these calls hide them again while a player is in full screen.
 */
public class PlayerUtils {

    private static final int FULLSCREEN_FLAGS = View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;

    /**
     * With hide true, hides the bars if a player is in full screen and else leaves them as they
     * are; with hide false, shows them.
     */
    public static void applyScreenState(Activity activity, boolean hide) {
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (!hide) {
            decor.setSystemUiVisibility(flags & ~FULLSCREEN_FLAGS);
        } else if (JZVideoPlayer.isFullscreenShown()) {
            decor.setSystemUiVisibility(flags | FULLSCREEN_FLAGS);
        }
    }

    public static void restoreScreenState(Activity activity) {
        applyScreenState(activity, true);
    }

    public static void restoreFullScreen(Activity activity) {
        restoreScreenState(activity);
    }

    /**
     * After an operation dialog over the player closes.
     */
    public static void close(Activity activity) {
        restoreScreenState(activity);
    }

    /**
     * After a share dialog over the player closes.
     */
    public static void onShareAction(Activity activity) {
        restoreScreenState(activity);
    }
}
