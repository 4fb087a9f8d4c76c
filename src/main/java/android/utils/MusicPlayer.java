/*
 * Plays one resource through MediaPlayer, starting as soon as the object is constructed. The
 * constructor creates and starts the player. onCompletion releases it when it is not looping, and
 * stop() releases it on demand. Both paths clear mediaPlayer, so neither releases a player the
 * other has already freed.
 */
package android.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;

import java.util.logging.Logger;

public class MusicPlayer implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener {

  public MediaPlayer mediaPlayer;
  private boolean mLooping = false;
  private int mResID = 0;
  private static final Logger LOGGER = Logger.getLogger(MusicPlayer.class
          .getSimpleName());

  public MusicPlayer(Context context, int ResID, boolean looping) {
    try {
      LOGGER.info("MusicPlayer create Player");
      // MediaPlayer.create returns an already prepared player, or null on failure; a null fails on
      // the next line, the catch logs it, and mediaPlayer stays null.
      mediaPlayer = MediaPlayer.create(context, ResID);
      mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
      mediaPlayer.setOnBufferingUpdateListener(this);
      mediaPlayer.setOnPreparedListener(this);
      mediaPlayer.setOnCompletionListener(this);

      mediaPlayer.setLooping(looping);
      mLooping = looping;
      mResID = ResID;
      mediaPlayer.start();
    } catch (Exception e) {
      e.printStackTrace();
      LOGGER.info("MusicPlayer exception at Player");
    }
  }

  @Override
  public void onCompletion(MediaPlayer mp) {
    LOGGER.info("MusicPlayer onCompletion mLooping " + mLooping);

    // A looping player repeats and is kept; only a one-shot player is freed here.
    if (!mLooping) {
      mp.reset();
      mp.release();
      // Only this object's own player clears the field, so a later stop() does nothing instead of
      // touching a released player.
      if (mp == mediaPlayer) {
        mediaPlayer = null;
      }
    }
    LOGGER.info("MusicPlayer onCompletion exit");
  }

  @Override
  public void onBufferingUpdate(MediaPlayer mp, int percent) {

  }

  @Override
  public void onPrepared(MediaPlayer player) {
    player.start();
    LOGGER.info("MusicPlayer start after onPrepared end with ResID " + mResID);
  }

  public void stop() {
      if(mediaPlayer!=null){
        LOGGER.info("MusicPlayer stop and release resoruces");
        // Playback is stopped only if it is running; reset and release follow in either case.
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }

        mediaPlayer.reset();
        mediaPlayer.release();
        // Nulling the field makes repeated stop() calls harmless.
        mediaPlayer = null;
        LOGGER.info("MusicPlayer stop finished");
      }
  }

  @Override
  public boolean onError(MediaPlayer mp, int what, int extra) {
    LOGGER.info("MusicPlayer onError what:" + what + " extra:" + extra);
    // Returning false reports the error as not handled.
    return false;
  }
}
