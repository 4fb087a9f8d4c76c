package io.jalrovik.rtc.internal.media;

import com.valvirex.sdk.otf.AudioDataListener;

/**
 * A microphone source that feeds the engine's audio sessions: the default session and, when
 * enabled, an extra one, both under the engine's source id.
 */
public interface AudioCaptureSource {

    void setSourceId(String sourceId);

    void setDefaultSessionKey(int key);

    void setExtraSourceKey(int key);

    void setEnableExtraSession(boolean enable);

    void setMute(boolean muted);

    boolean isMicMuted();

    int getAudioSessionId();

    void setAudioDataListener(AudioDataListener listener);

    void setAudioMicChange(AudioCapture.MicVolumeListener listener);
}
