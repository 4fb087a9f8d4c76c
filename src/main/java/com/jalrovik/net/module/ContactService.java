package com.jalrovik.net.module;

import android.content.Context;

import io.reactivex.rxjava3.core.g0_2;

import java.util.List;

import okhttp3.Interceptor;
import okhttp3.RequestBody;

import com.jalrovik.net.client.BaseRestClient;
import com.jalrovik.net.manager.UrlManager;

/**
 * This is a client for PraiseApi only. Each method wraps one call with a new ResponseUnwrapper,
 * and the base URL is read from UrlManager once, in the constructor.
 */
public class ContactService extends BaseRestClient {
    private PraiseApi api;

    private static final String TAG = "ContactRest";

    public ContactService(Context context, List<Interceptor> interceptors) {
        super(context, interceptors);
        api = serviceFactory.createService(UrlManager.getBaseUrlString(), PraiseApi.class);
    }

    public g0_2<Object> getMeetingRanking(long userId, boolean toClean) {
        return api.getMeetingRanking(userId, toClean).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> getPraiser(long userId) {
        return api.getPraiser(userId).M3(new ResponseUnwrapper<>());
    }

    /**
     * pageIndex and pageSize are passed on unchecked; no range check happens here.
     */
    public g0_2<Object> getPraisers(long userId, int pageIndex, int pageSize) {
        return api.getPraisers(userId, pageIndex, pageSize).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> getPraiseReport(long userId) {
        return api.getPraiseReport(userId).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> praising(RequestBody request) {
        return api.praising(request).M3(new ResponseUnwrapper<>());
    }
}
