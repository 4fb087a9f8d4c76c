/*
 * Stores SDK settings in the app's private SharedPreferences file "sdk_config" through typed
 * getters and setters that delegate to the generic get/put methods. init must run first, because
 * it opens the preferences that every other method reads or writes. Until then, every method fails
 * with a NullPointerException on prefs. init also measures the CPU once and records its frequency,
 * core count and hardware name. getServerHost comes from the interface and is not implemented
 * here, so concrete subclasses supply it.
 */
package io.jalrovik.rtc.internal.config;

import android.content.Context;
import android.content.SharedPreferences;

import io.jalrovik.rtc.internal.utils.CpuInfo;

public abstract class AbstractSdkConfig implements SdkConfig {

    private static final String PREFS_NAME = "sdk_config";

    protected Context context;
    /**
     * Null until init assigns it.
     */
    private SharedPreferences prefs;

    @Override
    public void putLong(String key, long value) {
        // Each single put opens its own editor and calls apply(). apply() updates the in-memory
        // values at once and writes to disk in the background.
        prefs.edit().putLong(key, value).apply();
    }

    @Override
    public void setSigVersion(String version) {
        putString(KEY_SIG_VERSION, version);
    }

    @Override
    public void setCpuName(String cpuName) {
        putString(KEY_CPU_NAME, cpuName);
    }

    @Override
    public void clear() {
        // Removes every key, including the CPU values that init wrote. They stay absent until init
        // runs again.
        prefs.edit().clear().apply();
    }

    @Override
    public void setDeviceUri(String deviceUri) {
        putString(KEY_DEVICE_URI, deviceUri);
    }

    @Override
    public int getCpuFrequency() {
        return getInt(KEY_CPU_FREQUENCY, 0);
    }

    @Override
    public void applyEdits(EditAction editAction) {
        // Batches all changes the callback makes into one editor and one apply(), instead of one
        // write per key as the put methods do.
        SharedPreferences.Editor editor = prefs.edit();
        editAction.edit(editor);
        editor.apply();
    }

    @Override
    public void setCpuFrequency(int frequency) {
        putInt(KEY_CPU_FREQUENCY, frequency);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    @Override
    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    @Override
    public long getLong(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    @Override
    public String getSigVersion() {
        return getString(KEY_SIG_VERSION, "");
    }

    @Override
    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    @Override
    public int getA2dpState() {
        return getInt(KEY_A2DP_STATE, 0);
    }

    @Override
    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    @Override
    public void removeChangeListener(SharedPreferences.OnSharedPreferenceChangeListener l) {
        prefs.unregisterOnSharedPreferenceChangeListener(l);
    }

    @Override
    public int getHeadsetState() {
        return getInt(KEY_HEADSET_STATE, 0);
    }

    @Override
    public long getLastTimestamp() {
        // With no stored value, returns the current wall-clock time rather than 0, so a first read
        // looks like "now".
        return getLong(KEY_LAST_TIMESTAMP, System.currentTimeMillis());
    }

    @Override
    public int getCpuCoreCount() {
        return getInt(KEY_CPU_CORE_COUNT, 0);
    }

    @Override
    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    @Override
    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    @Override
    public void setWhiteboard(String whiteboard) {
        putString(KEY_WHITEBOARD, whiteboard);
    }

    @Override
    public void setA2dpState(int a2dpState) {
        putInt(KEY_A2DP_STATE, a2dpState);
    }

    @Override
    public void addChangeListener(SharedPreferences.OnSharedPreferenceChangeListener l) {
        // SharedPreferences holds registered listeners only weakly, so callers must keep their own
        // reference or the listener can be collected and stop firing.
        prefs.registerOnSharedPreferenceChangeListener(l);
    }

    @Override
    public String getWhiteboard() {
        return getString(KEY_WHITEBOARD, "");
    }

    @Override
    public String getDeviceUri() {
        // Reads prefs directly instead of through getString, which gives the same result.
        return prefs.getString(KEY_DEVICE_URI, "");
    }

    @Override
    public String getCpuName() {
        return getString(KEY_CPU_NAME, "");
    }

    @Override
    public void setCpuCoreCount(int cpuCoreCount) {
        putInt(KEY_CPU_CORE_COUNT, cpuCoreCount);
    }

    @Override
    public void setLastTimestamp(long lastTimestamp) {
        // Negative timestamps are stored as 0. For example, -5 is saved as 0, while 1700 is saved
        // unchanged.
        putLong(KEY_LAST_TIMESTAMP, lastTimestamp < 0 ? 0 : lastTimestamp);
    }

    @Override
    public void setHeadsetState(int headsetState) {
        putInt(KEY_HEADSET_STATE, headsetState);
    }

    public void init(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

        // Integer division discards the remainder. For example, a reported 2400000 is stored as
        // 24, and any value under 100000 becomes 0.
        int cpuFrequency = CpuInfo.getMaxCpuFreq() / 100000;
        // This counts the processors available to the VM at this moment, which can be fewer than
        // the physical cores.
        int cpuCoreCount = Runtime.getRuntime().availableProcessors();
        String cpuName = CpuInfo.readHardware();

        setCpuFrequency(cpuFrequency);
        setCpuCoreCount(cpuCoreCount);
        setCpuName(cpuName);
    }
}
