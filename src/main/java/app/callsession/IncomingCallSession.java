/*
 * Extends MeetingSession with an XYFWKTypes.IncomingCall object that is kept alongside the session
 * fields and can be replaced through its setter; the first five constructor arguments go unchanged
 * to MeetingSession, which parses the mode string.
 */
package app.callsession;

import io.jalrovik.rtc.internal.model.XYFWKTypes;

public class IncomingCallSession extends MeetingSession {
    private XYFWKTypes.IncomingCall incomingCall;

    public IncomingCallSession(final int meetingIndex,final String meetingMode,final int meetingDirection,final String remoteUri,
                               final String meetingState,final XYFWKTypes.IncomingCall incomingCall) {
        super(meetingIndex,meetingMode,meetingDirection,remoteUri,meetingState);
        this.incomingCall = incomingCall;
    }

    public XYFWKTypes.IncomingCall getIncomingCall() {
        return incomingCall;
    }

    public void setIncomingCall(XYFWKTypes.IncomingCall incomingCall) {
        this.incomingCall = incomingCall;
    }

}
