// Stand-in for the Tencent SuperPlayer demo module (com.tencent.liteav.demo.play.utils): time
// formatting for durations and start times.
package com.tencent.liteav.demo.play.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TCTimeUtil {

    /**
     * Seconds as "mm:ss", or "HH:mm:ss" from one hour on: 75 gives "01:15", 3725 gives "01:02:05".
     */
    public static String formatHms(long seconds) {
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }

    /**
     * The same for a count of seconds given as text ("75" gives "01:15"); no text gives "".
     */
    public static String formatHms(String seconds) {
        if (seconds == null || seconds.trim().isEmpty()) {
            return "";
        }
        return formatHms((long) Double.parseDouble(seconds.trim()));
    }

    public static String formattedTime(int seconds) {
        return formatHms(seconds);
    }

    /**
     * Epoch milliseconds as local "MM-dd HH:mm".
     */
    public static String formatMdHm(long millis) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }
}
