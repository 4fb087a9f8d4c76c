/*
 * Gathers the string keys, broadcast action names and fixed service numbers that call code uses to
 * pack and read call data, so senders and receivers spell each key the same way. As interface
 * fields they are implicitly public static final. The nested VideoStreamInfo groups the keys of a
 * single video stream entry. Several keys share one string value, so they address the same entry
 * in a payload.
 */
package com.valvirex.shared.call;

public interface CallConst {

    /**
     * The int and the string hold the same digits, so change both together or numeric and text
     * comparisons will disagree.
     */
    int CUSTOMER_SERVICE_ID = 288288;
    String CUSTOMER_SERVICE_NUMBER = "288288";
    /**
     * Kept in step with CLOUD_VIDEO_SERVICE_NUMBER below, like the customer service pair.
     */
    int CLOUD_VIDEO_SERVICE_ID = 188188;
    String CLOUD_VIDEO_SERVICE_NUMBER = "188188";

    /**
     * A receiver matches an action only by its exact text, so renaming one breaks every listener
     * registered with the old value.
     */
    String ACTION_FINISH_MEETING = "action.finish.meeting";
    String ACTION_IN_MEETING_SCHEMA = "action.in.meeting.schema";
    String ACTION_IN_MEETING_CALL = "action.in.meeting.call";
    /**
     * These three use a jalrovik prefix, unlike the dotted action.* names around them.
     */
    String ACTION_BROADCAST_CALL = "jalrovik.floatcall.action";
    String ACTION_BROADCAST_IM_GROUP_CHANGE = "jalrovik.im.group.change.action";
    String ACTION_BROADCAST_IM = "jalrovik.im.action";
    String ACTION_FINISH_VIDEO_PREVIEW = "action.finish.video.preview";

    /**
     * KEY_AE_LOG_FOLDER_PATH is stored under the short generic name "path", so no other entry in
     * the same payload may use "path".
     */
    String KEY_AE_LOG_FOLDER_PATH = "path";
    String KEY_ID = "id";
    String KEY_NAME = "name";
    String KEY_VALUE = "value";
    String KEY_AUDIO_SOURCE = "audioSource";
    String KEY_AUDIO_EVENT = "audioEvent";
    String KEY_AUDIO_MUTE = "audioMute";

    /**
     * Keys for call event payloads; the values mix snake_case, camelCase and all-lowercase, so
     * copy each value exactly rather than inferring it from the constant name.
     */
    String KEY_MESSAGE = "message";
    String KEY_CALLER_NUMBER = "caller_number";
    String KEY_EXCEPTION = "exception";
    String KEY_CALL_MODE = "call_mode";
    String KEY_CALL_TYPE = "callType";
    String KEY_PEERTYPE = "peertype";
    String KEY_REMOTE_URI = "remoteUri";
    String KEY_REMOTE_NAME = "remoteName";
    String KEY_CALL_INFO = "callInfo";
    /**
     * KEY_STATE and KEY_ANNOTATION_STATE both map to "state", and KEY_REASON and
     * KEY_ANNOTATION_REASON both map to "reason", so one payload cannot carry a call state and an
     * annotation state at the same time.
     */
    String KEY_STATE = "state";
    String KEY_REASON = "reason";
    String KEY_TEL = "tel";
    String KEY_PHONE = "phone";
    String KEY_CALL_INVITE_CONF_INFO = "call_inviter_conf_info";
    String KEY_CONF_NAME = "conf_name";
    String KEY_VC_NUMBER = "vcnumber";
    String KEY_CALL_VIRTUAL_CONFERENCE_NAME = "virtualConferenceName";
    String KEY_GROUP_VC = "group_vc";
    String KEY_CALL_IS_GROUP_VC = "isGroupVc";
    String KEY_CALL_IS_VIRTUAL_CONFERENCE = "isVirtualConference";
    String KEY_CALL_VIDEO_MUTE = "videomute";
    String KEY_CALL_AUDIO_MUTE = "audiomute";
    String KEY_ANNOTATION_STATE = "state";
    String KEY_ANNOTATION_REASON = "reason";
    String KEY_ANNOTATION_GLOBAL_REASON = "globalReason";
    String KEY_ANNOTATION_IDLE_REASON = "annotationReason";
    String KEY_ANNOTATION_URL = "url";
    /**
     * KEY_ANNOTATION_IS_START and KEY_IS_START share "isStart" and so read and write the same
     * entry.
     */
    String KEY_ANNOTATION_IS_START = "isStart";
    String KEY_IS_START = "isStart";
    String KEY_IS_SUBSCRIBE = "isSubscribe";
    String KEY_IS_SUCCESS = "isSuccess";

    String KEY_CALL_NETWORK_INDICATOR_LEVEL = "networkIndicatorLevel";

    /**
     * The mode, immediate and forceUpdate keys below name the same three settings that
     * DefaultLayoutPolicy sets on CustomLayout.
     */
    String KEY_CALL_REQUEST_LAYOUT = "requestLayout";
    String KEY_CALL_LAYOUT_RESULT = "layoutResult";
    String KEY_CALL_WITH_SETTING = "callWithSetting";
    String KEY_CALL_SETTING_AUDIO_MUTE = "callSettingAudioMute";
    String KEY_CALL_SETTING_VIDEO_MUTE = "callSettingVideoMute";
    String KEY_CUSTOMLAYOUT_LAYOUTELEMENTS = "layoutElements";
    String KEY_CALL_CUSTOMLAYOUTINFO = "customLayoutInfo";
    /**
     * Same string as KEY_LAYOUT_MODE further down.
     */
    String KEY_CUSTOMLAYOUT_LAYOUTMODE = "layoutMode";
    String KEY_CUSTOMLAYOUT_IMMEDIATE = "immediate";
    String KEY_CUSTOMLAYOUT_FORCEUPDATE = "forceUpdate";
    String KEY_SORT_LAYOUT_INFO = "sortLayoutInfo";
    String KEY_SORT_SEQUENCE = "sequence";

    /**
     * KEY_CALL_INDEX is "callIndex" while KEY_CALL_NINDEX below is "call_index", so they are
     * distinct entries and cannot be swapped.
     */
    String KEY_CALL_INDEX = "callIndex";
    String KEY_OLD_CALL_INDEX = "oldCallIndex";

    String KEY_IS_MUTE = "isMute";

    String KEY_CALLMODE = "callmode";
    String KEY_CHAIRMANMODE = "chairmanMode";
    String KEY_CHAIRMANURI = "chairmanUri";
    String KEY_PARSE_CHAIRMAN_MODE = "parse_chairman_mode";
    String KEY_DISPLAYNAME = "displayname";
    String KEY_ONROSTER_PARTICIPANT_NUM = "participantNum";
    /**
     * KEY_USER_PWD and KEY_PASSWORD are different strings, so a reader must use whichever one the
     * writer used.
     */
    String KEY_USER_PWD = "userpwd";
    String KEY_PASSWORD = "password";
    String KEY_IPC = "ipc";
    String KEY_MPVC = "mpvc";

    String KEY_CALL_NINDEX = "call_index";

    /**
     * KEY_CALL_ONROSTER is stored as "rosterinfo"; KEY_CALL_STARTINDEX ("rosterStart") and
     * KEY_CALL_LENGTH ("rosterLength") share the roster prefix but not this one's casing.
     */
    String KEY_CALL_ONROSTER = "rosterinfo";
    String KEY_CALL_OTHER = "callOther";
    String KEY_CALL_CONTENT = "callContent";
    String KEY_CALL_CONFINFO = "confinfo";
    String KEY_CALL_STARTINDEX = "rosterStart";
    String KEY_COMMON_STR = "commonStr";
    String KEY_LOGIN_TYPE = "loginType";
    String KEY_USER_NAME = "username";
    String KEY_CALL_NUMBER = "callNumber";

    /**
     * Keys for audio processing reports: sample rates, double-talk level, howling detection and
     * output gain.
     */
    String KEY_RENDER_SAMPLERATE = "renderSampleRate";
    String KEY_DOUBLE_TALK_LEVEL = "doubleTalkLevel";
    String KEY_HOWLING_DETECTED = "howlingDetected";
    String KEY_CAPTURE_SAMPLERATE = "captureSampleRate";
    String KEY_OUT_DRC_GAIN = "outDRCGain";
    String KEY_ONHOLD_INFO = "onholdInfo";
    /**
     * KEY_CALLADD_URI further down also has the value "uri".
     */
    String KEY_URI = "uri";
    String KEY_DTMF = "dtmf";
    String KEY_MUTE_REASON = "muteReason";
    String KEY_OPERTYPE = "operType";

    String KEY_SCHEDULE_ID = "scheduleId";
    String KEY_HOST_PWD = "hostPwd";
    String KEY_ELECTRONIC_BADGE = "electronicBadge";
    String KEY_AUDIO_MODE = "audioMode";
    String KEY_ENABLE_ANNOTATION = "enableAnnotation";
    String KEY_WHITEBOARD_DATA = "whiteboardData";
    String KEY_WHITEBOARD_REASON = "whiteboardReason";
    String KEY_APPEND = "append";
    String KEY_CALL_URILIST = "urilist";
    String KEY_CALL_URI = "callUri";
    String KEY_CALL_ADDED_URIS = "call_added_uris";
    String KEY_CALL_IS_SVC_OR_HARD = "isSvcOrHard";
    String KEY_CALL_IS_ACCEPTED = "isAccepted";
    String KEY_CALL_IS_REPLACE = "replace";
    String KEY_CALL_IS_DIALOUT = "isDialOut";
    String KEY_CALL_FROM_BG = "callFromBg";
    String KEY_CALL_EVENT_TYPE = "callEventType";
    /**
     * Stored as plain "content", not with a callEvent prefix like its neighbour.
     */
    String KEY_CALL_EVENT_CONTENT = "content";
    String KEY_DEBUG_NOCC = "nocallcontrol";
    String KEY_WITHMCUDETECT = "withMcuDetect";
    String KEY_CONFIG = "config";

    String KEY_INFORMATION = "information";

    String KEY_NCONSOLE_AUDIO_CONFIG = "nConsoleAudioConfig";

    /** conf role keys */
    String KEY_CONFROLE = "confRole";

    String KEY_CONTENT_STATE = "contentState";
    String KEY_CONTENT_RESTURL = "contentRestURL";
    String KEY_CONTENT_THUMB_NAIL = "contentThumbNail";
    String KEY_CONTENT_RESOURCE_ID = "contentResourceId";

    String KEY_CONTENTDISABLE = "contentDisabled";

    /** AI param */
    String KEY_AI_PARAM = "aiParam";

    String SHOW_PROMPT_DIALOG = "show_prompt_dialog";

    String KEY_CONTENT_KEY = "contentKey";

    /** schema of call in params */
    String KEY_FROM_SCHEMA = "fromSchema";
    String KEY_CLIENT_ID = "clientId";
    /**
     * The name says length, but the value is "rosterLength", which pairs with KEY_CALL_STARTINDEX
     * for roster paging.
     */
    String KEY_CALL_LENGTH = "rosterLength";

    String KEY_SOCKET_PROXY = "socket_proxy";

    String KEY_SHARE_TYPE = "shareType";
    String KEY_SOURCE_ID = "sourceId";

    /**
     * Keys read from a schema launch; "uid" is short and generic, so it must not clash with other
     * entries in the same payload.
     */
    String KEY_CALL_SCHEMA_UID = "uid";
    String KEY_CALL_SCHEMA_SCHEDULEMEETINGID = "scheduleMeetingId";
    String KEY_SCHEMA_ACTIONSTRING = "actionString";

    String KEY_CALLEE_URI = "callee_uri";
    String KEY_CALL_ALIAS = "callee_uri_alias";
    String KEY_CALLEE_STATE_INFO = "CalleeStateInfo";
    String KEY_MEETING_NUMBER = "meetingNumber";

    String KEY_CONTENT_CLIENT_ID = "contentClientId";

    String KEY_MEDIATYPE = "mediaType";

    String KEY_MEETING_ID = "meetingId";

    String KEY_SECURITYKEY = "securityKey";

    String KEY_EXPIREDTIME = "expiredTime";

    String KEY_MUTEDISABLE = "muteDisabled";

    String KEY_MUTE_SPEAKER = "muteSpeaker";

    String KEY_FECC_COMMAND = "command";

    String KEY_FECC_ANGLE = "angle";

    String KEY_CALL_ANONYMOUS_CALL = "anonymousCall";
    String KEY_MEETING_INOUT_NOTIFY = "meetingInoutNotify";
    String KEY_PARTICIPANTS_COUNT = "participantsCount";
    String KEY_ENABLED = "enabled";
    String KEY_NOFITICATION_TYPE = "notificationType";
    String KEY_NOTIFICATION_VALUES = "notificationValues";

    String KEY_SUBSCRIBE_INOUT_REMINDER = "subscribeInoutReminder";

    /**
     * Key under which layout entries travel, such as those that DefaultLayoutPolicy gets from the
     * builder.
     */
    String KEY_LAYOUTINFOS = "layoutInfos";

    String KEY_PICTUREISDISABLED = "pictureIsDisabled";
    String KEY_RECORDISDISABLED = "recordIsDisabled";
    String KEY_FECCDISABLE = "feccDisabled";
    String KEY_WHITEBOARDISDISABLED = "whiteboardIsDisabled";

    String KEY_CONTENT_IS_THUMBNAIL = "isThumbnail";
    /**
     * KEY_LIVE_NID is "live_id" while KEY_LIVE_ID below is "liveId", so they are not
     * interchangeable.
     */
    String KEY_LIVE_NID = "live_id";

    /**
     * Same value as KEY_CUSTOMLAYOUT_LAYOUTMODE.
     */
    String KEY_LAYOUT_MODE = "layoutMode";
    String KEY_LAYOUT_HAS_VIDEO_CONTENT = "hasVideoContent";
    String KEY_LAYOUT_SHOW_CONTENT = "isShowContent";

    /**
     * Same value as VideoStreamInfo.PARTICIPANT_ID.
     */
    String KEY_PART_ID = "participantId";

    String KEY_SOURCE_KEY = "datasourceKey";

    String KEY_CONTROL_URI = "controlUri";

    String KEY_STREAM_TYPE = "streamType";
    String KEY_ENABLEFACEDETECT = "enableFaceDetect";

    String KEY_DISPLAY_NUMBER = "displayNum";

    String KEY_LIVE_ID = "liveId";

    String KEY_OPEARTION = "operation";

    String KEY_CALL_DUALSTREAMMODE = "dualStreamMode";

    String KEY_CALL_DUALSTREAMREASON = "dualStreamReason";

    String KEY_CALL_DUALSTREAMSTATE = "dualStreamState";

    String KEY_CALL_DUALSTREAMSUPPORT = "dualStreamSupport";

    String KEY_CALL_DUALSTREAMTYPE = "dualStreamType";

    String KEY_CONTENT_SUPPORT = "contentSupport";

    String KEY_VIDEO_STREAM_INFO = "videoStreamInfo";

    /**
     * KEY_WIDTH and KEY_HEIGHT equal VideoStreamInfo.WIDTH and HEIGHT, so both sets address the
     * same entries.
     */
    String KEY_WIDTH = "width";
    String KEY_HEIGHT = "height";
    String KEY_FRAMERATE = "framerate";
    String KEY_LAYOUT_RESOURCE = "layoutUIResources";

    String KEY_VIDEO_MUTE = "videoMute";

    String KEY_DEVICE_LIST = "devices";

    /**
     * KEY_LOCAL_TYPE ("local_type") and KEY_LOCALTYPE ("localType") below are separate entries.
     */
    String KEY_LOCAL_TYPE = "local_type";

    String KEY_RECORD_IS_LOCAL = "isLocal";

    String KEY_LOCALTYPE = "localType";

    String KEY_ADDRESS = "address";
    String KEY_LOCAL_ADDRESS = "localAddress";

    String KEY_REQUESTS = "videoStreamRequests";
    String KEY_OFFSET = "layoutOffset";

    /**
     * Shares "uri" with KEY_URI.
     */
    String KEY_CALLADD_URI = "uri";

    String KEY_CALL_MUTEINFO_LIST = "muteInfoList";

    String KEY_HOLDING_TITLE = "holdMeetingTitle";

    String KEY_HOLDING_URL = "holdMeetingUrl";

    String KEY_PREPARE_CALL_RESULT = "prepareCallResult";

    String KEY_ISLANDSCAPE = "isLandscape";

    String KEY_SCHEDULED_EVENTID = "scheduledEventId";

    String KEY_MATRIXAPPLICATIONSERVER = "matrixApplicationServer";

    String KEY_LOGIN_PATH = "loginPath";

    String KEY_LOGIN_TOKEN = "loginToken";
    /**
     * The buzzer sound is keyed by "filePath" and its playing flag by "isPlay", not by names that
     * match the constants.
     */
    String KEY_BUZZER_NAME = "filePath";

    String KEY_BUZZER_STATE = "isPlay";

    String KEY_UPLOAD_FILE_TYPE = "uploadFileType";

    String KEY_UPLOAD_COMMENTS = "uploadComments";

    String KEY_DST_URI_LIST = "dstUrilist";

    String KEY_VIDEO_STATUS_CHANGE = "videoStatus";

    String KEY_ROOM_NUMBER = "roomNumber";
    String KEY_ROOM_PWD = "roomPwd";
    String KEY_ROOM_TOPIC = "topic";
    String KEY_ROOM_ACCESSSERVER = "accessServer";
    String KEY_ROOM_QUITWHENCALLFINISH = "quitWhenCallFinish";
    String KEY_ROOM_AUOVIDEOMUTE = "autoVideoMute";
    String KEY_ROOM_AUTOAUDIOMUTE = "autoAudioMute";

    /**
     * URL_CONTENT_JOIN_ROOM is a path word; each of the others ends in "=", so the value is
     * appended directly, e.g. URL_CONTENT_NUMBER + "123" gives "number=123". Separators between
     * pairs are not part of these strings.
     */
    String URL_CONTENT_JOIN_ROOM = "joinMeeting";
    String URL_CONTENT_NAME = "displayName=";
    String URL_CONTENT_TOPIC = "topic=";
    String URL_CONTENT_NUMBER = "number=";
    String URL_CONTENT_PWD = "pwd=";
    String URL_CONTENT_ACCESSSERVER = "accessServer=";
    String URL_CONTENT_QUITWHENCALLFINISH = "quitWhenCallFinish=";
    String URL_CONTENT_AUOVIDEOMUTE = "autoVideoMute=";
    String URL_CONTENT_AUTOAUDIOMUTE = "autoAudioMute=";

    /**
     * Network test results as uppercase text; "OK" is the success value, and readers compare
     * against the exact strings.
     */
    String KEY_NETWORK_TEST_EOTHER = "UNPARSABLE_RESPONSE";
    String KEY_NETWORK_TEST_ETIMEOUT = "TIMEOUT";
    String KEY_NETWORK_TEST_EUNREACHABLE = "UNREACHABLE";
    String KEY_NETWORK_TEST_FAIL = "FAILURE";
    String KEY_NETWORK_TEST_SUCCESS = "OK";

    String ACTION_BROADCAST_MIC_DECIBEL = "action.mic.decibel";

    /**
     * Keys for audio engine settings: delay, embedded echo cancellation, its mode and a feature
     * mask.
     */
    String KEY_AUDIO_AE_DELAY = "audioAEDelay";
    String KEY_AUDIO_EMBEDAEC = "embedAEC";
    String KEY_AUDIO_AEC_MODE = "audioAECMode";
    String KEY_AUDIO_AE_FEATURE_MASK = "aeFeatureMask";

    String KEY_APSHARE_LOCALIP = "apsharelocalIp";
    String KEY_APSHARE_UPDATEPARAM = "apupdateparam";

    String AGGREGATION_API_UPDATE = "aggregation_api_update";

    /**
     * Compared as a whole string, so any change in case or spacing stops it matching.
     */
    String CONTENT_SHARE_MAX_LIMIT = "SIG:479";

    /**
     * Keys for one video stream entry; ORIGINAL_WIDTH and ORIGINAL_HEIGHT sit beside WIDTH and
     * HEIGHT so an entry can carry both sizes.
     */
    interface VideoStreamInfo {

        String SSRC = "ssrc";

        String CSRC = "csrc";

        String PARTICIPANT_ID = "participantId";

        String WIDTH = "width";
        
        String ORIGINAL_WIDTH = "originalWidth";

        String HEIGHT = "height";
        
        String ORIGINAL_HEIGHT = "originalHeight";
    }

}
