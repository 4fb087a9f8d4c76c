/*
 * Collects string keys shared across the app as fields of an annotation type, which makes each one
 * an implicitly public static final compile-time constant that can label a switch case and is
 * inlined where it is read. The keys follow no single naming style: camelCase, snake_case, lower
 * case and capitalised forms appear side by side, and several constants carry the same string.
 * Lookups match the value exactly and case-sensitively, so pick the constant whose value the other
 * side expects rather than the one whose name fits best.
 */
package app.constants;

/**
 * <p>Store common constant keys</p>
 */
public @interface ParamKeys {
    /**
     * The value is "local_type"; localTypeValue further down is "localType", a different key, so
     * the two are not interchangeable.
     */
    String localType = "local_type";
    /**
     * Has the same value as layoutUiRes, so either constant names the same entry.
     */
    String layoutUiResources = "layoutUIResources";
    String notifyRemote = "notifyRemote";
    String cloudServer = "cloudServer";
    String contactItem = "contactItem";
    String motorDirection = "motorDirection";
    String contentSupport = "contentSupport";
    String bodyStr = "bodyStr";
    String muteStatusList = "muteStatus_list";

    String motorSpeed = "motorSpeed";
    String orientation = "orientation";
    String network = "network";
    String rosterInfo = "rosterInfo";
    String motorAngle = "motorAngle";
    String audioAecMode = "audioAECMode";
    String notClearResources = "notClearResources";
    String participantId = "participantId";
    /**
     * Has the same value as commandValue, so a read with one and a write with the other still
     * refer to the same entry.
     */
    String command = "command";
    String aeFeatureMask = "aeFeatureMask";
    /**
     * The value is "callUri", whereas CallParamKeys.callUri is "call_uri", so a map filled using
     * one is not read by the other.
     */
    String callUri = "callUri";
    String angle = "angle";
    String nConsoleAudioConfig = "nConsoleAudioConfig";
    String videoStreamRequests = "videoStreamRequests";
    String filePath = "filePath";
    String audioAeDelay = "audioAEDelay";
    String mediaType = "mediaType";
    String uploadFileType = "uploadFileType";
    String deviceType = "deviceType";
    String isMute = "isMute";
    String uploadFileComments = "uploadFileComments";
    String outDrcGain = "outDRCGain";
    String muteReason = "muteReason";
    String audioFeature = "audioFeature";
    String isFormatted = "isFormatted";
    String recordState = "record_state";
    String timestamp = "timestamp";
    String isStart = "isStart";
    String message = "message";
    String authorId = "authorId";
    String name = "name";
    /**
     * The value is "displayname", while displayNameCap is "DisplayName"; String.equals and hashing
     * are case-sensitive, so these are separate keys.
     */
    String displayName = "displayname";
    String address = "address";
    String deviceId = "deviceId";
    String value = "value";
    String chairmanMode = "chairmanMode";
    String config = "config";
    String extraMetadata = "extraMetadata";
    String opNotification = "opNotification";
    String muteInput = "muteInput";
    String uri = "uri";
    String resolution = "resolution";
    String isSuccess = "isSuccess";
    String needRoster = "needRoster";
    /**
     * Matches CallParamKeys.calleeUri, which is also "callee_uri", and calleeUriAlias matches its
     * namesake there too.
     */
    String calleeUri = "callee_uri";
    String controlUri = "controlUri";
    String idKey = "id";
    /**
     * The value is "remoteUri" here but "remote_uri" in CallParamKeys.remoteUri.
     */
    String remoteUri = "remoteUri";
    String callAddedUris = "call_added_uris";
    String metaDataFileName = "metaDataFileName";
    String callType = "CallType";
    String isLocal = "isLocal";
    String uriList = "uriList";
    String mp4FileName = "mp4FileName";
    /**
     * The value is "CallNumber" with a capital C, unlike CallParamKeys.callNumber, which is
     * "call_number".
     */
    String callNumber = "CallNumber";
    String sendFeedback = "sendFeedback";
    /**
     * tel and telephone share the value "tel"; using both as case labels in one switch fails to
     * compile as duplicate labels.
     */
    String tel = "tel";
    String thumbnailFileName = "thumnailFileName";
    String displayNameCap = "DisplayName";
    String dualStreamState = "dualStreamState";
    String peerType = "peertype";
    String faceDetected = "faceDetected";
    /**
     * audioVideoType and pstn are upper case, so a lower-case "pstn" from elsewhere would not
     * match them.
     */
    String audioVideoType = "AUDIO_VIDEO";
    String dualStreamSupport = "dualStreamSupport";
    String noCallControl = "nocallcontrol";
    String faceArray = "faceArray";
    String pstn = "PSTN";
    String dualStreamMode = "dualStreamMode";
    String reason = "reason";
    String motionDetected = "motionDetected";
    String nemoMachineType = "nemoMachineType";
    String dualStreamType = "dualStreamType";
    String state = "state";
    String brightness = "brightness";
    String observerState = "observerState";
    String dualStreamReason = "dualStreamReason";
    /**
     * Equals CallParamKeys.callMode, since both are "call_mode".
     */
    String callMode = "call_mode";
    String recordReason = "recordreason";
    String contentState = "ContentState";
    String enableAnnotation = "enableAnnotation";
    String replace = "replace";
    String recordMode = "record_mode";
    String contentReason = "ContentReason";
    String aiParam = "aiParam";
    String muteInfoList = "muteInfoList";
    String notificationType = "nofitication_type";
    String resourceId = "resourceId";
    String localAiParam = "localAiParam";
    /**
     * sourceId, datasourceKey, whiteboardData and whiteboardReason carry the same values as their
     * CallParamKeys namesakes.
     */
    String sourceId = "sourceId";
    String notificationValues = "nofitication_values";
    String key = "key";
    String aiCaptionInfo = "aiCaptionInfo";
    String datasourceKey = "datasourceKey";
    String makecallResult = "makecall_result";
    String restUrl = "restUrl";
    String whiteboardData = "whiteboardData";
    /**
     * liveId is "liveId", while liveIdValue below and CallParamKeys.liveId are both "live_id".
     */
    String liveId = "liveId";
    String callsessionState = "callsession_state";
    String shareType = "shareType";
    String whiteboardReason = "whiteboardReason";
    /**
     * append and appendMode carry the same value, as does CallParamKeys.append.
     */
    String append = "append";
    String event = "event";
    String clientId = "clientId";
    String devices = "devices";
    String localTypeValue = "localType";
    String checkPrivacy = "check_privacy";
    String dtmf = "dtmf";
    String sequence = "sequence";
    String telephone = "tel";
    String observerPermission = "observer_permission";
    String content = "content";
    String rosterStart = "rosterStart";
    /**
     * passwordValue here and CallParamKeys.password and passwordAlt are all "password", so four
     * constants name one entry.
     */
    String password = "password";
    String checkContact = "check_contact";
    String registrationId = "RegistrationId";
    String rosterLength = "rosterLength";
    String appendMode = "append";
    String observerItems = "observer_items";
    String keyControlCamera = "key_control_camera";
    String liveIdValue = "live_id";
    /**
     * width, height, framerate and scheduledEventId likewise equal the CallParamKeys constants of
     * the same names.
     */
    String width = "width";
    String logPath = "logPath";
    String keyRingReminder = "key_ring_reminder";
    String calleeUriAlias = "callee_uri_alias";
    String height = "height";
    String logLevel = "logLevel";
    String myPid = "my_pid";
    String scheduledEventId = "scheduledEventId";
    String framerate = "framerate";
    String mpDebugFolder = "mpDebugFolder";
    String isEmergency = "is_emergency";
    /**
     * callIndex and callIndexValue are both "callIndex", while callIndexSnake is "call_index"; for
     * example, a value stored under callIndexSnake is not found by get(callIndex).
     */
    String callIndex = "callIndex";
    String ssrc = "ssrc";
    String mpDebugMask = "mpDebugMask";
    String autoRecordingParam = "autoRecordingParam";
    String dstUrilist = "dstUrilist";
    String meetingId = "meetingId";
    String recordingStorageFolder = "recordingStorageFolder";
    String phone = "phone";
    String information = "information";
    String callId = "callId";
    String sdkFolder = "sdkFolder";
    String callerNumber = "caller_number";
    String isSubscribe = "isSubscribe";
    String enabled = "enabled";
    String sysType = "sysType";
    String audioEvent = "audioEvent";
    String type = "type";
    String isCaller = "isCaller";
    String deviceModel = "deviceModel";
    String videoStatus = "videoStatus";
    String electronicBadge = "electronicBadge";
    String isIdle = "isIdle";
    String osVersion = "osVersion";
    String nemoNumber = "nemoNumber";
    String remoteId = "remoteId";
    String callIndexValue = "callIndex";
    String swVersion = "swVersion";
    String isThumbnail = "isThumbnail";
    String commandValue = "command";
    String callIndexSnake = "call_index";
    String hwVersion = "hwVersion";
    String operation = "operation";
    String ip = "ip";
    String opeartionType = "opeartion";
    /**
     * The value is "callException" here but "call_exception" in CallParamKeys.callException.
     */
    String callException = "callException";
    String vcnumber = "vcnumber";
    String port = "port";
    String muteDisable = "muteDisable";
    String layoutMode = "layoutMode";
    String isConfInvite = "isConfInvite";
    String userName = "userName";
    String feccDisable = "feccDisable";
    String layoutUiRes = "layoutUIResources";
    String newCallIndex = "newCallIndex";
    String passwordValue = "password";
    String contentDisable = "contentDisable";
    String layoutType = "layoutType";
    String oldCallIndex = "oldCallIndex";
    String enableUnmuteQuery = "enableUnmuteQuery";
    String callInfo = "callInfo";
    String layoutIsLandscape = "layoutIsLandscape";
    String newCallMode = "newCallMode";
    String path = "path";
    String callEventType = "callEventType";
    String showContent = "showContent";
    String newMettingId = "newMettingId";
    String userAgent = "userAgent";
    String callContent = "callContent";
    String layoutInfos = "layoutInfos";
    String newRemoteUri = "newRemoteURI";
    String sn = "sn";
}
