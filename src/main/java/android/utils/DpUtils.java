package android.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Small helpers shared across the app: sizes, text defaults, number parsing, locale, clipboard,
 * Base64 and file digests.
 */
public class DpUtils {

    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int dp2px(Context context, float dp) {
        return dpToPx(context, dp);
    }

    public static boolean isEmpty(String s) {
        return TextUtils.isEmpty(s);
    }

    public static boolean isNotEmpty(String s) {
        return !TextUtils.isEmpty(s);
    }

    public static boolean hasText(String s) {
        return !TextUtils.isEmpty(s);
    }

    /**
     * A call can be recorded only when it has a conference number.
     */
    public static boolean isCloudConfNumber(String confNumber) {
        return !TextUtils.isEmpty(confNumber);
    }

    /**
     * True when s starts with an ASCII letter, e.g. "Z" but not "#" or "3".
     */
    public static boolean isLetter(String s) {
        if (TextUtils.isEmpty(s)) {
            return false;
        }
        char c = s.charAt(0);
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }

    /**
     * s itself, or defaultValue when s is null.
     */
    public static String orDefault(String s, String defaultValue) {
        return s != null ? s : defaultValue;
    }

    public static String getOrDefault(String s, String defaultValue) {
        return orDefault(s, defaultValue);
    }

    public static String getStringOrDefault(String s, String defaultValue) {
        return orDefault(s, defaultValue);
    }

    public static String valueOrDefault(String s, String defaultValue) {
        return orDefault(s, defaultValue);
    }

    public static String nullToDefault(String s, String defaultValue) {
        return orDefault(s, defaultValue);
    }

    public static String defaultIfNull(String s, String defaultValue) {
        return orDefault(s, defaultValue);
    }

    public static String formatName(String name, String defaultValue) {
        return orDefault(name, defaultValue);
    }

    /**
     * URL-decodes s as UTF-8, e.g. a parameter value taken from a url. defaultValue when s is null
     * or not validly encoded.
     */
    public static String decodeOrDefault(String s, String defaultValue) {
        if (s == null) {
            return defaultValue;
        }
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (IllegalArgumentException | UnsupportedEncodingException e) {
            return defaultValue;
        }
    }

    public static String decode(String s, String defaultValue) {
        return decodeOrDefault(s, defaultValue);
    }

    /**
     * A Number gives its long value and a String is parsed; anything else, null or a string that
     * is not a number gives defaultValue.
     */
    public static long toLong(Object value, long defaultValue) {
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        if (value instanceof String) {
            try {
                return Long.parseLong(((String) value).trim());
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    public static long parseLong(Object value, long defaultValue) {
        return toLong(value, defaultValue);
    }

    public static long getLongOrDefault(Object value, long defaultValue) {
        return toLong(value, defaultValue);
    }

    public static long getIdOrDefault(Object value, long defaultValue) {
        return toLong(value, defaultValue);
    }

    /**
     * The list without repeated elements (by equals), first occurrences kept in order.
     */
    public static <T> CopyOnWriteArrayList<T> distinct(List<T> list) {
        return new CopyOnWriteArrayList<>(new LinkedHashSet<>(list));
    }

    /**
     * The current locale as language_COUNTRY, e.g. "zh_CN" or "en_US", the form the server and
     * the web pages take.
     */
    public static String getLocale() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    public static String getLocaleString() {
        return getLocale();
    }

    public static String getLanguage() {
        return getLocale();
    }

    public static String getSystemLanguage() {
        return getLocale();
    }

    public static String defaultSchemeValue() {
        return getLocale();
    }

    public static String getEnvironment() {
        return getLocale();
    }

    public static void copyToClipboard(String text, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText(null, text));
    }

    public static void copyText(String text, Context context) {
        copyToClipboard(text, context);
    }

    /**
     * Base64 on one line, with no line breaks.
     */
    public static String encodeToString(byte[] bytes) {
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    public static String encode(byte[] bytes) {
        return encodeToString(bytes);
    }

    /**
     * The file's MD5 as lowercase hex, or null when it cannot be read.
     */
    public static String getFileMd5(File file) {
        try (InputStream in = new FileInputStream(file)) {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                md.update(buffer, 0, len);
            }
            StringBuilder hex = new StringBuilder();
            for (byte b : md.digest()) {
                hex.append(String.format(Locale.US, "%02x", b));
            }
            return hex.toString();
        } catch (IOException | NoSuchAlgorithmException e) {
            return null;
        }
    }
}
