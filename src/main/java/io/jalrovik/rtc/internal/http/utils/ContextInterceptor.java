/*
 * Fails a call before it goes down the OkHttp chain when the held context reports no network.
 * Otherwise the request passes on unchanged.
 */
package io.jalrovik.rtc.internal.http.utils;

import android.content.Context;
import android.utils.NetworkUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 *
 * 如果没有网络, Interceptor当前的请求与后续的请求
 *
 */
public class ContextInterceptor implements Interceptor {

    private Context context;

    public ContextInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request;

        if (NetworkUtil.isNetworkUnavailable(context)) {
            // The thrown IOException reaches the caller through OkHttp's normal failure path, and
            // chain.proceed is never called.
            throw new IOException("Network unavailable");
        } else {
            request = chain.request();
        }

        return chain.proceed(request);

    }
}
