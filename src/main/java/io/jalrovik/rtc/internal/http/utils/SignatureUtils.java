package io.jalrovik.rtc.internal.http.utils;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signature of an SDK request: an HMAC over the method, the signed headers, the path with its query
 * and the body, keyed with the secret key.
 */
public class SignatureUtils {
    private static final String ALPHANUMERIC = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();

    public enum SignType {
        HMAC_SHA256("HmacSHA256");

        private final String algorithm;

        SignType(String algorithm) {
            this.algorithm = algorithm;
        }
    }

    public static String randomAlphanumeric(int count) {
        StringBuilder sb = new StringBuilder(count);
        for (int i = 0; i < count; i++) {
            sb.append(ALPHANUMERIC.charAt(RANDOM.nextInt(ALPHANUMERIC.length())));
        }
        return sb.toString();
    }

    /**
     * Signs "METHOD\npath\nk1=v1&k2=v2...\n" followed by the body bytes, with the headers sorted by
     * name, and returns the HMAC-SHA256 in Base64.
     */
    public static String createSignature(String method, Map<String, String> headers, String path, byte[] body, String secretKey) {
        StringBuilder plain = new StringBuilder(method).append('\n').append(path).append('\n');
        String separator = "";
        for (Map.Entry<String, String> header : new TreeMap<>(headers).entrySet()) {
            plain.append(separator).append(header.getKey()).append('=').append(header.getValue());
            separator = "&";
        }
        plain.append('\n');
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        byte[] head = plain.toString().getBytes(StandardCharsets.UTF_8);
        data.write(head, 0, head.length);
        data.write(body, 0, body.length);
        try {
            Mac mac = Mac.getInstance(SignType.HMAC_SHA256.algorithm);
            mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), SignType.HMAC_SHA256.algorithm));
            return Base64.encodeToString(mac.doFinal(data.toByteArray()), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
