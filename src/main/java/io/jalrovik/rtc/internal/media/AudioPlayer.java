/*
 * Plays a mono 16-bit PCM mix through an Android AudioTrack and also passes that mix to native
 * loopback sinks. config builds the track. startPlay starts one worker thread that, every 20 ms,
 * pulls the people, content and extra streams from NativeDataSourceManager, mixes them into one
 * buffer, hands it to each set loopback id with a playback timestamp, and writes it to the track.
 * stopPlay ends the loop, waits for the thread and releases the track. The ids, the extra key and
 * the mute flag are volatile, so setters called on other threads take effect on the next 20 ms
 * pass. config must run before startPlay, or startPlay returns at once.
 */
package io.jalrovik.rtc.internal.media;

import android.media.AudioFormat;
import android.media.AudioTrack;
import android.os.SystemClock;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

import vulture.module.call.nativemedia.NativeDataSourceManager;

public class AudioPlayer {

    private static final String TAG = "AudioPlay";
    private final Logger logger = Logger.getLogger(TAG);

    /**
     * Created by config, used by the worker thread, and released and nulled by stopPlay. It is not
     * volatile, so it is set before the thread starts and cleared only after the thread has been
     * joined.
     */
    private AudioTrack audioTrack;
    /**
     * True while the worker loop should run; the compareAndSet in startPlay keeps a second thread
     * from starting on the same track.
     */
    private AtomicBoolean audioTracking = new AtomicBoolean(false);
    /**
     * When true, silence goes to the track and to the loopbacks, while the sources are still read
     * and mixed.
     */
    private volatile boolean mute = false;
    private volatile String peopleSourceId = null;
    private volatile String contentSourceId = null;
    private volatile String peopleLoopbackId = null;
    private volatile String loopbackSourceId = null ;
    private volatile String extraLoopbackId = null;
    private volatile String extraSourceId = null;
    /**
     * Native key for the extra source. The loop reads it only when it is above 2, so the default
     * -1 leaves the extra source off; keys 0 and 2 are used for people and content.
     */
    private volatile int extraSourceKey = -1;

    private Thread audioThread;

    public AudioPlayer() {

    }

    public void stopPlay() {
        logger.info("stopPlay: stop play");
        // mute is reset even when no track exists, so a later session starts unmuted.
        mute = false;
        if (audioTrack == null) {
            logger.info("stopPlay: stop play failed, audioTracker is null");
            return;
        }
        // The flag is cleared before the join so the loop can finish its current pass, stop the
        // track and exit; release then runs only after the thread is done with the track.
        audioTracking.set(false);

        if (audioThread != null) {
            try {
                audioThread.join();
            } catch (InterruptedException e) {
                logger.log(Level.WARNING, "stopPlay: audioTrackingThread join failed, message is " + e.getMessage());
            } finally {
                audioThread = null;
            }
        }

        if (audioTrack != null) {
            try {
                audioTrack.release();
            } catch (Exception e) {
                logger.log(Level.WARNING, "startPlay: audioTracker release failed, message is " + e.getMessage());
            } finally {
                audioTrack = null;
            }
        }
    }

    public String getContentSourceId() {
        return contentSourceId;
    }

    public int getExtraSourceKey() {
        return extraSourceKey;
    }

    public String getPeopleSourceId() {
        return peopleSourceId;
    }

    public void config(int streamType, int sampleRateInHz) {
        logger.info("config input: streamType=" + streamType + ", sampleRate=" + sampleRateInHz);
        // The track's buffer is the platform minimum for mono 16-bit at this rate.
        int minBufferSize = AudioTrack.getMinBufferSize(sampleRateInHz, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        try {
            audioTrack = new AudioTrack(
                    streamType,
                    sampleRateInHz,
                    AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    minBufferSize,
                    AudioTrack.MODE_STREAM
            );
            logger.info("config success: minBufferSize = " + minBufferSize + ", sampleRate = " + audioTrack.getSampleRate());
        } catch (Exception e) {
            // On failure this call does not assign audioTrack, which stays null on first use, and
            // startPlay then refuses to run.
            logger.log(Level.WARNING, "construct: create audio tracker failed, message is " + e.getMessage());
        }
    }

    public boolean isMute() {
        return mute;
    }

    public void setLoopbackSourceId(String loopbackSourceId) {
        this.loopbackSourceId = loopbackSourceId;
    }

    public void setContentSourceId(String contentSourceId) {
        logger.info("setContentSourceId: source id from " + this.contentSourceId + " to " + contentSourceId);
        this.contentSourceId = contentSourceId;
    }

    public void setExtraLoopbackId(String extraLoopbackId) {
        logger.info("setExtraLoopbackId: source id from " + this.extraLoopbackId + " to " + extraLoopbackId);
        this.extraLoopbackId = extraLoopbackId;
    }

    public void setExtraSourceId(String extraSourceId) {
        logger.info("setExtraSourceId: source id from " + this.extraSourceId + " to " + extraSourceId);
        this.extraSourceId = extraSourceId;
    }

    public void setExtraSourceKey(int extraSourceKey) {
        logger.info("setExtraSourceKey: source key from " + this.extraSourceKey + " to " + extraSourceKey);
        this.extraSourceKey = extraSourceKey;
    }

    public void setMute(Boolean mute) {
        logger.info("setMute: change mute from " + this.mute + " to " + mute);
        this.mute = mute;
    }

    public void setPeopleLoopbackId(String peopleLoopbackId) {
        logger.info("setPeopleLoopbackId: source id from " + this.peopleLoopbackId + " to " + peopleLoopbackId);
        this.peopleLoopbackId = peopleLoopbackId;
    }

    public void setPeopleSourceId(String peopleSourceId) {
        logger.info("setPeopleSourceId: source id from " + this.peopleSourceId + " to " + peopleSourceId);
        this.peopleSourceId = peopleSourceId;
    }

    public void startPlay() {
        if (audioTrack == null) {
            logger.log(Level.WARNING, "startPlay: audioTracker is null");
            return;
        }
        logger.info("startPlay: sampleRate: " + audioTrack.getSampleRate());
        if (!audioTracking.compareAndSet(false, true)) {
            logger.log(Level.WARNING, "startPlay: isAudioTracking value is not expected");
            return;
        }

        audioThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // -19 is the value of Process.THREAD_PRIORITY_URGENT_AUDIO, the priority Android
                // gives to audio threads.
                android.os.Process.setThreadPriority(-19);
                
                logger.info("startPlay: tracking thread enter, id: " + audioThread.getId());
                try {
                    audioTrack.play();
                } catch (Exception e) {
                    logger.log(Level.WARNING, "startPlay: audioTracker play failed, message is " + e.getMessage());
                    // If play throws, the thread exits without writing any audio.
                    return;
                }

                // 20 ms of 16-bit mono samples
                int bufLength = audioTrack.getSampleRate() * 2 * 20 / 1000;
                // At 48000 Hz bufLength is 48000*2*20/1000 = 1920 bytes, and at 16000 Hz it is
                // 640; all four buffers share that size.
                byte[] originAudioBuffer= new byte[bufLength];
                byte[] contentAudioBuffer= new byte[bufLength];
                byte[] extraSourceAudioBuffer = new byte[bufLength];
                // This buffer is never written, so it stays all zeros and serves as the silent
                // frame when mute is set.
                byte[] mutedAudioBuffer = new byte[bufLength];
                // Counts the bytes accepted by audioTrack.write so far; it is compared with the
                // playback head to find how much audio is still queued.
                long totalCount = 0;
                while (audioTracking.get()) {
                    if (peopleSourceId != null) {
                        if (!NativeDataSourceManager.getAudioData(peopleSourceId, 0, originAudioBuffer, bufLength, audioTrack.getSampleRate())) {
                            logger.log(Level.WARNING, "DataSourceManager.getAudioData failed, sourceId: " + peopleSourceId);
                            // A failed read waits 5 ms and then sends silence, so samples left
                            // over from the last pass are not replayed.
                            SystemClock.sleep(5);
                            Arrays.fill(originAudioBuffer, (byte) 0);
                        } else {
                            AudioDump.getInstance().writeLeftAudio(originAudioBuffer);
                        }
                    } else {
                        // With no people source the frame starts as silence, so content and extra
                        // audio can still be mixed onto it.
                        Arrays.fill(originAudioBuffer, (byte) 0);
                    }

                    // Content is read with key 2 and mixed into originAudioBuffer only when the
                    // read succeeds; a failed read simply skips content for this pass.
                    if (contentSourceId != null && NativeDataSourceManager.getAudioData(contentSourceId, 2, contentAudioBuffer, bufLength, audioTrack.getSampleRate())) {
                        NativeDataSourceManager.mixAudioBuffer(originAudioBuffer, contentAudioBuffer, bufLength);
                    }

                    if (extraSourceId != null && extraSourceKey > 2){
                        if (NativeDataSourceManager.getAudioData(extraSourceId, extraSourceKey, extraSourceAudioBuffer, bufLength, audioTrack.getSampleRate())){
                            AudioDump.getInstance().writeRightAudio(extraSourceAudioBuffer);
                            NativeDataSourceManager.mixAudioBuffer(originAudioBuffer, extraSourceAudioBuffer, bufLength);
                        }
                    }

                    if (peopleLoopbackId != null) {
                        // The playback head counts frames of 2 bytes, so this gives the written
                        // bytes that have not yet played. Example: totalCount 96000 and head 47040
                        // give 96000-94080 = 1920 bytes queued.
                        long at_remain_count = totalCount - 2 * audioTrack.getPlaybackHeadPosition();
                        // A negative value means the head has run past what was counted. Raising
                        // totalCount by the gap resyncs it, so later passes measure from the head.
                        if (at_remain_count < 0) {
                            logger.log(Level.WARNING, "AudioPlay something wrong, sourceId: " + peopleSourceId + ", totalCount = " + totalCount + ", remainData = " + at_remain_count);
                            totalCount -= at_remain_count;    // roll back
                            at_remain_count = 0;
                        }
                        long cur_time = System.nanoTime() / 100;
                        // Converts queued bytes to 100 ns units, the same unit as cur_time. For
                        // example, 1920 bytes at 48000 Hz give 1920*10000000/96000 = 200000, or 20
                        // ms, so rec_time is when this frame is due to play.
                        long at_play_behind_us = at_remain_count * 10000 * 1000 / (2 * audioTrack.getSampleRate());
                        long rec_time = cur_time + at_play_behind_us;
                        // The loopback gets the silent frame when mute is set, matching what goes
                        // to the track.
                        NativeDataSourceManager.putLoopbackData(peopleLoopbackId, mute ? mutedAudioBuffer : originAudioBuffer, bufLength, audioTrack.getSampleRate(), rec_time);
                    }

                    if (loopbackSourceId != null) {
                        // Uses the same timing as the people loopback. Each of the three loopback
                        // blocks recomputes it, and a roll back in one block raises totalCount for
                        // the blocks after it.
                        long at_remain_count = totalCount - 2 * audioTrack.getPlaybackHeadPosition();
                        if (at_remain_count < 0) {
                            logger.log(Level.WARNING, "AudioPlay something wrong, sourceId: " + peopleSourceId + ", totalCount = " + totalCount + ", remainData = " + at_remain_count);
                            totalCount -= at_remain_count;    // roll back
                            at_remain_count = 0;
                        }
                        long cur_time = System.nanoTime() / 100;
                        long at_play_behind_us = at_remain_count * 10000 * 1000 / (2 * audioTrack.getSampleRate());
                        long rec_time = cur_time + at_play_behind_us;
                        NativeDataSourceManager.putLoopbackData(loopbackSourceId, mute ? mutedAudioBuffer : originAudioBuffer, bufLength, audioTrack.getSampleRate(), rec_time);
                    }

                    if (extraLoopbackId != null){
                        long at_remain_count = totalCount - 2 * audioTrack.getPlaybackHeadPosition();
                        if (at_remain_count < 0) {
                            logger.log(Level.WARNING, "AudioPlay something wrong, sourceId: " + extraSourceId + ", totalCount = " + totalCount + ", remainData = " + at_remain_count);
                            totalCount -= at_remain_count;    // roll back
                            at_remain_count = 0;
                        }
                        long cur_time = System.nanoTime() / 100;
                        long at_play_behind_us = at_remain_count * 10000 * 1000 / (2 * audioTrack.getSampleRate());
                        long rec_time = cur_time + at_play_behind_us;
                        NativeDataSourceManager.putLoopbackData(extraLoopbackId, mute ? mutedAudioBuffer : originAudioBuffer, bufLength, audioTrack.getSampleRate(), rec_time);
                    }

                    AudioDump.getInstance().writeMixAudio(originAudioBuffer);
                    // In stream mode this write blocks until the track accepts the data, which
                    // paces the loop at the playback rate.
                    int result = audioTrack.write(mute ? mutedAudioBuffer : originAudioBuffer, 0, bufLength);
                    // A short or failed write is logged and followed by a 5 ms pause.
                    if (result != bufLength) {
                        logger.info("startPlay: Tracker Thread error with result=" + result);
                        SystemClock.sleep(5);
                    }
                    // Negative results are error codes and are left out of totalCount.
                    if (result >= 0) {
                        totalCount += result;
                    }
                }

                try {
                    // The thread stops the track itself before it exits, so the release in
                    // stopPlay always follows a stop.
                    audioTrack.stop();
                } catch (Exception e) {
                    logger.log(Level.WARNING, "startPlay: audioTracker stop failed, message is " + e.getMessage());
                }
                logger.info("startPlay: audio tracking thread exit");
            }
        }, "Audio Tracker");
        audioThread.start();
    }
}
