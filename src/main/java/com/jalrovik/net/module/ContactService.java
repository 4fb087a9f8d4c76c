/*
 * Exposes the praise endpoints as Observable streams. The constructor builds a PraiseApi proxy
 * through the inherited httpManager, and each public method forwards its arguments unchanged to
 * the matching proxy call. Each method then maps every emitted Response through a new
 * ResponseUnwrapper.
 */
package com.jalrovik.net.module;

import android.content.Context;

import io.reactivex.rxjava3.core.Observable;

import java.util.List;

import okhttp3.Interceptor;
import okhttp3.RequestBody;

import com.jalrovik.net.client.BaseRestClient;
import com.jalrovik.net.manager.UrlManager;

public class ContactService extends BaseRestClient {
    private PraiseApi api;

    private static final String TAG = "ContactRest";

    public ContactService(Context context, List<Interceptor> interceptors) {
        super(context, interceptors);
        // Built once per instance; PraiseApi paths lack a leading slash, so they resolve under the
        // path of the base URL string.
        api = httpManager.createService(UrlManager.getBaseUrlString(), PraiseApi.class);
    }

    public Observable<Object> getMeetingRanking(long userId, boolean toClean) {
        return api.getMeetingRanking(userId, toClean).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getPraiser(long userId) {
        return api.getPraiser(userId).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getPraisers(long userId, int pageIndex, int pageSize) {
        return api.getPraisers(userId, pageIndex, pageSize).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> getPraiseReport(long userId) {
        return api.getPraiseReport(userId).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> praising(RequestBody request) {
        return api.praising(request).map(new ResponseUnwrapper<>());
    }
}
