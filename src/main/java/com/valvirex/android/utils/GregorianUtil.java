/*
 * Compares two GregorianCalendars by calendar day or by closeness in time. The day checks turn
 * each instant into a java.sql.Date string of the form yyyy-mm-dd in the default time zone and
 * compare the strings, shifting one side by a day to test yesterday and tomorrow.
 */
package com.valvirex.android.utils;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class GregorianUtil {

    private static boolean compire(String d1, String d2) {
        if (d1 == null || d2 == null)
            return false;
        return d1.equals(d2);
    }

    /*
     * 是否5分钟之内
     */
    public static boolean isMomentAgo(GregorianCalendar cNow, GregorianCalendar cDate) {
        long tNow = cNow.getTimeInMillis();
        long tDate = cDate.getTimeInMillis();
        // True within 300000 ms (five minutes) in either direction, with the boundary included.
        if (Math.abs(tNow - tDate) <= 300000)
            return true;
        return false;
    }

    public static boolean isYesterday(GregorianCalendar cNow, GregorianCalendar cDate) {
        String dNow = new java.sql.Date(cNow.getTime().getTime()).toString();
        GregorianCalendar cTemp = new GregorianCalendar();
        // A copy is shifted so that cDate itself is not changed; cDate plus one day must fall on
        // now's date.
        cTemp.setTimeInMillis(cDate.getTimeInMillis());
        cTemp.add(Calendar.DATE, 1);
        String dDate = new java.sql.Date(cTemp.getTime().getTime()).toString();
        return compire(dNow, dDate);
    }

    public static boolean isSameDay(GregorianCalendar c1, GregorianCalendar c2) {
        String d1 = new java.sql.Date(c1.getTime().getTime()).toString();
        String d2 = new java.sql.Date(c2.getTime().getTime()).toString();
        return compire(d1, d2);
    }

    public static boolean isTomorrow(GregorianCalendar cNow, GregorianCalendar cDate) {
        String dNow = new java.sql.Date(cNow.getTime().getTime()).toString();
        GregorianCalendar cTemp = new GregorianCalendar();
        cTemp.setTimeInMillis(cDate.getTimeInMillis());
        cTemp.add(Calendar.DATE, -1);
        String dDate = new java.sql.Date(cTemp.getTime().getTime()).toString();
        return compire(dNow, dDate);
    }
}
