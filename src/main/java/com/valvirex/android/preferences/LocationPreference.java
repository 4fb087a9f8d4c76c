/*
 * Stores the last known location in a store named by prefsName: coordinates as text plus country,
 * province, city and their codes. saveLocation writes all seven keys through one editor. The
 * getters read them back, each with a default for when nothing has been saved.
 */
package com.valvirex.android.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import storage.MmkvProvider;

/**
 * App位置信息
 *
 */
public class LocationPreference {
    private SharedPreferences preferences;

    //位置信息key:nemo.preference.app.location
    private final String prefsName = "nemo.preference.app.location";

    //经度
    private String keyLongitude = "longitude";

    //纬度
    private String keyLatitude = "latitude";

    private String keyCountryCode = "countryCode";

    private String keyCountry = "country";

    private String keyProvince = "province";

    private String keyCityCode = "cityCode";

    private String keyCity = "city";

    public LocationPreference(Context ctx) {
        preferences = MmkvProvider.getStore(ctx, prefsName);
    }

    /**
     * 获取纬度
     */
    public String getLatitude(){
        // Returns "0" as text when no location has been saved; coordinates are kept as strings
        // from Double.toString.
        return preferences.getString(keyLatitude, "0");
    }

    /**
     * 获取国家，省份和城市完整地址，以"_"分割
     */
    public String getFullAddress(){
        // The country decides the result. An empty country gives "", and otherwise the three parts
        // are joined even if province or city is empty, so country A with no province and city C
        // gives "A__C".
        if (!preferences.getString(keyCountry, "").isEmpty()) {
            return preferences.getString(keyCountry, "") + "_" + preferences.getString(keyProvince, "") + "_" +
                    preferences.getString(keyCity, "");
        }
        return "";
    }

    /**
     * 获取经度
     */
    public String getLongitude(){
        return preferences.getString(keyLongitude, "0");
    }

    /**
     * 设置位置信息
     */
    public void saveLocation(double longitude, double latitude, String countryCode, String country, String province, String cityCode, String city) {
        // All seven puts go through one editor, so they are applied together; Double.toString
        // turns 116.4 into "116.4".
        preferences.edit().
                putString(keyLongitude, Double.toString(longitude)).
                putString(keyLatitude, Double.toString(latitude)).
                putString(keyCountryCode, countryCode).
                putString(keyCountry, country).
                putString(keyProvince, province).
                putString(keyCityCode, cityCode).
                putString(keyCity, city).
                apply();
    }
}
