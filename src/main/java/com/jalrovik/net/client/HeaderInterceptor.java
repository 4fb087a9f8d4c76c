/*
 * Adds a fixed set of headers, including the user agent, accept, language and JSON content-type
 * values, to each outgoing request before passing it down the OkHttp chain.
 */
package com.jalrovik.net.client;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

class HeaderInterceptor implements Interceptor {

    private static final String CONTENT_ENCODING_HEADER = "Content-Encoding";
    private static final String GZIP_ENCODING = "gzip";
    private static final String CONTENT_TYPE_HEADER = "Content-Type";
    private static final String USER_AGENT_HEADER = "n-ua";
    private static final String JSON_CONTENT_TYPE = "application/json;charset=UTF-8";
    private static final String UTF8_CHARSET = "UTF-8";
    private static final String JSON_TYPE = "application/json";
    /**
     * Fixed at construction; RetrofitHttpClient passes its static value when it builds a client,
     * so later changes do not reach an existing interceptor.
     */
    private String userAgent;

    public HeaderInterceptor(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder requestBuilder = chain.request().newBuilder();

        // addHeader appends, so a header already on the request keeps its value and gains a second
        // one. Accept-Language turns a locale such as en_US into en-US; the locale header is en_US
        // when the default locale string contains en anywhere and zh_CN otherwise, so fr_FR yields
        // zh_CN.
        requestBuilder.addHeader(USER_AGENT_HEADER, userAgent)
                .addHeader("Accept", JSON_TYPE)
                .addHeader("Accept-Charset", UTF8_CHARSET)
                .addHeader("Accept-Language", Locale.getDefault().toString().replace("_", "-"))
                .addHeader("locale", Locale.getDefault().toString().contains("en") ? "en_US" : "zh_CN")
                .addHeader(CONTENT_TYPE_HEADER, JSON_CONTENT_TYPE);
        return chain.proceed(requestBuilder.build());
    }
}
