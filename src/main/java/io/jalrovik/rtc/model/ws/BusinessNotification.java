/*
 * Mutable bean for a business notification: an int subType, checked against the constants below,
 * and a nested content object holding a request id and a request content string. Both classes keep
 * their names through @Keep and print every field in toString.
 */
package io.jalrovik.rtc.model.ws;

import androidx.annotation.Keep;

@Keep
public class BusinessNotification {
    /**
     * Codes for subType; they are neither contiguous nor in numeric order, as MEETING_DANMAKU (35)
     * sits after 42, so match them by constant rather than by range.
     */
    public static final int CALL_NOTIFICATION = 1;
    public static final int UPLOAD_LOG_NOTIFICATION = 2;
    public static final int ZOON_CHANGE_RELOGIN = 3;
    public static final int PEIBAN_NOTIFICATION = 10;
    public static final int SYSTEMTOUSER_NOTIFICATION = 15;
    public static final int CHANGE_NEMO_CONFIG = 16;
    public static final int OPERATION_ACTIVITY = 19;
    public static final int SCHEDULED_MEETING_REMINDER = 26;
    public static final int FORCE_HANDDOWN = 36;
    public static final int LEAVE_ENTERPRISE = 37;
    public static final int USER_MSG_NOTIFICATION = 38;
    public static final int USER_MSG_RANK_PRAISE_NOTIFICATION = 42;
    public static final int MEETING_DANMAKU = 35;
    public static final int SORT_LAYOUT_LIST = 43;
    public static final int MEETING_CHAT_PERMISSION = 44;
    public static final int MEETING_LOCKED = 46;
    public static final int MEETING_LANGUAGE = 47;
    public static final int MEETING_HOST = 52;
    public static final int SET_CO_CHAIR = 53;
    public static final int ENABLE_RENAME = 54;
    public static final int SET_MEETING_LANGUAGE = 55;
    public static final int SET_MEETING_LANGUAGE_OPTION = 58;

    /**
     * subType
     * 1：电话通知
     * 2：日志上报
     * 3：压测下重登录其他已登录zoom使用
     */
    private int subType;
    /**
     * Null until setContent is called, in which case toString prints content=null.
     */
    private WarppedContent content;

    public WarppedContent getContent() {
        return content;
    }

    public int getSubType() {
        return subType;
    }

    public void setContent(WarppedContent content) {
        this.content = content;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    @Override
    public String toString() {
        return "BusinessNotification{" +
                "subType=" + subType +
                ", content=" + content +
                '}';
    }

    /**
     * Plain pair of strings; neither is checked or parsed here.
     */
    @Keep
    public static class WarppedContent {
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

        @Override
        public String toString() {
            // Strings are wrapped in single quotes, so a null id prints as requestId='null'.
            return "WarppedContent{" +
                    "requestId='" + requestId + '\'' +
                    ", requestContent='" + requestContent + '\'' +
                    '}';
        }
    }
}
