/*
 * Enum singleton for calendar reminders. addCalEvent first gets a calendar id from
 * checkAndAddCalendarAccount, which checks permissions, takes the first calendar on the device or
 * else creates a local one. It then parses the date, looks for a duplicate, inserts the event and
 * adds a reminder to it. Any failed step returns false or −1, and an existing duplicate counts as
 * success.
 */
package com.galvovo.mcc.util;

import android.Manifest;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 通过系统日历（CalendarContract）添加还款提醒
 */
public enum CalendarManager {
    INSTANCE;

    private static final String ACCOUNT_NAME = "mcc";
    private static final String DISPLAY_NAME = "还款提醒";
    /**
     * Tried in order, and the first strict match wins. parse(String) ignores text after a match,
     * so a date with a time still parses under a date-only format if the longer formats fail.
     */
    private static final String[] TIME_FORMATS = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd", "yyyy.MM.dd", "yyyy年MM月dd日"};

    /**
     * 取一个可用日历账户的id，没有就新建本地账户；无日历权限或失败返回-1
     */
    public int checkAndAddCalendarAccount(Context context) {
        // Both read and write permission are required; either one missing gives −1 without
        // touching the provider.
        if (!PermissionUtil.isGranted(context, Manifest.permission.READ_CALENDAR)
                || !PermissionUtil.isGranted(context, Manifest.permission.WRITE_CALENDAR)) {
            return -1;
        }
        try {
            int id = checkCalendarAccount(context);
            if (id >= 0) {
                return id;
            }
            return addCalendarAccount(context);
        } catch (SecurityException e) {
            return -1;
        }
    }

    private int checkCalendarAccount(Context context) {
        Cursor cursor = context.getContentResolver().query(CalendarContract.Calendars.CONTENT_URI,
                new String[]{CalendarContract.Calendars._ID}, null, null, null);
        if (cursor == null) {
            return -1;
        }
        try {
            // Takes the first row of all calendars, since the query has no selection, so any
            // existing calendar is used. An empty table gives −1.
            return cursor.moveToFirst() ? cursor.getInt(0) : -1;
        } finally {
            cursor.close();
        }
    }

    private int addCalendarAccount(Context context) {
        ContentValues values = new ContentValues();
        values.put(CalendarContract.Calendars.NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME);
        values.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        values.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, DISPLAY_NAME);
        values.put(CalendarContract.Calendars.VISIBLE, 1);
        values.put(CalendarContract.Calendars.CALENDAR_COLOR, 0xffff5145);
        values.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL, CalendarContract.Calendars.CAL_ACCESS_OWNER);
        values.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        values.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, TimeZone.getDefault().getID());
        values.put(CalendarContract.Calendars.OWNER_ACCOUNT, ACCOUNT_NAME);
        // The provider accepts new calendars only from a sync adapter, hence the caller flag and
        // the account name and type on the URI.
        Uri uri = CalendarContract.Calendars.CONTENT_URI.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                .build();
        Uri result = context.getContentResolver().insert(uri, values);
        // The new calendar's id is the last segment of the returned URI.
        return result == null ? -1 : Integer.parseInt(result.getLastPathSegment());
    }

    /**
     * 在还款日早上10点加一条日程，提前一天提醒；同一天同标题的日程已存在时不重复添加
     *
     * @param time 还款日，如2018-01-31或2018-01-31 12:00:00
     */
    public boolean addCalEvent(Context context, String time, String title) {
        // The account is resolved before the date is parsed, and both must succeed.
        int calId = checkAndAddCalendarAccount(context);
        Date date = parseTime(time);
        if (calId < 0 || date == null) {
            return false;
        }
        Calendar start = Calendar.getInstance();
        start.setTime(date);
        // The time of the input is discarded, so every input for the same day starts at
        // 10:00:00.000 local time.
        start.set(Calendar.HOUR_OF_DAY, 10);
        start.set(Calendar.MINUTE, 0);
        start.set(Calendar.SECOND, 0);
        start.set(Calendar.MILLISECOND, 0);
        long dtStart = start.getTimeInMillis();
        ContentResolver resolver = context.getContentResolver();
        try {
            // Duplicates are matched on exact title and start millis. Since the start is
            // normalised to 10:00, any input time on the same day finds the same event, and true
            // is returned without checking its reminder.
            Cursor cursor = resolver.query(CalendarContract.Events.CONTENT_URI, new String[]{CalendarContract.Events._ID},
                    CalendarContract.Events.TITLE + "=? AND " + CalendarContract.Events.DTSTART + "=?",
                    new String[]{title, String.valueOf(dtStart)}, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        return true;
                    }
                } finally {
                    cursor.close();
                }
            }
            ContentValues event = new ContentValues();
            event.put(CalendarContract.Events.TITLE, title);
            event.put(CalendarContract.Events.DESCRIPTION, title);
            event.put(CalendarContract.Events.CALENDAR_ID, calId);
            event.put(CalendarContract.Events.DTSTART, dtStart);
            // The event is one hour long: 60 × 60 × 1000 = 3,600,000 ms.
            event.put(CalendarContract.Events.DTEND, dtStart + 60 * 60 * 1000);
            event.put(CalendarContract.Events.HAS_ALARM, 1);
            event.put(CalendarContract.Events.EVENT_TIMEZONE, TimeZone.getDefault().getID());
            Uri eventUri = resolver.insert(CalendarContract.Events.CONTENT_URI, event);
            if (eventUri == null) {
                return false;
            }
            ContentValues reminder = new ContentValues();
            // The reminder is attached to the new event through the id in its URI.
            reminder.put(CalendarContract.Reminders.EVENT_ID, Long.parseLong(eventUri.getLastPathSegment()));
            // 24 × 60 = 1440 minutes before a 10:00 start is 10:00 on the previous day.
            reminder.put(CalendarContract.Reminders.MINUTES, 24 * 60);
            reminder.put(CalendarContract.Reminders.METHOD, CalendarContract.Reminders.METHOD_ALERT);
            // true only when the reminder insert returns a URI. If it fails, the event just
            // inserted stays in the calendar.
            return resolver.insert(CalendarContract.Reminders.CONTENT_URI, reminder) != null;
        } catch (SecurityException e) {
            return false;
        }
    }

    private Date parseTime(String time) {
        if (time == null) {
            return null;
        }
        for (String format : TIME_FORMATS) {
            try {
                // A new formatter is made for each attempt, so no parsing state is shared between
                // calls.
                SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.CHINA);
                // Strict parsing rejects out-of-range fields such as month 13 instead of rolling
                // them into the next year.
                sdf.setLenient(false);
                return sdf.parse(time.trim());
            } catch (ParseException ignored) {
            }
        }
        // Reached only when no format matches, which makes addCalEvent return false.
        return null;
    }
}
