/*
 * Converts between millisecond timestamps, date strings and display labels, and compares two
 * instants by calendar day, month or year or by elapsed minutes, hours and days. Every method is
 * static and no method keeps state, because formatters and calendars are created inside each call.
 * Unless a locale is given, formatting and parsing use the device's default time zone and locale,
 * so results depend on the device settings. The longToDate(long, String), stringToDate(String,
 * String) and dateToString trio is chained by longToString. The other methods stand alone.
 */
package com.valvirex.android.utils;

import android.content.Context;

import com.valvirex.android.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import io.jalrovik.rtc.internal.utils.StringUtils2;

public class DateUtils {
    private static final String TAG = "DateUtils";

    /**
     * String转long
     *
     * @param strTime
     * @return
     */
    private static long str2Long(String strTime) {
        // Any unparsable or null input returns 0, because the catch below swallows every
        // Throwable.
        long currentTime = 0L;
        // Parsed in the default time zone, so the same text gives different instants on devices
        // set to different zones.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);

        try {
            Date date = df.parse(strTime);
            currentTime = date.getTime();
        } catch (Throwable t) {

        }

        return currentTime;
    }

    /**
     * 判断是否为新用户
     * @param registTime
     * @return
     */
    public static boolean isRegistNewUser(long registTime) {
        // The cutoff is parsed again on every call through str2Long.
        long targetTime = str2Long("2020-02-03 00:00:00");
        // The comparison is strict, so a registTime exactly at the cutoff instant returns false.
        if (registTime > targetTime) {
            return true;
        }
        return false;
    }


    /**
     * 日期格式字符串转换成时间戳
     *
     * @param date_str
     *            字符串日期
     * @return
     */
    public static String dateToStamp(String date_str) {
        String res;
        String maheDate = "yyyy-MM-dd HH:mm";

        // parse reads from the start of the text and ignores anything after the minutes, so a
        // trailing ":45" seconds part is dropped. A mismatch prints the ParseException and returns
        // null instead of throwing.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(maheDate);
        try {
            Date date = simpleDateFormat.parse(date_str);
            long ts = date.getTime();
            res = String.valueOf(ts);
        } catch (ParseException e) {
            e.printStackTrace();
            res = null;
        }
        return res;
    }

    /**
     * 根据时间戳获取时间
     *
     * @param timeStamp
     * @return
     */

    public static String stampToDate(long timeStamp) {
        // Keeps only the hour and minute in 24-hour form in the default zone and drops the date.
        // For example, an instant at 9:05 in the evening gives "21:05".
        String maheDate = "HH:mm";
        SimpleDateFormat format = new SimpleDateFormat(maheDate);
        Date date = new Date(timeStamp);
        return format.format(date);
    }

    /**
     * 时间字符串转成时间戳
     *
     * @param timers
     * @return
     */
    public static long timeToStamp(String timers) {
        String maheDate = "yyyy-MM-dd HH:mm";

        SimpleDateFormat format = new SimpleDateFormat(maheDate);
        // Starts as the current time, so a string that fails to parse returns the moment of the
        // call rather than an error.
        Date date = new Date();
        try {
            date = format.parse(timers);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    public static String getWeek(long longTime) {
        String Week = "";
        // Uses the default zone, so the weekday is that of the device's local date for the
        // instant.
        Calendar c1 = Calendar.getInstance();

        c1.setTimeInMillis(longTime);

        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), and each value maps to one Chinese
        // weekday label. Only one of these independent tests can match.
        if (c1.get(Calendar.DAY_OF_WEEK) == 1) {
            Week += "周日";
        }
        if (c1.get(Calendar.DAY_OF_WEEK) == 2) {
            Week += "周一";
        }
        if (c1.get(Calendar.DAY_OF_WEEK) == 3) {
            Week += "周二";
        }
        if (c1.get(Calendar.DAY_OF_WEEK) == 4) {
            Week += "周三";
        }
        if (c1.get(Calendar.DAY_OF_WEEK) == 5) {
            Week += "周四";
        }
        if (c1.get(Calendar.DAY_OF_WEEK) == 6) {
            Week += "周五";
        }
        if (c1.get(Calendar.DAY_OF_WEEK) == 7) {
            Week += "周六";
        }
        return Week;
    }

    /**
     * 聊天时间显示：今天显示时段和时间，昨天显示“昨天”，今年显示月日，其余显示年/月/日
     *
     * @param timeStamp
     * @return
     */
    public static String getChatTime(long timeStamp) {
        // Locale.US keeps the fields as ASCII digits, so they split cleanly on ' ', '-' and ':'.
        // The pattern always produces two space-separated parts.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        // DateFormat.format(Object) accepts the boxed long as milliseconds since the epoch.
        String[] dateTime = format.format(timeStamp).split(" ");

        int year = 0;
        int month = 0;
        int day = 0;
        int hour = 0;
        String minute = null;

        if (dateTime.length > 0) {
            String[] dateArray = dateTime[0].split("-");
            // Each pass assigns the same fixed indices, so the values equal those of a single
            // pass. month, day and hour become ints without leading zeros, while minute stays a
            // two-digit string such as "05".
            for (int k = 0; k < dateArray.length; k++) {
                year = Integer.valueOf(dateArray[0]);
                month = Integer.valueOf(dateArray[1]);
                day = Integer.valueOf(dateArray[2]);
            }

            String[] timeArray = dateTime[1].split(":");
            for (int k = 0; k < timeArray.length; k++) {
                hour = Integer.valueOf(timeArray[0]);
                minute = timeArray[1];
                Integer.valueOf(timeArray[2]).intValue();
            }
        }

        Calendar calendar = Calendar.getInstance();
        int currentYear = calendar.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so 1 is added to match the 1-based month parsed from the
        // formatted text.
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int currentDay = calendar.get(Calendar.DAY_OF_MONTH);
        calendar.get(Calendar.HOUR_OF_DAY);
        calendar.get(Calendar.MINUTE);
        calendar.get(Calendar.SECOND);
        calendar.get(Calendar.DAY_OF_WEEK);

        // Today's messages get a time-of-day prefix chosen by hour: 0–6, 7–8, 9–11, 12, 13–17,
        // 18–19 and 20–23 each map to their own label. The hour is printed in 24-hour form without
        // padding, so 14:05 gives "下午 14:05".
        if (year == currentYear && month == currentMonth && day == currentDay) {
            if (hour <= 6) {
                // Hour 0 is printed as 12 after the early-morning label, so 00:30 gives "凌晨
                // 12:30".
                if (hour == 0) {
                    return "凌晨 12:" + minute;
                }
                return "凌晨 " + hour + ":" + minute;
            }
            if (hour > 6 && hour <= 8) {
                return "早上 " + hour + ":" + minute;
            }
            if (hour > 8 && hour <= 11) {
                return "上午 " + hour + ":" + minute;
            }
            if (hour > 11 && hour <= 12) {
                return "中午 " + hour + ":" + minute;
            }
            if (hour > 12 && hour <= 17) {
                return "下午 " + hour + ":" + minute;
            }
            if (hour > 17 && hour <= 19) {
                return "傍晚 " + hour + ":" + minute;
            }
            if (hour > 19) {
                return "晚上 " + hour + ":" + minute;
            }
            return " ";
        }
        // The yesterday label needs the same year and month and a day-of-month exactly one less.
        // For example, a timestamp on the 9th gives "昨天" when today is the 10th.
        if (year == currentYear && month == currentMonth && currentDay - day == 1) {
            return "昨天";
        }
        // Within the current year the result is an unpadded month and day, so month 3, day 7 gives
        // "3月7日". Older timestamps fall through to an unpadded year/month/day string.
        if (year == currentYear) {
            return month + "月" + day + "日";
        }
        return year + "/" + month + "/" + day;
    }

    /**
     * 获取time分钟数
     *
     * @param time
     * @param now
     * @return
     */

    public static long minuteInterval(final long time, final long now) {

        Date date = new Date(time);

        Date date2 = new Date(now);

        // The difference is time minus now, so it is negative when time is earlier, and Java's %
        // keeps that sign.
        long l = date.getTime() - date2.getTime();

        // Returns only the minute-within-the-hour part of the gap, not the total minutes. A gap of
        // 2 h 15 min (8,100,000 ms) stays 8,100,000 after % 86,400,000, becomes 900,000 after %
        // 3,600,000, and 900,000 / 60,000 gives 15. The int products peak at 86,400,000, which
        // fits in an int.
        return (l % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) / (60 * 1000));

    }

    /**
     * 获取lastLoginTime分钟数
     *
     * @param registTime
     * @param lastLoginTime
     * @return
     */
    public static long minuteRegister(final long registTime, final long lastLoginTime) {
        Date date = new Date(registTime);

        Date date2 = new Date(lastLoginTime);

        // The order is the reverse of minuteInterval: lastLoginTime minus registTime, which is
        // positive when the login comes after registration.
        long l = date2.getTime() - date.getTime();

        long day = l / (24 * 60 * 60 * 1000);

        long hour = (l / (60 * 60 * 1000) - day * 24);

        // Only the minute remainder is returned. Registration and login 1 day 3 h 20 min apart
        // give 20.
        return (l % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) / (60 * 1000));
    }

    /**
     * Uses the same arithmetic as minuteRegister (now minus registTime), returning the 0–59 minute
     * remainder for a non-negative gap.
     */
    public static long minuteDifferent(final long registTime, final long now) {
        Date date = new Date(registTime);

        Date date2 = new Date(now);

        long l = date2.getTime() - date.getTime();

        long day = l / (24 * 60 * 60 * 1000);

        long hour = (l / (60 * 60 * 1000) - day * 24);

        return (l % (24 * 60 * 60 * 1000) % (60 * 60 * 1000) / (60 * 1000));
    }

    /**
     * 判断是不是同一天
     *
     * @param last time
     * @param now
     * @return
     */

    public static boolean isSampleDay(final long last, final long now) {

        // Compares the local calendar dates of the two instants by formatting each as yyyy-MM-dd
        // and subtracting the year, month and day fields.
        Date date = new Date(last);

        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");

        String startTime = ft.format(date);
        boolean result = false;

        Date date2 = new Date(now);

        SimpleDateFormat ft2 = new SimpleDateFormat("yyyy-MM-dd");

        String endTime = ft.format(date2);

        int day = 0;// 用来存放相差天数

        if (StringUtils2.isNotEmpty(startTime) && StringUtils2.isNotEmpty(endTime)) {

            String[] startArray = startTime.split("-");

            String[] endArray = endTime.split("-");

            if (3 <= startArray.length && 3 <= endArray.length) {

                 int year = Integer.parseInt(startArray[0])
                 - Integer.parseInt(endArray[0]);
                 int month = Integer.parseInt(startArray[1])
                 - Integer.parseInt(endArray[1]);
                 day = Integer.parseInt(startArray[2])
                 - Integer.parseInt(endArray[2]);

                 // True only when all three field differences are zero, that is, the same local
                 // date.
                 if (0 == year && 0 == month && 0 == day) {

                     result = true;

                 }

            }

        }

        return result;

    }


    /**
     * Formats both instants as yyyy-MM-dd and compares the fields, like isSampleDay.
     */
    public static boolean isYesToDaySchedule(final long last, final long now) {

        Date date = new Date(last);

        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");

        String startTime = ft.format(date);
        boolean result = false;

        Date date2 = new Date(now);

        SimpleDateFormat ft2 = new SimpleDateFormat("yyyy-MM-dd");

        String endTime = ft.format(date2);

        int day = 0;// 用来存放相差天数

        if (StringUtils2.isNotEmpty(startTime) && StringUtils2.isNotEmpty(endTime)) {

            String[] startArray = startTime.split("-");

            String[] endArray = endTime.split("-");

            if (3 <= startArray.length && 3 <= endArray.length) {
                 int startDay = Integer.parseInt(startArray[2]);
                 int endDay = Integer.parseInt(endArray[2]);

                 int year = Integer.parseInt(startArray[0])
                 - Integer.parseInt(endArray[0]);
                 int month = Integer.parseInt(startArray[1])
                 - Integer.parseInt(endArray[1]);

                // True only within one local year and month when last falls on a later
                // day-of-month than now. For example, last on the 12th and now on the 10th gives
                // true, while the same day gives false.
                if (0 == year && 0 == month && startDay > endDay) {

                    result = true;

                }

            }

        }

        return result;

    }

    /**
     * Only the year field of each formatted date is compared, so any two instants in the same
     * local calendar year give true.
     */
    public static boolean isSampleYear(final long last, final long now) {

        Date date = new Date(last);

        SimpleDateFormat ft = new SimpleDateFormat("yyyy-MM-dd");

        String startTime = ft.format(date);
        boolean result = false;

        Date date2 = new Date(now);

        SimpleDateFormat ft2 = new SimpleDateFormat("yyyy-MM-dd");

        String endTime = ft.format(date2);

        int day = 0;// 用来存放相差天数

        if (StringUtils2.isNotEmpty(startTime) && StringUtils2.isNotEmpty(endTime)) {

            String[] startArray = startTime.split("-");

            String[] endArray = endTime.split("-");

            if (3 <= startArray.length && 3 <= endArray.length) {

                 int year = Integer.parseInt(startArray[0])
                 - Integer.parseInt(endArray[0]);

                 if (0 == year) {

                     result = true;

                 }

            }

        }

        return result;

    }

    public static long hourInterval(final long last, final long now) {

        Date date = new Date(last);

        Date date2 = new Date(now);

        // last minus now, which is negative when last is earlier.
        long l = date.getTime() - date2.getTime();

        long day = l / (24 * 60 * 60 * 1000);

        long hour = (l / (60 * 60 * 1000) - day * 24);

        // Returns the hour-within-the-day remainder, 0–23 for a non-negative gap. A gap of 1 day 5
        // h 40 min gives 5.
        return (l % (24 * 60 * 60 * 1000) / (60 * 60 * 1000));

    }

    /**
     * 将时长 转换成指定格式的字符串
     * <p>
     * 类型1 ：03:36:15 类型2： 04:05 类型3： 08:02:06
     */

    public static String formatTime(long time) {
        // The input is in milliseconds, and integer division drops the sub-second part, so 1,999
        // ms counts as 1 s.
        time = time / 1000;
        // Hours are not wrapped at 24. For example, 90,061,000 ms is 25 h 1 m 1 s and gives
        // "25:01:01".
        int h = (int) (time / 3600);
        int m = (int) (time % 3600 / 60);
        int s = (int) (time % 3600 % 60);

        String result = "";
        // Under one hour the hour field is left out, and minutes and seconds are padded to two
        // digits, so 65,000 ms gives "01:05".
        if (h == 0) {
            if (m < 10) {
                if (s < 10) {
                    result = "0" + m + ":" + "0" + s;
                } else {
                    result = "0" + m + ":" + s;
                }
            } else {
                if (s < 10) {
                    result = m + ":" + "0" + s;
                } else {
                    result = m + ":" + s;
                }
            }

        } else {

            // From one hour on, each field below 10 gets a leading zero. Hours of 100 or more
            // print all their digits.
            if (h < 10) {

                if (m < 10) {
                    if (s < 10) {
                        result = "0" + h + ":" + "0" + m + ":" + "0" + s;
                    } else {
                        result = "0" + h + ":" + "0" + m + ":" + s;
                    }
                } else {

                    if (s < 10) {
                        result = "0" + h + ":" + m + ":" + "0" + s;
                    } else {
                        result = "0" + h + ":" + m + ":" + s;
                    }

                }
            } else {

                if (m < 10) {
                    if (s < 10) {
                        result = h + ":" + "0" + m + ":" + "0" + s;
                    } else {
                        result = h + ":" + "0" + m + ":" + s;
                    }
                } else {

                    if (s < 10) {
                        result = h + ":" + m + ":" + "0" + s;
                    } else {
                        result = h + ":" + m + ":" + s;
                    }

                }

            }

        }

        return result;
    }

    public static String lognToStringDate(long longValue) {

        // The argument is read as seconds and turned into milliseconds, unlike the formatters
        // below that take milliseconds directly.
        Date date = new Date(longValue * 1000L);

        String maheDate = "MM/dd/yyyy HH:mm:ss";

        SimpleDateFormat format = new SimpleDateFormat(maheDate);

        return format.format(date);


    }

    public static String timeToStringDate(long longValue) {
        String maheDate = "MM/dd/yyyy HH:mm";
        // Also takes seconds, but the output has minute precision and no seconds.
        return new SimpleDateFormat(maheDate).format(new Date(longValue * 1000L));
    }

    /**
     * Output is hour:minute in 24-hour form. Locale.US fixes the locale used for rendering.
     */
    public static String timeToStringMinuteSecond(Date time) {
        String maheDate = "HH:mm";
        return new SimpleDateFormat(maheDate, Locale.US).format(time);
    }

    /**
     * This and the following single-pattern formatters take milliseconds and differ only in their
     * pattern. All format in the default zone.
     */
    public static String longTimeToString(long timeStamp) {
        String maheDate = "yyyy-MM-dd HH:mm";

        Date date = new Date(timeStamp);
        return new SimpleDateFormat(maheDate).format(date);
    }

    public static String longToStringDate(long timeStamp) {
        String mahedate = "yyyy/MM/dd HH:mm";
        return new SimpleDateFormat(mahedate).format(new Date(timeStamp));
    }

    public static String longChageToString(Context context, long timeStamp) {
        // The pattern comes from a string resource, so it can change with the app's resource
        // configuration, while Locale.US fixes the locale it is rendered in.
        String mahedate = context.getString(R.string.vod_file_date_format);
        return new SimpleDateFormat(mahedate, Locale.US).format(timeStamp);
    }

    /**
     * Returns text, not a Date. The year is left out: month/day plus 24-hour time.
     */
    public static String longToDate(long lastLoginTime) {
        String maheDate = "MM/dd HH:mm";

        SimpleDateFormat format = new SimpleDateFormat(maheDate);
        Date date = new Date(lastLoginTime);
        return format.format(date);
    }

    public static String lognToStringTime(long longValue) {
        String maheDate = "yyyy/MM/dd";
        return new SimpleDateFormat(maheDate).format(new Date(longValue));
    }

    public static String lognToStringDay(long longValue) {
        String maheDate = "MM/dd";
        return new SimpleDateFormat(maheDate).format(new Date(longValue));
    }

    public static String lognToStringHour(long longValue) {
        String maheDate = "HH:mm";
        return new SimpleDateFormat(maheDate).format(new Date(longValue));
    }

    public static String longToStringYear(long longValue) {
        String maheDate = "yyyy";
        return new SimpleDateFormat(maheDate).format(new Date(longValue));
    }

    /**
     * Formats a millisecond timestamp. The same name is overloaded below as a (String, String)
     * parser that returns a Date.
     */
    public static String stringToDate(long longValue) {
        String maheDate = "yyyy/MM/dd HH:mm";

        Date date = new Date(longValue);
        return new SimpleDateFormat(maheDate).format(date);
    }

    /**
     * Formats the instant with formatType and parses the text back, which truncates every field
     * the pattern leaves out. For example, "yyyy-MM-dd" gives local midnight of that day. A
     * ParseException is passed to the caller.
     */
    public static Date longToDate( long currentTime, String formatType) throws ParseException {

        // 根据long类型的毫秒数生命一个date类型的时间

        Date dateOld = new Date(currentTime);

        // 把date类型的时间转换为string

        String sDateTime = dateToString(dateOld, formatType);

        // 把String类型的时间转换为date

        Date date = stringToDate(sDateTime, formatType);

        return date;

    }

    public static Date stringToDate(String strTime,
                                    String formatType) throws ParseException {
        // Parses in the default zone, and a mismatch is thrown to the caller as ParseException,
        // unlike dateToStamp, which returns null.
        SimpleDateFormat formatter = new SimpleDateFormat(
                formatType);
        Date date = formatter.parse(strTime);
        return date;
    }

    public static String dateToString(Date data, String formatType) {

        return new SimpleDateFormat(formatType).format(data);

    }

    public static String longToString(long currentTime, String formatType) throws ParseException {
        // Chains longToDate and dateToString with the same pattern, so the output is currentTime
        // rendered in formatType. Any ParseException from the intermediate parse reaches the
        // caller.
        Date date = longToDate(currentTime, formatType); // long类型转成Date类型
        String strTime = dateToString(date, formatType); // date类型转成String
        return strTime;
    }

    /**
     * 获取日期（天）间隔
     *
     * @param now
     * @param last
     * @return
     */
    public static long dayInterval(final long now, final long last) {
        // A last of 0 is treated as unset and gives 0 instead of the days since the epoch.
        if (last == 0) {
            return 0;
        }
        // Counts whole 24-hour periods truncated toward zero, not calendar days. For example, 47 h
        // apart gives 1, and a last later than now gives a negative count.
        return ((now - last) / 1000 / 60 / 60 / 24);
    }

}
