/*
 * Serializable holder for an ordered list of layout URIs in one meeting, together with a sequence
 * number. The list is stored by reference and never copied, so later changes to it show through
 * getLayoutUriList.
 */
package com.dalralia.call.bean;

import java.io.Serializable;
import java.util.List;

public class SortLayoutInfo implements Serializable {
    private String meetingId;
    /**
     * This class never compares or increments the sequence number.
     */
    private int sequence;

    private List<String> layoutUriList;

    public List<String> getLayoutUriList() {
        return layoutUriList;
    }

    public String getMeetingId() {
        return meetingId;
    }

    public int getSequence() {
        return sequence;
    }

    public void setLayoutUriList(List<String> layoutUriList) {
        this.layoutUriList = layoutUriList;
    }

    public void setMeetingId(String meetingId) {
        this.meetingId = meetingId;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    @Override
    public String toString() {
        return "SortLayoutInfo{" +
                "meetingId='" + meetingId + '\'' +
                ", sequence=" + sequence +
                ", layoutUriList=" + layoutUriList +
                '}';
    }
}
