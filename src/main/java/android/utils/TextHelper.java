package android.utils;

/**
 * Null-safe text for names shown or sent in a call.
 */
public class TextHelper {

    public static String defaultIfNull(String s, String defaultValue) {
        return DpUtils.orDefault(s, defaultValue);
    }

    /**
     * "" for null.
     */
    public static String safeText(String s) {
        return DpUtils.orDefault(s, "");
    }
}
