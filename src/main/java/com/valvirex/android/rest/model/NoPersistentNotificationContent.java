/*
 * Wraps a notification's request content and id together with an integer sub type.
 */
package com.valvirex.android.rest.model;

public class NoPersistentNotificationContent {

    private WarppedContent content;

    /**
     * Defaults to 0 when never set.
     */
    private int subType;

    public WarppedContent getContent() {
        return content;
    }

    /**
     * @return the subType
     */
    public int getSubType() {
        return subType;
    }

    public void setContent(WarppedContent content) {
        this.content = content;
    }

    /**
     * @param subType the subType to set
     */
    public void setSubType(int subType) {
        this.subType = subType;
    }

    /**
     * An inner, not static, class: each instance is tied to an enclosing
     * NoPersistentNotificationContent, so it is created as outer.new WarppedContent() and holds a
     * hidden reference to that outer object.
     */
    public class WarppedContent {

        private String requestContent;

        private String requestId;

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
