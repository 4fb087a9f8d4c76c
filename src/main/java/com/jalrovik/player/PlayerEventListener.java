package com.jalrovik.player;

/**
 * Hears what the user and the playback do in any player. The codes keep the values the screens
 * match on.
 */
public interface PlayerEventListener {

    /** The start button started playback. */
    int ON_CLICK_START_ICON = 0;
    /** Playback reached the end. */
    int ON_AUTO_COMPLETE = 6;
    int ON_ENTER_FULLSCREEN = 7;
    /** Full screen was left with the player's own button. */
    int ON_QUIT_FULLSCREEN = 8;
    /** Full screen was left with the Back key. */
    int ON_BACK_QUIT_FULLSCREEN = 13;
    /** The "more" button of a full-screen player that offers operations. */
    int ON_CLICK_OPERATE = 105;
    /** A tap on the cover picture started playback. */
    int ON_CLICK_START_THUMB = 106;

    /**
     * @param what   one of the codes above
     * @param url    the player's video url
     * @param screen the player's screen kind, JZVideoPlayer.SCREEN_*
     */
    void onPlayerEvent(int what, Object url, int screen, Object... objects);
}
