/*
 * Persists chat state in one key-value store named chatState, obtained from MmkvProvider and
 * shared through a single lazily created instance. Message and member lists are kept as Gson JSON
 * strings; the host password check, last message id, last time, merge flag, bubble flag and
 * meeting-control string are plain values that read as defaults when absent. Writers use commit,
 * so each write finishes before returning; clearAll alone uses apply.
 */
package com.dalralia.chat.sp;

import android.content.SharedPreferences;

import com.valvirex.android.activity.MobileApplication;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dalralia.chat.enity.ImMessage;
import com.dalralia.chat.enity.MessageInfo;

import java.util.ArrayList;
import java.util.List;

import storage.MmkvProvider;

public class ChatPreferences {

    public static final String PREF_FILE_NAME = "chatState";

    public static final String KEY_CHAT_DATA = "key_chat_data";

    public static final String KEY_CHAT_LAST_TIME = "key_chat_last_time";

    public static final String KEY_CHAT_LAST_MSG_ID = "key_chat_last_msgId";

    public static final String KEY_CHAT_LAST_MERGE = "key_chat_last_merge";

    public static final String KEY_CHAT_PERMISSION = "key_chat_permission";

    public static final String KEY_CHAT_MEMBER = "key_chat_member";

    public static final String KEY_CHAT_HOST_MEETING_CHECK = "key_chat_HOST_MEETING_CHECK";

    public static final String KEY_CHAT_CLOSE_MESSAGE_BUBBLE = "key_chat_close_message_bubble";

    public static final String KEY_CHAT_MEETING_CONTROL = "key_chat_meeting_control";

    private SharedPreferences preferences;
    private Gson gson;

    private ChatPreferences() {
        preferences = MmkvProvider.getStore(MobileApplication.getContext(), PREF_FILE_NAME);
        gson = new Gson();
    }

    private static class SingletonHolder {
        /**
         * The holder idiom delays creating the store until the first getInstance call, and class
         * initialization makes that creation happen once even with concurrent callers.
         */
        private static ChatPreferences INSTANCE = new ChatPreferences();
    }

    /**
     * 获取ChatPreferences的实例
     *
     * @return ChatPreferences实例对象
     */
    public static ChatPreferences getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void clearAll() {
        preferences.edit().clear().apply();
    }

    public void resetLastState() {
        // Each key gets its own synchronous write, and the values equal the getters' defaults, so
        // afterwards these keys read as if never set.
        preferences.edit().putString(KEY_CHAT_LAST_MSG_ID, "").commit();
        preferences.edit().putBoolean(KEY_CHAT_LAST_MERGE, false).commit();
        preferences.edit().putLong(KEY_CHAT_LAST_TIME, 0).commit();
    }

    public List<MessageInfo> getChatData() {
        // With nothing saved the JSON is null and Gson returns null, so callers get null rather
        // than an empty list.
        String json = preferences.getString(KEY_CHAT_DATA, null);
        List<MessageInfo> data = gson.fromJson(json, new TypeToken<List<MessageInfo>>() {
        }.getType());
        return data;
    }

    public ArrayList<ImMessage.BodyBean.DataBean> getChatMembers() {
        // Same as getChatData: null when no members were saved.
        String json = preferences.getString(KEY_CHAT_MEMBER, null);
        ArrayList<ImMessage.BodyBean.DataBean> data = gson.fromJson(json, new TypeToken<ArrayList<ImMessage.BodyBean.DataBean>>() {
        }.getType());
        return data;
    }

    public boolean isCloseMessageBubble() {
        return preferences.getBoolean(KEY_CHAT_CLOSE_MESSAGE_BUBBLE, false);
    }

    public String getHostMeetingCheck() {
        // Empty when never set or after ChatRepository clears it; the stored text is whatever the
        // caller passed, which ChatRepository encodes before saving.
        return preferences.getString(KEY_CHAT_HOST_MEETING_CHECK, "");
    }

    public long getLastTime() {
        return preferences.getLong(KEY_CHAT_LAST_TIME, 0l);
    }

    public boolean isLastMerge() {
        return preferences.getBoolean(KEY_CHAT_LAST_MERGE, false);
    }

    public String getLastMsgId() {
        return preferences.getString(KEY_CHAT_LAST_MSG_ID, "");
    }

    public String getMeetingControl() {
        return preferences.getString(KEY_CHAT_MEETING_CONTROL, "");
    }


    public void saveChatData(List<MessageInfo> mInfoList) {
        // Null or empty lists are skipped, so an empty list never overwrites saved messages; in
        // this class only clearAll removes them.
        if (mInfoList != null && mInfoList.size() > 0) {
            String json = gson.toJson(mInfoList);
            preferences.edit().putString(KEY_CHAT_DATA, json).commit();
        }
    }

    public void saveChatMembers(ArrayList<ImMessage.BodyBean.DataBean> mInfoList) {
        // Same skip rule as saveChatData, so an empty member list leaves the previous one stored.
        if (mInfoList != null && mInfoList.size() > 0) {
            String json = gson.toJson(mInfoList);
            preferences.edit().putString(KEY_CHAT_MEMBER, json).commit();
        }
    }

    public void setCloseMessageBubble(boolean closeMessageBubble) {
        preferences.edit().putBoolean(KEY_CHAT_CLOSE_MESSAGE_BUBBLE, closeMessageBubble).commit();
    }

    public void setHostMeetingCheck(String hostMeeting) {
        preferences.edit().putString(KEY_CHAT_HOST_MEETING_CHECK, hostMeeting).commit();
    }

    public void setLastTime(long time) {
        preferences.edit().putLong(KEY_CHAT_LAST_TIME, time).commit();
    }

    public void setLastMerge(boolean isMerge) {
        preferences.edit().putBoolean(KEY_CHAT_LAST_MERGE, isMerge).commit();
    }

    public void setLastMsgId(String lastMsgId) {
        preferences.edit().putString(KEY_CHAT_LAST_MSG_ID, lastMsgId).commit();
    }

    public void setMeetingControl(String imState) {
        preferences.edit().putString(KEY_CHAT_MEETING_CONTROL, imState).commit();
    }
}
