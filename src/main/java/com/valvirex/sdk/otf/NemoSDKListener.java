/*
 * Callback interface through which a calling SDK reports events such as call state, incoming
 * invitations, kick-out, network level, video sources, dual-stream state, roster, conference
 * management, messages, recording, captions and active speakers. The CallState and NemoDualState
 * enums carry the state values.
 */
package com.valvirex.sdk.otf;

import androidx.annotation.Keep;

import io.jalrovik.rtc.model.meeting.AIParam;
import io.jalrovik.rtc.model.meeting.MeetingMemberInfo;
import io.jalrovik.rtc.model.meeting.Speaker;
import io.jalrovik.rtc.model.meeting.VideoInfo;

import java.util.List;

public interface NemoSDKListener {


  /**
   * 呼叫状态的变化，呼叫状态定义为 CallState;
   */
  @Keep
  enum CallState {
    /**
     * 正在呼叫
     */
    CONNECTING,
    /**
     * 呼叫已连接
     */
    CONNECTED,
    /**
     * 呼叫断开
     */
    DISCONNECTED
  }

  /**
   * States passed to onDualStreamStateChange together with a stream id and a transport code.
   */
  @Keep
  enum NemoDualState {
    NEMO_DUAL_STAT_IDLE,
    NEMO_DUAL_STATE_RECEIVING,
    NEMO_DUAL_STATE_UNKNOWN,
    NEMO_DUAL_STATE_NOBANDWIDTH
  }

  /**
   * 呼叫状态的变化
   */
  void onCallStateChange(CallState callState, String status);

  /**
   * 有呼叫连接过来了
   */
  void onCallInvite(CallState callState, int audioOnly, String identify, String icon);

  void onKickOut(String reason, String message);

  /**
   * 网络变化指示
   */
  void onNetworkIndicatorLevel(int level);

  /**
   * 当前视频检查回调
   */
  void onAiFace(AIParam aiParam, boolean isSoccus);

  /**
   * 视频数据更改
   */
  void onVideoDataSourceChange(List<VideoInfo> videoInfos, boolean localViewShow);

  void onVideoStatusChange(int status);

  void onDualStreamStateChange(NemoDualState state, String streamId, int transport);

  void onRosterChange(MeetingMemberInfo meetingMemberInfo);

  void onConfMgmtStateChanged(int state, String id, boolean enable, String type);


  void onIMNotification(int messageType, String messageContent, String messageMime);

  /**
   * 录制状态回调
   */
  void onRecordStatusNotification(int recordAction, boolean recordStatus, String recordUri);

  /**
   * Declared public explicitly, which interface methods already are; it reports a sender id, SIP
   * address, message content and MIME type.
   */
  public void onCaptionNotification(String senderId,String senderSip,String messageContent,String messageMime);

  /**
   * 发言人变化回调
   */
  void onSpeakerChanged(List<Speaker> speakerInfo);
}
