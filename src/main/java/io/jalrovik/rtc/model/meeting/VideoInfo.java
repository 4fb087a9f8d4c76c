/*
 * Describes one video stream or tile on top of the member data inherited from MemberInfo. It
 * records the session id and type, three width and height pairs, the data source, whether the
 * stream is content, the mute state and reason, the active-speaker flag and the LayoutResource
 * that renders it. The fields are public and also have getters and setters, so either path changes
 * the same value. printSortInfo builds a short log string from the id, the name and the view
 * handler.
 */
package io.jalrovik.rtc.model.meeting;

import java.io.Serializable;

public class VideoInfo extends MemberInfo implements Serializable {
    public int sessionId;
    /**
     * Three size pairs are stored separately (width/height, videoWidth/videoHeight and
     * origWidth/origHeight), and no code here keeps them in step, so setting one pair leaves the
     * other two unchanged.
     */
    public int width;
    public int height;
    public int videoWidth;
    public int videoHeight;
    public String dataSourceId;
    public boolean isContent;

    public int sessionType;
    public String remoteId;
    public long participantId;
    public int origWidth;
    public int origHeight;
    public String videoState;
    public String videoMuteReason;
    //动态会议中，视频是否带有说话人状态
    public boolean isActiveSpeaker;
    /**
     * May be null. printSortInfo checks for null before it calls getViewHandler.
     */
    public LayoutResource uiResource;

    public int getSessionType() {
        return sessionType;
    }

    public void setSessionType(int sessionType) {
        this.sessionType = sessionType;
    }

    public String getVideoMuteReason() {
        return videoMuteReason;
    }

    public void setVideoMuteReason(String videoMuteReason) {
        this.videoMuteReason = videoMuteReason;
    }

    public String getVideoState() {
        return videoState;
    }

    public void setVideoState(String videoState) {
        this.videoState = videoState;
    }

    public int getOrigWidth() {
        return origWidth;
    }

    public void setOrigWidth(int origWidth) {
        this.origWidth = origWidth;
    }

    public int getOrigHeight() {
        return origHeight;
    }

    public void setOrigHeight(int origHeight) {
        this.origHeight = origHeight;
    }


    public String getDataSourceId() {
        return dataSourceId;
    }


    public int getSessionId() {
        return sessionId;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public String getRemoteId() {
        return remoteId;
    }

    public void setRemoteId(String remoteId) {
        this.remoteId = remoteId;
    }

    public boolean isActiveSpeaker() {
        return isActiveSpeaker;
    }

    public void setActiveSpeaker(boolean activeSpeaker) {
        isActiveSpeaker = activeSpeaker;
    }

    public void setDataSourceId(String dataSourceId) {
        this.dataSourceId = dataSourceId;
    }

    public int getVideoWidth() {
        return videoWidth;
    }

    public void setVideoWidth(int videoWidth) {
        this.videoWidth = videoWidth;
    }

    public int getVideoHeight() {
        return videoHeight;
    }

    public void setVideoHeight(int videoHeight) {
        this.videoHeight = videoHeight;
    }

    /**
     * Overrides the MemberInfo accessor so that it returns the participantId field declared in
     * this class, and the setter below writes that same field.
     */
    @Override
    public long getParticipantId() {
        return participantId;
    }

    @Override
    public void setParticipantId(long participantId) {
        this.participantId = participantId;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isContent() {
        return isContent;
    }

    public void setContent(boolean content) {
        isContent = content;
    }


    public String printSortInfo(){
        // Joins participantId twice, then the inherited remoteName, then the view handler when
        // uiResource is set, with '=' between them. For example, id 42, name Ann and no resource
        // give 42=42=Ann.
        return participantId + "="+participantId+"="+remoteName
                +(uiResource!=null?"="+uiResource.getViewHandler():"");
    }

    public LayoutResource getUiResource() {
        return uiResource;
    }

    public void setUiResource(LayoutResource uiResource) {
        this.uiResource = uiResource;
    }
}
