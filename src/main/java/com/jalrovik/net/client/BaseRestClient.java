/*
 * Base for REST clients: keeps the application context and, per instance, a RetrofitHttpClient
 * built from the given context plus optional extra interceptors (null from the one-argument
 * constructor); release() clears that client's connections.
 */
package com.jalrovik.net.client;

import android.content.Context;

import java.util.List;

import okhttp3.Interceptor;

/**
 * SDK Rest 接口类
 */
public abstract class BaseRestClient {

    protected Context context;

    protected BaseHttpClient httpManager;

    public BaseRestClient(Context context) {
        this(context, null);
    }

    public void release() {
        httpManager.clearConnections();
    }

    public BaseRestClient(Context context, List<Interceptor> extraInterceptors) {
        this.context = context.getApplicationContext();
        httpManager = new RetrofitHttpClient(context, extraInterceptors);
    }

}
