/*
 * Coordinates call sessions with a native call SDK behind a single instance. Public methods
 * package each request as a Message tagged with an Event code and hand it to dispatch.
 * processMessage maps those codes to private handlers, which read the active or current session
 * from SessionManager and call ICallSdk. Native callbacks arrive through onMessage. It updates
 * sessions, starts or stops media, whiteboard and annotation connections, and forwards events to
 * MediaManager, PushManager or SharedMessageObserver. Shared state is SessionManager's session
 * table, its current session index and incoming session, plus the last content-share mode and type
 * kept here.
 */
package io.jalrovik.rtc.internal.manager;

import android.content.Context;
import android.os.Message;
import android.text.TextUtils;

import app.callsession.IncomingCallSession;
import app.callsession.MeetingSession;
import io.jalrovik.rtc.internal.event.EventRouter;
import io.jalrovik.rtc.internal.model.CustomLayout;
import io.jalrovik.rtc.internal.model.Event;
import io.jalrovik.rtc.internal.model.RosterElement;
import io.jalrovik.rtc.internal.model.RosterInfo;
import io.jalrovik.rtc.internal.model.XYFWKTypes.AnnotationStateChanged;
import io.jalrovik.rtc.internal.model.XYFWKTypes.CallException;
import io.jalrovik.rtc.internal.model.XYFWKTypes.CallStateChanged;
import io.jalrovik.rtc.internal.model.XYFWKTypes.IncomingCall;
import io.jalrovik.rtc.internal.model.XYFWKTypes.MeetingDirection;
import io.jalrovik.rtc.internal.model.XYFWKTypes.MeetingMode;
import io.jalrovik.rtc.internal.model.XYFWKTypes.MuteFlag;
import io.jalrovik.rtc.internal.model.XYFWKTypes.SigCommonInfo;
import io.jalrovik.rtc.internal.model.XYFWKTypes.WhiteboardData;
import io.jalrovik.rtc.internal.model.XYFWKTypes.WhiteboardState;
import io.jalrovik.rtc.internal.observer.JNIObserver;
import io.jalrovik.rtc.internal.observer.MessageObserver;
import io.jalrovik.rtc.internal.observer.SharedMessageObserver;
import io.jalrovik.rtc.internal.socket.SocketUri;
import io.jalrovik.rtc.internal.utils.FileManager2;
import io.jalrovik.rtc.internal.utils.GsonUtils;
import io.jalrovik.rtc.internal.utils.MapUtils;
import io.jalrovik.rtc.model.meeting.DebugConfig;
import io.jalrovik.rtc.model.meeting.Information;
import io.jalrovik.rtc.model.meeting.LayoutElement;
import io.jalrovik.rtc.model.meeting.LayoutResource;
import io.jalrovik.rtc.model.newlayout.LayoutRequest;

import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import vulture.module.call.sdk.CallSdkImpl;
import vulture.module.call.sdk.CallSdkJni;
import vulture.module.call.sdk.ICallSdk;

public class MeetingManager extends EventRouter implements MessageObserver.MessageListener {
    private static final String TAG = "MeetingManager";
    private final Logger logger = Logger.getLogger(TAG);
    /**
     * Reason string passed to endCall when this side ends its own current call. That happens in
     * onRejectCall with no pending invitation, and in onAcceptCall before it answers a second
     * call.
     */
    private static final String STATE_200 = "STATE:200";
    /**
     * Reason string passed to endCall when an invitation is declined during a call. onRejectCall
     * uses it, and the invitation handlers use it on their own when a call is active but not yet
     * connected.
     */
    private static final String SIG_486 = "SIG:486";
    /**
     * Together with SHARING_PATH, marks where the host sits in whiteboard and annotation URLs:
     * between the first '://' and the first '/sharing/'.
     */
    private static final String URI_SCHEME_SEPARATOR = "://";
    private static final String SHARING_PATH = "/sharing/";
    /**
     * Holder idiom: the JVM initializes this nested class, and so builds the single
     * MeetingManager, only when getInstance first reads INSTANCE.
     */
    private static class SingletonHolder {
        private static final MeetingManager INSTANCE = new MeetingManager();
    }

    /**
     * Every command handler ends in a call on this SDK object. A few public getters below also
     * call it directly on the caller's thread.
     */
    private ICallSdk callSdk;
    /**
     * Set by init. onInitSdk reads assets from it and applyDebugConfig builds dump paths from it,
     * so init must run before either.
     */
    private Context context;
    /**
     * Registers this instance with JNIObserver so native events reach onMessage. Being protected,
     * it is reachable only from subclasses and the same package; other callers use getInstance.
     */
    protected MeetingManager() {
        callSdk = new CallSdkImpl();
        JNIObserver.getInstance().addListener(this);
    }
    /**
     * Mode and type from the last onStartContentShare, keyed 'share_mode' and 'share_type', which
     * onStopContentShare reads back. A stop with no earlier start therefore sends nothing. Values
     * are stored even when no session is active.
     */
    private final Map<String, Integer> shareParams = new HashMap<>();

    public static MeetingManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * The Context is stored before initSdk because the MTG_INIT_SDK handler loads the face-detect
     * model from its assets. The signalling version request is dispatched after the init request;
     * its handler caches the version in DeviceInfoManager.
     */
    public void init(Context context) {
        this.context = context;
        initSdk();
        requestSigVersion();
    }

    /**
     * Maps each command Event code built by the public wrappers to its handler; codes with no case
     * are dropped. MTG_SET_MEETING_MODE goes straight to applyMeetingMode with arg1 as the mode
     * ordinal. MTG_STOP_CONTENT_SHARE needs no message data because the share values live in
     * shareParams.
     */
    @Override
    protected void processMessage(Message message) {
        switch (Event.valueOf(message.what)) {
            case MTG_INIT_SDK:
                onInitSdk(message);
                break;
            case MTG_SET_CONFIG:
                onSetConfig(message);
                break;
            case MTG_NOTIFY_CDRRESULT:
                onNotifyCdrResult(message);
                break;
            case MTG_GET_SIG_VER:
                onGetSigVersion(message);
                break;
            case MTG_REQUEST_LAYOUT:
                onCustomLayout(message);
                break;
            case MTG_REQUEST_MEMBER:
                onRequestRoster(message);
                break;
            case ON_MTG_FORCE_LAYOUT:
                onSetLayoutForceTarget(message);
                break;
            case MTG_SUBSCRIBE_MEMBER:
                onSubscribeRoster(message);
                break;
            case MTG_SET_AUDIO_CONFIG:
                onSetAudioConfig(message);
                break;
            case MTG_SET_NCONSOLE_CONFIG:
                onSetNConsoleConfig(message);
                break;
            case MTG_SET_AUDIO_FEATURE:
                onSetAudioFeature(message);
                break;
            case MTG_SET_AUDIO_EVENT:
                onSetAudioEvent(message);
                break;
            case MTG_NOTIFY_NETWOK_CHG:
                onNotifyNetworkChanged(message);
                break;
            case MTG_RECV_SIG:
                onCallMsgReceived(message);
                break;
            case MTG_JOIN_CALL:
                onJoinCall(message);
                break;
            case MTG_ACCEPT_CALL:
                onAcceptCall(message);
                break;
            case MTG_REJECT_CALL:
                onRejectCall(message);
                break;
            case MTG_LEAVE_CALL:
                onLeaveCall(message);
                break;
            case MTG_SET_MIC_MUTE:
                onSetMicMute(message);
                break;
            case MTG_SET_SPEAKER_MUTE:
                onSetSpeakerMute(message);
                break;
            case MTG_SET_AUDIO_SPEAKER_MUTE:
                onSetAudioSpeakerMute(message);
                break;
            case MTG_SET_VIDEO_MUTE:
                onSetVideoMute(message);
                break;
            case MTG_START_WHITE_BOARD:
                onWhiteboardStart(message);
                break;
            case MTG_STOP_WHITE_BOARD:
                onWhiteboardStop(message);
                break;
            case MTG_START_RECORDING:
                onStartRecording(message);
                break;
            case MTG_STOP_RECORDING:
                onStopRecording(message);
                break;
            case MTG_START_SHARING:
                onStartSharing(message);
                break;
            case MTG_STOP_SHARING:
                onStopSharing(message);
                break;
            case MTG_SET_MEETING_MODE:
                applyMeetingMode(message.arg1);
                break;
            case MTG_START_CONTENT_SHARE:
                onStartContentShare(message);
                break;
            case MTG_STOP_CONTENT_SHARE:
                onStopContentShare();
                break;
            case MTG_ADD_OTHER_CALLEE:
                onAddOtherCallee(message);
                break;
            case MTG_CANCEL_ADD_CALLEE:
                onCancelAddCallee(message);
                break;
            case MTG_ENABLE_LOCAL_FD:
                onEnableLocalFd(message);
                break;
            case MTG_ENABLE_FACE_RECOGNIZE:
                onSetFaceRecognizeConfig(message);
                break;
            case MTG_SEND_DTMF:
                onSendDtmf(message);
                break;
            case MTG_REQUEST_NNEW_LAYOUT:
                onRequestLayout(message);
                break;
            case MTG_SET_AUDIO_OUT_DRC_PARAM:
                onSetAudioOutDrcParam(message);
                break;
            case MTG_SET_LAYOUT_CONFIG:
                onSetLayoutConfig(message);
                break;
            case MTG_START_ANNOTATION:
                onStartAnnotation(message);
                break;
            case MTG_STOP_ANNOTATION:
                onStopAnnotation(message);
                break;
            case MTG_SEND_INFORMATIONN:
                onSendInformation(message);
                break;
            case MEG_SUBSCRIBE_IN_OUT_REMINDER:
                onSubscribeInOutReminder(message);
                break;
            case MTG_FACE_DETECT:
                onFaceDetect(message);
                break;
            case MTG_LOCAL_NAMEPLATE:
                onBroadcastNameplate(message);
                break;
            case MTG_SET_NET_SAVE_MODE:
                onSetNetSaveMode(message);
                break;
            case MTG_VALIDATE_SOCKET_PROXY:
                onValidateSocksProxy(message);
                break;
            case MTG_FECC_REMOTE_CTRL:
                onFarEndHardwareControl(message);
                break;
            case MTG_ENABLE_UNMUTE_QUERY:
                onEnableUnmuteQuery(message);
                break;
            case AP_SHARE_UPDATE_PARAM:
                onApShareUpdateParam(message);
                break;
            case AP_SHARE_CONTENT_START:
                onApContentShareStart(message);
                break;
            case AP_SHARE_CONTENT_STOP:
                onApContentShareStop(message);
                break;
            case MET_VIDEO_CAMERA_ENABLE:
                onSetCameraEnabled(message);
                break;
            case MTG_USER_AGENT:
                onSetUserAgent(message);
                break;
            case MTG_CRYPTO_INIT:
                onCryptoInit(message);
                break;
        }
    }


    /**
     * Receives native events registered through JNIObserver. Invitations, state changes,
     * whiteboard, annotation and exception events get local handling first. Media source and sink
     * requests go to MediaManager, outgoing signalling goes to PushManager, and a long list of
     * status events goes straight to SharedMessageObserver. Forwarded messages are copies made
     * with Message.obtain(message). Unlisted codes reach the empty default and are dropped.
     */
    @Override
    public void onMessage(Message message) {
        switch (Event.valueOf(message.what)) {
            case ON_MTG_INVITATION:
            case ON_MTG_CONF_INVITE:
                onMeetingInvited(message);
                break;
            case ON_MTG_STATE_CHG:
                onMeetingStateChanged(message);
                break;
            case ON_MTG_WHITE_BOARD_CHG:
                onWhiteboardStateChanged(message);
                break;
            case ON_MTG_ANNOTATION_STATE_CHANGED:
                onAnnotationStateChanged(message);
                break;
            case ON_MTG_AUDIO_SRC_REQUEST:
            case ON_MTG_AUDIO_SRC_RELEASE:
            case ON_MTG_AUDIO_SINK_REQUEST:
            case ON_MTG_AUDIO_SINK_RELEASE:
            case ON_MTG_VIDEO_SRC_REQUEST:
            case ON_MTG_VIDEO_SRC_RELEASE:
                // MediaManager handles audio and video source and sink requests and releases; it
                // gets a copy of the message.
                MediaManager.getInstance().dispatch(Message.obtain(message));
                break;
            case ON_MTG_MEMBER_CHG:
                // Roster changes are broadcast first. They are then checked for a switch of a
                // point-to-point call to audio-only.
                SharedMessageObserver.getInstance().dispatch(Message.obtain(message));
                onRosterUpdated(message);
                break;
            case ON_MTG_CALL_EXCEPTION:
                onCallException(message);
                break;
            case ON_MTG_NETWORK_CHG:
            case ON_MTG_CONTROL_CHG:
            case ON_MTG_ECHO_DETECTED:
            case ON_MTG_SHARE_STATE_CHG:
            case ON_MTG_RECORDING_CHG:
            case ON_MTG_AIFACE_RECV:
            case ON_MTG_LOCALFACE_DETECTED:
            case ON_MTG_VIDEO_STATUS_CHG:
            case ON_MTG_HOLDED:
            case ON_MTG_IM_NOTIFICATION:
            case ON_MTG_LIVE_STATUS:
            case ON_MTG_IN_OUT_NOTIFY:
            case ON_MTG_MIC_DATA_BY_AE:
            case ON_MTG_CONF_STATE_CHG:
            case ON_MTG_STREAM_CHG:
            case ON_MTG_CONF_INFO_CHG:
            case ON_INFORMATION:
            case ON_CALL_MODE_CHANGE:
            case ON_MTG_SPEAKERS_CHANGED:
            case ON_MTG_SET_SOCKS_PROXY:
            case ON_MTG_CONF_PROPERTY:
            case ON_MTG_CRYPTOINITRESULT:
            case ON_MTG_ENCRYPT_CALL_PASSWORD_RESULT:
            case ON_MTG_GPU_INFO_RESULT:
            case ON_MTG_SUBTITLE_INFO_RESULT:
            case MTG_TRANS_MEETING_NOTE:
                SharedMessageObserver.getInstance().dispatch(Message.obtain(message));
                break;
            case ON_MTG_SEND_SIG:
                // Signalling the SDK wants sent out is handed to PushManager rather than
                // broadcast.
                PushManager.getInstance().dispatch(Message.obtain(message));
                break;
            default:
        }
    }

    /**
     * Cancels pending callees by URI list on the active session's meeting index. It acts only
     * while SessionManager reports a connected call; otherwise the request is dropped.
     */
    private void onCancelAddCallee(Message message) {
        String phone = message.getData().getString("phone");
        ArrayList<String> list = message.getData().getStringArrayList("call_added_uris");

        if (SessionManager.getInstance().hasConnectedCall()) {
            int index = SessionManager.getInstance().getActiveSession().getMeetingIndex();
            callSdk.cancelAddCallee(index, list);
        }
    }

    /**
     * Makes the same three-way decision as onMeetingInvited. When idle, a new incoming session
     * starts. During a connected call, the invitation is parked as the incoming session. While a
     * call is active but not connected, the invitation is ended with SIG_486. An invitation
     * arriving while an incoming session already exists gets no action.
     */
    private void onConfInvited(Message message) {
        IncomingCall incomingCall = (IncomingCall) message.obj;
        if (SessionManager.getInstance().getIncomingSession() == null) {
            if (!SessionManager.getInstance().hasActiveCall()) {
                logger.info("onConfInvited 邀请--start: " + incomingCall.getCallIndex());
                SessionManager.getInstance().createSession(incomingCall.getCallIndex(),
                        MeetingDirection.INCOMING.ordinal(),
                        incomingCall.getCallInfo().getCallMode(),
                        incomingCall.getCallInfo().getRemoteURI());
                SessionManager.getInstance().setSessionIndex(incomingCall.getCallIndex());
                SharedMessageObserver.getInstance().dispatch(Message.obtain(message));
                logger.info("onConfInvited 邀请--end");
            } else {
                if (SessionManager.getInstance().hasConnectedCall()) {
                    logger.info("onConfInvited 通话中邀请--start");
                    SessionManager.getInstance().addIncomingSession(incomingCall.getCallIndex(),
                            incomingCall.getCallInfo().getCallMode(), incomingCall.getCallInfo().getRemoteURI(),
                            incomingCall);
                    SharedMessageObserver.getInstance().dispatch(Message.obtain(message));
                    logger.info("onConfInvited 通话中邀请--end");
                } else {
                    logger.info("onConfInvited 通话中...--挂断当前");
                    //挂断邀请的来电
                    callSdk.endCall(incomingCall.getCallIndex(), SIG_486, null);
                }
            }
        }
    }
    /**
     * Starts the whiteboard on the active session's meeting index; without an active session the
     * request is dropped.
     */
    private void onWhiteboardStart(Message message) {
        MeetingSession meetingSession = SessionManager.getInstance().getActiveSession();
        if (meetingSession != null) {
            callSdk.whiteboardStart(meetingSession.getMeetingIndex());
        }
    }

    /**
     * Forwards an exception only when it belongs to the current call, meaning the session at
     * SessionManager's current index. The message's obj is swapped for the inner exception, and
     * the original message rather than a copy is dispatched. Receivers therefore see obj as the
     * exception itself.
     */
    private void onCallException(Message message) {
        CallException callException = (CallException) message.obj;
        MeetingSession meetingSession = getCurrentCallSession();
        if (callException != null && meetingSession != null) {
            if (meetingSession.getMeetingIndex() == callException.callIndex) {
                message.obj = callException.exception;
                SharedMessageObserver.getInstance().dispatch(message);
            }
        }
    }

    /**
     * Handles both invitation events. While an incoming session is already pending, further
     * invitations are ignored. With no active call, the invitation becomes a new
     * incoming-direction session and the current index. With a connected call, it is stored as the
     * incoming session beside the current call, for onAcceptCall or onRejectCall to resolve. With
     * a call active but not yet connected, it is ended at once with SIG_486 and nothing is
     * broadcast.
     */
    private void onMeetingInvited(Message message) {
        IncomingCall incomingCall = (IncomingCall) message.obj;
        if (SessionManager.getInstance().getIncomingSession() == null) {
            if (!SessionManager.getInstance().hasActiveCall()) {
                logger.info("onMeetingInvited not in call 邀请--start: " + incomingCall.getCallIndex());
                SessionManager.getInstance().createSession(incomingCall.getCallIndex(),
                        MeetingDirection.INCOMING.ordinal(),
                        incomingCall.getCallInfo().getCallMode(),
                        incomingCall.getCallInfo().getRemoteURI());
                // Making the new index current is what lets onAcceptCall and onRejectCall find
                // this call through getSessionIndex when no incoming session is pending.
                SessionManager.getInstance().setSessionIndex(incomingCall.getCallIndex());
                SharedMessageObserver.getInstance().dispatch(Message.obtain(message));
                logger.info("onMeetingInvited 邀请--end");
            } else {
                if (SessionManager.getInstance().hasConnectedCall()) {
                    logger.info("onMeetingInvited in call connected 通话中邀请--start");
                    // The current index is left on the existing call, so the parked invitation is
                    // reached only through getIncomingSession.
                    SessionManager.getInstance().addIncomingSession(incomingCall.getCallIndex(),
                            incomingCall.getCallInfo().getCallMode(), incomingCall.getCallInfo().getRemoteURI(),
                            incomingCall);
                    SharedMessageObserver.getInstance().dispatch(Message.obtain(message));
                    logger.info("onMeetingInvited 通话中邀请--end");
                } else {
                    logger.info("onMeetingInvited in call no connected SIG:486 通话中...--挂断当前");
                    //挂断邀请的来电
                    callSdk.endCall(incomingCall.getCallIndex(), SIG_486, null);
                }
            }
        }
    }


    /**
     * Switches a point-to-point call to audio-only when the first roster element reports
     * audio-only. Example: an active P2P session in AudioVideo mode with element 0 audio-only
     * gives applyMeetingMode(CallMode_AudioOnly.ordinal()). If the mode is already audio-only, the
     * session is not P2P, or the list is null or empty, nothing happens.
     */
    private void onRosterUpdated(Message message) {
        RosterInfo rosterInfo = (RosterInfo) message.obj;
        List<RosterElement> list = rosterInfo.getRosterElements();
        MeetingSession activeSession = SessionManager.getInstance().getActiveSession();
        if (list != null && !list.isEmpty()) {
            if (activeSession != null && activeSession.isP2p() && list.get(0).isIsAudioOnly()) {
                if (activeSession.getMeetingMode() != MeetingMode.CallMode_AudioOnly) {
                    applyMeetingMode(MeetingMode.CallMode_AudioOnly.ordinal());
                }
            }
        }
    }

    /**
     * Updates the session's state and meeting id first, then branches on the state string. Only
     * CALL_STATE_DISCONNECTED and CALL_STATE_CONNECTED get handling here; other states are neither
     * acted on nor broadcast. The pending incoming session is read before the switch, and
     * clearIncomingSession runs after it for every state.
     */
    private void onMeetingStateChanged(Message message) {
        CallStateChanged callStateWraper = (CallStateChanged) message.obj;
        logger.info("onMeetingStateChanged: " + callStateWraper.getState());
        SessionManager.getInstance().updateSession(callStateWraper.getCallIndex(),
                callStateWraper.getState(),
                callStateWraper.getMeetingId());
        MeetingSession incomingSession = SessionManager.getInstance().getIncomingSession();

        switch (callStateWraper.getState()) {
            case "CALL_STATE_DISCONNECTED":
                // First branch: the call that disconnected is the current call while an invitation
                // is pending. onAcceptCall produces this by ending the current call before
                // accepting the incoming one. The old session is therefore only removed, with no
                // broadcast and no media shutdown.
                if (incomingSession != null
                        && callStateWraper.getCallIndex() == SessionManager.getInstance().getSessionIndex()) {
                    logger.info("挂断当前的来电, 接听新来电 do nothing");
                    SessionManager.getInstance().removeSession(callStateWraper.getCallIndex());
                } else {
                    // The pending invitation itself disconnected before being answered. Receivers
                    // get ON_MTG_INVITATION_MISSED carrying the original IncomingCall; the cast
                    // requires the incoming session to be an IncomingCallSession.
                    if (incomingSession != null && incomingSession.getMeetingIndex() == callStateWraper.getCallIndex()) {
                        Message msg = Message.obtain();
                        msg.what = Event.ON_MTG_INVITATION_MISSED.getValue();
                        msg.obj = ((IncomingCallSession) incomingSession).getIncomingCall();
                        SharedMessageObserver.getInstance().dispatch(msg);
                    } else {
                        // Audio, the whiteboard and media are torn down only when no connected
                        // call remains. The disconnect is broadcast either way.
                        if (!SessionManager.getInstance().hasConnectedCall()) {
                            Message msg = Message.obtain();
                            msg.what = Event.AV_STOP_AUDIO.getValue();
                            MediaManager.getInstance().dispatch(msg);
                            WhiteboardManager.getInstance().release();
                            MediaManager.getInstance().stopMedia();
                        }

                        SharedMessageObserver.getInstance().dispatch(Message.obtain(message));
                    }

                    SessionManager.getInstance().removeSession(callStateWraper.getCallIndex());
                }
                break;
            case "CALL_STATE_CONNECTED":
                // A connected call becomes the current session and audio starts. The call mode is
                // then settled before the state is broadcast.
                SessionManager.getInstance().setSessionIndex(callStateWraper.getCallIndex());
                Message audioMsg = Message.obtain();
                audioMsg.what = Event.AV_START_AUDIO.getValue();
                MediaManager.getInstance().dispatch(audioMsg);
                // callMode starts at -1, which matches no enum ordinal. A mode saved by
                // applyMeetingMode before connection replaces it, and a remote audio-only mode in
                // the signalling info overrides both. Example: saved AudioVideo plus remote
                // CallMode_AudioOnly ends as AudioOnly and is applied. Saved AudioVideo alone is
                // not applied here, since only audio-only reaches applyMeetingMode.
                int callMode = -1;
                MeetingSession activeSession = SessionManager.getInstance().getActiveSession();
                String vcnumber = callStateWraper.getVcnumber();
                activeSession.setVcNumber(vcnumber);
                // An empty vc number marks the call as point-to-point, which onRosterUpdated
                // checks.
                activeSession.setP2p(TextUtils.isEmpty(vcnumber));
                if(activeSession.getSavedCallMode() != null){
                    callMode = activeSession.getSavedCallMode().ordinal();
                }
                String commonStr = callStateWraper.getCommonStr();
                if (!TextUtils.isEmpty(commonStr)) {
                    // The common info is JSON. A null parse result leaves callMode and the
                    // session's mpvc untouched.
                    SigCommonInfo commonInfo = GsonUtils.fromJson(commonStr, SigCommonInfo.class);
                    if (commonInfo != null) {
                        if (commonInfo.getRemoteCallMode() == MeetingMode.CallMode_AudioOnly.ordinal()) {
                            callMode = MeetingMode.CallMode_AudioOnly.ordinal();
                        }
                        activeSession.setMpvc(commonInfo.getMpvc());
                    }
                }

                if(callMode == MeetingMode.CallMode_AudioOnly.ordinal()) {
                    applyMeetingMode(callMode);
                }
                SharedMessageObserver.getInstance().dispatch(Message.obtain(message));
                break;
        }

        SessionManager.getInstance().clearIncomingSession();
    }

    /**
     * A uri passed by stopRecordingUri is used as is. stopRecording sends none, so the active
     * session's remote URI is used instead. Without an active session nothing is sent.
     */
    private void onStopRecording(Message message) {
        MeetingSession meetingSession = SessionManager.getInstance().getActiveSession();
        if (meetingSession != null) {
            int meetingId = meetingSession.getMeetingIndex();
            String stopRecordUri = message.getData().getString("uri");
            if (stopRecordUri == null) {
                stopRecordUri = meetingSession.getRemoteUri();
            }
            callSdk.stopRecording(meetingId, stopRecordUri);
        }
    }

    /**
     * Builds the whiteboard socket URL by appending this device's URI as uid and, when a host is
     * configured, swapping in that host. A start action with a non-empty url connects
     * WhiteboardManager, and stop releases it. Anything else turns the message into
     * ON_MTG_WHITEBOARD_ERROR carrying the whiteboard reason. In every case a copy of the possibly
     * rewritten message is broadcast.
     */
    private void onWhiteboardStateChanged(Message message) {
        WhiteboardState whiteboard = (WhiteboardState) message.obj;
        WhiteboardData whiteboardData = whiteboard.getWhiteboardData();

        String action = whiteboardData.getAction();
        String url = whiteboardData.getUrl();

        String deviceUri = DeviceInfoManager.getInstance().getDeviceUri();

        logger.info("deviceUri uid : " + DeviceInfoManager.getInstance().getDeviceUri());
        String socketUrl = url + "&uid=" + deviceUri;

        if(socketUrl.contains(URI_SCHEME_SEPARATOR) && socketUrl.contains(SHARING_PATH)
                && !TextUtils.isEmpty(DeviceInfoManager.getInstance().getHost())) {
            String oldHost = socketUrl.substring(socketUrl.indexOf(URI_SCHEME_SEPARATOR) + 3,
                    socketUrl.indexOf(SHARING_PATH));
            socketUrl = socketUrl.replace(oldHost, DeviceInfoManager.getInstance().getHost());

            logger.info("rebuild white board url : " + socketUrl);
        }

        // The emptiness test uses the raw url from the event, while the connection uses the
        // rebuilt socketUrl.
        if ("start".equals(action) && !TextUtils.isEmpty(url)) {
            SocketUri uri = new SocketUri();
            uri.setDefaultUri(URI.create(socketUrl));
            WhiteboardManager.getInstance().connectRequest(uri);
        } else if("stop".equals(action)) {
            WhiteboardManager.getInstance().release();
        } else {
            // The received message itself is rewritten, so the copy dispatched below carries the
            // error event instead of the state change.
            message.what = Event.ON_MTG_WHITEBOARD_ERROR.getValue();
            message.obj = whiteboard.getWhiteboardReason();
        }

        SharedMessageObserver.getInstance().dispatch(Message.obtain(message));
    }

    /**
     * Passes arg1, arg2 and the Integer obj to dualStreamStop unchanged. arg1 sits where
     * onStopContentShare passes the meeting index, so the sender must supply that index. Nothing
     * is sent without an active session.
     */
    private void onStopSharing(Message message) {
        if (SessionManager.getInstance().getActiveSession() != null) {
            callSdk.dualStreamStop(message.arg1, message.arg2, (Integer) message.obj);
        }
    }

    /**
     * With an invitation pending during a call, only that invitation is ended, with SIG_486, and
     * the current call continues. Otherwise the call at the current index is ended with STATE_200;
     * that may be a ringing incoming call made current by onMeetingInvited.
     */
    private void onRejectCall(Message message) {
        MeetingSession incomingSession = SessionManager.getInstance().getIncomingSession();
        int callIndex = SessionManager.getInstance().getSessionIndex();
        logger.info("callIndex: " + callIndex);
        if (incomingSession != null) {
            logger.info("挂断通话中的来电--start");
            callSdk.endCall(incomingSession.getMeetingIndex(), SIG_486, null);
            logger.info("挂断通话中的来电--end index: " + incomingSession.getMeetingIndex());
        } else {
            logger.info("挂断来电--start");
            callSdk.endCall(callIndex, STATE_200, null);
            logger.info("挂断来电--end");
        }
    }


    /**
     * Caches the SDK's signalling version in DeviceInfoManager; init dispatches this right after
     * the SDK init request.
     */
    private void onGetSigVersion(Message message) {
        String ver = callSdk.getSigVersion();
        DeviceInfoManager.getInstance().setSigVersion(ver);
    }

    private void onWhiteboardStop(Message message) {
        MeetingSession meetingSession = SessionManager.getInstance().getActiveSession();
        if (meetingSession != null) {
            callSdk.whiteboardStop(meetingSession.getMeetingIndex());
        }
    }

    /**
     * Sends a CustomLayout built by requestLayout; no session check is made here.
     */
    private void onCustomLayout(Message message) {
        callSdk.customLayout((CustomLayout) message.obj);
    }

    /**
     * The flag is boxed into obj. onSetFaceRecognizeConfig unboxes it and sends it as JSON through
     * setConfig.
     */
    public void setFaceRecognizeEnabled(boolean enabled) {
        Message message = Message.obtain();
        message.what = Event.MTG_ENABLE_FACE_RECOGNIZE.getValue();
        message.obj = enabled;
        dispatch(message);
    }

    /**
     * Raw List cast; subscribeMember puts a list of roster strings here.
     */
    private void onSubscribeRoster(Message message) {
        callSdk.subscribeRoster((List) message.obj);
    }

    public void startWhiteboard() {
        Message msg = Message.obtain();
        msg.what = Event.MTG_START_WHITE_BOARD.getValue();
        dispatch(msg);
    }

    public void enableLocalFd(boolean enable) {
        Message message = Message.obtain();
        message.what = Event.MTG_ENABLE_LOCAL_FD.getValue();
        message.obj = enable;
        dispatch(message);
    }

    public void enableUnmuteQuery(boolean enable) {
        Message message = Message.obtain();
        message.what = Event.MTG_ENABLE_UNMUTE_QUERY.getValue();
        message.obj = enable;
        dispatch(message);
    }

    /**
     * obj must be a Boolean, as broadcastLocalNameplate supplies, or the unboxing cast throws.
     */
    private void onBroadcastNameplate(Message message) {
        boolean isOn = (boolean) message.obj;
        callSdk.broadcastLocalNameplate(isOn);
    }

    /**
     * arg1 is the first roster position and arg2 the count, as requestMember sets them.
     */
    private void onRequestRoster(Message message) {
        callSdk.requestRoster(message.arg1, message.arg2);
    }

    private void onApContentShareStop(Message message) {
        callSdk.contentShareToApStop();
    }

    /**
     * Incoming signalling may be text or bytes, and each goes to the matching SDK overload. Any
     * other obj type, including null, is dropped.
     */
    private void onCallMsgReceived(Message message) {
        Object obj = message.obj;
        if (obj instanceof String) {
            callSdk.notifyCallMsgReceived(obj.toString());
        } else if (obj instanceof byte[]) {
            callSdk.notifyCallMsgReceived((byte[]) obj);
        }
    }

    private void onApContentShareStart(Message message) {
        String url = (String) message.obj;
        callSdk.contentShareToApStart(url);
    }

    /**
     * The parameter string from updateApShareParam is passed through without parsing.
     */
    private void onApShareUpdateParam(Message message) {
        String param = (String) message.obj;
        callSdk.contentShareToApUpdateParam(param);
    }

    /**
     * Reads the three Bundle strings cryptoInit wrote; the 'sn' entry becomes the SDK's first
     * argument.
     */
    private void onCryptoInit(Message message) {
        String cryptKey = message.getData().getString("sn");
        String cloudServer = message.getData().getString("cloudServer");
        String backInfo = message.getData().getString("bodyStr");
        callSdk.cryptoInit(cryptKey, cloudServer, backInfo);
    }

    /**
     * Example: true is sent as a JSON object with enableFaceRecognize set to true. It travels
     * through the general SDK setConfig call rather than a dedicated one.
     */
    private void onSetFaceRecognizeConfig(Message message) {
        Map result = MapUtils.of("enableFaceRecognize", (boolean) message.obj);
        callSdk.setConfig(GsonUtils.toJson(result));
    }

    private void onEnableLocalFd(Message message) {
        callSdk.enableLocalFD((boolean) message.obj);
    }

    private void onEnableUnmuteQuery(Message message) {
        boolean enable = (boolean) message.obj;
        callSdk.enableUnmuteQuery(enable);
    }

    /**
     * obj is the config key and arg1 its value, as setAudioConfig stores them. applyDebugConfig
     * calls the same SDK method directly with the same pairing.
     */
    private void onSetAudioConfig(Message message) {
        callSdk.setAudioConfig(message.obj.toString(),
                message.arg1);
    }


    private void onFaceDetect(Message message) {
        int type = message.getData().getInt("type");
        boolean state = message.getData().getBoolean("state");
        callSdk.faceDetect(type, state);
    }


    /**
     * Uses the Bundle entries 'remoteId' and 'command' plus arg1 as the value, as
     * farEndHardwareControl packs them.
     */
    private void onFarEndHardwareControl(Message message) {
        String remoteId = message.getData().getString("remoteId");
        String type = message.getData().getString("command");
        callSdk.farEndHardwareControl(remoteId, type,
                message.arg1);
    }


    /**
     * Receives text events such as 'speaker mute' or 'microphone unmute' queued by the mute
     * handlers.
     */
    private void onSetAudioEvent(Message message) {
        callSdk.setAudioEvent((message.obj.toString()));
    }

    /**
     * forceLayout boxes its long target as a Long, which this cast unboxes; any other obj type
     * fails the cast.
     */
    private void onSetLayoutForceTarget(Message message) {
        long roster = (long) message.obj;
        callSdk.setLayoutForceTarget(roster);
    }

    /**
     * Changes the active session's call mode, or records it for later when no session is active.
     * With an active session it returns early if the mode is unchanged. Otherwise it stores the
     * mode, requests a local video change, tells the SDK, and broadcasts ON_MTG_MEETING_MODE with
     * the ordinal. Without one, the mode is saved on the current-index session, where the
     * CALL_STATE_CONNECTED branch of onMeetingStateChanged reads it back.
     */
    private void applyMeetingMode(int callMode) {
        MeetingSession meetingSession = SessionManager.getInstance().getActiveSession();
        if (meetingSession != null) {
            int index = meetingSession.getMeetingIndex();
            if (meetingSession.getMeetingMode().ordinal() == callMode) {
                return;
            }
            // The mode is stored before the SDK call, so a repeated request for the same mode
            // returns at the check above.
            meetingSession.setMeetingMode(MeetingMode.getNameByValue(callMode));

            // The video stop or start request below is dispatched to MediaManager only when
            // isVideoOn() returns false here. Other modes, such as content-only, request no video
            // change.
            boolean localVideoMuted = MediaManager.getInstance().isVideoOn();

            logger.info("handleMeetingMode localVideoMuted："
                    + localVideoMuted + ",callMode: " + callMode);

            if (callMode == MeetingMode.CallMode_AudioOnly.ordinal()) {
                if (!localVideoMuted) {
                    Message msg = Message.obtain();
                    msg.what = Event.AV_STOP_VIDEO.getValue();
                    msg.obj = false;
                    MediaManager.getInstance().dispatch(msg);
                }
            } else if (callMode == MeetingMode.CallMode_AudioVideo.ordinal()) {
                if (!localVideoMuted) {
                    Message msg = Message.obtain();
                    msg.what = Event.AV_START_VIDEO.getValue();
                    msg.obj = false;
                    MediaManager.getInstance().dispatch(msg);
                }
            }

            // Mic mute and isVideoOn are read again after the video request, and those values go
            // to changeCallMode.
            boolean mute = MediaManager.getInstance().isMicMuted();
            boolean isStopLocalVideo = MediaManager.getInstance().isVideoOn();
            callSdk.changeCallMode(index, callMode, mute, isStopLocalVideo);
            Message msg = Message.obtain();
            msg.what = Event.ON_MTG_MEETING_MODE.getValue();
            msg.obj = callMode;
            SharedMessageObserver.getInstance().dispatch(msg);
        } else {
            // No active session: the requested mode is kept as the saved call mode of the session
            // at the current index. A mode equal to that session's present mode is not saved, and
            // nothing happens if no session has that index.
            MeetingSession savedSession = SessionManager.getInstance().getSession(SessionManager.getInstance().getSessionIndex());
            if(savedSession != null){
                if(savedSession.getMeetingMode().ordinal() == callMode){
                    return;
                }
                savedSession.setSavedCallMode(MeetingMode.getNameByValue(callMode));
            }
        }
    }


    /**
     * The Bundle 'id' entry is passed as the SDK's call type argument.
     */
    private void onNotifyCdrResult(Message message) {
        boolean isSuccess = message.getData().getBoolean("isSuccess");
        int callType = message.getData().getInt("id");
        callSdk.notifyCDRResult(isSuccess, callType);
    }

    /**
     * arg1 is the module, arg2 the parameter and obj the Integer value, as setAudioFeature packs
     * them.
     */
    private void onSetAudioFeature(Message message) {
        callSdk.setAudioFeature(message.arg1, message.arg2, (Integer)message.obj);
    }


    private void onRequestLayout(Message message) {
        LayoutRequest newLayout = (LayoutRequest)message.obj;
        callSdk.requestLayout(newLayout);
    }

    /**
     * The meeting index comes from the map, captured when sendDtmf was called, not looked up now.
     * The int cast requires that entry to be present.
     */
    private void onSendDtmf(Message message) {
        Map map = (Map) message.obj;
        int index = (int) map.get("meeting_send_dtmf_index");
        String dstUri = (String) map.get("meeting_send_dtmf_uri");
        String content = (String) map.get("meeting_send_dtmf_key");
        callSdk.sendDtmf(index, dstUri, content);
    }

    /**
     * setAudioOutDrcParam boxes a float, so obj is a Float here.
     */
    private void onSetAudioOutDrcParam(Message message) {
        callSdk.setAudioOutDRCParam((Float) message.obj);
    }

    /**
     * Sends only while a call is connected. The JSON text built by sendInformation goes to the
     * listed destination URIs on the active meeting.
     */
    private void onSendInformation(Message message) {
        String content = message.getData().getString("information");
        ArrayList<String> list = message.getData().getStringArrayList("dstUrilist");

        if (SessionManager.getInstance().hasConnectedCall()) {
            int meetingId = SessionManager.getInstance().getActiveSession().getMeetingIndex();
            callSdk.sendInformation(meetingId, list, content);
        }
    }


    /**
     * Mutes the speaker in the SDK for the active meeting, if there is one. It then always queues
     * a matching 'speaker mute' or 'speaker unmute' audio event through setAudioEvent. Unlike
     * onSetSpeakerMute, this path reaches the SDK rather than only MediaManager.
     */
    private void onSetAudioSpeakerMute(Message message) {
        boolean mute = (boolean) message.obj;
        MeetingSession meetingSession = SessionManager.getInstance().getActiveSession();
        if (meetingSession != null) {
            int meetingId = meetingSession.getMeetingIndex();
            callSdk.mute(meetingId, "MeidaType_Speaker", mute, "");
        }
        String event = "speaker " + (mute ? "mute" : "unmute");
        MeetingManager.getInstance().setAudioEvent(event);
    }


    private void onSetUserAgent(Message message) {
        String userAgent = message.getData().getString("userAgent");
        callSdk.setCompatibleConfig(userAgent);
    }

    /**
     * Unpacks the two entries setLayoutConfig put into the map; the list cast is unchecked.
     */
    private void onSetLayoutConfig(Message message) {
        Map map = (Map) message.obj;
        String layoutMode = (String) map.get("layoutMode");
        ArrayList<LayoutResource> uiResources = (ArrayList<LayoutResource>) map.get("layoutUIResources");
        callSdk.setLayoutConfig(layoutMode, uiResources);
    }

    /**
     * Picks one fixed pair of up- and down-link limits for save mode and another for normal mode,
     * then serializes them as JSON. The result is routed through setConfig, so it reaches the SDK
     * as an MTG_SET_CONFIG message rather than by a direct call.
     */
    private void onSetNetSaveMode(Message message) {
        boolean isSaveMode = (boolean) message.obj;
        Map<String, Object> map = new HashMap<>(2);
        if(isSaveMode) {
            map.put("KEY_DBA_UP_LINK_LIMIT", 512000L);
            map.put("KEY_DBA_DOWN_LINK_LIMIT", 512000L);
        }else {
            map.put("KEY_DBA_UP_LINK_LIMIT", 10240000L);
            map.put("KEY_DBA_DOWN_LINK_LIMIT", 10240000L);
        }
        setConfig(GsonUtils.toJson(map));
    }

    /**
     * obj must be non-null, since toString is called on it.
     */
    private void onSetConfig(Message message) {
        callSdk.setConfig(message.obj.toString());
    }

    /**
     * Starts annotation on the active meeting; without one the request is dropped, as in
     * onStopAnnotation.
     */
    private void onStartAnnotation(Message message) {
        MeetingSession meetingSession = SessionManager.getInstance().getActiveSession();
        if (meetingSession != null) {
            int meetingId = meetingSession.getMeetingIndex();
            callSdk.startAnnotation(meetingId);
        }
    }

    /**
     * Mode and type are stored in shareParams before the session check, so a later
     * stopContentShare can stop with the same values. The start itself is sent only with an active
     * session.
     */
    private void onStartContentShare(Message message) {
        int shareMode = message.arg1;
        int shareType = message.arg2;

        shareParams.put("share_mode", shareMode);
        shareParams.put("share_type", shareType);

        MeetingSession meetingSession = SessionManager.getInstance().getActiveSession();
        if (meetingSession != null) {
            int meetingId = meetingSession.getMeetingIndex();
            callSdk.dualStreamStart(meetingId, shareMode, shareType);
        }
    }

    /**
     * Pushes the user's debug switches to the SDK; with no DebugConfig nothing changes. Each
     * boolean flag goes to setAudioConfig as 1 or 0. Example: enableAudioAEDump true points the AE
     * logging folder and audio config path at the audio dump directory with a trailing separator
     * and writes the log config; false clears that directory. Runs before startCall in onJoinCall
     * and after acceptCall in onAcceptCall.
     */
    private void applyDebugConfig() {
        DebugConfig debugConfig = UserManager.getInstance().getDebugConfig();
        if (debugConfig != null) {
            callSdk.enableAVSync(debugConfig.enableAVSync);
            if (debugConfig.enableAudioAEDump) {
                callSdk.setAELoggingFolder(FileManager2.getAudioDumpDir(context).getAbsolutePath() + File.separator);
                callSdk.setAudioConfigPath(FileManager2.getAudioDumpDir(context).getAbsolutePath() + File.separator);
                FileManager2.getInstance().writeLogConfig(context);
            } else {
                FileManager2.getInstance().clearDumpDir(context);
            }
            callSdk.setAudioConfig("enableAudioAEDump", debugConfig.enableAudioAEDump ? 1 : 0);
            callSdk.setAudioConfig("enableAudioIODump", debugConfig.enableAudioIODump ? 1 : 0);
            callSdk.setAudioConfig("enableAudioCodecDump", debugConfig.enableAudioCodecDump ? 1 : 0);
            callSdk.setAudioConfig("enableSpeakerTest", debugConfig.enableSpeakerTest ? 1 : 0);
            callSdk.enableDBA(debugConfig.enableDBA);
            callSdk.enableMpDump(debugConfig.enableMpDump);
            callSdk.setAudioConfig("enableNewFc", debugConfig.enableNewFc ? 1 : 0);
        }
    }


    private void onStopAnnotation(Message message) {
        MeetingSession meetingSession = SessionManager.getInstance().getActiveSession();
        if (meetingSession != null) {
            int meetingId = meetingSession.getMeetingIndex();
            callSdk.stopAnnotation(meetingId);
        }
    }

    /**
     * Stops content sharing with the mode and type last stored by onStartContentShare. If either
     * is missing, or there is no active session, nothing is sent. shareParams is not cleared, so
     * the values stay for later stops.
     */
    private void onStopContentShare() {
        MeetingSession meetingSession = SessionManager.getInstance().getActiveSession();
        if (meetingSession != null) {
            int meetingId = meetingSession.getMeetingIndex();
            Integer shareMode = shareParams.get("share_mode");
            Integer shareType = shareParams.get("share_type");
            if (shareMode != null && shareType != null) {
                callSdk.dualStreamStop(meetingId, shareMode, shareType);
            }
        }
    }

    private void onSubscribeInOutReminder(Message message) {
        boolean open = (boolean) message.obj;
        callSdk.subscribeInOutReminder(open);
    }

    /**
     * Forwards the four Bundle entries validateSocksProxy packed; Bundle.getInt gives 0 if the
     * port is absent.
     */
    private void onValidateSocksProxy(Message message) {
        String ip = message.getData().getString("ip");
        int port = message.getData().getInt("port");
        String username = message.getData().getString("userName");
        String password = message.getData().getString("password");
        callSdk.validateSocksProxy(ip, port, username, password);
    }

    /**
     * Only MediaManager is told; no SDK call is made.
     */
    private void onSetCameraEnabled(Message message) {
        boolean enable = (boolean) message.obj;
        MediaManager.getInstance().setVideoEnabled(enable);
    }

    /**
     * Mutes the mic in the SDK for the active meeting when there is one. It then always queues a
     * 'microphone mute' or 'microphone unmute' audio event and updates MediaManager's mic state.
     * Local state therefore follows the request even with no active session.
     */
    private void onSetMicMute(Message message) {
        boolean mute = message.getData().getBoolean("isMute");
        String reason = message.getData().getString("muteReason");
        MeetingSession meetingSession = SessionManager.getInstance().getActiveSession();
        if (meetingSession != null) {
            int meetingId = meetingSession.getMeetingIndex();
            callSdk.mute(meetingId, "MeidaType_Audio", mute, reason);
        }
        String event = "microphone " + (mute ? "mute" : "unmute");
        MeetingManager.getInstance().setAudioEvent(event);
        MediaManager.getInstance().setMicMute(mute);
    }


    public void stopAnnotation() {
        Message msg = Message.obtain();
        msg.what = Event.MTG_STOP_ANNOTATION.getValue();
        dispatch(msg);
    }

    public void faceDetect(int type, boolean state) {
        Message message = Message.obtain();
        message.what = Event.MTG_FACE_DETECT.getValue();
        message.getData().putInt("type", type);
        message.getData().putBoolean("state", state);
        dispatch(message);
    }

    /**
     * No payload: the handler reads the mode and type saved by startContentShare.
     */
    public void stopContentShare() {
        Message msg = Message.obtain();
        msg.what = Event.MTG_STOP_CONTENT_SHARE.getValue();
        dispatch(msg);
    }

    public void farEndHardwareControl(String remoteId, String command, int value) {
        Message msg = Message.obtain();
        msg.what = Event.MTG_FECC_REMOTE_CTRL.getValue();
        msg.getData().putString("remoteId", remoteId);
        msg.getData().putString("command", command);
        msg.arg1 = value;
        dispatch(msg);
    }

    /**
     * No uri is attached, so the handler falls back to the active session's remote URI.
     */
    public void stopRecording() {
        Message msg = Message.obtain();
        msg.what = Event.MTG_STOP_RECORDING.getValue();
        dispatch(msg);
    }

    /**
     * Looks up the session at the current index, which the invitation, join and connect handling
     * set. onCallException uses this rather than the active session.
     */
    public MeetingSession getCurrentCallSession() {
        return SessionManager.getInstance().getSession(SessionManager.getInstance().getSessionIndex());
    }

    public void stopRecordingUri(String uri) {
        Message msg = Message.obtain();
        msg.what = Event.MTG_STOP_RECORDING.getValue();
        msg.getData().putString("uri", uri);
        dispatch(msg);
    }

    /**
     * Direct SDK query on the caller's thread; it does not go through dispatch, like the other
     * getters that return SDK values.
     */
    public String getSecSdkEncTag() {
        return callSdk.getSecSdkEncTag();
    }

    /**
     * Which call is ended is decided at handling time by onRejectCall, from the pending incoming
     * session or the current index.
     */
    public void rejectCall() {
        Message msg = Message.obtain();
        msg.what = Event.MTG_REJECT_CALL.getValue();
        dispatch(msg);
    }

    public void requestSigVersion() {
        Message msg = Message.obtain();
        msg.what = Event.MTG_GET_SIG_VER.getValue();
        dispatch(msg);
    }

    public void stopWhiteboard() {
        Message msg = Message.obtain();
        msg.what = Event.MTG_STOP_WHITE_BOARD.getValue();
        dispatch(msg);
    }

    /**
     * target is boxed as a Long in obj; the event code used for this command is
     * ON_MTG_FORCE_LAYOUT.
     */
    public void forceLayout(long target) {
        Message msg = Message.obtain();
        msg.what = Event.ON_MTG_FORCE_LAYOUT.getValue();
        msg.obj = target;
        dispatch(msg);
    }


    public String getSigVersion() {
        return callSdk.getSigVersion();
    }

    public void subscribeInOutReminder(boolean open) {
        Message message = Message.obtain();
        message.what = Event.MEG_SUBSCRIBE_IN_OUT_REMINDER.getValue();
        message.obj = open;
        dispatch(message);
    }

    public Map<String, Object> getStatistics() {
        return callSdk.getStatistics();
    }

    /**
     * The LayoutRequest is passed to the SDK unchanged, with no session check.
     */
    public void requestNewLayout(LayoutRequest params) {
        Message msg = Message.obtain();
        msg.what = Event.MTG_REQUEST_NNEW_LAYOUT.getValue();
        msg.obj = params;
        dispatch(msg);
    }

    public String getStatisticsInfo() {
        return callSdk.getStatisticsInfo();
    }

    /**
     * Every request through here uses the '1+N' mode with immediate and forced update set.
     * requestNewLayout instead passes a caller-built LayoutRequest through as is.
     */
    public void requestLayout(List<LayoutElement> layoutElementList) {
        CustomLayout customLayout = new CustomLayout();
        customLayout.setImmediate(true);
        customLayout.setForceUpdate(true);
        customLayout.setLayoutMode("1+N");
        customLayout.setLayoutInfos(layoutElementList);

        Message msg = Message.obtain();
        msg.what = Event.MTG_REQUEST_LAYOUT.getValue();
        msg.obj = customLayout;
        dispatch(msg);
    }

    public void subscribeMember(List<String> roster) {
        Message message = Message.obtain();
        message.what = Event.MTG_SUBSCRIBE_MEMBER.getValue();
        message.obj = roster;
        dispatch(message);
    }

    /**
     * The four values travel in the Bundle under the keys onValidateSocksProxy reads.
     */
    public void validateSocksProxy(String ip, int port, String username, String password) {
        Message msg = Message.obtain();
        msg.what = Event.MTG_VALIDATE_SOCKET_PROXY.getValue();
        msg.getData().putString("ip", ip);
        msg.getData().putInt("port", port);
        msg.getData().putString("userName", username);
        msg.getData().putString("password", password);
        dispatch(msg);
    }

    /**
     * first and count travel in arg1 and arg2 and reach requestRoster in that order.
     */
    public void requestMember(int first, int count) {
        Message message = Message.obtain();
        message.what = Event.MTG_REQUEST_MEMBER.getValue();
        message.arg1 = first;
        message.arg2 = count;
        dispatch(message);
    }

    public void saveDump() {
        callSdk.saveDump();
    }

    /**
     * Byte payloads take the byte[] branch of onCallMsgReceived.
     */
    public void recvSig(byte[] sig) {
        Message msg = Message.obtain();
        msg.what = Event.MTG_RECV_SIG.getValue();
        msg.obj = sig;
        dispatch(msg);
    }


    /**
     * The second secCrypto argument selects the direction: this method passes 1 and
     * decryptSecCrypto passes 0. Both call the SDK directly.
     */
    public String encryptSecCrypto(String str) {
        return callSdk.secCrypto(str, 1);
    }

    public String decryptSecCrypto(String str) {
        return callSdk.secCrypto(str, 0);
    }

    /**
     * The session index is read here, when sendDtmf is called, and stored in the map. The handler
     * uses it even if the current index changes before handling.
     */
    public void sendDtmf(String dstUri, String content) {
        Map map = new HashMap();
        map.put("meeting_send_dtmf_index", SessionManager.getInstance().getSessionIndex());
        map.put("meeting_send_dtmf_uri", dstUri);
        map.put("meeting_send_dtmf_key", content);
        Message msg = Message.obtain();
        msg.what = Event.MTG_SEND_DTMF.getValue();
        msg.obj = map;
        dispatch(msg);
    }


    /**
     * information is turned into JSON here; the handler only sends it when a call is connected.
     */
    public void sendInformation(ArrayList<String> list, Information information) {
        Message message = Message.obtain();
        message.what = Event.MTG_SEND_INFORMATIONN.getValue();
        message.getData().putString("information", GsonUtils.toJson(information));
        message.getData().putStringArrayList("dstUrilist", list);
        dispatch(message);
    }

    /**
     * The key goes in obj and the value in arg1, the layout onSetAudioConfig expects.
     */
    public void setAudioConfig(String conf, int value) {
        Message msg = Message.obtain();
        msg.what = Event.MTG_SET_AUDIO_CONFIG.getValue();
        msg.obj = conf;
        msg.arg1 = value;
        dispatch(msg);
    }

    public void setAudioEvent(String str) {
        Message msg = Message.obtain();
        msg.what = Event.MTG_SET_AUDIO_EVENT.getValue();
        msg.obj = str;
        dispatch(msg);
    }


    /**
     * val is boxed as an Integer in obj, since arg1 and arg2 already hold module and parameter.
     */
    public void setAudioFeature(int module, int parm, int val) {
        Message msg = Message.obtain();
        msg.what = Event.MTG_SET_AUDIO_FEATURE.getValue();
        msg.arg1 = module;
        msg.arg2 = parm;
        msg.obj = val;
        dispatch(msg);
    }

    public void setAudioOutDrcParam(float param) {
        Message msg = Message.obtain();
        msg.what = Event.MTG_SET_AUDIO_OUT_DRC_PARAM.getValue();
        msg.obj = param;
        dispatch(msg);
    }

    /**
     * Goes to onSetAudioSpeakerMute, which mutes the speaker in the SDK. setLocalSpeakerMute below
     * only changes MediaManager.
     */
    public void setSpeakerMute(boolean mute) {
        Message msg = Message.obtain();
        msg.what = Event.MTG_SET_AUDIO_SPEAKER_MUTE.getValue();
        msg.obj = mute;
        dispatch(msg);
    }

    public void setUserAgent(String userAgent) {
        Message msg = Message.obtain();
        msg.what = Event.MTG_USER_AGENT.getValue();
        msg.getData().putString("userAgent", userAgent);
        dispatch(msg);
    }

    /**
     * content must be non-null, since the handler calls toString on it; onSetNetSaveMode also
     * sends its JSON through here.
     */
    public void setConfig(String content) {
        Message msg = Message.obtain();
        msg.what = Event.MTG_SET_CONFIG.getValue();
        msg.obj = content;
        dispatch(msg);
    }

    /**
     * Both values are carried in one map under 'layoutMode' and 'layoutUIResources'.
     */
    public void setLayoutConfig(String mode, ArrayList<LayoutResource> list) {
        Map map = new HashMap();
        map.put("layoutMode", mode);
        map.put("layoutUIResources", list);
        Message msg = Message.obtain();
        msg.what = Event.MTG_SET_LAYOUT_CONFIG.getValue();
        msg.obj = map;
        dispatch(msg);
    }

    /**
     * Besides muting people video in the SDK, the handler stops or starts local video through
     * MediaManager.
     */
    public void setVideoMute(boolean mute) {
        Message msg = Message.obtain();
        msg.what = Event.MTG_SET_VIDEO_MUTE.getValue();
        msg.obj = mute;
        dispatch(msg);
    }

    /**
     * mtgMode is a MeetingMode ordinal. Before a session is active it is only saved on the
     * current-index session.
     */
    public void setMeetingMode(int mtgMode) {
        Message msg = Message.obtain();
        msg.what = Event.MTG_SET_MEETING_MODE.getValue();
        msg.arg1 = mtgMode;
        dispatch(msg);
    }

    /**
     * Direct SDK call on the caller's thread, not dispatched.
     */
    public void setMicDataByAeEnabled(boolean enable) {
        callSdk.setMicDataByAEEnabled(enable);
    }

    /**
     * Both values travel in the Bundle under 'isMute' and 'muteReason'; the reason reaches the SDK
     * as given.
     */
    public void setMicMute(boolean mute, String reason) {
        Message msg = Message.obtain();
        msg.what = Event.MTG_SET_MIC_MUTE.getValue();
        msg.getData().putBoolean("isMute", mute);
        msg.getData().putString("muteReason", reason);
        dispatch(msg);
    }

    /**
     * Requires init to have stored a Context, since the handler reads assets from it.
     */
    public void initSdk() {
        Message msg = Message.obtain();
        msg.what = Event.MTG_INIT_SDK.getValue();
        dispatch(msg);
    }

    /**
     * config must be non-null; the handler sends its text form.
     */
    public void setNConsoleConfig(String config) {
        Message msg = Message.obtain();
        msg.what = Event.MTG_SET_NCONSOLE_CONFIG.getValue();
        msg.obj = config;
        dispatch(msg);
    }

    public boolean isInCall() {
        return SessionManager.getInstance().hasActiveCall();
    }

    /**
     * true selects the save-mode link limits, false the normal ones.
     */
    public void setNetSaveMode(boolean isSaveMode) {
        Message msg = Message.obtain();
        msg.what = Event.MTG_SET_NET_SAVE_MODE.getValue();
        msg.obj = isSaveMode;
        dispatch(msg);
    }

    /**
     * Only the mode is passed. The handler picks which call to accept, preferring a pending
     * incoming session over the current index.
     */
    public void acceptCall(int callMode) {
        Map map = new HashMap();
        map.put("call_mode", callMode);
        Message msg = Message.obtain();
        msg.what = Event.MTG_ACCEPT_CALL.getValue();
        msg.obj = map;
        dispatch(msg);
    }

    /**
     * All arguments travel in one map under fixed keys that onJoinCall reads. micMute and
     * videoMute are boxed Booleans there, and callMode a boxed Integer.
     */
    public void joinCall(String calleeUri, String password, String callerNumber, int callMode, boolean micMute,
            boolean videoMute, String liveId, String scheduledEventId, ArrayList<String> calleeUriAlias) {
        Map map = new HashMap();
        map.put("callee_uri", calleeUri);
        map.put("password", password);
        map.put("caller_number", callerNumber);
        map.put("call_mode", callMode);
        map.put("call_mic_mute", micMute);
        map.put("call_video_mute", videoMute);
        map.put("live_id", liveId);
        map.put("scheduledEventId", scheduledEventId);
        map.put("callee_uri_alias", calleeUriAlias);
        Message msg = Message.obtain();
        msg.what = Event.MTG_JOIN_CALL.getValue();
        msg.obj = map;
        dispatch(msg);
    }

    public void setLocalSpeakerMute(boolean mute) {
        Message msg = Message.obtain();
        msg.what = Event.MTG_SET_SPEAKER_MUTE.getValue();
        msg.obj = mute;
        dispatch(msg);
    }

    /**
     * phone and the URI list go in the Bundle; the handler passes both to the SDK only while a
     * call is connected.
     */
    public void addOtherCallee(String phone, ArrayList<String> list) {
        Message msg = Message.obtain();
        msg.what = Event.MTG_ADD_OTHER_CALLEE.getValue();
        msg.getData().putString("phone", phone);
        msg.getData().putStringArrayList("call_added_uris", list);
        dispatch(msg);
    }

    public void enableVideoCamera(boolean enable) {
        Message msg = Message.obtain();
        msg.obj = enable;
        msg.what = Event.MET_VIDEO_CAMERA_ENABLE.getValue();
        dispatch(msg);
    }

    public void broadcastLocalNameplate(boolean isOn) {
        Message msg = Message.obtain();
        msg.what = Event.MTG_LOCAL_NAMEPLATE.getValue();
        msg.obj = isOn;
        dispatch(msg);
    }

    /**
     * reason becomes endCall's reason string and must be non-null. notClearResources is passed
     * through as given.
     */
    public void leaveCall(String reason, ArrayList<Integer> notClearResources) {
        Message msg = Message.obtain();
        msg.what = Event.MTG_LEAVE_CALL.getValue();
        msg.obj = reason;
        msg.getData().putIntegerArrayList("notClearResources", notClearResources);
        dispatch(msg);
    }

    public void cancelAddCallee(ArrayList<String> list) {
        Message msg = Message.obtain();
        msg.what = Event.MTG_CANCEL_ADD_CALLEE.getValue();
        msg.getData().putStringArrayList("call_added_uris", list);
        dispatch(msg);
    }

    public void notifyCdrResult(boolean isSuccess, int id) {
        Message msg = Message.obtain();
        msg.what = Event.MTG_NOTIFY_CDRRESULT.getValue();
        msg.getData().putBoolean("isSuccess", isSuccess);
        msg.getData().putInt("id", id);
        dispatch(msg);
    }

    public void startAnnotation() {
        Message msg = Message.obtain();
        msg.what = Event.MTG_START_ANNOTATION.getValue();
        dispatch(msg);
    }

    public void startApContentShare(String url) {
        Message msg = Message.obtain();
        msg.what = Event.AP_SHARE_CONTENT_START.getValue();
        msg.obj = url;
        dispatch(msg);
    }

    /**
     * A null info is sent to the SDK as an empty string.
     */
    public void notifyNetworkChanged(int type, String info) {
        Message msg = Message.obtain();
        msg.what = Event.MTG_NOTIFY_NETWOK_CHG.getValue();
        msg.arg1 = type;
        msg.obj = info;
        dispatch(msg);
    }

    /**
     * The handler remembers these values for the later stopContentShare.
     */
    public void startContentShare(int shareMode, int shareType) {
        Message msg = Message.obtain();
        msg.what = Event.MTG_START_CONTENT_SHARE.getValue();
        msg.arg1 = shareMode;
        msg.arg2 = shareType;
        dispatch(msg);
    }

    public void stopApContentShare() {
        Message msg = Message.obtain();
        msg.what = Event.AP_SHARE_CONTENT_STOP.getValue();
        dispatch(msg);
    }

    public void updateApShareParam(String param) {
        Message msg = Message.obtain();
        msg.what = Event.AP_SHARE_UPDATE_PARAM.getValue();
        msg.obj = param;
        dispatch(msg);
    }

    /**
     * With a null uri, the handler records against the active session's remote URI.
     */
    public void startRecording(String uri) {
        Message msg = Message.obtain();
        msg.what = Event.MTG_START_RECORDING.getValue();
        msg.getData().putString("uri", uri);
        dispatch(msg);
    }

    public void cryptoInit(String sn, String cloudServer, String bodyStr) {
        Message msg = Message.obtain();
        msg.what = Event.MTG_CRYPTO_INIT.getValue();
        msg.getData().putString("sn", sn);
        msg.getData().putString("cloudServer", cloudServer);
        msg.getData().putString("bodyStr", bodyStr);
        dispatch(msg);
    }

    /**
     * obj must be non-null; its text form is passed to the SDK.
     */
    private void onSetNConsoleConfig(Message message) {
        callSdk.setNConsoleAudioConfig(message.obj.toString());
    }

    /**
     * The layout mode string passed to initSdk is fixed. The face-detect model is loaded from the
     * stored Context's assets, so init must have set the Context.
     */
    private void onInitSdk(Message message) {
        callSdk.initSdk("kLayoutModeNemoApp");
        CallSdkJni.initFaceDetectModel(context.getAssets());
    }

    /**
     * Applies debug config, reads the join fields from the map, then builds the call. A new call
     * index from the SDK becomes an outgoing session and the current index before startCall, so
     * state callbacks for that index find the session. The mode given to startCall is read back
     * from that session.
     */
    private void onJoinCall(Message message) {
        applyDebugConfig();
        Map info = (Map) message.obj;
        String calleeUri = (String) info.get("callee_uri");
        String pwd = (String) info.get("password");
        String liveId = (String) info.get("live_id");
        String scheduledEventId = (String) info.get("scheduledEventId");
        ArrayList<String> joinedUriAlias = (ArrayList<String>) info.get("callee_uri_alias");
        boolean micMuted = (boolean) info.get("call_mic_mute");
        boolean videoMuted = (boolean) info.get("call_video_mute");
        // Two flags pair code 0 with the mic mute and code 2 with the video mute; content-only
        // calls pass null instead of this list.
        List<MuteFlag> muteFlags = new ArrayList<>();
        muteFlags.add(new MuteFlag(0, micMuted));
        muteFlags.add(new MuteFlag(2, videoMuted));
        MeetingMode callType = MeetingMode.getMeetingModeByIndex((Integer) info.get("call_mode"));

        int callIndex = callSdk.generateCallIndex();
        // Each key read above is removed so only the remaining entries are serialized as
        // startCall's JSON argument. Of the keys joinCall puts, only caller_number is left.
        info.remove("password");
        info.remove("callee_uri");
        info.remove("call_mode");
        info.remove("call_mic_mute");
        info.remove("call_video_mute");
        info.remove("live_id");
        info.remove("scheduledEventId");
        info.remove("callee_uri_alias");

        SessionManager.getInstance().createSession(callIndex,
                MeetingDirection.OUTGOING.ordinal(),
                callType.name(),
                calleeUri);
        SessionManager.getInstance().setSessionIndex(callIndex);
        callSdk.startCall(callIndex, calleeUri, "",
                SessionManager.getInstance().getSession(callIndex).getMeetingMode().ordinal(),
                pwd,
                GsonUtils.toJson(info),
                "app_contact",
                callType == MeetingMode.CallMode_ContentOnly ? null : muteFlags,
                liveId,
                scheduledEventId,
                joinedUriAlias);
    }

    /**
     * Changes only MediaManager's mute state; nothing is sent to the SDK.
     */
    private void onSetSpeakerMute(Message message) {
        boolean mute = (boolean) message.obj;
        MediaManager.getInstance().setMute(mute);
    }

    /**
     * With an invitation pending during a call, the current call is ended with STATE_200 and the
     * incoming one is accepted in the chosen mode. onMeetingStateChanged then treats the old
     * index's disconnect as a swap, not a hang-up. Otherwise the session at the current index,
     * made current when its invitation arrived, is accepted. Debug config is applied after
     * acceptance in both paths.
     */
    private void onAcceptCall(Message message) {
        Map info = (Map) message.obj;
        int callMode = (int) info.get("call_mode");
        MeetingMode mode = MeetingMode.getMeetingModeByIndex(callMode);

        MeetingSession incomingSession = SessionManager.getInstance().getIncomingSession();
        int callIndex = SessionManager.getInstance().getSessionIndex();

        if (incomingSession != null){
            logger.info("接听通话中的来电--start");
            incomingSession.setMeetingMode(mode.name());
            //挂断当前通话
            callSdk.endCall(callIndex, STATE_200, null);
            //接听来电
            callSdk.acceptCall(incomingSession.getMeetingIndex(),
                    incomingSession.getRemoteUri(), incomingSession.getMeetingMode().ordinal(), false);
            logger.info("接听通话中的来电--end callIndex: " + callIndex + ", incoming Index: " + incomingSession.getMeetingIndex());
        } else {
            logger.info("接听来电--start");
            MeetingSession meetingSession = SessionManager.getInstance().getSession(callIndex);
            meetingSession.setMeetingMode(mode.name());
            callSdk.acceptCall(callIndex, meetingSession.getRemoteUri(),
                    meetingSession.getMeetingMode().ordinal(), false);
            logger.info("接听来电--end");
        }

        applyDebugConfig();
    }

    /**
     * The session is removed from SessionManager before the SDK is asked to end the call. obj must
     * be non-null, since its text becomes the reason.
     */
    private void onLeaveCall(Message message) {
        int meetingIndex = SessionManager.getInstance().getSessionIndex();
        ArrayList<Integer> notClearResources = message.getData().getIntegerArrayList("notClearResources");
        SessionManager.getInstance().removeSession(meetingIndex);
        callSdk.endCall(meetingIndex, message.obj.toString(), notClearResources);
    }

    /**
     * The SDK mute needs an active session, but the local video stop or start always happens.
     */
    private void onSetVideoMute(Message message) {
        boolean mute = (boolean) message.obj;
        MeetingSession meetingSession = SessionManager.getInstance().getActiveSession();
        if (meetingSession != null) {
            int meetingId = meetingSession.getMeetingIndex();
            callSdk.mute(meetingId, "MeidaType_PeopleVideo", mute, "");
        }

        if (mute) {
            MediaManager.getInstance().stopVideo();
        } else {
            MediaManager.getInstance().startVideo();
        }
    }

    private void onNotifyNetworkChanged(Message message) {
        callSdk.notifyNetworkChanged(message.arg1,
                message.obj == null ? "" : message.obj.toString());
    }

    /**
     * Starts recording on the active meeting, using its remote URI when no uri was given. The
     * third startRecording argument is always false here.
     */
    private void onStartRecording(Message message) {
        MeetingSession meetingSession = SessionManager.getInstance().getActiveSession();
        if (meetingSession != null) {
            int meetingId = meetingSession.getMeetingIndex();
            String recordUri = message.getData().getString("uri");
            if (recordUri == null) {
                recordUri = meetingSession.getRemoteUri();
            }
            callSdk.startRecording(meetingId, recordUri, false);
        }
    }

    /**
     * Adds callees by phone and URI list, only while a call is connected.
     */
    private void onAddOtherCallee(Message message) {
        String phone = message.getData().getString("phone");
        ArrayList<String> list = message.getData().getStringArrayList("call_added_uris");

        if (SessionManager.getInstance().hasConnectedCall()) {
            int index = SessionManager.getInstance().getActiveSession().getMeetingIndex();
            callSdk.addOtherCallee(index, phone, list);
        }
    }

    /**
     * Rebuilds the annotation URL the same way as the whiteboard one: append uid, then swap the
     * host when one is configured. In ANNOTATION_STATE_IDLE, a start flag connects
     * AnnotationManager. Without a start flag, reason SIG:4448 or SIG:433, or annotation reason
     * SIG:433, resets it. ANNOTATION_STATE_SENDING always connects. A copy is broadcast even when
     * the event object is null.
     */
    private void onAnnotationStateChanged(Message message) {
        AnnotationStateChanged annotationState = (AnnotationStateChanged) message.obj;

        if(annotationState != null) {
            String url = annotationState.getUrl();

            url = url + "&uid=" + DeviceInfoManager.getInstance().getDeviceUri();

            if(url.contains(URI_SCHEME_SEPARATOR) && url.contains(SHARING_PATH)
                    && !TextUtils.isEmpty(DeviceInfoManager.getInstance().getHost())) {
                String oldHost = url.substring(url.indexOf(URI_SCHEME_SEPARATOR) + 3,
                        url.indexOf(SHARING_PATH));
                url = url.replace(oldHost, DeviceInfoManager.getInstance().getHost());

                logger.info("rebuild white board url : " + url);
            }

            if("ANNOTATION_STATE_IDLE".equals(annotationState.getState())) {
                if(annotationState.isStart()) {
                    SocketUri uri = new SocketUri();
                    uri.setDefaultUri(URI.create(url));
                    AnnotationManager.getInstance().connect(uri);
                } else if("SIG:4448".equals(annotationState.getReason()) ||
                        "SIG:433".equals(annotationState.getReason()) ||
                        "SIG:433".equals(annotationState.getAnnotationReason())) {
                    AnnotationManager.getInstance().reset();
                }
            } else if("ANNOTATION_STATE_SENDING".equals(annotationState.getState())) {
                SocketUri uri = new SocketUri();
                uri.setDefaultUri(URI.create(url));
                AnnotationManager.getInstance().connect(uri);
            }
        }

        SharedMessageObserver.getInstance().dispatch(Message.obtain(message));
    }

    /**
     * Like onStopSharing, passes arg1, arg2 and the Integer obj to dualStreamStart unchanged, with
     * arg1 where onStartContentShare passes the meeting index. shareParams is not updated, so
     * stopContentShare will not use these values.
     */
    private void onStartSharing(Message message) {
        if(SessionManager.getInstance().getActiveSession() != null) {
            callSdk.dualStreamStart(message.arg1,
                    message.arg2, (Integer) message.obj);
        }
    }
}
