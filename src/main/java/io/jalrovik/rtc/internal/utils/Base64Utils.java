/*
 * Encodes strings and byte arrays as Base64 text and decodes Base64 back into strings. Each of
 * these returns a fallback value given by the caller when the input is null or any exception
 * occurs. It also shortens text by a byte limit and tests text against a fixed pattern;
 * StringUtils2.getTruncatedParam uses both.
 */
package io.jalrovik.rtc.internal.utils;

import android.text.TextUtils;
import android.util.Base64;

import java.util.regex.Pattern;

public class Base64Utils {
    public static final String UTF8_NAME = "UTF-8";

    public static String encodeBase64OrDefault(String inputText, String value) {
        if (inputText == null) {
            return value;
        }
        try {
            // Flag 2 is Base64.NO_WRAP, so the result is a single line with no newlines. The input
            // bytes come from the platform default charset.
            return new String(Base64.encode(inputText.getBytes(), 2), "UTF-8");
        } catch (Exception e) {
            return value;
        }
    }

    public static String decodeBase64OrDefault(String source, String defaultValue) {
        if (source == null) {
            return defaultValue;
        }
        try {
            return new String(Base64.decode(source, 2), "UTF-8");
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static String encodeBase64Bytes(byte[] data, String defaultValue) {
        if (data == null) {
            return defaultValue;
        }
        try {
            return new String(Base64.encode(data, 2), "UTF-8");
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /**
     * The check uses the UTF-8 byte length, but the cut is by char count. For example, 200 ASCII
     * chars with maxBytes 150 keeps the first 150 chars.
     */
    public static String truncateUtf8Bytes(String text, int maxBytes) throws Exception {
        byte[] bytes = text.getBytes("UTF-8");
        return bytes.length > maxBytes ? text.substring(0, maxBytes) : text;
    }

    public static boolean matchesPattern(String text) {
        return !TextUtils.isEmpty(text)
                && Pattern.matches("", text);
    }
}
