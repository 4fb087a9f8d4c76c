package io.jalrovik.rtc.model.meeting;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * One entry of the audio engine's peak-meter report (AudioMeterInfo.meterinfo). Nothing reads
 * its fields yet.
 */
@Keep
public class AudioMeter implements Serializable {
}
