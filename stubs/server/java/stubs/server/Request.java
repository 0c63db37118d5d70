// Stand-in backend for the app's own server (tests and the start command run it).
package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** One parsed request: method, path, decoded query, raw body, JSON body (if any) and headers. */
class Request {

    final String method;
    final String path;
    final Map<String, String> query = new LinkedHashMap<>();
    final String rawBody;
    final JsonObject body;
    private final HttpExchange exchange;
    /** The logged-in user found by the token header, or null. */
    JsonObject user;
    /** The server's data (for the OSS bucket of uploaded pictures). */
    Data data;

    Request(HttpExchange exchange) throws IOException {
        this.exchange = exchange;
        method = exchange.getRequestMethod();
        path = exchange.getRequestURI().getPath();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = decode(eq < 0 ? pair : pair.substring(0, eq));
                if (!query.containsKey(key)) {
                    query.put(key, eq < 0 ? "" : decode(pair.substring(eq + 1)));
                }
            }
        }
        rawBody = read(exchange.getRequestBody());
        body = rawBody.startsWith("{") ? new JsonParser().parse(rawBody).getAsJsonObject() : null;
    }

    /** A parameter from the JSON body (first level) or else from the query; null when absent. */
    String param(String name) {
        if (body != null && body.has(name) && body.get(name).isJsonPrimitive()) {
            return body.get(name).getAsString();
        }
        return query.get(name);
    }

    /** A field of the url-encoded form body (a form carries no sign), or null. */
    String form(String name) throws IOException {
        for (String pair : rawBody.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && URLDecoder.decode(pair.substring(0, eq), "UTF-8").equals(name)) {
                return URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            }
        }
        return null;
    }

    /** A header value, percent-decoded as the app encodes them; null when absent. */
    String header(String name) {
        String value = exchange.getRequestHeaders().getFirst(name);
        return value == null ? null : decode(value);
    }

    /** Percent-decoding as UTF-8; '+' stays '+', as the app's signed values keep it. */
    static String decode(String s) {
        StringBuilder sb = new StringBuilder();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '%' && i + 2 < s.length() && isHex(s.charAt(i + 1)) && isHex(s.charAt(i + 2))) {
                bytes.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
                i += 2;
                continue;
            }
            if (bytes.size() > 0) {
                sb.append(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
                bytes.reset();
            }
            sb.append(c);
        }
        sb.append(new String(bytes.toByteArray(), StandardCharsets.UTF_8));
        return sb.toString();
    }

    private static boolean isHex(char c) {
        return Character.digit(c, 16) >= 0;
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8).trim();
    }
}
