/*
 * Captures mono 16-bit PCM from the microphone in 20 ms frames on a dedicated thread. startCapture
 * checks permission, takes its config from the AudioRecordCallback, builds the AudioRecord,
 * optionally turns on the platform echo canceler, then starts captureLoop. The loop pushes each
 * frame to the native data source under the default and extra session keys, copies it to
 * AudioDump, reports a volume level and forwards it to the data listener. Two atomic flags
 * coordinate the calling thread and the capture thread: recordWorking pairs start with stop, and
 * recording keeps the loop running. stopCapture clears the loop flag, joins the thread, and only
 * then releases the recorder and the echo canceler.
 */
package io.jalrovik.rtc.internal.media;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.audiofx.AcousticEchoCanceler;
import android.os.Process;
import android.os.SystemClock;
import android.text.TextUtils;

import com.valvirex.sdk.otf.AudioDataListener;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Level;
import java.util.logging.Logger;

import vulture.module.call.nativemedia.NativeDataSourceManager;

public class AudioCapture implements AudioCaptureSource {

    private static final String TAG = "AudioRecord";

    private final Logger logger = Logger.getLogger(TAG);

    private final Context context;
    private final AudioRecordCallback callback;

    private AudioRecord audioRecord;
    private Thread captureThread;
    /**
     * Bytes per 20 ms frame, set by createAudioRecord and used to size every read and buffer in
     * captureLoop.
     */
    private int frameSize;// 音频帧大小
    private long frameCount = 0;

    private AcousticEchoCanceler echoCanceler;

    /**
     * 回调数据.
     */
    private AudioDataListener audioDataListener;
    /**
     * 默认会话KEY.
     */
    private int defaultSessionKey = -1;
    /**
     * 数据源ID.
     */
    private String sourceId;
    /**
     * 第二路语音会话KEY.
     */
    private int extraSourceKey = -1;
    /**
     * 静音与否.
     */
    private volatile boolean micMuted = true;
    /**
     * 是否启用第二路会话.
     */
    private boolean extraSessionEnabled;

    /**
     * 麦克风音量回调.
     */
    private MicVolumeListener micVolumeListener;

    /**
     * 录音状态是否在工作.
     */
    private final AtomicBoolean recordWorking = new AtomicBoolean(false);

    /**
     * 是否处于录音状态.
     */
    private final AtomicBoolean recording = new AtomicBoolean(false);

    /**
     * 是否启用内置AEC.
     */
    private boolean usingEmbedAec = false;

    public AudioCapture(Context context, AudioRecordCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /*
     * 检查mic权限
     */
    private boolean hasRecordPermission() {
        PackageManager pm = context.getPackageManager();
        final int result = pm.checkPermission(Manifest.permission.RECORD_AUDIO, context.getPackageName());
        if (result != PackageManager.PERMISSION_GRANTED) {
            return false;
        }
        return true;
    }

    private AudioRecord createAudioRecord(int audioSource, int sampleRate) {
        try {
            //声道配置
            int channelConfig = AudioFormat.CHANNEL_IN_MONO;
            //采样精度
            int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
            int minBufferSize = AudioRecord.getMinBufferSize(sampleRate, channelConfig, audioFormat);
            // Only ERROR_BAD_VALUE is tested here; other setups that the platform rejects are
            // caught by the state check below.
            if (minBufferSize == AudioRecord.ERROR_BAD_VALUE) {
                logger.log(Level.WARNING, "AudioRecord.getAudioRecord: getMinBufferSize failed, audioSource=" + audioSource
                        + ", sampleRate = " + sampleRate);
                return null;
            }

            int ms = 20;
            //每帧20ms的字节数
            frameSize = sampleRate * (audioFormat == AudioFormat.ENCODING_PCM_16BIT ? 2 : 1) * ms/1000;
            // If a frame is larger than the platform minimum, the buffer is the minimum plus one
            // frame; otherwise it is twice the minimum. A minimum of 1280 with a frame of 640
            // gives 2560.
            int recordBufferSize = frameSize > minBufferSize ? minBufferSize + frameSize: minBufferSize * 2;
            audioRecord = new AudioRecord(audioSource, sampleRate, channelConfig, audioFormat, recordBufferSize);
            if(audioRecord.getState() != AudioRecord.STATE_INITIALIZED){
                logger.log(Level.WARNING, "AudioRecord.getAudioRecord: try audioSource ("+audioSource+"), " +
                        " sampleRate (" + sampleRate + ") failed.");
                // An uninitialized recorder still holds native resources, so it is released before
                // null is returned and startCapture reports MIC_ERROR_INIT.
                audioRecord.release();
                audioRecord = null;
                return null;
            }
            logger.info("getAudioRecord successful, sampleRate = " + sampleRate + ", audioSource = " + audioSource + ", bufferSize = " + recordBufferSize);
            callback.onAudioRecordCreated(audioRecord);
            return audioRecord;
        } catch (Exception e) {
            logger.log(Level.WARNING, "getAudioRecord failed, sampleRate = " + sampleRate + ", audioSource = " + audioSource + ", error: " + e.getMessage());
            // On an exception the callback gets the exception message here, and startCapture then
            // also sends MIC_ERROR_INIT, so two errors can arrive for one failure.
            callback.onError(e.getMessage());
        }
        return null;
    }

    /**
     * init AEC
     *
     * @param audioSession the audio recorder audio session id
     * @return true if aec enabled, false otherwise
     */
    private boolean initAec(int audioSession){
        if(audioSession < 0){
            logger.log(Level.WARNING, "initAEC: bad audioSession " + audioSession);
            return false;
        }

        if(AcousticEchoCanceler.isAvailable() == false) {
            logger.log(Level.WARNING, "initAEC: AcousticEchoCanceler.isAvailable() false");
            return false;
        }

        try {
            echoCanceler = AcousticEchoCanceler.create(audioSession);
        } catch (Exception ex) {
            logger.log(Level.WARNING, "initAEC: create aec exception, " + ex.getMessage());
            return false;
        }

        if(echoCanceler == null) {
            logger.log(Level.WARNING, "initAEC: canceler create fail");
            return false;
        }

        echoCanceler.setEnabled(true);
        logger.info("initAEC: canceler Enabled = " + echoCanceler.getEnabled());
        // Returns the state read back from the effect rather than assuming setEnabled(true)
        // succeeded.
        return echoCanceler.getEnabled();
    }

    private void captureLoop(final int sampleRate) {
        logger.info("startCapture: Recorder Thread Enter, id: " + captureThread.getId());
        // Raises the capture thread to the platform's urgent-audio priority.
        Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_AUDIO);
        try {
            audioRecord.startRecording();
        } catch (Exception e) {
            logger.log(Level.WARNING, "startCapture: startRecording failed, message is " + e.getMessage());
            // If starting fails the thread exits, but recordWorking stays true, so stopCapture
            // must run before startCapture can succeed again.
            return;
        }
        logger.info("startCapture: recoder is started");

        byte[] frame = new byte[frameSize];
        // Newly allocated Java arrays are zero-filled, so this buffer is a frame of silence.
        byte[] mute = new byte[frameSize];
        while (recording.get()) {
            int ret = audioRecord.read(frame, 0, frameSize);
            // -3: ERROR_INVALID_OPERATION; -2: ERROR_BAD_VALUE;
            if (ret < 0) {
                logger.info("startCapture: Recording Thread read data error, ret=" + ret);
                SystemClock.sleep(5);
                continue;
            }
            // Without a source id, frames are read and then discarded: no native push, dump,
            // volume or listener callback, and frameCount does not advance.
            if(!TextUtils.isEmpty(sourceId)){
                if(defaultSessionKey != -1){
                    // The default session receives silence only when muted with the embedded echo
                    // canceler on; with it off, muted frames are still sent unchanged. The
                    // timestamp is System.nanoTime() / 100, which is in 100 ns units.
                    NativeDataSourceManager.putAudioData2(sourceId,defaultSessionKey, micMuted && usingEmbedAec ? mute : frame, frameSize,audioRecord.getSampleRate(),System.nanoTime()/100);
                }
                // The extra session is fed only when its key is set, it is enabled, and the mic is
                // unmuted.
                if(extraSourceKey != -1 && extraSessionEnabled && !micMuted){
                    NativeDataSourceManager.putAudioData2(sourceId,extraSourceKey,micMuted && usingEmbedAec ? mute : frame,frameSize,audioRecord.getSampleRate(), System.nanoTime()/100);
                }

                AudioDump.getInstance().writeMicAudio(frame);

                computeAndReportVolume(frame, ret);
                if (audioDataListener != null) {
                    audioDataListener.onMicDataByAEReady(frame, frameSize, 0, sampleRate, 16, 2);
                }

                // Logs every 50th frame during the first 1000 frames, then every 200th; at 20 ms
                // per frame that is once a second, then every 4 seconds.
                if (frameCount % 50 == 0 && frameCount < 1000) {
                    logger.info("putAudioData, frameCount : " + frameCount + ", frame.length : " + ret + ", defaultSourceKey : " + defaultSessionKey + ", extraSourceKey : " + extraSourceKey);
                } else if (frameCount % 200 == 0) {
                    logger.info("putAudioData, frameCount : " + frameCount + ", frame.length : " + ret + ", defaultSourceKey : " + defaultSessionKey + ", extraSourceKey : " + extraSourceKey);
                }
                frameCount++;
            }
        }

        // The capture thread stops the recorder as it exits; stopCapture stops and releases it
        // again after the join, and exceptions from either are caught.
        try {
            audioRecord.stop();
        } catch (Exception e) {
            logger.log(Level.WARNING, "stopCapture: stop recoder failed");
        }
        logger.info("stopCapture: Recorder Thread Exit");
    }

    private boolean releaseAec() {
        if(echoCanceler == null)
            return false;

        logger.info("releaseAEC");
        echoCanceler.setEnabled(false);
        echoCanceler.release();
        echoCanceler = null;
        return true;
    }

    /**
     * Scans every 16-bit sample in the buffer for the positive peak, converts it to
     * 20·log10(peak), clamps that to 0..100 and reports it rescaled.
     */
    private void computeAndReportVolume(byte[] bytes, int len) {
        short max = 0;
        for (int i = 0; i < bytes.length; i+=2) {
            // Builds each sample from two bytes, low byte first.
            short val = (short) (0 | ((bytes[i] & 0xFF) | (bytes[i+1] & 0xFF)<<8));
            if (val > max) {
                max = val;
            }
        }
        // A peak of 1000 gives log10 = 3 and a volume of 60. A peak of 0 gives negative infinity,
        // which the cast turns into a large negative int that the clamp below lifts to 0.
        int volume = (int)(Math.log10(max) * 20);
        volume = Math.max(volume,0);
        volume = Math.min(volume,100);

        if (micVolumeListener != null) {
            // Maps 0..100 onto 3000..8000; for example, 60 is reported as 6000.
            micVolumeListener.onVolumeChanged(volume * 50 + 3000);
        }
    }

    @Override
    public void setDefaultSessionKey(int key) {
        logger.info("setDefaultSessionId: source key from " + defaultSessionKey + " to " + key);
        this.defaultSessionKey = key;
    }

    @Override
    public void setAudioDataListener(AudioDataListener listener) {
        this.audioDataListener = listener;
    }

    @Override
    public void setSourceId(String sourceId) {
        logger.info("setSourceId: source id from " + this.sourceId + " to " + sourceId);
        this.sourceId = sourceId;
    }

    @Override
    public void setExtraSourceKey(int key) {
        logger.info("setExtraSourceKey: source key from " + extraSourceKey + " to " + key);
        this.extraSourceKey = key;
    }

    @Override
    public int getAudioSessionId() {
        // Returns 0 when no recorder exists, before a start or after a stop.
        if(audioRecord != null)
            return audioRecord.getAudioSessionId();
        return 0;
    }

    public boolean isRecordWorking() {
        return recordWorking.get();
    }

    @Override
    public boolean isMicMuted() {
        return micMuted;
    }

    @Override
    public void setMute(boolean muted) {
        // Setting the current value again is logged and has no effect.
        if (this.micMuted == muted) {
            logger.info("setMute from " + this.micMuted + " to " + muted + ", ignore");
            return;
        }
        logger.info("setMute from " + this.micMuted + " to " + muted);
        this.micMuted = muted;
    }

    public synchronized void startCapture() {

        //check permission
        if (!hasRecordPermission()) {
            callback.onError("MIC_ERROR_PERMISSION");
            return;
        }

        // Only the first of two overlapping starts proceeds; recordWorking is reset on the init
        // failure path below so a later start can retry.
        boolean working = recordWorking.compareAndSet(false, true);
        if(!working) {
            logger.log(Level.WARNING, "startCapture: mRecordWorking value is not expected");
            return;
        }

        int audioSource = callback.getAudioSource();
        int sampleRate = callback.getSampleRate();
        usingEmbedAec = callback.isUsingEmbedAec();
        logger.info("AudioCapture setConfig: audioSource=" + audioSource + ", sampleRate=" + sampleRate + ", usingEmbedAEC=" + usingEmbedAec);

        audioRecord = createAudioRecord(audioSource, sampleRate);
        if (audioRecord == null) { // failed to init audio record
            logger.info("AudioCapture getAudioRecord failed");
            recordWorking.set(false);
            callback.onError("MIC_ERROR_INIT");
            return;
        }

        // The echo canceler is bound to this recorder's session id, which is why it is set up
        // after the recorder is created.
        if(usingEmbedAec){
            //setup aec
            initAec(audioRecord.getAudioSessionId());
        }

        logger.info("startCapture: sourceId: " + sourceId + ", state: " + audioRecord.getState() + ", sampleRate: " + audioRecord.getSampleRate() + ", audioSource: " + audioRecord.getAudioSource());

        // Reset so the log cadence in captureLoop starts over on every capture.
        frameCount = 0;
        recording.set(true);

        final int sr = sampleRate;
        // The thread must be assigned before start() because captureLoop logs
        // captureThread.getId().
        captureThread = new Thread(()-> captureLoop(sr), "Audio Recorder");
        captureThread.start();
    }

    // 停止采集，线程安全
    public synchronized void stopCapture() {
        logger.info("stopCapture enter");
        // Ignored unless a matching startCapture set recordWorking.
        boolean working = recordWorking.compareAndSet(true, false);
        if(!working) {
            logger.log(Level.WARNING, "stopCapture: mRecordWorking value is not expected");
            return;
        }

        micMuted = true;
        frameCount = 0;
        recording.set(false);

        if (captureThread != null) {
            try {
                // The join waits for the loop to exit before the recorder is released, so the
                // capture thread is never reading from a released AudioRecord; the thread
                // reference is cleared even if the join is interrupted.
                captureThread.join();
            } catch (InterruptedException e) {
                logger.log(Level.WARNING, "stopCapture: recordingThread join failed, message is " + e.getMessage());
            } finally {
                captureThread = null;
            }
        }

        if (audioRecord != null) {
            try {
                audioRecord.stop();
                audioRecord.release();
            } catch (Exception e) {
                logger.log(Level.WARNING, "startCapture: release recoder failed, message is " + e.getMessage());
            } finally {
                audioRecord = null;
            }
        }

        // Does nothing if no echo canceler was created.
        releaseAec();

        logger.info("stopCapture exit");
    }

    @Override
    public void setAudioMicChange(MicVolumeListener micVolumeListener) {
        this.micVolumeListener = micVolumeListener;
    }

    @Override
    public void setEnableExtraSession(boolean enableExtraSession) {
        logger.info("setEnableExtraSession from " + extraSessionEnabled + " to " + enableExtraSession);
        this.extraSessionEnabled = enableExtraSession;
    }

    /**
     * Supplies capture settings to startCapture and receives the created recorder and error
     * strings such as MIC_ERROR_PERMISSION and MIC_ERROR_INIT.
     */
    public interface AudioRecordCallback {

        void onAudioRecordCreated(AudioRecord audioRecord);

        int getAudioSource();

        int getSampleRate();

        boolean isUsingEmbedAec();

        void onError(String message);
    }

    public interface MicVolumeListener {
        /**
         * Receives the rescaled 3000..8000 value computed in computeAndReportVolume, not a raw
         * decibel figure.
         */
        void onVolumeChanged(int decibel);
    }
}
