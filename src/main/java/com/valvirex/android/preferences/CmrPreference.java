/*
 * Stores three CMR strings, the admin name, the admin phone and the number, in a store named after
 * the app's package plus a fixed suffix. Each instance opens that store from the context it is
 * given. Every getter returns an empty string for a value never set.
 */
package com.valvirex.android.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import android.utils.DpUtils;

import storage.MmkvProvider;

/**
 * CMR preference
 */

public class CmrPreference {

    private SharedPreferences preferences;

    //CMR号码管理员名字
    private final String keyCmrAdminName;

    //CMR号码管理员电话
    private final String keyCmrAdminPhone;

    //CMR号码
    private final String keyCmrNumber;

    private final String prefsNameSuffix;

    /**
     * Builds the store name from the package name; "com.example" gives
     * "com.example_cmr_prefrences".
     */
    public CmrPreference(Context ctx) {
        this.prefsNameSuffix = "_cmr_prefrences";
        this.keyCmrAdminName = "cmr_admin_name";
        this.keyCmrAdminPhone = "cmr_admin_phone";
        this.keyCmrNumber = "cmr_number";

        preferences = MmkvProvider.getStore(ctx,
                ctx.getPackageName() + prefsNameSuffix);
    }

    /**
     * 用括号包裹管理员电话，电话为空时返回空串
     *
     * @param phone 管理员电话
     */
    public static String wrapPhone(String phone) {
        // Trims only for the emptiness check, so " 123 " gives "( 123 )", while null or "  " gives
        // "".
        return (phone == null || phone.trim().isEmpty()) ? "" : "(" + phone + ")";
    }

    /**
     * Overwrites the three keys with empty strings rather than removing them. The getters then
     * return "" just as they do for keys never set.
     */
    public void clearAll() {
        setCmrAdminName("");
        setCmrAdminPhone("");
        setCmrNumber("");
    }

    public String getCmrAdminName() {
        return preferences.getString(keyCmrAdminName, "");
    }

    public String getCmrAdminPhone() {
        return preferences.getString(keyCmrAdminPhone, "");
    }

    public String getCmrNumber() {
        return preferences.getString(keyCmrNumber, "");
    }

    public void setCmrAdminName(String cmrAdminName) {
        preferences.edit().putString(keyCmrAdminName, DpUtils.orDefault(cmrAdminName, "")).apply();
    }

    public void setCmrAdminPhone(String cmrAdminPhone) {
        preferences.edit().putString(keyCmrAdminPhone, DpUtils.orDefault(cmrAdminPhone, "")).apply();
    }

    /**
     * Stores the value as given, without the DpUtils.orDefault fallback that the other two setters
     * use.
     */
    public void setCmrNumber(String cmrNumber) {
        preferences.edit().putString(keyCmrNumber, cmrNumber).apply();
    }
}
