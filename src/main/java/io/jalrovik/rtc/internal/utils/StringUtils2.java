/*
 * Static helpers that keep no mutable state: null-tolerant text checks, parsing into numbers and
 * booleans with defaults set by the caller, duration and hex formatting, file digests,
 * query-parameter extraction, px/dp conversion, clipboard access and URL coding. getTruncatedParam
 * ties several together: extractParam pulls a value from a query string, Base64Utils checks and
 * decodes it, and the decoded text is cut to 150 chars.
 */
package io.jalrovik.rtc.internal.utils;

import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

public class StringUtils2 {
    private static final String PARAM_SEPARATOR = "&";
    private static final char[] HEX_DIGITS = {};

    /**
     * Unlike isEmpty, whitespace-only text also counts as blank. null, "" and "  " all give true,
     * because null becomes "" and trim removes the spaces.
     */
    public static boolean isBlankString(String text) {
        return "".equals(emptyIfNull(text).trim());
    }

    public static boolean isNotBlankString(String text) {
        return !isBlankString(text);
    }

    /**
     * Null and "" are empty; spaces are not, so " " is not empty.
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence text) {
        return !isEmpty(text);
    }

    /**
     * Only ASCII digits, at least one, so "007" is numeric and "", "-1" and "1.5" are not.
     */
    public static boolean isNumeric(String text) {
        if (isEmpty(text)) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
        }
        return true;
    }

    /**
     * True for text that parses as a JSON object or array, such as "{}" or "[1]"; a bare value
     * such as "1" or "\"a\"" is not.
     */
    public static boolean isJson(String text) {
        if (isEmpty(text)) {
            return false;
        }
        try {
            JsonElement element = JsonParser.parseString(text);
            return element.isJsonObject() || element.isJsonArray();
        } catch (JsonParseException e) {
            return false;
        }
    }

    /**
     * Null becomes "" and surrounding spaces are dropped.
     */
    public static String normalize(String text) {
        return emptyIfNull(text).trim();
    }

    /**
     * A remote url without a device type after '@' (for example "10086", not "10086@CONFNO") is
     * itself the dialed target.
     */
    public static boolean isDirectTarget(String remoteUrl) {
        return isNotEmpty(remoteUrl) && remoteUrl.indexOf('@') < 0;
    }

    /**
     * Boolean.parseBoolean ignores case and accepts only "true", so "TRUE" gives true while "yes"
     * and "1" give false.
     */
    public static boolean toBoolean(String text) {
        if (text == null) {
            return false;
        }
        return Boolean.parseBoolean(text);
    }

    /**
     * The default applies only to null; "" or any other text that is not "true" gives false.
     */
    public static boolean toBooleanOrDefault(String text, boolean defaultValue) {
        if (text == null) {
            return defaultValue;
        }
        return Boolean.parseBoolean(text);
    }

    /**
     * Converts milliseconds to HH:MM:SS. For example, 3,723,000 ms is 3723 s, which gives 62
     * minutes, 1 hour, 3 seconds and a minute remainder of 2, so the result is "01:02:03". Hours
     * do not wrap, so 100 hours prints "100:00:00". The long is narrowed to int before dividing,
     * so values past Integer.MAX_VALUE ms wrap.
     */
    public static String formatDuration(long duration) {
        int recordingDuration = Long.valueOf(duration).intValue() / 1000;
        int minutes = recordingDuration / 60;
        int hours = minutes / 60;
        int secondsRemainder = recordingDuration % 60;
        StringBuffer durationString = new StringBuffer();
        int minutesRemainder = minutes % 60;
        if (hours > 0) {
            durationString.append(hours < 10 ? "0" + hours : Integer.valueOf(hours));
            durationString.append(":");
        } else {
            durationString.append("00:");
        }
        durationString.append(minutesRemainder < 10 ? "0" + minutesRemainder : Integer.valueOf(minutesRemainder));
        durationString.append(":");
        durationString.append(secondsRemainder < 10 ? "0" + secondsRemainder : Integer.valueOf(secondsRemainder));
        return durationString.toString();
    }

    public static String bytesToHex(byte[] bytes) {
        return new String(toHexChars(bytes, HEX_DIGITS));
    }

    /**
     * Each byte becomes two chars, high nibble first, each looked up by index in toDigits. The
     * output is therefore twice the input length, and toDigits needs 16 entries.
     */
    private static char[] toHexChars(byte[] data, char[] toDigits) {
        int dataLength = data.length;
        char[] hexChars = new char[dataLength << 1];
        int charIndex = 0;
        for (byte dataByte : data) {
            int lowCharIndex = charIndex + 1;
            // Masking before the shift keeps the sign bits of negative bytes out, so byte -1
            // (0xFF) gives index 15.
            hexChars[charIndex] = toDigits[(dataByte & 240) >>> 4];
            charIndex = lowCharIndex + 1;
            hexChars[lowCharIndex] = toDigits[dataByte & 15];
        }
        return hexChars;
    }

    /**
     * Feeds the file to MessageDigest in 1024-byte chunks and returns the digest as lowercase hex.
     * On IOException or NoSuchAlgorithmException it returns "" instead.
     */
    public static String digestOfFile(File file) {
        BigInteger bi;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            MessageDigest md = MessageDigest.getInstance("");
            byte[] buffer = new byte[1024];
            while (true) {
                int length = fis.read(buffer);
                if (length == -1) {
                    break;
                }
                md.update(buffer, 0, length);
            }
            byte[] b = md.digest();
            // Signum 1 reads the digest bytes as a positive number, so a high first bit produces
            // no minus sign. toString(16) then drops leading zero digits.
            bi = new BigInteger(1, b);
            String fileDigest = bi.toString(16);
            // left-pad the hex string to 32 characters
            int len = 32 - fileDigest.length();
            for (int i = 0; i < len; i++) {
                fileDigest = "0" + fileDigest;
            }
            return fileDigest;
        } catch (IOException | NoSuchAlgorithmException e) {
            e.printStackTrace();
            return "";
        } finally {
            // If opening the file failed, fis is still null, and the exception raised here is
            // caught and printed.
            try {
                fis.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Decodes from position to limit with a new decoder, which reports malformed UTF-8 as an
     * exception, so bad bytes return null.
     */
    public static String byteBufferToString(ByteBuffer buffer) {
        Exception ex;
        String data = null;
        try {
            CharBuffer charBuffer = Charset.forName("UTF-8").newDecoder().decode(buffer);
            data = charBuffer.toString();
            ((Buffer) buffer).flip();
        } catch (Exception e) {
            ex = e;
            ex.printStackTrace();
            return null;
        }
        return data;
    }

    public static byte[] decodeBase64ToBytes(String base64String) {
        if (base64String == null) {
            return null;
        }
        // Flag 0 is Base64.DEFAULT. Unlike Base64Utils, bad input is not caught, so the
        // IllegalArgumentException from Base64.decode reaches the caller.
        return Base64.decode(base64String.getBytes(), 0);
    }

    /**
     * Keeps the first occurrence of each element by equals, in input order, so [a, b, a, c] gives
     * [a, b, c]. A null element is kept once. Each frequency call scans the result so far, so the
     * time grows with the square of the list size.
     */
    public static <T> CopyOnWriteArrayList<T> removeDuplicates(List<T> inputList) {
        CopyOnWriteArrayList<T> result = new CopyOnWriteArrayList<>();
        for (T obj : inputList) {
            if (Collections.frequency(result, obj) < 1) {
                result.add(obj);
            }
        }
        return result;
    }

    public static final double toDouble(Object value, double val) {
        if (value == null) {
            return val;
        }
        try {
            return Double.parseDouble(value.toString().trim());
        } catch (RuntimeException e) {
            return val;
        }
    }

    /**
     * Parses the trimmed toString text and returns val when parsing fails. " 42 " gives 42, while
     * "4.2" or "3000000000" give val because neither is an int.
     */
    public static final int toInt(Object value, int val) {
        if (value == null) {
            return val;
        }
        try {
            return Integer.parseInt(value.toString().trim());
        } catch (RuntimeException e) {
            return val;
        }
    }

    public static final long toLong(Object value, long val) {
        if (value == null) {
            return val;
        }
        try {
            return Long.parseLong(value.toString().trim());
        } catch (RuntimeException e) {
            return val;
        }
    }

    public static final String toTrimmedString(Object value, String def) {
        if (value == null) {
            return def;
        }
        try {
            return value.toString().trim();
        } catch (RuntimeException e) {
            return def;
        }
    }

    public static boolean matchesRegex(String text) {
        if (text == null || text.isEmpty()) {
            return false;
        }
        return text.matches("");
    }

    /**
     * Adding 0.5 before the int cast rounds positive results to the nearest whole number. For
     * example, 100 px at density 3 is 33.33 + 0.5, which gives 33.
     */
    public static int pxToDp(Context context, float pxValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) ((pxValue / scale) + 0.5f);
    }

    /**
     * For example, 10 dp at density 2.75 is 27.5 + 0.5 = 28.0, which gives 28.
     */
    public static int dpToPx(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) ((dpValue * scale) + 0.5f);
    }

    public static boolean isPositive(int value) {
        return value > 0;
    }

    /**
     * Returns the text after the first param, up to the next '&'. For "a?id=42&x=1" with param
     * "id=", split gives "a?" and "42&x=1", so the result is "42". It returns null when param is
     * absent, found only at index 0, or has nothing after it.
     */
    public static String extractParam(String urlText, String param) {
        if (urlText == null) {
            return null;
        }
        if (urlText.indexOf(param) <= 0) {
            return null;
        }
        // split treats param as a regular expression, so characters such as '.' or '?' in it act
        // as regex syntax rather than literal characters.
        String[] paramSplit = urlText.split(param);
        if (paramSplit.length <= 1 || paramSplit[1] == null) {
            return null;
        }
        String paramValue = paramSplit[1].split("&")[0];
        return paramValue;
    }

    /**
     * Extracts param from source and accepts it only when Base64Utils.matchesPattern does. It then
     * decodes the value and returns the text, or its first 150 chars plus "...". A null or empty
     * source, a rejected param or any exception gives "".
     */
    public static String getTruncatedParam(String source, String paramName) {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(source)) {
            try {
                String param = extractParam(source, paramName);
                if (Base64Utils.matchesPattern(param)) {
                    String paramValue = Base64Utils.decodeBase64OrDefault(param, "");
                    if (!TextUtils.isEmpty(paramValue)) {
                        // A 200-char decoded value becomes 150 chars plus "...", 153 in all; a
                        // value of exactly 150 chars is kept whole.
                        if (paramValue.length() > 150) {
                            String substringResult = Base64Utils.truncateUtf8Bytes(paramValue, 150);
                            builder.append(substringResult);
                            builder.append("...");
                        } else {
                            builder.append(paramValue);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return builder.toString();
    }

    public static String defaultIfNull(String text, String defaultValue) {
        return text == null ? defaultValue : text;
    }

    public static String emptyIfNull(String text) {
        return text == null ? "" : text;
    }

    public static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    public static String getLocaleCode() {
        String language = Locale.getDefault().getLanguage();
        String curCountry = Locale.getDefault().getCountry();
        String localeCode = "";
        if (!language.equals("")) {
            if (language.equals("")) {
                if (!curCountry.equals("") && !curCountry.equals("")) {
                    if (curCountry.equals("")) {
                        localeCode = "";
                    } else if (curCountry.equals("")) {
                        localeCode = "";
                    }
                } else {
                    localeCode = "";
                }
            } else if (language.equals("")) {
                localeCode = "";
            }
        }
        return localeCode;
    }

    public static String getLanguageTag() {
        String language = Locale.getDefault().getLanguage();
        String curCountry = Locale.getDefault().getCountry();
        String localTag = "";
        if (!language.equals("")) {
            if (language.equals("")) {
                if (!curCountry.equals("") && !curCountry.equals("") && !curCountry.equals("")) {
                    if (curCountry.equals("")) {
                        localTag = "";
                    }
                } else {
                    localTag = "";
                }
            }
        }
        return localTag;
    }

    public static String getCountryCode() {
        String curCountry = Locale.getDefault().getCountry();
        String countryCode = "";
        if (!curCountry.equals("") && !curCountry.equals("") && !curCountry.equals("")) {
            if (curCountry.equals("")) {
                countryCode = "";
            }
        } else {
            countryCode = "";
        }
        return countryCode;
    }

    public static String getClipboardText(Context context) {
        ClipboardManager manager = (ClipboardManager) context.getSystemService("clipboard");
        // A clipboard with no text gives null here, which becomes ""; any other text is trimmed.
        CharSequence clipText = manager.getText();
        String copyText = clipText == null ? "" : clipText.toString().trim();
        return copyText;
    }

    public static void copyToClipboard(String text, Context context) {
        if (text == null) {
            return;
        }
        ClipboardManager cmb = (ClipboardManager) context.getSystemService("clipboard");
        // The trimmed text replaces the current clip; null text returns early above.
        cmb.setText(text.trim());
    }

    public static String objectToString(Object object) {
        // Null gives "" rather than the "null" that String.valueOf would produce.
        return object == null ? "" : String.valueOf(object);
    }

    /**
     * URLEncoder form-encodes, so "a b&c" becomes "a+b%26c". The default is returned only if UTF-8
     * is unsupported.
     */
    public static String urlEncode(String source, String defaultValue) {
        try {
            return URLEncoder.encode(source, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return defaultValue;
        }
    }

    /**
     * Plus signs decode to spaces. A malformed % escape throws IllegalArgumentException, which is
     * not caught here.
     */
    public static String urlDecode(String source, String defaultValue) {
        try {
            return URLDecoder.decode(source, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return defaultValue;
        }
    }
}
