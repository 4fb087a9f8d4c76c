/*
 * Stores one visitor name in a store named "VisitorInfo", opened for each instance with the
 * context passed in; the getter returns "" when no name is saved, and the setter writes with
 * apply().
 */
package com.valvirex.android.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import storage.MmkvProvider;

/**
 * 访客信息配置
 */
public class VisitorInfoPreferences {
    private static final String VISITOR_INFO_PREFS_NAME = "VisitorInfo";
    private static final String VISITOR_NAME_KEY = "VisitorName";


    private SharedPreferences preferences;

    public VisitorInfoPreferences(Context context){
        preferences =
                MmkvProvider.getStore(context, VISITOR_INFO_PREFS_NAME);
    }
    public String getVisitorName() {
        return preferences.getString(VISITOR_NAME_KEY,"");
    }
    public void setVisitorName(String visitorName) {
        preferences.edit().putString(VISITOR_NAME_KEY,visitorName).apply();
    }


}
