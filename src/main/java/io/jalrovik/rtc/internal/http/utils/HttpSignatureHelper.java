/*
 * Appends a sign query parameter to a URL. The URL's path and raw query, with "phone=+" rewritten,
 * are combined with at most the first 100 body bytes. With no key this is passed to
 * Signature.sign. With a key it is a SHA-256 digest that also covers the key. The result is
 * Base64-encoded without line breaks. Only the signed copy of the path is rewritten; the returned
 * URL keeps its original text.
 */
package io.jalrovik.rtc.internal.http.utils;

import android.util.Base64;
import android.utils.Signature;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URI;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 接口 URL 的签名处理
 */
public class HttpSignatureHelper {
    public static Charset UTF8 = Charset.forName("UTF-8");

    private static String digestAlgorithm = "SHA-256";

    /**
     * api 签名计算辅助: 对 uri、key 以及请求体前 100 字节做摘要
     */
    public static byte[] digestRequest( String reqUri,  byte[] data,
                                        String key) {

        byte[] uriBytes = reqUri.getBytes(UTF8);
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        try {
            stream.write(uriBytes);
            stream.write(key.getBytes(UTF8));

            if (data != null) {
                // Only a prefix enters the digest: a 250-byte body adds bytes 0 to 99, and a
                // 40-byte body adds all 40.
                if (data.length >= 100) {
                    stream.write(data, 0, 100);
                } else {
                    stream.write(data);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        byte[] plain = stream.toByteArray();

        MessageDigest md;
        try {
            md = MessageDigest.getInstance(digestAlgorithm);
            md.update(plain);
            return md.digest();
        } catch (NoSuchAlgorithmException e) {
            // 摘要算法不可用时返回 null
        }

        return null;
    }


    /**
     * 修复电话号码内包含'+'的情况
     */
    private static String encodePlusInPhone(String url) {
        String phoneRep = "phone=%2B";
        // Only the literal "phone=+" changes: /a?phone=+8612 is signed as /a?phone=%2B8612.
        String reqUriSign = url.replace("phone=+", phoneRep);
        return reqUriSign;
    }


    public static byte[] signBytes(final String uri,  byte[] data) {
        // The URI bytes go to Signature.sign as a separate argument, so the plain buffer holds
        // only the body prefix.
        byte[] uriBytes = uri.getBytes(UTF8);

        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        if (data != null) {
            try {
                if (data.length >= 100) {
                    stream.write(data, 0, 100);
                } else {
                    stream.write(data);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }

        }

        byte[] plain = stream.toByteArray();
        return Signature.sign(uriBytes, plain);
    }


    public static String buildSignedUrl(String url, byte[] body) {
        return buildSignedUrl(url, body, null);
    }

    /**
     * With a key the digest comes from digestRequest over the same uri and body; a null key signs
     * as buildSignedUrl(url, body) does.
     */
    public static String buildSignedUrl(String url, byte[] body, String key) {
        URI uri = URI.create(url);

        boolean hasQuery = uri.getQuery() != null;

        String reqUri = uri.getPath() + "" + (hasQuery ? ("?" + uri.getRawQuery()) : "");

        reqUri = encodePlusInPhone(reqUri);

        byte[] digest = key == null ? signBytes(reqUri, body) : digestRequest(reqUri, body, key);

        String signBase64 = Base64.encodeToString(digest, Base64.NO_WRAP);
        signBase64 = "sign=" + signBase64;

        return hasQuery ? url + "&" + signBase64 : url + "?" + signBase64;
    }
}
