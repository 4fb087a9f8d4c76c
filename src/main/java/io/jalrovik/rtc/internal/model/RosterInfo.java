/*
 * Mutable roster snapshot for a call: the call mode, the pids of the active speaker and of the
 * content sender, participant and content counts, several state flags, a subscribe sequence, and
 * two lists of RosterElement entries, one for people and one for content. It only stores what its
 * setters receive and returns it through its getters, with no validation and no derived values.
 * Until set, ints are 0, booleans are false, and the string and both lists are null.
 */
package io.jalrovik.rtc.internal.model;

import androidx.annotation.Keep;

import java.util.List;

/**
 * Keep stops code shrinking from removing or renaming this class and its members, so its field and
 * accessor names survive minification.
 */
@Keep
public class RosterInfo {
    private String callMode;
    private int activeSpeakerPid;
    private int contentSenderPid;
    private int participantsNum;
    private int contentTotalNum;
    private boolean forceContent;
    private boolean peopleFollowupContent;
    private int subscribeSequence;
    private boolean hasOtherParticipants;
    private boolean recvingVideoContent;
    /**
     * People and content entries are kept in separate lists, and the people list is reached
     * through getRosterElements and setRosterElements, not through accessors named after the
     * field.
     */
    private List<RosterElement> peopleRosterElements;
    private List<RosterElement> contentRosterElements;


    public int getActiveSpeakerPid() {
        return activeSpeakerPid;
    }

    public String getCallMode() {
        return callMode;
    }

    public List<RosterElement> getContentRosterElements() {
        return contentRosterElements;
    }

    public int getContentSenderPid() {
        return contentSenderPid;
    }

    public int getContentTotalNum() {
        return contentTotalNum;
    }

    public int getParticipantsNum() {
        return participantsNum;
    }


    /**
     * Returns the people list, not the content list, and it is the same reference the setter
     * stored, so changes made through it show up here.
     */
    public List<RosterElement> getRosterElements() {
        return peopleRosterElements;
    }

    public int getSubscribeSequence() {
        return subscribeSequence;
    }

    public boolean isForceContent() {
        return forceContent;
    }

    public boolean isHasOtherParticipants() {
        return hasOtherParticipants;
    }

    public boolean isPeopleFollowupContent() {
        return peopleFollowupContent;
    }

    public boolean isRecvingVideoContent() {
        return recvingVideoContent;
    }

    public void setActiveSpeakerPid(int activeSpeakerPid) {
        this.activeSpeakerPid = activeSpeakerPid;
    }

    public void setCallMode(String callMode) {
        this.callMode = callMode;
    }

    public void setContentRosterElements(List<RosterElement> contentRosterElements) {
        this.contentRosterElements = contentRosterElements;
    }

    public void setContentSenderPid(int contentSenderPid) {
        this.contentSenderPid = contentSenderPid;
    }

    public void setContentTotalNum(int contentTotalNum) {
        this.contentTotalNum = contentTotalNum;
    }

    public void setForceContent(boolean forceContent) {
        this.forceContent = forceContent;
    }

    public void setHasOtherParticipants(boolean hasOtherParticipants) {
        this.hasOtherParticipants = hasOtherParticipants;
    }

    public void setParticipantsNum(int participantsNum) {
        this.participantsNum = participantsNum;
    }

    public void setPeopleFollowupContent(boolean peopleFollowupContent) {
        this.peopleFollowupContent = peopleFollowupContent;
    }

    public void setRecvingVideoContent(boolean recvingVideoContent) {
        this.recvingVideoContent = recvingVideoContent;
    }


    /**
     * Stores the caller's list reference as it is, with no copy and no null check.
     */
    public void setRosterElements(List<RosterElement> rosterElements) {
        this.peopleRosterElements = rosterElements;
    }

    public void setSubscribeSequence(int subscribeSequence) {
        this.subscribeSequence = subscribeSequence;
    }

    @Override
    public String toString() {
        // Each list is printed through its own toString, so every RosterElement appears as its own
        // toString renders it, and an unset list prints as null.
        return "RosterInfo{" +
                "callMode='" + callMode + '\'' +
                ", activeSpeakerPid=" + activeSpeakerPid +
                ", contentSenderPid=" + contentSenderPid +
                ", participantsNum=" + participantsNum +
                ", contentTotalNum=" + contentTotalNum +
                ", forceContent=" + forceContent +
                ", peopleFollowupContent=" + peopleFollowupContent +
                ", subscribeSequence=" + subscribeSequence +
                ", hasOtherParticipants=" + hasOtherParticipants +
                ", recvingVideoContent=" + recvingVideoContent +
                ", peopleRosterElements=" + peopleRosterElements +
                ", contentRosterElements=" + contentRosterElements +
                '}';
    }
}
