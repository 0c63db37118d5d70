// Stand-in backend for the app's own server (tests and the start command run it).
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * A small HTTP server on 127.0.0.1 answering the app's API from in-memory data seeded by
 * stubs/server/data.json, and the files the data links to (stubs/server/files, under /files/).
 * Usage: {@code StandInServer s = new StandInServer().start(0); s.url(); s.stop();}
 */
public class StandInServer {

    public static final String DATA_FILE = "stubs/server/data.json";
    /**
     * The certificate for the hosts that the app's code names outright (stubs/server/hosts points them
     * at 127.0.0.1); the run trusts it through -Djavax.net.ssl.trustStore.
     */
    public static final String KEY_STORE = "stubs/server/standin.p12";
    private static final char[] KEY_STORE_PASSWORD = "standin".toCharArray();

    private final Data data;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, HttpHandler> contexts = new HashMap<>();
    private HttpServer server;
    private HttpsServer https;

    public StandInServer() throws IOException {
        data = new Data(DATA_FILE);
        Routes.addAll(this, data);
    }

    /** Adds one endpoint; login means the request needs a valid token header. */
    void route(String method, String path, boolean login, Handler handler) {
        routes.put(method + " " + path, new Route(login, handler));
    }

    /** Adds a handler for every path under a prefix, outside the sign and token checks (like /files/). */
    void context(String prefix, HttpHandler handler) {
        contexts.put(prefix, handler);
    }

    /**
     * Starts listening on 127.0.0.1; port 0 takes a free port. The same answers go out over https on
     * port 443 for the named hosts (binding it needs root; without it those hosts stay unanswered).
     */
    public StandInServer start(int port) throws IOException {
        server = serve(HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0));
        try {
            KeyStore keys = KeyStore.getInstance("PKCS12");
            try (FileInputStream in = new FileInputStream(KEY_STORE)) {
                keys.load(in, KEY_STORE_PASSWORD);
            }
            KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            keyManagers.init(keys, KEY_STORE_PASSWORD);
            SSLContext tls = SSLContext.getInstance("TLS");
            tls.init(keyManagers.getKeyManagers(), null, null);
            // Sets the JDK's TLS classes up now: once a test runs, Robolectric's Conscrypt provider comes
            // first, and their set-up fails with its EC parameters.
            tls.createSSLEngine();
            https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tls));
            serve(https);
        } catch (IOException | java.security.GeneralSecurityException e) {
            System.out.println("[stand-in server] no https for the named hosts: " + e);
        }
        return this;
    }

    private <S extends HttpServer> S serve(S listener) {
        listener.createContext("/", this::handle);
        listener.createContext(ServedFiles.PREFIX, ServedFiles::serve);
        contexts.forEach(listener::createContext);
        listener.start();
        return listener;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        if (https != null) {
            https.stop(0);
        }
    }

    /** The live data (users, schools, ...), for tests to check what requests changed. */
    public JsonObject data() {
        return data.root;
    }

    /** The last verification code sent to this phone and not used yet, or null. */
    public String verifyCode(String phone) {
        return data.codes.get(phone);
    }

    private void handle(HttpExchange exchange) throws IOException {
        int status = 200;
        JsonElement answer;
        try {
            Request request = new Request(exchange);
            request.data = data;
            Route route = routes.get(request.method + " " + request.path);
            if (route == null) {
                status = 404;
                answer = Result.fail("404", "no such endpoint: " + request.method + " " + request.path);
            } else if (!Sign.check(request)) {
                answer = Result.fail("SIGN_ERROR", "签名错误");
            } else {
                request.user = data.tokens.get(request.header("token"));
                if (route.login && request.user == null) {
                    answer = Result.fail("USER_NOT_LOGIN", "用户未登录");
                } else {
                    answer = route.handler.handle(request);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            answer = Result.fail("500", String.valueOf(e));
        }
        String code = answer.isJsonObject() && answer.getAsJsonObject().has("code")
                ? answer.getAsJsonObject().get("code").getAsString() : "";
        System.out.println("[stand-in server] " + exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath() + " -> " + status + " " + code);
        byte[] bytes = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StandInServer server = new StandInServer().start(port);
        System.out.println(server.url());
    }

    /** Answers one request with the whole JSON body to send (usually a BaseResult). */
    interface Handler {
        JsonElement handle(Request request) throws Exception;
    }

    private static class Route {
        final boolean login;
        final Handler handler;

        Route(boolean login, Handler handler) {
            this.login = login;
            this.handler = handler;
        }
    }
}
