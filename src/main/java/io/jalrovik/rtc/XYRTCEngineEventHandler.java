/*
 * Receives engine events such as errors, login, invitations, meeting state, members, streams,
 * sharing and audio data. Instances go to XYRTCEngine.create or addHandler. Every method has a
 * body, so a subclass overrides only the events it needs. Most defaults write the event name at
 * info level to a java.util.logging Logger, while onAiCaptionInfo, onGetGpuInfoResult,
 * onMicAudioDataReady and onMeetingNoteChanged are empty and log nothing. The class is declared
 * abstract although no method is abstract, so it cannot be instantiated directly and callers pass
 * a subclass.
 */
package io.jalrovik.rtc;

import io.jalrovik.rtc.model.meeting.AIParam;
import io.jalrovik.rtc.model.meeting.InvitationInfo;
import io.jalrovik.rtc.model.meeting.MeetingCtrlInfo;
import io.jalrovik.rtc.model.meeting.MeetingMemberInfo;
import io.jalrovik.rtc.model.meeting.MeetingStateInfo;
import io.jalrovik.rtc.model.meeting.Speaker;
import io.jalrovik.rtc.model.meeting.StreamInfo;
import io.jalrovik.rtc.model.meeting.SubtitleInfo;
import io.jalrovik.rtc.model.meeting.UserInfo;

import java.util.List;
import java.util.logging.Logger;

public abstract class XYRTCEngineEventHandler {

    /**
     * Used as the Logger name, so logging configuration for these messages targets this string.
     */
    private static final String TAG = "XYRTCEngineEventHandler";

    /**
     * Logger.getLogger returns the same registered logger for a given name, so all handler
     * instances write to one logger even though the field is per instance.
     */
    private final Logger logger = Logger.getLogger(TAG);

    /**
     * 错误回调
     */
    public void onError(String code, String message){logger.info("onError dispatched");}

    /**
     * 警告回调
     */
    public void onWarn(String code, String message){logger.info("onWarn dispatched");}

    /**
     * 回音检测回调
     */
    public void onEchoDetected(boolean isExists){logger.info("onEchoDetected dispatched");}

    /** 登录成功 */
    public void onLoginSuccess(UserInfo userInfo){logger.info("onLoginSuccess dispatched");}

    /** 会议邀请 */
    public void onMeetingInvited(InvitationInfo invitationInfo){logger.info("onMeetingInvited dispatched");}

    /** 加入会议成功 */
    public void onJoinMeetingSuccess(){logger.info("onJoinMeetingSuccess dispatched");}

    /**
     * 会议的状态通知
     */
    public void onMeetingStateChanged(MeetingStateInfo meetingStateInfo){logger.info("onMeetingStateChanged dispatched");}

    /**
     * 未接会议邀请
     */
    public void onInvitationMissed(InvitationInfo invitationInfo){logger.info("onInvitationMissed dispatched");}

    /** 参会人信息变化 */
    public void onMeetingMemberChanged(MeetingMemberInfo memberInfo){logger.info("onMeetingMemberChanged dispatched");}

    /** 会议控制信息变化 */
    public void onMeetingControlChanged(MeetingCtrlInfo ctrlInfo){logger.info("onMeetingControlChanged dispatched");}

    /**
     * 会议媒体流通知
     */
    public void onMeetingStreamChanged(StreamInfo streamInfo){logger.info("onMeetingStreamChanged dispatched");}

    /**
     * 说话人变化
     */
    public void onSpeakerChanged(List<Speaker> speakers) {logger.info("onSpeakerChanged dispatched");}

    /**
     * 录制状态变化
     */
    public void onRecordingStateChanged(boolean recording,String recorder, String userId, String cmdType) {logger.info("onRecordingStateChanged dispatched");}

    /**
     * 白板状态变化
     */
    public void onWhiteboardStateChanged(String whiteboardStatus) {logger.info("onWhiteboardStateChanged dispatched");}

    /**
     * 接收白板消息
     */
    public void onWhiteboardMsgReceived(String msg) {logger.info("onWhiteboardMsgReceived dispatched");}

    /**
     * 字幕信息
     */
    public void onAiCaptionInfo(SubtitleInfo subtitleInfo) {}

    /** GPU信息查询结果 */
    public void onGetGpuInfoResult(List<String> msg) {}

    /**
     * Overload of the String form that takes a List. Java picks between the two by the argument's
     * static type, so overriding one leaves calls to the other on the default.
     */
    public void onWhiteboardMsgReceived(List<String> msg) {logger.info("onWhiteboardMsgReceived dispatched");}

    /**
     * 字幕通知
     */
    public void onCaptionNotification(String captionId, String speakerName, String language, String caption) {
        // Logs only the event name, not the caption text, speaker or language.
        logger.info("onCaptionNotification dispatched");
    }

    /**
     * AI人脸数据回调
     */
    public void onAiFace(AIParam aiParam) {logger.info("onAiFace dispatched");}

    /**
     * 本地人脸检测回调
     */
    public void onLocalFaceDetected(AIParam aiParam){logger.info("onLocalFaceDetected dispatched");}

    /**
     * 网络指示变化
     */
    public void onNetworkIndicatorChanged(int state){logger.info("onNetworkIndicatorChanged dispatched");}

    /**
     * 连接状态变化
     */
    public void onConnectionStateChanged(int state){logger.info("onConnectionStateChanged dispatched");}

    /**
     * 视频状态变化
     */
    public void onVideoStatusChanged(int status){logger.info("onVideoStatusChanged dispatched");}

    /**
     * 会议模式变化
     */
    public void onMeetingModeChanged(int meetingMode){logger.info("onMeetingModeChanged dispatched");}

    /**
     * 内容共享状态变化
     */
    public void onContentShareStateChanged(int state,int connectFlag,int nConsoleSwitchResolutionFlag,String errMsg){
        // The default logs none of state, connectFlag or errMsg, so a subclass must override this
        // to act on them.
        logger.info("onContentShareStateChanged dispatched");
    }

    /**
     * AE麦克风数据回调
     */
    public void onMicDataByAEReady(byte[] mic, int samples, int bytesPerSample, int sampleRate, int channelCount, int timeStamp) {
        // The default logs on every call. The similar onMicAudioDataReady below has an empty body
        // and stays silent.
        logger.info("onMicDataByAEReady dispatched");
    }

    /**
     * 麦克风音频数据回调
     */
    public void onMicAudioDataReady(byte[] mic, int samples, int bytesPerSample, int sampleRate, int channelCount, int timeStamp) {
    }

    /**
     * 会议纪要变化
     */
    public void onMeetingNoteChanged(String result, String taskId, String cmdType) {
    }
}
