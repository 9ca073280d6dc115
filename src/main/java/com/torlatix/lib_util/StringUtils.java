/*
 * Text checks shared across the library; for example, MediaUtils uses isWebUrlString to pick the
 * remote setDataSource call.
 */
package com.torlatix.lib_util;

import java.util.Locale;

public class StringUtils {

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence text) {
        return text == null || text.length() == 0;
    }

    /**
     * True for an http:// or https:// address (any letter case).
     */
    public static boolean isWebUrlString(String text) {
        if (text == null) {
            return false;
        }
        // Leading spaces are trimmed first. Locale.ROOT keeps lowercasing independent of the
        // device language, for example Turkish dotted and dotless I.
        String lower = text.trim().toLowerCase(Locale.ROOT);
        return lower.startsWith("http://") || lower.startsWith("https://");
    }
}
