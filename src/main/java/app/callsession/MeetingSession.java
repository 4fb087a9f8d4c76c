/*
 * Holds the mutable state of one meeting or call, such as its index, direction, remote URI, state
 * text, mode and flags, behind plain getters and setters, and IncomingCallSession extends it. Mode
 * and saved mode come in as strings and are stored as XYFWKTypes.MeetingMode through valueOf, both
 * in the constructor and in their setters, while their getters hand back the parsed value.
 */
package app.callsession;

import io.jalrovik.rtc.internal.model.XYFWKTypes;

/**
 * Tip:
 * MeetingSession is a simple POJO.
 */
public class MeetingSession {

    private int meetingIndex;

    private XYFWKTypes.MeetingMode meetingMode;

    private String meetingState;

    private int meetingDirection;

    private String meetingId;

    private String remoteUri;

    private String meetingReason;

    private boolean micMuted;

    /**
     * Stays null until setSavedCallMode is called, since the constructor never sets it.
     */
    private XYFWKTypes.MeetingMode savedCallMode;

    private boolean p2p;

    private String vcNumber;

    private String mpvc;

    /**
     * Sets only five fields; meetingId, meetingReason, vcNumber, mpvc and savedCallMode start
     * null, and micMuted and p2p start false.
     */
    public MeetingSession(final int meetingIndex, final String meetingMode,
                          final int meetingDirection, final String remoteUri,final String meetingState) {
        this.meetingIndex = meetingIndex;
        // A string that valueOf rejects throws out of the constructor, so callers must pass a name
        // that MeetingMode defines.
        this.meetingMode = XYFWKTypes.MeetingMode.valueOf(meetingMode);
        this.meetingState = meetingState;
        this.meetingDirection = meetingDirection;
        this.remoteUri = remoteUri;
    }

    public int getMeetingDirection() {
        return meetingDirection;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public int getMeetingIndex() {
        return meetingIndex;
    }

    public XYFWKTypes.MeetingMode getMeetingMode() {
        return meetingMode;
    }

    public String getMeetingReason() {
        return meetingReason;
    }

    public String getMeetingState() {
        return meetingState;
    }

    public String getMpvc() {
        return mpvc;
    }

    public String getRemoteUri() {
        return remoteUri;
    }

    public XYFWKTypes.MeetingMode getSavedCallMode() {
        return savedCallMode;
    }

    public String getVcNumber() {
        return vcNumber;
    }

    public boolean isMicMuted() {
        return micMuted;
    }

    public boolean isP2p() {
        return p2p;
    }

    public void setMeetingDirection(int meetingDirection) {
        this.meetingDirection = meetingDirection;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public void setMeetingIndex(int meetingIndex) {
        this.meetingIndex = meetingIndex;
    }

    /**
     * Parses like the constructor; when valueOf rejects the string it throws before the
     * assignment, so the previous mode is kept.
     */
    public void setMeetingMode(String meetingMode) {
        this.meetingMode = XYFWKTypes.MeetingMode.valueOf(meetingMode);
    }

    public void setMeetingReason(String meetingReason) {
        this.meetingReason = meetingReason;
    }

    public void setMeetingState(String meetingState) {
        this.meetingState = meetingState;
    }

    public void setMicMuted(boolean micMuted) {
        this.micMuted = micMuted;
    }

    public void setMpvc(String mpvc) {
        this.mpvc = mpvc;
    }

    public void setP2p(boolean p2p) {
        this.p2p = p2p;
    }

    public void setRemoteUri(String remoteUri) {
        this.remoteUri = remoteUri;
    }

    public void setSavedCallMode(String savedCallMode) {
        // Same parse as setMeetingMode; a rejected string leaves the earlier saved mode, or null,
        // in place.
        this.savedCallMode = XYFWKTypes.MeetingMode.valueOf(savedCallMode);
    }

    public void setVcNumber(String vcNumber) {
        this.vcNumber = vcNumber;
    }

    /**
     * Lists all twelve fields; unset string fields print as 'null' inside their quotes, while the
     * two mode fields print through their own toString.
     */
    @Override
    public String toString() {
        return "MeetingSession{" +
                "meetingIndex=" + meetingIndex +
                ", meetingDirection=" + meetingDirection +
                ", meetingMode=" + meetingMode +
                ", meetingState='" + meetingState + '\'' +
                ", meetingId='" + meetingId + '\'' +
                ", remoteUri='" + remoteUri + '\'' +
                ", meetingReason='" + meetingReason + '\'' +
                ", isMicMuted=" + micMuted +
                ", savedCallMode=" + savedCallMode +
                ", isP2p=" + p2p +
                ", vcNumber='" + vcNumber + '\'' +
                ", mpvc='" + mpvc + '\'' +
                '}';
    }
}
