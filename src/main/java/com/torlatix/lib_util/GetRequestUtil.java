/*
 * Turns a string map into request parameters, either as a JSON body or as a URL query string with
 * encoded parts.
 */
package com.torlatix.lib_util;

import com.google.gson.JsonObject;

import java.util.Map;

public class GetRequestUtil {

    private GetRequestUtil() {
    }

    /**
     * A JSON body with one string property per entry.
     */
    public static JsonObject getRequestParams(Map<String, String> params) {
        JsonObject body = new JsonObject();
        // A null map throws a NullPointerException here, whereas getRqstUrl returns the bare path
        // for null.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            body.addProperty(entry.getKey(), entry.getValue());
        }
        return body;
    }

    /**
     * relPath?k1=v1&k2=v2 with keys and values URL-encoded; relPath alone when there are no
     * parameters.
     */
    public static String getRqstUrl(String relPath, Map<String, String> params) {
        if (CollectionUtil.isEmpty(params)) {
            return relPath;
        }
        StringBuilder url = new StringBuilder(relPath).append('?');
        // The first flag puts "&" only between pairs. For example, "p" with {a=1, b=x y} gives
        // "p?a=1&b=x+y", in the map's iteration order.
        boolean first = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (!first) {
                url.append('&');
            }
            first = false;
            url.append(EncodeUtil.urlEncode(entry.getKey())).append('=');
            // A null value still writes the key, giving "key=" with nothing after it.
            if (entry.getValue() != null) {
                url.append(EncodeUtil.urlEncode(entry.getValue()));
            }
        }
        return url.toString();
    }
}
