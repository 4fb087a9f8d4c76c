/*
 * Singleton engine that forwards the public XYRTCEngineEx calls to manager singletons such as
 * SdkManager, UserManager, MeetingManager, MediaManager, ApiManager and PushManager, and turns the
 * Android Messages it receives as a SharedMessageObserver listener into listener callbacks. An
 * incoming message enters through onMessage. dispatchEvent routes it by Event to a handle method,
 * which casts msg.obj or reads msg.getData(), builds a public model object and passes a lambda to
 * notifyHandlers or notifyCallbacks. Those two fan-out methods post one Runnable per registered
 * listener onto a main-looper Handler. The two listener sets live in ConcurrentHashMaps used as
 * sets. create registers the first handler, hooks into the observer and initialises the SDK, and
 * destroy empties both sets before shutting the SDK down.
 */
package io.jalrovik.rtc.internal;

import android.content.Context;
import android.log.LogFormData;
import android.media.projection.MediaProjection;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ixlevia.ApiPermission;
import ixlevia.EngineProxyFactory;

import app.callsession.MeetingSession;

import io.jalrovik.rtc.Settings;
import io.jalrovik.rtc.XYRTCEngineEventHandler;
import io.jalrovik.rtc.internal.http.model.LoginResponse;
import io.jalrovik.rtc.internal.http.model.RestMessage;
import io.jalrovik.rtc.internal.http.model.ServerConfig;
import io.jalrovik.rtc.internal.manager.AnnotationManager;
import io.jalrovik.rtc.internal.manager.ApiManager;
import io.jalrovik.rtc.internal.manager.ImManager;
import io.jalrovik.rtc.internal.manager.MediaManager;
import io.jalrovik.rtc.internal.manager.MeetingManager;
import io.jalrovik.rtc.internal.manager.PushManager;
import io.jalrovik.rtc.internal.manager.WhiteboardManager;
import io.jalrovik.rtc.internal.manager.XYLogController;
import io.jalrovik.rtc.internal.manager.SdkManager;
import io.jalrovik.rtc.internal.manager.UserManager;
import io.jalrovik.rtc.internal.media.AudioCapture;
import io.jalrovik.rtc.internal.media.ContentAudioCapture;
import io.jalrovik.rtc.internal.meeting.AEMicData;
import io.jalrovik.rtc.internal.model.Event;
import io.jalrovik.rtc.internal.model.RosterElement;
import io.jalrovik.rtc.internal.model.RosterInfo;
import io.jalrovik.rtc.internal.model.SDKLayoutInfo;
import io.jalrovik.rtc.internal.model.XYFWKTypes;
import io.jalrovik.rtc.internal.observer.MessageObserver;
import io.jalrovik.rtc.internal.observer.SharedMessageObserver;
import io.jalrovik.rtc.internal.socket.SocketUri;
import io.jalrovik.rtc.internal.utils.Base64Utils;
import io.jalrovik.rtc.internal.utils.GsonUtils;
import io.jalrovik.rtc.model.annotation.ClearAllLineMessage;
import io.jalrovik.rtc.model.annotation.ReceiptMessage;
import io.jalrovik.rtc.model.meeting.AIParam;
import io.jalrovik.rtc.model.meeting.AudioMeter;
import io.jalrovik.rtc.model.meeting.CommonJson;
import io.jalrovik.rtc.model.meeting.ConfPropertyInfo;
import io.jalrovik.rtc.model.meeting.ConnectState;
import io.jalrovik.rtc.model.meeting.DebugConfig;
import io.jalrovik.rtc.model.meeting.InOutMeetingInfo;
import io.jalrovik.rtc.model.meeting.Information;
import io.jalrovik.rtc.model.meeting.InvitationInfo;
import io.jalrovik.rtc.model.meeting.LayoutElement;
import io.jalrovik.rtc.model.meeting.LayoutResource;
import io.jalrovik.rtc.model.meeting.MeetingCtrlInfo;
import io.jalrovik.rtc.model.meeting.MeetingData;
import io.jalrovik.rtc.model.meeting.MeetingInfo;
import io.jalrovik.rtc.model.meeting.MeetingMemberInfo;
import io.jalrovik.rtc.model.meeting.MeetingModeInfo;
import io.jalrovik.rtc.model.meeting.MeetingStateInfo;
import io.jalrovik.rtc.model.meeting.MemberInfo;
import io.jalrovik.rtc.model.meeting.RenameInfo;
import io.jalrovik.rtc.model.meeting.Speaker;
import io.jalrovik.rtc.model.meeting.Statistics;
import io.jalrovik.rtc.model.meeting.StreamInfo;
import io.jalrovik.rtc.model.meeting.SubtitleInfo;
import io.jalrovik.rtc.model.meeting.UserInfo;
import io.jalrovik.rtc.model.meeting.VideoInfo;
import io.jalrovik.rtc.model.newlayout.ConferenceInfo;
import io.jalrovik.rtc.model.newlayout.LayoutRequest;
import io.jalrovik.rtc.model.ws.BusinessNotification;
import io.jalrovik.rtc.model.ws.MeetingMsgNotification;
import io.jalrovik.rtc.model.ws.RealtimeNotification;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.Socket;
import java.net.URI;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.logging.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import vulture.module.call.sdk.CallSdkJni;

public class XYRTCEngineImpl implements XYRTCEngineEx, MessageObserver.MessageListener {

    /**
     * Name of the java.util.logging Logger that every info log in this class goes through.
     */
    private static final String TAG = "XYRTCEngineImpl";

    private final Logger logger = Logger.getLogger(TAG);

    /**
     * One-shot callback stored by cryptoInit and consumed by handleCryptoInitResult. Only the
     * callback from the most recent cryptoInit call is kept.
     */
    private XYRTCEngineEx.Callback pendingCallback;


    /**
     * Every listener notification is posted through this Handler on the main looper. The override
     * wraps each posted Runnable in a catch, so an exception thrown by application listener code
     * is logged and does not propagate out of the main looper's loop.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void dispatchMessage(@NonNull Message msg) {
            // Runnables given to post() arrive as the message callback. Messages without one fall
            // through to the normal Handler dispatch below.
            Runnable callback = msg.getCallback();
            if (callback != null) {
                try {
                    callback.run();
                } catch (Exception e) {
                    logger.info("error in dispatch ui message, because: " + e.getMessage());
                }
            } else {
                super.dispatchMessage(msg);
            }
        }
    };

    /**
     * Registered XYRTCEngineEventHandler listeners. Only the keys matter and every value is 0, so
     * the map acts as a concurrent set in which adding an equal handler twice keeps one entry.
     */
    private final ConcurrentHashMap<XYRTCEngineEventHandler, Integer> handlers = new ConcurrentHashMap<>();

    /**
     * Registered XYRTCEngineEx.Callback listeners, kept the same way as handlers. They receive the
     * events that the handle methods pass to notifyCallbacks.
     */
    private final ConcurrentHashMap<XYRTCEngineEx.Callback, Integer> callbacks = new ConcurrentHashMap<>();

    /**
     * Lazily created singleton. It holds the object returned by EngineProxyFactory, not the bare
     * XYRTCEngineImpl.
     */
    private static XYRTCEngineEx instance;

    /**
     * Private, so instances come only from getInstance. Because the native libraries are loaded
     * here, they load once, when the singleton is first built.
     */
    private XYRTCEngineImpl() {

        loadNativeLibraries();

    }

    /**
     * Double-checked creation. The unlocked null test skips the lock once the instance exists. The
     * second test inside the lock stops two racing threads from each building an engine and
     * loading the native libraries twice. Callers receive what EngineProxyFactory.createProxy
     * returns for the new engine, not the engine object itself.
     */
    public static XYRTCEngineEx getInstance() {
        if (instance == null) {
            synchronized (XYRTCEngineImpl.class) {
                if (instance == null) {
                    instance = EngineProxyFactory.createProxy(new XYRTCEngineImpl());
                }
            }
        }
        return instance;
    }

    /**
     * Entry point for messages from SharedMessageObserver, on whatever thread the observer uses.
     * Handle methods do their conversion on that thread, but all listener calls are posted to the
     * main thread.
     */
    @Override
    public void onMessage(Message msg) {
        dispatchEvent(msg);
    }

    /**
     * Maps msg.what to an Event and calls the matching handle method. Each handle method expects a
     * specific payload type in msg.obj or specific Bundle keys, so a new case must agree with its
     * sender on that shape or the cast fails. Events with no case fall into the empty default and
     * are dropped. Some events reach only XYRTCEngineEventHandler listeners and some only
     * XYRTCEngineEx.Callback listeners. Subtitle and meeting-note events reach both kinds.
     */
    private void dispatchEvent(Message msg) {
        switch (Event.valueOf(msg.what)) {
            case ON_API_ERROR:
                handleApiError(msg);
                break;
            case ON_API_SUCCESS:
                handleApiSuccess(msg);
                break;
            case ON_PROCESS_PERMISSION_ERROR:
                handlePermissionError(msg);
                break;
            case ON_API_LOGIN_SUCCESS:
                handleLoginSuccess(msg);
                break;
            case ON_MTG_NETWORK_CHG:
                handleNetworkChanged(msg);
                break;
            case ON_MTG_INVITATION:
                handleInvitation(msg);
                break;
            case ON_MTG_INVITATION_MISSED:
                handleInvitationMissed(msg);
                break;
            case ON_MTG_STATE_CHG:
                handleStateChanged(msg);
                break;
            case ON_MTG_MEMBER_CHG:
                handleMemberChanged(msg);
                break;
            case ON_MTG_STREAM_CHG:
                handleStreamChanged(msg);
                break;
            case ON_MTG_WHITE_BOARD_CHG:
                handleWhiteboardChanged(msg);
                break;
            case ON_MTG_RECORDING_CHG:
                handleRecordingChanged(msg);
                break;
            case ON_MTG_VIDEO_STATUS_CHG:
                handleVideoStatus(msg);
                break;
            case ON_MTG_SHARE_STATE_CHG:
                handleShareStateChanged(msg);
                break;
            case ON_WS_CONNECTED:
                handleWsConnected(msg);
                break;
            case ON_WS_DISCONNECTED:
                handleWsDisconnected(msg);
                break;
            case ON_WS_RECV_BS_MSG:
                handleBusinessNotification(msg);
                break;
            case ON_WS_RECV_CALL_MEETING:
                handleMeetingMsg(msg);
                break;
            case ON_WS_RECV_RT_MSG:
                handleRealtimeNotification(msg);
                break;
            case ON_MTG_CONTROL_CHG:
                handleMeetingControl(msg);
                break;
            case ON_WB_MSG_RECV_ONCE:
                handleWhiteboardOnce(msg);
                break;
            case ON_WB_MSG_RECV_MORE:
                handleWhiteboardMore(msg);
                break;
            case ON_MTG_ECHO_DETECTED:
                handleEchoDetected(msg);
                break;
            case ON_API_JOIN_MEETING_SUCCESS:
                // This is the only case whose handle method takes no message, because join success
                // carries no payload.
                handleJoinMeetingSuccess();
                break;
            case ON_MTG_AIFACE_RECV:
                handleAiFace(msg);
                break;
            case ON_MTG_LOCALFACE_DETECTED:
                handleLocalFaceDetected(msg);
                break;
            case ON_MTG_ANNOTATION_STATE_CHANGED:
                handleAnnotationState(msg);
                break;
            case ON_MTG_CALL_EXCEPTION:
                handleCallException(msg);
                break;
            case ON_MTG_HOLDED:
                handleHolded(msg);
                break;
            case ON_MTG_IM_NOTIFICATION:
                handleImNotification(msg);
                break;
            case ON_MTG_LIVE_STATUS:
                handleLiveStatus(msg);
                break;
            case ON_MTG_IN_OUT_NOTIFY:
                handleInOutNotify(msg);
                break;
            case ON_MTG_CONF_PROPERTY:
                handleConfProperty(msg);
                break;
            case ON_MTG_MIC_DATA_BY_AE:
                handleMicDataByAe(msg);
                break;
            case ON_MTG_CONF_STATE_CHG:
                handleConfStateChanged(msg);
                break;
            case ON_MTG_WHITEBOARD_ERROR:
                handleWhiteboardError(msg);
                break;
            case ON_MTG_MEETING_MODE:
                handleMeetingMode(msg);
                break;
            case ON_MTG_CONF_INFO_CHG:
                handleConfInfo(msg);
                break;
            case ON_ANNOTATION_MSG_RECV:
                handleAnnotationMsg(msg);
                break;
            case ON_ANNOTATION_MSG_RECEIPT:
                handleAnnotationReceipt(msg);
                break;
            case ON_ANNOTATION_CLEAR_MSG:
                handleAnnotationClear(msg);
                break;
            case ON_INFORMATION:
                handleInformation(msg);
                break;
            case ON_CALL_MODE_CHANGE:
                handleCallModeChanged(msg);
                break;
            case IM_RECEIVE_MESSAGE:
                handleImMessage(msg);
                break;
            case IM_CONNECT_STATE:
                handleImConnectState(msg);
                break;
            case ON_AV_CAMERA_ERROR:
                handleCameraError(msg);
                break;
            case AV_MIC_DATA_READY:
                handleMicDataReady(msg);
                break;
            case ON_AV_AUDIO_MIC_ERROR:
                handleMicError(msg);
                break;
            case MEETING_WS_CONNECT_STATE:
                handleMeetingWsConnectState(msg);
                break;
            case ON_MTG_SPEAKERS_CHANGED:
                handleSpeakersChanged(msg);
                break;
            case ON_MTG_SET_SOCKS_PROXY:
                handleSocksProxy(msg);
                break;
            case ON_MTG_CRYPTOINITRESULT:
                handleCryptoInitResult(msg);
                break;
            case ON_MTG_ENCRYPT_CALL_PASSWORD_RESULT:
                handleEncryptCallPasswordResult(msg);
                break;
            case ON_MTG_GPU_INFO_RESULT:
                handleGpuInfoResult(msg);
                break;
            case ON_MTG_SUBTITLE_INFO_RESULT:
                handleSubtitle(msg);
                break;
            case MTG_TRANS_MEETING_NOTE:
                handleMeetingNote(msg);
                break;
            default:
        }
    }

    /**
     * Join success is forwarded with no arguments, through a method reference instead of a static
     * helper.
     */
    private void handleJoinMeetingSuccess() {
        notifyHandlers(XYRTCEngineEventHandler::onJoinMeetingSuccess);
    }

    /**
     * Only logs. A successful API call produces no listener event here; a successful join is
     * reported separately as ON_API_JOIN_MEETING_SUCCESS.
     */
    private void handleApiSuccess(Message msg) {
        logger.info("handleApiSuccess  tag: " + msg.arg1 + ", message : " + msg.obj);
    }

    /**
     * msg.arg1 carries the Event value of the failed API call, and msg.obj must be a RestMessage.
     * The failed call is mapped to a public code: login and server or user config requests give
     * API:10005, the meeting URI lookup gives API:10006, the password check gives API:10007, and
     * recording permission or storage gives API:10008. For example, arg1 equal to
     * Event.API_GET_MTG_URI.getValue() yields API:10006. Any other call leaves code null, and
     * handlers receive onError(null, userMessage).
     */
    private void handleApiError(Message msg) {
        logger.info("handleApiError, tag : " + msg.arg1 + ", message : " + msg.obj);
        RestMessage resMsg = (RestMessage) msg.obj;
        String code = null;
        if (msg.arg1 == Event.API_LOGIN.getValue() ||
                msg.arg1 == Event.API_GET_SRVCFG.getValue() ||
                msg.arg1 == Event.API_GET_USRCFG.getValue()) {
            code = "API:10005";
        }

        if (msg.arg1 == Event.API_GET_MTG_URI.getValue()) {
            code = "API:10006";
        }

        if (msg.arg1 == Event.API_CHK_MTG_PWD.getValue()) {
            code = "API:10007";
        }

        if (msg.arg1 == Event.API_RECORDING_PERMISSION.getValue() || msg.arg1 == Event.API_RECORDING_STORAGE.getValue()) {
            code = "API:10008";
        }

        // This copy exists because a lambda can only capture effectively final locals, and code is
        // reassigned by the checks above.
        String finalCode = code;
        notifyHandlers(handler -> notifyApiError(finalCode, resMsg, handler));
    }


    /**
     * getUserMessage is read here, inside the posted runnable on the main thread, not at the
     * moment the error arrived.
     */
    private static void notifyApiError(String finalCode, RestMessage resMsg, XYRTCEngineEventHandler handler) {
        handler.onError(finalCode, resMsg.getUserMessage());
    }

    /**
     * Reads the error code and the offending method name from the message Bundle, and appends a
     * reason for the three known codes. For example, code API:11006 with method joinMeeting
     * becomes "process permission error, because you need login before call method: joinMeeting".
     * Any other code keeps the bare text. The code itself reaches onError unchanged, even when it
     * is null because the Bundle lacks the key.
     */
    private void handlePermissionError(Message msg) {
        Bundle data = msg.getData();
        String code = data.getString("permission_process_code");
        String method = data.getString("permission_process_method");
        String message = "process permission error";
        if ("API:11005".equals(code)) {
            message = message.concat(", because you need init sdk before call method: ").concat(method);
        } else if ("API:11006".equals(code)) {
            message = message.concat(", because you need login before call method: ").concat(method);
        } else if ("API:11007".equals(code)) {
            message = message.concat(", because you need join meeting before call method: ").concat(method);
        }

        final String errorMessage = message;

        notifyHandlers(handler -> notifyError(code, errorMessage, handler));
    }

    private static void notifyError(String code, String errorMessage, XYRTCEngineEventHandler handler) {
        handler.onError(code, errorMessage);
    }

    /**
     * Ignores the payload and builds UserInfo from the LoginResponse that UserManager already
     * holds, using the same mapping as getUserInfo. It dereferences the response, its user profile
     * and its device without null checks. The numeric profile id becomes the string uid.
     */
    private void handleLoginSuccess(Message msg) {
        UserInfo info = new UserInfo();
        LoginResponse loginResponse = UserManager.getInstance().getLoginResponse();

        info.number = loginResponse.getUserProfile().getCellPhone();
        info.name = loginResponse.getUserProfile().getDisplayName();
        info.uid = String.valueOf(loginResponse.getUserProfile().getId());
        info.deviceId = loginResponse.getUserDevice().getId();

        notifyHandlers(handler -> notifyLoginSuccess(info, handler));
    }


    private static void notifyLoginSuccess(UserInfo info, XYRTCEngineEventHandler handler) {
        handler.onLoginSuccess(info);
    }

    /**
     * msg.obj must be a boxed Integer. The unboxing cast throws on null or on another type, before
     * any listener is told.
     */
    private void handleNetworkChanged(Message msg) {
        int indicator = (int) msg.obj;

        notifyHandlers(handler -> notifyNetworkIndicator(indicator, handler));
    }


    private static void notifyNetworkIndicator(int indicator, XYRTCEngineEventHandler handler) {
        handler.onNetworkIndicatorChanged(indicator);
    }

    /**
     * Copies an incoming call into InvitationInfo for handlers. Remote and conference names arrive
     * Base64-encoded and are decoded, with an empty string as the fallback.
     */
    private void handleInvitation(Message msg) {
        XYFWKTypes.IncomingCall incomingCall = (XYFWKTypes.IncomingCall) msg.obj;
        InvitationInfo invitationInfo = new InvitationInfo();
        invitationInfo.meetingIndex = incomingCall.getCallIndex();
        // The mode is stored as the ordinal of the MeetingMode constant for the call mode. The
        // number listeners see therefore follows the declaration order of XYFWKTypes.MeetingMode
        // and would change if its constants were reordered.
        invitationInfo.meetingMode = XYFWKTypes.MeetingMode.valueOf(incomingCall.getCallInfo().getCallMode()).ordinal();
        invitationInfo.meetingState = incomingCall.getCallInfo().getCallState();
        invitationInfo.remoteNumber = incomingCall.getCallInfo().getRemoteNumber();
        invitationInfo.remoteUri = incomingCall.getCallInfo().getRemoteURI();
        invitationInfo.remoteName = Base64Utils.decodeBase64OrDefault(incomingCall.getCallInfo().getRemoteName(), "");
        invitationInfo.remoteType = incomingCall.getCallInfo().getRemoteDeviceType();
        invitationInfo.displayNum = incomingCall.getCallInfo().getDisplayNum();
        invitationInfo.confUri = incomingCall.getCallInfo().getConfUri();
        invitationInfo.confName = Base64Utils.decodeBase64OrDefault(incomingCall.getCallInfo().getConfName(), "");
        invitationInfo.groupvc = incomingCall.getCallInfo().getGroupvc();
        notifyHandlers(handler -> notifyMeetingInvited(invitationInfo, handler));

    }


    private static void notifyMeetingInvited(InvitationInfo invitationInfo, XYRTCEngineEventHandler handler) {
        handler.onMeetingInvited(invitationInfo);
    }


    /**
     * Builds InvitationInfo with exactly the same field mapping as handleInvitation. A change to
     * one mapping belongs in both, so invited and missed events describe a call the same way.
     */
    private void handleInvitationMissed(Message msg) {
        XYFWKTypes.IncomingCall incomingCall = (XYFWKTypes.IncomingCall) msg.obj;
        InvitationInfo invitationInfo = new InvitationInfo();
        invitationInfo.meetingIndex = incomingCall.getCallIndex();
        invitationInfo.meetingMode = XYFWKTypes.MeetingMode.valueOf(incomingCall.getCallInfo().getCallMode()).ordinal();
        invitationInfo.meetingState = incomingCall.getCallInfo().getCallState();
        invitationInfo.remoteNumber = incomingCall.getCallInfo().getRemoteNumber();
        invitationInfo.remoteUri = incomingCall.getCallInfo().getRemoteURI();
        invitationInfo.remoteName = Base64Utils.decodeBase64OrDefault(incomingCall.getCallInfo().getRemoteName(), "");
        invitationInfo.remoteType = incomingCall.getCallInfo().getRemoteDeviceType();
        invitationInfo.displayNum = incomingCall.getCallInfo().getDisplayNum();
        invitationInfo.confUri = incomingCall.getCallInfo().getConfUri();
        invitationInfo.confName = Base64Utils.decodeBase64OrDefault(incomingCall.getCallInfo().getConfName(), "");
        invitationInfo.groupvc = incomingCall.getCallInfo().getGroupvc();
        notifyHandlers(handler -> notifyInvitationMissed(invitationInfo, handler));
    }

    private static void notifyInvitationMissed(InvitationInfo invitationInfo, XYRTCEngineEventHandler handler) {
        handler.onInvitationMissed(invitationInfo);
    }

    /**
     * Copies the call state change field by field, with no decoding or validation. getVcnumber
     * becomes virtualNumber, and getCommonStr becomes extra.
     */
    private void handleStateChanged(Message msg) {
        XYFWKTypes.CallStateChanged callStateChanged = (XYFWKTypes.CallStateChanged) msg.obj;
        MeetingStateInfo stateInfo = new MeetingStateInfo();
        stateInfo.meetingIndex = callStateChanged.getCallIndex();
        stateInfo.meetingId = callStateChanged.getMeetingId();

        stateInfo.meetingState = callStateChanged.getState();

        stateInfo.virtualNumber = callStateChanged.getVcnumber();

        stateInfo.remoteUri = callStateChanged.getRemoteURI();

        stateInfo.extra = callStateChanged.getCommonStr();

        stateInfo.reason = callStateChanged.getReason();

        notifyHandlers(handler -> notifyMeetingStateChanged(stateInfo, handler));
    }

    private static void notifyMeetingStateChanged(MeetingStateInfo stateInfo, XYRTCEngineEventHandler handler) {
        handler.onMeetingStateChanged(stateInfo);
    }


    /**
     * Converts a RosterInfo into MeetingMemberInfo. Content senders and ordinary participants go
     * into separate lists, built by identical per-element mappings. meetingMode uses the
     * MeetingMode ordinal, as in handleInvitation.
     */
    private void handleMemberChanged(Message msg) {
        RosterInfo roster = (RosterInfo) msg.obj;
        final MeetingMemberInfo memberInfo = new MeetingMemberInfo();
        memberInfo.contentId = roster.getContentSenderPid();
        memberInfo.activeSpeakerId = roster.getActiveSpeakerPid();
        memberInfo.contentCount = roster.getContentTotalNum();
        memberInfo.memberCount = roster.getParticipantsNum();
        memberInfo.meetingMode = XYFWKTypes.MeetingMode.valueOf(roster.getCallMode()).ordinal();

        // Each list is created only when the roster has at least one element of that kind. With a
        // null or empty source, the field keeps whatever MeetingMemberInfo gives it by default,
        // not an empty list.
        if (roster.getContentRosterElements() != null && roster.getContentRosterElements().size() > 0) {
            memberInfo.contentInfos = new ArrayList<>();
            for (RosterElement element : roster.getContentRosterElements()) {
                MemberInfo member = new MemberInfo();
                member.feccOri = element.getFeccOri();
                member.participantId = element.getParticipantId();
                member.isAudioMuted = element.isIsAudioMute();
                member.isVideoMuted = element.isIsVideoMute();
                member.isRequested = element.isIsRequested();
                member.isAudioOnly = element.isIsAudioOnly();
                member.isTelephone = element.isIsTelephone();
                member.isMarkEnable = element.isAnnotationEnable();
                // The device id fills remoteUri and the device alias fills remoteNumber. The
                // second loop below repeats this mapping and must stay aligned with it.
                member.remoteUri = element.getDeviceId();
                member.remoteName = Base64Utils.decodeBase64OrDefault(element.getDeviceName(), "");
                member.remoteNumber = element.getDeviceAlias();
                member.remoteType = element.getDeviceType();

                memberInfo.contentInfos.add(member);
            }
        }

        if (roster.getRosterElements() != null && roster.getRosterElements().size() > 0) {
            memberInfo.memberInfos = new ArrayList<>();
            for (RosterElement element : roster.getRosterElements()) {
                MemberInfo member = new MemberInfo();
                member.feccOri = element.getFeccOri();
                member.participantId = element.getParticipantId();
                member.isAudioMuted = element.isIsAudioMute();
                member.isVideoMuted = element.isIsVideoMute();
                member.isRequested = element.isIsRequested();
                member.isAudioOnly = element.isIsAudioOnly();
                member.isTelephone = element.isIsTelephone();
                member.isMarkEnable = element.isAnnotationEnable();
                member.remoteUri = element.getDeviceId();
                member.remoteName = Base64Utils.decodeBase64OrDefault(element.getDeviceName(), "");
                member.remoteNumber = element.getDeviceAlias();
                member.remoteType = element.getDeviceType();

                memberInfo.memberInfos.add(member);
            }
        }

        notifyHandlers(handler -> notifyMeetingMemberChanged(memberInfo, handler));
    }

    private static void notifyMeetingMemberChanged(MeetingMemberInfo memberInfo, XYRTCEngineEventHandler handler) {
        handler.onMeetingMemberChanged(memberInfo);
    }

    /**
     * Converts a layout change into StreamInfo, with one VideoInfo per SDKLayoutInfo. As in
     * handleMemberChanged, videoInfos is only created when the layout list is non-empty.
     */
    private void handleStreamChanged(Message msg) {
        XYFWKTypes.LayoutChanged layout = (XYFWKTypes.LayoutChanged) msg.obj;
        final StreamInfo streamInfo = new StreamInfo();
        streamInfo.hasContent = layout.isHasContent();
        streamInfo.memberCount = layout.getParticipantsCount();

        if (layout.getLayoutInfos() != null && layout.getLayoutInfos().size() > 0) {
            streamInfo.videoInfos = new ArrayList<>();
            for (SDKLayoutInfo info : layout.getLayoutInfos()) {
                VideoInfo videoInfo = new VideoInfo();
                videoInfo.participantId = info.getParticipantId();
                videoInfo.dataSourceId = info.getDataSourceID();
                videoInfo.feccOri = info.getFeccOri();
                // height and width come from the same getters as videoHeight and videoWidth
                // further down. origHeight and origWidth use the separate original-size getters.
                videoInfo.height = info.getVideoHeight();
                videoInfo.width = info.getVideoWidth();
                videoInfo.isActiveSpeaker = info.isActiveSpeaker();
                videoInfo.isAudioMuted = info.isAudioMute();
                videoInfo.isVideoMuted = info.isVideoMute();
                videoInfo.isAudioOnly = info.isAudioOnly();
                videoInfo.isContent = info.isContent();
                videoInfo.origHeight = info.getOriHeight();
                videoInfo.origWidth = info.getOriWidth();
                videoInfo.sessionId = info.getSessionId();
                videoInfo.sessionType = info.getSessionType();
                // remoteUri is filled from getRemoteID, and remoteId from getUid. The field names
                // cross over, so keep the pairing as it is when editing.
                videoInfo.remoteUri = info.getRemoteID();
                videoInfo.remoteName = Base64Utils.decodeBase64OrDefault(info.getRemoteName(), "");
                videoInfo.remoteType = info.getRemoteType();
                videoInfo.remoteNumber = info.getRemotePhone();
                videoInfo.remoteAvatar = info.getRemotePicture();
                videoInfo.videoState = info.getLayoutVideoState();
                videoInfo.videoMuteReason = info.getVideoMuteReason();
                videoInfo.uiResource = info.getUiResource();
                videoInfo.remoteId = info.getUid();
                videoInfo.videoWidth = info.getVideoWidth();
                videoInfo.videoHeight = info.getVideoHeight();

                streamInfo.videoInfos.add(videoInfo);
            }
        }

        notifyHandlers(handler -> notifyMeetingStreamChanged(streamInfo, handler));
    }

    private static void notifyMeetingStreamChanged(StreamInfo streamInfo, XYRTCEngineEventHandler handler) {
        handler.onMeetingStreamChanged(streamInfo);
    }

    /**
     * States without whiteboard data are dropped. Only the data's action is forwarded, and it is
     * read later, when the posted runnable runs on the main thread.
     */
    private void handleWhiteboardChanged(Message msg) {
        final XYFWKTypes.WhiteboardState whiteboardState = (XYFWKTypes.WhiteboardState) msg.obj;
        if (whiteboardState.getWhiteboardData() != null) {
            notifyHandlers(handler -> notifyWhiteboardState(whiteboardState, handler));
        }

    }


    private static void notifyWhiteboardState(XYFWKTypes.WhiteboardState whiteboardState, XYRTCEngineEventHandler handler) {
        handler.onWhiteboardStateChanged(whiteboardState.getWhiteboardData().getAction());
    }


    /**
     * The payload is a string map whose keys vary between senders, so the reported state is
     * resolved by fallback: the state key, else operType, else status, else a value derived from
     * isStart.
     */
    private void handleRecordingChanged(Message msg) {
        Map<String, String> map = (Map<String, String>) msg.obj;
        String state = map.get("state");
        String reason = map.get("reason");
        String controlUri = map.get("controlUri");
        String controlNumber = null;
        // The logged-in user's display name is the default controlNumber. It is looked up
        // defensively, so without a login profile controlNumber stays null unless the last
        // fallback sets it.
        if (UserManager.getInstance().getLoginResponse() != null && UserManager.getInstance().getLoginResponse().getUserProfile() != null) {
            controlNumber = UserManager.getInstance().getLoginResponse().getUserProfile().getDisplayName();
        }

        String startByAction = map.get("operType");
        String startByOtherUri = map.get("remoteUri");
        String displayTip = map.get("status");
        String isStartStr = map.get("isStart");
        // Boolean.parseBoolean turns a missing key (null) and any text other than "true", ignoring
        // case, into false.
        boolean isStart = Boolean.parseBoolean(isStartStr);
        if (TextUtils.isEmpty(controlUri)) {
            TextUtils.isEmpty(startByOtherUri);
        }

        // operType is consulted only when state is empty, and status only when both of those are
        // empty.
        if (TextUtils.isEmpty(state) && !TextUtils.isEmpty(startByAction)) {
            state = startByAction;
        }

        if (TextUtils.isEmpty(state) && !TextUtils.isEmpty(displayTip)) {
            state = displayTip;
        }


        // Last fallback, used when none of state, operType or status is set. controlNumber is
        // replaced by the map's uri, and the state is synthesised from isStart. For example,
        // callIndex "2", isStart "true" and uri "abc" give onRecordingStateChanged(true, "abc",
        // "RECORDING_STATE_ACTING", reason).
        if (TextUtils.isEmpty(state)) {
            Integer.parseInt(map.get("callIndex"));
            controlNumber = map.get("uri");
            if (isStart) {
                state = "RECORDING_STATE_ACTING";
            } else {
                state = "RECORDING_STATE_IDLE";
            }

        }

        if (!TextUtils.isEmpty(state)) {
            String finalControlNumber = controlNumber;
            String finalState = state;
            notifyHandlers(handler -> notifyRecordingState(isStart, finalControlNumber, finalState, reason, handler));
        }
    }


    private static void notifyRecordingState(boolean isStart, String controlNumber, String state, String reason, XYRTCEngineEventHandler handler) {
        handler.onRecordingStateChanged(isStart, controlNumber, state, reason);
    }

    /**
     * Boxed Integer payload, forwarded unchanged to onVideoStatusChanged.
     */
    private void handleVideoStatus(Message msg) {
        int status = (int) msg.obj;

        notifyHandlers(handler -> notifyVideoStatusChanged(status, handler));
    }

    private static void notifyVideoStatusChanged(int status, XYRTCEngineEventHandler handler) {
        handler.onVideoStatusChanged(status);
    }

    /**
     * Forwards the dual-stream state, mode, type and reason to handlers. When state 0 is reported
     * for type 1, it then undoes the window-share flag that startContentSharing sets for stream
     * type 1. The flag change runs at once on this thread, before the posted notifications reach
     * listeners.
     */
    private void handleShareStateChanged(Message msg) {
        XYFWKTypes.DualStreamStateChanged streamStateChanged = (XYFWKTypes.DualStreamStateChanged) msg.obj;

        int state = streamStateChanged.getDualStreamState();

        int streamMode = streamStateChanged.getDualStreamMode();

        int dualStreamType = streamStateChanged.getDualStreamType();

        String reason = streamStateChanged.getDualStreamReason();

        logger.info("dispatch onContentShareStateChanged state: " + state + ", streamMode: " + streamMode + ", dualStreamType: " + dualStreamType + ", dualStreamReason: " + reason);

        notifyHandlers(handler -> notifyContentShareStateChanged(state, streamMode, dualStreamType, reason, handler));

        if (state == 0 && dualStreamType == 1) {
            MediaManager.getInstance().setWindowShareEnabled(false);
        }

    }


    private static void notifyContentShareStateChanged(int state, int streamMode, int dualStreamType, String reason, XYRTCEngineEventHandler handler) {
        handler.onContentShareStateChanged(state, streamMode, dualStreamType, reason);
    }

    /**
     * A connection is reported as state 1 and a disconnection as 0. These are the same values
     * getConnectionState returns.
     */
    private void handleWsConnected(Message msg) {
        notifyHandlers(handler -> notifyConnected(handler));
    }

    private static void notifyConnected(XYRTCEngineEventHandler handler) {
        handler.onConnectionStateChanged(1);
    }

    /**
     * Every disconnect reports state 0. A close code of 4001 or 4003 in arg1 also reports
     * API:10002 and logs the user out. logout runs immediately on this thread, so it can finish
     * before listeners have seen either posted notification.
     */
    private void handleWsDisconnected(Message msg) {
        notifyHandlers(handler -> notifyDisconnected(handler));
        int code = msg.arg1;
        if (code == 4001 || code == 4003) {
            notifyHandlers(handler -> notifyKickedOut(handler));
            UserManager.getInstance().logout();
        }
    }

    private static void notifyDisconnected(XYRTCEngineEventHandler handler) {
        handler.onConnectionStateChanged(0);
    }

    private static void notifyKickedOut(XYRTCEngineEventHandler handler) {
        handler.onError("API:10002", "kick out");
    }

    /**
     * Every business notification goes to callbacks unchanged. Subtype 35 also carries JSON in its
     * request content; its scroll, action, location and content fields go to handlers as a
     * caption. optString yields an empty string for absent fields.
     */
    private void handleBusinessNotification(Message msg) {
        BusinessNotification notification = (BusinessNotification) msg.obj;

        if (notification.getSubType() == 35) {
            String content = notification.getContent().getRequestContent();
            try {
                JSONObject json = new JSONObject(content);
                String scroll = json.optString("scroll");
                String action = json.optString("action");
                String location = json.optString("location");
                String desc = json.optString("content");

                notifyHandlers(handler -> notifyCaption(desc, location, action, scroll, handler));
            } catch (JSONException e) {
                // Malformed JSON only skips the caption. The callback notification below still
                // happens.
                logger.info("danmu parse got an error");
            }
        }

        notifyCallbacks(callback -> notifyBusinessNotified(notification, callback));
    }

    private static void notifyBusinessNotified(BusinessNotification notification, XYRTCEngineEx.Callback callback) {
        callback.onBusinessNotified(notification);
    }

    private static void notifyCaption(String desc, String location, String action, String scroll, XYRTCEngineEventHandler handler) {
        handler.onCaptionNotification(desc, location, action, scroll);
    }

    /**
     * Meeting messages from the socket reach callbacks only, as the parsed notification object.
     */
    private void handleMeetingMsg(Message msg) {
        MeetingMsgNotification meetingMsgNotification = (MeetingMsgNotification) msg.obj;

        notifyCallbacks(callback -> notifyMeetingMsg(meetingMsgNotification, callback));
    }

    private static void notifyMeetingMsg(MeetingMsgNotification meetingMsgNotification, XYRTCEngineEx.Callback callback) {
        callback.onMeetingMsgNotified(meetingMsgNotification);
    }

    /**
     * Realtime notifications also reach callbacks only, passed through without conversion.
     */
    private void handleRealtimeNotification(Message msg) {
        RealtimeNotification realtimeNotification = (RealtimeNotification) msg.obj;

        notifyCallbacks(callback -> notifyRealtime(realtimeNotification, callback));
    }

    private static void notifyRealtime(RealtimeNotification realtimeNotification, XYRTCEngineEx.Callback callback) {
        callback.onRealtimeNotified(realtimeNotification);
    }

    /**
     * Copies conference-management flags into MeetingCtrlInfo. It then unpacks two optional
     * extras: group information and a JSON side channel.
     */
    private void handleMeetingControl(Message msg) {
        XYFWKTypes.ConfMgmtStateChanged stateChanged = (XYFWKTypes.ConfMgmtStateChanged) msg.obj;
        final MeetingCtrlInfo info = new MeetingCtrlInfo();
        info.operation = stateChanged.getOperation();
        info.meetingIndex = stateChanged.getCallIndex();
        info.chairmanUri = stateChanged.getChairmanUri();
        info.muteMic = stateChanged.getOperation();
        info.muteSpk = stateChanged.isMuteSpeaker();
        info.disableContent = stateChanged.isContentIsDisabled();
        info.disableFecc = stateChanged.isFeccIsDisabled();
        info.disableMic = stateChanged.isMuteIsDisabled();
        info.disablePicture = stateChanged.isPictureIsDisabled();
        info.disableRecord = stateChanged.isRecordIsDisabled();
        info.disableWhiteboard = stateChanged.isWhiteboardIsDisabled();
        info.disableAnnotation = stateChanged.isAnnotationIsDisabled();
        info.conferenceMode = stateChanged.getConferenceMode();

        // groupInfos is set only when at least one group exists. Each group name is
        // Base64-decoded, with an empty-string fallback.
        if (stateChanged.getGroupInfoList() != null && stateChanged.getGroupInfoList().size() > 0) {
            List<MeetingCtrlInfo.GroupInfo> groupInfoList = new ArrayList<>();
            for (XYFWKTypes.GroupInfo groupInfo : stateChanged.getGroupInfoList()) {
                MeetingCtrlInfo.GroupInfo ctrlGroupInfo = new MeetingCtrlInfo.GroupInfo();
                ctrlGroupInfo.groupLeader = groupInfo.isGroupLeader();
                ctrlGroupInfo.groupName = Base64Utils.decodeBase64OrDefault(groupInfo.getGroupName(), "");
                ctrlGroupInfo.groupType = groupInfo.getGroupType();

                groupInfoList.add(ctrlGroupInfo);
            }

            info.groupInfos = groupInfoList;
        }

        // commonJson is parsed with Gson. Its rename member is itself a JSON string, which needs a
        // second parse into RenameInfo; the resulting tmpName is then Base64-decoded in place.
        // syncCallUrl is copied whether or not a rename is present.
        if (!TextUtils.isEmpty(stateChanged.getCommonJson())) {
            CommonJson commonJson = GsonUtils.fromJson(stateChanged.getCommonJson(), CommonJson.class);
            String rename = commonJson.rename;
            if (rename != null) {
                RenameInfo renameInfo = GsonUtils.fromJson(rename, RenameInfo.class);
                renameInfo.tmpName = Base64Utils.decodeBase64OrDefault(renameInfo.tmpName, "");
                info.renameInfo = renameInfo;
            }

            info.syncCallUrl = commonJson.syncCallUrl;
        }

        notifyHandlers(handler -> notifyMeetingControl(info, handler));


    }

    private static void notifyMeetingControl(MeetingCtrlInfo info, XYRTCEngineEventHandler handler) {
        handler.onMeetingControlChanged(info);
    }

    /**
     * A single whiteboard message arrives as a String. handleWhiteboardMore delivers a List
     * through the List overload of onWhiteboardMsgReceived.
     */
    private void handleWhiteboardOnce(Message msg) {
        String once = (String) msg.obj;

        notifyHandlers(handler -> notifyWhiteboardMsg(once, handler));
    }

    private static void notifyWhiteboardMsg(String once, XYRTCEngineEventHandler handler) {
        handler.onWhiteboardMsgReceived(once);
    }

    private void handleWhiteboardMore(Message msg) {
        List<String> more = (List<String>) msg.obj;

        notifyHandlers(handler -> notifyWhiteboardMsgs(more, handler));
    }


    private static void notifyWhiteboardMsgs(List<String> msgs, XYRTCEngineEventHandler handler) {
        handler.onWhiteboardMsgReceived(msgs);
    }

    /**
     * Boxed Boolean payload. The unboxing cast throws on null before any handler is notified.
     */
    private void handleEchoDetected(Message msg) {
        boolean echoDetected = (boolean) msg.obj;

        notifyHandlers(handler -> notifyEchoDetected(echoDetected, handler));
    }

    private static void notifyEchoDetected(boolean echoDetected, XYRTCEngineEventHandler handler) {
        handler.onEchoDetected(echoDetected);
    }

    /**
     * The face result arrives as JSON text under the Bundle key aiface_recv. It is parsed into
     * AIParam on the dispatching thread before posting, so every handler receives the same parsed
     * object.
     */
    private void handleAiFace(Message msg) {
        final AIParam aiParam = GsonUtils.fromJson(msg.getData().getString("aiface_recv"), AIParam.class);

        notifyHandlers(handler -> notifyAiFace(aiParam, handler));
    }

    private static void notifyAiFace(AIParam aiParam, XYRTCEngineEventHandler handler) {
        handler.onAiFace(aiParam);
    }


    /**
     * Same scheme as handleAiFace, but the JSON sits under the key localface_detected and goes to
     * onLocalFaceDetected.
     */
    private void handleLocalFaceDetected(Message msg) {
        final AIParam aiParam = GsonUtils.fromJson(msg.getData().getString("localface_detected"), AIParam.class);

        notifyHandlers(handler -> notifyLocalFaceDetected(aiParam, handler));
    }

    private static void notifyLocalFaceDetected(AIParam aiParam, XYRTCEngineEventHandler handler) {
        handler.onLocalFaceDetected(aiParam);
    }

    /**
     * Annotation state changes go only to callbacks. The state object is unpacked in the static
     * helper below.
     */
    private void handleAnnotationState(Message msg) {
        XYFWKTypes.AnnotationStateChanged annotationStateChanged = (XYFWKTypes.AnnotationStateChanged) msg.obj;

        notifyCallbacks(callback -> notifyAnnotationStateChanged(annotationStateChanged, callback));
    }


    /**
     * Unpacks the state object into seven positional arguments. Their order must match
     * Callback.onAnnotationStateChanged, since several of them share a type.
     */
    private static void notifyAnnotationStateChanged(XYFWKTypes.AnnotationStateChanged annotationStateChanged, XYRTCEngineEx.Callback callback) {
        callback.onAnnotationStateChanged(annotationStateChanged.getCallIndex(), annotationStateChanged.getState(),
                annotationStateChanged.getUrl(), annotationStateChanged.getReason(), annotationStateChanged.isStart(),
                annotationStateChanged.getGlobalReason(), annotationStateChanged.getAnnotationReason());
    }

    /**
     * Call exceptions are reported to handlers as error code API:13001, with the raw exception
     * text as the message.
     */
    private void handleCallException(Message msg) {
        String exception = (String) msg.obj;

        notifyHandlers(handler -> notifyMeetingError(exception, handler));
    }

    private static void notifyMeetingError(String exception, XYRTCEngineEventHandler handler) {
        handler.onError("API:13001", exception);
    }

    /**
     * Holding state goes only to callbacks, as the Boolean payload.
     */
    private void handleHolded(Message msg) {
        Boolean isHolded = (Boolean) msg.obj;

        notifyCallbacks(callback -> notifyMeetingHolding(isHolded, callback));
    }

    private static void notifyMeetingHolding(Boolean isHolded, XYRTCEngineEx.Callback callback) {
        callback.onMeetingHolding(isHolded);
    }

    /**
     * Type and value are read from the Bundle keys type and value. A missing key arrives as null.
     */
    private void handleImNotification(Message msg) {
        String type = msg.getData().getString("type");
        String value = msg.getData().getString("value");

        notifyCallbacks(callback -> notifyImNotification(type, value, callback));
    }

    private static void notifyImNotification(String type, String value, XYRTCEngineEx.Callback callback) {
        callback.onIMNotification(type, value);
    }

    /**
     * Live status is a boxed Boolean payload forwarded to callbacks.
     */
    private void handleLiveStatus(Message msg) {
        boolean isLive = (boolean) msg.obj;

        notifyCallbacks(callback -> notifyLiveStatus(isLive, callback));
    }

    private static void notifyLiveStatus(boolean isLive, XYRTCEngineEx.Callback callback) {
        callback.onLiveStatusNotification(isLive);
    }

    /**
     * Unlike the roster and layout handlers, this one always creates the result list, so callbacks
     * get an empty list when the reminder has none. Each entry maps getC to name and getT to type.
     */
    private void handleInOutNotify(Message msg) {
        XYFWKTypes.InOutReminder inOutReminder = (XYFWKTypes.InOutReminder) msg.obj;
        List<XYFWKTypes.InOutInfo> list = inOutReminder.inoutNotify;
        List<InOutMeetingInfo> inOutMeetingInfos = new ArrayList<>();
        if (list != null && list.size() > 0) {
            for (XYFWKTypes.InOutInfo inOutInfo : list) {
                InOutMeetingInfo inOutMeetingInfo = new InOutMeetingInfo();
                inOutMeetingInfo.name = inOutInfo.getC();
                inOutMeetingInfo.type = inOutInfo.getT();
                inOutMeetingInfos.add(inOutMeetingInfo);
            }
        }

        notifyCallbacks(callback -> notifyInOutReminder(inOutMeetingInfos, callback));
    }

    private static void notifyInOutReminder(List<InOutMeetingInfo> inOutMeetingInfos, XYRTCEngineEx.Callback callback) {
        callback.onInOutReminder(inOutMeetingInfos);
    }

    /**
     * Only the force-video and forbid-page-turn flags are copied for callbacks.
     */
    private void handleConfProperty(Message msg) {
        XYFWKTypes.ConfProperty confProperty = (XYFWKTypes.ConfProperty) msg.obj;

        ConfPropertyInfo info = new ConfPropertyInfo();
        info.forceVideoOn = confProperty.isForceVideoOn();
        info.forbidTurnPage = confProperty.isForbidTurnPage();

        notifyCallbacks(callback -> notifyConfPropertyChanged(info, callback));

    }

    private static void notifyConfPropertyChanged(ConfPropertyInfo info, XYRTCEngineEx.Callback callback) {
        callback.onConfPropertyChanged(info);
    }

    /**
     * One AEMicData object is shared by every handler's posted runnable. Its buffer is read
     * whenever each runnable runs on the main thread.
     */
    private void handleMicDataByAe(Message msg) {
        AEMicData aeMicData = (AEMicData) msg.obj;

        notifyHandlers(handler -> notifyMicDataByAe(aeMicData, handler));
    }

    /**
     * Six positional audio parameters. handleMicDataReady uses the same unpacking for
     * onMicAudioDataReady, so changes belong in both.
     */
    private static void notifyMicDataByAe(AEMicData aeMicData, XYRTCEngineEventHandler handler) {
        handler.onMicDataByAEReady(aeMicData.getData(), aeMicData.getLength(), aeMicData.getFormatType(),
                aeMicData.getSamplesPerSec(), aeMicData.getNumChannels(), aeMicData.getBitsPerSample());
    }

    /**
     * getRemoteURI on the change returns a CalleeStateInfo. Its success flag, reason and URI are
     * forwarded to callbacks as onConfereeStateChanged.
     */
    private void handleConfStateChanged(Message msg) {
        XYFWKTypes.CalleeStateChanged calleeStateChanged = (XYFWKTypes.CalleeStateChanged) msg.obj;

        XYFWKTypes.CalleeStateInfo calleeStateInfo = calleeStateChanged.getRemoteURI();
        boolean isSuccess = calleeStateInfo.getIsSuccess();

        String reason = calleeStateInfo.getReason();

        String remoteUri = calleeStateInfo.getRemoteURI();

        notifyCallbacks(callback -> notifyConfereeStateChanged(remoteUri, isSuccess, reason, callback));
    }

    private static void notifyConfereeStateChanged(String remoteUri, boolean isSuccess, String reason, XYRTCEngineEx.Callback callback) {
        callback.onConfereeStateChanged(remoteUri, isSuccess, reason);
    }

    /**
     * Whiteboard errors are reported to handlers as error API:13002, with the raw error text.
     */
    private void handleWhiteboardError(Message msg) {
        String error = (String) msg.obj;

        notifyHandlers(handler -> notifyMeetingNoteError(error, handler));
    }

    private static void notifyMeetingNoteError(String error, XYRTCEngineEventHandler handler) {
        handler.onError("API:13002", error);
    }

    /**
     * Incoming annotation messages arrive as a List of strings and go to callbacks unchanged.
     */
    private void handleAnnotationMsg(Message msg) {
        List<String> annotations = (List<String>) msg.obj;

        notifyCallbacks(callback -> notifyAnnotationMsg(annotations, callback));
    }

    private static void notifyAnnotationMsg(List<String> annotations, XYRTCEngineEx.Callback callback) {
        callback.onAnnotationMsgReceived(annotations);
    }

    /**
     * Receipt text goes to callbacks as it arrived. The outgoing counterpart is
     * sendReceivedAnnotationMsg.
     */
    private void handleAnnotationReceipt(Message msg) {
        String receipt = (String) msg.obj;

        notifyCallbacks(callback -> notifyAnnotationReceipt(receipt, callback));
    }

    private static void notifyAnnotationReceipt(String receipt, XYRTCEngineEx.Callback callback) {
        callback.onAnnotationMsgReceipt(receipt);
    }

    /**
     * Clear messages go to callbacks as raw text. The outgoing counterpart is
     * sendCleaAnnotationMsg.
     */
    private void handleAnnotationClear(Message msg) {
        String clear = (String) msg.obj;

        notifyCallbacks(callback -> notifyAnnotationClear(clear, callback));
    }

    private static void notifyAnnotationClear(String clear, XYRTCEngineEx.Callback callback) {
        callback.onAnnotationMsgClear(clear);
    }

    /**
     * Copies name, start time, type and uri into a public Information object for callbacks.
     */
    private void handleInformation(Message msg) {
        XYFWKTypes.Information information = (XYFWKTypes.Information) msg.obj;

        final Information info = new Information();
        info.name = information.getName();
        info.startTime = information.getStartTime();
        info.type = information.getType();
        info.uri = information.getUri();

        notifyCallbacks(callback -> notifyInformation(info, callback));
    }

    private static void notifyInformation(Information info, XYRTCEngineEx.Callback callback) {
        callback.onInformation(info);
    }

    /**
     * ConferenceInfo is already a public model type, so it is handed over without copying and
     * every callback sees the same instance.
     */
    private void handleConfInfo(Message msg) {
        ConferenceInfo conferenceInfo = (ConferenceInfo) msg.obj;

        notifyCallbacks(callback -> notifyConfInfoChanged(conferenceInfo, callback));
    }

    private static void notifyConfInfoChanged(ConferenceInfo conferenceInfo, XYRTCEngineEx.Callback callback) {
        callback.onConfInfoChanged(conferenceInfo);
    }

    /**
     * The mode arrives as a boxed Integer. This differs from handleCallModeChanged, which converts
     * an enum to its ordinal.
     */
    private void handleMeetingMode(Message msg) {
        int mode = (int) msg.obj;

        notifyHandlers(handler -> notifyMeetingModeChanged(mode, handler));
    }

    private static void notifyMeetingModeChanged(int mode, XYRTCEngineEventHandler handler) {
        handler.onMeetingModeChanged(mode);
    }

    /**
     * meetingMode is the ordinal of the reported call mode enum. Callbacks receive it through
     * changeCallMode.
     */
    private void handleCallModeChanged(Message msg) {
        XYFWKTypes.CallModeChanged callModeChanged = (XYFWKTypes.CallModeChanged) msg.obj;
        MeetingModeInfo modeInfo = new MeetingModeInfo();
        modeInfo.meetingMode = callModeChanged.getCallMode().ordinal();
        modeInfo.reason = callModeChanged.getReason();

        notifyCallbacks(callback -> notifyCallModeChanged(modeInfo, callback));
    }

    private static void notifyCallModeChanged(MeetingModeInfo modeInfo, XYRTCEngineEx.Callback callback) {
        callback.changeCallMode(modeInfo);
    }

    /**
     * The result is a string parsed by Boolean.parseBoolean, so only "true", in any case, counts
     * as success. Registered callbacks get it posted to the main thread. The stored callback runs
     * on the dispatching thread, so a callback that is both registered and passed to cryptoInit
     * hears the result twice.
     */
    private void handleCryptoInitResult(Message msg) {
        String initResult = (String) msg.obj;

        notifyCallbacks(callback -> notifyCryptoInitResult(initResult, callback));

        // The one-shot callback from cryptoInit is invoked directly once and then dropped.
        if (pendingCallback != null) {
            notifyCryptoInitResult(initResult, pendingCallback);
            pendingCallback = null;
        }
    }

    private static void notifyCryptoInitResult(String initResult, XYRTCEngineEx.Callback callback) {
        callback.onCryptoInitResult(Boolean.parseBoolean(initResult));
    }

    /**
     * The encrypted-password result goes to callbacks as the raw string.
     */
    private void handleEncryptCallPasswordResult(Message msg) {
        String s = (String) msg.obj;

        notifyCallbacks(callback -> notifyEncryptCallPasswordResult(s, callback));
    }

    private static void notifyEncryptCallPasswordResult(String s, XYRTCEngineEx.Callback callback) {
        callback.onEncryptCallPasswordResult(s);
    }

    /**
     * The proxy check result goes to callbacks as onSocksProxyValidateCompleted with the raw
     * result string.
     */
    private void handleSocksProxy(Message msg) {
        String result = (String) msg.obj;

        notifyCallbacks(callback -> notifySocksProxyValidated(result, callback));
    }

    private static void notifySocksProxyValidated(String result, XYRTCEngineEx.Callback callback) {
        callback.onSocksProxyValidateCompleted(result);
    }


    /**
     * Chat text is forwarded to callbacks without parsing.
     */
    private void handleImMessage(Message msg) {
        String message = (String) msg.obj;

        notifyCallbacks(callback -> notifyChatMessage(message, callback));
    }

    private static void notifyChatMessage(String message, XYRTCEngineEx.Callback callback) {
        callback.onReceiveChatMessage(message);
    }

    /**
     * Chat connection state. notifyConnected here is the Callback overload, separate from the
     * handler-side notifyConnected used for the push socket.
     */
    private void handleImConnectState(Message msg) {
        boolean isConnected = (boolean) msg.obj;

        notifyCallbacks(callback -> notifyConnected(isConnected, callback));
    }

    private static void notifyConnected(boolean isConnected, XYRTCEngineEx.Callback callback) {
        callback.onChatEnableStateChange(isConnected);
    }

    /**
     * ConnectState goes to callbacks as onMeetingEnableStateChange.
     */
    private void handleMeetingWsConnectState(Message msg) {
        ConnectState connectState = (ConnectState) msg.obj;

        notifyCallbacks(callback -> notifyMeetingEnableState(connectState, callback));
    }

    private static void notifyMeetingEnableState(ConnectState connectState, XYRTCEngineEx.Callback callback) {
        callback.onMeetingEnableStateChange(connectState);
    }

    /**
     * Camera id and reason come from the Bundle. A missing camera_id reads as 0, and a missing
     * reason makes concat throw NullPointerException before any listener is told. For example, id
     * 1 with reason "busy" reports API:12007 with "something error in camera: 1, because: busy".
     */
    private void handleCameraError(Message msg) {
        Bundle data = msg.getData();
        int cameraId = data.getInt("camera_id");
        String reason = data.getString("reason");
        final String error = "something error in camera: ".concat(String.valueOf(cameraId)).concat(", because: ").concat(reason);
        notifyHandlers(handler -> notifyCameraError(error, handler));
    }

    private static void notifyCameraError(String error, XYRTCEngineEventHandler handler) {
        handler.onError("API:12007", error);
    }

    private void handleMicDataReady(Message msg) {
        AEMicData aeMicData = (AEMicData) msg.obj;
        notifyHandlers(handler -> notifyMicDataReady(aeMicData, handler));
    }

    private static void notifyMicDataReady(AEMicData aeMicData, XYRTCEngineEventHandler handler) {
        handler.onMicAudioDataReady(aeMicData.getData(), aeMicData.getLength(), aeMicData.getFormatType(),
                aeMicData.getSamplesPerSec(), aeMicData.getNumChannels(), aeMicData.getBitsPerSample());
    }

    /**
     * Same scheme as handleCameraError, reported as API:12008. A missing reason makes concat
     * throw.
     */
    private void handleMicError(Message msg) {
        String reason = msg.getData().getString("reason");
        final String error = "something error in mic".concat(", because: ").concat(reason);
        notifyHandlers(handler -> notifyMicError(error, handler));
    }

    private static void notifyMicError(String error, XYRTCEngineEventHandler handler) {
        handler.onError("API:12008", error);
    }

    /**
     * Always delivers a list, empty when no speakers are reported. Each entry keeps call URI,
     * average energy, participant id and endpoint name, in that constructor order.
     */
    private void handleSpeakersChanged(Message msg) {
        XYFWKTypes.Speakers data = (XYFWKTypes.Speakers) msg.obj;

        List<XYFWKTypes.Speakers.Speaker> speakers = data.getSpeakers();
        final List<Speaker> list = new ArrayList<>();
        if (speakers != null && !speakers.isEmpty()) {
            for (XYFWKTypes.Speakers.Speaker speaker : speakers) {
                list.add(new Speaker(speaker.getCallUri(), speaker.getEnergyAverage(), speaker.getParticipantId(), speaker.getEndpointName()));
            }
        }

        notifyHandlers(handler -> notifySpeakerChanged(list, handler));
    }

    private static void notifySpeakerChanged(List<Speaker> list, XYRTCEngineEventHandler handler) {
        handler.onSpeakerChanged(list);
    }

    /**
     * The GPU list is forwarded as reported. setEnableGpus sends a list back, wrapped in the same
     * GpuInfoResult type.
     */
    private void handleGpuInfoResult(Message msg) {
        XYFWKTypes.GpuInfoResult resultData = (XYFWKTypes.GpuInfoResult) msg.obj;

        List<String> gpu = resultData.getGPU();

        notifyHandlers(handler -> notifyGpuInfo(gpu, handler));
    }

    private static void notifyGpuInfo(List<String> gpu, XYRTCEngineEventHandler handler) {
        handler.onGetGpuInfoResult(gpu);
    }

    /**
     * Copies every subtitle field into one SubtitleInfo and sends that instance to both handlers
     * and callbacks. A listener that mutates it changes what the others see.
     */
    private void handleSubtitle(Message msg) {
        XYFWKTypes.SubtitleResult data = (XYFWKTypes.SubtitleResult) msg.obj;

        final SubtitleInfo subtitleInfo = new SubtitleInfo();
        subtitleInfo.setDn(data.getDn());
        subtitleInfo.setEnd(data.isEnd());
        subtitleInfo.setPid(data.getPid());
        subtitleInfo.setSrc(data.getSrc());
        subtitleInfo.setUrl(data.getUrl());
        subtitleInfo.setSeTime(data.getSeTime());
        subtitleInfo.setIsActive(data.isIsActive());
        subtitleInfo.setMeetingId(data.getMeetingId());
        subtitleInfo.setStartTime(data.getStartTime());
        subtitleInfo.setEndTime(data.getEndTime());
        subtitleInfo.setSrcLang(data.getSrcLang());
        subtitleInfo.setTarget(data.getTarget());
        subtitleInfo.setTargetLang(data.getTargetLang());

        notifyHandlers(handler -> notifyAiCaptionHandler(subtitleInfo, handler));
        notifyCallbacks(callback -> notifyAiCaptionInfo(subtitleInfo, callback));
    }

    private static void notifyAiCaptionHandler(SubtitleInfo subtitleInfo, XYRTCEngineEventHandler handler) {
        handler.onAiCaptionInfo(subtitleInfo);
    }

    private static void notifyAiCaptionInfo(SubtitleInfo subtitleInfo, XYRTCEngineEx.Callback callback) {
        callback.onAiCaptionInfo(subtitleInfo);
    }

    /**
     * One bean can carry a transcription, a meeting note or both. Each non-empty text is sent to
     * callbacks and to handlers with the label "transcription" or "meetingNote", together with the
     * record promoter. A bean with both texts produces two events per listener.
     */
    private void handleMeetingNote(Message msg) {
        XYFWKTypes.MeetingNote.TransMnBean mnBean = (XYFWKTypes.MeetingNote.TransMnBean) msg.obj;

        String transcription = mnBean.transcription;

        if (!TextUtils.isEmpty(transcription)) {
            logger.info("dispatch onMeetingNoteChanged TRANSCRIPTION");
            notifyCallbacks(callback -> notifyTranscription(transcription, mnBean, callback));
            notifyHandlers(handler -> notifyTranscriptionHandler(transcription, mnBean, handler));
        }

        String meetingNote = mnBean.meetingNote;

        if (!TextUtils.isEmpty(meetingNote)) {
            logger.info("dispatch onMeetingNoteChanged MEETING_NOTE");
            notifyCallbacks(callback -> notifyMeetingNote(meetingNote, mnBean, callback));
            notifyHandlers(handler -> notifyMeetingNoteHandler(meetingNote, mnBean, handler));
        }
    }

    private static void notifyTranscription(String transcription, XYFWKTypes.MeetingNote.TransMnBean mnBean, XYRTCEngineEx.Callback callback) {
        callback.onMeetingNoteChanged("transcription", transcription, mnBean.recordPromoter);
    }

    private static void notifyTranscriptionHandler(String transcription, XYFWKTypes.MeetingNote.TransMnBean mnBean, XYRTCEngineEventHandler handler) {
        handler.onMeetingNoteChanged("transcription", transcription, mnBean.recordPromoter);
    }

    /**
     * In this helper and the next, the parameter named transcription carries the meeting-note
     * text.
     */
    private static void notifyMeetingNote(String transcription, XYFWKTypes.MeetingNote.TransMnBean mnBean, XYRTCEngineEx.Callback callback) {
        callback.onMeetingNoteChanged("meetingNote", transcription, mnBean.recordPromoter);
    }

    private static void notifyMeetingNoteHandler(String transcription, XYFWKTypes.MeetingNote.TransMnBean mnBean, XYRTCEngineEventHandler handler) {
        handler.onMeetingNoteChanged("meetingNote", transcription, mnBean.recordPromoter);
    }

    /**
     * Functional type of the lambdas passed to notifyHandlers. Each lambda describes one call on
     * one handler.
     */
    interface HandlerAction {

        void invoke(XYRTCEngineEventHandler handler);

    }

    /**
     * Counterpart of HandlerAction for Callback listeners, used by notifyCallbacks.
     */
    interface CallbackAction {

        void invoke(XYRTCEngineEx.Callback callback);

    }

    /**
     * Posts one runnable per registered handler instead of calling each in place, so handlers run
     * on the main looper, never on the dispatching thread. The key-set iterator of a
     * ConcurrentHashMap is weakly consistent. Handlers added or removed while this loop runs cause
     * no ConcurrentModificationException, and they may or may not receive this event.
     */
    private void notifyHandlers(final HandlerAction action) {
        if (!handlers.isEmpty()) {
            for (Iterator<XYRTCEngineEventHandler> iterator = handlers.keySet().iterator(); iterator.hasNext(); ) {
                XYRTCEngineEventHandler handler = iterator.next();
                if (handler == null) {
                    iterator.remove();
                    continue;
                }
                // Each runnable captures its own handler. A handler removed after its runnable was
                // posted still receives this event.
                mainHandler.post(() -> dispatchToHandler(action, handler));
            }
        }
    }

    private static void dispatchToHandler(HandlerAction action, XYRTCEngineEventHandler handler) {
        action.invoke(handler);
    }


    /**
     * Same posting scheme as notifyHandlers, but over the callbacks map.
     */
    private void notifyCallbacks(final CallbackAction action) {
        if (!callbacks.isEmpty()) {
            for (Iterator<XYRTCEngineEx.Callback> iterator = callbacks.keySet().iterator(); iterator.hasNext(); ) {
                Callback callback = iterator.next();
                if (callback == null) {
                    iterator.remove();
                    continue;
                }
                mainHandler.post(() -> dispatchToCallback(action, callback));
            }
        }
    }

    private static void dispatchToCallback(CallbackAction action, XYRTCEngineEx.Callback callback) {
        action.invoke(callback);
    }

    @Override
    public String getVersion() {
        return "1.0";
    }

    /**
     * Called by the constructor. CallSdkJni performs the actual loading.
     */
    public void loadNativeLibraries() {
        CallSdkJni.initNativeLibraries();
    }

    /**
     * Order matters. The handler is registered and this engine is subscribed to
     * SharedMessageObserver before SdkManager.init runs, so an event raised during initialisation
     * already has a listener. Calling create again with another handler adds it next to the first.
     */
    @Override
    public void create(Context context, Settings settings, XYRTCEngineEventHandler handler) {
        addHandler(handler);
        SharedMessageObserver.getInstance().addListener(this);
        SdkManager.getInstance().init(context, settings);
    }

    /**
     * Both listener sets are emptied before the SDK is torn down. Events produced during
     * SdkManager.destroy therefore find no listener, and notifyHandlers and notifyCallbacks drop
     * them.
     */
    @Override
    public void destroy() {
        handlers.clear();
        callbacks.clear();
        SdkManager.getInstance().destroy();
    }

    /**
     * Uses the extId already held in the SDK config, which the five-argument overload stores.
     * Nothing is returned; handleLoginSuccess and handleApiError turn login outcomes into listener
     * events.
     */
    @Override
    @ApiPermission(needInitSdk = true)
    public void login(String smcAddress, String account, String password, @Nullable String meetingUri) {
        String extId = SdkManager.getInstance().getSdkConfig().getExtId();
        UserManager.getInstance().login(extId, smcAddress, account, password, meetingUri);
    }

    @Override
    public void setDefaultCameraId(int cameraId) {
        SdkManager.getInstance().getSdkConfig().setDefaultCameraId2(cameraId);
    }

    /**
     * Rejects a null or empty extId with IllegalArgumentException before anything is stored. It
     * then records the extId in the SDK config, where the four-argument login reads it.
     */
    @Override
    @ApiPermission(needInitSdk = true)
    public void login(String extId, String smcAddress, String account, String password, @Nullable String meetingUri) {
        if (TextUtils.isEmpty(extId)) {
            throw new IllegalArgumentException("extId must not be null");
        }

        SdkManager.getInstance().getSdkConfig().setExtId2(extId);
        UserManager.getInstance().login(extId, smcAddress, account, password, meetingUri);
    }

    /**
     * Token-based login through UserManager. It leaves the stored extId untouched.
     */
    @Override
    @ApiPermission(needInitSdk = true)
    public void loginJalroVikAccount(String smcAddress, String authKey, String codeType) {
        UserManager.getInstance().loginWithToken(smcAddress, authKey, codeType);
    }


    /**
     * Needs a logged-in user according to its ApiPermission flag. handlePermissionError phrases
     * that precondition as code API:11006.
     */
    @Override
    @ApiPermission(needLogin = true)
    public void logout() {
        UserManager.getInstance().logout();
    }

    /**
     * The configuration string is stored in the SDK config first, and a provision is sent
     * afterwards, both through SdkManager.
     */
    @Override
    @ApiPermission(needLogin = true)
    public void setVideoConfiguration(String configuration) {
        SdkManager.getInstance().getSdkConfig().setVideoConfig2(configuration);
        SdkManager.getInstance().sendProvision();
    }


    /**
     * Defaults meetingMode to 0. Through the next overload, the chain ends in the five-argument
     * form with audioOnly and videoOnly false.
     */
    @Override
    @ApiPermission(needInitSdk = true, needLogin = true)
    public void joinMeeting(String confUri, String pwd) {
        joinMeeting(confUri, pwd, 0);
    }

    @Override
    @ApiPermission(needInitSdk = true, needLogin = true)
    public void joinMeeting(String confUri, String pwd, int meetingMode) {
        joinMeeting(confUri, pwd, meetingMode, false, false);
    }

    /**
     * Begins with a meeting URI lookup through ApiManager instead of joining directly. A failed
     * lookup is the case handleApiError reports as API:10006.
     */
    @Override
    @ApiPermission(needInitSdk = true, needLogin = true)
    public void joinMeeting(String confUri, String pwd, int meetingMode, boolean audioOnly, boolean videoOnly) {
        ApiManager.getInstance().getMeetingUri(confUri, pwd, meetingMode, audioOnly, videoOnly);
    }

    /**
     * Skips the URI lookup and joins directly, passing every field of the MeetingData. Unlike the
     * other overloads, it carries no ApiPermission annotation.
     */
    @Override
    public void joinMeeting(MeetingData data) {
        MeetingManager.getInstance().joinCall(data.getUri(), data.getPwd(), data.getNumber(), data.getMeetingMode(),
                data.isAudioMute(), data.isVideoMute(), data.getLiveId(), data.getScheduledEventId(), data.getAlias());
    }

    /**
     * Leaves with reason STATE:200 and a null conference id list. The overload below passes the
     * given ids with the same reason.
     */
    @Override
    public void leaveMeeting() {
        String reason = "STATE:200";
        MeetingManager.getInstance().leaveCall(reason, null);
    }

    @Override
    public void leaveMeeting(final ArrayList<Integer> conferenceIds) {
        String reason = "STATE:200";
        MeetingManager.getInstance().leaveCall(reason, conferenceIds);
    }

    @Override
    public boolean isInCall() {
        return MeetingManager.getInstance().isInCall();
    }

    /**
     * Always returns a new MeetingInfo, never null. With no current session, its fields keep their
     * defaults. meetingMode is the ordinal of the session's mode.
     */
    @Override
    public MeetingInfo getMeetingInfo() {
        MeetingSession currentCallSession = MeetingManager.getInstance().getCurrentCallSession();
        final MeetingInfo info = new MeetingInfo();
        if (currentCallSession != null) {
            info.meetingId = currentCallSession.getMeetingId();
            info.meetingIndex = currentCallSession.getMeetingIndex();
            info.meetingMode = currentCallSession.getMeetingMode().ordinal();
            info.remoteUri = currentCallSession.getRemoteUri();
            info.vcNumber = currentCallSession.getVcNumber();
        }

        return info;
    }

    /**
     * Same mapping as handleLoginSuccess. It dereferences the stored login response, its profile
     * and its device without null checks.
     */
    @Override
    public UserInfo getUserInfo() {
        UserInfo info = new UserInfo();
        LoginResponse loginResponse = UserManager.getInstance().getLoginResponse();

        info.number = loginResponse.getUserProfile().getCellPhone();
        info.name = loginResponse.getUserProfile().getDisplayName();
        info.uid = String.valueOf(loginResponse.getUserProfile().getId());
        info.deviceId = loginResponse.getUserDevice().getId();

        return info;
    }


    /**
     * Participant ids are handed to MeetingManager unchanged.
     */
    @Override
    public void subscribeMembers(List<String> participantIds) {
        MeetingManager.getInstance().subscribeMember(participantIds);
    }

    @Override
    public void sendInformation(ArrayList<String> alias, Information information) {
        MeetingManager.getInstance().sendInformation(alias, information);
    }

    /**
     * New-style layout request. The overload taking a List of LayoutElement below goes to
     * MeetingManager.requestLayout instead.
     */
    @Override
    public void requestLayout(LayoutRequest layout) {
        MeetingManager.getInstance().requestNewLayout(layout);
    }

    @Override
    public void requestForceLayout(long participantId) {
        MeetingManager.getInstance().forceLayout(participantId);
    }

    /**
     * Page index and size are forwarded as given, without range checks.
     */
    @Override
    public void requestMembers(int pageIndex, int pageSize) {
        MeetingManager.getInstance().requestMember(pageIndex, pageSize);
    }

    @Override
    public void requestLayout(List<LayoutElement> elements) {
        MeetingManager.getInstance().requestLayout(elements);

    }

    @Override
    public void broadcastLocalNameplate(boolean broadcastFlag) {
        MeetingManager.getInstance().broadcastLocalNameplate(broadcastFlag);
    }

    @Override
    public byte[] getVideoPictureData(String dataSourceId) {
        return MediaManager.getInstance().takePicture(dataSourceId);
    }

    /**
     * Stream type 1 is not passed on as such. It turns on window sharing in MediaManager and
     * continues as type 0. For example, startContentSharing(2, 1) enables window sharing and calls
     * startContentShare(2, 0). handleShareStateChanged turns window sharing off again when state 0
     * is reported for type 1.
     */
    @Override
    public void startContentSharing(int streamMode, int streamType) {
        if (streamType == 1) {
            MediaManager.getInstance().setWindowShareEnabled(true);
            streamType = 0;
        }

        MeetingManager.getInstance().startContentShare(streamMode, streamType);
    }

    @Override
    public void stopContentSharing() {
        MeetingManager.getInstance().stopContentShare();
    }

    /**
     * Push connection state. getConnectionState reports the same condition as 1 or 0.
     */
    @Override
    public boolean isConnected() {
        return PushManager.getInstance().isConnected();
    }

    @Override
    public void reconnect() {
        PushManager.getInstance().disconnect();
    }

    /**
     * All six arguments go to putContentData unchanged and in the same order.
     */
    @Override
    public void shareContent(byte[] data, int len, int w, int h, int byteofspan, int orient) {
        MediaManager.getInstance().putContentData(data, len, w, h, byteofspan, orient);
    }


    /**
     * Only asks ApiManager for recording permission. API errors tagged API_RECORDING_PERMISSION or
     * API_RECORDING_STORAGE become API:10008 in handleApiError.
     */
    @Override
    public void startRecording() {
        ApiManager.getInstance().checkRecordingPermission();
    }

    @Override
    public void stopRecording() {
        MeetingManager.getInstance().stopRecording();
    }


    @Override
    public void acceptInvitation(int type) {
        MeetingManager.getInstance().acceptCall(type);
    }

    /**
     * Equivalent to acceptInvitation(0).
     */
    @Override
    public void acceptInvitation() {
        MeetingManager.getInstance().acceptCall(0);
    }

    @Override
    public void rejectInvitation() {
        MeetingManager.getInstance().rejectCall();
    }

    @Override
    public void enableFaceRecognize(boolean enabled) {
        MeetingManager.getInstance().setFaceRecognizeEnabled(enabled);
    }

    @Override
    public void setMicMute(boolean micMute, String remoteAlias) {
        MeetingManager.getInstance().setMicMute(micMute, remoteAlias);
    }

    @Override
    public void enableUnmuteQuery(boolean enable) {
        MeetingManager.getInstance().enableUnmuteQuery(enable);
    }

    /**
     * setSpeakerMute maps to setLocalSpeakerMute, while setAudioSpeakerMute below maps to
     * setSpeakerMute. The public names map crosswise onto the manager's methods.
     */
    @Override
    public void setSpeakerMute(boolean speakerMute) {
        MeetingManager.getInstance().setLocalSpeakerMute(speakerMute);
    }

    @Override
    public void setAudioSpeakerMute(boolean mute) {
        MeetingManager.getInstance().setSpeakerMute(mute);
    }

    @Override
    public void videoCameraEnable(boolean enable) {
        MeetingManager.getInstance().enableVideoCamera(enable);

    }

    @Override
    public void startWhiteboard() {
        MeetingManager.getInstance().startWhiteboard();
    }

    @Override
    public void stopWhiteboard() {
        MeetingManager.getInstance().stopWhiteboard();
    }

    @Override
    public void saveDump() {
        MeetingManager.getInstance().saveDump();
    }

    /**
     * The config string is forwarded without parsing.
     */
    @Override
    public void setConfig(String config) {
        MeetingManager.getInstance().setConfig(config);
    }

    @Override
    public void setLayoutConfig(String viewLayout, ArrayList<LayoutResource> layoutResources) {
        MeetingManager.getInstance().setLayoutConfig(viewLayout, layoutResources);
    }

    @Override
    public void sendDtmf(String call, String dtmf) {
        MeetingManager.getInstance().sendDtmf(call, dtmf);
    }

    @Override
    public boolean isLocalVideoEnabled() {
        return !MediaManager.getInstance().isVideoOn();
    }

    /**
     * The manager takes a mute flag, so enabled is inverted: true unmutes video.
     */
    @Override
    public void setLocalVideoEnabled(boolean enabled) {
        MeetingManager.getInstance().setVideoMute(!enabled);
    }

    @Override
    public void setMeetingMode(int mode) {
        MeetingManager.getInstance().setMeetingMode(mode);
    }

    /**
     * null is ignored. Handlers are map keys, so registering one equal to an existing handler
     * keeps a single entry, and that handler receives each event once.
     */
    @Override
    public void addHandler(final XYRTCEngineEventHandler handler) {
        if (handler != null) {
            handlers.put(handler, 0);
        }
    }

    /**
     * Runnables already posted for this handler still run after removal.
     */
    @Override
    public void removeHandler(final XYRTCEngineEventHandler handler) {
        if (handler != null) {
            handlers.remove(handler);
        }
    }

    /**
     * Same rules as addHandler, applied to the callbacks set.
     */
    @Override
    public void addCallback(final Callback callback) {
        if (callback != null) {
            callbacks.put(callback, 0);
        }
    }

    /**
     * As with removeHandler, notifications already posted still reach the callback.
     */
    @Override
    public void removeCallback(final Callback callback) {
        if (callback != null) {
            callbacks.remove(callback);
        }
    }

    @Override
    public void renewToken(String token) {
        ApiManager.getInstance().setToken(token);
    }

    /**
     * Updates the stored SDK config and ApiManager's server URL together, so both hold the same
     * scheme, host and port.
     */
    @Override
    public void setServerAddress(String scheme, String ip, int port) {
        MutableSettings config = SdkManager.getInstance().getSdkConfig();
        config.setSchema2(scheme);
        config.setHost2(ip);
        config.setPort2(port);
        ApiManager.getInstance().setServerUrl(scheme, ip, port);
    }

    /**
     * Wraps the description in a new LogFormData and then takes the same path as the overload
     * below.
     */
    @Override
    public void sendFeedbackLog(String description) {
        LogFormData formData = new LogFormData(description);
        XYLogController.getInstance().sendFeedback(formData);
    }

    @Override
    public void sendFeedbackLog(LogFormData data) {
        XYLogController.getInstance().sendFeedback(data);
    }

    @Override
    public void setVideoBeautyEffect(String config, int textureId) {
        MediaManager.getInstance().setVideoBeautyEffect(config, textureId);
    }

    @Override
    public void farEndCameraControl(String uri, String participantId, int command) {
        MeetingManager.getInstance().farEndHardwareControl(uri, participantId, command);
    }

    @Override
    public void requestStartRecording(String controlUri) {
        MeetingManager.getInstance().startRecording(controlUri);
    }

    @Override
    public void requestStopRecording(String controlUri) {
        MeetingManager.getInstance().stopRecordingUri(controlUri);
    }

    @Override
    public String getSecSdkEncTag() {
        return MeetingManager.getInstance().getSecSdkEncTag();
    }

    @Override
    public void setContentCaptureEnable(ContentAudioCapture.SoundStateListener listener) {
        MediaManager.getInstance().setSoundStateListener(listener);
    }

    @Override
    public void startCaptureContentAudio(MediaProjection mediaProjection) {
        MediaManager.getInstance().startContentAudio(mediaProjection);
    }

    @Override
    public void stopCaptureContentAudio() {
        MediaManager.getInstance().stopContentAudio();
    }

    @Override
    public void setOpenOrCloseContentAudio(boolean isOpen) {
        MediaManager.getInstance().setContentDispatchEnabled(isOpen);
    }

    @Override
    public void enableLocalFD(boolean enable) {
        MeetingManager.getInstance().enableLocalFd(enable);
    }

    @Override
    public void startAnnotation() {
        MeetingManager.getInstance().startAnnotation();
    }

    @Override
    public void stopAnnotation() {
        MeetingManager.getInstance().stopAnnotation();
    }

    @Override
    public void subscribeInOutReminder(boolean subscribe) {
        MeetingManager.getInstance().subscribeInOutReminder(subscribe);
    }

    /**
     * Returns the manager's map directly. getStatisticsInfo instead parses a JSON form into
     * Statistics.
     */
    @Override
    public Map<String, Object> getStatistics() {
        return MeetingManager.getInstance().getStatistics();
    }

    /**
     * Every outgoing annotation, including clear-all and receipt messages, goes through
     * AnnotationManager here.
     */
    @Override
    public void sendAnnotationMsg(String msg) {
        AnnotationManager.getInstance().sendMessage(msg);
    }

    /**
     * A clear-all is a ClearAllLineMessage serialised to JSON with Gson and sent like any other
     * annotation text.
     */
    @Override
    public void sendCleaAnnotationMsg() {
        ClearAllLineMessage allLineMessage = new ClearAllLineMessage();
        String s = GsonUtils.toJson(allLineMessage);
        sendAnnotationMsg(s);
    }

    /**
     * The acknowledgement text is wrapped in a ReceiptMessage and serialised the same way.
     */
    @Override
    public void sendReceivedAnnotationMsg(String ackMsg) {
        ReceiptMessage message = new ReceiptMessage(ackMsg);
        String s = GsonUtils.toJson(message);
        sendAnnotationMsg(s);
    }

    @Override
    public void sendWhiteboardMsg(String msg) {
        WhiteboardManager.getInstance().sendText(msg);
    }

    @Override
    public boolean isSpeakerPhoneOn() {
        return MediaManager.getInstance().isSpeakerphoneOn();
    }

    @Override
    public void setSpeakerphoneOn(boolean isOn) {
        MediaManager.getInstance().setSpeakerphoneOn(isOn);
    }

    @Override
    public boolean isBlueToothEnabled() {
        return MediaManager.getInstance().isBluetoothEnabled();
    }

    @Override
    public boolean isBlueToothConnected() {
        return MediaManager.getInstance().isBluetoothScoAndA2dp();
    }

    @Override
    public void onBlueToothPermissionGranted() {
        MediaManager.getInstance().requestBluetoothPermission();
    }

    @Override
    public void onReadPhoneStatePermissionGranted() {
        MediaManager.getInstance().requestPhonePermission();
    }

    @Override
    public void setEnableExtraSession(boolean enable) {
        MediaManager.getInstance().setEnableExtraSession(enable);
    }

    /**
     * Wraps the names in a GpuInfoResult, the type handleGpuInfoResult receives, before passing
     * them on.
     */
    @Override
    public void setEnableGpus(List<String> gpus) {
        XYFWKTypes.GpuInfoResult resultData = new XYFWKTypes.GpuInfoResult();
        resultData.setGPU(gpus);
        MediaManager.getInstance().setEnableGpus(resultData);

    }

    @Override
    public void contentShareToApStart(final String url) {
        MeetingManager.getInstance().startApContentShare(url);
    }

    @Override
    public void contentShareToApUpdateParam(String param) {
        MeetingManager.getInstance().updateApShareParam(param);
    }

    @Override
    public void contentShareToApStop() {
        MeetingManager.getInstance().stopApContentShare();
    }

    @Override
    public void closeExtraMediaSession() {
        MediaManager.getInstance().closeExtraAudioSession();
    }

    @Override
    public void openExtraMediaSession(int w, boolean isVideo) {
        MediaManager.getInstance().openExtraAudioSession(w, isVideo);
    }

    /**
     * Installs an existing login response and server config in UserManager instead of making a
     * login request.
     */
    @Override
    @ApiPermission(needInitSdk = true)
    public void xyLogin(LoginResponse loginResponse, ServerConfig serverConfig) {
        UserManager.getInstance().setLoginConfig(loginResponse, serverConfig);
    }

    /**
     * Only marks the user as logged out in UserManager. logout, by contrast, calls
     * UserManager.logout.
     */
    @Override
    public void xyLogout() {
        UserManager.getInstance().markLoggedOut();
    }

    @Override
    public String secEncrypt(String message) {
        return MeetingManager.getInstance().encryptSecCrypto(message);
    }

    @Override
    public String secDecrypt(String message) {
        return MeetingManager.getInstance().decryptSecCrypto(message);
    }

    @Override
    public void setAudioCompressLimit(float limit) {
        MediaManager.getInstance().setAudioCompressLimit(limit);
    }

    @Override
    public void setAudioOutDRCParam(float volume) {
        MeetingManager.getInstance().setAudioOutDrcParam(volume);
    }

    @Override
    public void setAudioMicChange(AudioCapture.MicVolumeListener listener) {
        MediaManager.getInstance().setAudioMicChange(listener);
    }

    @Override
    public void setAudioFeatures(int type, int len, int echoDelay) {
        MeetingManager.getInstance().setAudioFeature(type, len, echoDelay);
    }

    @Override
    public void setSaveNetMode(boolean enable) {
        MeetingManager.getInstance().setNetSaveMode(enable);
    }

    @Override
    public void getGPUInfo() {
        MediaManager.getInstance().requestGpus();
    }

    @Override
    public void setDebugConfig(DebugConfig config) {
        UserManager.getInstance().setDebugConfig(config);
    }

    @Override
    public void setVideoFilterEffect(String config, int textureId) {
        MediaManager.getInstance().setVideoFilterEffect(config, textureId);
    }

    /**
     * Fixed id for the local preview stream, returned without consulting any manager.
     */
    @Override
    public String getLocalVideoStreamId() {
        return "LocalPreviewID";
    }

    @Override
    public void handsUp() {
        ApiManager.getInstance().handsUp();
    }

    @Override
    public void endSpeech() {
        ApiManager.getInstance().endSpeech();
    }

    @Override
    public void handsDown() {
        ApiManager.getInstance().handsDown();
    }

    @Override
    public void setNConsoleAudioConfig(String config) {
        MeetingManager.getInstance().setNConsoleConfig(config);
    }

    @Override
    public void setCompatibleConfig(String config) {
        MeetingManager.getInstance().setUserAgent(config);
    }

    @Override
    public void disconnectChat() {
        ImManager.getInstance().reset();
    }

    @Override
    public void connectChat(String chatUrl) {
        ImManager.getInstance().connectUrl(chatUrl);
    }

    @Override
    public void sendChatMessage(String message) {
        ImManager.getInstance().sendText(message);
    }

    /**
     * Connects the push channel, whose state isConnected and getConnectionState read.
     */
    @Override
    public void startPush(SocketUri socketUri) {
        PushManager.getInstance().connectRequest(socketUri);
    }

    @Override
    public void stopPush() {
        PushManager.getInstance().release();
    }

    /**
     * A TCP connect to the uri's host and port (443 for wss/https and 80 otherwise when it names
     * none), closed again at once.
     */
    @Override
    public boolean preConnectServer(SocketUri socketUri, URI uri, int timeoutMs) {
        // Uses the SocketUri's default proxy when it has one. Otherwise Proxy.NO_PROXY connects
        // directly.
        Proxy proxy = socketUri.getDefaultProxy() != null ? socketUri.getDefaultProxy() : Proxy.NO_PROXY;
        int port = uri.getPort() > 0 ? uri.getPort() : ("wss".equals(uri.getScheme()) || "https".equals(uri.getScheme()) ? 443 : 80);
        // try-with-resources closes the socket whether the connect succeeds or fails, so the probe
        // leaves no connection open.
        try (Socket socket = new Socket(proxy)) {
            // A timeoutMs of 0 waits without limit, as Socket.connect defines it. A negative value
            // throws IllegalArgumentException, which the catch below turns into false.
            socket.connect(new InetSocketAddress(uri.getHost(), port), timeoutMs);
            return true;
        } catch (IOException | IllegalArgumentException e) {
            // Refused connections, timeouts, unknown hosts and bad arguments such as a null host
            // all end here and yield false instead of an exception.
            logger.info("preConnectServer " + uri + " failed: " + e.getMessage());
            return false;
        }
    }

    @Override
    public String getDataSourceId() {
        return MediaManager.getInstance().getPeopleSourceId();
    }

    @Override
    public String getSigVersion() {
        return MeetingManager.getInstance().getSigVersion();
    }


    /**
     * Returns 1 when the push connection is up and 0 otherwise, the same values handlers receive
     * in onConnectionStateChanged.
     */
    @Override
    public int getConnectionState() {
        return PushManager.getInstance().isConnected() ? 1 : 0;
    }

    /**
     * The manager returns statistics as JSON text, which is parsed into Statistics with Gson.
     */
    @Override
    public Statistics getStatisticsInfo() {
        String info = MeetingManager.getInstance().getStatisticsInfo();
        return GsonUtils.fromJson(info, Statistics.class);
    }

    /**
     * The callback is stored before the request is made, so a result that is dispatched quickly
     * still finds it. A second call before the result arrives replaces the stored callback, and
     * the replaced one is never called directly.
     */
    @Override
    public void cryptoInit(String key, String iv, String passphrase, Callback callback) {
        pendingCallback = callback;
        MeetingManager.getInstance().cryptoInit(key, iv, passphrase);
    }

    @Override
    public void validateSocksProxy(String host, int port, String username, String password) {
        MeetingManager.getInstance().validateSocksProxy(host, port, username, password);
    }

    @Override
    public void setVirtualBgMode(int mode, String param, int tid, int cid) {
        MediaManager.getInstance().setVirtualBg(mode, param, tid, cid);
    }

    @Override
    public void addOtherCallee(String createCall, ArrayList<String> remoteAliases) {
        MeetingManager.getInstance().addOtherCallee(createCall, remoteAliases);
    }

    @Override
    public void cancelAddCallee(ArrayList<String> callUri) {
        MeetingManager.getInstance().cancelAddCallee(callUri);
    }

    @Override
    public ArrayList<AudioMeter> getAudioPeakMeters() {
        return MediaManager.getInstance().getAudioPeakMeters();
    }

    @Override
    public void putVideoDataPretreatment(byte[] data, int width, int height) {
        MediaManager.getInstance().putUvcVideoData(data, width, height);
    }

    @Override
    public void faceDetect(int type, boolean param) {
        MeetingManager.getInstance().faceDetect(type, param);
    }

    @Override
    public void notifyCDRResult(boolean isSuccess, int slaveAddress) {
        MeetingManager.getInstance().notifyCdrResult(isSuccess, slaveAddress);
    }

    /**
     * Implemented by restarting audio capture with the given flag.
     */
    @Override
    public void setLocalMicEnabled(boolean enabled) {
        MediaManager.getInstance().restartAudioCapture(enabled);
    }

    /**
     * Sets the mode in MeetingManager; data delivered as ON_MTG_MIC_DATA_BY_AE reaches handlers
     * through handleMicDataByAe.
     */
    @Override
    public void setMicDataByAEEnabled(boolean mode) {
        MeetingManager.getInstance().setMicDataByAeEnabled(mode);
    }


    @Override
    public boolean isMicMuted() {
        return MediaManager.getInstance().isMicMuted();
    }

    @Override
    public boolean isSpeakerMuted() {
        return MediaManager.getInstance().isMute();
    }

    @Override
    public void setCameraFilterLevel(int level) {
        MediaManager.getInstance().setCameraFilterLevel(level);
    }

    @Override
    public void setCameraOrientation(int orientation) {
        MediaManager.getInstance().setCameraRotation(orientation);
    }

    /**
     * Reads the preview camera id from MediaManager. switchPreviewCamera below changes the camera
     * through the same manager.
     */
    @Override
    public int getPreviewCameraId() {
        return MediaManager.getInstance().getPreviewCameraId();
    }

    @Override
    public void switchPreviewCamera() {
        MediaManager.getInstance().switchPreviewCamera();
    }
}
