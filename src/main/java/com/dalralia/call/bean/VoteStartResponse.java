/*
 * Plain holder for the details of a starting vote or questionnaire. It records whether the vote
 * ends on its own, its duration, the conference name and number, meeting and questionnaire ids, a
 * vote type code, a face support flag and several URL strings. There is no constructor taking
 * values and no checks, so unset Strings stay null, ints 0 and booleans false. Its toString prints
 * all fourteen fields, so a whole response can be printed at once.
 */
package com.dalralia.call.bean;

public class VoteStartResponse {
    private boolean endAuto;
    /**
     * Int duration with no unit stated here. It is stored as given, and nothing ties it to
     * endAuto.
     */
    private int duration;
    private String conferenceName;
    private int voteType;
    private String webViewUrl;
    private String questionnaireId;
    private String meetingId;
    private boolean supportFace;
    /**
     * One of six URL strings, together with webViewUrl, newWebViewUrl and the three Prop fields.
     * This class does not choose among them or check their format.
     */
    private String url;
    private String conferenceNo;
    private String newWebViewUrl;
    private String urlProp;
    /**
     * Differs from urlProp only by name; the two are independent strings with no link between
     * them.
     */
    private String urlPropv3;
    private String newWebViewUrlProp;

    public String getConferenceName() {
        return conferenceName;
    }

    public String getConferenceNo() {
        return conferenceNo;
    }

    public int getDuration() {
        return duration;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public String getNewWebViewUrl() {
        return newWebViewUrl;
    }

    public String getNewWebViewUrlProp() {
        return newWebViewUrlProp;
    }

    public String getQuestionnaireId() {
        return questionnaireId;
    }

    public String getUrl() {
        return url;
    }

    public String getUrlProp() {
        return urlProp;
    }

    public String getUrlPropv3() {
        return urlPropv3;
    }

    public int getVoteType() {
        return voteType;
    }

    public String getWebViewUrl() {
        return webViewUrl;
    }

    public boolean isEndAuto() {
        return endAuto;
    }

    public boolean isSupportFace() {
        return supportFace;
    }

    public void setConferenceName(String conferenceName) {
        this.conferenceName = conferenceName;
    }

    public void setConferenceNo(String conferenceNo) {
        this.conferenceNo = conferenceNo;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setEndAuto(boolean endAuto) {
        this.endAuto = endAuto;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public void setNewWebViewUrl(String newWebViewUrl) {
        this.newWebViewUrl = newWebViewUrl;
    }

    public void setNewWebViewUrlProp(String newWebViewUrlProp) {
        this.newWebViewUrlProp = newWebViewUrlProp;
    }

    public void setQuestionnaireId(String questionnaireId) {
        this.questionnaireId = questionnaireId;
    }

    public void setSupportFace(boolean supportFace) {
        this.supportFace = supportFace;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUrlProp(String urlProp) {
        this.urlProp = urlProp;
    }

    public void setUrlPropv3(String urlPropv3) {
        this.urlPropv3 = urlPropv3;
    }

    public void setVoteType(int voteType) {
        this.voteType = voteType;
    }

    public void setWebViewUrl(String webViewUrl) {
        this.webViewUrl = webViewUrl;
    }

    @Override
    public String toString() {
        // Wraps every String field in quotes, so an unset URL prints as 'null' inside quotes, not
        // as an empty pair of quotes.
        return "VoteStartResponse{" +
                "endAuto=" + endAuto +
                ", duration=" + duration +
                ", conferenceName='" + conferenceName + '\'' +
                ", voteType=" + voteType +
                ", webViewUrl='" + webViewUrl + '\'' +
                ", questionnaireId='" + questionnaireId + '\'' +
                ", meetingId='" + meetingId + '\'' +
                ", supportFace=" + supportFace +
                ", url='" + url + '\'' +
                ", conferenceNo='" + conferenceNo + '\'' +
                ", newWebViewUrl='" + newWebViewUrl + '\'' +
                ", urlProp='" + urlProp + '\'' +
                ", urlPropv3='" + urlPropv3 + '\'' +
                ", newWebViewUrlProp='" + newWebViewUrlProp + '\'' +
                '}';
    }
}
