/*
 * Stand-in for the app's REST backend, which can't be had here: a small server on the JDK's
 * HttpServer that answers the APIInterface paths the app calls with the JSON its pojos read. It
 * works on in-memory state (State) seeded from the files in stubs/backend/seed/; each group of paths lives
 * in its own class (AccountApi, HomeApi, ScanApi, PointsApi). It listens on 127.0.0.1 only.
 *
 * Run: java backend.BackendServer [port]   (the app reaches it through APIClient.BASE_URL)
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {

    /** One request: its JSON body (empty object when none), query and Authorization header. */
    public static class Request {
        public final JsonObject body;
        public final Map<String, String> query;
        public final String authorization;

        Request(JsonObject body, Map<String, String> query, String authorization) {
            this.body = body;
            this.query = query;
            this.authorization = authorization;
        }

        /** A body field as text, "" when it is missing or null. */
        public String text(String name) {
            JsonElement e = body.get(name);
            return e == null || e.isJsonNull() ? "" : e.getAsString().trim();
        }
    }

    /** Thrown by a route to answer with another status. */
    public static class HttpError extends RuntimeException {
        final int status;
        final Object body;

        public HttpError(int status, Object body) {
            super(String.valueOf(body));
            this.status = status;
            this.body = body;
        }
    }

    public interface Route {
        Object handle(Request request);
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().create();

    public final State state;
    private final Map<String, Route> routes = new HashMap<>();
    private HttpServer server;

    public BackendServer(State state) {
        this.state = state;
        AccountApi.register(this);
        HomeApi.register(this);
        ScanApi.register(this);
        PointsApi.register(this);
    }

    /** Adds a path, written as in APIInterface (no leading slash, spaces trimmed). */
    public void route(String method, String path, Route route) {
        routes.put(method + " " + path.trim(), route);
    }

    /** Starts on 127.0.0.1 at the port (0 picks a free one) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        int status = 200;
        Object answer;
        try {
            String path = exchange.getRequestURI().getPath().replaceFirst("^/+", "").trim();
            Route route = routes.get(exchange.getRequestMethod() + " " + path);
            if (route == null) {
                throw new HttpError(404, error("No such path: " + path));
            }
            answer = route.handle(new Request(readBody(exchange.getRequestBody()),
                    query(exchange.getRequestURI().getRawQuery()),
                    exchange.getRequestHeaders().getFirst("Authorization")));
        } catch (HttpError e) {
            status = e.status;
            answer = e.body;
        } catch (RuntimeException e) {
            status = 400;
            answer = error(String.valueOf(e.getMessage()));
        }
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    static JsonObject error(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        return o;
    }

    private static JsonObject readBody(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream buffer = new java.io.ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        byte[] bytes = buffer.toByteArray();
        if (bytes.length == 0) {
            return new JsonObject();
        }
        JsonElement e = new JsonParser().parse(new String(bytes, StandardCharsets.UTF_8));
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                try {
                    map.put(URLDecoder.decode(kv[0], "UTF-8"), kv.length > 1 ? URLDecoder.decode(kv[1], "UTF-8") : "");
                } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                    map.put(kv[0], kv.length > 1 ? kv[1] : "");
                }
            }
        }
        return map;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        BackendServer server = new BackendServer(State.seeded());
        System.out.println("Backend stand-in listening on http://127.0.0.1:" + server.start(port) + "/");
    }
}
