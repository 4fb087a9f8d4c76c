/*
 * One static helper: text goes in, and a 64-character hex SHA-256 digest comes out.
 */
package io.jalrovik.rtc.internal.http.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Digests for request signing.
 */
public class HashUtils {

    /**
     * SHA-256 of the UTF-8 bytes of text, as lowercase hex.
     */
    public static String sha256String(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // b & 0xff lifts the signed byte to 0..255, so byte -1 prints as "ff"; two digits
                // per byte give 64 characters.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
