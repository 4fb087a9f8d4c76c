/*
 * Turns times into display strings: formatDuration gives [HH:]MM:SS, formatMinutes rounds
 * milliseconds up to whole minutes, formatTimestamp picks a localized relative label, and
 * getLastWeekStage prints a Monday-to-Sunday range. The static methods keep no state and share
 * only the millisecond constants, and the private constructor blocks instantiation.
 */
package com.valvirex.android.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;

import com.valvirex.android.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * <p>针对于格式处理的工具类 <p>
 */
public final class Formatter {

    private Formatter() {

    }

    /**
     * 以毫秒为单位的时间常量
     */
    public static final int MINUTE = 60 * 1000;
    /**
     * MINUTE is 60000 ms, so HOUR is 3600000 and DAY 86400000, which still fits in an int;
     * FIVE_MINS is 300000.
     */
    public static final int HOUR = 60 * MINUTE;
    public static final int DAY = 24 * HOUR;
    public static final int FIVE_MINS = 5 * MINUTE;

    /**
     * 将时间格式化为字符串
     *
     * @param duration
     *            视频时长
     * @return String 视频时长的字符串值
     */
    public static String formatDuration(final long duration) {
        // Minutes are reduced modulo 60 only when there is an hour part: 3725000 ms gives 1 h, 62
        // min cut to 2, and 5 s, so "01:02:05", while 125000 ms gives "02:05".
        int time = (int) duration;
        time /= 1000;
        int minute = time / 60;
        int hour = minute / 60;
        int second = time % 60;
        StringBuffer formatDuration = new StringBuffer();
        if (hour > 0) {
            formatDuration.append(hour < 10 ? "0" + hour : hour);
            formatDuration.append(":");
            minute %= 60;
        }
        formatDuration.append(minute < 10 ? "0" + minute : minute).append(":")
                .append(second < 10 ? "0" + second : second);
        return formatDuration.toString();
    }

    /**
     * 将毫秒数转数成分钟的字符串
     *
     * @param millis
     *            毫秒数
     * @return String 分钟的字符串值
     */
    public static String formatMinutes(final long millis) {
        // Any partial minute rounds up: 90000 ms gives "2", 120000 gives "2" and 0 gives "0".
        if (millis == 0 || millis % 60000 == 0) {
            return String.valueOf((int) (millis / 60000));
        } else {
            return String.valueOf((int) (millis / 60000 + 1));
        }
    }

    /**
     * 格式化时间戳
     *
     * @param timestamp
     *            时间戳
     * @param isFirst
     *            为 true 时，五分钟之内的时间显示为“刚刚”
     * @return 返回点播上面显示的字符
     */
    public static String formatTimestamp(Context mContext, long timestamp,
                                          boolean isFirst) {
        long curTime = System.currentTimeMillis();
        Calendar cNow = Calendar.getInstance();
        cNow.setTimeInMillis(curTime);
        int cNowYear = cNow.get(Calendar.YEAR);
        int cNowMonth = cNow.get(Calendar.MONTH);
        int cNowDay = cNow.get(Calendar.DAY_OF_MONTH);
        // The same Calendar is reset to the timestamp after today's year, month and day have been
        // read from it.
        cNow.setTimeInMillis(timestamp);
        int year = cNow.get(Calendar.YEAR);
        int month = cNow.get(Calendar.MONTH);
        int day = cNow.get(Calendar.DAY_OF_MONTH);
        // Only timestamps in the current year and month reach the day comparison; all others
        // return null.
        if (cNowYear != year) {
            return null;
        }
        if (cNowMonth != month) {
            return null;
        }
        int indexDay = cNowDay - day;
        long timeDuring = curTime - timestamp;
        Resources res = mContext.getResources();
        // With isFirst, anything less than five minutes before now wins over the day-based labels.
        if (timeDuring < FIVE_MINS && isFirst) {
            return res.getString(R.string.vod_list_item_moment_ago);
        }
        // On the same day, under a minute is a moment ago, under an hour uses whole minutes and
        // anything longer uses whole hours, so 2 h 20 min gives the hours label with 2. A
        // difference of 1 gives yesterday, 2 gives the day before, and any other value returns
        // null.
        if (indexDay == 0) {
            if (timeDuring < HOUR) {
                if (timeDuring >= MINUTE) {
                    return res.getString(R.string.vod_list_item_minutes_ago, timeDuring / MINUTE);
                }
                return res.getString(R.string.vod_list_item_moment_ago);
            }
            return res.getString(R.string.vod_list_item_hours_ago, timeDuring / HOUR);
        } else if (indexDay == 1) {
            return res.getString(R.string.vod_list_item_yesterday);
        } else if (indexDay == 2) {
            return res.getString(R.string.vod_list_item__day_before_yesterday);
        }
        return null;
    }

    //获取上一周（周一至周日）的日期区间字符串
    @SuppressLint("SimpleDateFormat")
    public static String getLastWeekStage(String format) {
        StringBuilder builder = new StringBuilder();
        Calendar calendar = Calendar.getInstance();
        Date date1, date2;//date1上一周的周一时间，date2上一周的周末时间
        //如果是周日，先回退一周，Calendar.DAY_OF_WEEK返回1-7，是从周日开始算
        if (calendar.get(Calendar.DAY_OF_WEEK) == 1) calendar.add(Calendar.WEEK_OF_YEAR, -1);
        //设置为当前周的周日作为一周的开头
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.SUNDAY);
        //设置小时、分钟、秒都归为0
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        //获取上一周周日，时间为0点0分
        date2 = calendar.getTime();
        //回退一周并设置为周一，即上一周的周一
        calendar.add(Calendar.WEEK_OF_YEAR, -1);
        // With weeks starting on Sunday (the first day of the week follows the default locale), a
        // run on a Wednesday sets date2 to the Sunday three days ago and date1 to the Monday nine
        // days ago.
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        date1 = calendar.getTime();

        SimpleDateFormat sdf = new SimpleDateFormat(format);
        builder.append(sdf.format(date1)).append("-").append(sdf.format(date2));
        return builder.toString();
    }
}
