/*
 * Checks a phone string against one pattern and returns false for null.
 */
package com.torlatix.lib_util;

import java.util.regex.Pattern;

public class PhoneFormatCheckUtils {

    /**
     * Mainland China mobile numbers: 11 digits, "1" then 3 to 9, e.g. 13800000000.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    private PhoneFormatCheckUtils() {
    }

    public static boolean isPhoneLegal(String phone) {
        // matches() must cover the whole string, so spaces or a "+86" prefix fail.
        return phone != null && PHONE.matcher(phone).matches();
    }
}
