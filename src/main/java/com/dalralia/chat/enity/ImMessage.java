/*
 * Models one instant-messaging message as an int type plus a BodyBean payload, with nested beans
 * for chat settings, meeting members and online or offline users. Every class here implements both
 * Parcelable and Serializable, and ChatSettingBean uses Gson field mapping. Parcelling is
 * hand-written and positional: each writeToParcel call sequence is read back by the matching
 * protected Parcel constructor in exactly the same order. Nested beans are written through their
 * own writeToParcel and rebuilt through their CREATOR fields, so ImMessage, BodyBean and the inner
 * beans form one chain that must stay in step.
 */
package com.dalralia.chat.enity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Top-level envelope for a message: an int type whose values are not given any meaning in this
 * class, plus a BodyBean that may be null.
 */
public class ImMessage implements Parcelable, Serializable {
    private int type;
    /**
     * Stays null until setBody or deserialization sets it; the parcel code carries a null body
     * through unchanged as null.
     */
    private ImMessage.BodyBean body;

    public ImMessage() {
    }

    @Override
    public int describeContents() {
        // Zero tells Android this object holds no file descriptors; every nested bean here returns
        // zero as well.
        return 0;
    }

    public ImMessage.BodyBean getBody() {
        return body;
    }

    public int getType() {
        return this.type;
    }

    public void setBody(ImMessage.BodyBean body) {
        this.body = body;
    }

    public void setType(int type) {
        this.type = type;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The type int goes first, so the Parcel constructor must read it first; reordering these
        // two writes would make the body read start on the wrong bytes.
        dest.writeInt(this.type);
        // writeParcelable stores the body's class name before its fields, so the reader can locate
        // BodyBean.CREATOR; a null body is stored as a null marker and read back as null.
        dest.writeParcelable(this.body, flags);
    }

    protected ImMessage(Parcel in) {
        this.type = in.readInt();
        // The BodyBean class loader is passed so the class name stored by writeParcelable can be
        // resolved to an app class rather than looked up in the framework loader.
        this.body = in.readParcelable(BodyBean.class.getClassLoader());
    }

    /**
     * Android looks up this static field by name to rebuild an ImMessage from a Parcel; newArray
     * only allocates an array of the given size filled with nulls.
     */
    public static final Parcelable.Creator<ImMessage> CREATOR = new Parcelable.Creator<ImMessage>() {
        @Override
        public ImMessage createFromParcel(Parcel source) {
            return new ImMessage(source);
        }

        @Override
        public ImMessage[] newArray(int size) {
            return new ImMessage[size];
        }
    };

    /**
     * Flat payload with fields for chat text, sender details, member lists and chat permissions;
     * any field left unset stays null or zero, and every one of the 24 fields is still parcelled.
     */
    public static class BodyBean implements Parcelable, Serializable {
        private String meetingId;
        private String avatar;
        private String name;
        private String userId;
        private int chatAuthority;
        private String message;
        /**
         * Parcelled with writeStringList, so it comes back as an ArrayList of strings, or as null
         * if it was null when written.
         */
        private List<String> userIdSet;
        private long operateTime;
        private int permissionType;
        private int start;
        /**
         * Nested settings object whose JSON keys match this body's meetingId, operateTime,
         * permissionType and userIdSet, but Gson maps them onto ChatSettingBean's own X-suffixed
         * fields instead.
         */
        private ChatSettingBean chatSetting;

        private String destId;
        private String fromName;//来源人姓名
        private List<OnlineBean> online;//在线人员
        private List<OfflineBean> offline;//离线人员
        private List<DataBean> data;//参会人员列表
        private int end;
        private long sendtime;//发送时间

        /**
         * 消息参数
         */
        private String from;
        private String to;
        private int msgType;
        private int chatType;
        private String content;
        private String msgId;


        public BodyBean() {
        }

        public String getAvatar() {
            return avatar;
        }

        public int getChatAuthority() {
            return chatAuthority;
        }

        public ChatSettingBean getChatSetting() {
            return chatSetting;
        }

        public int getChatType() {
            return chatType;
        }

        public String getContent() {
            return content;
        }

        public List<DataBean> getData() {
            return data;
        }

        public String getDestId() {
            return destId;
        }

        public int getEnd() {
            return end;
        }

        public String getFrom() {
            return from;
        }

        public String getFromName() {
            return fromName;
        }

        public String getMeetingId() {
            return meetingId;
        }

        public String getMessage() {
            return message;
        }

        public String getMsgId() {
            return msgId;
        }

        public int getMsgType() {
            return msgType;
        }

        public String getName() {
            return name;
        }

        public List<OfflineBean> getOffline() {
            return offline;
        }

        public List<OnlineBean> getOnline() {
            return online;
        }

        public long getOperateTime() {
            return operateTime;
        }

        public int getPermissionType() {
            return permissionType;
        }

        public long getSendtime() {
            return sendtime;
        }

        public int getStart() {
            return start;
        }

        public String getTo() {
            return to;
        }

        public String getUserId() {
            return userId;
        }

        public List<String> getUserIdSet() {
            return userIdSet;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public void setChatAuthority(int chatAuthority) {
            this.chatAuthority = chatAuthority;
        }

        public void setChatSetting(ChatSettingBean chatSetting) {
            this.chatSetting = chatSetting;
        }

        public void setChatType(int chatType) {
            this.chatType = chatType;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public void setDestId(String destId) {
            this.destId = destId;
        }

        public void setEnd(int end) {
            this.end = end;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public void setFromName(String fromName) {
            this.fromName = fromName;
        }

        public void setMeetingId(String meetingId) {
            this.meetingId = meetingId;
        }

        public void setMessage(String message) {
            this.message = message;
        }

        public void setMsgId(String msgId) {
            this.msgId = msgId;
        }

        public void setMsgType(int msgType) {
            this.msgType = msgType;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setOffline(List<OfflineBean> offline) {
            this.offline = offline;
        }

        public void setOnline(List<OnlineBean> online) {
            this.online = online;
        }

        public void setOperateTime(long operateTime) {
            this.operateTime = operateTime;
        }

        public void setPermissionType(int permissionType) {
            this.permissionType = permissionType;
        }

        public void setSendtime(long sendtime) {
            this.sendtime = sendtime;
        }

        public void setStart(int start) {
            this.start = start;
        }

        public void setTo(String to) {
            this.to = to;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserIdSet(List<String> userIdSet) {
            this.userIdSet = userIdSet;
        }

        /**
         * Writes all 24 fields in an order unlike the declaration order; the Parcel constructor
         * below reads the same sequence, so any field added, removed or moved must change in both
         * places at the same position or every later value lands in the wrong field.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.from);
            dest.writeString(this.to);
            dest.writeInt(this.msgType);
            dest.writeInt(this.chatType);
            dest.writeString(this.content);
            dest.writeLong(this.sendtime);
            dest.writeString(this.msgId);
            dest.writeString(this.fromName);
            dest.writeString(this.avatar);
            dest.writeInt(this.chatAuthority);
            dest.writeInt(this.start);
            dest.writeInt(this.end);
            dest.writeString(this.destId);
            // writeTypedList stores the element count and then each element's own fields without
            // class names, so the reader must name the element CREATOR; a null list is stored as a
            // count of -1.
            dest.writeTypedList(this.online);
            dest.writeTypedList(this.offline);
            dest.writeTypedList(this.data);
            dest.writeString(this.meetingId);
            dest.writeInt(this.permissionType);
            dest.writeLong(this.operateTime);
            dest.writeStringList(this.userIdSet);
            // Unlike the lists, chatSetting is written with its class name, which is why the
            // constructor reads it with ChatSettingBean's class loader.
            dest.writeParcelable(this.chatSetting, flags);
            dest.writeString(this.message);
            dest.writeString(this.userId);
            dest.writeString(this.name);
        }

        /**
         * Mirrors writeToParcel step by step: for example the fifth value read is content, a
         * string, and the sixth is sendtime, a long, matching the fifth and sixth writes above.
         */
        protected BodyBean(Parcel in) {
            this.from = in.readString();
            this.to = in.readString();
            this.msgType = in.readInt();
            this.chatType = in.readInt();
            this.content = in.readString();
            this.sendtime = in.readLong();
            this.msgId = in.readString();
            this.fromName = in.readString();
            this.avatar = in.readString();
            this.chatAuthority = in.readInt();
            this.start = in.readInt();
            this.end = in.readInt();
            this.destId = in.readString();
            // createTypedArrayList returns null for a list stored as null, otherwise a new
            // ArrayList whose elements are built by the given CREATOR.
            this.online = in.createTypedArrayList(OnlineBean.CREATOR);
            this.offline = in.createTypedArrayList(OfflineBean.CREATOR);
            this.data = in.createTypedArrayList(DataBean.CREATOR);
            this.meetingId = in.readString();
            this.permissionType = in.readInt();
            this.operateTime = in.readLong();
            this.userIdSet = in.createStringArrayList();
            this.chatSetting = in.readParcelable(ChatSettingBean.class.getClassLoader());
            this.message = in.readString();
            this.userId = in.readString();
            this.name = in.readString();
        }

        /**
         * Android finds this static field by name to rebuild a BodyBean, both inside ImMessage's
         * readParcelable and wherever a BodyBean is parcelled on its own.
         */
        public static final Parcelable.Creator<BodyBean> CREATOR = new Parcelable.Creator<BodyBean>() {
            @Override
            public BodyBean createFromParcel(Parcel source) {
                return new BodyBean(source);
            }

            @Override
            public BodyBean[] newArray(int size) {
                return new BodyBean[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Holds chat permission settings for a meeting; its four fields parcel as string, long,
         * int, then string list, and the Parcel constructor reads them back in that order.
         */
        public static class ChatSettingBean implements Parcelable, Serializable {
            /**
             * SerializedName makes Gson read and write the JSON key meetingId into this field, and
             * likewise for the three below, so renaming the Java fields leaves the JSON format
             * unchanged as long as the annotations stay.
             */
            @SerializedName(value = "meetingId")
            private String meetingIdX;
            @SerializedName(value = "operateTime")
            private long operateTimeX;
            @SerializedName(value = "permissionType")
            private int permissionTypeX;
            @SerializedName(value = "userIdSet")
            private List<String> userIdSetX;

            public ChatSettingBean() {
            }

            public String getMeetingIdX() {
                return meetingIdX;
            }

            public long getOperateTimeX() {
                return operateTimeX;
            }

            public int getPermissionTypeX() {
                return permissionTypeX;
            }

            public List<String> getUserIdSetX() {
                return userIdSetX;
            }

            public void setMeetingIdX(String meetingIdX) {
                this.meetingIdX = meetingIdX;
            }

            public void setOperateTimeX(long operateTimeX) {
                this.operateTimeX = operateTimeX;
            }

            public void setPermissionTypeX(int permissionTypeX) {
                this.permissionTypeX = permissionTypeX;
            }

            public void setUserIdSetX(List<String> userIdSetX) {
                this.userIdSetX = userIdSetX;
            }


            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.meetingIdX);
                dest.writeLong(this.operateTimeX);
                dest.writeInt(this.permissionTypeX);
                dest.writeStringList(this.userIdSetX);
            }

            protected ChatSettingBean(Parcel in) {
                this.meetingIdX = in.readString();
                this.operateTimeX = in.readLong();
                this.permissionTypeX = in.readInt();
                this.userIdSetX = in.createStringArrayList();
            }

            public static final Parcelable.Creator<ChatSettingBean> CREATOR = new Parcelable.Creator<ChatSettingBean>() {
                @Override
                public ChatSettingBean createFromParcel(Parcel source) {
                    return new ChatSettingBean(source);
                }

                @Override
                public ChatSettingBean[] newArray(int size) {
                    return new ChatSettingBean[size];
                }
            };
        }

        /**
         * Meeting member entry with an isCheck flag; identity for equals and hashCode is the
         * userId, name and avatar triple, so two entries with the same three strings count as one
         * member in sets and list lookups even when isCheck differs.
         */
        public static class DataBean implements Parcelable, Serializable {
            private String userId;
            private String name;
            private String avatar;
            /**
             * Not part of equals, hashCode or the parcel, so a copy read back from a Parcel always
             * has isCheck false.
             */
            private boolean isCheck;

            public DataBean() {
            }

            @Override
            public boolean equals(Object obj) {
                DataBean other = (DataBean) obj;
                // TextUtils.equals treats two nulls as equal, so members that both have a null
                // avatar still match on that field.
                if (TextUtils.equals(this.userId, other.userId) && TextUtils.equals(this.name, other.name) && TextUtils.equals(this.avatar, other.avatar)) {
                    return true;
                } else {
                    return false;
                }
            }

            public String getAvatar() {
                return avatar;
            }

            public String getName() {
                return name;
            }

            public String getUserId() {
                return userId;
            }

            @Override
            public int hashCode() {
                // Hashes the concatenation of the three strings, so equal objects hash alike; a
                // null field adds the text null, e.g. userId u1, name n1 and avatar null hash the
                // string u1n1null.
                return (this.userId + this.name + this.avatar).hashCode();
            }

            public boolean isCheck() {
                return isCheck;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setCheck(boolean check) {
                isCheck = check;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            @Override
            public String toString() {
                // Includes isCheck, unlike equals and hashCode, so two equal members can print
                // differently.
                return "DataBean{" +
                        "userId='" + userId + '\'' +
                        ", name='" + name + '\'' +
                        ", avatar='" + avatar + '\'' +
                        ", isCheck=" + isCheck +
                        '}';
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                // Writes only userId, name and avatar, in the order the Parcel constructor below
                // reads them.
                dest.writeString(this.userId);
                dest.writeString(this.name);
                dest.writeString(this.avatar);
            }

            protected DataBean(Parcel in) {
                this.userId = in.readString();
                this.name = in.readString();
                this.avatar = in.readString();
            }

            public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
                @Override
                public DataBean createFromParcel(Parcel source) {
                    return new DataBean(source);
                }

                @Override
                public DataBean[] newArray(int size) {
                    return new DataBean[size];
                }
            };
        }

        /**
         * Same three fields and parcel layout as OnlineBean and DataBean, but without an equals or
         * hashCode override, so instances compare by reference.
         */
        public static class OfflineBean implements Parcelable, Serializable {
            private String userId;
            private String name;
            private String avatar;

            public OfflineBean() {
            }

            public String getAvatar() {
                return avatar;
            }

            public String getName() {
                return name;
            }

            public String getUserId() {
                return userId;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.userId);
                dest.writeString(this.name);
                dest.writeString(this.avatar);
            }

            protected OfflineBean(Parcel in) {
                this.userId = in.readString();
                this.name = in.readString();
                this.avatar = in.readString();
            }

            public static final Parcelable.Creator<OfflineBean> CREATOR = new Parcelable.Creator<OfflineBean>() {
                @Override
                public OfflineBean createFromParcel(Parcel source) {
                    return new OfflineBean(source);
                }

                @Override
                public OfflineBean[] newArray(int size) {
                    return new OfflineBean[size];
                }
            };
        }

        /**
         * Same fields and parcel layout as OfflineBean; BodyBean reads the online list through
         * this class's CREATOR, so its elements always come back as OnlineBean.
         */
        public static class OnlineBean implements Parcelable, Serializable {
            private String userId;
            private String name;
            private String avatar;

            public OnlineBean() {
            }

            public String getAvatar() {
                return avatar;
            }

            public String getName() {
                return name;
            }

            public String getUserId() {
                return userId;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            @Override
            public int describeContents() {
                return 0;
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(this.userId);
                dest.writeString(this.name);
                dest.writeString(this.avatar);
            }

            protected OnlineBean(Parcel in) {
                this.userId = in.readString();
                this.name = in.readString();
                this.avatar = in.readString();
            }

            public static final Parcelable.Creator<OnlineBean> CREATOR = new Parcelable.Creator<OnlineBean>() {
                @Override
                public OnlineBean createFromParcel(Parcel source) {
                    return new OnlineBean(source);
                }

                @Override
                public OnlineBean[] newArray(int size) {
                    return new OnlineBean[size];
                }
            };
        }
    }

    public static class HeaderBean {

    }
}
