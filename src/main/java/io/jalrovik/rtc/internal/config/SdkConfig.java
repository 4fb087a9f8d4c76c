/*
 * Defines the contract for persisted SDK settings: preference key names, typed accessors for
 * specific values, generic typed get/put by key, change-listener registration and batched edits.
 * Each constant is the literal key under which a value is stored. Renaming a constant is harmless,
 * but changing its string value orphans data already saved under the old key. Keys without a
 * dedicated accessor here are reached through the generic getters and putters.
 */
package io.jalrovik.rtc.internal.config;

import android.content.SharedPreferences;

public interface SdkConfig {

    String KEY_ENABLE_AEC = "enableAec";
    String KEY_ENABLE_NEW_FC = "enableNewFc";
    String KEY_SIG_VERSION = "SigVersion";
    String KEY_AUDIO_SOURCE = "audioSource";
    String KEY_SAMPLE_RATE = "sampleRate";
    String KEY_AUDIO_MODE = "audioMode";
    String KEY_STREAM_TYPE = "streamType";
    String KEY_DEVICE_URI = "deviceUri";
    String KEY_HEADSET_STATE = "headsetState";
    String KEY_A2DP_STATE = "a2dpState";
    String KEY_WHITEBOARD = "whiteboard";
    String KEY_LAST_TIMESTAMP = "lastTimestamp";
    String KEY_SERVER_HOST = "serverHost";
    /**
     * The literal is the key on disk. Keep it exactly as written, or values stored earlier will no
     * longer be found.
     */
    String KEY_CPU_FREQUENCY = "cpuFreqency";
    String KEY_CPU_CORE_COUNT = "cpuCoreCount";
    String KEY_CPU_NAME = "cpuName";

    void putLong(String key, long value);

    void setSigVersion(String version);

    void setCpuName(String cpuName);

    void clear();

    void setDeviceUri(String deviceUri);

    int getCpuFrequency();

    /**
     * Hands the callback an open editor and commits whatever the callback changed once it returns.
     */
    void applyEdits(EditAction editAction);

    void setCpuFrequency(int frequency);

    boolean getBoolean(String key, boolean defValue);

    int getInt(String key, int defValue);

    long getLong(String key, long defValue);

    String getSigVersion();

    String getString(String key, String defValue);

    int getA2dpState();

    void putBoolean(String key, boolean value);

    void removeChangeListener(SharedPreferences.OnSharedPreferenceChangeListener l);

    int getHeadsetState();

    long getLastTimestamp();

    int getCpuCoreCount();

    void putInt(String key, int value);

    void putString(String key, String value);

    void setWhiteboard(String whiteboard);

    void setA2dpState(int a2dpState);

    String getServerHost();

    void addChangeListener(SharedPreferences.OnSharedPreferenceChangeListener l);

    String getWhiteboard();

    String getDeviceUri();

    String getCpuName();

    void setCpuCoreCount(int cpuCoreCount);

    void setLastTimestamp(long lastTimestamp);

    void setHeadsetState(int headsetState);

    /**
     * Callback for grouped preference changes. It should only stage changes on the editor it
     * receives, because the caller commits them afterwards.
     */
    interface EditAction {
        void edit(SharedPreferences.Editor editor);
    }
}
