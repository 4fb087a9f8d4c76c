package android.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Text defaults and the URL encoding (UTF-8) of values passed between the app and its web pages.
 */
public class StringUtil {

    /**
     * s itself, or defaultValue when s is null.
     */
    public static String orDefault(String s, String defaultValue) {
        return DpUtils.orDefault(s, defaultValue);
    }

    public static String getOrDefault(String s, String defaultValue) {
        return orDefault(s, defaultValue);
    }

    public static String valueOrDefault(String s, String defaultValue) {
        return orDefault(s, defaultValue);
    }

    public static String defaultIfNull(String s, String defaultValue) {
        return orDefault(s, defaultValue);
    }

    public static String format(String s, String defaultValue) {
        return orDefault(s, defaultValue);
    }

    /**
     * URL-decodes s; defaultValue when s is null or not validly encoded (e.g. a stray "%").
     */
    public static String decodeOrDefault(String s, String defaultValue) {
        return DpUtils.decodeOrDefault(s, defaultValue);
    }

    public static String decode(String s, String defaultValue) {
        return decodeOrDefault(s, defaultValue);
    }

    public static String decodeValueOrDefault(String s, String defaultValue) {
        return decodeOrDefault(s, defaultValue);
    }

    public static String formatName(String name, String defaultValue) {
        return decodeOrDefault(name, defaultValue);
    }

    /**
     * URL-decodes s, returning s unchanged when it cannot be decoded.
     */
    public static String decode(String s) {
        return decodeOrDefault(s, s);
    }

    public static String decodeValue(String s) {
        return decode(s);
    }

    /**
     * URL-encodes s; null stays null.
     */
    public static String encode(String s) {
        if (s == null) {
            return null;
        }
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return s;
        }
    }

    /**
     * Undoes formatName.
     */
    public static String restoreName(String name) {
        return encode(name);
    }
}
