/*
 * Debug switches and audio settings. The booleans start false, while the audio fields start at
 * fixed values, such as 16000 for both sample rates.
 */
package io.jalrovik.rtc.model.meeting;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class DebugConfig implements Serializable {
  public boolean enableDBA;
  public boolean enableAVSync;
  //   用于调试
  public boolean enableNewFc;
  public boolean enableAutoAnswer;
  public boolean enableICE;

  public int audioCapSource = 7;
  public int audioMode = 3;
  public int audioStreamType = 0;
  /**
   * Capture and render rates both start at 16000, so changing one alone makes the two rates
   * differ.
   */
  public int captureSampleRate = 16000;
  public int renderSampleRate = 16000;
  public boolean enableAudioCodecDump;
  public boolean enableAudioIODump;
  public boolean enableAudioAEDump;
  public boolean enableAEC;
  public boolean enableTel;
  public boolean enableMpDump;
  public boolean enableEventReport;
  public boolean enableSpeakerTest;
}
