/*
 * Hashes text to a hex string.
 */
package com.valvirex.android.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SecurityCodeUtils {

    /**
     * The SHA-512 of the UTF-8 text as 128 lower-case hex digits, "" for null.
     */
    public static String SHA512(String text) {
        if (text == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-512").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                // The mask keeps negative bytes from sign-extending, so byte -1 prints "ff".
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Rethrows the checked exception as an unchecked one, so callers need no handler.
            throw new IllegalStateException(e);
        }
    }
}
