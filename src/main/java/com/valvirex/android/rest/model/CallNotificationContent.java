package com.valvirex.android.rest.model;

/**
 * Push content telling that a device is in a call, with the users and devices in it.
 */
public class CallNotificationContent {

    private Callcontent content;

    public Callcontent getContent() {
        return content;
    }

    public static class Callcontent {
        private long nemoDeviceId;
        private Onlineusers[] onlineUsers;
        private long[] onlineNemos;

        public long getNemoDeviceId() {
            return nemoDeviceId;
        }

        public long[] getOnlineNemos() {
            return onlineNemos;
        }

        public Onlineusers[] getOnlineUsers() {
            return onlineUsers;
        }
    }

    /**
     * A user in the call. callMode 1 is a call, 0 an observer.
     */
    public static class Onlineusers {
        private long id;
        private int callMode;

        public int getCallMode() {
            return callMode;
        }

        public long getId() {
            return id;
        }
    }
}
