/*
 * Builds one shared OkHttpClient at construction, using SslTrustManager to pick the TLS socket
 * factory and hostname verifier, and chaining caller interceptors, the header, host-rewrite and
 * signature interceptors, and a network logging interceptor. createService wraps that client in a
 * new Retrofit with RxJava 3 call adapters and a Gson converter; createServiceWithTimeouts builds
 * a separate client with only logging. Every log line passes through logSanitized, which masks
 * key, signature and password values. The user agent is a static shared by all instances, and
 * setProxy swaps the shared client for a rebuilt one.
 */
package com.jalrovik.net.client;

import android.content.Context;
import android.log.L;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jalrovik.manager.SslTrustManager;
import com.jalrovik.net.rx.converter.RxGsonConverterFactory;

import io.jalrovik.rtc.internal.http.utils.CommonHttpLoggingInterceptor;

import java.net.Proxy;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;

public class RetrofitHttpClient extends BaseHttpClient {

    /**
     * Static, so one value serves every instance; it is read only when buildOkHttpClient runs, so
     * setUserAgent must be called before constructing a client for the value to apply.
     */
    private static String userAgent;
    private OkHttpClient okHttpClient;
    private List<Interceptor> interceptors;

    public RetrofitHttpClient(Context context) {
        this(context, null);
    }

    public RetrofitHttpClient(Context context, List<Interceptor> interceptors) {
        super(context);
        // Must run before buildOkHttpClient, which queries the trust manager's flags and
        // factories.
        SslTrustManager.getInstance().init2(context);
        // Assigned before building because buildOkHttpClient reads it.
        this.interceptors = interceptors;
        this.okHttpClient = buildOkHttpClient();
    }

    private OkHttpClient buildOkHttpClient() {
        CommonHttpLoggingInterceptor.Logger consoleLoggerImpl = s -> logSanitized(s);

        CommonHttpLoggingInterceptor logging = new CommonHttpLoggingInterceptor(consoleLoggerImpl);
        logging.setLevel(CommonHttpLoggingInterceptor.Level.BODY);
        logging.setMaxRequestLength(2000);
        logging.setMaxResponseLength(2000);

        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(DEFAULT_CONNECT_TIMEOUT, TimeUnit.MILLISECONDS)
                .writeTimeout(DEFAULT_WRITE_TIMEOUT, TimeUnit.MILLISECONDS)
                .readTimeout(DEFAULT_READ_TIMEOUT, TimeUnit.MILLISECONDS);
        // Trust-all mode gets the trust-all socket factory, and every other case gets the
        // trust-plus factory; each branch sets the same hostname verifier.
        if (SslTrustManager.getInstance().isTrustAll()) {
            builder.hostnameVerifier(SslTrustManager.getInstance().createHostnameVerifier());
            builder.sslSocketFactory(SslTrustManager.getInstance().createTrustAllSocketFactory());
        } else if (SslTrustManager.getInstance().isCheckWhitelist()) {
            builder.hostnameVerifier(SslTrustManager.getInstance().createHostnameVerifier());
            builder.sslSocketFactory(SslTrustManager.getInstance().createTrustPlusSocketFactory());
        } else {
            builder.hostnameVerifier(SslTrustManager.getInstance().createHostnameVerifier());
            builder.sslSocketFactory(SslTrustManager.getInstance().createTrustPlusSocketFactory());
        }

        // Caller interceptors are added first, so they see each request before the fixed headers,
        // host rewrite and signature are applied.
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                builder.addInterceptor(interceptor);
            }
        }

        // Application interceptors run in the order added, so SignatureInterceptor sees the added
        // headers and the rewritten host; logging is a network interceptor and records the request
        // as sent after all of them.
        builder.addInterceptor(new HeaderInterceptor(userAgent))
                .addInterceptor(new HostRewriteInterceptor(getContext()))
                .addInterceptor(new SignatureInterceptor())
                .addNetworkInterceptor(logging);

        return builder.build();
    }

    private Retrofit buildRetrofit(String baseUrl, OkHttpClient client) {
        Gson gson = new GsonBuilder().setLenient().create();
        return new Retrofit.Builder()
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addConverterFactory(RxGsonConverterFactory.create(gson))
                .baseUrl(baseUrl)
                .client(client)
                .build();
    }

    private Retrofit buildRetrofitForUrl(HttpUrl url, OkHttpClient client) {
        // Each call makes a new lenient Gson and a new Retrofit bound to the given client.
        Gson gson = new GsonBuilder().setLenient().create();
        return new Retrofit.Builder()
                .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
                .addConverterFactory(RxGsonConverterFactory.create(gson))
                .baseUrl(url)
                .client(client)
                .build();
    }

    /**
     * Returns a new client with its own dispatcher and connection pool, so clearConnections and
     * setProxy on the shared client do not affect it.
     */
    private OkHttpClient buildOkHttpClientWithTimeouts(long connect, long read, long write) {
        CommonHttpLoggingInterceptor logging = new CommonHttpLoggingInterceptor(s -> logSanitized(s));
        logging.setLevel(CommonHttpLoggingInterceptor.Level.BODY);
        logging.setMaxRequestLength(2000);
        logging.setMaxResponseLength(2000);

        // Zero picks the 30000 ms default for that timeout alone: connect 0, read 5000 and write 0
        // give 30000, 5000 and 30000 ms.
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(connect == 0 ? BaseHttpClient.DEFAULT_CONNECT_TIMEOUT : connect, TimeUnit.MILLISECONDS)
                .writeTimeout(write == 0 ? BaseHttpClient.DEFAULT_WRITE_TIMEOUT : write, TimeUnit.MILLISECONDS)
                .readTimeout(read == 0 ? BaseHttpClient.DEFAULT_READ_TIMEOUT : read, TimeUnit.MILLISECONDS);
        if (SslTrustManager.getInstance().isTrustAll()) {
            builder.hostnameVerifier(SslTrustManager.getInstance().createHostnameVerifier());
            builder.sslSocketFactory(SslTrustManager.getInstance().createTrustAllSocketFactory());
        } else if (SslTrustManager.getInstance().isCheckWhitelist()) {
            builder.hostnameVerifier(SslTrustManager.getInstance().createHostnameVerifier());
            builder.sslSocketFactory(SslTrustManager.getInstance().createTrustPlusSocketFactory());
        }else {
            builder.hostnameVerifier(SslTrustManager.getInstance().createHostnameVerifier());
            builder.sslSocketFactory(SslTrustManager.getInstance().createTrustPlusSocketFactory());
        }

        // Only logging is added; the caller interceptors, headers, host rewrite and signature of
        // the shared client do not apply here.
        builder.addNetworkInterceptor(logging);

        return builder.build();
    }

    public static void setUserAgent(String userAgent) {
        RetrofitHttpClient.userAgent = userAgent;
    }

    // Masks security keys, signatures and passwords before the message is logged
    private static void logSanitized(String msg) {
        // Messages of 1048576 characters or more are dropped, not logged.
        if (msg.length() < 1024*1024) {
            String newMsg = msg;
            if (newMsg.contains("securityKey=")) {
                // Masks the 43 characters after securityKey= only when all 43 are present; replace
                // swaps every occurrence of that substring in the message, so securityKey=<43
                // chars>&x becomes securityKey=******&x.
                int start = newMsg.indexOf("securityKey=") + 12;
                int end = start + 43;
                if (start < newMsg.length() && end <= newMsg.length()) {
                    newMsg = newMsg.replace(newMsg.substring(start, end), "******");
                }
            }
            if (newMsg.contains("sign=")) {
                // Same masking for the first sign= occurrence, with a 44-character value.
                int start = newMsg.indexOf("sign=") + 5;
                int end = start + 44;
                if (start < newMsg.length() && end <= newMsg.length()) {
                    newMsg = newMsg.replace(newMsg.substring(start, end), "******");
                }
            }
            if (newMsg.contains("sign=")) {
                int start = newMsg.indexOf("sign=") + 5;
                int end = start + 44;
                if (start < newMsg.length() && end <= newMsg.length()) {
                    newMsg = newMsg.replace(newMsg.substring(start, end), "******");
                }
            }
            // Quoted six-digit values such as "123456" become "******"; then two asterisks
            // followed by six digits become **passwd.
            newMsg = newMsg.replaceAll("\"\\d{6}\"", "\"******\"");
            newMsg = newMsg.replaceAll("\\*\\*\\d{6}", "**passwd");
            // The lazy match stops at the next quote, so {"password":"abc"} becomes
            // {"password":"******"}.
            newMsg = newMsg.replaceAll("(?<=\"password\":\").*?(?=\")", "******");  // login pwd
            L.i("RestApi", newMsg);
        }
    }

    @Override
    public void clearConnections() {
        // Cancels queued and running calls on the shared client only.
        okHttpClient.dispatcher().cancelAll();
    }

    @Override
    public Call newCall(Request request) {
        return okHttpClient.newCall(request);
    }

    @Override
    public <T> T createServiceWithTimeouts(String url, long connect, long read, long write, Class<T> clazz) {
        // An unparsable URL yields null and becomes IllegalArgumentException before any client is
        // built.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IllegalArgumentException("baseUrl 参数不合法:" + url);
        }
        // Builds a fresh OkHttpClient and Retrofit on every call.
        return buildRetrofitForUrl(httpUrl, buildOkHttpClientWithTimeouts(connect, read, write)).create(clazz);
    }

    @Override
    public <T> T createService(String url, Class<T> clazz) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        L.i("request:baseUrl:" + url + "   \nhttpUrl:" + httpUrl);
        if (httpUrl == null) {
            throw new IllegalArgumentException("baseUrl 参数不合法:" + url);
        }
        // Services use okHttpClient as it is at this moment; Retrofit keeps that instance, so a
        // later setProxy does not reach services created earlier.
        return buildRetrofitForUrl(httpUrl, okHttpClient).create(clazz);
    }

    @Override
    public void setProxy(Proxy proxy) {
        // In-flight calls are cancelled first; newBuilder keeps the timeouts, TLS settings and
        // interceptors, and shares the dispatcher and connection pool with the old client.
        okHttpClient.dispatcher().cancelAll();
        OkHttpClient.Builder builder = okHttpClient.newBuilder();
        okHttpClient = builder.proxy(proxy).build();
    }
}
