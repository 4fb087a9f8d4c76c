/*
 * Declares the public contract of the audio and video engine: create and destroy, sign-in, joining
 * and leaving meetings, mic, speaker and camera control, content sharing, layout, recording,
 * whiteboard and video effects. Callers get an implementation from XYRTCEngineProvider.getEngine
 * and pass a Settings and an XYRTCEngineEventHandler to create. More handlers can be added or
 * removed later. Most action methods return void, so outcomes such as a login or a join are not
 * returned here. The handler class declares callbacks such as onLoginSuccess and
 * onJoinMeetingSuccess for them.
 */
package io.jalrovik.rtc;

import android.content.Context;

import androidx.annotation.Nullable;

import io.jalrovik.rtc.model.define.BeautyEffectType;
import io.jalrovik.rtc.model.define.FilterEffectType;
import io.jalrovik.rtc.model.define.VirtualBgMode;
import io.jalrovik.rtc.model.meeting.AudioMeter;
import io.jalrovik.rtc.model.meeting.LayoutElement;
import io.jalrovik.rtc.model.meeting.MeetingInfo;
import io.jalrovik.rtc.model.meeting.Statistics;
import io.jalrovik.rtc.model.meeting.UserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 音视频主引擎接口
 */
public interface XYRTCEngine {

    /** 注册回调事件 */
    void addHandler(XYRTCEngineEventHandler handler);

    /** 移除回调事件 */
    void removeHandler(XYRTCEngineEventHandler handler);

    /** 设置云服务器地址 */
    void setServerAddress(String schema, String host, int port);

    /**
     * 启动引擎服务
     */
    void create(Context context, Settings settings, XYRTCEngineEventHandler handler);

    /** 更新鉴权Token */
    void renewToken(String token);

    /** 销毁引擎 */
    void destroy();

    /** 设置是否为节省流量模式 */
    void setSaveNetMode(boolean isSave);

    /**
     * 设置会议模式
     */
    void setMeetingMode(int mode);

    /**
     * 配置相机旋转角度
     * */
    void setCameraOrientation(int orientation);

    /** 登录 */
    void login(String token, String extId, String realName, @Nullable String meetingRoom);
    void login(String token, String extId, String realName, String accountId, @Nullable String meetingRoom);

    /** 使用账号登录 */
    void loginJalroVikAccount(String account, String password, String displayName);

    /** 登出 */
    void logout();

    /**
     * 加入会议
     */
    void joinMeeting(String meetingNo, String presenterPsw);

    /**
     * 扩展：加入会议
     */
    void joinMeeting(String meetingNo, String presenterPsw, int password, boolean muteMicFlag, boolean muteVideoFlag);

    /** 加入会议 */
    void joinMeeting(String meetingNo, String presenterPsw, int password);

    /** 离开会议 */
    void leaveMeeting();
    /** 离开会议 */
    void leaveMeeting(ArrayList<Integer> councils);

    /** 重新连接 */
    void reconnect();

    /**
     * 开始内容共享
     */
    void startContentSharing(int natCondition, int preCameraId);

    /**
     * 停止内容共享
     */
    void stopContentSharing();

    /**
     * 推送共享内容数据
     */
    void shareContent(byte[] BGRA, int width, int height, int rotation, int imgFormat, int nConsoleSwitchResolutionFlag);

    /** 获取视频画面数据 */
    byte[] getVideoPictureData(String resSubId);

    /**
     * 本地音频开关enable/disable
     */
    void setLocalMicEnabled(boolean enable);

    /**
     * Unlike setLocalMicEnabled, this takes a cause string alongside the mute flag. isMicMuted is
     * declared next to it as the read side.
     */
    void setMicMute(boolean isMute, String cause);

    boolean isMicMuted();

    /**
     * 是否外放enable/disable
     */
    void setSpeakerphoneOn(boolean enable);
    /**
     * The getter is spelled isSpeakerPhoneOn with a capital P, unlike setSpeakerphoneOn. Keep this
     * in mind when searching for usages.
     */
    boolean isSpeakerPhoneOn();

    /**
     * 是否禁音
     */
    void setSpeakerMute(boolean mute);
    boolean isSpeakerMuted();

    /**
     * 本地视频开关
     */
    void setLocalVideoEnabled(boolean enable);
    boolean isLocalVideoEnabled();

    /**
     * 拒绝会议邀请
     */
    void rejectInvitation();

    /**
     * 接受会议邀请
     */
    void acceptInvitation(int meetingSessionId);
    /**
     * Overload without the meetingSessionId argument that the form above takes.
     */
    void acceptInvitation();

    /** 举手 */
    void handsUp();

    /** 放下手 */
    void handsDown();

    /**
     * 获得当前SDK版本号
     */
    String getVersion();

    /**
     * 是否在会议中
     */
    boolean isInCall();

    /**
     * 查询连接状态
     */
    int getConnectionState();

    /**
     * 设置默认相机
     */
    void setDefaultCameraId(int cameraFacing);

    /** 获取预览相机ID */
    int getPreviewCameraId();

    /** 切换预览相机 */
    void switchPreviewCamera();

    /**
     * UserInfo is the same model type that onLoginSuccess delivers to handlers.
     */
    UserInfo getUserInfo();

    MeetingInfo getMeetingInfo();

    /** 查询是否连接 */
    boolean isConnected();

    /**
     * 查询会议中的统计信息
     */
    Statistics getStatisticsInfo();

    /**
     * 获取音频能量峰值
     */
    ArrayList<AudioMeter> getAudioPeakMeters();

    void endSpeech();

    /**
     * 远端摄像头控制
     */
    void farEndCameraControl(String cameraSubId, String direction, int multiple);

    /**
     * 请求布局
     */
    void requestLayout(List<LayoutElement> elements);

    /**
     * 强制布局
     */
    void requestForceLayout(long layoutType);

    /**
     * 分批量拉取参会者
     */
    void requestMembers(int beginIdx,int endIdx);

    /** 订阅参会者 */
    void subscribeMembers(List<String> memberIds);

    /**
     * 上报日志
     */
    void sendFeedbackLog(String logDir);

    /**
     * 发送DTMF
     */
    void sendDtmf(String from, String to);

    /** 开始录制 */
    void startRecording();

    /** 停止录制 */
    void stopRecording();

    /** 开始白板 */
    void startWhiteboard();

    /** 停止白板 */
    void stopWhiteboard();

    /**
     * The handler's onWhiteboardMsgReceived(String) carries messages in this same single-String
     * form.
     */
    void sendWhiteboardMsg(String msg);

    /**
     * The handler declares onMicDataByAEReady, which delivers raw mic bytes with sample count,
     * sample width, rate, channels and timestamp.
     */
    void setMicDataByAEEnabled(boolean enable);

    /**
     * 获取GPU信息
     * ***/
    void getGPUInfo();

    /**
     * Takes a List<String>, the same type the handler's onGetGpuInfoResult delivers. getGPUInfo
     * above returns void.
     */
    void setEnableGpus(List<String> msg);

    /**
     * The handler declares onLocalFaceDetected and onAiFace, and both take an AIParam.
     */
    void enableLocalFD(boolean enable);

    void enableFaceRecognize(boolean enable);

    void setVideoBeautyEffect(@BeautyEffectType String effect, int value);

    void setVideoFilterEffect(@FilterEffectType String effect, int value);

    void setVirtualBgMode(@VirtualBgMode int mode, String path, int hue, int saturation);


    String getDataSourceId();

    /**
     * 设置视频配置
     **/
    void setVideoConfiguration(String configration);

    String getLocalVideoStreamId();

}
