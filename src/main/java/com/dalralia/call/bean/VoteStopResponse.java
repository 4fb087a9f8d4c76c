/*
 * Plain mutable holder for the data of a stopped vote: an end time, an integer vote type and three
 * string identifiers, each with one getter and one setter and no checks, so any field stays null
 * or zero until it is set.
 */
package com.dalralia.call.bean;

public class VoteStopResponse {

    private long endUtcTime;
    private int voteType;
    private String questionnaireId;
    private String meetingId;
    private String conferenceNo;

    public String getConferenceNo() {
        return conferenceNo;
    }

    public long getEndUtcTime() {
        return endUtcTime;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public String getQuestionnaireId() {
        return questionnaireId;
    }

    public int getVoteType() {
        return voteType;
    }

    public void setConferenceNo(String conferenceNo) {
        this.conferenceNo = conferenceNo;
    }

    public void setEndUtcTime(long endUtcTime) {
        this.endUtcTime = endUtcTime;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public void setQuestionnaireId(String questionnaireId) {
        this.questionnaireId = questionnaireId;
    }

    public void setVoteType(int voteType) {
        this.voteType = voteType;
    }

    @Override
    public String toString() {
        // Strings print inside single quotes and numbers without them; an unset string shows as
        // 'null' inside the quotes.
        return "VoteStopResponse{" +
                "endUtcTime=" + endUtcTime +
                ", voteType=" + voteType +
                ", questionnaireId='" + questionnaireId + '\'' +
                ", meetingId='" + meetingId + '\'' +
                ", conferenceNo='" + conferenceNo + '\'' +
                '}';
    }
}
