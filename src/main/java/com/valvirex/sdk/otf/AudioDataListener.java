package com.valvirex.sdk.otf;

import androidx.annotation.Keep;

/**
 * 音频数据回调: each captured microphone block, with its format.
 */
@Keep
public interface AudioDataListener {

  void onMicDataByAEReady(byte[] data, int size, int format, int samplesPerSec, int numChannels, int bitsPerSample);
}
