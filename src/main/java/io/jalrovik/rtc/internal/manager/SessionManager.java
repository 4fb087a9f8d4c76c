/*
 * Tracks meeting sessions keyed by meeting index, plus a separate incoming session and the
 * connected, active session. Every instance method is synchronized on the shared instance, so
 * reads and updates from different threads run one at a time. updateSession drives the life cycle.
 * A CONNECTED state makes that session the active one. A DISCONNECTED state removes it and clears
 * the active session if it is the same index.
 */
package io.jalrovik.rtc.internal.manager;

import android.util.SparseArray;

import app.callsession.IncomingCallSession;
import app.callsession.MeetingSession;

import io.jalrovik.rtc.internal.model.XYFWKTypes;

import java.util.logging.Logger;

public class SessionManager {
    private static final String TAG = "SessionManager";

    private final Logger logger = Logger.getLogger(TAG);

    /**
     * put replaces any entry with the same index, so at most one session exists per meeting index.
     */
    private volatile SparseArray<MeetingSession> sessions = new SparseArray<>();
    private MeetingSession incomingSession;
    private MeetingSession activeCallSession;
    private int sessionIndex;


    private SessionManager() {

    }

    private static class InstanceHolder {
        private static final SessionManager INSTANCE = new SessionManager();

        static SessionManager get() {
            return InstanceHolder.INSTANCE;
        }
    }

    public static SessionManager getInstance() {
        return InstanceHolder.get();
    }

    /**
     * The incoming session is both kept in incomingSession and stored in the map under its index.
     */
    public synchronized void addIncomingSession(int meetingIndex, String remoteUri, String meetingMode, XYFWKTypes.IncomingCall callInfo) {
        incomingSession = new IncomingCallSession(meetingIndex, remoteUri, XYFWKTypes.MeetingDirection.INCOMING.ordinal(), meetingMode, "CALL_STATE_IDLE", callInfo);
        sessions.put(meetingIndex, incomingSession);
    }

    public synchronized void createSession(int meetingIndex, int direction, String remoteUri, String meetingMode) {
        logger.info("createSession: index= " + meetingIndex + " direction= " + direction + " mode= " + remoteUri + " remoteUri= " + meetingMode);
        sessions.put(meetingIndex, new MeetingSession(meetingIndex, remoteUri, direction, meetingMode, "CALL_STATE_IDLE"));
    }

    public synchronized void removeSession(int meetingIndex) {
        // Only the active reference is cleared here; incomingSession stays set until
        // clearIncomingSession is called.
        if(activeCallSession != null && activeCallSession.getMeetingIndex() == meetingIndex) {
            activeCallSession = null;
        }
        sessions.remove(meetingIndex);
    }

    /**
     * A separate value that is only stored and returned; nothing here ties it to the map's keys.
     */
    public synchronized int getSessionIndex() {
        return sessionIndex;
    }

    public synchronized MeetingSession getIncomingSession() {
        return incomingSession;
    }

    public synchronized MeetingSession getSession(int meetingIndex) {
        return sessions.get(meetingIndex);
    }

    public synchronized MeetingSession getActiveSession() {
        return activeCallSession;
    }

    /**
     * Returns true at the first session in one of the five listed modes. Example: modes [other,
     * AudioOnly] return true at the second entry; an empty map returns false at once.
     */
    public synchronized boolean hasActiveCall() {
        //音视频会议/话务
        if (sessions.size() == 0) {
            return false;
        }

        for (int i = 0; i < sessions.size(); i++) {
            if (sessions.valueAt(i).getMeetingMode() == XYFWKTypes.MeetingMode.CallMode_AudioVideo
                    || sessions.valueAt(i).getMeetingMode() == XYFWKTypes.MeetingMode.CallMode_AudioOnly
                    || sessions.valueAt(i).getMeetingMode() == XYFWKTypes.MeetingMode.CallMode_Observer
                    || sessions.valueAt(i).getMeetingMode() == XYFWKTypes.MeetingMode.CallMode_AV_Inactive
                    || sessions.valueAt(i).getMeetingMode() == XYFWKTypes.MeetingMode.CallMode_ContentOnly) {
                return true;
            }
        }

        return false;
    }

    /**
     * True from a CONNECTED update until that session is removed.
     */
    public synchronized boolean hasConnectedCall() {
        return activeCallSession != null;
    }

    public synchronized void clearIncomingSession() {
        incomingSession = null;
    }

    public synchronized void setSessionIndex(int sessionIndex) {
        this.sessionIndex = sessionIndex;
    }

    public synchronized void updateSession(int meetingIndex, String meetingState, String meetingId) {
        MeetingSession session = sessions.get(meetingIndex);
        // An unknown index is only logged; nothing is created.
        logger.info("updateSession: index= " + meetingIndex + " meetingId= " + meetingId + " session == null " + (session == null));
        if (session != null) {
            session.setMeetingState(meetingState);
            session.setMeetingId(meetingId);
            // State strings are matched exactly; any other state updates the fields but leaves the
            // active session and the map unchanged.
            if ("CALL_STATE_CONNECTED".equals(meetingState)) {
                activeCallSession = session;
            }else if ("CALL_STATE_DISCONNECTED".equals(meetingState)) {
                // Calls the synchronized removeSession while this lock is already held; Java
                // monitors are reentrant, so this does not block.
                removeSession(meetingIndex);
            }
        }
    }
}
