/*
 * Adapter that implements every NemoSDKListener callback with an empty body, so a caller can
 * subclass it and override only the events it needs.
 */
package com.valvirex.sdk.otf;

import androidx.annotation.Keep;

import io.jalrovik.rtc.model.meeting.AIParam;
import io.jalrovik.rtc.model.meeting.MeetingMemberInfo;
import io.jalrovik.rtc.model.meeting.Speaker;
import io.jalrovik.rtc.model.meeting.VideoInfo;

import java.util.List;

@Keep
public class SimpleNemoSDkListener implements NemoSDKListener {

  @Override
  public void onCallStateChange(CallState callState, String status) {
    
  }

  @Override
  public void onCallInvite(CallState callState, int audioOnly, String identify, String icon) {
    
  }

  /**
   * Parameter names here differ from the interface (code instead of reason); Java binds by
   * position, so the first string still carries the kick-out reason.
   */
  @Override
  public void onKickOut(String code, String message) {
    
  }

  @Override
  public void onNetworkIndicatorLevel(int level) {
    
  }

  @Override
  public void onAiFace(AIParam aiParam, boolean isSoccus) {


  }

  @Override
  public void onVideoDataSourceChange(List<VideoInfo> videoInfos, boolean localViewShow) {

  }

  @Override
  public void onVideoStatusChange(int transportProtocol) {

  }

  @Override
  public void onDualStreamStateChange(NemoDualState state, String streamId, int transport) {

  }

  @Override
  public void onRosterChange(MeetingMemberInfo meetingMemberInfo) {

  }

  @Override
  public void onConfMgmtStateChanged(int state, String id, boolean enable, String type) {


  }

  @Override
  public void onIMNotification(int messageType, String messageContent, String messageMime) {

  }

  /**
   * Parameters bind by position: messageType receives the record action, messageContent the
   * boolean record status and messageMime the record URI.
   */
  @Override
  public void onRecordStatusNotification(int messageType, boolean messageContent,
      String messageMime) {

  }
  
  @Override
  public void onCaptionNotification(String senderId,String senderSip,String messageContent,String messageMime) {
	  
  }

  @Override
  public void onSpeakerChanged(List<Speaker> speakerInfo) {

  }
}
