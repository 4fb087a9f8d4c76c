/*
 * Adds caller-supplied key/value pairs to each request's URL as query parameters, and forwards the
 * request unchanged when no map was given, including after the no-argument constructor.
 */
package com.jalrovik.net.client;

import java.io.IOException;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HeaderMapInterceptor implements Interceptor {
    private Map<String, String> headers;

    public HeaderMapInterceptor(Map<String, String> headers){
        this.headers = headers;
    }

    public HeaderMapInterceptor() {
    }

    // Appends every map entry to the request URL as a query parameter
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        if (headers != null) {
            HttpUrl httpUrl = original.url();
            HttpUrl.Builder builder = httpUrl.newBuilder();
            for (String key : headers.keySet()) {
                // Encoded variant: keys and values are inserted as already percent-encoded, and a
                // name already in the URL is added again rather than replaced.
                builder.addEncodedQueryParameter(key, headers.get(key));
            }
            httpUrl = builder.build();
            return chain.proceed(original.newBuilder().url(httpUrl).build());
        } else {
            return chain.proceed(original);
        }
    }
}
