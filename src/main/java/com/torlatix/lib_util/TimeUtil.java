/*
 * Turns epoch milliseconds and date strings into display text. String inputs are parsed by
 * string2Millis with one fixed pattern and then reformatted with another. Relative labels for
 * yesterday, today and tomorrow rely on day boundaries from TimeUtils. Each call builds its own
 * SimpleDateFormat, so no formatter is shared between calls.
 */
package com.torlatix.lib_util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class TimeUtil {

    public static String getFormatDeadLineTime(long time) {
        return TimeUtils.millis2String(time, "MM月dd HH:mm:ss");
    }

    public static String getFormatDeadLineTime2(long time) {
        return TimeUtils.millis2String(time, "yyyy:MM:dd HH:mm");
    }


    /**
     * Compares in whole seconds. Times from todayMin plus one day up to tomorrow's max get 明天,
     * times from yesterday's start up to today's start get 昨天, the rest of today gets 今天, and
     * anything further off shows month and day. Chinese characters are not pattern letters, so
     * these labels print verbatim.
     */
    public static String getFormatSubmitTime(long time) {
        SimpleDateFormat sdf;
        long tmp = time / 1000;
        // The right side is one second before todayMin plus a day, so strict greater-than starts
        // exactly at that next day.
        if (tmp > (TimeUtils.getTodayMinTime() + 24 * 60 * 60 * 1000) / 1000 - 1) {
            if (tmp < TimeUtils.getTomorrowMaxTime() / 1000) {
                sdf = new SimpleDateFormat("明天 HH:mm");

            } else {
                sdf = new SimpleDateFormat("MM月dd日 HH:mm");
            }
        } else if (tmp < TimeUtils.getTodayMinTime() / 1000) {

            if (tmp > TimeUtils.getYesterdayMinTime() / 1000 - 1) {
                sdf = new SimpleDateFormat("昨天 HH:mm");

            } else {
                sdf = new SimpleDateFormat("MM月dd日 HH:mm");
            }
        } else {
            sdf = new SimpleDateFormat("今天 HH:mm");
        }
        return sdf.format(new Date(time));
    }


    public static String getFormatTime(String lastTime) {
        if (TextUtils.isEmpty(lastTime)) {
            return "";
        }
        // The pattern has no time of day, so the value is midnight of that date in the default
        // time zone.
        long time = TimeUtil.string2Millis(lastTime, "yyyy-MM-dd");
        SimpleDateFormat sdf;
        long tmp = time / 1000;
        // Any day but today, past or future, prints as month and day; for example, the 5th of
        // March gives "03.05".
        if (tmp <= (TimeUtils.getTodayMinTime() + 24 * 60 * 60 * 1000) / 1000 - 1 && tmp >= TimeUtils.getTodayMinTime() / 1000) {// 今天
            sdf = new SimpleDateFormat("今天");
        } else {
            sdf = new SimpleDateFormat("MM.dd");
        }
        return sdf.format(new Date(time));
    }


    /**
     * If parsing fails, the Date created above remains, so the result is the current time and the
     * exception is only printed.
     */
    public static long string2Millis(String time, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Date date = new Date();
        try {
            date = sdf.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }

    public static String getFormatYearAndMonthTime(String lastTime) {
        if (TextUtils.isEmpty(lastTime)) {
            return "";
        }
        long time = TimeUtil.string2Millis(lastTime, "yyyy-MM-dd");
        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat("yyyy年MM月");
        return sdf.format(new Date(time));
    }

    public static String getFormatMinuteAndSecondTime(String lastTime) {
        if (TextUtils.isEmpty(lastTime)) {
            return "";
        }
        // Input without hours and minutes fails to parse, so this returns the current time's
        // HH:mm.
        long time = TimeUtil.string2Millis(lastTime, "yyyy-MM-dd HH:mm");
        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(new Date(time));
    }

    public static String getFormatYmdTime(String lastTime) {
        if (TextUtils.isEmpty(lastTime)) {
            return "";
        }
        long time = TimeUtil.string2Millis(lastTime, "yyyy-MM-dd HH:mm");
        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat("yyyy.MM.dd");
        return sdf.format(new Date(time));
    }

    public static String getFormatMdTime(String lastTime) {
        if (TextUtils.isEmpty(lastTime)) {
            return "";
        }
        long time = TimeUtil.string2Millis(lastTime, "yyyy-MM-dd HH:mm");
        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat("MM.dd");
        return sdf.format(new Date(time));
    }

    public static String getFormatMdTime(long time) {
        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat("MM.dd");
        return sdf.format(new Date(time));
    }

    /**
     * Unlike the String overload, this output includes the time and uses dashes.
     */
    public static String getFormatYmdTime(long time) {
        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sdf.format(new Date(time));
    }

    public static String getFormatDayTime(String lastTime) {
        if (TextUtils.isEmpty(lastTime)) {
            return "";
        }
        long time = TimeUtil.string2Millis(lastTime, "yyyy-MM-dd");
        SimpleDateFormat sdf;
        sdf = new SimpleDateFormat("dd");
        return sdf.format(new Date(time));
    }

    public static String formatTimeYmd(long time) {
        return TimeUtils.millis2String(time, "yyyy:MM:dd");
    }


    public static String formatLongTimeYmd(long time) {
        return TimeUtils.millis2String(time, "yyyyMMdd");
    }

}
