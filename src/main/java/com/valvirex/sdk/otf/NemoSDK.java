/*
 * Declares the deprecated abstract facade of a calling SDK, covering initialization, account
 * login, calls, media controls, whiteboard, recording, layout and GPU queries. Its protected
 * fields give the concrete subclass a place to keep the listeners and callbacks that setters and
 * calls receive. getInstance returns the implementation supplied by NemoSDKImpl, typed as this
 * class.
 */
package com.valvirex.sdk.otf;

import android.content.Context;

import io.jalrovik.rtc.Settings;
import io.jalrovik.rtc.model.meeting.AudioMeter;
import io.jalrovik.rtc.model.meeting.Statistics;
import io.jalrovik.rtc.model.meeting.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * NemoSDK
 */
@Deprecated
public abstract class NemoSDK {

  /**
   * Protected holder for the callback type that getGpusInfo takes; the concrete subclass reads and
   * writes these fields directly.
   */
  protected GetGpuInfoCallback 		getGpuInfoCallback;
	protected NemoReceivedCallListener nemoReceivedCallListener;
  /**
   * Initialized to null explicitly, as are the whiteboard, audio, make-call and mic-audio fields;
   * the rest are null by Java default, so code reading any of them must handle absence.
   */
  protected NemoSDKListener nemoSDKListener = null;  
  protected RecordCallback recordCallback;
  protected WhiteboardChangeListener whiteboardChangeListener = null;
  protected OnStateChangeListener onStateChangeListener;
  protected ConnectNemoCallback connectNemoCallback;
  /**
   * The mic field below has the same AudioDataListener type, so the two can be swapped by mistake
   * without a compile error.
   */
  protected AudioDataListener audioDataListener = null;
  protected MakeCallResponse makeCallResponse = null;
  protected AudioDataListener micAudioDataListener = null;

  /**
   * 获取NemoSDK实例
   */
  public static NemoSDK getInstance() {
    // Delegates to NemoSDKImpl.getInstance2() and returns the result as this abstract type, so
    // callers depend only on the methods declared here.
    return NemoSDKImpl.getInstance2();
  }

  /**
   * 初始化SDK
   */
  public abstract void init(final Context context, Settings settings);


  /**
   * 登录XYlink账号
   */
  public abstract void loginJalroVikAccount(String deviceCode, String verifyCode, String
      orgCode, final ConnectNemoCallback listener);


  /**
   * 登录外部平台账号
   */
  public abstract void loginExternalAccount(String appId, String userName,
      String token, String userId, final ConnectNemoCallback listener);


  /**
   * 注册白板变更监听
   */
  public abstract void registerWhiteboardChangeListener(WhiteboardChangeListener listener);

  /**
   * 退出登录账号
   */
  public abstract void logout();

  /**
   * 重新连接
   */
  public abstract void reconnect();

  /**
   * 获取本地视频数据
   */
  public abstract byte[] getLocalVideoData();

  /**
   * 注册事件回调监听
   */
  public abstract void setNemoSDKListener(NemoSDKListener listener);

  /**
   * 呼叫号码，呼出
   */
  public abstract void makeCall(String stream, String number, MakeCallResponse listener);

  public abstract void subscribeRoster(List<String> utids);
  /**
   * 接听或者拒绝呼叫
   */
  public abstract void answerCall(int conversationId, boolean accept);

  /**
   * 主动挂断，结束当前通话
   */
  public abstract void hangup();
  
  /**
   * Declared alongside hangup and logout; this abstract declaration fixes no order among them.
   */
  public abstract void shutdown();

  /**
   * 设置麦克风静音
   */
  public abstract void setMicMute(boolean isMute);

  /**
   * 设置扬声器静音
   */
  public abstract void setSpeakerMute(boolean isMute);

  /**
   * 麦克风是否静音
   */
  public abstract boolean isMicMuted();    
  
  /**
   * 释放布局
  */
  public abstract void releaseLayout();

  /**
   * 启动双流
   */
  public abstract void dualStreamStart(int type);
  /**
   * 停止双流
   */
  public abstract void dualStreamStop(int type);

  /**
   * 强制某个布局模式
   *
   * @param layoutMode 布局模式
   */
  public abstract void forceLayout(long layoutMode);

  /**
   * sdk版本
   */
  public abstract String version();
  
  /**
   * 获取统计信息
   */
  public abstract Statistics getStatisticsInfo();

  /**
   * 获取用户信息
   */
  public abstract UserInfo getUserInfo();

  /**
   * 切换音频模式
   *
   * @param isAudioOnly 是否是声音模式
   */
  public abstract void switchCallMode(boolean isAudioOnly);

  /**
   * 切换用户摄像头
   */
  public abstract void switchCamera();

  /**
   * 修改方向
   */
  public abstract void setOrientation(int orientation);

  /**
   * 关闭或开启本地视频
   */
  public abstract void setVideoMute(boolean mute);


  /**
   * 举手
   */
  public abstract void handUp();

  /**
   * 放下手
   */
  public abstract void handDown();


  /**
   * 音频发言的终点
   */
  public abstract void endSpeech();


  /**
   * 切换扬声器模式
   */
  public abstract void switchSpeakerOnModle(boolean isSpeakerOn);

  /**
   * 保存扬声器默认状态
   */
  public abstract void setSpeakerOnModeDefault(boolean isSpeakerOn);

  /**
   * 是否开启网络节省模式
   */
  public abstract void setSaveNetMode(boolean useLightNet);


  /**
   * 扬声器默认是否开启
   */
  public abstract boolean isSpeakerOnModeDefault();


  /**
   * 获取音频峰值信息
   */
  public abstract ArrayList<AudioMeter> getAudioPeakMeters();


  /**
   * 获取当前上流视频资源的Id
   */
  public abstract String getLocalVideoStreamId();

  /**
   * 开启WhiteBoard请求;
   */
  public abstract void startWhiteboard();

  /**
   * 停止或者退出 WhiteBoard;
   */
  public abstract void stopWhiteboard();

  /**
   * 发送白板的绘制数据;
   */
  public abstract void sendWhiteboardData(String data);

  /**
   * 更换滤镜
   */
  public abstract void setVideoFilterEffect(String filterName, int intensity);

  /**
   * 美颜接口
   */
  public abstract void setVideoBeautyEffect(String beautyName, int intensity);

  /**
   * 生成签名地址
   */
  public abstract String signUrl(String audioOnly, Map<String, String> params, String meetingNumber,
      String secret, String username);
  
  /**
   * Takes the video setting as a single string; the accepted format is decided by the
   * implementation.
   */
  public abstract void setVideoConfiguration(String resoultion);
  
  /**
   * 获取数据源Id
   */
   public abstract String getDataSourceId();

   /**
    * 设置虚拟背景模式
    */
   public abstract void setVirtualBgMode(int virtual_bg_mode,String  vb_background,int vb_logox,int vb_logoy);


  /**
   * 获取GPU信息
   */
  public abstract void getGpusInfo(GetGpuInfoCallback mHandler);

  /*
  * 声音Mic的控制
  * */
  public abstract void setMicDataByAEReadyEnabled(boolean enable);

  /**
   * Counterpart of setMicAudioDataListener below; both take the same listener type, which matches
   * the audioDataListener and micAudioDataListener fields.
   */
  public abstract void setAudioDataListener(AudioDataListener listener);

  /**
   * mic 数据回调
   */
  public abstract void setMicAudioDataListener(AudioDataListener listener);


  /**
   * 开始录制
   */
  public abstract void startRecord(String recordType, RecordCallback recordCallback);

  /**
   * 停止录制
   */
  public abstract void stopRecord();
  
  /**
   * The listener's callbacks report an authorization failure and changes in connection state.
   */
  public abstract void setOnStateChangeListener(OnStateChangeListener listener);
  
  /**
   * 得到录制Url
   */
  public abstract void getRecordingUri(String recordingUri);
  
  /**
   * 远端硬件控制
   */
  public abstract void farEndHardwareControl(String type, String operation, int paramter);
  
 /**
  * Takes a LayoutPolicy.LayoutBuilder, the strategy that maps a LayoutPolicy's state to a list of
  * LayoutElement.
  */
 public abstract void setLayoutBuilder(LayoutPolicy.LayoutBuilder layoutBuilder);
  

  /**
   * 设置默认摄像头
   */
  public abstract void setDefaultCameraId(int defaultCameraId);


  /**
   * 获取默认摄像头Id
   */
  public abstract int defaultCameraId();

  /**
   * Takes GPU indexes as a list of strings.
   */
  public abstract void setEnableGPUs(List<String> indexs);

  /**
   * 发送dtmf
   * @param digits 按键
   */
  public abstract void sendDtmf(String digits, String callId);

  public abstract void sendFeedbackLog( String desc );
  
  /**
   * Longer overload of loginExternalAccount with five string arguments instead of four; both
   * versions report through a ConnectNemoCallback.
   */
  public abstract void loginExternalAccount(String appId, String externalUserId, String
          filtTerm, String externalUserName, String credentials, final
  ConnectNemoCallback listener);
}
