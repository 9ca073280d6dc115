/*
 * Decodes URL-encoded text as UTF-8, turning "+" and "%20" into spaces, and prints the result; an
 * encoding error yields an empty string.
 */
package com.torlatix.lib_util;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * <Url解码><br>
 */
public class URLDecoderUtil {
    private static final String TAG = "URLDecoderUtil";

    /**
     * Throws even when called through reflection.
     */
    private URLDecoderUtil() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * 解码
     */
    public static String getDecodeStr(String source) {
        String result = "";
        try {
            result = URLDecoder.decode(source, "utf-8");
            System.out.println(result);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

}
