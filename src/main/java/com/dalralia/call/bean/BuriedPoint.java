/*
 * Builds one audit record for a meeting event as a serializable bean. The static factory fills a
 * ValueBean with the event details and converts it to a JSON string with GsonUtils. That string
 * becomes the value of the single StatesBean in `states`. The top-level `device` field carries the
 * call URI. Some ValueBean fields are set only for particular action or event types.
 */
package com.dalralia.call.bean;

import io.jalrovik.rtc.internal.utils.GsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BuriedPoint implements Serializable {
    private String device;
    private String msgVer = "0.0.1";
    private List<StatesBean> states;

    /**
     * Returns a new record each call. For example action "trigger" with event type "content" fills
     * callType, appName and contentType, while action "leave" with event type "audio" leaves all
     * three null.
     */
    public static BuriedPoint getBuriedPoint(String action, String evenType, String callType, String callUri,
                                             String meetingId, String contentType) {
        BuriedPoint buriedPoint = new BuriedPoint();
        // The call URI is stored both here and inside the value JSON.
        buriedPoint.setDevice(callUri);
        buriedPoint.setMsgVer("0.0.1");
        List<StatesBean> statesBeans = new ArrayList<>();
        StatesBean bean = new StatesBean();
        bean.setName("meetingEvent");
        bean.setVersion("1.0");
        bean.setTag("audit");
        BuriedPoint.ValueBean valueBean = new BuriedPoint.ValueBean();
        valueBean.setMeetingId(meetingId);
        valueBean.setAction(action);
        valueBean.setCallUri(callUri);
        // Epoch milliseconds taken at build time, not at send time.
        valueBean.setTimestamp(System.currentTimeMillis());
        valueBean.setEventType(evenType);
        if ("trigger".equals(action)) {
            valueBean.setCallType(callType);
            // The app name is a fixed literal, written only for "trigger" actions.
            valueBean.setAppName("standardAndroid");
        }

        if ("content".equals(evenType)) {
            valueBean.setContentType(contentType);
        }
        // The value is a JSON string nested inside the outer object, so readers must parse it a
        // second time. Changes to ValueBean after this line do not reach the record.
        bean.setValue(GsonUtils.toJson(valueBean));
        statesBeans.add(bean);
        // The list always holds exactly one entry when built through the factory.
        buriedPoint.setStates(statesBeans);
        return buriedPoint;
    }

    public String getDevice() {
        return device;
    }

    public String getMsgVer() {
        return msgVer;
    }

    public List<StatesBean> getStates() {
        return states;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setMsgVer(String msgVer) {
        this.msgVer = msgVer;
    }

    public void setStates(List<StatesBean> states) {
        this.states = states;
    }

    /**
     * Field defaults match what the factory sets, so a bean built directly still carries version
     * "1.0" and tag "audit".
     */
    public static class StatesBean implements Serializable {
        private String name;
        private String version = "1.0";
        private String tag = "audit";
        private String value;

        public String getName() {
            return name;
        }

        public String getTag() {
            return tag;
        }

        public String getValue() {
            return value;
        }

        public String getVersion() {
            return version;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }

    /**
     * Serialized by GsonUtils into StatesBean.value. Unset strings stay null and the timestamp
     * defaults to 0.
     */
    public static class ValueBean implements Serializable {
        private String action;
        private String appName;
        private String callType;
        private String callUri;
        private String contentType;
        private String eventType;
        private String meetingId;
        private long timestamp;

        public String getAction() {
            return action;
        }

        public String getAppName() {
            return appName;
        }

        public String getCallType() {
            return callType;
        }

        public String getCallUri() {
            return callUri;
        }

        public String getContentType() {
            return contentType;
        }

        public String getEventType() {
            return eventType;
        }

        public String getMeetingId() {
            return meetingId;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setCallType(String callType) {
            this.callType = callType;
        }

        public void setCallUri(String callUri) {
            this.callUri = callUri;
        }

        public void setContentType(String contentType) {
            this.contentType = contentType;
        }

        public void setEventType(String eventType) {
            this.eventType = eventType;
        }

        public void setMeetingId(String meetingId) {
            this.meetingId = meetingId;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }
    }
}
