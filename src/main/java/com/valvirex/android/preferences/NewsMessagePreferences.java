/*
 * Tracks news-message reading state in the "NewsMessage" store through a lazily created singleton.
 * Position, timestamp and message id are kept per uid by prefixing the uid to a suffix. The
 * clicked flag is keyed by a push-plan item id string, and one global user id has no prefix. All
 * writes use apply, and missing values read back as 0, false or "".
 */
package com.valvirex.android.preferences;

import android.content.SharedPreferences;

import com.valvirex.android.activity.MobileApplication;

import storage.MmkvProvider;

public class NewsMessagePreferences {

    private static final String NEWS_MESSAGE_FILE = "NewsMessage";
    private static final String MESSAGE_TIMESTAMP_KEY = "_MessageTimestamp";
    private static final String MESSAGE_POSITION_KEY = "_MessagePosition";
    private static final String MESSAGE_ID_KEY = "_MessageId";
    private static final String USER_ID_KEY = "_userId";
    private static final String CLICK_NEWS_KEY = "_isClickNews";
    private SharedPreferences prefs;

    private NewsMessagePreferences() {
        prefs = MmkvProvider.getStore(MobileApplication.getContext(), NEWS_MESSAGE_FILE);
    }

    public static NewsMessagePreferences getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static NewsMessagePreferences INSTANCE = new NewsMessagePreferences();
    }

    public void clear() {
        prefs.edit().clear().apply();
    }

    public boolean isClickNews(String userPushPlanItemId) {
        // The key is the item id plus the suffix, such as "abc_isClickNews". A null id becomes
        // "null_isClickNews" through string concatenation.
        return prefs.getBoolean(userPushPlanItemId + CLICK_NEWS_KEY,false);
    }

    public int getMessagePosition(long uid) {
        return prefs.getInt(uid + MESSAGE_POSITION_KEY, 0);
    }

    public long getMessageTimestamp(long uid) {
        return prefs.getLong(uid + MESSAGE_TIMESTAMP_KEY, 0);
    }

    public long getUserId() {
        // Global and shared by all users; returns 0 if never set.
        return prefs.getLong(USER_ID_KEY, 0);
    }

    public String getMessageId(long uid) {
        return prefs.getString(uid + MESSAGE_ID_KEY, "");
    }

    public void setClickNews(String userPushPlanItemId, boolean isClickNews) {
        prefs.edit().putBoolean(userPushPlanItemId + CLICK_NEWS_KEY, isClickNews).apply();
    }

    /**
     * Takes the position first and the uid second, unlike setMessageTimestamp, which takes the uid
     * first.
     */
    public void setMessagePosition(int messagePosition, long uid) {
        prefs.edit().putInt(uid + MESSAGE_POSITION_KEY, messagePosition).apply();
    }

    public void setMessageTimestamp(long uid, long timestamp) {
        prefs.edit().putLong(uid + MESSAGE_TIMESTAMP_KEY, timestamp).apply();
    }

    public void setUserId(long userId) {
        prefs.edit().putLong(USER_ID_KEY, userId).apply();
    }

    public void setMessageId(String messageId, long uid) {
        prefs.edit().putString(uid + MESSAGE_ID_KEY, messageId).apply();
    }
}
