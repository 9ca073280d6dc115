// Stand-in for the app's backend (part of the stand-in server in StubServer): an answer.
package com.valvador.shixue.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * An HTTP answer. Business results are JSON {code, msg, data}: code 200 when OK. A refused
 * request answers HTTP 200 with code 500 and a msg (the screens check isOK() and show msg),
 * except where a screen tells errors apart by ApiException code 500 (checking an SMS code): those
 * answer HTTP 500 with the same body, which reaches the screen as ApiException(500, msg) whether
 * the app converts by HTTP status or by body code.
 */
final class Reply {
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final int status;
    final String contentType;
    final byte[] body;

    private Reply(int status, String contentType, byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    static JsonObject result(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o;
    }

    static Reply ok(String msg, Object data) {
        JsonObject o = result(200, msg);
        if (data != null) o.add("data", GSON.toJsonTree(data));
        return json(200, o);
    }

    /** Refused: HTTP 200, code 500. */
    static Reply fail(String msg) {
        return json(200, result(500, msg));
    }

    /** Refused, as ApiException(500): HTTP 500, code 500. */
    static Reply error(String msg) {
        return json(500, result(500, msg));
    }

    static Reply unauthorized() {
        return json(401, result(401, "未登录或登录已过期"));
    }

    static Reply notFound(String what) {
        return json(404, result(404, "not found: " + what));
    }

    static Reply json(int status, JsonObject o) {
        return new Reply(status, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    /** {code, msg, total, rows}: the paged lists answer their rows at the top level. */
    static Reply rows(JsonArray rows, int total) {
        JsonObject o = result(200, "success");
        o.addProperty("total", total);
        o.add("rows", rows);
        return json(200, o);
    }

    /** rows of the page the call asks for (see page), with the size of the whole list. */
    static Reply rows(List<JsonObject> all, Call call, int firstPage) {
        return rows(page(all, call, firstPage), all.size());
    }

    /** Page pageNum (counted from firstPage, which is also the default) of pageSize (10) entries. */
    static JsonArray page(List<JsonObject> all, Call call, int firstPage) {
        int pageSize = Math.max(1, call.intParam("pageSize", 10));
        return slice(all, Math.max(0, call.intParam("pageNum", firstPage) - firstPage) * pageSize, pageSize);
    }

    /** Page index (from 0) of count entries; the whole list without a count. */
    static JsonArray pageByIndex(List<JsonObject> all, Call call) {
        int count = call.intParam("count", 0);
        return count > 0 ? slice(all, Math.max(0, call.intParam("index", 0)) * count, count) : slice(all, 0, all.size());
    }

    /** The entries from "from" on, at most size of them. */
    static JsonArray slice(List<JsonObject> all, int from, int size) {
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(all.size(), from + size); i++) {
            page.add(all.get(i));
        }
        return page;
    }

    /** A region part as the screens join it: "" when there is none. */
    static String text(String value) {
        return value == null ? "" : value;
    }

    static Reply bytes(byte[] body, String contentType) {
        return new Reply(200, contentType, body);
    }
}
