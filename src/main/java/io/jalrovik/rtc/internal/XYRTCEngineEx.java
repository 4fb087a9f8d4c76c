/*
 * Widens XYRTCEngine with operations used inside the SDK. They cover raw config strings, audio
 * tuning, content audio captured from a MediaProjection, content sharing keyed by calling uid,
 * chat, annotation, string encryption helpers, push socket control and login from prepared HTTP
 * results. Events for these arrive through the nested Callback, which is registered with
 * addCallback, separately from addHandler and its XYRTCEngineEventHandler. InternalEngineProvider
 * hands out the implementation typed as this interface. @Keep stops code shrinking from removing
 * or renaming it.
 */
package io.jalrovik.rtc.internal;

import android.log.LogFormData;
import android.media.projection.MediaProjection;

import androidx.annotation.Keep;

import io.jalrovik.rtc.XYRTCEngine;
import io.jalrovik.rtc.internal.http.model.LoginResponse;
import io.jalrovik.rtc.internal.http.model.ServerConfig;
import io.jalrovik.rtc.internal.media.AudioCapture;
import io.jalrovik.rtc.internal.media.ContentAudioCapture;
import io.jalrovik.rtc.internal.socket.SocketUri;
import io.jalrovik.rtc.model.meeting.ConfPropertyInfo;
import io.jalrovik.rtc.model.meeting.ConnectState;
import io.jalrovik.rtc.model.meeting.DebugConfig;
import io.jalrovik.rtc.model.meeting.InOutMeetingInfo;
import io.jalrovik.rtc.model.meeting.Information;
import io.jalrovik.rtc.model.meeting.LayoutResource;
import io.jalrovik.rtc.model.meeting.MeetingData;
import io.jalrovik.rtc.model.meeting.MeetingModeInfo;
import io.jalrovik.rtc.model.meeting.SubtitleInfo;
import io.jalrovik.rtc.model.newlayout.ConferenceInfo;
import io.jalrovik.rtc.model.newlayout.LayoutRequest;
import io.jalrovik.rtc.model.ws.BusinessNotification;
import io.jalrovik.rtc.model.ws.MeetingMsgNotification;
import io.jalrovik.rtc.model.ws.RealtimeNotification;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 引擎扩展接口
 */
@Keep
public interface XYRTCEngineEx extends XYRTCEngine {

    /**
     * Takes the nested Callback type rather than XYRTCEngineEventHandler, so the internal events
     * below have their own registration.
     */
    void addCallback(Callback cb);

    void removeCallback(Callback cb);

    /**
     * Takes the whole configuration as one String. setNConsoleAudioConfig, setLayoutConfig and
     * setCompatibleConfig each take their own string separately.
     */
    void setConfig(String config);

    /** 设置nConsole音频配置 */
    void setNConsoleAudioConfig(String config);

    /**
     * 设置布局配置
     */
    void setLayoutConfig(String config, ArrayList<LayoutResource> data);

    void setAudioOutDRCParam(float count);

    void setAudioCompressLimit(float count);

    void setAudioFeatures(int feature, int mode, int level);

    /**
     * 设置扬声器静音
     */
    void setAudioSpeakerMute(boolean isMute);

    /**
     * Takes a ContentAudioCapture.SoundStateListener rather than a boolean, despite its
     * enable-style name.
     */
    void setContentCaptureEnable(ContentAudioCapture.SoundStateListener soundStateListener);

    /**
     * MediaProjection is the Android token granted after the user approves screen capture, so a
     * caller must obtain one before starting content audio capture. The matching stop call takes
     * no arguments.
     */
    void startCaptureContentAudio(MediaProjection mediaProjection);

    /** 设置麦克风振幅监听 */
    void setAudioMicChange(AudioCapture.MicVolumeListener listener);

    void stopCaptureContentAudio();

    /** 设置兼容配置 */
    void setCompatibleConfig(String staticConfig);

    /** 设置是否开启内容音频 */
    void setOpenOrCloseContentAudio(boolean isOpen);

    /**
     * Start and update both take the calling uid, while contentShareToApStop takes none.
     */
    void contentShareToApStart(String callingUid);

    void contentShareToApUpdateParam(String callingUid);

    void contentShareToApStop();

    /**
     * Unlike startRecording and stopRecording in XYRTCEngine, these name a userId.
     */
    void requestStartRecording(String userId);

    void requestStopRecording(String userId);

    /**
     * Overload of sendFeedbackLog(String logDir) that takes a LogFormData instead of a directory.
     */
    void sendFeedbackLog(LogFormData logFormData);

    /**
     * 设置相机滤镜等级
     */
    void setCameraFilterLevel(int videoEffectsLevelIndex);

    /**
     * Callback declares onInOutReminder, which delivers a List<InOutMeetingInfo>.
     */
    void subscribeInOutReminder(boolean enable);

    /**
     * Chat travels as plain Strings. Callback declares onReceiveChatMessage and
     * onChatEnableStateChange for the incoming side.
     */
    void connectChat(String param);

    void disconnectChat();

    void sendChatMessage(String message);

    /**
     * 人脸检测
     */
    void faceDetect(int level, boolean facelivenssCheck);

    /**
     * Adds one uid together with a list of subIds. cancelAddCallee takes only a list of uids.
     */
    void addOtherCallee(String uid, ArrayList<String> subId);

    void cancelAddCallee(ArrayList<String> uid);

    /**
     * 打开额外媒体会话
     */
    void openExtraMediaSession(int adaptive, boolean isOpenSession);

    /** 关闭额外媒体会话 **/
    void closeExtraMediaSession();

    /**
     * 加入会议
     */
    void joinMeeting(MeetingData param);

    /**
     * 加解密初始化
     */
    void cryptoInit(String firstKey, String secondKey, String schemas, Callback callback);

    /** 蓝牙是否已连接 */
    boolean isBlueToothConnected();

    /** 蓝牙权限已授予 **/
    void onBlueToothPermissionGranted();

    /** 蓝牙是否开启 **/
    boolean isBlueToothEnabled();

    /**
     * 读取电话状态权限已授予
     */
    void onReadPhoneStatePermissionGranted();

    void videoCameraEnable(boolean faceFuzzyFlag);

    /**
     * 代理检验
     */
    void validateSocksProxy(String ipAddr, int port, String userName, String password);

    /**
     * 获取统计信息
     */
    Map<String, Object> getStatistics();

    /**
     * Frame bytes come with only width and height. No format or rotation is passed here, unlike
     * shareContent.
     */
    void putVideoDataPretreatment(byte[] mainVideo, int videoWidth, int videoHeight);

    /** 保存dump */
    void saveDump();


    /** 加解密相关接口 */
    String getSigVersion();

    /**
     * Callback declares onAnnotationStateChanged, onAnnotationMsgReceived, onAnnotationMsgReceipt
     * and onAnnotationMsgClear for annotation events.
     */
    void sendAnnotationMsg(String msg);

    void sendCleaAnnotationMsg();

    /**
     * Sends one Information to a list of uids. Callback.onInformation takes the same type.
     */
    void sendInformation(ArrayList<String> uids,Information info);


    void startAnnotation();

    void stopAnnotation();

    String getSecSdkEncTag();

    /** 通知CDR结果 */
    void notifyCDRResult(boolean isSend, int type);

    /** 是否广播本地铭牌 */
    void broadcastLocalNameplate(boolean broadCastEnable);

    void enableUnmuteQuery(boolean enable);

    String secEncrypt(String inputStr);

    String secDecrypt(String inputStr);

    void setEnableExtraSession(boolean enable);

    void setDebugConfig(DebugConfig debugConfig);

    /**
     * Overload of requestLayout(List<LayoutElement>) that takes a single LayoutRequest from the
     * newlayout model package.
     */
    void requestLayout(LayoutRequest request);

    void sendReceivedAnnotationMsg(String msg);

    /**
     * Takes the same SocketUri type that preConnectServer uses, so a probe with preConnectServer
     * can be run on the SocketUri later passed here.
     */
    void startPush(SocketUri socketUri);

    void stopPush();

    /**
     * Tries one connection to uri through the socketUri's default proxy, within timeoutMs, and
     * tells whether it connected.
     */
    boolean preConnectServer(SocketUri socketUri, URI uri, int timeoutMs);

    /**
     * Takes an already obtained LoginResponse and ServerConfig from the internal http model
     * package instead of a token or password. xyLogout is declared next to it.
     */
    void xyLogin(LoginResponse loginResponse, ServerConfig serverConfig);

    void xyLogout();

    /**
     * Every method has an empty body, so a subclass overrides only what it needs, and unlike
     * XYRTCEngineEventHandler the defaults log nothing. onAiCaptionInfo and onMeetingNoteChanged
     * have the same signatures as in XYRTCEngineEventHandler. The two classes are unrelated, so
     * overriding a method in one does not affect the other.
     */
    @Keep
    abstract class Callback {
        /**
         * IM通知
         */
        public void onIMNotification(String from,String type){}

        public void onMeetingHolding(boolean holding) {};

        /**
         * 会议信息变化
         * */
        public void onConfInfoChanged(ConferenceInfo conferenceInfo){}

        public void onConfereeStateChanged(String conferenceId,boolean enable,String reason){}

        /**
         * Delivers the session id, main uid, data source id, external sub id and user name
         * together with the status and enable flag in a single call.
         */
        public void onAnnotationStateChanged(int status,String sessionId,String mainUid,String dataSourceId,boolean enable,String externalSubId,String userName){}
        /**
         * 加解密初始化callback
         */
        public void onCryptoInitResult(boolean isSuccess){}

        /** 接收批注消息 */
        public void onAnnotationMsgReceived(List<String> annotationMsg){}
        public void onAnnotationMsgReceipt(String confId){}

        public void onAnnotationMsgClear(String msg){}

        public void onConfPropertyChanged(ConfPropertyInfo info) {}

        public void onInformation(Information information) {}

        /**
         * 加密呼叫密码结果
         */
        public void onEncryptCallPasswordResult(String encryptString){}

        public void changeCallMode(MeetingModeInfo callModeInfo){
        }

        public void onReceiveChatMessage(String message){

        }

        public void onChatEnableStateChange(boolean enable){
        }

        public void onRealtimeNotified(RealtimeNotification realtimeNotification){};

        public void onBusinessNotified(BusinessNotification businessNotification){};

        public void onMeetingMsgNotified(MeetingMsgNotification msgNotification){};

        public void onInOutReminder(List<InOutMeetingInfo> inOutMeetingInfoList){};

        /**
         * validateSocksProxy returns void. This callback carries a validation status as a String.
         */
        public void onSocksProxyValidateCompleted(String validateStatus){
        };

        public void onMeetingEnableStateChange(ConnectState enable){};

        public void onLiveStatusNotification(boolean enable){};

        /**
         * 字幕信息
         */
        public void onAiCaptionInfo(SubtitleInfo subtitleInfo) {}

        /**
         * 会议纪要返回
         */
        public void onMeetingNoteChanged(String result, String taskId, String cmdType){

        }

    }

}
