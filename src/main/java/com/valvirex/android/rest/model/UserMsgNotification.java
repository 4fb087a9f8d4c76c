/*
 * Serializable carrier for a user message notification: an int subType plus a nested ContentBean
 * holding a request id and request text. The nested class is Serializable as well, so the whole
 * pair can be serialized together.
 */
package com.valvirex.android.rest.model;

import java.io.Serializable;

public class UserMsgNotification implements Serializable {

    private ContentBean content;
    private int subType;

    public ContentBean getContent() {
        return content;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    /**
     * Static, so it can be created and serialized without an outer instance.
     */
    public static class ContentBean implements Serializable {

        private String requestId;
        private String requestContent;

        public String getRequestId() {
            return requestId;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }

        public String getRequestContent() {
            return requestContent;
        }

        public void setRequestContent(String requestContent) {
            this.requestContent = requestContent;
        }
    }
}
