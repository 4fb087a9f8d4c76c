/*
 * Adds meeting events with a five-minute alert to the device calendar through the CalendarContract
 * provider, and deletes calendars, events or reminders by row id. addCalendarEvent first finds the
 * app's own calendar by its fixed account name and type, inserting it through the sync-adapter
 * path when absent, then inserts the event and then its reminder. addCalendarEvent reports any
 * failure as -1, while the delete methods have no catch and pass provider exceptions to the
 * caller. Calendar permissions must already be granted; the SuppressLint annotations only silence
 * lint.
 */
package com.valvirex.android.utils;

import android.annotation.SuppressLint;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.log.L;
import android.net.Uri;
import android.provider.CalendarContract;

import com.valvirex.android.R;

import java.util.Calendar;
import java.util.TimeZone;
import java.util.UUID;

public class CalendarReminderUtils {
    private static final String TAG  = "CalendarReminderUtils";
    private static Uri CALENDER_URI = CalendarContract.Calendars.CONTENT_URI;
    private static Uri CALENDER_EVENT_URI = CalendarContract.Events.CONTENT_URI;
    private static Uri CALENDER_REMINDER_URI = CalendarContract.Reminders.CONTENT_URI;
    /**
     * Prefix of the per-event link stored in CUSTOM_APP_URI.
     */
    private static String JALROVIK_SCHEMA = "meetingapp://";
    /**
     * Account name and type together identify the app's calendar: checkCalendarAccount queries on
     * both and addCalendarAccount writes both, so changing either makes the next event create a
     * fresh calendar while the old one stays.
     */
    private static String CALENDARS_ACCOUNT_NAME = "calendar@app.example";
    private static String CALENDARS_ACCOUNT_TYPE = "com.example.android.calendar";


    /**
     * The provider accepts calendar inserts only from a sync adapter, which is why the URI carries
     * CALLER_IS_SYNCADAPTER plus the account name and type; returns the new row id, or -1 when the
     * insert returns null.
     */
    private static long addCalendarAccount(Context context) {
        String calendarName = context.getString(R.string.my_meeting_calendar_name);
        String calendarDisplayName = context.getString(R.string.my_meeting_calendar_display_name);
        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, calendarName);
        value.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, calendarDisplayName);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        // blue
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, 0xff0000ff);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
                CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = CALENDER_URI.buildUpon()
                .appendQueryParameter(android.provider.CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
                .build();

        Uri result = context.getContentResolver().insert(calendarUri, value);
        L.i("CalendarReminderUtils", "addCalendarAccount, result : " + result);
        long id = result == null ? -1 : ContentUris.parseId(result);
        return id;
    }

    /**
     * Returns the row id of the reminder, not of the event, or -1 when no calendar is found,
     * either insert returns null or anything throws.
     */
    @SuppressLint("MissingPermission")
    public static long addCalendarEvent(Context context, String title, String description, String eventLocation,
                                        long beginTime, long timeSpan) {
        try {
            int calId = checkAndAddCalendarAccount(context); // 获取日历账户ID
            L.i("CalendarReminderUtils", "addCalendarEvent, calendarId : "+ calId);
            // An id of 0 counts as failure here along with -1.
            if (calId > 0) {
                ContentValues event = new ContentValues();
                event.put(CalendarContract.Events.CALENDAR_ID, calId);
                event.put(CalendarContract.Events.TITLE, title);
                event.put(CalendarContract.Events.DESCRIPTION, description);
                event.put(CalendarContract.Events.EVENT_LOCATION, eventLocation);

                // The Calendar round trip returns the same millis, so start is beginTime and end
                // is beginTime + timeSpan; beginTime 1,000,000 with timeSpan 3,600,000 gives an
                // end of 4,600,000.
                Calendar cal = Calendar.getInstance();
                cal.setTimeInMillis(beginTime);
                long start = cal.getTime().getTime();
                cal.setTimeInMillis(beginTime + timeSpan);
                long end = cal.getTime().getTime();

                event.put(CalendarContract.Events.DTSTART, start);
                event.put(CalendarContract.Events.DTEND, end);
                event.put(CalendarContract.Events.HAS_ALARM, 1);// 设置有闹钟提醒
                event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID()); // 时区

                event.put(CalendarContract.Events.CUSTOM_APP_PACKAGE, context.getPackageName());
                event.put(CalendarContract.Events.CUSTOM_APP_URI, JALROVIK_SCHEMA + context.getPackageName() + "/events/" + UUID.randomUUID());

                Uri newEvent = context.getContentResolver().insert(CALENDER_EVENT_URI, event); // 添加事件
                L.i("CalendarReminderUtils", "addCalendarEvent, eventUri" + newEvent);
                // Without an event row no reminder is written and the method falls through to -1.
                if (newEvent != null) {
                    long id = ContentUris.parseId(newEvent);
                    // 事件提醒的设定
                    ContentValues values = new ContentValues();
                    values.put(CalendarContract.Reminders.EVENT_ID, id);
                    // 提前5分钟有提醒
                    values.put(CalendarContract.Reminders.MINUTES, 5);
                    values.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
                    Uri uri = context.getContentResolver().insert(CALENDER_REMINDER_URI, values);
                    L.i("CalendarReminderUtils", "addCalendarEvent, reminderUri" + uri);
                    if (uri != null) {
                        return ContentUris.parseId(uri);
                    }
                }

            }
        } catch (Exception e) {
            L.i("CalendarReminderUtils", e.getMessage());
        }
        return -1;
    }

    /**
     * Reuses a matching calendar if one exists; after inserting one it queries again instead of
     * using addId, so the id returned is the first match that query finds, or -1 if the insert
     * failed or no match turns up.
     */
    private static int checkAndAddCalendarAccount(Context context) {
        int oldId = checkCalendarAccount(context);
        if (oldId >= 0) {
            return oldId;
        }
        long addId = addCalendarAccount(context);
        if (addId >= 0) {
            return checkCalendarAccount(context);
        } else {
            return -1;
        }
    }

    @SuppressLint("MissingPermission")
    private static int checkCalendarAccount(Context context) {
        // Both account name and type are bound as selection arguments, so only calendars created
        // with this exact pair match.
        Cursor cursor = context.getContentResolver().query(CALENDER_URI, null,
                CalendarContract.Calendars.ACCOUNT_NAME + " = ? AND " + CalendarContract.Calendars.ACCOUNT_TYPE + " = ?",
                new String[]{CALENDARS_ACCOUNT_NAME, CALENDARS_ACCOUNT_TYPE}, null);
        try {
            if (cursor == null) {
                return -1;
            }
            int count = cursor.getCount();
            if (count > 0) {
                L.i("CalendarReminderUtils", "checkCalendarAccount, count : " + cursor.getCount());
                cursor.moveToFirst();
                // With several matching calendars only the first row's _ID is used.
                return cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
            } else {
                return -1;
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Takes a calendar row id and returns the number of rows the provider deleted, 0 when none
     * matched.
     */
    public static int deleteCalendarAccount(Context context, long id) {
        Uri uri = ContentUris.withAppendedId(CALENDER_URI, id);
        int result = context.getContentResolver().delete(uri, null, null);
        L.i("CalendarReminderUtils", "deleteCalendarAccount, rows : "+ result);
        return result;
    }

    @SuppressLint("MissingPermission")
    public static int deleteCalendarEvent(Context context, long id) {
        Uri uri = ContentUris.withAppendedId(CALENDER_EVENT_URI, id);
        int result = context.getContentResolver().delete(uri, null, null);
        L.i("CalendarReminderUtils", "deleteCalendarEvent, rows : "+ result);
        return result;
    }


    /**
     * addCalendarEvent's return value is a reminder row id, which is what this method takes.
     */
    public static int deleteCalenderReminder(Context context, long id) {
        Uri uri = ContentUris.withAppendedId(CALENDER_REMINDER_URI, id);
        int result = context.getContentResolver().delete(uri, null, null);
        L.i("CalendarReminderUtils", "deleteCalenderReminder, rows : "+ result);
        return result;
    }
}
