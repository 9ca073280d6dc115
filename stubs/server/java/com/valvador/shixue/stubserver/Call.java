// Stand-in for the app's backend (part of the stand-in server in StubServer): a request.
package com.valvador.shixue.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * One request as a handler sees it: path segments named in the route, query parameters, the body
 * (a JSON object or form fields; raw bytes for uploads) and the Bearer token.
 */
final class Call {
    final String path;
    final Map<String, String> pathParams;
    final Map<String, String> query;
    final String contentType;
    final byte[] raw;
    final String token;
    private final Store store;
    private Map<String, String> form;
    private JsonObject json;

    /** Thrown by user() when the request carries no valid token; answered with HTTP 401. */
    static final class Unauthorized extends RuntimeException {
    }

    Call(String path, Map<String, String> pathParams, Map<String, String> query,
         String contentType, byte[] raw, String token, Store store) {
        this.path = path;
        this.pathParams = pathParams;
        this.query = query;
        this.contentType = contentType == null ? "" : contentType;
        this.raw = raw;
        this.token = token;
        this.store = store;
    }

    /**
     * A request value by name, looked up in the path, the query, then the body (form field or a
     * top-level JSON value; numbers come back as their text). Null when absent.
     */
    String param(String name) {
        if (pathParams.containsKey(name)) return pathParams.get(name);
        if (query.containsKey(name)) return query.get(name);
        if (contentType.contains("application/x-www-form-urlencoded")) {
            if (form == null) form = Router.parseForm(new String(raw, StandardCharsets.UTF_8));
            return form.get(name);
        }
        JsonObject body = json();
        JsonElement value = body == null ? null : body.get(name);
        if (value == null || value.isJsonNull()) return null;
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    /** A request value as a whole number; fallback when absent or not a number. */
    int intParam(String name, int fallback) {
        String text = param(name);
        try {
            return text == null ? fallback : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** The body as a JSON object, or null when it is not one. */
    JsonObject json() {
        if (json == null && contentType.contains("application/json") && raw.length > 0) {
            JsonElement parsed = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
            if (parsed.isJsonObject()) json = parsed.getAsJsonObject();
        }
        return json;
    }

    /** The logged-in user the token belongs to; throws Unauthorized (→ HTTP 401) without one. */
    User user() {
        User user = store.userByToken(token);
        if (user == null) throw new Unauthorized();
        return user;
    }
}
