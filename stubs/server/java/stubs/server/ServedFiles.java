// Stand-in backend for the app's own server (tests and the start command run it).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Map;

/**
 * The files the data links to (images, theme icons): served under /files/ from stubs/server/files,
 * with no sign or token, as Glide and the theme download fetch them. The data names them by path
 * ("/files/x.png"); answers carry them as full URLs of the host the request came to.
 */
final class ServedFiles {

    static final String DIR = "stubs/server/files";
    static final String PREFIX = "/files/";

    private ServedFiles() {
    }

    static void serve(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(PREFIX.length());
        Path file = Paths.get(DIR, name);
        int status = !name.contains("/") && Files.isRegularFile(file) ? 200 : 404;
        byte[] bytes = status == 200 ? Files.readAllBytes(file) : new byte[0];
        System.out.println("[stand-in server] " + exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " -> " + status);
        exchange.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : "application/octet-stream");
        exchange.sendResponseHeaders(status, status == 200 ? bytes.length : -1);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /**
     * A copy of the value in which every text starting with /files/ is a full URL on the request's host,
     * and every "icon" an uploaded object's URL (the app sends its object key, see OssApi.fullUrl).
     */
    static JsonElement absolute(Request request, JsonElement value) {
        if (value == null || value.isJsonNull()) {
            return JsonNull.INSTANCE;
        }
        if (value.isJsonPrimitive()) {
            String text = value.getAsString();
            return value.getAsJsonPrimitive().isString() && text.startsWith(PREFIX)
                    ? new JsonPrimitive("http://" + request.header("Host") + text) : value;
        }
        if (value.isJsonArray()) {
            JsonArray array = new JsonArray();
            for (JsonElement element : value.getAsJsonArray()) {
                array.add(absolute(request, element));
            }
            return array;
        }
        JsonObject object = new JsonObject();
        for (Map.Entry<String, JsonElement> entry : value.getAsJsonObject().entrySet()) {
            JsonElement item = entry.getValue();
            object.add(entry.getKey(), "icon".equals(entry.getKey()) && item.isJsonPrimitive()
                    ? new JsonPrimitive(OssApi.fullUrl(request.data, request, item.getAsString())) : absolute(request, item));
        }
        return object;
    }
}
