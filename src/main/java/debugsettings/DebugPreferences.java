/*
 * Persists debug and tuning settings for calls, audio, ICE, Bluetooth state and automated tests in
 * a SharedPreferences store that MmkvProvider opens under the app's package name plus a fixed
 * suffix. Each setting pairs a string key with a setter and a getter. The setter writes one typed
 * value through its own committed editor. The getter reads the same key with the same type and
 * falls back to a default constant or literal while the key is absent. The debug configuration is
 * the only object value, kept as one JSON string through the instance's Gson, and the static
 * probe-time getter does not touch the store.
 */
package debugsettings;

import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.MediaRecorder;

import com.google.gson.Gson;

import io.jalrovik.rtc.model.meeting.DebugConfig;

import storage.MmkvProvider;

public class DebugPreferences {

    /**
     * Default for the tel, release-debug, audio IO dump and automation-test flags; the three false
     * defaults are separate constants, so changing one moves only the getters that name it.
     */
    public static final boolean DEFAULT_FLAG_FALSE_1 = false;

    /**
     * Default for the speaker-test, audio AE dump and ICE flags.
     */
    public static final boolean DEFAULT_FLAG_FALSE_2 = false;

    /**
     * Default for the new-fc, AEC, DBA, event-report and lip-sync flags, so these read true until
     * a setter stores false.
     */
    public static final boolean DEFAULT_FLAG_TRUE = true;

    /**
     * Default for the audio codec dump, audio UI dump and auto-answer flags.
     */
    public static final boolean DEFAULT_FLAG_FALSE_3 = false;

    /**
     * What getIceStunServer returns while no server string has been stored.
     */
    public static final String DEFAULT_ICE_STUN_SERVER = "";

    /**
     * Returned by getCallRate until setCallRate stores a value; the ICE defaults below work the
     * same way for their getters.
     */
    public static final int DEFAULT_CALL_RATE = 512;

    public static final int DEFAULT_ICE_RTO = 500;

    public static final int DEFAULT_FPS = 15;

    public static final int DEFAULT_ICE_RC = 5;

    public static final int DEFAULT_ICE_RM = 16;

    /**
     * Seconds the tcp speed-up probe waits for its connection.
     */
    public static final int DEFAULT_SOCKET_PROBE_TIME = 3;

    public static final String RESOLUTION_1980_1080 = "1980_1080";
    public static final String RESOLUTION_1280_720 = "1280_720";
    public static final String RESOLUTION_640_360 = "640_360";
    public static final String RESOLUTION_320_180 = "320_180";

    /**
     * These hold the same strings as the constants above, so a value compared with equals cannot
     * tell which of two same-valued constants produced it.
     */
    public static final String RESOLUTION_1280_720_ALT = "1280_720";
    public static final String RESOLUTION_640_360_ALT = "640_360";
    public static final String RESOLUTION_640_360_COPY = "640_360";
    public static final String RESOLUTION_320_180_COPY = "320_180";

    /**
     * Store keys; each must be read with the getter type it was written with, because
     * SharedPreferences getters throw ClassCastException when the stored value has another type.
     */
    public static final String ICE_STUN_SERVER = "ice_stun_server";
    public static final String ICE_RM = "ice_rm";
    public static final String ICE_RTO = "ice_rto";
    public static final String ICE_RC = "ice_rc";

    public static final String CALL_RATE = "call_rate";

    /**
     * Appended to Context.getPackageName() in the constructor to form the name passed to
     * MmkvProvider.
     */
    private static final String PREFERENCES_SUFFIX = "_debugging_preferences";
    /**
     * Private unlike the other keys, so outside code reaches this flag only through
     * setEventReportEnabled and isEventReportEnabled.
     */
    private static final String ENABLE_EVENT_REPORT = "enable_event_report";
    public static final String DEBUG_CONFIG = "debugConfig";
    public static final String AUDIO_MODE = "audio_mode";
    /**
     * These mode strings are not what AUDIO_MODE holds: setAudioMode and getAudioMode store and
     * read an int under that key.
     */
    public static final String AUDIO_ONLY_MODE = "AUDIO_ONLY";
    public static final String AUDIO_CONTENT_ONLY_MODE = "AUDIO_CONTENT_ONLY";
    public static final String AUDIO_VIDEO_MODE = "AUDIO_VIDEO";

    public static final String PUSH_MODULE_ACTIVE = "push_module_active";
    public static final String AUTO_ANSWER = "auto_answer";
    public static final String IS_RELEASE_DEBUG = "isReleaseDebug";
    public static final String ENABLE_AEC = "enable_aec";
    public static final String ENABLE_LIP_SYNC = "enable_lip_sync";
    public static final String USING_OPENSLES_DEFAULT = "using_opensles_default";
    public static final String ENABLE_DBA = "enable_dba";
    public static final String ENABLE_AUDIO_AE_DUMP = "enable_audio_ae_dump";
    public static final String ENABLE_AUDIO_IO_DUMP = "enable_audio_io_dump";
    public static final String ENABLE_AUDIO_UI_DUMP = "enable_audio_ui_dump";

    /**
     * Written with putInt and read back with BluetoothProfile.STATE_DISCONNECTED as the fallback
     * when never stored.
     */
    public static final String LAST_BT_HEADSET_STATE = "last_bt_headset_state";
    public static final String LAST_BT_A2DP_STATE = "last_bt_a2dp_state";
    public static final String ENABLE_AUDIO_CODEC_DUMP = "enable_audio_codec_dump";

    public static final String CAP_AUDIO_SOURCE = "cap_audio_source";
    public static final String CAP_SAMPLE_RATE = "cap_sample_rate";
    public static final String PLAY_STREAM_TYPE = "play_stream_type";
    public static final String PLAY_SAMPLE_RATE = "play_sample_rate";


    public static final String OUT_DRC_GAIN = "out_drc_gain";
    public static final String ENABLE_SPEAKER_TEST = "enable_speaker_test";
    public static final String ENABLE_NEW_FC = "enable_new_fc";
    public static final String ENABLE_TEL = "enable_tel";
    public static final String ENABLE_ICE = "enable_ice";
    public static final String ENABLE_AUTOMATION_TEST = "enable_automation_test";
    public static final String AUTOTEST_ROOM_ID = "autotest_room_id";
    /**
     * Assigned once in the constructor and used by every instance getter and setter.
     */
    private SharedPreferences preferences;
    /**
     * Used only to turn the DebugConfig to and from its JSON string.
     */
    private Gson gson;

    /**
     * Opens the store named after the caller's package and creates the Gson instance; the context
     * is only read here, not kept.
     */
    public DebugPreferences(Context context) {
        preferences = MmkvProvider.getStore(context, context.getPackageName() + PREFERENCES_SUFFIX);
        gson = new Gson();
    }

    /**
     * No screen sets the probe time, so it is always the default.
     */
    public static int getSocketProbeTime() {
        return DEFAULT_SOCKET_PROBE_TIME;
    }

    public boolean isNewFcEnabled() {
        return preferences.getBoolean(ENABLE_NEW_FC, DEFAULT_FLAG_TRUE);
    }

    public boolean isSpeakerTestEnabled() {
        return preferences.getBoolean(ENABLE_SPEAKER_TEST, DEFAULT_FLAG_FALSE_2);
    }

    public boolean isTelEnabled() {
        return preferences.getBoolean(ENABLE_TEL, DEFAULT_FLAG_FALSE_1);
    }

    public boolean isReleaseDebug() {
        return preferences.getBoolean(IS_RELEASE_DEBUG, DEFAULT_FLAG_FALSE_1);
    }

    /**
     * Stores the whole object as one JSON string under DEBUG_CONFIG; passing null stores the JSON
     * text null, which getDebugConfig later reads back as a fresh DebugConfig.
     */
    public void setDebugConfig(DebugConfig debugConfig) {
        String json = gson.toJson(debugConfig);
        // Each setter opens and commits its own editor, so changing several settings runs one
        // commit per call; commit, unlike apply, returns only after the write is done.
        preferences.edit().putString(DEBUG_CONFIG, json).commit();
    }

    /**
     * Takes an int, not one of the AUDIO_*_MODE strings.
     */
    public void setAudioMode(int audioMode) {
        preferences.edit().putInt(AUDIO_MODE, audioMode).commit();
    }

    public void setAutoAnswer(boolean autoAnswer) {
        preferences.edit().putBoolean(AUTO_ANSWER, autoAnswer).commit();
    }

    public void setAutotestRoomId(int roomId) {
        preferences.edit().putInt(AUTOTEST_ROOM_ID, roomId).commit();
    }

    public void setCallRate(int rate) {
        preferences.edit().putInt(CALL_RATE, rate).commit();
    }

    public void setCapAudioSource(int audioSource) {
        preferences.edit().putInt(CAP_AUDIO_SOURCE, audioSource).commit();
    }

    public void setCapSampleRate(int sampleRate) {
        preferences.edit().putInt(CAP_SAMPLE_RATE, sampleRate).commit();
    }

    public void setAecEnabled(boolean enable) {
        preferences.edit().putBoolean(ENABLE_AEC, enable).commit();
    }

    public void setAudioAeDumpEnabled(boolean enable) {
        preferences.edit().putBoolean(ENABLE_AUDIO_AE_DUMP, enable).commit();
    }

    public void setAudioCodecDumpEnabled(boolean enable) {
        preferences.edit().putBoolean(ENABLE_AUDIO_CODEC_DUMP, enable).commit();
    }

    public void setAudioIoDumpEnabled(boolean enable) {
        preferences.edit().putBoolean(ENABLE_AUDIO_IO_DUMP, enable).commit();
    }

    public void setAudioUiDumpEnabled(boolean enable) {
        preferences.edit().putBoolean(ENABLE_AUDIO_UI_DUMP, enable).commit();
    }

    public void setAutomationTestEnabled(boolean enable) {
        preferences.edit().putBoolean(ENABLE_AUTOMATION_TEST, enable).commit();
    }

    public void setDbaEnabled(boolean enable) {
        preferences.edit().putBoolean(ENABLE_DBA, enable).commit();
    }

    public void setEventReportEnabled(boolean enable) {
        preferences.edit().putBoolean(ENABLE_EVENT_REPORT, enable).commit();
    }

    public void setIceEnabled(boolean enable) {
        preferences.edit().putBoolean(ENABLE_ICE, enable).commit();
    }

    public void setLipSyncEnabled(boolean enable) {
        preferences.edit().putBoolean(ENABLE_LIP_SYNC, enable).commit();
    }

    public void setNewFcEnabled(boolean enable) {
        preferences.edit().putBoolean(ENABLE_NEW_FC, enable).commit();
    }

    public void setSpeakerTestEnabled(boolean enable) {
        preferences.edit().putBoolean(ENABLE_SPEAKER_TEST, enable).commit();
    }

    public void setTelEnabled(boolean enable) {
        preferences.edit().putBoolean(ENABLE_TEL, enable).commit();
    }

    public void setIceRc(int iceRc) {
        preferences.edit().putInt(ICE_RC, iceRc).commit();
    }

    public void setIceRm(int iceRm) {
        preferences.edit().putInt(ICE_RM, iceRm).commit();
    }

    public void setIceRto(int iceRto) {
        preferences.edit().putInt(ICE_RTO, iceRto).commit();
    }

    public void setIceStunServer(String iceStunServer) {
        preferences.edit().putString(ICE_STUN_SERVER, iceStunServer).commit();
    }

    public void setLastBtA2dpState(int btA2dpState) {
        preferences.edit().putInt(LAST_BT_A2DP_STATE, btA2dpState).commit();
    }

    public void setLastBtHeadsetState(int btHeadsetState) {
        preferences.edit().putInt(LAST_BT_HEADSET_STATE, btHeadsetState).commit();
    }

    /**
     * Stored with putFloat, so getOutDrcGain must keep reading it with getFloat; its fallback is
     * 1.0f.
     */
    public void setOutDrcGain(float gain) {
        preferences.edit().putFloat(OUT_DRC_GAIN, gain).commit();
    }

    public void setPlayStreamType(int streamType) {
        preferences.edit().putInt(PLAY_STREAM_TYPE, streamType).commit();
    }

    public void setPlaySampleRate(int sampleRate) {
        preferences.edit().putInt(PLAY_SAMPLE_RATE, sampleRate).commit();
    }

    public void setReleaseDebug(boolean enable) {
        preferences.edit().putBoolean(IS_RELEASE_DEBUG, enable).commit();
    }

    public int getIceRm() {
        return preferences.getInt(ICE_RM, DEFAULT_ICE_RM);
    }

    /**
     * Falls back to 3 when no mode has been stored.
     */
    public int getAudioMode() {
        return preferences.getInt(AUDIO_MODE, 3);
    }

    public boolean isAecEnabled() {
        return preferences.getBoolean(ENABLE_AEC, DEFAULT_FLAG_TRUE);
    }

    public int getAutotestRoomId() {
        // Falls back to 0 until setAutotestRoomId stores a room id.
        return preferences.getInt(AUTOTEST_ROOM_ID, 0);
    }

    public boolean isAudioAeDumpEnabled() {
        return preferences.getBoolean(ENABLE_AUDIO_AE_DUMP, DEFAULT_FLAG_FALSE_2);
    }

    public boolean isAudioCodecDumpEnabled() {
        return preferences.getBoolean(ENABLE_AUDIO_CODEC_DUMP, DEFAULT_FLAG_FALSE_3);
    }

    public boolean isAudioIoDumpEnabled() {
        return preferences.getBoolean(ENABLE_AUDIO_IO_DUMP, DEFAULT_FLAG_FALSE_1);
    }

    public boolean isAudioUiDumpEnabled() {
        return preferences.getBoolean(ENABLE_AUDIO_UI_DUMP, DEFAULT_FLAG_FALSE_3);
    }

    public boolean isAutoAnswer() {
        return preferences.getBoolean(AUTO_ANSWER, DEFAULT_FLAG_FALSE_3);
    }

    public int getCallRate() {
        return preferences.getInt(CALL_RATE, DEFAULT_CALL_RATE);
    }

    /**
     * Falls back to MediaRecorder.AudioSource.VOICE_COMMUNICATION when no capture source has been
     * stored.
     */
    public int getCapAudioSource() {
        return preferences.getInt(CAP_AUDIO_SOURCE, MediaRecorder.AudioSource.VOICE_COMMUNICATION);
    }

    public boolean isAutomationTestEnabled() {
        return preferences.getBoolean(ENABLE_AUTOMATION_TEST, DEFAULT_FLAG_FALSE_1);
    }

    /**
     * Falls back to 16000, the same fallback getPlaySampleRate uses.
     */
    public int getCapSampleRate() {
        return preferences.getInt(CAP_SAMPLE_RATE, 16000);
    }

    /**
     * Never returns null: with the key absent getString yields null, Gson maps a null string to
     * null, and a new DebugConfig is returned instead; that fresh object is not written back, so
     * each such call builds another one and changes to it are lost unless passed to
     * setDebugConfig.
     */
    public DebugConfig getDebugConfig() {
        String json = preferences.getString(DEBUG_CONFIG, null);
        DebugConfig debugConfig = gson.fromJson(json, DebugConfig.class);
        return debugConfig == null ? new DebugConfig() : debugConfig;
    }

    public boolean isDbaEnabled() {
        return preferences.getBoolean(ENABLE_DBA, DEFAULT_FLAG_TRUE);
    }

    public boolean isEventReportEnabled() {
        return preferences.getBoolean(ENABLE_EVENT_REPORT, DEFAULT_FLAG_TRUE);
    }

    public boolean isIceEnabled() {
        return preferences.getBoolean(ENABLE_ICE, DEFAULT_FLAG_FALSE_2);
    }

    public boolean isLipSyncEnabled() {
        return preferences.getBoolean(ENABLE_LIP_SYNC, DEFAULT_FLAG_TRUE);
    }

    public int getIceRc() {
        return preferences.getInt(ICE_RC, DEFAULT_ICE_RC);
    }

    public int getIceRto() {
        return preferences.getInt(ICE_RTO, DEFAULT_ICE_RTO);
    }

    public String getIceStunServer() {
        return preferences.getString(ICE_STUN_SERVER, DEFAULT_ICE_STUN_SERVER);
    }

    public int getLastBtA2dpState() {
        return preferences.getInt(LAST_BT_A2DP_STATE, BluetoothProfile.STATE_DISCONNECTED);
    }

    public int getLastBtHeadsetState() {
        return preferences.getInt(LAST_BT_HEADSET_STATE, BluetoothProfile.STATE_DISCONNECTED);
    }

    public float getOutDrcGain() {
        return preferences.getFloat(OUT_DRC_GAIN, 1.0f);
    }

    public int getPlaySampleRate() {
        return preferences.getInt(PLAY_SAMPLE_RATE, 16000);
    }

    public int getPlayStreamType() {
        // Falls back to 0 when no stream type has been stored.
        return preferences.getInt(PLAY_STREAM_TYPE, 0);
    }
}
