package io.jalrovik.rtc.model.meeting;

import androidx.annotation.Keep;

import java.util.ArrayList;

/**
 * The peak-meter JSON of the audio engine; "meterinfo" holds one AudioMeter per stream.
 */
@Keep
public class AudioMeterInfo {
    private ArrayList<AudioMeter> meterinfo;

    /**
     * Never null, so a report without entries gives an empty list.
     */
    public ArrayList<AudioMeter> getMeterinfo() {
        return meterinfo != null ? meterinfo : new ArrayList<>();
    }
}
