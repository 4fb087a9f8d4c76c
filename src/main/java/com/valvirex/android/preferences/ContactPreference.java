/*
 * Keeps per-id contact sync state in a store named "contactstate" behind a lazily created
 * singleton. It holds insert and sync flags, a red-point flag, data and rule versions, enterprise
 * id and name, and app and package version codes. Every key is the id followed by a constant, so
 * each id has its own independent set. Most setters write with commit and return its success flag
 * so callers can check the write; setEnterpriseName alone uses apply and returns nothing.
 */
package com.valvirex.android.preferences;

import android.content.SharedPreferences;

import com.valvirex.android.activity.MobileApplication;

import storage.MmkvProvider;

/**
 * Contact config.
 */

public class ContactPreference {

    private SharedPreferences preferences;

    /**
     * On the first call the holder class creates the instance.
     */
    public static ContactPreference getInstance() {
        return ContactStateHolder.instance;
    }

    private static class ContactStateHolder{
        private static ContactPreference instance = new ContactPreference();
    }


    public final static String contactStateName = "contactstate";

    public static final String keyIsInsertData = "_isInsertData";

    public static final String keyVersion = "_version";

    public static final String keyRuleVersion = "rule_version";

    public static final String keyEnterpriseId = "enterpriseId";

    public static final String keyEnterpriseName = "enterpriseName";

    public static final String keyIsSyncContact = "_isSyncContact";

    public static final String keyIsShowRedPoint = "_isShowRedPoint";

    public static final String keyPackageVersionCode = "_packageVersionCode";

    private static final String keyAppVersionCode = "_AppVersionCode";

    private ContactPreference(){
        preferences = MmkvProvider.getStore(MobileApplication.getContext(), contactStateName);
    }

    /**
     * The key is the id followed by the constant, so id 42 reads "42_AppVersionCode"; returns 0
     * when unset.
     */
    public int getAppVersionCode(long id) {
        return preferences.getInt(id + keyAppVersionCode, 0);
    }

    public String getEnterpriseId(long id) {
        return preferences.getString(id + keyEnterpriseId, "");
    }

    public String getEnterpriseName(long id) {
        return preferences.getString(id + keyEnterpriseName, "");
    }

    public int getVersion(long id) {
        return preferences.getInt(id + keyVersion, 0);
    }

    public int getPackageVersionCode(long id) {
        return preferences.getInt(id + keyPackageVersionCode, 0);
    }

    public boolean isShowRedPoint(long id) {
        return preferences.getBoolean(id + keyIsShowRedPoint, false);
    }

    public int getRuleVersion(long id) {
        return preferences.getInt(id + keyRuleVersion, 0);
    }

    public boolean isInsertData(long id) {
        return preferences.getBoolean(id + keyIsInsertData, false);
    }

    public boolean isSyncContact(long id) {
        return preferences.getBoolean(id + keyIsSyncContact, false);
    }

    /**
     * Clears only the insert flag, data version and enterprise id; the other six fields for this
     * id keep their values. Each of the three setters commits on its own, so together they are not
     * one atomic write.
     */
    public void reset(long id){
        setInsertData(id, false);
        setVersion(id, 0);
        setEnterpriseId(id, "");
    }

    /**
     * Returns the commit result, which is true when the write succeeded, so callers can detect a
     * failed write.
     */
    public boolean setAppVersionCode(long id, int versionCode) {
        return preferences.edit().putInt(id + keyAppVersionCode, versionCode).commit();
    }

    public boolean setEnterpriseId(long id, String enterpriseId) {
        return preferences.edit().putString(id + keyEnterpriseId, enterpriseId).commit();
    }

    public boolean setInsertData(long id, boolean isInsertData) {
        return preferences.edit().putBoolean(id + keyIsInsertData, isInsertData).commit();
    }

    public boolean setVersion(long id, int version) {
        return preferences.edit().putInt(id + keyVersion, version).commit();
    }

    public boolean setPackageVersionCode(long id, int packageVersionCode) {
        return preferences.edit().putInt(id + keyPackageVersionCode, packageVersionCode).commit();
    }

    public boolean setShowRedPoint(long id, boolean isShowRedPoint) {
        return preferences.edit().putBoolean(id + keyIsShowRedPoint, isShowRedPoint).commit();
    }

    public boolean setRuleVersion(long id, int version) {
        return preferences.edit().putInt(id + keyRuleVersion, version).commit();
    }

    public boolean setSyncContact(long id, boolean isSyncContact) {
        return preferences.edit().putBoolean(id + keyIsSyncContact, isSyncContact).commit();
    }

    /**
     * Uses apply and returns nothing, so unlike the other setters it reports no write outcome to
     * the caller.
     */
    public void setEnterpriseName(long id, String enterpriseName) {
        preferences.edit().putString(id + keyEnterpriseName, enterpriseName).apply();
    }
}
