/*
 * Runs on the call thread as the handler callback and turns three business messages into calls on
 * the RTC engine from XYRTCEngineProvider: raw config text, CDR results and audio settings. Audio
 * settings are checked, saved to DebugPreferences and copied into the engine's DebugConfig. After
 * that, the audio feature value and the output DRC gain are pushed again. Construction sends a
 * layout built from OpenGLRenderManager's renderers, so that manager's init must already have run
 * for the layout to list any views.
 */
package vulture.module.call.sdk;

import android.content.Context;
import android.log.L;
import android.os.Handler;
import android.os.Message;
import android.utils.DpUtils;

import com.valvirex.shared.LayoutMode;
import com.valvirex.shared.Msg;

import io.jalrovik.rtc.XYRTCEngineProvider;
import io.jalrovik.rtc.internal.XYRTCEngineEx;
import io.jalrovik.rtc.model.meeting.DebugConfig;

import debugsettings.DebugPreferences;

import module.MessageDispatcher;

import vulture.module.base.ModuleTag;

public class CallModuleProcessor implements Handler.Callback {

    private static final String TAG = "CallModuleProcessor";
    private Context context;
    private MessageDispatcher mModuleContainer;

    /**
     * Last audio feature value sent to the engine. Its starting value of 0 matches neither value
     * getAudioFeature returns, so the first update always sends it.
     */
    private int mAudioFeatures = 0;

    private DebugPreferences mPref;

    public CallModuleProcessor(MessageDispatcher moduleContainer, Context context) {
        this.mModuleContainer = moduleContainer;
        this.context = context;
        mPref = new DebugPreferences(context);
        initCallMeetingConfig();
    }

    /**
     * Yields 478 when AEC is enabled in preferences, else 466.
     */
    private int getAudioFeature() {
        int feature;
        if (mPref.isAecEnabled()) {
            feature = 478;
        } else {
            feature = 466;
        }
        L.i(TAG, "getAudioFeature audioFeature = " + feature);
        return feature;
    }

    @Override
    public synchronized boolean handleMessage(Message msg) {
        if (msg.toString().indexOf("crypto") < 0) {
            L.i("[DX_LOG] CallThreadCallback-> handleMessage:" + msg.toString());
        }
        switch (msg.what) {
            case Msg.Business.BS_SET_CALL_CONFIG:
                handleSetConfig(msg);
                break;
            case Msg.Business.BS_CDR_RESULT:
                handleCDRResult(msg);
                break;
            case Msg.Business.BS_SET_AUDIO_CONFIG:
                handleSetAudioConfig(msg);
                break;
        }
        return true;
    }

    private void handleCDRResult(Message message) {
        if (message == null) {
            return;
        }
        int callNum = message.arg2;
        // Success only when arg1 is exactly 4321; arg2 carries the call number.
        boolean isSuccess = message.arg1 == 4321;
        XYRTCEngineEx engine = (XYRTCEngineEx) XYRTCEngineProvider.getEngine();
        engine.notifyCDRResult(isSuccess, callNum);
    }

    /**
     * Every key in the bundle is optional, and an empty or missing one leaves its setting
     * unchanged. A non-numeric number makes parseInt or parseFloat throw out of handleMessage.
     * Out-of-range values are dropped silently.
     */
    private void handleSetAudioConfig(Message message) {
        String HARDWAREAECMODE = message.getData().getString("embedAEC");
        String AUDIO_SOURCE = message.getData().getString("audioSource");
        String AUDIO_MODE = message.getData().getString("audioMode");
        String STREAM_TYPE = message.getData().getString("streamType");
        String SAMPLE_RATE_CAPTURE = message.getData().getString("captureSampleRate");
        String SAMPLE_RATE_RENDER = message.getData().getString("renderSampleRate");
        String OUT_DRC_GAIN = message.getData().getString("outDRCGain");

        boolean outDRCParamChanged = false;

        // xyrtc debug Config
        DebugConfig debugConfig = mPref.getDebugConfig();

        L.i(TAG, "Audio Configs: embedAEC=" + HARDWAREAECMODE + ", audioSource=" + AUDIO_SOURCE + ", audioMode=" + AUDIO_MODE + ", streamType=" + STREAM_TYPE +
                ", captureSampleRate=" + SAMPLE_RATE_CAPTURE + ", renderSampleRate=" + SAMPLE_RATE_RENDER + ", outDRCGain=" + OUT_DRC_GAIN);

        // 设置硬件自适应
        if (DpUtils.isNotEmpty(HARDWAREAECMODE)) {
            // An embedAEC of "true", ignoring case and surrounding spaces, turns AEC and its dump
            // off. Any other non-empty value turns AEC on and leaves the dump setting alone.
            if (HARDWAREAECMODE.trim().equalsIgnoreCase("true")) {
                mPref.setAecEnabled(false);
                mPref.setAudioAeDumpEnabled(false);

                debugConfig.enableAEC = false;
                debugConfig.enableAudioAEDump = false;
            } else {
                mPref.setAecEnabled(true);

                debugConfig.enableAEC = true;
            }
        }
        // 设置capture音源
        if (DpUtils.isNotEmpty(AUDIO_SOURCE)) {
            int audioSource = Integer.parseInt(AUDIO_SOURCE.trim());
            if (audioSource >= 0 && audioSource <= 7) {
                mPref.setCapAudioSource(audioSource);

                debugConfig.audioCapSource = audioSource;
            }
        }
        // 设置AudioMode
        if (DpUtils.isNotEmpty(AUDIO_MODE)) {
            int audioMode = Integer.parseInt(AUDIO_MODE.trim());
            if (audioMode >= 0 && audioMode <= 3) {
                mPref.setAudioMode(audioMode);

                debugConfig.audioMode = audioMode;
            }
        }
        // 设置StreamType
        if (DpUtils.isNotEmpty(STREAM_TYPE)) {
            int streamType = Integer.parseInt(STREAM_TYPE.trim());
            if (streamType >= 0 && streamType <= 3) {
                mPref.setPlayStreamType(streamType);

                debugConfig.audioStreamType = streamType;
            }
        }
        // 设置captureSampleRate
        if (DpUtils.isNotEmpty(SAMPLE_RATE_CAPTURE)) {
            int sampleRates = Integer.parseInt(SAMPLE_RATE_CAPTURE.trim());
            // Capture accepts 8000, 16000, 44100 or 48000 and writes only when the rate differs
            // from the stored one. Render, below, does not accept 8000.
            if ((sampleRates == 16000 || sampleRates == 8000 || sampleRates == 44100 || sampleRates == 48000) &&
                    mPref.getCapSampleRate() != sampleRates) {
                mPref.setCapSampleRate(sampleRates);

                debugConfig.captureSampleRate = sampleRates;
            }
        }
        // 设置renderSampleRate
        if (DpUtils.isNotEmpty(SAMPLE_RATE_RENDER)) {
            int sampleRates = Integer.parseInt(SAMPLE_RATE_RENDER.trim());
            if ((sampleRates == 16000 || sampleRates == 44100 || sampleRates == 48000) &&
                    mPref.getPlaySampleRate() != sampleRates) {
                mPref.setPlaySampleRate(sampleRates);

                debugConfig.renderSampleRate = sampleRates;
            }
        }
        // 设置OutDRCParam
        if (DpUtils.isNotEmpty(OUT_DRC_GAIN)) {
            float outDRCGain = Float.parseFloat(OUT_DRC_GAIN.trim());
            // The gain must lie strictly between 0 and 10 and differ from the stored value. For
            // example, "2.5" over a stored 1.0 is saved and flagged, while "10" or NaN is
            // rejected.
            if (mPref.getOutDrcGain() == outDRCGain
                    || !(outDRCGain > 0 && outDRCGain < 10)) {
                outDRCParamChanged = false;
            } else {
                mPref.setOutDrcGain(outDRCGain);
                outDRCParamChanged = true;
            }
        }
        //update sdk status
        XYRTCEngineEx engine = (XYRTCEngineEx) XYRTCEngineProvider.getEngine();
        // The debug config is sent even when no field changed.
        engine.setDebugConfig(debugConfig);
        updateAudioFeatureAndDeviceParam(outDRCParamChanged);
    }

    private void handleSetConfig(Message message) {
        // message.obj must be non-null; its text is passed unchanged to setConfig.
        String metaData = message.obj.toString();
        XYRTCEngineEx engine = (XYRTCEngineEx) XYRTCEngineProvider.getEngine();
        engine.setConfig(metaData);
    }

    private void initCallMeetingConfig() {
        XYRTCEngineEx engine = (XYRTCEngineEx) XYRTCEngineProvider.getEngine();
        engine.setLayoutConfig(LayoutMode.kLayoutModeNemoApp.toString(), OpenGLRenderManager.getInstance().getRenderResourcesNewsdk());
    }

    private void sendMessageToActivity(Message msg) {
        // Sends a copy rather than the incoming message itself. The container routes it from the
        // call module to the activity proxy module.
        Message msgToActivity = Message.obtain(msg);
        mModuleContainer.sendMessage(ModuleTag.CALL_MODULE, ModuleTag.ACTIVITY_PROXY_MODULE,
                msgToActivity);
    }

    private void updateAudioFeatureAndDeviceParam(boolean drcParamChanged) {
        // The engine gets mode 1 with AEC on or 2 with it off, plus the feature value and 100,
        // only when the feature value changed. The DRC gain is sent only when handleSetAudioConfig
        // saved a new one.
        if(mAudioFeatures != getAudioFeature()){
            mAudioFeatures = getAudioFeature();
            ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).setAudioFeatures(mPref.isAecEnabled() ? 1 : 2, mAudioFeatures, 100);
        }
        if (drcParamChanged) {
            ((XYRTCEngineEx) XYRTCEngineProvider.getEngine()).setAudioOutDRCParam(mPref.getOutDrcGain());
        }
    }

}
