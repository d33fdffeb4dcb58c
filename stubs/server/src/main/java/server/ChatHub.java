package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * The chat hub that the app's service/ChatService listens to through its SignalR client (the
 * stand-in in stubs/, over HTTP long polling). The chat endpoints publish each hub call here
 * (addMessage, IsTyping, Seen with its one argument); the calls are numbered from 1 in the order
 * published and kept. GET signalr/connect answers {"id": n}, the number of the newest call, where a
 * new connection starts; GET signalr/poll?since=n answers the calls after n as
 * [{"id": n, "method": "...", "args": [...]}], waiting up to 20 s for one when there are none yet
 * (then []). A call reaches the connections of the clients it is published to (by the access token
 * the app sends as bearer_token in the query); a call whose argument has an "owner" (a chat
 * message) reaches each client with "is_own" saying whether that client sent it.
 */
class ChatHub {

    private static final long POLL_WAIT_MS = 20000;

    private final StubServer server;
    private final JsonArray calls = new JsonArray();

    private ChatHub(StubServer server) {
        this.server = server;
    }

    static ChatHub register(StubServer server) {
        ChatHub hub = new ChatHub(server);
        server.route("GET", "signalr/connect", (request, groups) -> hub.connect(request));
        server.route("GET", "signalr/poll", (request, groups) -> hub.poll(request));
        return hub;
    }

    /** Adds a call of the hub method, with arg as its one argument, for the clients (ids), and wakes the waiting polls. */
    void publish(String method, JsonElement arg, JsonArray clientIds) {
        synchronized (server) {
            JsonObject call = new JsonObject();
            call.addProperty("id", calls.size() + 1);
            call.addProperty("method", method);
            JsonArray args = new JsonArray();
            args.add(arg);
            call.add("args", args);
            call.add("to", clientIds);
            calls.add(call);
            server.notifyAll();
        }
    }

    private void connect(StubServer.Request request) throws IOException {
        JsonObject answer = new JsonObject();
        synchronized (server) {
            answer.addProperty("id", calls.size());
        }
        request.json(200, answer);
    }

    /**
     * The server runs its handlers holding its own lock, so the wait is on that lock: waiting
     * releases it, and the other requests (the ones that publish among them) go on meanwhile.
     */
    private void poll(StubServer.Request request) throws IOException {
        int since = Integer.parseInt(queryParameter(request, "since", "0"));
        JsonElement clientId = clientId(queryParameter(request, "bearer_token", null));
        JsonArray answer = new JsonArray();
        synchronized (server) {
            long deadline = System.currentTimeMillis() + POLL_WAIT_MS;
            for (long left = POLL_WAIT_MS; calls.size() <= since && left > 0; left = deadline - System.currentTimeMillis()) {
                try {
                    server.wait(left);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
            for (int i = Math.max(since, 0); i < calls.size(); i++) {
                JsonObject call = calls.get(i).getAsJsonObject();
                // a call for other clients still moves the connection's place on: it gets the call without its method
                answer.add(call.getAsJsonArray("to").contains(clientId) ? forClient(call, clientId) : skipped(call));
            }
        }
        request.json(200, answer);
    }

    /** The id of the client with the access token, or null. */
    private JsonElement clientId(String accessToken) {
        for (JsonElement element : server.data.getAsJsonArray("clients")) {
            JsonObject client = element.getAsJsonObject();
            if (client.get("access_token").getAsString().equals(accessToken)) return client.get("id");
        }
        return null;
    }

    private static JsonObject skipped(JsonObject call) {
        JsonObject skipped = new JsonObject();
        skipped.add("id", call.get("id"));
        skipped.addProperty("method", "");
        skipped.add("args", new JsonArray());
        return skipped;
    }

    /** The call as the client gets it: a message argument says whether the client is its owner. */
    private static JsonObject forClient(JsonObject call, JsonElement clientId) {
        JsonObject copy = call.deepCopy();
        copy.remove("to");
        JsonElement arg = call.getAsJsonArray("args").get(0);
        if (!arg.isJsonObject() || !arg.getAsJsonObject().has("owner")) return copy;
        JsonObject message = arg.getAsJsonObject().deepCopy();
        JsonObject owner = message.getAsJsonObject("owner");
        message.addProperty("is_own", owner.get("id").equals(clientId) && "1".equals(owner.get("member_type").getAsString()));
        JsonArray args = new JsonArray();
        args.add(message);
        copy.add("args", args);
        return copy;
    }

    private static String queryParameter(StubServer.Request request, String name, String defaultValue) {
        String query = request.exchange.getRequestURI().getQuery();
        if (query != null) {
            for (String parameter : query.split("&")) {
                String[] nameAndValue = parameter.split("=", 2);
                if (nameAndValue[0].equals(name) && nameAndValue.length == 2) return nameAndValue[1];
            }
        }
        return defaultValue;
    }
}
