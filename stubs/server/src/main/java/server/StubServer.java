package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's server: the endpoints of the app's component/network/api interfaces, over
 * in-memory data seeded from data.json (JSON keys in the app's snake_case naming), and the files under
 * uploads/ (seeded from the uploads/ resources, plus what the app uploads). What a request stores,
 * later requests return. Start: {@code java server.StubServer [port]}; the app reaches it through the
 * system property app.server.url (see README.md).
 */
public class StubServer {

    /** A handler gets the request and the groups of its route's pattern. */
    interface Handler {
        void handle(Request request, String[] groups) throws IOException;
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();

    private final HttpServer http;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    /** The seed data, changed by the requests. */
    final JsonObject data;
    /** uploads/<kind>/<name> -> bytes. */
    final Map<String, byte[]> uploads = new LinkedHashMap<>();
    private int nextFileId = 1;
    private int nextId = 1000;
    /** The chat hub that the chat endpoints tell of new messages, typing and seen. */
    final ChatHub chatHub;

    public StubServer(int port) throws IOException {
        data = JsonParser.parseReader(new InputStreamReader(resource("data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement name : data.getAsJsonArray("seed_uploads")) {
            uploads.put(name.getAsString(), readAll(resource(name.getAsString())));
        }
        AppConfigEndpoints.register(this);
        FileEndpoints.register(this);
        AccountEndpoints.register(this);
        FeedEndpoints.register(this);
        ShopEndpoints.register(this);
        GalleryEndpoints.register(this);
        PageEndpoints.register(this);
        BookingEndpoints.register(this);
        EventEndpoints.register(this);
        chatHub = ChatHub.register(this);
        ChatEndpoints.register(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::dispatch);
        http.setExecutor(Executors.newCachedThreadPool());
    }

    public StubServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The base URL, ending with '/', that app.server.url takes. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** Adds a route: method and a path pattern (without the leading '/', query left out). */
    void route(String method, String pathPattern, Handler handler) {
        routes.put(method + " " + pathPattern, handler);
    }

    synchronized int nextFileId() {
        return nextFileId++;
    }

    /** A new id for something a request stores. */
    synchronized int nextId() {
        return nextId++;
    }

    /** The array of the data under key, made empty when the seed has none. */
    JsonArray list(String key) {
        if (!data.has(key)) data.add(key, new JsonArray());
        return data.getAsJsonArray(key);
    }

    /**
     * {data, is_last}: up to size items that follow the one whose key is lastId (the first ones when
     * lastId is null or empty, none when no item has it).
     */
    static JsonObject pageAfter(List<JsonObject> items, String key, String lastId, int size) {
        int start = 0;
        if (lastId != null && !lastId.isEmpty()) {
            start = items.size();
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).get(key).getAsString().equals(lastId)) start = i + 1;
            }
        }
        JsonArray data = new JsonArray();
        for (int i = start; i < Math.min(items.size(), start + size); i++) data.add(items.get(i));
        JsonObject page = new JsonObject();
        page.add("data", data);
        page.addProperty("is_last", start + size >= items.size());
        return page;
    }

    /** The client whose access token the request carries, or null (no answer is sent). */
    JsonObject optionalClient(Request request) {
        String authorization = request.header("Authorization");
        if (authorization == null) return null;
        for (JsonElement element : list("clients")) {
            JsonObject client = element.getAsJsonObject();
            if (authorization.endsWith(" " + client.get("access_token").getAsString())) return client;
        }
        return null;
    }

    /** The client whose access token the request carries, or null (the request is then answered 401). */
    JsonObject client(Request request) throws IOException {
        JsonObject client = optionalClient(request);
        if (client == null) request.error(401, "ERROR_UNAUTHORIZED");
        return client;
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange);
        try {
            JsonObject menuConfig = data.getAsJsonObject("menu_configs").getAsJsonObject(request.appId());
            if (menuConfig != null && menuConfig.has("is_blocked") && menuConfig.get("is_blocked").getAsBoolean()) {
                // a blocked app: every call refused, and only these answers are 403
                request.error(403, "ERROR_APPLICATION_IS_BLOCKED");
                return;
            }
            String path = exchange.getRequestURI().getPath().substring(1);
            for (Map.Entry<String, Handler> route : routes.entrySet()) {
                String[] methodAndPattern = route.getKey().split(" ", 2);
                Matcher matcher = Pattern.compile(methodAndPattern[1]).matcher(path);
                if (methodAndPattern[0].equals(exchange.getRequestMethod()) && matcher.matches()) {
                    String[] groups = new String[matcher.groupCount()];
                    for (int i = 0; i < groups.length; i++) groups[i] = matcher.group(i + 1);
                    synchronized (this) {
                        route.getValue().handle(request, groups);
                    }
                    return;
                }
            }
            request.error(404, "ERROR_NOT_FOUND");
        } catch (RuntimeException e) {
            e.printStackTrace();
            request.error(500, "ERROR_AN_INTERNAL_SERVER_ERROR");
        } finally {
            exchange.close();
        }
    }

    static InputStream resource(String name) {
        InputStream stream = StubServer.class.getResourceAsStream("/" + name);
        if (stream == null) throw new IllegalStateException("missing resource " + name);
        return stream;
    }

    static byte[] readAll(InputStream in) throws IOException {
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) > 0; ) out.write(buffer, 0, n);
            return out.toByteArray();
        }
    }

    /** One exchange: its body, headers and the answer. */
    static class Request {
        final HttpExchange exchange;
        private byte[] body;

        Request(HttpExchange exchange) {
            this.exchange = exchange;
        }

        byte[] body() throws IOException {
            if (body == null) body = readAll(exchange.getRequestBody());
            return body;
        }

        JsonObject json() throws IOException {
            return JsonParser.parseString(new String(body(), StandardCharsets.UTF_8)).getAsJsonObject();
        }

        /** The fields of a form-urlencoded body. */
        Map<String, String> form() throws IOException {
            Map<String, String> fields = new LinkedHashMap<>();
            for (String pair : new String(body(), StandardCharsets.UTF_8).split("&")) {
                String[] nameAndValue = pair.split("=", 2);
                if (nameAndValue.length == 2) {
                    fields.put(java.net.URLDecoder.decode(nameAndValue[0], StandardCharsets.UTF_8),
                            java.net.URLDecoder.decode(nameAndValue[1], StandardCharsets.UTF_8));
                }
            }
            return fields;
        }

        /** A query parameter, or null. */
        String query(String name) {
            String query = exchange.getRequestURI().getRawQuery();
            if (query == null) return null;
            for (String pair : query.split("&")) {
                String[] nameAndValue = pair.split("=", 2);
                if (nameAndValue[0].equals(name)) {
                    return nameAndValue.length > 1 ? java.net.URLDecoder.decode(nameAndValue[1], StandardCharsets.UTF_8) : "";
                }
            }
            return null;
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** The app id the app sends with every API call. */
        String appId() {
            String appId = header("appId");
            return appId == null ? "7282" : appId;
        }

        void json(int status, JsonElement json) throws IOException {
            send(status, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
        }

        void ok() throws IOException {
            send(200, "text/plain", new byte[0]);
        }

        /** The app reads the "message" of a JSON error body as the key of its error string. */
        void error(int status, String message) throws IOException {
            JsonObject error = new JsonObject();
            error.addProperty("message", message);
            json(status, error);
        }

        void send(int status, String contentType, byte[] bytes) throws IOException {
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        }

        /** The parts of a multipart/form-data body: name, file name and bytes. */
        List<Part> parts() throws IOException {
            String contentType = header("Content-Type");
            String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9);
            byte[] bytes = body();
            String text = new String(bytes, StandardCharsets.ISO_8859_1);
            List<Part> parts = new ArrayList<>();
            for (int start = text.indexOf(boundary); start >= 0; ) {
                int next = text.indexOf(boundary, start + boundary.length());
                if (next < 0) break;
                String chunk = text.substring(start + boundary.length() + 2, next - 2);
                int headersEnd = chunk.indexOf("\r\n\r\n");
                String headers = chunk.substring(0, headersEnd);
                Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
                Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
                parts.add(new Part(name.find() ? name.group(1) : "", fileName.find() ? fileName.group(1) : null,
                        chunk.substring(headersEnd + 4).getBytes(StandardCharsets.ISO_8859_1)));
                start = next;
            }
            return parts;
        }
    }

    static class Part {
        final String name;
        final String fileName;
        final byte[] bytes;

        Part(String name, String fileName, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8089).start();
        System.out.println("Stand-in server at " + server.url());
    }
}
