/*
 * Wraps UrlApi for requests to arbitrary URLs and also runs raw OkHttp Requests through
 * httpManager. Most methods map Retrofit responses through ResponseUnwrapper. getRawByUrl returns
 * the body as it arrives, and the executeRequest variants run a blocking Call on the io scheduler.
 */
package com.jalrovik.net.module;

import android.content.Context;

import com.jalrovik.net.client.BaseRestClient;
import com.jalrovik.net.manager.UrlManager;

import io.reactivex.rxjava3.core.Observable;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class UrlRest extends BaseRestClient {

    /**
     * Built once, with the base URL read at construction. getByUrlWithTimeouts builds its own
     * service instead of using this one.
     */
    private UrlApi urlApi = httpManager.createService(UrlManager.getBaseUrlString(), UrlApi.class);

    public UrlRest(Context context) {
        super(context);
    }

    public Observable<Object> deleteByUrl(String url, RequestBody body) {
        return urlApi.deleteByUrl(url, body).map(new ResponseUnwrapper<>());
    }

    /**
     * A new call is made from the request on every invocation and mapped through okhttp3.Call::execute.
     * executeRequestAsync, executeRequestSafe and executeRequestOrThrow have the same body, so
     * choosing among them changes only the declared IOException.
     */
    public Observable<Response> executeRequest(Request request) throws IOException {
        // newCall runs when this method is called, not at subscription, so a single Call backs the
        // returned Observable. OkHttp executes a Call only once, so subscribe to the result only
        // once. The blocking execute runs on an io thread, and any IOException it throws reaches
        // subscribers as onError.
        return Observable.just(httpManager.newCall(request))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .map(okhttp3.Call::execute);
    }

    /**
     * No unwrapping happens here, since UrlApi already returns the ResponseBody directly.
     */
    public Observable<ResponseBody> getRawByUrl(String url) {
        return urlApi.getRawByUrl(url);
    }

    public Observable<Object> getByUrl(String url) {
        return urlApi.getByUrl(url).map(new ResponseUnwrapper<>());
    }

    // 使用指定的连接、读取、写入超时
    public Observable<Object> getByUrlWithTimeouts(String url, long connTimeOut, long readTimeOut, long writeTimeOut) {
        // Creates a fresh service on every call, with the given connect, read and write timeouts,
        // rather than reusing urlApi.
        return httpManager.createServiceWithTimeouts(UrlManager.getBaseUrlString(), connTimeOut, readTimeOut, writeTimeOut, UrlApi.class).getByUrl(url)
                .map(new ResponseUnwrapper<>());
    }


    public Observable<Response> executeRequestAsync(Request request) {
        return Observable.just(httpManager.newCall(request))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .map(okhttp3.Call::execute);
    }

    public Observable<ResponseBody> getResponseByUrl(String url) {
        return urlApi.getResponseByUrl(url).map(new ResponseUnwrapper<>());
    }

    public Observable<Response> getByUrlBody(String url) {
        // The unwrapped payload is an okhttp3.Response, as declared by UrlApi.getByUrlBody.
        return urlApi.getByUrlBody(url).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> postByUrl(String url, RequestBody body) {
        return urlApi.postByUrl(url, body).map(new ResponseUnwrapper<>());
    }

    public Observable<Response> executeRequestSafe(Request request) {
        return Observable.just(httpManager.newCall(request))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .map(okhttp3.Call::execute);
    }

    public Observable<Object> updateByUrl(String url, RequestBody body) {
        return urlApi.updateByUrl(url, body).map(new ResponseUnwrapper<>());
    }

    public Observable<Object> patchByUrl(String url, RequestBody body) {
        return urlApi.patchByUrl(url, body).map(new ResponseUnwrapper<>());
    }

    public Observable<Response> executeRequestOrThrow(Request request) throws IOException {
        return Observable.just(httpManager.newCall(request))
                .subscribeOn(io.reactivex.rxjava3.schedulers.Schedulers.io())
                .map(okhttp3.Call::execute);
    }
}
