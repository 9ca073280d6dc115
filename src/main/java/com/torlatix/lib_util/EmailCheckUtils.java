package com.torlatix.lib_util;

import java.util.regex.Pattern;

public class EmailCheckUtils {

    /**
     * local-part@domain, the domain having at least one dot and a top level of 2 or more letters.
     */
    private static final Pattern EMAIL = Pattern.compile(
            "^[A-Za-z0-9._%+-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");

    private EmailCheckUtils() {
    }

    public static boolean isEmailLegal(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }
}
