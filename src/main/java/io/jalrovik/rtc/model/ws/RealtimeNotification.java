/*
 * Serializable bean for a batch of realtime notifications: a count plus a list of Notification
 * entries, each carrying a timestamp and five strings (type, content, additional, action and
 * callback url). Everything is plain getters and setters, and toString prints every field, the
 * list through its own toString.
 */
package io.jalrovik.rtc.model.ws;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.List;

@Keep
public class RealtimeNotification implements Serializable {
    /**
     * Set independently of events; nothing here keeps count equal to events.size().
     */
    private int count;
    /**
     * Null until setEvents is called; serializing the outer object also needs the list
     * implementation itself to be Serializable, as ArrayList is.
     */
    private List<Notification> events;

    public int getCount() {
        return count;
    }

    public List<Notification> getEvents() {
        return events;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setEvents(List<Notification> events) {
        this.events = events;
    }

    @Override
    public String toString() {
        return "RealtimeNotification{" +
                "count=" + count +
                ", events=" + events +
                '}';
    }

    @Keep
    public static final class Notification implements Serializable {
        /**
         * A long with no unit fixed by this class; it prints as a bare number in toString.
         */
        private long timestamp;
        private String type;
        private String content;
        private String additional;
        private String action;
        private String dataCallbackUrl;

        public String getAction() {
            return action;
        }

        public String getAdditional() {
            return additional;
        }

        public String getContent() {
            return content;
        }

        public String getDataCallbackUrl() {
            return dataCallbackUrl;
        }

        public long getTimestamp() {
            return timestamp;
        }

        public String getType() {
            return type;
        }

        public void setAction(String action) {
            this.action = action;
        }

        public void setAdditional(String additional) {
            this.additional = additional;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setDataCallbackUrl(String dataCallbackUrl) {
            this.dataCallbackUrl = dataCallbackUrl;
        }

        public void setTimestamp(long timestamp) {
            this.timestamp = timestamp;
        }

        public void setType(String type) {
            this.type = type;
        }

        @Override
        public String toString() {
            // Strings are single-quoted, so an unset field prints as 'null' rather than being left
            // out.
            return "Notification{" +
                    "timestamp=" + timestamp +
                    ", type='" + type + '\'' +
                    ", content='" + content + '\'' +
                    ", additional='" + additional + '\'' +
                    ", action='" + action + '\'' +
                    ", dataCallbackUrl='" + dataCallbackUrl + '\'' +
                    '}';
        }
    }
}
