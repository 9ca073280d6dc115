/*
 * Formats a price to two decimals in the default locale; for example, 3.456 gives "3.46".
 */
package com.torlatix.lib_util;

import android.annotation.SuppressLint;

/**
 * Description: <短时间内频繁使用，比较重要的封装方法><br>
 */
public class Util {
    @SuppressLint("DefaultLocale")
    public static String formatPrice(double price){
        return  String.format("%.2f", price);
    }
}
