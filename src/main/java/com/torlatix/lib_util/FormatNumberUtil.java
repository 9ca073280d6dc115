package com.torlatix.lib_util;

public class FormatNumberUtil {

    private FormatNumberUtil() {
    }

    /**
     * Counts below 10000 as they are; from 10000 on in 万 with one decimal, cut rather than
     * rounded, e.g. 9999 gives "9999", 12345 gives "1.2万" and 19999 gives "1.9万".
     */
    public static String getFormatNumber(long number) {
        if (number < 10000) {
            return String.valueOf(number);
        }
        long tenths = number / 1000;
        return (tenths / 10) + "." + (tenths % 10) + "万";
    }
}
