/*
 * Carries the fields of every push notice kind in one flat class that has getters and no setters,
 * so callers read only the fields that belong to the notice in hand. Fields a notice leaves out
 * keep their defaults: 0 or false for primitives and null for objects, including the lists and the
 * boxed circleofnemo. Two device-id fields differ only in case, nemoid and nemoId, and each is
 * filled by a different notice kind.
 */
package com.valvirex.android.rest.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The content of a push notice, parsed from its JSON text. One class serves every notice kind
 * (albums, friend and device requests, circle changes, device and user settings), so each notice
 * fills only the fields of its kind and leaves the others unset.
 */
public class NotificationContent {

    /**
     * Id of the push message; notification ids are built from it.
     */
    private String msgId;
    /**
     * Album record id; AlbumItem uses a field of the same name to group an album's items.
     */
    private String recordid;
    private String channel;
    /**
     * Device id in album, device and name-change notices (key "nemoid").
     */
    private long nemoid;
    private long operator;
    private long count;
    private long timestamp;
    /**
     * Pictures of an album notice, parsed straight into AlbumItem, the type ORMLite stores.
     */
    private List<AlbumItem> items;
    /**
     * The requester's user id as text.
     */
    private String requester;
    /**
     * Numeric, separate from the text id in requester; each getter returns only its own field.
     */
    private long requesterid;
    private String requestername;
    private String requesterpicture;
    private String requesterphone;
    private long requestTimestamp;
    /**
     * A Notification.NemoRequestType value.
     */
    private String requesttype;
    private Requestee requestee;
    private List<ReqNemo> sourcenemos;
    private String sourceCircleName;
    private String sourceNemoNumber;
    /**
     * Device id of the request target; 0 when the notice has none.
     */
    private long targetnemo;
    private String targetCircleName;
    private String message;
    private long circleid;
    /**
     * Boxed, unlike the other ids: it stays null when never set, while the long fields read 0.
     */
    private Long circleofnemo;
    private long memberId;
    /**
     * "user" or "nemo".
     */
    private String memberType;
    /**
     * Declared as ArrayList rather than List; the getter hands out this same list, not a copy.
     */
    private ArrayList<CommunityRules> authorityRules;
    private List<NemoCircleAuthUser> addedUsers;
    private List<NemoCircleAuthUser> removedUsers;
    private List<NemoCircleAuthDevice> addedNemos;
    private List<NemoCircleAuthDevice> removedNemos;
    /**
     * Device id in config and network advice notices (key "nemoId").
     */
    private long nemoId;
    private String nemoName;
    private String avatar;
    private String friendid;
    private long deviceId;
    private String presence;
    private List<ChangeNemoConfigData.KVConfig> config;
    private String adviceId;
    private int adviceType;
    private long userId;
    private String displayName;
    private String profilepicture;
    /**
     * mediaConfig, remoteSDKConfig and audioConfig are kept as raw text, while audioConfigs holds
     * name to value pairs.
     */
    private String mediaConfig;
    private String remoteSDKConfig;
    private String audioConfig;
    private Map<String, String> audioConfigs;
    /**
     * Text, not boolean like enableOpus below, so callers interpret the value themselves.
     */
    private String enableFaceDetect;
    private boolean enableOpus;
    private String flowControl;

    public List<NemoCircleAuthDevice> getAddedNemos() {
        return addedNemos;
    }

    public List<NemoCircleAuthUser> getAddedUsers() {
        return addedUsers;
    }

    public String getAdviceId() {
        return adviceId;
    }

    public int getAdviceType() {
        return adviceType;
    }

    public String getAudioConfig() {
        return audioConfig;
    }

    public Map<String, String> getAudioConfigs() {
        return audioConfigs;
    }

    public ArrayList<CommunityRules> getAuthorityRules() {
        return authorityRules;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getChannel() {
        return channel;
    }

    public long getCircleid() {
        return circleid;
    }

    /**
     * Unboxing the result into a long throws NullPointerException when it is null.
     */
    public Long getCircleofnemo() {
        return circleofnemo;
    }

    public List<ChangeNemoConfigData.KVConfig> getConfig() {
        return config;
    }

    public long getCount() {
        return count;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getEnableFaceDetect() {
        return enableFaceDetect;
    }

    public String getFlowControl() {
        return flowControl;
    }

    public String getFriendid() {
        return friendid;
    }

    public List<AlbumItem> getItems() {
        return items;
    }

    public String getMediaConfig() {
        return mediaConfig;
    }

    public long getMemberId() {
        return memberId;
    }

    public String getMemberType() {
        return memberType;
    }

    public String getMessage() {
        return message;
    }

    public String getMsgId() {
        return msgId;
    }

    /**
     * Not the same as getNemoid(): the two differ only in case and hold device ids from different
     * notice kinds.
     */
    public long getNemoId() {
        return nemoId;
    }

    public String getNemoName() {
        return nemoName;
    }

    public long getNemoid() {
        return nemoid;
    }

    public long getOperator() {
        return operator;
    }

    public String getPresence() {
        return presence;
    }

    public String getProfilepicture() {
        return profilepicture;
    }

    public String getRecordid() {
        return recordid;
    }

    public String getRemoteSDKConfig() {
        return remoteSDKConfig;
    }

    public List<NemoCircleAuthDevice> getRemovedNemos() {
        return removedNemos;
    }

    public List<NemoCircleAuthUser> getRemovedUsers() {
        return removedUsers;
    }

    public long getRequestTimestamp() {
        return requestTimestamp;
    }

    public Requestee getRequestee() {
        return requestee;
    }

    public String getRequester() {
        return requester;
    }

    public long getRequesterid() {
        return requesterid;
    }

    public String getRequestername() {
        return requestername;
    }

    public String getRequesterphone() {
        return requesterphone;
    }

    public String getRequesterpicture() {
        return requesterpicture;
    }

    public String getRequesttype() {
        return requesttype;
    }

    public String getSourceCircleName() {
        return sourceCircleName;
    }

    public String getSourceNemoNumber() {
        return sourceNemoNumber;
    }

    /**
     * Returns the parsed list, or null when the notice has none.
     */
    public List<ReqNemo> getSourcenemos() {
        return sourcenemos;
    }

    public String getTargetCircleName() {
        return targetCircleName;
    }

    public long getTargetnemo() {
        return targetnemo;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public long getUserId() {
        return userId;
    }

    public boolean isEnableOpus() {
        // Reads false both when the notice says so and when it leaves the flag out.
        return enableOpus;
    }

    /**
     * The user a friend request was sent to.
     */
    public static class Requestee {
        /**
         * id reads 0 when the notice gives none; name and avatar stay null.
         */
        private long id;
        private String name;
        private String avatar;

        public String getAvatar() {
            return avatar;
        }

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
