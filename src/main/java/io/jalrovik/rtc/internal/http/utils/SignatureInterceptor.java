/*
 * Adds signature headers to every request passing through OkHttp. It reads the whole body into
 * bytes and builds a path string, URL-decoded when a query is present. It then takes a millisecond
 * timestamp and a 16-character random nonce and hashes them with the secret key. That hash, the
 * client id, the timestamp and the sign type go to SignatureUtils.createSignature together with
 * the method, path and body. The results are added as x-xy-* headers. The constructor sets only
 * the client id; setSecretKey supplies the key that each intercept call reads.
 */
package io.jalrovik.rtc.internal.http.utils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class SignatureInterceptor implements Interceptor {
    private static final String TAG = "SignatureInterceptor";

    private static final byte[] EMPTY_BYTES = new byte[0];
    private String secretKey;
    private String clientId;

    public SignatureInterceptor(String clientId) {
        this.clientId = clientId;
    }

    private byte[] readBody(RequestBody body) throws IOException {
        byte[] bodyBytes = EMPTY_BYTES;
        if (body != null) {
            // 如果请求不为空，获取全部的数据
            // 这里获取不支持大于int最大值的内容长度
            long contentLength = body.contentLength();
            // A body with zero length, or unknown length (-1), yields the empty array and is
            // signed as having no body.
            if (contentLength > 0) {
                okio.Buffer buffer = new okio.Buffer();
                body.writeTo(buffer);

                // Lengths above Integer.MAX_VALUE do not fit this int cast.
                ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream((int) contentLength);
                buffer.copyTo(byteArrayOutputStream, 0, contentLength);
                bodyBytes = byteArrayOutputStream.toByteArray();

                byteArrayOutputStream.close();
                buffer.close();
            }
        }

        return bodyBytes;
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = request.url();
        Request newRequest;
        RequestBody body = request.body();

        boolean hasQuery = url.encodedQuery() != null;

        String path = url.encodedPath() + (hasQuery ? ("?" + url.encodedQuery()) : "");
        // 有查询参数时签名前先对路径解码
        String decodePath = hasQuery ? URLDecoder.decode(path, "UTF-8") : path;

        byte[] bodyBytes = readBody(body);

        String timestamp = String.valueOf(System.currentTimeMillis());
        String nonce = SignatureUtils.randomAlphanumeric(16);
        String key = HashUtils.sha256String(this.secretKey + timestamp + nonce);
        // 生成签名头
        Map<String, String> headerMap = new HashMap<>();
        // secret_key enters only the map passed to the signature. It is never added as a request
        // header.
        headerMap.put("secret_key", this.secretKey);
        headerMap.put("x-xy-clientid", this.clientId);
        headerMap.put("x-xy-timestamp", timestamp);
        // The x-xy-nonce value is the SHA-256 string of secret plus timestamp plus nonce, not the
        // raw 16-character nonce.
        headerMap.put("x-xy-nonce", key);
        headerMap.put("x-xy-signtype", SignatureUtils.SignType.HMAC_SHA256.name());
        String signature = SignatureUtils.createSignature(request.method().toUpperCase(), headerMap, decodePath, bodyBytes, this.secretKey);

        // addHeader appends, so any headers of the same name already on the request stay alongside
        // these.
        newRequest = request.newBuilder().addHeader("x-xy-clientid", this.clientId)
                .addHeader("x-xy-nonce", key)
                .addHeader("x-xy-timestamp", timestamp)
                .addHeader("x-xy-signtype", SignatureUtils.SignType.HMAC_SHA256.name())
                .addHeader("x-xy-sign", signature).build();
        return chain.proceed(newRequest);
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

}
