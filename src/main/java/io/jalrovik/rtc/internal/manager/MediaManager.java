/*
 * A single shared instance that connects meeting events to the device camera, microphone, speaker
 * and screen-audio capture, and keeps Android audio routing in step with headset, phone-call,
 * recording and focus changes. Most public setters build a Message and dispatch it. processMessage
 * switches on the Event type and calls private handlers, which read source ids and keys from
 * request maps and hand them to AudioCapture, AudioPlayer, ContentAudioCapture or CameraCapture.
 * init must run first, because it creates those components and the AudioManager. startAudio and
 * stopAudio bracket an audio session, and both finish in resumeAudioState, which sets mode,
 * Bluetooth SCO and speakerphone from the playing and speakerphoneOn flags.
 */
package io.jalrovik.rtc.internal.manager;

import android.content.Context;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioRecordingConfiguration;
import android.media.MediaRecorder;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.valvirex.sdk.otf.AudioDataListener;

import app.callsession.CallSdkManager;
import io.jalrovik.rtc.internal.event.EventRouter;
import io.jalrovik.rtc.internal.http.model.UserConfig;
import io.jalrovik.rtc.internal.media.AudioCapture;
import io.jalrovik.rtc.internal.media.AudioDump;
import io.jalrovik.rtc.internal.media.AudioPlayer;
import io.jalrovik.rtc.internal.media.CameraCapture;
import io.jalrovik.rtc.internal.media.ContentAudioCapture;
import io.jalrovik.rtc.internal.meeting.AEMicData;
import io.jalrovik.rtc.internal.model.Event;
import io.jalrovik.rtc.internal.model.XYFWKTypes;
import io.jalrovik.rtc.internal.observer.SharedMessageObserver;
import io.jalrovik.rtc.internal.utils.GsonUtils;
import io.jalrovik.rtc.model.meeting.AudioMeter;
import io.jalrovik.rtc.model.meeting.AudioMeterInfo;
import io.jalrovik.rtc.model.meeting.DebugConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.logging.Logger;

import vulture.module.call.nativemedia.NativeDataSourceManager;
import vulture.module.call.sdk.CallSdkJni;

/**
 * 管理音视频采集，播放
 */
public class MediaManager extends EventRouter
        implements AudioManager.OnAudioFocusChangeListener, AudioCapture.MicVolumeListener,
        HeadsetManager.HeadsetListener, CameraCapture.CameraCaptureCallback,
        AudioCapture.AudioRecordCallback, AudioDataListener {

    private final Logger logger = Logger.getLogger("MediaManager");
    /**
     * Data source keys, parsed from the "datasourceKey" entry of request maps. 0 selects people
     * media and 2 selects content. In the audio handlers any other value, 1 included, takes the
     * extra branch. The video handlers ignore other values.
     */
    public static final int SOURCE_KEY_PEOPLE = 0;
    public static final int SOURCE_KEY_EXTRA = 0x01;
    public static final int SOURCE_KEY_CONTENT = 0x02;

    /**
     * Initialization-on-demand holder. The instance is built the first time getInstance loads this
     * class, and JVM class-initialization locking means every thread sees the same instance.
     */
    private static class InstanceHolder {
        private static final MediaManager instance = new MediaManager();

        static MediaManager getInstance() {
            return instance;
        }
    }

    public static MediaManager getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Set by init. startAudio, stopAudio, registerAudioCallbacks and handlePhonePermission read
     * it, so they need init to have run first.
     */
    private Context context;

    private CameraCapture cameraCapture;
    private AudioCapture audioCapture;
    private AudioPlayer audioPlayer;
    private ContentAudioCapture contentCapture;

    private AudioManager audioManager;
    /**
     * Written by onAudioFocusChange. The delayed phone-call message reads it to decide whether
     * routing still has to be re-applied.
     */
    private boolean hasAudioFocus = false;
    /**
     * peopleSourceId and contentSourceId come from video source requests. audioSourceId and
     * audioSourceKey hold the last audio sink request and are used only by getAudioPeakMeters.
     */
    private String peopleSourceId;
    private String contentSourceId;
    private String audioSourceId;
    private Integer audioSourceKey;
    private boolean videoOn;
    private boolean contentSharing;
    private boolean windowShareEnabled;

    private static final String TAG = "MediaManager";

    /**
     * True between startAudio and stopAudio. It blocks a second start or stop, and
     * resumeAudioState uses it to choose between communication mode and normal mode.
     */
    private boolean playing;

    /**
     * The speaker choice wanted by the session. startAudio sets it to true, stopAudio sets it to
     * false, and setSpeakerphoneOn changes it. resumeAudioState applies it only when no Bluetooth
     * headset, A2DP device or wired headset is present.
     */
    private boolean speakerphoneOn;

    /**
     * Counts UVC frames passed to putUvcVideoData; it is used only to thin out logging.
     */
    private long frameCount;

    /**
     * focusLoss marks that focus is currently lost. muteBeforeFocusLoss keeps the playback mute
     * state seen at the first loss, so that regaining focus unmutes only when playback was unmuted
     * before.
     */
    private boolean focusLoss = false;
    private boolean muteBeforeFocusLoss = false;
    /**
     * The id of the open extra media session, or -1 when none is open.
     */
    private int extraGroupId = -1;

    /**
     * 如果设置了美颜\滤镜，需要保证视频采集大小>=1280*720,
     * 如果没设置过美颜\滤镜，或是关闭使用系统默认参数
     * 如果美颜\滤镜设置时候，视频还未采集，则缓存起来
     */
    private boolean ensureVideoResolution() {
        // Returns true only when it pushed new capture params. Example: beautyLevel 3 with params
        // {width 640, height 360, framerate 30}. Width and height are overwritten with 1280 and
        // 720, framerate stays 30, the params are applied, and the result is true. When both
        // levels are 0, nothing changes, even at a small size.
        Map<String, String> streamRequested = cameraCapture.getExtraParams();
        // A null params map means capture has not been configured yet. In that case a fresh map is
        // built that also fixes the framerate at 15.
        if (beautyLevel > 0 || filterLevel > 0) {
            if (streamRequested == null) {
                streamRequested = new HashMap<>();
                streamRequested.put("width", "1280");
                streamRequested.put("height", "720");
                streamRequested.put("framerate", "15");
                cameraCapture.applyParams(streamRequested);
                logger.info("makeSureVideoResolution streamRequested = null, set 1280*720");
                return true;
            }
            String width = streamRequested.get("width");
            String height = streamRequested.get("height");
            // The values are compared as strings, so only the exact text "1280" and "720" count as
            // already at 720p.
            if (!("1280".equals(width) && "720".equals(height))) {
                streamRequested.put("width", "1280");
                streamRequested.put("height", "720");
                cameraCapture.applyParams(streamRequested);
                logger.info("makeSureVideoResolution streamRequested != null, set 1280*720");
                return true;
            }
        }
        return false;
    }

    /**
     * Call order matters: HeadsetManager gets this as its listener, and both capture objects
     * receive this as their callback. Then the effect LUT is loaded from the app assets and the
     * native virtual-background callback is cleared by passing null.
     */
    public void init(Context context) {
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioPlayer = new AudioPlayer();

        HeadsetManager.getInstance().init(context);
        HeadsetManager.getInstance().setListener(this);

        cameraCapture = new CameraCapture(context, this);

        audioCapture = new AudioCapture(context, this);
        audioCapture.setAudioDataListener(this);

        contentCapture = new ContentAudioCapture(context);

        loadVideoEffectLut(context);
        clearVirtualBgCallback();
    }

    /**
     * Safe to call repeatedly. It closes only when a session id is held, then resets the id to -1
     * so a later open starts fresh.
     */
    public void closeExtraAudioSession() {
        logger.info("closeExtraAudioSession, oldGroupId = " + extraGroupId);
        if (extraGroupId != -1) {
            CallSdkManager.getInstance().closeExtraMediaSession(extraGroupId);
            extraGroupId = -1;
        }
    }

    public int getPreviewCameraId() {
        return cameraCapture.getPreviewCameraId();
    }

    public void setCameraFilterLevel(int ratio) {
        if (null != cameraCapture) {
            cameraCapture.setCameraFilterLevel(ratio);
        }
    }

    /**
     * A DebugConfig, when present, overrides the mode. Otherwise MODE_IN_COMMUNICATION is used.
     */
    public int getAudioMode() {
        DebugConfig debugConfig = UserManager.getInstance().getDebugConfig();
        if (debugConfig != null) {
            return debugConfig.audioMode;
        }
        return AudioManager.MODE_IN_COMMUNICATION;
    }

    public void setAudioMicChange(AudioCapture.MicVolumeListener audioMicChange) {
        audioCapture.setAudioMicChange(audioMicChange);
    }

    public void setMicMute(boolean isMute) {
        // When the system is in MODE_NORMAL, for example after stopAudio or while Bluetooth
        // routing is active, the configured communication mode is restored before muting. This is
        // skipped when both a Bluetooth headset and A2DP are connected.
        if (audioManager.getMode() == AudioManager.MODE_NORMAL && !isBluetoothScoAndA2dp()) {
            audioManager.setMode(getAudioMode());
        }
        logger.info("setMicMute, audioMode= " + audioManager.getMode());
        audioCapture.setMute(isMute);
    }

    /**
     * Returns an empty list when no sink id is known or the native call returns an empty string.
     * Otherwise the native JSON is parsed and its meter list is returned.
     */
    public ArrayList<AudioMeter> getAudioPeakMeters() {

        logger.info("getAudioPeakMeters called, sourceId=" + audioSourceId + ", currentCallAudioRenderSourceKey="
                + audioSourceKey);

        ArrayList<AudioMeter> meters = new ArrayList<>();

        if (!TextUtils.isEmpty(audioSourceId)) {
            String peakMeters = NativeDataSourceManager.getAudioPeakMeters(audioSourceId, audioSourceKey);
            logger.info("getAudioPeakMeters json=" + peakMeters);
            if (!TextUtils.isEmpty(peakMeters)) {
                AudioMeterInfo info = GsonUtils.fromJson(peakMeters, AudioMeterInfo.class);

                meters = info.getMeterinfo();
            }
        }

        logger.info("getAudioPeakMeters meters.size=" + meters.size());
        return meters;
    }

    private static final int MSG_RECORDING_CONFIG = 1000;
    private static final int MSG_PHONE_STOP_STATE = 2000;

    private boolean isReceivingPhoneCall = false;

    /**
     * Built with the no-argument Handler constructor, so it runs on the looper of the thread that
     * creates the instance. Its delayed messages re-apply routing after a phone call ends or after
     * another app stops recording.
     */
    private Handler audioHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PHONE_STOP_STATE:
                    logger.info("MSG_PHONE_STOP_STATE gainFocus\uff1a" + hasAudioFocus);
                    // Drops any copies still queued, so a burst of triggers leads to a single
                    // re-apply.
                    audioHandler.removeMessages(MSG_PHONE_STOP_STATE);
                    // When focus has already come back, onAudioFocusChange has re-applied routing
                    // itself, so the delayed resume runs only while focus is still lost.
                    if (!hasAudioFocus) {
                        hasAudioFocus = false;
                        resumeAudioState();
                    }
                    break;
                case MSG_RECORDING_CONFIG:
                    audioHandler.removeMessages(MSG_RECORDING_CONFIG);
                    resumeAudioState();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The last beauty and filter levels requested. If either is above zero, ensureVideoResolution
     * forces 1280x720 capture.
     */
    private int beautyLevel;

    private int filterLevel;

    // Tracks an ongoing phone call; once it ends, the audio state is restored after a delay.
    private PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public final void onCallStateChanged(int state, String incomingNumber) {
            // RINGING or OFFHOOK marks a call in progress. A later IDLE clears the mark and
            // schedules MSG_PHONE_STOP_STATE 2000 ms out. An IDLE with no call marked before it
            // does nothing.
            switch (state) {
                case TelephonyManager.CALL_STATE_IDLE:
                    logger.info("phone state changed: idle isReceivePhone: " + isReceivingPhoneCall);
                    if (isReceivingPhoneCall) {
                        isReceivingPhoneCall = false;
                        audioHandler.sendEmptyMessageDelayed(MSG_PHONE_STOP_STATE, 2000L);
                    }
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    logger.info("phone state changed: ringing");
                    isReceivingPhoneCall = true;
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    logger.info("phone state changed: offhook");
                    isReceivingPhoneCall = true;
                    break;
            }
        }
    };

    /**
     * Any exception from the telephony registration, such as a permission refusal, is logged and
     * swallowed. handlePhonePermission calls this again once the phone-state permission event
     * arrives.
     */
    public void initSysCallListener(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {
            logger.info("initSysCallListener error : " + e.getMessage());
        }
    }

    public void unInitSysCallListener(Context context) {
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        } catch (Exception e) {
            logger.info("unInitSysCallListener error : " + e.getMessage());
        }
    }

    public void setContentDispatchEnabled(boolean b) {
        this.contentCapture.setDispatchEnabled(b);
    }

    public void setSoundStateListener(ContentAudioCapture.SoundStateListener soundStateListener) {
        this.contentCapture.setListener(soundStateListener);
    }

    /**
     * Pushes a 4:2:0 frame with 12 bits per pixel, so its byte size is w*h*3/2. Example: 1280x720
     * gives 1,382,400 bytes. Frames go to "LocalPreviewID" when no people source has been
     * requested, with rotation 0. mCameraId appears only in the log.
     */
    public void putUvcVideoData(byte[] origialImg, int captureWidth, int captureHeight) {
        int mCameraId = 2;
        // Logs every 20th frame while frameCount is below 500, then every 100th frame. Example:
        // frame 40 is logged, frame 520 is not, frame 600 is.
        if (frameCount % 20 == 0 && frameCount < 500) {
            logger.info("putUvcVideoDataPretreatment, frameCount : " + frameCount    +
                    ", sourceId : " + peopleSourceId +
                    ", data.length : " + (origialImg != null ? origialImg.length : 0) +
                    ", rotation : " + 0 +
                    ", captureWidth : " + captureWidth +
                    ", captureHeight : " + captureHeight +
                    ", mCameraId : " + mCameraId);
        } else if (frameCount % 100 == 0) {
            logger.info("putUvcVideoDataPretreatment, frameCount : " + frameCount   +
                    ", sourceId : " + peopleSourceId +
                    ", data.length : " + (origialImg != null ? origialImg.length : 0) +
                    ", rotation : " + 0 +
                    ", captureWidth : " + captureWidth +
                    ", captureHeight : " + captureHeight +
                    ", mCameraId : " + mCameraId);
        }
        frameCount++;

        if (!TextUtils.isEmpty(peopleSourceId)) {
            NativeDataSourceManager.putVideoDataPretreatment(peopleSourceId,
                    origialImg, captureWidth * captureHeight * 3 / 2,
                    captureWidth, captureHeight, 0, true);
        } else {
            NativeDataSourceManager.putVideoDataPretreatment("LocalPreviewID",
                    origialImg, captureWidth * captureHeight * 3 / 2,
                    captureWidth, captureHeight, 0, true);
        }
    }

    /**
     * Sends the grant event through SharedMessageObserver. processMessage handles this event type
     * by replaying the A2DP state.
     */
    public void requestBluetoothPermission() {
        Message message = Message.obtain();
        message.what = Event.MTG_BLUE_TOOTH_PERMISSION_GRANT.getValue();
        SharedMessageObserver.getInstance().dispatch(message);
    }

    public void requestPhonePermission() {
        Message message = Message.obtain();
        message.what = Event.MTG_READ_PHONE_STATE_PERMISSION_GRANT.getValue();
        SharedMessageObserver.getInstance().dispatch(message);
    }

    /**
     * Asking again for the open group id does nothing. A different id closes the old session
     * before opening the new one. isNeedDefaultDevice appears only in the log.
     */
    public void openExtraAudioSession(int newGroupId, boolean isNeedDefaultDevice) {
        logger.info("openExtraAudioSession oldGroupId = " + extraGroupId +
                ", newGroupId = " + newGroupId + ", openDefault = " + isNeedDefaultDevice);

        if (newGroupId != extraGroupId) {
            closeExtraAudioSession();
            CallSdkManager.getInstance().openExtraMediaSession(newGroupId, 0,
                    false, false, true, true);
            extraGroupId = newGroupId;
        }
    }

    /**
     * If A2DP is already connected, the grant is replayed as a headset change with solution 2 and
     * state 2. onHeadsetStateChanged then stores it as the A2DP state and re-applies routing.
     */
    private void handleBluetoothPermission() {
        boolean a2dp = HeadsetManager.getInstance().isA2dpConnected();
        logger.info("handleBluetoothPermissionGrant: " + a2dp);
        if (a2dp) {
            onHeadsetStateChanged(2, 2);
        }
    }

    /**
     * Handle audio start command.
     */
    private void startAudio() {
        // A second start while already playing is ignored, so the listeners are not registered
        // twice.
        if (playing) {
            return;
        }

        playing = true;
        // A new session starts on the speaker. resumeAudioState turns it off if a wired or
        // Bluetooth headset is present.
        speakerphoneOn = true;

        registerAudioCallbacks();
        initSysCallListener(context);

        AudioDump.getInstance().init(context);
        audioManager.setMode(getAudioMode());

        // The player is restarted with cleared loopback ids and is reconfigured from the current
        // stream type and sample rate, so config changes made since the last session take effect.
        audioPlayer.setExtraLoopbackId(null);
        audioPlayer.setPeopleLoopbackId(null);
        audioPlayer.stopPlay();
        audioPlayer.config(getAudioStreamType(), getSampleRate());
        audioPlayer.startPlay();

        // Capture restarts with no source id. handleAudioSourceRequest attaches one later, when
        // the engine asks for a people or extra source.
        audioCapture.stopCapture();
        audioCapture.setSourceId(null);
        audioCapture.startCapture();
        // Runs after playing is set to true, so routing picks communication mode and SCO as
        // needed.
        resumeAudioState();
    }

    /**
     * Handle audio stop command.
     */
    private void stopAudio() {
        // Only a session started by startAudio is torn down. A second stop is ignored.
        if (!playing) {
            return;
        }

        playing = false;
        speakerphoneOn = false;

        // Headset, focus and recording listeners are removed before the mode is reset and the
        // players and captures are stopped.
        releaseAudioListeners();
        unInitSysCallListener(context);

        AudioDump.getInstance().release();
        audioManager.setMode(AudioManager.MODE_NORMAL);

        audioPlayer.setPeopleLoopbackId(null);
        audioPlayer.setExtraLoopbackId(null);

        // Every sink id is cleared, so a later startAudio plays nothing until new sink requests
        // arrive.
        audioPlayer.setContentSourceId(null);
        audioPlayer.setPeopleSourceId(null);
        audioPlayer.setExtraSourceId(null);

        audioPlayer.stopPlay();

        audioCapture.setSourceId(null);
        audioCapture.stopCapture();
        contentCapture.setSourceId(null);
        contentCapture.stopCapture();

        // With playing now false, resumeAudioState sets MODE_NORMAL and turns SCO off.
        resumeAudioState();
    }

    @Override
    protected void processMessage(Message msg) {
        // Event.valueOf maps the message code back to its event. Events with no case here are
        // ignored.
        Event action = Event.valueOf(msg.what);

        switch (action) {
            case ON_MTG_VIDEO_SRC_REQUEST:
                handleVideoSourceRequest(msg);
                break;
            case ON_MTG_VIDEO_SRC_RELEASE:
                handleVideoSourceRelease(msg);
                break;
            case ON_MTG_AUDIO_SRC_REQUEST:
                handleAudioSourceRequest(msg);
                break;
            case ON_MTG_AUDIO_SRC_RELEASE:
                handleAudioSourceRelease(msg);
                break;
            case ON_MTG_AUDIO_SINK_REQUEST:
                handleAudioSinkRequest(msg);
                break;
            case ON_MTG_AUDIO_SINK_RELEASE:
                handleAudioSinkRelease(msg);
                break;
            case AV_START_AUDIO:
                startAudio();
                break;
            case AV_STOP_AUDIO:
                stopAudio();
                break;
            case AV_START_VIDEO:
                handleVideoStart(msg);
                break;
            case AV_STOP_VIDEO:
                handleVideoStop(msg);
                break;
            case AV_CONTENT_STOP:
                handleContentStop(msg);
                break;
            case AV_CONTENT_START:
                handleContentStart(msg);
                break;
            case AV_VIDEO_EFFECT:
                handleVideoEffect(msg);
                break;
            case AV_VIDEO_VIRTUAL_BG:
                handleVirtualBg(msg);
                break;
            case AV_SET_ENABLE_GPUS:
                handleSetEnableGpus(msg);
                break;
            case AV_GET_GPUS:
                requestGpuInfo();
                break;
            case MTG_BLUE_TOOTH_PERMISSION_GRANT:
                handleBluetoothPermission();
                break;
            case MTG_READ_PHONE_STATE_PERMISSION_GRANT:
                handlePhonePermission();
                break;
            case ON_MTG_SET_AUDIO_LIMIT:
                handleAudioCompressLimit(msg);
                break;
            default:
                break;
        }
    }

    /**
     * Queues the start. handleContentStart sets contentSharing, re-applies routing, then starts
     * capture with this projection.
     */
    public void startContentAudio(MediaProjection mediaProjection) {
        logger.info("startCaptureContentAudio");
        Message msg = Message.obtain();
        msg.what = Event.AV_CONTENT_START.getValue();
        msg.obj = mediaProjection;
        dispatch(msg);
    }

    public void stopContentAudio() {
        logger.info("stopCaptureContentAudio");
        Message msg = Message.obtain();
        msg.what = Event.AV_CONTENT_STOP.getValue();
        dispatch(msg);
    }

    public void requestGpus() {
        Message msg = Message.obtain();
        msg.what = Event.AV_GET_GPUS.getValue();
        dispatch(msg);
    }

    public void setEnableGpus(XYFWKTypes.GpuInfoResult gpuInfoResult) {
        Message msg = Message.obtain();
        msg.what = Event.AV_SET_ENABLE_GPUS.getValue();
        msg.obj = gpuInfoResult;
        dispatch(msg);
    }

    public void setVideoBeautyEffect(String specName, int level) {
        logger.info("setVideoBeautyEffect effectType: " + specName + ", effectLevel: " + level);
        // The level is stored before ensureVideoResolution runs, because that check reads
        // beautyLevel.
        this.beautyLevel = level;
        Message msg = Message.obtain();
        msg.what = Event.AV_VIDEO_EFFECT.getValue();
        Bundle data = msg.getData();
        data.putString("video_effect_type", specName);
        data.putInt("video_effect_level", level);
        // ensureVideoResolution applies a changed capture size at once, so the effect follows it.
        ensureVideoResolution();
        dispatch(msg);

    }

    public void setVideoFilterEffect(String specName, int level) {
        logger.info("setVideoFilterEffect effectType: " + specName + ", effectLevel: " + level);
        // Stored first for the same reason: ensureVideoResolution reads filterLevel when deciding
        // whether to force 720p.
        this.filterLevel = level;
        Message msg = Message.obtain();
        msg.what = Event.AV_VIDEO_EFFECT.getValue();
        Bundle data = msg.getData();
        data.putString("video_effect_type", specName);
        data.putInt("video_effect_level", level);

        ensureVideoResolution();
        dispatch(msg);
    }

    /**
     * The values travel in the message Bundle under the keys that handleVirtualBg reads back.
     */
    public void setVirtualBg(int mode, String imgPath, int width, int height) {
        logger.info("setVirtualBgMode mode: " + mode + ", imgPath: "
                + imgPath + ", imgWidth: " + width + ", imgHeight: " + height);
        Message msg = Message.obtain();
        msg.what = Event.AV_VIDEO_VIRTUAL_BG.getValue();
        Bundle data = msg.getData();
        data.putInt("video_virtual_bg_mode", mode);
        data.putString("video_virtual_bg_img", imgPath);
        data.putInt("width", width);
        data.putInt("height", height);
        dispatch(msg);
    }

    public String getContentSourceId() {
        return contentSourceId;
    }

    public String getPeopleSourceId() {
        return peopleSourceId;
    }

    public void putContentData(byte[] data, int format, int width, int height, int srcStride,
                               int dstStride) {
        // Content frames are dropped until a content video source has been requested, and again
        // after it is released.
        if (!TextUtils.isEmpty(contentSourceId)) {
            NativeDataSourceManager.putContentData2(contentSourceId, data,
                    format, width, height, srcStride, dstStride, 0, true);
        }
    }

    private void requestGpuInfo() {
        CallSdkManager.getInstance().getGPUInfo();
    }

    private void handleSetEnableGpus(Message msg) {
        XYFWKTypes.GpuInfoResult gpuInfoResult = (XYFWKTypes.GpuInfoResult) msg.obj;
        CallSdkManager.getInstance().setEnableGPUs(gpuInfoResult);
    }

    private void handlePhonePermission() {
        initSysCallListener(context);
    }

    private void handleVideoEffect(Message msg) {
        Bundle data = msg.getData();
        String type = data.getString("video_effect_type");
        int level = data.getInt("video_effect_level");
        logger.info("setVideoEffect2Native, type: " + type + ", level: " + level);
        NativeDataSourceManager.setVideoEffect(type, level);
    }

    private void handleVirtualBg(Message msg) {
        Bundle data = msg.getData();
        int mode = data.getInt("video_virtual_bg_mode");
        String imgPath = data.getString("video_virtual_bg_img");
        // A missing path is sent to the native layer as an empty string.
        if (imgPath == null) {
            imgPath = "";
        }
        int imgWidth = data.getInt("width");
        int imgHeight = data.getInt("height");
        logger.info("setVirtualBg2Native, mode: " + mode + ", imgPath: "
                + imgPath + ", width: " + imgWidth + ", height: " + imgHeight);

        NativeDataSourceManager.setVirtualBgMode(mode, imgPath, imgWidth, imgHeight);
    }

    /**
     * Passes the app AssetManager so the native layer can read effect lookup tables from the
     * assets.
     */
    private void loadVideoEffectLut(Context context) {
        NativeDataSourceManager.setVideoEffectLut(context.getAssets());
    }

    private void clearVirtualBgCallback() {
        NativeDataSourceManager.setVirtualBgCallback(null, false);
    }

    private void handleContentStart(Message msg) {
        MediaProjection mediaProjection = (MediaProjection) msg.obj;
        contentSharing = true;
        resumeAudioState();
        contentCapture.startCapture(mediaProjection);
    }

    private void handleContentStop(Message msg) {
        contentCapture.stopCapture();
        contentSharing = false;
        resumeAudioState();
    }

    private void handleVideoStop(Message msg) {
        cameraCapture.stopCameraPreview();
        Object obj = msg.obj;
        // No object, as sent by stopVideo, or a Boolean true sets videoOn to true.
        // handleVideoStart sets it to true only for a Boolean true, so the empty message from
        // startVideo leaves it false.
        videoOn = (obj == null || (Boolean) obj);
    }

    private void handleVideoStart(Message msg) {
        cameraCapture.startCameraPreview();

        Object obj = msg.obj;
        videoOn = (obj != null && (Boolean) obj);
    }

    private void handleVideoSourceRelease(Message msg) {
        Map<String, String> paramsRelease = (Map<String, String>) msg.obj;

        // Integer.valueOf throws NumberFormatException when "datasourceKey" is missing or is not a
        // number.
        int sourceKey = Integer.valueOf(paramsRelease.get("datasourceKey"));
        if (sourceKey == SOURCE_KEY_PEOPLE) {
            peopleSourceId = null;
        } else if (sourceKey == SOURCE_KEY_CONTENT) {
            contentSourceId = null;
        }
    }

    /**
     * The requested size is raised to 720p when its longer side is under 720. Example: 640x360
     * becomes 1280x720, but 720x480 is kept. An active camera filter forces 720p whatever was
     * asked. For keys other than 0 or 2, no id is stored, but the params are still applied.
     */
    private void handleVideoSourceRequest(Message msg) {
        Map<String, String> paramsRequest = (Map<String, String>) msg.obj;

        String sourceId = paramsRequest.get("sourceId");
        int sourceKey = Integer.valueOf(paramsRequest.get("datasourceKey"));

        if (sourceKey == SOURCE_KEY_PEOPLE) {
            peopleSourceId = sourceId;
        } else if (sourceKey == SOURCE_KEY_CONTENT) {
            contentSourceId = sourceId;
        }

        int width = Integer.parseInt(paramsRequest.get("width"));
        int height = Integer.parseInt(paramsRequest.get("height"));

        if (Math.max(width, height) < 720) {
            paramsRequest.put("width", "1280");
            paramsRequest.put("height", "720");
        }

        int level = cameraCapture.getCameraFilterLevel();
        if (level > 0) {
            paramsRequest.put("width", "1280");
            paramsRequest.put("height", "720");
            logger.info(" filter is open,reset to 720p");
        }
        logger.info("handleStreamRequested,MediaManager - handleVideoSourceRequest");

        cameraCapture.applyParams(paramsRequest);
    }

    /**
     * Handle the audio capture end-point released message.
     *
     */
    private void handleAudioSourceRelease(Message msg) {
        // Undoes handleAudioSourceRequest per key. Default keys are reset to -1 and loopback ids
        // are cleared. For the extra branch, only the extra keys and the extra loopback are reset.
        Map<String, String> paramsRequest = (Map<String, String>) msg.obj;

        int sourceKey = Integer.valueOf(paramsRequest.get("datasourceKey"));
        if (sourceKey == SOURCE_KEY_PEOPLE) {
            audioCapture.setSourceId(null);
            audioCapture.setDefaultSessionKey(-1);
            audioPlayer.setPeopleLoopbackId(null);
        } else if (sourceKey == SOURCE_KEY_CONTENT) {
            contentCapture.setSourceId(null);
            contentCapture.setDefaultSourceKey(-1);
            audioPlayer.setLoopbackSourceId(null);
        } else {
            audioCapture.setExtraSourceKey(-1);
            contentCapture.setExtraSourceKey(-1);
            audioPlayer.setExtraLoopbackId(null);
        }
    }

    /**
     * Handle the audio capture end-point acquired message.
     *
     */
    private void handleAudioSourceRequest(Message msg) {
       // In the extra branch, one source id goes to both the mic and the content capture under the
       // extra key, and becomes both player loopback ids.
       Map<String, String> paramsRequest = (Map<String, String>) msg.obj;

        final String sourceId = paramsRequest.get("sourceId");
        final int sourceKey = Integer.valueOf(paramsRequest.get("datasourceKey"));
        if (sourceKey == SOURCE_KEY_PEOPLE) {
            audioCapture.setSourceId(sourceId);
            audioCapture.setDefaultSessionKey(sourceKey);
            audioPlayer.setPeopleLoopbackId(sourceId);
        } else if (sourceKey == SOURCE_KEY_CONTENT) {
            contentCapture.setSourceId(sourceId);
            contentCapture.setDefaultSourceKey(sourceKey);
            audioPlayer.setLoopbackSourceId(sourceId);
        } else {
            audioCapture.setSourceId(sourceId);
            audioCapture.setExtraSourceKey(sourceKey);
            contentCapture.setSourceId(sourceId);
            contentCapture.setExtraSourceKey(sourceKey);
            audioPlayer.setExtraLoopbackId(sourceId);
            audioPlayer.setLoopbackSourceId(sourceId);
        }
    }

    /**
     * Clears only the player sink slot that matches the key. The extra branch also resets the
     * extra key to -1.
     */
    private void handleAudioSinkRelease(Message msg) {
        Map<String, String> paramsRelease = (Map<String, String>) msg.obj;
        String sourceIdRelease = paramsRelease.get("sourceId");
        int sourceKey = Integer.valueOf(paramsRelease.get("datasourceKey"));

        if (sourceKey == SOURCE_KEY_PEOPLE) {
            audioPlayer.setPeopleSourceId(null);
        } else if (sourceKey == SOURCE_KEY_CONTENT) {
            audioPlayer.setContentSourceId(null);
        } else {
            audioPlayer.setExtraSourceId(null);
            audioPlayer.setExtraSourceKey(-1);
        }
    }

    /**
     * Keeps the last sink id and key for getAudioPeakMeters, then routes the id to the people,
     * content or extra slot of the player.
     */
    private void handleAudioSinkRequest(Message msg) {
        Map<String, String> paramsRequest = (Map<String, String>) msg.obj;

        audioSourceId = paramsRequest.get("sourceId");
        audioSourceKey = Integer.valueOf(paramsRequest.get("datasourceKey"));
        if (audioSourceKey == SOURCE_KEY_PEOPLE) {
            audioPlayer.setPeopleSourceId(audioSourceId);
        } else if (audioSourceKey == SOURCE_KEY_CONTENT) {
            audioPlayer.setContentSourceId(audioSourceId);
        } else {
            audioPlayer.setExtraSourceId(audioSourceId);
            audioPlayer.setExtraSourceKey(audioSourceKey);
        }
    }

    /**
     * Camera status reports are forwarded as camera errors through SharedMessageObserver, carrying
     * the camera id and the status text as "reason".
     */
    @Override
    public void onCameraStatusChanged(int cameraId, String status) {
        Message msg = new Message();
        msg.what = Event.ON_AV_CAMERA_ERROR.getValue();
        Bundle bundle = new Bundle();
        bundle.putInt("camera_id", cameraId);
        bundle.putString("reason", status);
        msg.setData(bundle);
        SharedMessageObserver.getInstance().dispatch(msg);
    }

    @Override
    public void onCameraSwitched(int cameraId) {
    }

    private void registerAudioCallbacks() {
        HeadsetManager.getInstance().registerHeadsetReceiver(context);
        // Requests transient voice-call focus. onAudioFocusChange receives the later changes.
        audioManager.requestAudioFocus(this, AudioManager.STREAM_VOICE_CALL,
                AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        // Recording-configuration callbacks exist only from API 24. The callback is created once
        // and reused by every later session.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            if (recordingCallback == null) {
                recordingCallback = new AudioManager.AudioRecordingCallback() {
                    @Override
                    public void onRecordingConfigChanged(List<AudioRecordingConfiguration> configs) {
                        super.onRecordingConfigChanged(configs);
                        // Acts only when the number of active recordings changes. A new change
                        // cancels any pending re-apply.
                        if (configs != null && configs.size() != recordingAudioCount) {
                            logger.info("onRecordingConfigChanged, configs.size : " + configs.size()
                                    + ", recordingAudioCount : " + recordingAudioCount);
                            audioHandler.removeMessages(MSG_RECORDING_CONFIG);

                            // When recordings fall from more than one to exactly one, and the one
                            // left is this capture's session, routing is re-applied 2000 ms later.
                            // Example: counts going 2 then 1 with our session schedule it, while 1
                            // then 0 does not.
                            if (recordingAudioCount > 1 && configs.size() == 1 &&
                                    configs.get(0).getClientAudioSessionId() == audioCapture.getAudioSessionId()) {
                                audioHandler.sendEmptyMessageDelayed(MSG_RECORDING_CONFIG,
                                        2000L);
                            }
                            recordingAudioCount = configs.size();
                        }
                    }
                };
            }
            // Passing audioHandler makes the callback run on that handler's looper, the same one
            // that handles its delayed messages.
            audioManager.registerAudioRecordingCallback(
                    (AudioManager.AudioRecordingCallback)recordingCallback,
                    audioHandler);
        }
    }

    /**
     * Held as Object and cast to AudioRecordingCallback only inside the API 24 checks.
     * recordingAudioCount is the active-recording count seen last.
     */
    private Object recordingCallback;
    private int recordingAudioCount;

    /**
     * Synchronized because focus, headset, handler and event paths all call it. With no Bluetooth
     * or A2DP: SCO off, mode from playing, speaker off for a wired headset, else speakerphoneOn.
     * With either Bluetooth link: SCO follows playing, mode is normal, speaker off. Example:
     * playing, no headsets, speakerphoneOn true gives communication mode with the speaker on.
     */
    private synchronized void resumeAudioState() {
        try {
            logger.info("resumeAudioState: bluetooth: " + HeadsetManager.getInstance().isHeadsetConnected() +
                    ", a2dp: " + HeadsetManager.getInstance().isA2dpConnected() + ", wired headset: " + HeadsetManager.getInstance().isWiredHeadsetOn() +
                    ", speakerphoneOn : " + speakerphoneOn + ", isPlaying : " + playing);
            if (!HeadsetManager.getInstance().isHeadsetConnected() &&
                    !HeadsetManager.getInstance().isA2dpConnected()) {
                HeadsetManager.getInstance().setBluetoothSco(false);
                if (playing) {
                    audioManager.setMode(getAudioMode());
                } else {
                    audioManager.setMode(AudioManager.MODE_NORMAL);
                }

                if (HeadsetManager.getInstance().isWiredHeadsetOn()) {
                    audioManager.setSpeakerphoneOn(false);
                } else {
                    audioManager.setSpeakerphoneOn(speakerphoneOn);
                }
            } else {
                HeadsetManager.getInstance().setBluetoothSco(playing);
                audioManager.setMode(AudioManager.MODE_NORMAL);
                audioManager.setSpeakerphoneOn(false);
            }
            logger.info("resumeAudioState: after setSpeakerphoneOn, speakerOn: " + audioManager.isSpeakerphoneOn());
        } catch (Exception e) {
            e.printStackTrace();
            logger.info("resumeAudioState, errorMsg : " + e.getMessage());
        }
    }

    private void releaseAudioListeners() {
        HeadsetManager.getInstance().unregisterHeadsetReceiver(context);
        audioManager.abandonAudioFocus(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            audioManager.unregisterAudioRecordingCallback((AudioManager.AudioRecordingCallback)recordingCallback);
        }
    }

    /**
     * The flag object is created on first use. Null and false both mean off. Capture is restarted,
     * and the mode is read through getAudioSource, which returns MIC, and isUsingEmbedAec, which
     * returns false.
     */
    public void setRawAudioMode(boolean enabled) {
        if (this.rawAudioMode == null) {
            this.rawAudioMode = new AtomicBoolean();
        }
        this.rawAudioMode.set(enabled);
        audioCapture.stopCapture();
        audioCapture.startCapture();
    }

    public boolean isMicMuted() {
        return audioCapture.isMicMuted();
    }

    @Override
    public void onHeadsetStateChanged(int headsetSolution, int playState) {
        // Routing is re-applied before any state bookkeeping. Solution 0 always notifies a device
        // change. Solution 1, the headset, and solution 2, A2DP, notify only when playState
        // differs from the stored value. Example: solution 2, state 2, stored 0 stores 2 and
        // notifies.
        resumeAudioState();
        if (headsetSolution == 0) {
            notifyDeviceChanged();
            return;
        }

        if (headsetSolution == 1) {
            if (playState != DeviceInfoManager.getInstance().getHeadsetState()) {
                DeviceInfoManager.getInstance().setHeadsetState(playState);
                notifyDeviceChanged();
            }
            return;
        }

        if (headsetSolution == 2) {
            if (playState != DeviceInfoManager.getInstance().getA2dpState()) {
                DeviceInfoManager.getInstance().setA2dpState(playState);
                notifyDeviceChanged();
            }
        }
    }

    @Override
    public int getSampleRate() {
        // With no UserConfig loaded, capture uses 16000 Hz.
        UserConfig userConfig = UserManager.getInstance().getUserConfig();
        if (userConfig == null) {
            return 16000;
        }
        return userConfig.getCaptureSampleRate();
    }

    /**
     * Always stops the capture. With start false, capture stays stopped.
     */
    public void restartAudioCapture(boolean start) {
        if (this.audioCapture != null) {
            this.audioCapture.stopCapture();
        }
        if (start && this.audioCapture != null) {
            this.audioCapture.startCapture();
        }
    }

    private void notifyDeviceChanged() {
        MeetingManager.getInstance().setAudioEvent("device changed");
    }

    /**
     * @param focusChange
     *            An integer indicate the kind of audio focus change.
     */
    @Override
    public void onAudioFocusChange(int focusChange) {
        // Only the first loss records the mute state, so repeated losses cannot overwrite it.
        // Nothing is muted on loss. On gain after a loss, playback is unmuted only if it was
        // unmuted before, then routing is re-applied. Example: unmuted, transient loss, then gain
        // calls setMute(false).
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            logger.info("onAudioFocusChange: loss focus!");
            hasAudioFocus = false;
            if (!focusLoss) {
                focusLoss = true;
                muteBeforeFocusLoss = isMute();
            }
        } else if (focusChange == AudioManager.AUDIOFOCUS_LOSS_TRANSIENT) {
            logger.info("onAudioFocusChange: loss transient!");
            hasAudioFocus = false;
            if (!focusLoss) {
                focusLoss = true;
                muteBeforeFocusLoss = isMute();
            }
        } else if (focusChange == android.media.AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK) {
            logger.info("onAudioFocusChange: loss transient can duck! do nothing");
        } else if (focusChange == android.media.AudioManager.AUDIOFOCUS_GAIN) {
            logger.info("onAudioFocusChange: gain focus!");
            hasAudioFocus = true;
            if (focusLoss) {
                focusLoss = false;
                if (!muteBeforeFocusLoss) {
                    setMute(false);
                }
                resumeAudioState();
            }
        }
        logger.info("onAudioFocusChange: done! mFocusLoss is " + focusLoss);
    }

    /**
     * Set the speaker phone on or off.
     *
     * @param on
     *            Specifies whether to use the speaker phone, if it is true then
     *            use the speaker, otherwise not.
     */
    public void setSpeakerphoneOn(boolean on) {
        // Compares against the stored flag, not the live system state. A later resumeAudioState
        // can still force the speaker off for a wired or Bluetooth headset.
        if (speakerphoneOn != on) {
            audioManager.setSpeakerphoneOn(on);

            speakerphoneOn = on;
        }
    }

    /**
     * Reads the live AudioManager state, which can differ from the speakerphoneOn flag.
     */
    public boolean isSpeakerphoneOn() {
        return audioManager.isSpeakerphoneOn();
    }

    /**
     * Mute or unmute.
     *
     * @param toMute Specifies whether to mute or not, mute if it is true otherwise not.
     */
    public void setMute(boolean toMute) {
        // This is playback mute on AudioPlayer, separate from the microphone mute that setMicMute
        // sets.
        if (audioPlayer.isMute() != toMute) {
            audioPlayer.setMute(toMute);
        }
    }

    public boolean isMute() {
        return audioPlayer.isMute();
    }

    public boolean isBluetoothEnabled() {
        return HeadsetManager.getInstance().isBluetoothEnabled();
    }

    public boolean isBluetoothScoAndA2dp() {
        // True only when a Bluetooth headset and A2DP are both connected.
        return HeadsetManager.getInstance().isHeadsetConnected() &&
                HeadsetManager.getInstance().isA2dpConnected();
    }

    @Override
    public boolean isUsingEmbedAec() {
        // Precedence: raw audio mode forces false, then DebugConfig, then UserConfig. The default
        // is true when neither config exists.
        if (rawAudioMode != null) {
            if (rawAudioMode.get()) {
                return false;
            }
        }

        DebugConfig debugConfig = UserManager.getInstance().getDebugConfig();

        if (debugConfig != null) {
            return debugConfig.enableAEC;
        }

        UserConfig userConfig = UserManager.getInstance().getUserConfig();

        if (userConfig == null) {
            return true;
        }

        return userConfig.getEmbedAEC();
    }

    @Override
    public int getAudioSource() {
        // Same precedence as isUsingEmbedAec. Raw mode and the no-config default both give MIC.
        if (rawAudioMode != null) {
            if (rawAudioMode.get()) {
                return MediaRecorder.AudioSource.MIC;
            }
        }
        DebugConfig debugConfig = UserManager.getInstance().getDebugConfig();

        if (debugConfig != null) {
            return debugConfig.audioCapSource;
        }

        UserConfig userConfig = UserManager.getInstance().getUserConfig();

        if (userConfig == null) {
            return MediaRecorder.AudioSource.MIC;
        }

        return userConfig.getAudioSource();
    }

    private AtomicBoolean rawAudioMode;

    public int getAudioStreamType() {
        // DebugConfig wins over UserConfig. STREAM_VOICE_CALL is used when neither exists.
        DebugConfig debugConfig = UserManager.getInstance().getDebugConfig();

        if (debugConfig != null) {
            return debugConfig.audioStreamType;
        }

        UserConfig userConfig = UserManager.getInstance().getUserConfig();

        if (userConfig == null) {
            return AudioManager.STREAM_VOICE_CALL;
        }

        return userConfig.getStreamType();
    }

    /**
     * True while the user has stopped local video: stopVideo sets it and startVideo clears it,
     * while the meeting-mode switches pass false and leave it false. Callers read it as the local
     * video mute.
     */
    public boolean isVideoOn() {
        return videoOn;
    }

    /**
     * Mic errors from AudioCapture are forwarded through SharedMessageObserver, with the status
     * text as "reason".
     */
    @Override
    public void onError(String status) {
        Message msg = new Message();
        msg.what = Event.ON_AV_AUDIO_MIC_ERROR.getValue();
        Bundle bundle = new Bundle();
        bundle.putString("reason", status);
        msg.setData(bundle);
        SharedMessageObserver.getInstance().dispatch(msg);
    }

    @Override
    public void onVolumeChanged(int volume) {
    }

    @Override
    public void onMicDataByAEReady(byte[] buffer, int size, int format, int samplesPerSec,
                                   int NumChannels, int BitsPerSample) {
        // The raw buffer is wrapped with its format details and sent as AV_MIC_DATA_READY. Its
        // length is set from buffer.length.
        AEMicData aeMicData = new AEMicData();
        aeMicData.setData(buffer);
        aeMicData.setFormatType(format);
        aeMicData.setLength(buffer.length);
        aeMicData.setSamplesPerSec(samplesPerSec);
        aeMicData.setNumChannels(NumChannels);
        aeMicData.setBitsPerSample(BitsPerSample);

        Message msg = Message.obtain();
        msg.what = Event.AV_MIC_DATA_READY.getValue();
        msg.obj = aeMicData;
        SharedMessageObserver.getInstance().dispatch(msg);
    }

    @Override
    public void onAudioRecordCreated(AudioRecord audioRecord) {

    }

    /**
     * Applies the same flag to both the mic capture and the content capture.
     */
    public void setEnableExtraSession(boolean enable) {
        audioCapture.setEnableExtraSession(enable);
        contentCapture.setEnableExtraSession(enable);
    }

    private void handleAudioCompressLimit(Message msg) {
        // Falls back to 1.0 when the message carries no "limit". The limit is applied to the
        // people sink id currently held by the player.
        float limit = msg.getData().getFloat("limit", 1.0f);
        CallSdkManager.getInstance().setAudioCompressLimit(SOURCE_KEY_PEOPLE,
                audioPlayer.getPeopleSourceId(), limit);
    }

    /**
     * The log shows the people sink id at call time. The handler reads it again when the queued
     * message is processed.
     */
    public void setAudioCompressLimit(float limit) {
        logger.info("setAudioCompressLimit sourceKey = " + SOURCE_KEY_PEOPLE +
                ", sourceId = " + audioPlayer.getPeopleSourceId() + ", limit = " + limit);
        Message msg = Message.obtain();
        msg.what = Event.ON_MTG_SET_AUDIO_LIMIT.getValue();
        msg.getData().putFloat("limit", limit);
        dispatch(msg);
    }

    public void setCameraRotation(int rotation) {
        cameraCapture.setCameraRotation(rotation);
    }

    /**
     * Calls the native layer directly with the given source id, without going through the message
     * queue.
     */
    public byte[] takePicture(String sourceId) {
        return CallSdkJni.takePictureBySourceId(sourceId);
    }

    public void setVideoEnabled(boolean enable) {
        if (enable) {
            startVideo();
        } else {
            stopVideo();
        }
    }

    /**
     * The empty message leaves videoOn false in handleVideoStart, and the camera preview starts.
     */
    public void startVideo() {
        Message msg = Message.obtain();
        msg.what = Event.AV_START_VIDEO.getValue();
        dispatch(msg);
    }

    /**
     * The empty message sets videoOn to true in handleVideoStop, and the camera preview stops.
     */
    public void stopVideo() {
        Message msg = Message.obtain();
        msg.what = Event.AV_STOP_VIDEO.getValue();
        dispatch(msg);
    }

    public void switchPreviewCamera() {
        cameraCapture.switchPreviewCamera();
    }

    /**
     * Marks content sharing of a single window (stream type 1), which the engine is sent as a
     * screen share.
     */
    public void setWindowShareEnabled(boolean enabled) {
        this.windowShareEnabled = enabled;
    }

    /**
     * Ends the capture of a finished call: the camera is released and content audio stops.
     */
    public void stopMedia() {
        // Audio capture and playback are left as they are; stopAudio ends those.
        cameraCapture.destroy();
        contentCapture.stopCapture();
    }
}
