/*
 * Keeps the enterprise type stored in UserConfigPreferences in step with the server through the
 * NetworkBoundResource flow. The cached value is read from preferences on a background thread. A
 * fetch is allowed only while a network is available. The response is parsed into a map, and its
 * enterpriseType entry is reduced to an Integer that is written back to preferences.
 */
package com.valvirex.android.contact.livedata;

import androidx.lifecycle.LiveData;

import com.valvirex.android.activity.MobileApplication;
import com.valvirex.android.business.rest.TypeDefine;
import com.valvirex.android.extension.BackgroundLiveData;
import com.valvirex.android.extension.NetworkBoundResource;
import com.valvirex.android.preferences.UserConfigPreferences;
import com.jalrovik.net.manager.RestManager;

import app.json.JsonUtils;

import io.reactivex.rxjava3.core.Observable;

import java.util.Map;

import network.NetworkUtils;

public class EnterpriseTypeLoader extends NetworkBoundResource<Integer, Integer> {

    public EnterpriseTypeLoader(String key) {
        super(key);
    }

    @Override
    protected LiveData<Integer> loadFromDb() {
        return new BackgroundLiveData<Integer>() {
            @Override
            public Integer compute() {
                return UserConfigPreferences.getInstance().getEnterpriseType();
            }
        };
    }

    @Override
    protected Integer processResponse(Object o) {
        // The response is serialized and re-parsed as a map. The enterpriseType entry is then cast
        // to Integer, so the parsed map must hold an Integer under that key.
        Map resultMap = (Map) JsonUtils.fromJsonType(JsonUtils.toJson(o), TypeDefine.TYPE_ENTERPRISE_TYPE.getType());
        // -1 when the response carries no enterprise type, 1 when it is present but null
        int enterpriseType = -1;
        // A null parsed map also leaves the result at -1.
        if (resultMap != null) {
            if(resultMap.containsKey("enterpriseType")) {
                Integer eType = (Integer) resultMap.get("enterpriseType");
                enterpriseType = eType != null ? eType : 1;
            }
        }
        return enterpriseType;
    }

    @Override
    protected void saveCallResult(Integer item) {
        // Every result is stored as is, including -1.
        UserConfigPreferences.getInstance().setEnterpriseType(item);
    }

    @Override
    protected boolean shouldFetch(Integer data) {
        // The cached value is ignored, so the decision rests only on connectivity.
        return NetworkUtils.isNetworkAvailable(MobileApplication.getContext());
    }

    @Override
    protected Observable<Object> createCall() {
        return RestManager.getInstance().getEnterpriseType();
    }
}
