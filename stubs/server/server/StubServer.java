/*
 * Stand-in of the SDK's server (a game's server, not rebuilt): a small HTTP server on 127.0.0.1
 * that answers each path the SDK calls with JSON in the shape the SDK's parsers read, computed
 * from the request and from the data files in stubs/server/data. Tests start it themselves; by
 * hand: see README. Point the SDK at it with -Dm3839.sdk.server=http://127.0.0.1:PORT/.
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class StubServer {

    /**
     * One request as the server saw it.
     */
    public static final class Request {
        public String method;
        public String path;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, String> headers = new HashMap<>();
        public JSONObject json;

        public String param(String name) {
            return params.get(name);
        }
    }

    /**
     * Answers one path; returns the JSON text, or null for a 404.
     */
    public interface Route {
        String answer(Request request) throws Exception;
    }

    private static final Map<String, Route> ROUTES = new HashMap<>();

    static {
        CheckRoutes.register(ROUTES);
        AuxsRoutes.register(ROUTES);
        AntiRoutes.register(ROUTES);
        LoginRoutes.register(ROUTES);
        SingleRoutes.register(ROUTES);
    }

    public final List<Request> requests = new ArrayList<>();
    private final HttpServer http;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * Reads a data file of stubs/server/data as JSON.
     */
    public static JSONObject data(String name) throws Exception {
        String dir = System.getProperty("stub.data", "stubs/server/data");
        return new JSONObject(new String(Files.readAllBytes(Paths.get(dir, name)), StandardCharsets.UTF_8));
    }

    /**
     * The SDK's reply envelope: code, msg and data (left out when null).
     */
    public static String reply(int code, String msg, JSONObject data) throws Exception {
        return new JSONObject().put("code", code).put("msg", msg).put("data", data).toString();
    }

    /**
     * Whether the request's sign is the SDK's digest over gameId, uid, path, time and the key.
     */
    public static boolean signed(Request request, String uid, String key) throws Exception {
        String text = request.param("gameId") + uid + request.path + request.param("time") + key;
        byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, digest)).equals(request.param("sign"));
    }

    private void handle(HttpExchange exchange) throws IOException {
        Request request = new Request();
        request.method = exchange.getRequestMethod();
        request.path = exchange.getRequestURI().getPath().substring(1);
        exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.get(0)));
        parseQuery(exchange.getRequestURI().getRawQuery(), request.params);
        String body = read(exchange.getRequestBody());
        String answer;
        int status = 200;
        try {
            if (body.startsWith("{")) {
                request.json = new JSONObject(body);
            } else {
                parseQuery(body, request.params);
            }
            synchronized (requests) {
                requests.add(request);
            }
            Route route = ROUTES.get(request.path);
            answer = route == null ? null : route.answer(request);
            if (answer == null) {
                status = 404;
                answer = "";
            }
        } catch (Exception e) {
            status = 500;
            answer = String.valueOf(e);
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static void parseQuery(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            into.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    /**
     * Runs the server by hand: java ... server.StubServer [port]; ends on Enter.
     */
    public static void main(String[] args) throws Exception {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server on " + server.url());
        System.in.read();
        server.stop();
    }
}
