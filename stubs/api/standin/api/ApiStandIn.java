// The stand-in for the app's server (its API can't be had): one HTTP server on 127.0.0.1 that serves
// the endpoints both versions of the app call, from the data in memory (Store), seeded by
// stubs/api/data.json. Written from the app's callers; see README.
package standin.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/** Starts the server; each request goes through Routes against one Store. */
public final class ApiStandIn {

    /** The path that both versions put before the endpoints (BaseApplication's baseUrl). */
    public static final String API_PATH = "/rest_api/v2";
    public static final Path DATA_FILE = Paths.get("stubs", "api", "data.json");

    private static ApiStandIn running;

    /** While on, the server is down for maintenance and answers each request with 503 (a test turns it on). */
    public static volatile boolean maintenance;

    /** The oldest version of the app that the server still serves ("5.51"); an older one is answered 410 (a test sets it). */
    public static volatile String minimumAppVersion;

    /** The last link token that the server mailed to each address (a password reset, an activation), as the user would read it. */
    public static final Map<String, String> mails = new java.util.concurrent.ConcurrentHashMap<>();

    private final HttpServer server;
    private final Routes routes;

    private ApiStandIn(int port, Store store) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        routes = new Routes(store);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "api-stand-in");
            thread.setDaemon(true);
            return thread;
        }));
        server.start();
    }

    /** Starts the stand-in once, on a free loopback port, and returns its base URL. */
    public static synchronized String start() throws IOException {
        if (running == null) {
            running = new ApiStandIn(0, Store.load(DATA_FILE));
        }
        return running.baseUrl();
    }

    /** Starts a new stand-in from the data file on the given port (0: a free one). */
    public static ApiStandIn startOn(int port) throws IOException {
        return new ApiStandIn(port, Store.load(DATA_FILE));
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + API_PATH;
    }

    public void stop() {
        server.stop(0);
    }

    /** Runs the stand-in alone: java standin.api.ApiStandIn [port]. */
    public static void main(String[] args) throws IOException {
        ApiStandIn standIn = startOn(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in at " + standIn.baseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            Request request = Request.read(exchange);
            if (maintenance) {
                throw ApiException.status(503, 503, "The server is down for maintenance.");
            }
            if (minimumAppVersion != null && older(request.headerText(), minimumAppVersion)) {
                throw ApiException.status(410, 410, "This version of the app is no longer supported.");
            }
            reply = routes.serve(request);
        } catch (ApiException e) {
            reply = e.reply();
        } catch (RuntimeException e) {
            reply = ApiException.status(500, 500, "Stand-in failure: " + e).reply();
        }
        byte[] body = reply.body == null ? new byte[0] : new Gson().toJson(reply.body).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        reply.headers.forEach((name, value) -> exchange.getResponseHeaders().set(name, value));
        exchange.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Whether the app's version in the User-Agent ("... ANDROID [v5.51.05] ...") is older than the minimum. */
    private static boolean older(String headers, String minimum) {
        java.util.regex.Matcher version = java.util.regex.Pattern.compile("ANDROID \\[v([0-9.]+)]").matcher(headers);
        if (!version.find()) {
            return false;
        }
        String[] have = version.group(1).split("\\."), need = minimum.split("\\.");
        for (int i = 0; i < Math.max(have.length, need.length); i++) {
            int a = i < have.length ? Integer.parseInt(have[i]) : 0, b = i < need.length ? Integer.parseInt(need[i]) : 0;
            if (a != b) {
                return a < b;
            }
        }
        return false;
    }

    /** One request: method, the path below API_PATH split in segments, parameters (query and form), headers. */
    static final class Request {
        final String method;
        final String[] segments;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, List<String>> headers;

        private Request(String method, String path, Map<String, List<String>> headers) {
            this.method = method;
            String rest = path.startsWith(API_PATH) ? path.substring(API_PATH.length()) : path;
            this.segments = rest.replaceAll("^/+|/+$", "").split("/+");
            this.headers = headers;
        }

        static Request read(HttpExchange exchange) throws IOException {
            Request request = new Request(exchange.getRequestMethod().toUpperCase(),
                    exchange.getRequestURI().getRawPath(), exchange.getRequestHeaders());
            parseQuery(exchange.getRequestURI().getRawQuery(), request.params);
            byte[] body = readAll(exchange.getRequestBody());
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                Multipart.parse(body, type, request.params);
            } else if (body.length > 0 && (type == null || type.contains("form-urlencoded"))) {
                parseQuery(new String(body, StandardCharsets.UTF_8), request.params);
            } else if (body.length > 0 && type.contains("json")) {
                JsonElement json = new Gson().fromJson(new String(body, StandardCharsets.UTF_8), JsonElement.class);
                if (json != null && json.isJsonArray()) {
                    // A list as the body (the activity channel preferences) is read as one parameter.
                    request.params.put("items", json.toString());
                } else if (json != null && json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> entry : ((JsonObject) json).entrySet()) {
                        request.params.put(entry.getKey(), entry.getValue().isJsonPrimitive()
                                ? entry.getValue().getAsString() : entry.getValue().toString());
                    }
                }
            }
            return request;
        }

        static void parseQuery(String query, Map<String, String> into) {
            if (query == null || query.isEmpty()) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
                // Repeated names (mentions[]=...) are kept together, comma-separated.
                into.merge(name, value, (a, b) -> a + "," + b);
            }
        }

        static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }

        int count() {
            return segments.length;
        }

        String seg(int i) {
            return i < segments.length ? segments[i] : "";
        }

        long id(int i) {
            try {
                return Long.parseLong(seg(i));
            } catch (NumberFormatException e) {
                throw ApiException.notFound();
            }
        }

        String param(String name) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? null : value;
        }

        long longParam(String name, long fallback) {
            String value = param(name);
            try {
                return value == null ? fallback : Long.parseLong(value);
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        Boolean boolParam(String name) {
            String value = param(name);
            return value == null ? null : ("true".equalsIgnoreCase(value) || "1".equals(value));
        }

        String required(String name) {
            String value = param(name);
            if (value == null) {
                throw ApiException.validation(name, "This field is required.");
            }
            return value;
        }

        /** All header values in one string, where the session token is looked for. */
        String headerText() {
            StringBuilder text = new StringBuilder();
            headers.values().forEach(values -> values.forEach(v -> text.append(v).append('\n')));
            return text.toString();
        }

        boolean is(String method, int count, String... leading) {
            if (!this.method.equals(method) || segments.length != count) {
                return false;
            }
            for (int i = 0; i < leading.length; i++) {
                if (leading[i] != null && !leading[i].equals(segments[i])) {
                    return false;
                }
            }
            return true;
        }
    }

    /** A response: an HTTP status and its JSON body. */
    static final class Reply {
        final int status;
        final JsonElement body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, JsonElement body) {
            this.status = status;
            this.body = body;
        }
    }
}
