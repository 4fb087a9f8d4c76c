/*
 * Adapts the NemoSDK calls onto XYRTCEngine. Most methods look the engine up through
 * XYRTCEngineProvider at call time and forward their arguments, sometimes reordered or converted.
 * Callbacks handed in are only stored in the inherited listener fields, each replacing any earlier
 * one. Layout calls go to a local DefaultLayoutPolicy rather than the engine. The default speaker
 * mode and camera id are mirrored here so their getters can answer without the engine. init
 * creates the engine from the context and settings, and shutdown destroys it.
 */
package com.valvirex.sdk.otf;

import android.content.Context;

import com.valvirex.sdk.otf.policy.DefaultLayoutPolicy;

import io.jalrovik.rtc.Settings;
import io.jalrovik.rtc.XYRTCEngine;
import io.jalrovik.rtc.XYRTCEngineProvider;
import io.jalrovik.rtc.model.meeting.AudioMeter;
import io.jalrovik.rtc.model.meeting.Statistics;
import io.jalrovik.rtc.model.meeting.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * NemoSDK on top of the XYRTCEngine: each call is handed to the engine's counterpart, and the
 * listeners are kept in the fields NemoSDK declares.
 */
class NemoSDKImpl extends NemoSDK {

  /**
   * Created eagerly when the class loads, and getInstance2 hands out this one object, so the
   * listener fields and the layout policy are shared by every caller.
   */
  private static final NemoSDKImpl INSTANCE = new NemoSDKImpl();

  /**
   * Holds the layout builder and layout state; releaseLayout and setLayoutBuilder act on it and
   * never on the engine.
   */
  private final LayoutPolicy layoutPolicy = new DefaultLayoutPolicy();
  /**
   * Only stored here and read back by isSpeakerOnModeDefault, and false until set; the engine's
   * speakerphone is switched separately through switchSpeakerOnModle.
   */
  private boolean speakerOnModeDefault;
  /**
   * Local copy of the id that is also sent to the engine, so defaultCameraId() can answer without
   * it; it is 0 until setDefaultCameraId runs.
   */
  private int defaultCameraId;

  static NemoSDK getInstance2() {
    return INSTANCE;
  }

  /**
   * Not cached: the provider is asked on each call, so whichever engine it returns at that moment
   * receives the call.
   */
  private static XYRTCEngine engine() {
    return XYRTCEngineProvider.getEngine();
  }

  @Override
  public void init(Context context, Settings settings) {
    // Creates the engine that the other methods forward to; shutdown destroys it again.
    engine().create(context, settings, null);
  }

  @Override
  public void loginJalroVikAccount(String deviceCode, String verifyCode, String orgCode, ConnectNemoCallback listener) {
    // Stored before the login starts; a later login call replaces it, so only the newest listener
    // is kept.
    connectNemoCallback = listener;
    engine().loginJalroVikAccount(deviceCode, verifyCode, orgCode);
  }

  @Override
  public void loginExternalAccount(String appId, String userName, String token, String userId, ConnectNemoCallback listener) {
    connectNemoCallback = listener;
    // The engine takes the user id before the user name, the reverse of this method's order, so
    // (app, name, tok, id) becomes login(app, id, name, tok, null).
    engine().login(appId, userId, userName, token, null);
  }

  @Override
  public void loginExternalAccount(String appId, String externalUserId, String filtTerm, String externalUserName,
      String credentials, ConnectNemoCallback listener) {
    // Maps the longer overload onto the five-argument one: externalUserName becomes the user name,
    // credentials becomes the token and externalUserId becomes the user id.
    loginExternalAccount(appId, externalUserName, credentials, externalUserId, listener);
  }

  @Override
  public void registerWhiteboardChangeListener(WhiteboardChangeListener listener) {
    whiteboardChangeListener = listener;
  }

  @Override
  public void logout() {
    engine().logout();
  }

  @Override
  public void reconnect() {
    engine().reconnect();
  }

  @Override
  public byte[] getLocalVideoData() {
    // Makes two engine calls: it reads the local stream id first and then uses it to fetch that
    // stream's picture bytes.
    return engine().getVideoPictureData(engine().getLocalVideoStreamId());
  }

  @Override
  public void setNemoSDKListener(NemoSDKListener listener) {
    nemoSDKListener = listener;
  }

  @Override
  public void makeCall(String stream, String number, MakeCallResponse listener) {
    // On the engine, a call is a meeting join by number; the response listener replaces any
    // earlier one.
    makeCallResponse = listener;
    engine().joinMeeting(number, null);
  }

  @Override
  public void subscribeRoster(List<String> utids) {
    engine().subscribeMembers(utids);
  }

  @Override
  public void answerCall(int conversationId, boolean accept) {
    if (accept) {
      engine().acceptInvitation();
    } else {
      engine().rejectInvitation();
    }
  }

  @Override
  public void hangup() {
    engine().leaveMeeting();
  }

  @Override
  public void shutdown() {
    engine().destroy();
  }

  @Override
  public void setMicMute(boolean isMute) {
    engine().setMicMute(isMute, null);
  }

  @Override
  public void setSpeakerMute(boolean isMute) {
    engine().setSpeakerMute(isMute);
  }

  @Override
  public boolean isMicMuted() {
    return engine().isMicMuted();
  }

  @Override
  public void releaseLayout() {
    // Resets the local layout policy only; the engine is not told.
    layoutPolicy.resetLayout();
  }

  @Override
  public void dualStreamStart(int type) {
    engine().startContentSharing(0, type);
  }

  @Override
  public void dualStreamStop(int type) {
    engine().stopContentSharing();
  }

  @Override
  public void forceLayout(long layoutMode) {
    engine().requestForceLayout(layoutMode);
  }

  @Override
  public String version() {
    return engine().getVersion();
  }

  @Override
  public Statistics getStatisticsInfo() {
    return engine().getStatisticsInfo();
  }

  @Override
  public UserInfo getUserInfo() {
    return engine().getUserInfo();
  }

  /**
   * 1 and 0 are the audio-only and audio-video meeting modes.
   */
  @Override
  public void switchCallMode(boolean isAudioOnly) {
    engine().setMeetingMode(isAudioOnly ? 1 : 0);
  }

  @Override
  public void switchCamera() {
    engine().switchPreviewCamera();
  }

  @Override
  public void setOrientation(int orientation) {
    engine().setCameraOrientation(orientation);
  }

  @Override
  public void setVideoMute(boolean mute) {
    // Inverted, because muting video means disabling local video: setVideoMute(true) sends
    // setLocalVideoEnabled(false).
    engine().setLocalVideoEnabled(!mute);
  }

  @Override
  public void handUp() {
    engine().handsUp();
  }

  @Override
  public void handDown() {
    engine().handsDown();
  }

  @Override
  public void endSpeech() {
    engine().endSpeech();
  }

  @Override
  public void switchSpeakerOnModle(boolean isSpeakerOn) {
    engine().setSpeakerphoneOn(isSpeakerOn);
  }

  @Override
  public void setSpeakerOnModeDefault(boolean isSpeakerOn) {
    speakerOnModeDefault = isSpeakerOn;
  }

  @Override
  public void setSaveNetMode(boolean useLightNet) {
    engine().setSaveNetMode(useLightNet);
  }

  @Override
  public boolean isSpeakerOnModeDefault() {
    return speakerOnModeDefault;
  }

  @Override
  public ArrayList<AudioMeter> getAudioPeakMeters() {
    return engine().getAudioPeakMeters();
  }

  @Override
  public String getLocalVideoStreamId() {
    return engine().getLocalVideoStreamId();
  }

  @Override
  public void startWhiteboard() {
    engine().startWhiteboard();
  }

  @Override
  public void stopWhiteboard() {
    engine().stopWhiteboard();
  }

  @Override
  public void sendWhiteboardData(String data) {
    engine().sendWhiteboardMsg(data);
  }

  @Override
  public void setVideoFilterEffect(String filterName, int intensity) {
    engine().setVideoFilterEffect(filterName, intensity);
  }

  @Override
  public void setVideoBeautyEffect(String beautyName, int intensity) {
    engine().setVideoBeautyEffect(beautyName, intensity);
  }

  /**
   * The engine has no counterpart for a signed meeting address.
   */
  @Override
  public String signUrl(String audioOnly, Map<String, String> params, String meetingNumber, String secret, String username) {
    throw new UnsupportedOperationException("signUrl");
  }

  @Override
  public void setVideoConfiguration(String resoultion) {
    engine().setVideoConfiguration(resoultion);
  }

  @Override
  public String getDataSourceId() {
    return engine().getDataSourceId();
  }

  @Override
  public void setVirtualBgMode(int virtual_bg_mode, String vb_background, int vb_logox, int vb_logoy) {
    engine().setVirtualBgMode(virtual_bg_mode, vb_background, vb_logox, vb_logoy);
  }

  @Override
  public void getGpusInfo(GetGpuInfoCallback mHandler) {
    // The callback is stored before the engine is asked for GPU info, replacing any earlier one.
    getGpuInfoCallback = mHandler;
    engine().getGPUInfo();
  }

  @Override
  public void setMicDataByAEReadyEnabled(boolean enable) {
    engine().setMicDataByAEEnabled(enable);
  }

  @Override
  public void setAudioDataListener(AudioDataListener listener) {
    audioDataListener = listener;
  }

  @Override
  public void setMicAudioDataListener(AudioDataListener listener) {
    micAudioDataListener = listener;
  }

  @Override
  public void startRecord(String recordType, RecordCallback recordCallback) {
    // Replaces any earlier record callback before recording starts on the engine.
    this.recordCallback = recordCallback;
    engine().startRecording();
  }

  @Override
  public void stopRecord() {
    engine().stopRecording();
  }

  @Override
  public void setOnStateChangeListener(OnStateChangeListener listener) {
    onStateChangeListener = listener;
  }

  /**
   * The engine has no counterpart for reading a recording address.
   */
  @Override
  public void getRecordingUri(String recordingUri) {
    throw new UnsupportedOperationException("getRecordingUri");
  }

  @Override
  public void farEndHardwareControl(String type, String operation, int paramter) {
    engine().farEndCameraControl(type, operation, paramter);
  }

  @Override
  public void setLayoutBuilder(LayoutPolicy.LayoutBuilder layoutBuilder) {
    layoutPolicy.setLayoutBuilder(layoutBuilder);
  }

  @Override
  public void setDefaultCameraId(int defaultCameraId) {
    // Kept locally and forwarded, so the local copy and the engine get the same id.
    this.defaultCameraId = defaultCameraId;
    engine().setDefaultCameraId(defaultCameraId);
  }

  @Override
  public int defaultCameraId() {
    return defaultCameraId;
  }

  @Override
  public void setEnableGPUs(List<String> indexs) {
    engine().setEnableGpus(indexs);
  }

  @Override
  public void sendDtmf(String digits, String callId) {
    // The engine takes the call id first, so the arguments swap: sendDtmf("12", id) becomes
    // sendDtmf(id, "12").
    engine().sendDtmf(callId, digits);
  }

  @Override
  public void sendFeedbackLog(String desc) {
    engine().sendFeedbackLog(desc);
  }
}
