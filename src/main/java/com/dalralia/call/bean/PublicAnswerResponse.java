/*
 * Plain holder for one questionnaire publication: conference number, meeting id, questionnaire id,
 * a vote type code, a publish timestamp, and an old and a new web view URL. There is no
 * constructor taking values and no validation, so each field is set by its setter or keeps its
 * default of null or 0.
 */
package com.dalralia.call.bean;

public class PublicAnswerResponse {
    private String conferenceNo;
    private String meetingId;
    /**
     * Kept next to webViewUrl rather than replacing it, so both addresses can be present in one
     * response.
     */
    private String newWebViewUrl;
    private long publishTimestamp;
    private String questionnaireId;
    private int voteType;
    private String webViewUrl;

    public String getConferenceNo() {
        return conferenceNo;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public String getNewWebViewUrl() {
        return newWebViewUrl;
    }

    public long getPublishTimestamp() {
        return publishTimestamp;
    }

    public String getQuestionnaireId() {
        return questionnaireId;
    }

    public int getVoteType() {
        return voteType;
    }

    public String getWebViewUrl() {
        return webViewUrl;
    }

    public void setConferenceNo(String conferenceNo) {
        this.conferenceNo = conferenceNo;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public void setNewWebViewUrl(String newWebViewUrl) {
        this.newWebViewUrl = newWebViewUrl;
    }

    public void setPublishTimestamp(long publishTimestamp) {
        this.publishTimestamp = publishTimestamp;
    }

    public void setQuestionnaireId(String questionnaireId) {
        this.questionnaireId = questionnaireId;
    }

    public void setVoteType(int voteType) {
        this.voteType = voteType;
    }

    public void setWebViewUrl(String webViewUrl) {
        this.webViewUrl = webViewUrl;
    }
}
