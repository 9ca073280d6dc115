/*
 * Reads the system screen brightness mode and level from Settings.System, returning 0 when a value
 * cannot be read.
 */
package com.valvador.shixue.video_play;

import android.app.Activity;
import android.content.ContentResolver;
import android.provider.Settings;

public class BrightnessTools {

    /**
     * 获取当前的屏幕亮度模式
     */
    public static int getBrightnessMode(ContentResolver resolver) {

        int nowBrightnessValue = 0;

        try {
            // Any exception, such as a missing setting, yields 0, the value of
            // SCREEN_BRIGHTNESS_MODE_MANUAL, so a failed read looks like manual mode.
            nowBrightnessValue = Settings.System.getInt(resolver, Settings.System.SCREEN_BRIGHTNESS_MODE);
        } catch (Exception e) {
            return nowBrightnessValue;
        }
        return nowBrightnessValue;
    }

    /**
     * 获得系统屏幕亮度
     * Get system screen brightness
     */
    public static int getScreenBrightness(Activity act) {
        int nowBrightnessValue = 0;
        ContentResolver resolver = act.getContentResolver();
        try {
            nowBrightnessValue = android.provider.Settings.System.getInt(
                    resolver, Settings.System.SCREEN_BRIGHTNESS);
        } catch (Exception e) {
            // The failure is only logged; the caller still receives 0.
            e.printStackTrace();
        }
        return nowBrightnessValue;
    }

}
