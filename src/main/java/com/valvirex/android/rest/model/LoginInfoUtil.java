/*
 * Static helpers that save and read the security key, the account and a one-time guide flag, each
 * in its own store obtained from MmkvProvider.getStore and named after its key. Every method
 * passes the static context to getStore, so init must be called with a Context before any other
 * method. Login data can be stored in full but read back only partly, because getLoginInfo fills
 * in the security key alone.
 */
package com.valvirex.android.rest.model;

import android.content.Context;
import android.content.SharedPreferences;

import storage.MmkvProvider;

public class LoginInfoUtil {

    private static String SECURITY_KEY = "security_key";
    private static String ACCOUNT = "account";
    private static String UPDATE_UI_PAGE = "update_ui_page";

    private static String UPDATE_BRAND_GUIDE_SHOW ="new_update_brand_guide_show";
    
    private static Context context;

    

    /**
     * Returns null when no key is stored or the stored key is empty. Otherwise it returns a new
     * LoginInfo with only the security key set; the stored account is never read here.
     */
    public static LoginInfo getLoginInfo() {
        SharedPreferences preferences = MmkvProvider.getStore(context, SECURITY_KEY);
        String sk = preferences.getString(SECURITY_KEY, null);
        LoginInfo loginInfo = null;
        if (sk != null && !sk.isEmpty()) {
            loginInfo = new LoginInfo();
            loginInfo.setSecurityKey(sk);
        }
        return loginInfo;
    }
    
    public static void init(Context acontext) {
        context = acontext;
    }
    
    
    /**
     * 品牌版 首页升级显示
     */
    public static boolean isUpdateBrandGuideShowed() {
        // A check-and-set: the first call finds false, stores true and returns false, and every
        // later call returns true. The flag lives under the UPDATE_UI_PAGE key inside the store
        // named UPDATE_BRAND_GUIDE_SHOW.
        SharedPreferences preferences = MmkvProvider.getStore(context, UPDATE_BRAND_GUIDE_SHOW);
        boolean isShow = preferences.getBoolean(UPDATE_UI_PAGE, false);
        if(!isShow){
            SharedPreferences.Editor mEditor = preferences.edit();
            mEditor.putBoolean(UPDATE_UI_PAGE, true);
            // apply writes in the background, so the flag is updated in memory at once but may
            // reach storage after this method returns.
            mEditor.apply();
        }
        return isShow;


    }


    /**
     * 保存品牌版升级之后显示的页面
     *
     */
    public static void setUpdateBrandGuideShowed() {
        // Sets the same store and key that isUpdateBrandGuideShowed reads, without checking the
        // old value first.
        SharedPreferences.Editor mEditor = MmkvProvider.getStore(context, UPDATE_BRAND_GUIDE_SHOW).edit();
        mEditor.putBoolean(UPDATE_UI_PAGE, true);
        mEditor.apply();
    }

    private static void storeAccount(String account){
        SharedPreferences.Editor mEditor = MmkvProvider.getStore(context, ACCOUNT).edit();
        mEditor.putString(ACCOUNT, account);
        // commit writes synchronously, unlike the apply calls used for the guide flag.
        mEditor.commit();
    }

    public static void storeLoginInfo(String securityKey, String account) {
        // A null or blank key stores nothing, so the security key and account saved earlier stay
        // unchanged. The account itself is not checked and may be stored as null.
        if (securityKey == null || securityKey.trim().length() <= 0) {
            return;
        }
        storeSK(securityKey);
        storeAccount(account);
    }

    private static void storeSK(String securityKey) {
        SharedPreferences.Editor mEditor = MmkvProvider.getStore(context, SECURITY_KEY).edit();
        mEditor.putString(SECURITY_KEY, securityKey);
        mEditor.commit();
    }
    
}
