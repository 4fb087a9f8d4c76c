/*
 * Persists folder bookkeeping: local version numbers, item counts and changed flags for manual,
 * distributor, share and own folders. It also keeps per-user click flags, per-device changed flags
 * and a list of folder records stored as JSON. Each setter pairs with a getter on the same key,
 * and every setter writes with commit. Getters return 0 or false when nothing was saved, and the
 * list getter returns null.
 */
package com.valvirex.android.preferences;

import android.content.SharedPreferences;

import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.net.bean.FolderCount;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import storage.MmkvProvider;

/**
 * Singleton over the "folderstate" store. Versions, counts and changed flags are global keys.
 * Click flags and the first-app flag are prefixed with the uid, and the device-changed flag with a
 * device id, so device 7 uses "7_jalrovikFolderChanged".
 */
public class FolderStatePreferences {

    public static final String FOLDER_STATE_FILE = "folderstate";
    public static final String MANUAL_VERSION_KEY = "_manualVersion";
    public static final String DISTRIBUTOR_VERSION_KEY = "_distributorVersion";
    public static final String MANUAL_COUNT_KEY = "_manualCount";
    public static final String DISTRIBUTOR_DATA_COUNT_KEY = "_distributorDataCount";
    public static final String MANUAL_CHANGED_KEY = "_manualChanged";
    public static final String DISTRIBUTOR_CHANGED_KEY = "_distributorChanged";
    public static final String MY_FOLDER_COUNT_KEY = "_myFolderCount";
    public static final String SHARE_FOLDER_COUNT_KEY = "_shareFolderCount";
    public static final String NEMO_LIST_COUNT_KEY = "_nemoListCount";
    /**
     * Private, unlike the other suffixes, so only this class's getter and setter use this key.
     */
    private static final String SHARE_CENTER_VERSION_KEY = "_shareCenterVersion";
    public static final String SHARE_FOLDER_CHANGED_KEY = "_shareFolderChanged";
    public static final String MY_FOLDER_CHANGED_KEY = "_myFolderChanged";
    public static final String DEVICE_FOLDER_CHANGED_KEY = "_jalrovikFolderChanged";
    public static final String CLICK_GUIDE_FOLDER_KEY = "_isClickGuideFolder";
    public static final String CLICK_EXTEN_FOLDER_KEY = "_isClickExtenFolder";
    public static final String CLICK_SHARE_FOLDER_KEY = "_isClickShareFolder";
    public static final String FIRST_APP_KEY = "_isFirstApp";
    public static final String ACTIVITY_HASH_CODE_KEY = "_activityHashCode";
    /**
     * Assigned once in the constructor and used by every method.
     */
    private SharedPreferences prefs;

    private FolderStatePreferences() {
        prefs = MmkvProvider.getStore(MobileApplication.getContext(), FOLDER_STATE_FILE);
    }

    public static FolderStatePreferences getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Holder idiom: the JVM initializes this class on the first getInstance call, so exactly one
     * instance is built, lazily.
     */
    private static class SingletonHolder {
        private static FolderStatePreferences INSTANCE = new FolderStatePreferences();
    }

    public void setManualVersion(int manualVersion) {
        prefs.edit().putInt(MANUAL_VERSION_KEY, manualVersion).commit();
    }

    public void setClickExtenFolder(long uid, boolean isClickExtenFolder) {
        prefs.edit().putBoolean(uid + CLICK_EXTEN_FOLDER_KEY, isClickExtenFolder).commit();
    }

    public void setClickGuideFolder(long uid, boolean isClickGuideFolder) {
        prefs.edit().putBoolean(uid + CLICK_GUIDE_FOLDER_KEY, isClickGuideFolder).commit();
    }

    public void setClickShareFolder(long uid, boolean isClickShareFolder) {
        prefs.edit().putBoolean(uid + CLICK_SHARE_FOLDER_KEY, isClickShareFolder).commit();
    }

    public void setFirstApp(long uid, boolean isFirstApp) {
        prefs.edit().putBoolean(uid + FIRST_APP_KEY, isFirstApp).commit();
    }

    public void setMyFolderChanged(boolean isMyFolderChanged) {
        prefs.edit().putBoolean(MY_FOLDER_CHANGED_KEY, isMyFolderChanged).commit();
    }

    public void setMyFolderCount(int myFolderCount) {
        prefs.edit().putInt(MY_FOLDER_COUNT_KEY, myFolderCount).commit();
    }


    /**
     * 保存NemoList
     *
     * @param nemosFolderList
     */
    public void setNemoFolderList(List<FolderCount.DataBean.NemosFolderBean> nemosFolderList) {
        // A new Gson is built on each call, and the list is saved as a JSON array string under
        // NEMO_LIST_COUNT_KEY. A null list is written as the text "null", which reads back as
        // null.
        Gson gson = new Gson();
        String nemosFolderStr = gson.toJson(nemosFolderList);
        prefs.edit().putString(NEMO_LIST_COUNT_KEY, nemosFolderStr).commit();
    }

    public void setShareCenterVersion(int shareCenterVersion) {
        prefs.edit().putInt(SHARE_CENTER_VERSION_KEY, shareCenterVersion).commit();
    }

    public void setShareFolderChanged(boolean isShareFolderChanged) {
        prefs.edit().putBoolean(SHARE_FOLDER_CHANGED_KEY, isShareFolderChanged).commit();
    }

    /**
     * 保存分享文件夹的个数
     *
     * @param shareFolderCount
     */
    public void setShareFolderCount(int shareFolderCount) {
        prefs.edit().putInt(SHARE_FOLDER_COUNT_KEY, shareFolderCount).commit();
    }

    /**
     * 保存设备文件夹的改变
     *
     * @param deviceId
     */
    public void setDeviceFolderChanged(long deviceId, boolean isChanged) {
        // Each device id has its own flag. Resetting it takes an explicit false for that id or a
        // call to clear.
        prefs.edit().putBoolean(deviceId + DEVICE_FOLDER_CHANGED_KEY, isChanged).commit();
    }

    // Clean folder status
    public void clear() {
        // Drops every global, per-uid and per-device key. It uses apply, unlike the setters.
        prefs.edit().clear().apply();
    }

    // Activity Hash Value
    public int getActivityHashCode() {
        // Returns 0 when no hash code has been stored.
        return prefs.getInt(ACTIVITY_HASH_CODE_KEY, 0);
    }

    // Whether the distributor has changed
    public boolean isDistributorChanged() {
        return prefs.getBoolean(DISTRIBUTOR_CHANGED_KEY, false);

    }

    // Distributor Data Quantity
    public int getDistributorDataCount() {
        return prefs.getInt(DISTRIBUTOR_DATA_COUNT_KEY, 0);
    }

    // Current Distributor Local Version
    public int getDistributorVersion() {
        return prefs.getInt(DISTRIBUTOR_VERSION_KEY, 0);
    }

    // Whether the manual has changed
    public boolean isManualChanged() {
        return prefs.getBoolean(MANUAL_CHANGED_KEY, false);
    }

    // Manual quantity
    public int getManualCount() {
        return prefs.getInt(MANUAL_COUNT_KEY, 0);
    }

    // Manual local version
    public int getManualVersion() {
        return prefs.getInt(MANUAL_VERSION_KEY, 0);
    }

    public boolean isMyFolderChanged() {
        return prefs.getBoolean(MY_FOLDER_CHANGED_KEY, false);
    }

    public int getMyFolderCount() {
        return prefs.getInt(MY_FOLDER_COUNT_KEY, 0);
    }

    //GET NemosFolderBeans
    public List<FolderCount.DataBean.NemosFolderBean> getNemoFolderList() {
        // Yields null when no list was ever saved. Gson returns null for null input, so callers
        // get null here rather than an empty list.
        String nemoStr = prefs.getString(NEMO_LIST_COUNT_KEY, null);
        Gson gson = new Gson();
        List<FolderCount.DataBean.NemosFolderBean> nemosFolderList = gson.fromJson(nemoStr,
                new TypeToken<List<FolderCount.DataBean.NemosFolderBean>>(){}.getType());
        return nemosFolderList;
    }

    // Share Center Version
    public int getShareCenterVersion() {
        return prefs.getInt(SHARE_CENTER_VERSION_KEY, 0);
    }

    // Share folder changed
    public boolean isShareFolderChanged() {
        return prefs.getBoolean(SHARE_FOLDER_CHANGED_KEY, false);
    }

    /**
     * 获取share文件夹个数
     * @return
     */
    public int getShareFolderCount() {
        return prefs.getInt(SHARE_FOLDER_COUNT_KEY, 0);
    }

    /**
     * 设备文件夹是否有改变
     *
     * @param deviceId
     * @return
     */
    public boolean isDeviceFolderChanged(long deviceId) {
        // Returns false for any device id never flagged.
        return prefs.getBoolean(deviceId + DEVICE_FOLDER_CHANGED_KEY, false);
    }

    // Whether the extend folder was clicked
    public boolean isClickExtenFolder(long uid) {
        return prefs.getBoolean(uid + CLICK_EXTEN_FOLDER_KEY, false);
    }

    // Whether the guide folder was clicked
    public boolean isClickGuideFolder(long uid) {
        return prefs.getBoolean(uid + CLICK_GUIDE_FOLDER_KEY, false);
    }

    // Whether to click on the sharing folder
    public boolean isClickShareFolder(long uid) {
        return prefs.getBoolean(uid + CLICK_SHARE_FOLDER_KEY, false);
    }

    // Whether the user is new
    public boolean isFirstApp(long uid) {
        // Defaults to false, so a uid with no stored value is reported as not first.
        return prefs.getBoolean(uid + FIRST_APP_KEY, false);
    }

    // Activity hash code
    public void setActivityHashCode(int hasCode) {
        // Overwrites the single global value; earlier hash codes are not kept.
        prefs.edit().putInt(ACTIVITY_HASH_CODE_KEY, hasCode).commit();
    }

    public void setDistributorChanged(boolean isDistributorChanged) {
        prefs.edit().putBoolean(DISTRIBUTOR_CHANGED_KEY, isDistributorChanged).commit();
    }

    public void setDistributorDataCount(int count) {
        prefs.edit().putInt(DISTRIBUTOR_DATA_COUNT_KEY, count).commit();
    }

    public void setDistributorVersion(int version) {
        prefs.edit().putInt(DISTRIBUTOR_VERSION_KEY, version).commit();
    }

    public void setManualChanged(boolean isManualChanged) {
        prefs.edit().putBoolean(MANUAL_CHANGED_KEY, isManualChanged).commit();
    }

    public boolean setManualCount(int count) {
        // The only setter in this class that returns the commit result.
        return prefs.edit().putInt(MANUAL_COUNT_KEY, count).commit();
    }

}
