/*
 * Holds conference-wide counters and the list of sessions for the new layout code. It records the
 * chairman URL, participant and endpoint counts (total, displayable, video and audio unmuted, IPC
 * and on hold), an annotation flag and one SessionInfo per session. It is Serializable and also
 * has a protected constructor that reads its first three fields from an android.os.Parcel. The
 * nested SessionInfo pairs a session id and type with its endpoint count, and both classes have
 * getters, setters and a toString for logging.
 */
package io.jalrovik.rtc.model.newlayout;

import android.os.Parcel;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class ConferenceInfo implements Serializable {

    private String chairManUrl;
    private int participantCount;
    private boolean isAnnotationEnable;
    private int totalEpCount;
    private int displayableEpCount;
    private int videoTxUnMuteEpCount;
    private int audioTxUnMuteEpCount;
    private int ipcEpCount;
    private int onHoldCount;
    /**
     * Has no default, so it stays null until setSessionList is called, and toString then prints it
     * as null.
     */
    private List<SessionInfo> sessionList;

    /**
     * Reads in a fixed order (a string, an int, then a byte), so the parcel must have been written
     * in that same order. Any nonzero byte becomes true, so 1 and 2 both enable annotation. The
     * other counters stay 0 and sessionList stays null. This is the only constructor declared, so
     * it has to be called from a subclass or from inside this package.
     */
    protected ConferenceInfo(Parcel in) {
        chairManUrl = in.readString();
        participantCount = in.readInt();
        isAnnotationEnable = in.readByte() != 0;
    }

    public int getAudioTxUnMuteEpCount() {
        return audioTxUnMuteEpCount;
    }

    public String getChairManUrl() {
        return chairManUrl;
    }

    public int getDisplayableEpCount() {
        return displayableEpCount;
    }

    public int getIpcEpCount() {
        return ipcEpCount;
    }

    public int getOnHoldCount() {
        return onHoldCount;
    }

    public int getParticipantCount() {
        return participantCount;
    }

    public List<SessionInfo> getSessionList() {
        return sessionList;
    }

    public int getTotalEpCount() {
        return totalEpCount;
    }

    public int getVideoTxUnMuteEpCount() {
        return videoTxUnMuteEpCount;
    }

    public boolean isAnnotationEnable() {
        return isAnnotationEnable;
    }

    public void setAnnotationEnable(boolean annotationEnable) {
        isAnnotationEnable = annotationEnable;
    }

    public void setAudioTxUnMuteEpCount(int audioTxUnMuteEpCount) {
        this.audioTxUnMuteEpCount = audioTxUnMuteEpCount;
    }

    public void setChairManUrl(String chairManUrl) {
        this.chairManUrl = chairManUrl;
    }

    public void setDisplayableEpCount(int displayableEpCount) {
        this.displayableEpCount = displayableEpCount;
    }

    public void setIpcEpCount(int ipcEpCount) {
        this.ipcEpCount = ipcEpCount;
    }

    public void setOnHoldCount(int onHoldCount) {
        this.onHoldCount = onHoldCount;
    }

    public void setParticipantCount(int participantCount) {
        this.participantCount = participantCount;
    }

    public void setSessionList(List<SessionInfo> sessionList) {
        this.sessionList = sessionList;
    }

    public void setTotalEpCount(int totalEpCount) {
        this.totalEpCount = totalEpCount;
    }

    public void setVideoTxUnMuteEpCount(int videoTxUnMuteEpCount) {
        this.videoTxUnMuteEpCount = videoTxUnMuteEpCount;
    }

    @Override
    public String toString() {
        return "ConferenceInfo{" +
                "chairManUrl='" + chairManUrl + '\'' +
                ", participantCount=" + participantCount +
                ", isAnnotationEnable=" + isAnnotationEnable +
                ", totalEpCount=" + totalEpCount +
                ", displayableEpCount=" + displayableEpCount +
                ", videoTxUnMuteEpCount=" + videoTxUnMuteEpCount +
                ", audioTxUnMuteEpCount=" + audioTxUnMuteEpCount +
                ", ipcEpCount=" + ipcEpCount +
                ", sessionList=" + sessionList +
                '}';
    }

    /**
     * Static nested class, so an instance can exist without any ConferenceInfo. It has only the
     * implicit no-argument constructor, and all three fields start at 0.
     */
    @Keep
    public static class SessionInfo implements Serializable {
        private int sessionId;
        private int sessionType;
        private int endpointCount;

        public int getEndpointCount() {
            return endpointCount;
        }

        public int getSessionId() {
            return sessionId;
        }

        public int getSessionType() {
            return sessionType;
        }

        public void setEndpointCount(int endpointCount) {
            this.endpointCount = endpointCount;
        }

        public void setSessionId(int sessionId) {
            this.sessionId = sessionId;
        }

        public void setSessionType(int sessionType) {
            this.sessionType = sessionType;
        }

        @Override
        public String toString() {
            return "SessionInfo{" +
                    "sessionId=" + sessionId +
                    ", sessionType=" + sessionType +
                    ", endpointCount=" + endpointCount +
                    '}';
        }
    }
}
