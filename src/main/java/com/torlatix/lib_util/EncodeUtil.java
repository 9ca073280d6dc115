/*
 * URL-encodes the query-string keys and values that GetRequestUtil.getRqstUrl builds.
 */
package com.torlatix.lib_util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class EncodeUtil {

    private EncodeUtil() {
    }

    /**
     * UTF-8 URL encoding (a space becomes "+"); null stays null.
     */
    public static String urlEncode(String text) {
        if (text == null) {
            return null;
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run, and
            // callers need not handle a checked exception.
            throw new IllegalStateException(e);
        }
    }
}
