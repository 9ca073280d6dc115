// Stand-in for the app's backend (part of the stand-in server in StubServer): the routing.
package com.valvador.shixue.stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends each request to the handler of its method and path. Paths are written without the
 * leading slash; a segment "{name}" matches one segment, a last segment "{name...}" the rest of
 * the path (slashes included). Handlers run one at a time, holding the store's lock. No route →
 * 404, Call.Unauthorized → 401, any other exception → 500, each with a JSON {code, msg}.
 */
final class Router implements HttpHandler {

    interface Handler {
        Reply handle(Call call) throws IOException;
    }

    private static final class Route {
        final String method;
        final String[] segments;
        final Handler handler;

        Route(String method, String pattern, Handler handler) {
            this.method = method;
            this.segments = pattern.split("/");
            this.handler = handler;
        }

        Map<String, String> match(String method, String[] path) {
            if (!this.method.equals(method)) return null;
            Map<String, String> params = new HashMap<>();
            for (int i = 0; i < segments.length; i++) {
                String segment = segments[i];
                if (i == segments.length - 1 && segment.startsWith("{") && segment.endsWith("...}")) {
                    if (path.length <= i) return null;
                    params.put(segment.substring(1, segment.length() - 4), String.join("/", Arrays.copyOfRange(path, i, path.length)));
                    return params;
                }
                if (i >= path.length) return null;
                if (segment.startsWith("{") && segment.endsWith("}")) {
                    params.put(segment.substring(1, segment.length() - 1), path[i]);
                } else if (!segment.equals(path[i])) {
                    return null;
                }
            }
            return path.length == segments.length ? params : null;
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private final Store store;

    Router(Store store) {
        this.store = store;
    }

    void get(String pattern, Handler handler) {
        routes.add(new Route("GET", pattern, handler));
    }

    void post(String pattern, Handler handler) {
        routes.add(new Route("POST", pattern, handler));
    }

    void put(String pattern, Handler handler) {
        routes.add(new Route("PUT", pattern, handler));
    }

    void delete(String pattern, Handler handler) {
        routes.add(new Route("DELETE", pattern, handler));
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
        Reply reply;
        try {
            reply = dispatch(exchange, method, path);
        } catch (Call.Unauthorized e) {
            reply = Reply.unauthorized();
        } catch (Exception e) {
            e.printStackTrace();
            reply = Reply.json(500, Reply.result(500, String.valueOf(e)));
        }
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply dispatch(HttpExchange exchange, String method, String path) throws IOException {
        String[] segments = path.split("/");
        for (Route route : routes) {
            Map<String, String> pathParams = route.match(method, segments);
            if (pathParams == null) continue;
            String auth = exchange.getRequestHeaders().getFirst("authorization");
            String token = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
            Call call = new Call(path, pathParams, parseForm(exchange.getRequestURI().getRawQuery()),
                    exchange.getRequestHeaders().getFirst("Content-Type"), readAll(exchange.getRequestBody()), token, store);
            synchronized (store) {
                return route.handler.handle(call);
            }
        }
        return Reply.notFound(method + " " + path);
    }

    /** Parses "a=1&b=2" (URL-encoded); null gives an empty map. */
    static Map<String, String> parseForm(String text) {
        Map<String, String> values = new HashMap<>();
        if (text == null || text.isEmpty()) return values;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(decode(name), decode(value));
        }
        return values;
    }

    /** Decodes URL-encoded UTF-8 text. */
    static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
