package com.jalrovik.player;

/**
 * What the screens ask before releasing players: whether any player holds a video now.
 */
public class PlayerSettings {

    /**
     * True while a player is preparing, playing or paused.
     */
    public static boolean isActive() {
        return JZVideoPlayer.getCurrentPlayer() != null;
    }

    public static boolean isPlayerEnabled() {
        return isActive();
    }

    public static boolean shouldReleasePlayer() {
        return isActive();
    }
}
