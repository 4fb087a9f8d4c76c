/*
 * Serializable bean pairing a string key with a ValueBean of four string fields: encryption,
 * conference uri, meeting id and uri. Both classes are plain getters and setters with a toString
 * that prints every field.
 */
package io.jalrovik.rtc.model.ws;

import androidx.annotation.Keep;

import java.io.Serializable;

/**
 * Neither class declares serialVersionUID, so the JVM derives it from the class shape, and adding
 * or removing fields breaks reading data serialized before.
 */
@Keep
public class MeetingMsgNotification implements Serializable {

    public static final String UNMUTE_QUERY = "unmuteQuery";

    private ValueBean value;
    private String key;

    public String getKey() {
        return key;
    }

    public ValueBean getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(ValueBean value) {
        this.value = value;
    }

    @Override
    public String toString() {
        // Quotes the key but not value, which prints through ValueBean.toString.
        return "MeetingMsgNotification{" +
                "value=" + value +
                ", key='" + key + '\'' +
                '}';
    }

    /**
     * ValueBean must stay Serializable because the outer class holds one; serializing a
     * MeetingMsgNotification with a non-serializable value would throw NotSerializableException.
     */
    public static class ValueBean implements Serializable{

        private String encryption;
        private String confUri;
        private String meetingId;
        private String uri;

        public String getConfUri() {
            return confUri;
        }

        public String getEncryption() {
            return encryption;
        }

        public String getMeetingId() {
            return meetingId;
        }

        public String getUri() {
            return uri;
        }

        public void setConfUri(String confUri) {
            this.confUri = confUri;
        }

        public void setEncryption(String encryption) {
            this.encryption = encryption;
        }

        public void setMeetingId(String meetingId) {
            this.meetingId = meetingId;
        }

        public void setUri(String uri) {
            this.uri = uri;
        }

        @Override
        public String toString() {
            return "ValueBean{" +
                    "encryption='" + encryption + '\'' +
                    ", confUri='" + confUri + '\'' +
                    ", meetingId='" + meetingId + '\'' +
                    ", uri='" + uri + '\'' +
                    '}';
        }
    }
}
