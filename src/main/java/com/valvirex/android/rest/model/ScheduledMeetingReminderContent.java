/*
 * Models a scheduled-meeting reminder as a numeric subType plus a content object with a request id
 * and request text; both levels only store values through getters and setters, with no parsing or
 * checks.
 */
package com.valvirex.android.rest.model;

public class ScheduledMeetingReminderContent {

    private int subType;
    private WrappedScheduledMeetingReminderContent content;

    public WrappedScheduledMeetingReminderContent getContent() {
        return content;
    }

    public int getSubType() {
        return subType;
    }

    public void setContent(WrappedScheduledMeetingReminderContent content) {
        this.content = content;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }




    /**
     * An inner (non-static) class, so each instance needs an enclosing
     * ScheduledMeetingReminderContent and is created as outer.new
     * WrappedScheduledMeetingReminderContent().
     */
    public class WrappedScheduledMeetingReminderContent {
        private String requestId;
        private String requestContent;

        public String getRequestContent() {
            return requestContent;
        }

        public String getRequestId() {
            return requestId;
        }

        public void setRequestContent(String requestContent) {
            this.requestContent = requestContent;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }
    }
}
