/*
 * Holds a reply that lists enterprise meeting rooms: data wraps the room list, and each room
 * carries its ids, number, flags and session names per language. There are only getters, so every
 * field is filled from outside, and a field the reply lacked stays null or 0.
 */
package com.valvirex.android.model;

import java.util.List;

/**
 * The enterprise meeting rooms the user may hold meetings in.
 */
public class MeetingRoomInfo {

    /**
     * Null when the reply had no data, so callers check it before asking for the room list.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        /**
         * May be null as well as empty when the enterprise has no rooms.
         */
        private List<EnterpriseMeetingRoomListBean> enterpriseMeetingRoomList;

        public List<EnterpriseMeetingRoomListBean> getEnterpriseMeetingRoomList() {
            return enterpriseMeetingRoomList;
        }

        public static class EnterpriseMeetingRoomListBean {
            private String id;
            private String displayName;
            private String enterpriseId;
            private String meetingNumber;
            private int conferenceNumberType;
            private int session;
            private String sessionType;
            private SessionDataBean sessionData;
            /**
             * 1 when a meeting is going on in the room.
             */
            private int isBusy;
            /**
             * Read as a number like isBusy, not as a boolean.
             */
            private int needConferencePwd;

            public int getConferenceNumberType() {
                return conferenceNumberType;
            }

            public String getDisplayName() {
                return displayName;
            }

            public String getEnterpriseId() {
                return enterpriseId;
            }

            public String getId() {
                return id;
            }

            public int getIsBusy() {
                return isBusy;
            }

            public String getMeetingNumber() {
                return meetingNumber;
            }

            public int getNeedConferencePwd() {
                return needConferencePwd;
            }

            public int getSession() {
                return session;
            }

            public SessionDataBean getSessionData() {
                return sessionData;
            }

            public String getSessionType() {
                return sessionType;
            }

            /**
             * The room's session name in each app language.
             */
            public static class SessionDataBean {
                /**
                 * One field per language; a language missing from the reply leaves its getter
                 * returning null, so a caller choosing by locale needs a fallback.
                 */
                private String zh_CN;
                private String zh_TW;
                private String en_US;

                public String getEn_US() {
                    return en_US;
                }

                public String getZh_CN() {
                    return zh_CN;
                }

                public String getZh_TW() {
                    return zh_TW;
                }
            }
        }
    }
}
