/*
 * Rewrites the URL of each outgoing request before it is sent. The base comes from the HostName
 * header, looked up through UrlManager, or else from the original scheme, host and port. A path
 * prefix chosen from the RestVersion header follows, then the original path, user info, query and
 * fragment. When NetworkUtil reports no connection the request passes through unchanged.
 */
package com.jalrovik.net.client;

import android.content.Context;
import android.utils.NetworkUtil;

import com.jalrovik.net.manager.UrlConstants.HeaderKeys;
import com.jalrovik.net.manager.UrlConstants.RestPaths;
import com.jalrovik.net.manager.UrlConstants.RestVersions;
import com.jalrovik.net.manager.UrlManager;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import com.valvirex.android.utils.StringUtils;

public class HostRewriteInterceptor implements Interceptor {

    private Context context;

    public HostRewriteInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // Offline requests skip every lookup below and keep their original URL.
        if (!NetworkUtil.isConnected(context)) {
            return chain.proceed(chain.request());
        }

        Request request = chain.request();
        HttpUrl oldHttpUrl = request.url();

        HttpUrl.Builder builder;
        String hostName = request.header(HeaderKeys.HOST_NAME_HEADER);
        if (!StringUtils.isEmpty(hostName)) {
            String hostValue = UrlManager.getInstance().getHostValue(hostName);
            HttpUrl baseHttpUrl = HttpUrl.parse(hostValue);
            // A host value that HttpUrl.parse rejects (returns null) ends the call with
            // IllegalArgumentException instead of falling back to the original host.
            if (baseHttpUrl != null) {
                //重建 HttpUrl ，修改需要修改的 url 部分
                builder = baseHttpUrl.newBuilder();
            } else {
                throw new IllegalArgumentException(hostName + "对应的host地址不合法:" + hostValue);
            }
        } else {
            // Without a HostName header only scheme, host and port are kept; the original path is
            // re-added after the version prefix.
            builder = new HttpUrl.Builder()
                    .scheme(oldHttpUrl.scheme())
                    .host(oldHttpUrl.host())
                    .port(oldHttpUrl.port());
        }

        String restVersion = request.header(HeaderKeys.REST_VERSION_HEADER);
        if (StringUtils.isNotEmpty(restVersion)) {
            if (!restVersion.equals(RestVersions.EMPTY_VERSION)) {
                String restVersionValue = UrlManager.getInstance().getXyRestValue(restVersion);
                builder.addPathSegments(restVersionValue);
            }
        } else {
            builder.addPathSegments(RestPaths.V3_EN_PATH);
        }

        // Encoded segments are copied as they are, so existing percent escapes are not encoded a
        // second time.
        for (int i = 0; i < oldHttpUrl.pathSegments().size(); i++) {
            builder.addEncodedPathSegment(oldHttpUrl.encodedPathSegments().get(i));
        }

        builder.encodedUsername(oldHttpUrl.encodedUsername())
                .encodedPassword(oldHttpUrl.encodedPassword())
                .encodedQuery(oldHttpUrl.encodedQuery())
                .encodedFragment(oldHttpUrl.encodedFragment());

        // 传入新的 url ，创建新的请求
        HttpUrl newHttpUrl = builder.build();
        // Only the URL is replaced; method, headers and body carry over from the original request.
        Request newRequest = request
                .newBuilder()
                .url(newHttpUrl)
                .build();

        return chain.proceed(newRequest);
    }

}
