/*
 * An OkHttp interceptor that rewrites each request with the user agent fixed at construction and
 * the current access token, which setAccessToken may change from any thread.
 */
package io.jalrovik.rtc.internal.http.utils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Puts the client's user agent ("n-ua") and, once a login has set it, the access token on every
 * request.
 */
public class AuthHeaderInterceptor implements Interceptor {
    private static final String USER_AGENT_HEADER = "n-ua";
    private static final String AUTHORIZATION_HEADER = "Authorization";

    private final String userAgent;
    private volatile String accessToken;

    public AuthHeaderInterceptor(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder().header(USER_AGENT_HEADER, userAgent);
        // Read once into a local so the null check and the header see the same token; header()
        // replaces any value the request already had.
        String token = accessToken;
        if (token != null) {
            builder.header(AUTHORIZATION_HEADER, "Bearer " + token);
        }
        return chain.proceed(builder.build());
    }
}
