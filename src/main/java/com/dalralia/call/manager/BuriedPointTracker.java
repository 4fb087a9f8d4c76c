/*
 * Builds an analytics record from six string fields and passes it to MeetingApiManager for upload,
 * through a singleton that is created on first use. Four annotations, EventType, TriggerType,
 * JoinType and ContentType, each hold a fixed set of string constants. Because they are @StringDef
 * with SOURCE retention, Android lint checks the values callers pass to track at build time.
 * Nothing checks those values at runtime.
 */
package com.dalralia.call.manager;

import androidx.annotation.StringDef;

import com.dalralia.call.bean.BuriedPoint;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class BuriedPointTracker {

    /**
     * The holder idiom defers creation until the first call. JVM class initialization then builds
     * INSTANCE exactly once, with no explicit locking.
     */
    public static BuriedPointTracker getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final BuriedPointTracker INSTANCE = new BuriedPointTracker();
    }

    /**
     * Arguments go to BuriedPoint.getBuriedPoint unchanged and in this exact order, so evenType
     * carries a TriggerType value and callType carries a JoinType value; swapping two arguments
     * silently misfiles fields. No value is validated here; any null is forwarded as is.
     */
    public void track(@EventType String action, @TriggerType String evenType,
                      @JoinType String callType, String callUri,
                      String meetingId, @ContentType String contentType) {
        BuriedPoint buriedPoint = BuriedPoint.getBuriedPoint(action, evenType, callType, callUri, meetingId, contentType);
        MeetingApiManager.getInstance().uploadBuriedPoint(buriedPoint);
    }

    /**
     * The set of constants listed here is what lint enforces, and their order is irrelevant. A new
     * constant must be added both to this list and to the interface body below, or lint rejects it
     * at call sites.
     */
    @StringDef(
            {
                    EventType.AUDIO_MUTE,
                    EventType.AUDIO_UNMUTE,
                    EventType.VIDEO_MUTE,
                    EventType.VIDEO_UNMUTE,
                    EventType.SIGN,
                    EventType.ANSWER,
                    EventType.MEETING_CTRL,
                    EventType.INVITE,
                    EventType.LAYOUT,
                    EventType.EVALUATION,
                    EventType.CALL_IN,
                    EventType.FECC_CONTROL_CAMERA,
                    EventType.VOTE,
                    EventType.FACE_RECOGNITION,
                    EventType.SUBTITLE,
                    EventType.RECORD,
                    EventType.CONTENT
            }
    )
    @Retention(RetentionPolicy.SOURCE)
    public @interface EventType {
        String AUDIO_MUTE = "audioMute";
        String AUDIO_UNMUTE = "audioUnmute";
        String VIDEO_MUTE = "videoMute";
        String VIDEO_UNMUTE = "videoUnmute";
        String SIGN = "sign";
        String ANSWER = "answer";
        String CONTENT = "content";
        String INVITE = "invite";
        String LAYOUT = "layout";
        String RECORD = "record";
        String MEETING_CTRL = "meetingCtrl";
        String EVALUATION = "evaluation";
        String FACE_RECOGNITION = "faceRecognition";
        String SUBTITLE = "subtitle";
        String VOTE = "vote";
        String CALL_IN = "callIn";
        String FECC_CONTROL_CAMERA = "feccControlCamera";
    }

    /**
     * The allowed values for the callType argument of track.
     */
    @StringDef(
            {
                    JoinType.INITIATIVE_JOIN,
                    JoinType.PASSIVE_JOIN,
                    JoinType.DISCON_AUTO_JOIN,
                    JoinType.AHREF_JOIN
            }
    )
    @Retention(RetentionPolicy.SOURCE)
    public @interface JoinType {
        String INITIATIVE_JOIN = "initiativeJoin";
        String PASSIVE_JOIN = "passiveJoin";
        String DISCON_AUTO_JOIN = "disconAutoJoin";
        String AHREF_JOIN = "ahrefJoin";
    }

    /**
     * The allowed values for the evenType argument of track.
     */
    @StringDef(
            {
                    TriggerType.TRIGGER,
                    TriggerType.CLICK,
                    TriggerType.MSG_CALLBACK
            }
    )
    @Retention(RetentionPolicy.SOURCE)
    public @interface TriggerType {
        String TRIGGER = "trigger";
        String CLICK = "click";
        String MSG_CALLBACK = "msgCallback";
    }

    /**
     * The allowed values for the contentType argument of track.
     */
    @StringDef(
            {
                    ContentType.DESK,
                    ContentType.MEDIA,
                    ContentType.IMAGE,
                    ContentType.WHITEBOARD,
                    ContentType.APP
            }
    )
    @Retention(RetentionPolicy.SOURCE)
    public @interface ContentType {
        String DESK = "desk";
        String MEDIA = "media";
        String IMAGE = "image";
        String WHITEBOARD = "whiteboard";
        String APP = "app";
    }
}
