package com.jalrovik.net.module;

import android.content.Context;

import com.jalrovik.net.client.BaseRestClient;
import com.jalrovik.net.manager.UrlManager;

import io.reactivex.rxjava3.core.g0_2;

import java.io.IOException;

import okhttp3.i0_2;
import okhttp3.j0_2;
import okhttp3.k0_2;
import okhttp3.l0_2;

public class UrlRest extends BaseRestClient {

    private UrlApi urlApi = ServiceFactory.createService(UrlManager.getBaseUrlString(), UrlApi.class);

    public UrlRest(Context context) {
        super(context);
    }

    public g0_2<Object> deleteByUrl(String url, j0_2 body) {
        return urlApi.deleteByUrl(url, body).M3(new ResponseUnwrapper<>());
    }

    /**
     * A new call is made from the request on every invocation and mapped through okhttp3.g_2::U.
     * executeRequestAsync, executeRequestSafe and executeRequestOrThrow have the same body, so
     * choosing among them changes only the declared IOException.
     */
    public g0_2<k0_2> executeRequest(i0_2 request) throws IOException {
        return g0_2.w3(ServiceFactory.newCall(request))
                .d6(io.reactivex.rxjava3.schedulers.b_2.e())
                .M3(okhttp3.g_2::U);
    }

    public g0_2<l0_2> getRawByUrl(String url) {
        // Returned as is, with no ResponseUnwrapper step, unlike the other url methods here.
        return urlApi.getRawByUrl(url);
    }

    public g0_2<Object> getByUrl(String url) {
        return urlApi.getByUrl(url).M3(new ResponseUnwrapper<>());
    }

    // 使用指定的连接、读取、写入超时
    public g0_2<Object> getByUrlWithTimeouts(String url, long connTimeOut, long readTimeOut, long writeTimeOut) {
        // Builds a separate UrlApi for each call with these timeouts instead of using urlApi. The
        // timeouts therefore apply to this request only and leave the shared instance unchanged.
        return ServiceFactory.createServiceWithTimeouts(UrlManager.getBaseUrlString(), connTimeOut, readTimeOut, writeTimeOut, UrlApi.class).getByUrl(url)
                .M3(new ResponseUnwrapper<>());
    }


    public g0_2<k0_2> executeRequestAsync(i0_2 request) {
        return g0_2.w3(ServiceFactory.newCall(request))
                .d6(io.reactivex.rxjava3.schedulers.b_2.e())
                .M3(okhttp3.g_2::U);
    }

    public g0_2<l0_2> getResponseByUrl(String url) {
        return urlApi.getResponseByUrl(url).M3(new ResponseUnwrapper<>());
    }

    public g0_2<k0_2> getByUrlBody(String url) {
        return urlApi.getByUrlBody(url).M3(new ResponseUnwrapper<>());
    }

    public g0_2<Object> postByUrl(String url, j0_2 body) {
        return urlApi.postByUrl(url, body).M3(new ResponseUnwrapper<>());
    }

    public g0_2<k0_2> executeRequestSafe(i0_2 request) {
        return g0_2.w3(ServiceFactory.newCall(request))
                .d6(io.reactivex.rxjava3.schedulers.b_2.e())
                .M3(okhttp3.g_2::U);
    }

    public g0_2<Object> updateByUrl(String url, j0_2 body) {
        return urlApi.updateByUrl(url, body).M3(new ResponseUnwrapper<>());
    }

    public g0_2<k0_2> executeRequestOrThrow(i0_2 request) throws IOException {
        return g0_2.w3(ServiceFactory.newCall(request))
                .d6(io.reactivex.rxjava3.schedulers.b_2.e())
                .M3(okhttp3.g_2::U);
    }
}
