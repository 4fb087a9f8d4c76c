/*
 * Holds string keys for call parameters as constants of an annotation type. Most values are
 * snake_case, while the group from sourceId onward is camelCase, and several names reappear in
 * ParamKeys with a different value.
 */
package app.constants;

/**
 * Store constant keys for call parameters.
 */
public @interface CallParamKeys {

    String callUri = "call_uri";

    String shareMode = "share_mode";

    String shareType = "share_type";

    String aifaceRecv = "aiface_recv";

    String localfaceDetected = "localface_detected";

    String calleeUri = "callee_uri";

    String type = "type";

    String value = "value";

    String password = "password";

    String meetingSendDtmfIndex = "meeting_send_dtmf_index";

    String meetingSendDtmfUri = "meeting_send_dtmf_uri";

    String meetingSendDtmfKey = "meeting_send_dtmf_key";

    String reason = "reason";

    String commonStr = "common_str";

    String callMode = "call_mode";

    String callMicMute = "call_mic_mute";

    String callVideoMute = "call_video_mute";

    /**
     * The value here is "call_index", whereas callIndexCamel below and ParamKeys.callIndex are
     * "callIndex"; the two spellings are different keys.
     */
    String callIndex = "call_index";

    String remoteUri = "remote_uri";

    String meetingId = "meeting_id";

    String callerNumber = "caller_number";

    String state = "state";

    String callException = "call_exception";



    /**
     * liveId is "live_id" here but "liveId" in ParamKeys, so the same name yields a different key
     * depending on which type is used.
     */
    String liveId = "live_id";
    String vcNumber = "vc_number";
    String callNumber = "call_number";
    String append = "append";
    String calleeUriAlias = "callee_uri_alias";

    String sourceId = "sourceId";
    String datasourceKey = "datasourceKey";
    String whiteboardData = "whiteboardData";
    String whiteboardReason= "whiteboardReason";
    String callIndexCamel= "callIndex";

    /**
     * Has the same value as password above, so either constant reads or writes the same entry.
     */
    String passwordAlt = "password";

    String scheduledEventId = "scheduledEventId";

    String width = "width";

    String height = "height";

    String framerate = "framerate";

    String permissionProcessCode = "permission_process_code";

    String permissionProcessMethod = "permission_process_method";


    String cameraId = "camera_id";

    String videoEffectType = "video_effect_type";

    String videoEffectLevel = "video_effect_level";

    String videoVirtualBgMode = "video_virtual_bg_mode";

    String videoVirtualBgImg = "video_virtual_bg_img";
}
