/*
 * Base for HTTP clients: stores the application context and declares the client operations with
 * bodies that do nothing or return null, for a subclass to override. The three default timeouts
 * are 30000 each and are applied as milliseconds by RetrofitHttpClient.
 */
package com.jalrovik.net.client;

import android.content.Context;

import java.net.Proxy;

import okhttp3.Call;
import okhttp3.Request;

public abstract class BaseHttpClient {
    public static final long DEFAULT_CONNECT_TIMEOUT = 30 * 1000;
    public static final long DEFAULT_WRITE_TIMEOUT = 30 * 1000;
    public static final long DEFAULT_READ_TIMEOUT = 30 * 1000;

    private Context context;

    public BaseHttpClient(Context context) {
        // Keeps the application context rather than the one passed in, so a client that outlives
        // an Activity does not hold on to it.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public void clearConnections() {

    }

    public Call newCall(Request okHttpRequest) {
        return null;
    }


    public <T> T createServiceWithTimeouts(String baseUrl, long connect, long read, long write, Class<T> clazz) {
        return null;
    }
    public <T> T createService(String baseUrl, Class<T> clazz) {
        return null;
    }

    public <T> T createServiceWithPort(String protocol, String baseUrl, int port, Class<T> clazz) {
        return null;
    }

    public void setProxy(Proxy proxy) {

    }
}
