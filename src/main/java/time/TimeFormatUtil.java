package time;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Local date texts "yyyy-MM-dd HH:mm" (withTime) or "yyyy-MM-dd", to and from epoch milliseconds.
 * Parsing also takes single-digit fields, so "2024-5-3 9:7" is 2024-05-03 09:07.
 */
public class TimeFormatUtil {

    private static SimpleDateFormat format(boolean withTime) {
        return new SimpleDateFormat(withTime ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd", Locale.US);
    }

    /**
     * -1 when the text does not have the form.
     */
    public static long toTimestamp(String text, boolean withTime) {
        if (text == null) {
            return -1;
        }
        try {
            return format(withTime).parse(text).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    public static long parseDateToMillis(String text, boolean withTime) {
        return toTimestamp(text, withTime);
    }

    public static String formatTime(long time, boolean withTime) {
        return format(withTime).format(new Date(time));
    }
}
