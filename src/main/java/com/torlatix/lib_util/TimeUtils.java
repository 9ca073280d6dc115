/*
 * Formats and parses epoch-millisecond times with SimpleDateFormat in the default locale and time
 * zone, and works out day bounds by moving a Calendar to local midnight and shifting it by whole
 * days. Every day-bound method goes through startOfDay, so all of them share the same idea of
 * "today". Nothing is kept between calls, so the methods can be called in any order.
 */
package com.torlatix.lib_util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times in epoch milliseconds, in the device's time zone. A new SimpleDateFormat per call, so no
 * locking is needed.
 */
public class TimeUtils {

    /**
     * Private so that the class cannot be instantiated; every member is static.
     */
    private TimeUtils() {
    }

    public static String millis2String(long millis, String pattern) {
        // The default locale decides month and weekday names in the output, and the default time
        // zone decides the wall-clock fields.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * -1 when the text does not match the pattern.
     */
    public static long string2Millis(String time, String pattern) {
        // DateFormat.parse needs only a leading match, so text that continues past the pattern
        // still parses and the extra characters are ignored.
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    public static String date2String(Date date, DateFormat format) {
        return format.format(date);
    }

    /**
     * Today 00:00:00.000.
     */
    public static long getWeeOfToday() {
        // Uses the same offset as getTodayMinTime, so both methods return the same instant on any
        // call.
        return startOfDay(0);
    }

    /**
     * Today 00:00:00.000 (same as {@link #getWeeOfToday()}).
     */
    public static long getTodayMinTime() {
        return startOfDay(0);
    }

    /**
     * Yesterday 00:00:00.000.
     */
    public static long getYesterdayMinTime() {
        return startOfDay(-1);
    }

    /**
     * Tomorrow 23:59:59.999.
     */
    public static long getTomorrowMaxTime() {
        // startOfDay(2) is midnight at the start of the day after tomorrow, and one millisecond
        // less is the last instant of tomorrow. For example, if today is day D, the result is D+1
        // at 23:59:59.999.
        return startOfDay(2) - 1;
    }

    public static boolean isThisYear(long millis) {
        // Both calendars use the default zone, so a time near New Year can count for a different
        // year than it would in UTC.
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        return then.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * Clears the time fields first and then adds whole days. Calendar.add keeps the wall-clock
     * hour, so the result stays local midnight across month and year ends and across
     * daylight-saving changes, instead of moving in steps of 24 hours.
     */
    private static long startOfDay(int daysFromToday) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.add(Calendar.DAY_OF_MONTH, daysFromToday);
        return calendar.getTimeInMillis();
    }
}
