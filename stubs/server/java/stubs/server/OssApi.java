// Stand-in backend for the app's own server (tests and the start command run it).
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Uploads through the OSS SDK: the STS answer names this server (as the app reached it) as the endpoint
 * and the data's oss.bucketName as the bucket. For a numeric host the SDK puts path style, PUT
 * /&lt;bucket&gt;/&lt;object key&gt; with x-oss-security-token and "Authorization: OSS &lt;accessKeyId&gt;:&lt;signature&gt;",
 * and calls it done on any 2xx but 203 (no CRC check unless the client turns it on). Objects are kept in
 * memory and served back by GET at the same path with no sign or token, as Glide fetches them.
 */
class OssApi {

    private final Data data;
    /** security token -> the access key id issued with it. */
    private final Map<String, String> keyIds = new HashMap<>();
    /** object key -> uploaded bytes, and their Content-Type. */
    private final Map<String, byte[]> objects = new HashMap<>();
    private final Map<String, String> types = new HashMap<>();

    OssApi(Data data) {
        this.data = data;
    }

    /** The path under which the bucket's objects are put and served: /&lt;bucketName&gt;/. */
    String prefix() {
        return "/" + bucket(data) + "/";
    }

    /** Whether an object was uploaded under this key. */
    boolean holds(String key) {
        return objects.containsKey(key);
    }

    /** New credentials (kept for the upload's check), this server's URL as the endpoint and the bucket. */
    JsonElement stsToken(Request request) {
        JsonObject answer = new JsonObject();
        answer.addProperty("accessKeyId", "STS." + random());
        answer.addProperty("accessKeySecret", random());
        answer.addProperty("securityToken", random() + random());
        answer.addProperty("endpoint", "http://" + request.header("Host"));
        answer.addProperty("bucketName", bucket(data));
        keyIds.put(answer.get("securityToken").getAsString(), answer.get("accessKeyId").getAsString());
        return Result.ok(answer);
    }

    /** PUT keeps the object if its token and key id are ones issued here (else an OSS 403 error); GET answers it. */
    void object(HttpExchange exchange) throws IOException {
        String key = exchange.getRequestURI().getPath().substring(prefix().length());
        String requestId = random();
        int status = 200;
        byte[] body = new byte[0];
        if ("PUT".equals(exchange.getRequestMethod())) {
            String keyId = keyIds.get(exchange.getRequestHeaders().getFirst("x-oss-security-token"));
            String authorization = exchange.getRequestHeaders().getFirst("Authorization");
            if (keyId == null || authorization == null || !authorization.startsWith("OSS " + keyId + ":")) {
                status = 403;
                body = error("InvalidAccessKeyId", "The security token you provided is invalid.", requestId, exchange);
            } else {
                objects.put(key, read(exchange.getRequestBody()));
                String type = exchange.getRequestHeaders().getFirst("Content-Type");
                types.put(key, type == null ? "application/octet-stream" : type);
            }
        } else if (objects.containsKey(key)) {
            body = objects.get(key);
            exchange.getResponseHeaders().set("Content-Type", types.get(key));
        } else {
            status = 404;
            body = error("NoSuchKey", "The specified key does not exist.", requestId, exchange);
        }
        System.out.println("[stand-in server] " + exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " -> " + status);
        exchange.getResponseHeaders().set("x-oss-request-id", requestId);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    /**
     * The full URL to answer for a stored picture value: an object key ("customer/...") is the bucket's
     * object on the request's host, a path ("/files/...") is on the request's host, a URL or "" stays as is.
     */
    static String fullUrl(Data data, Request request, String value) {
        if (value == null || value.isEmpty() || value.startsWith("http://") || value.startsWith("https://")) {
            return value == null ? "" : value;
        }
        return "http://" + request.header("Host") + (value.startsWith("/") ? "" : "/" + bucket(data) + "/") + value;
    }

    private static String bucket(Data data) {
        return Data.str(data.root.getAsJsonObject("oss"), "bucketName");
    }

    private static String random() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    private static byte[] error(String code, String message, String requestId, HttpExchange exchange) {
        exchange.getResponseHeaders().set("Content-Type", "application/xml");
        return ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error><Code>" + code + "</Code><Message>" + message
                + "</Message><RequestId>" + requestId + "</RequestId><HostId>" + exchange.getRequestHeaders().getFirst("Host")
                + "</HostId></Error>").getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
