/*
 * Keeps enterprise membership and role data in one key-value store named "enterpriseInfo", reached
 * through a lazily built singleton. Most keys are a uid followed by a suffix constant, so several
 * accounts can share the store without clashing. The administrator mailbox, name and phone fields
 * and the enterprise-admin flag use the bare suffix, so all uids share them. Getters fall back to
 * fixed defaults when a key is absent, and each setter writes one key per edit. clear wipes every
 * key for every uid, whereas clearUserInfo resets only three per-uid entries.
 */
package com.valvirex.android.preferences;

import android.content.SharedPreferences;

import com.valvirex.android.activity.MobileApplication;

import storage.MmkvProvider;
import io.jalrovik.rtc.internal.utils.StringUtils2;

public class EnterpriseInfoPreferences {
    /**
     * Store name passed to MmkvProvider. Changing it points the class at a different store and
     * leaves values written under the old name unread.
     */
    public static final String ENTERPRISE_INFO_FILE = "enterpriseInfo";
    /**
     * Suffix constants. A per-uid key is uid + suffix, so uid 1024 reads and writes
     * "1024_enterpriseId". Renaming a suffix leaves values already saved under the old key unread.
     */
    public static final String ENTERPRISE_ID_KEY = "_enterpriseId";
    public static final String ENTERPRISE_NAME_KEY = "_enterpriseName";
    public static final String CREATOR_KEY = "_creator";
    public static final String ADMIN_PHONE_KEY = "_adminPhone";
    public static final String ADMIN_NAME_KEY = "_adminName";
    public static final String ADMIN_MAILBOX_KEY = "_adminMailbox";
    public static final String ENTERPRISE_ADMIN_KEY = "_enterpriseAdmin";
    public static final String VERIFIED_KEY = "_verified";
    public static final String IS_ADMIN_KEY = "_isAdmin";
    public static final String USER_IN_ENTERPRISE_KEY = "_userInEnterprise";
    public static final String IS_SHOW_RED_POINT_KEY = "_isShowRedPoint";
    public static final String IS_TO_SURPASS_KEY = "_isToSurpass";
    public static final String INPUT_FIRST_TIME_KEY = "_inputFirstTime";
    public static final String IS_ADMIN_CHECK_KEY = "_isAdminCheck";
    public static final String IS_API_CREATE_ENTERPRISE_KEY = "_isApiCreateEnterprise";
    public static final String ENTERPRISE_SHARE_CENTER_ID_KEY = "_enterpriseShareCenterId";
    public static final String SHARE_MANAGER_KEY = "_shareManager";
    public static final String RECORD_FILE_EXPIRE_TIME_KEY = "_recordFileExpireTime";
    public static final String IS_HIDE_PHONE_KEY = "_isHidePhone";
    public static final String CONTACT_SORT_RULE_KEY = "_contact_sort_rule";
    public static final String IS_FILTER_RULE_KEY = "_is_filter_rule";
    /**
     * Assigned once in the constructor and used by every getter and setter.
     */
    private SharedPreferences prefs;

    /**
     * Private, so the only instance comes from SingletonHolder. MobileApplication.getContext()
     * must be usable by the time getInstance is first called.
     */
    private EnterpriseInfoPreferences() {
        prefs = MmkvProvider.getStore(MobileApplication.getContext(), ENTERPRISE_INFO_FILE);
    }

    /**
     * Holder idiom: the JVM initializes this nested class on the first getInstance call. The store
     * is therefore opened lazily and only once, even with concurrent callers.
     */
    private static class SingletonHolder {
        private static EnterpriseInfoPreferences INSTANCE = new EnterpriseInfoPreferences();
    }

    public static EnterpriseInfoPreferences getInstance() {
        return SingletonHolder.INSTANCE;
    }

    // Clean Enterprise Information
    public void clear() {
        // Removes all keys, including those of every uid and the global admin fields. It uses
        // apply, so the caller gets no success result.
        prefs.edit().clear().apply();
    }

    // Adminstrator mailbox
    public String getAdminMailbox() {
        // Global key with no uid prefix, so one value is shared by all accounts. It is null until
        // setAdminMailbox runs.
        return prefs.getString(ADMIN_MAILBOX_KEY, null);
    }

    // Administrator name
    public String getAdminName() {
        return prefs.getString(ADMIN_NAME_KEY, null);
    }

    // Administrator   phone
    public String getAdminPhone() {
        return prefs.getString(ADMIN_PHONE_KEY, null);
    }

    public String getContactSortRule(long uid) {
        // Falls back to "DEP_DEVICE_USER" when no rule was saved for this uid.
        return prefs.getString(uid + CONTACT_SORT_RULE_KEY, "DEP_DEVICE_USER");
    }

    // Enterprise Founder
    public String getCreator(long uid) {
        return prefs.getString(uid + CREATOR_KEY, null);
    }

    // Enterprise ID
    public String getEnterpriseId(long uid) {
        // Returns null if the id was never set, but "" after clearUserInfo. A caller that tests
        // only for null will treat a cleared account as having an id.
        return prefs.getString(uid + ENTERPRISE_ID_KEY, null);
    }

    // business name
    public String getEnterpriseName(long uid) {
        return prefs.getString(uid + ENTERPRISE_NAME_KEY, null);
    }

    public String getEnterpriseShareCenterId(long uid) {
        return prefs.getString(uid + ENTERPRISE_SHARE_CENTER_ID_KEY, null);
    }

    public long getInputFirstTime(long uid) {
        // Returns 0 when nothing was recorded for this uid.
        return prefs.getLong(uid + INPUT_FIRST_TIME_KEY, 0);
    }

    // Is Administrator true for Admin
    public boolean isAdmin(long uid) {
        return prefs.getBoolean(uid + IS_ADMIN_KEY, false);
    }

    public boolean isAdminCheck(long uid) {
        return prefs.getBoolean(uid + IS_ADMIN_CHECK_KEY, false);
    }

    // Determine if the enterprise was created by calling the api and return true.
    public boolean isApiCreateEnterprise(long uid) {
        return prefs.getBoolean(uid + IS_API_CREATE_ENTERPRISE_KEY, false);
    }

    public boolean isFilterRule(long uid) {
        return prefs.getBoolean(uid + IS_FILTER_RULE_KEY, false);
    }

    // Administrator Hidden Phone Number
    public boolean isHidePhone(long uid) {
        return prefs.getBoolean(uid + IS_HIDE_PHONE_KEY, false);
    }

    // Record file expire time
    public String getRecordFileExpireTime(long uid) {
        // Stored as a String; "-1" comes back when nothing has been saved for this uid.
        return prefs.getString(uid + RECORD_FILE_EXPIRE_TIME_KEY, "-1");
    }

    public boolean isShowRedPoint(long uid) {
        return prefs.getBoolean(uid + IS_SHOW_RED_POINT_KEY, false);
    }

    public boolean isShareManager(long uid) {
        return prefs.getBoolean(uid + SHARE_MANAGER_KEY, false);
    }

    public boolean isToSurpass(long uid) {
        return prefs.getBoolean(uid + IS_TO_SURPASS_KEY, false);
    }

    // Does the user belong to an enterprise, which returns true
    public boolean isUserInEnterprise(long uid) {
        return prefs.getBoolean(uid + USER_IN_ENTERPRISE_KEY, false);
    }

    public boolean isVerified(long uid) {
        return prefs.getBoolean(uid + VERIFIED_KEY, false);
    }

    /**
     * Writes empty strings rather than removing the keys, then marks the uid as outside an
     * enterprise. Afterwards getEnterpriseId(uid) returns "" and isUserInEnterprise(uid) returns
     * false. The admin flags, creator and other per-uid keys keep their values.
     */
    public void clearUserInfo(long uid) {
        setEnterpriseId(uid, "");
        setEnterpriseName(uid, "");
        setUserInEnterprise(uid, false);
    }

    // Adminstrator mailbox
    public void setAdminMailbox(String adminMailBox) {
        prefs.edit().putString(ADMIN_MAILBOX_KEY, adminMailBox).commit();
    }

    // Administrator name
    public void setAdminName(String adminName) {
        prefs.edit().putString(ADMIN_NAME_KEY, adminName).commit();
    }

    // Administrator   phone
    public void setAdminPhone(String adminPhone) {
        prefs.edit().putString(ADMIN_PHONE_KEY, adminPhone).commit();
    }

    public void setContactSortRule(long uid, String rule) {
        prefs.edit().putString(uid + CONTACT_SORT_RULE_KEY, rule).commit();
    }

    // Enterprise Founder
    public void setCreator(long uid, String creator) {
        prefs.edit().putString(uid + CREATOR_KEY, creator).commit();
    }

    public void setEnterpriseAdmin(boolean isEnterpriseAdmin) {
        // Unlike isAdmin, this flag uses a single global key with no uid prefix.
        prefs.edit().putBoolean(ENTERPRISE_ADMIN_KEY, isEnterpriseAdmin).commit();
    }

    // Enterprise ID
    public void setEnterpriseId(long uid, String enterpriseId) {
        prefs.edit().putString(uid + ENTERPRISE_ID_KEY, enterpriseId).commit();
    }

    // business name
    public void setEnterpriseName(long uid, String enterpriseName) {
        prefs.edit().putString(uid + ENTERPRISE_NAME_KEY, enterpriseName).commit();
    }

    public void setEnterpriseShareCenterId(long uid, String enterpriseShareCenterId) {
        prefs.edit().putString(uid + ENTERPRISE_SHARE_CENTER_ID_KEY, enterpriseShareCenterId).commit();
    }

    public void setInputFirstTime(long uid, long inputFirstTime) {
        prefs.edit().putLong(uid + INPUT_FIRST_TIME_KEY, inputFirstTime).commit();
    }

    // Is Administrator true for Admin
    public void setIsAdmin(long uid, String isAdmin) {
        boolean result = false;
        // Only the exact string "true" stores true. "false", "", "TRUE" or "1" all store false,
        // because the second branch assigns the value result already holds.
        if (!StringUtils2.isEmpty(isAdmin) && isAdmin.equals("true")) {
            result = true;
        } else if (!StringUtils2.isEmpty(isAdmin) && isAdmin.equals("false")) {
            result = false;
        }
        prefs.edit().putBoolean(uid + IS_ADMIN_KEY, result).commit();
    }

    public void setIsAdminCheck(long uid, String isAdminCheck) {
        boolean result = false;
        // Parsed the same way as setIsAdmin: only the exact string "true" stores true.
        if (!StringUtils2.isEmpty(isAdminCheck) && isAdminCheck.equals("true")) {
            result = true;
        } else if (!StringUtils2.isEmpty(isAdminCheck) && isAdminCheck.equals("false")) {
            result = false;
        }
        prefs.edit().putBoolean(uid + IS_ADMIN_CHECK_KEY, result).commit();
    }

    // Determine if the enterprise was created by calling the api and return true.
    public void setIsApiCreateEnterprise(long uid, boolean isApiCreate) {
        prefs.edit().putBoolean(uid + IS_API_CREATE_ENTERPRISE_KEY, isApiCreate).commit();
    }

    public void setIsFilterRule(long uid, String isFilterRule) {
        boolean result = false;
        // Parsed the same way: only the exact string "true" stores true.
        if (!StringUtils2.isEmpty(isFilterRule) && isFilterRule.equals("true")) {
            result = true;
        } else if (!StringUtils2.isEmpty(isFilterRule) && isFilterRule.equals("false")) {
            result = false;
        }
        prefs.edit().putBoolean(uid + IS_FILTER_RULE_KEY, result).commit();
    }

    // Administrator Hidden Phone Number
    public void setIsHidePhone(long uid, String isHide) {
        boolean result = false;
        // Parsed the same way: only the exact string "true" stores true.
        if (!StringUtils2.isEmpty(isHide) && isHide.equals("true")) {
            result = true;
        } else if (!StringUtils2.isEmpty(isHide) && isHide.equals("false")) {
            result = false;
        }
        prefs.edit().putBoolean(uid + IS_HIDE_PHONE_KEY, result).commit();
    }

    // Record file expire time
    public void setRecordFileExpireTime(long uid, String expireTime) {
        // Stored verbatim; nothing checks that the string is numeric.
        prefs.edit().putString(uid + RECORD_FILE_EXPIRE_TIME_KEY, expireTime).commit();
    }

    public boolean setShowRedPoint(long uid, boolean isShowRedPoint) {
        // Returns the result of commit, so the caller can tell whether the write succeeded. Most
        // setters here return void.
        return prefs.edit().putBoolean(uid + IS_SHOW_RED_POINT_KEY, isShowRedPoint).commit();
    }

    public void setShareManager(long uid, boolean isShareManager) {
        prefs.edit().putBoolean(uid + SHARE_MANAGER_KEY, isShareManager).commit();
    }

    public boolean setToSurpass(long uid, boolean isToSurpass) {
        // Like setShowRedPoint, this returns the commit result.
        return prefs.edit().putBoolean(uid + IS_TO_SURPASS_KEY, isToSurpass).commit();
    }

    public void setUserInEnterprise(long uid, boolean isUserInEnterprise) {
        prefs.edit().putBoolean(uid + USER_IN_ENTERPRISE_KEY, isUserInEnterprise).commit();
    }

    public void setVerified(long uid, String verified) {
        boolean result = false;
        // Parsed the same way as the other flag setters: only "true" stores true.
        if (!StringUtils2.isEmpty(verified) && verified.equals("true")) {
            result = true;
        } else if (!StringUtils2.isEmpty(verified) && verified.equals("false")) {
            result = false;
        }
        prefs.edit().putBoolean(uid + VERIFIED_KEY, result).commit();
    }
}
