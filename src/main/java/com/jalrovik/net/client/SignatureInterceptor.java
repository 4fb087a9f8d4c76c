/*
 * Signs each request by replacing its URL with the one HttpSignatureHelper.buildSignedUrl returns.
 * The signer receives the full original URL, at most the first 100 bytes of the body and the
 * SignKey header value. Every "%25" in the signed string is turned back into "%" before it is
 * parsed, and the request is otherwise sent unchanged.
 */
package com.jalrovik.net.client;

import com.jalrovik.net.manager.UrlConstants.HeaderKeys;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

import io.jalrovik.rtc.internal.http.utils.HttpSignatureHelper;

public class SignatureInterceptor implements Interceptor {

    private final static String TAG = "SignatureInterceptor";

    private final static byte[] EMPTY_BYTES = new byte[0];

    /**
     * Returns at most the first 100 bytes: a 250-byte body yields 100 bytes, a 40-byte body 40. A
     * null body, zero length or unknown length (-1, which Math.min keeps) gives EMPTY_BYTES. The
     * whole body is written into the buffer before the prefix is copied out.
     */
    private byte[] readRequestBody(RequestBody requestBody) throws IOException {
        byte[] requestBodyData = EMPTY_BYTES;
        if (requestBody != null) {
            int legalLength = 100;
            int length = (int) Math.min(requestBody.contentLength(), legalLength);
            if (length > 0) {
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                ByteArrayOutputStream out = new ByteArrayOutputStream(length);
                buffer.copyTo(out, 0, length);
                requestBodyData = out.toByteArray();
                out.close();
                buffer.close();
            }
        }
        return requestBodyData;
    }

    private String buildUrlString(HttpUrl httpUrl) {
        StringBuilder sb = new StringBuilder();
        sb.append(httpUrl.encodedPath());
        int count = httpUrl.querySize();
        if (count > 0) {
            sb.append("?");
            sb.append(httpUrl.encodedQuery());
        }
        return sb.toString();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl oldUrl = request.url();
        RequestBody requestBody = request.body();
        // Null when the header is absent; it is passed to the signer as is.
        String signKey = request.headers().get(HeaderKeys.SIGN_KEY_HEADER);
        byte[] requestBodyData = readRequestBody(requestBody);
        String signString = HttpSignatureHelper.buildSignedUrl(oldUrl.toString(), requestBodyData, signKey);
        // convert %25 back to %
        signString = signString.replace("%25", "%");
        HttpUrl newUrl = HttpUrl.parse(signString);

        // HttpUrl.parse returns null for an unparseable signed string, and the call then fails
        // with the original URL in the message.
        if (newUrl == null) {
            throw new IllegalArgumentException("sign url error:" + oldUrl.toString());
        }

        Request newRequest = request.newBuilder()
                .url(newUrl)
                .build();

        return chain.proceed(newRequest);
    }

}
