package com.torlatix.lib_util;

import java.util.regex.Pattern;

public class PassWordFormatCheckUtils {

    /**
     * 6 to 32 letters or digits (the length the login, register and reset screens allow).
     */
    private static final Pattern PASSWORD = Pattern.compile("^[A-Za-z0-9]{6,32}$");

    private PassWordFormatCheckUtils() {
    }

    public static boolean isPasswordLegal(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }
}
