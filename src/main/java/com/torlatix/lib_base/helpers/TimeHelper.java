/*
 * Turns millisecond timestamps into display strings. The getFriendlyTime overloads build five
 * formatters and pass them to the general overload, which picks one by the day window around the
 * start of today that the timestamp falls in, then falls back to a month-day or full-date pattern
 * by year. format instead measures the distance from the current clock and yields a seconds,
 * minutes, hours or one-day suffix text, falling back to date-only patterns. All formatting goes
 * through TimeUtils.
 */
package com.torlatix.lib_base.helpers;

import com.torlatix.lib_util.TimeUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class TimeHelper {

    private static final long ONE_DAY = 24 * 60 * 60 * 1000L;

    private static final String ONE_DAY_AGO = "天前";
    private static final long ONE_HOUR = 60 * 60 * 1000L;
    private static final String ONE_HOUR_AGO = "小时前";
    private static final long TWO_DAY = 2 * ONE_DAY;
    private static final long ONE_MINUTE = 60 * 1000L;
    private static final String ONE_MINUTE_AGO = "分钟前";
    private static final String ONE_SECOND_AGO = "秒前";
    private static final long ONE_MILLISECOND = 1000L;

    /**
     * Throws so the class stays a static holder even when reached by reflection.
     */
    private TimeHelper() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static String getFriendlyTime(long time) {
        // Fresh SimpleDateFormat instances on each call, since that class is not thread-safe and
        // must not be shared between concurrent callers.
        SimpleDateFormat yesterdayFormat = new SimpleDateFormat("昨天 HH:mm");
        SimpleDateFormat todayFormat = new SimpleDateFormat("今天 HH:mm");
        SimpleDateFormat tomorrowFormat = new SimpleDateFormat("明天 HH:mm");
        SimpleDateFormat thisYearFormat = new SimpleDateFormat("MM-dd HH:mm");
        SimpleDateFormat otherYearFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return getFriendlyTime(time, yesterdayFormat, todayFormat,
                tomorrowFormat, thisYearFormat, otherYearFormat);
    }


    /**
     * Same day windows as getFriendlyTime, but the this-year and other-year patterns use Chinese
     * date markers.
     */
    public static String getFriendlyTime4Chinese(long time) {
        SimpleDateFormat yesterdayFormat = new SimpleDateFormat("昨天 HH:mm");
        SimpleDateFormat todayFormat = new SimpleDateFormat("今天 HH:mm");
        SimpleDateFormat tomorrowFormat = new SimpleDateFormat("明天 HH:mm");
        SimpleDateFormat thisYearFormat = new SimpleDateFormat("MM月dd日 HH:mm");
        SimpleDateFormat otherYearFormat = new SimpleDateFormat("yyyy年MM月dd HH:mm");
        return getFriendlyTime(time, yesterdayFormat, todayFormat,
                tomorrowFormat, thisYearFormat, otherYearFormat);
    }

    public static String getFriendlyTime(long time, DateFormat yesterdayFormat, DateFormat todayFormat,
                                         DateFormat tomorrowFormat, DateFormat thisYearFormat,
                                         DateFormat otherYearFormat) {
        long wee = TimeUtils.getWeeOfToday();
        DateFormat usingFormat = otherYearFormat;
        // Windows are half-open against wee: e.g. wee + 25 hours satisfies wee + ONE_DAY <= time <
        // wee + TWO_DAY and gets tomorrowFormat; anything before wee - ONE_DAY, or from wee +
        // TWO_DAY on, drops to the year check.
        if (time >= wee - ONE_DAY && time < wee) {
            //昨天
            usingFormat = yesterdayFormat;
        } else if (time >= wee && time < wee + ONE_DAY) {
            //今天
            usingFormat = todayFormat;
        } else if (time >= wee + ONE_DAY && time < wee + TWO_DAY) {
            //明天
            usingFormat = tomorrowFormat;
        } else if (TimeUtils.isThisYear(time)) {
            usingFormat = thisYearFormat;
        }
        return TimeUtils.date2String(new Date(time), usingFormat);
    }


    public static String format(long cur) {
        Calendar calendar = Calendar.getInstance();
        long curTime = calendar.getTimeInMillis();
        long time = 0;
        // Absolute difference, so a timestamp 5 minutes ahead yields the same text as one 5
        // minutes behind.
        if (curTime >= cur) {
            time = curTime - cur;
        } else {
            time = cur - curTime;
        }
        if (time < ONE_MINUTE) {
            long second = time / 1000;
            // Under 1000 ms truncates to 0 seconds, which is reported as one second instead.
            if (second == 0) {
                return "1秒前";
            }
            return second + "秒前";
        }
        if (time < ONE_HOUR) {
            // Integer division truncates: 125,000 ms gives 2.
            return time / ONE_MINUTE + "分钟前";
        }
        if (time < ONE_DAY) {
            return time / ONE_HOUR + "小时前";
        }
        // Differences from 24 hours up to just under 48 hours, e.g. 30 hours, all read as one day.
        if (time >= ONE_DAY && time < TWO_DAY) {
            return "1天前";
        }
        // Two days or more shows the date, with the year only when cur is outside the current
        // year.
        if (TimeUtils.isThisYear(cur)) {
            return formatTimeMdHm(cur);
        }
        return formatTimeYmdHm(cur);
    }


    public static String formatTimeMdHm(long value) {
        String dateFormat = "MM-dd";
        return TimeUtils.millis2String(value, dateFormat);
    }

    public static String formatTimeYmdHm(long value) {
        String dateFormat = "yyyy-MM-dd";
        return TimeUtils.millis2String(value, dateFormat);
    }


    private static long getTime(Calendar calendar, long stockTime) {
        calendar.add(Calendar.MONTH, -1);
        long month = calendar.getTimeInMillis();
        long time = stockTime - month;
        return time;
    }

    public static String formatTimeYmd(long value) {
        String dateFormat = "yyyy-MM-dd";
        return TimeUtils.millis2String(value, dateFormat);
    }
}
