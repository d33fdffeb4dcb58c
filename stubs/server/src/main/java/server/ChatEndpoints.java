package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * The app's chat calls (ChatApi): the client's conversations, with the admin ("support") or with
 * other clients, their messages paged from the newest, sending, editing and deleting messages,
 * searching conversations and clients, and the typing and seen notices. A sent message, typing and
 * seen go to the conversation's clients through the chat hub (addMessage, IsTyping, Seen).
 * Data: chat_conversations (id, type "0" client to client / "1" client to admin, participants as
 * {id, member_type}), chat_messages (stored as the app's ChatMessage, without is_own), chat_admins
 * (who answers the support conversations); the clients to talk with are among the clients.
 */
class ChatEndpoints {

    private static final String CLIENT = "1";
    private static final String ADMIN = "0";
    private static final String TYPE_CLIENT_TO_CLIENT = "0";
    private static final String TYPE_CLIENT_TO_ADMIN = "1";
    private static final String STATUS_SENT = "0";
    private static final String STATUS_SEEN = "1";
    /** Messages of a room per page. */
    private static final int PAGE_SIZE = 20;

    static void register(StubServer server) {
        server.route("GET", "Chat/App/Support", (request, groups) -> {
            JsonObject client = server.client(request);
            if (client == null) return;
            for (JsonObject conversation : conversationsOf(server, client)) {
                if (TYPE_CLIENT_TO_ADMIN.equals(conversation.get("type").getAsString())) {
                    request.json(200, conversation(server, conversation, client));
                    return;
                }
            }
            // no conversation with the admin yet: the first message starts it
            request.json(200, new JsonObject());
        });
        server.route("GET", "Chat/App", (request, groups) -> {
            JsonObject client = server.client(request);
            if (client == null) return;
            JsonArray answer = new JsonArray();
            for (JsonObject conversation : conversationsOf(server, client)) {
                answer.add(conversation(server, conversation, client));
            }
            request.json(200, answer);
        });
        server.route("POST", "Chat/App", (request, groups) -> {
            JsonObject client = server.client(request);
            if (client != null) send(server, request, client);
        });
        server.route("PUT", "Chat/App", (request, groups) -> {
            JsonObject client = server.client(request);
            if (client == null) return;
            JsonObject edited = request.json();
            JsonObject message = ownMessage(server, request, client, edited.get("id"));
            if (message == null) return;
            message.add("body", edited.get("body"));
            request.json(200, message(server, message, client));
        });
        server.route("DELETE", "Chat/App", (request, groups) -> {
            JsonObject client = server.client(request);
            if (client == null) return;
            String messageId = request.query("messageId");
            JsonObject message = ownMessage(server, request, client, messageId == null ? null : new com.google.gson.JsonPrimitive(Integer.parseInt(messageId)));
            if (message == null) return;
            server.list("chat_messages").remove(message);
            request.json(200, message(server, message, client));
        });
        server.route("GET", "v2/Chat/App/Search", (request, groups) -> {
            JsonObject client = server.client(request);
            if (client != null) searchNewUsers(server, request, client);
        });
        server.route("GET", "v2/Chat/App/([^/]+)", (request, groups) -> {
            JsonObject client = server.client(request);
            if (client != null) messages(server, request, client, groups[0]);
        });
        server.route("GET", "v2/Chat/App", (request, groups) -> {
            JsonObject client = server.client(request);
            if (client != null) searchConversations(server, request, client);
        });
        server.route("PUT", "Chat/IsTyping", (request, groups) -> {
            JsonObject client = server.client(request);
            if (client == null) return;
            JsonObject conversation = participated(server, client, request.json().get("conversation_id"));
            if (conversation == null) {
                request.error(404, "ERROR_NOT_FOUND");
                return;
            }
            JsonObject typing = new JsonObject();
            typing.add("conversation_id", conversation.get("id"));
            server.chatHub.publish("IsTyping", typing, otherClients(conversation, client));
            request.ok();
        });
        server.route("PUT", "Chat/Seen", (request, groups) -> {
            JsonObject client = server.client(request);
            if (client == null) return;
            JsonObject seen = request.json();
            JsonObject conversation = participated(server, client, seen.get("conversation_id"));
            if (conversation == null) {
                request.error(404, "ERROR_NOT_FOUND");
                return;
            }
            int messageId = seen.get("message_id").getAsInt();
            for (JsonElement element : server.list("chat_messages")) {
                JsonObject message = element.getAsJsonObject();
                if (message.get("conversation_id").equals(conversation.get("id")) && !isOwner(message, client)
                        && message.get("id").getAsInt() <= messageId) {
                    message.addProperty("status", STATUS_SEEN);
                }
            }
            server.chatHub.publish("Seen", seen, otherClients(conversation, client));
            request.ok();
        });
    }

    /** Stores a new message, in its conversation or in a new one with the members, and tells the hub. */
    private static void send(StubServer server, StubServer.Request request, JsonObject client) throws IOException {
        JsonObject sent = request.json();
        JsonElement location = sent.has("location") ? sent.get("location") : JsonNull.INSTANCE;
        JsonArray attachments = sent.has("attachments") && sent.get("attachments").isJsonArray() ? sent.getAsJsonArray("attachments") : new JsonArray();
        String body = sent.has("body") && !sent.get("body").isJsonNull() ? sent.get("body").getAsString() : "";
        if (body.trim().isEmpty() && attachments.size() == 0 && location.isJsonNull()) {
            request.error(400, "PLEASE_TYPE_A_MESSAGE");
            return;
        }
        JsonObject conversation;
        if (sent.has("conversation_id") && !sent.get("conversation_id").isJsonNull()) {
            conversation = participated(server, client, sent.get("conversation_id"));
        } else {
            conversation = conversationWith(server, client, sent.getAsJsonArray("members"));
        }
        if (conversation == null) {
            request.error(404, "ERROR_NOT_FOUND");
            return;
        }
        JsonObject message = new JsonObject();
        message.addProperty("id", server.nextId());
        message.addProperty("created_on", System.currentTimeMillis());
        message.addProperty("status", STATUS_SENT);
        message.add("owner", member(client.get("id").getAsInt(), CLIENT));
        message.addProperty("message_type", location.isJsonNull() ? "0" : "1");
        message.add("conversation_id", conversation.get("id"));
        message.add("random_id", sent.get("random_id"));
        message.addProperty("body", body);
        message.add("location", location);
        message.add("attachments", attachments);
        message.add("members", sent.has("members") ? sent.get("members") : JsonNull.INSTANCE);
        server.list("chat_messages").add(message);
        // each client of the conversation, the sender too, gets it (ChatHub says whose own it is)
        server.chatHub.publish("addMessage", message(server, message, null), clientsOf(conversation));
        request.json(200, message(server, message, client));
    }

    /** A page of the room's messages, newest first, older than the message messageId when given. */
    private static void messages(StubServer server, StubServer.Request request, JsonObject client, String conversationId) throws IOException {
        JsonObject conversation = participated(server, client, new com.google.gson.JsonPrimitive(conversationId));
        if (conversation == null) {
            request.error(404, "ERROR_NOT_FOUND");
            return;
        }
        String before = request.query("messageId");
        List<JsonObject> messages = new ArrayList<>();
        for (JsonObject message : messagesOf(server, conversationId)) {
            if (before == null || message.get("id").getAsInt() < Integer.parseInt(before)) messages.add(message);
        }
        JsonArray data = new JsonArray();
        for (JsonObject message : messages.subList(0, Math.min(PAGE_SIZE, messages.size()))) {
            data.add(message(server, message, client));
        }
        request.json(200, page(data, messages.size() <= PAGE_SIZE));
    }

    /** The client's conversations whose other members' names hold the search, after conversationId. */
    private static void searchConversations(StubServer server, StubServer.Request request, JsonObject client) throws IOException {
        String search = request.query("search");
        String after = request.query("conversationId");
        int count = Integer.parseInt(request.query("count"));
        List<JsonObject> found = new ArrayList<>();
        boolean started = after == null;
        for (JsonObject conversation : conversationsOf(server, client)) {
            JsonObject model = conversation(server, conversation, client);
            if (started && matches(model.getAsJsonArray("members"), search)) found.add(model);
            if (!started && conversation.get("id").getAsString().equals(after)) started = true;
        }
        JsonArray data = new JsonArray();
        found.stream().limit(count).forEach(data::add);
        request.json(200, page(data, found.size() <= count));
    }

    /** The other clients, with no conversation with this client yet, whose names hold the search. */
    private static void searchNewUsers(StubServer server, StubServer.Request request, JsonObject client) throws IOException {
        String search = request.query("search");
        String after = request.query("clientId");
        int count = Integer.parseInt(request.query("count"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : server.list("clients")) {
            JsonObject other = element.getAsJsonObject();
            int id = other.get("id").getAsInt();
            if (id == client.get("id").getAsInt() || (after != null && id <= Integer.parseInt(after))) continue;
            if (conversationWith(server, client, List.of(member(id, CLIENT)), false) != null) continue;
            JsonObject user = new JsonObject();
            user.addProperty("id", id);
            for (String name : new String[] {"first_name", "last_name", "image_name"}) {
                user.add(name, other.has(name) ? other.get(name) : JsonNull.INSTANCE);
            }
            JsonArray asMembers = new JsonArray();
            asMembers.add(user);
            if (matches(asMembers, search)) found.add(user);
        }
        found.sort(Comparator.comparingInt(user -> user.get("id").getAsInt()));
        JsonArray data = new JsonArray();
        found.stream().limit(count).forEach(data::add);
        request.json(200, page(data, found.size() <= count));
    }

    /** The conversation with the id that the client takes part in, or null. */
    private static JsonObject participated(StubServer server, JsonObject client, JsonElement conversationId) {
        JsonObject conversation = find(server.list("chat_conversations"), "id", conversationId);
        return conversation != null && isParticipant(conversation, client) ? conversation : null;
    }

    /** The conversation of the client with the members (ids; an admin without id is any admin), made when missing. */
    private static JsonObject conversationWith(StubServer server, JsonObject client, JsonArray members) {
        List<JsonObject> others = new ArrayList<>();
        if (members != null) {
            for (JsonElement element : members) {
                JsonObject member = element.getAsJsonObject();
                String type = member.get("memberType").getAsString();
                int id = ADMIN.equals(type) && (!member.has("id") || member.get("id").isJsonNull())
                        ? server.list("chat_admins").get(0).getAsJsonObject().get("id").getAsInt()
                        : member.get("id").getAsInt();
                if (!ADMIN.equals(type) && find(server.list("clients"), "id", member.get("id")) == null) return null;
                others.add(member(id, type));
            }
        }
        if (others.isEmpty()) return null;
        return conversationWith(server, client, others, true);
    }

    private static JsonObject conversationWith(StubServer server, JsonObject client, List<JsonObject> others, boolean make) {
        boolean withAdmin = others.stream().anyMatch(member -> ADMIN.equals(member.get("member_type").getAsString()));
        for (JsonObject conversation : conversationsOf(server, client)) {
            JsonArray participants = conversation.getAsJsonArray("participants");
            if (withAdmin ? TYPE_CLIENT_TO_ADMIN.equals(conversation.get("type").getAsString())
                    : participants.size() == others.size() + 1 && others.stream().allMatch(participants::contains)) {
                return conversation;
            }
        }
        if (!make) return null;
        JsonObject conversation = new JsonObject();
        conversation.addProperty("id", "c-" + server.nextId());
        conversation.addProperty("type", withAdmin ? TYPE_CLIENT_TO_ADMIN : TYPE_CLIENT_TO_CLIENT);
        JsonArray participants = new JsonArray();
        participants.add(member(client.get("id").getAsInt(), CLIENT));
        others.forEach(participants::add);
        conversation.add("participants", participants);
        server.list("chat_conversations").add(conversation);
        return conversation;
    }

    /** The client's conversations, the one with the newest message first. */
    private static List<JsonObject> conversationsOf(StubServer server, JsonObject client) {
        List<JsonObject> conversations = new ArrayList<>();
        for (JsonElement element : server.list("chat_conversations")) {
            if (isParticipant(element.getAsJsonObject(), client)) conversations.add(element.getAsJsonObject());
        }
        conversations.sort(Comparator.comparingLong((JsonObject conversation) -> {
            List<JsonObject> messages = messagesOf(server, conversation.get("id").getAsString());
            return messages.isEmpty() ? 0 : messages.get(0).get("created_on").getAsLong();
        }).reversed());
        return conversations;
    }

    /** The conversation's messages, newest first. */
    private static List<JsonObject> messagesOf(StubServer server, String conversationId) {
        List<JsonObject> messages = new ArrayList<>();
        for (JsonElement element : server.list("chat_messages")) {
            if (element.getAsJsonObject().get("conversation_id").getAsString().equals(conversationId)) {
                messages.add(element.getAsJsonObject());
            }
        }
        messages.sort(Comparator.comparingInt((JsonObject message) -> message.get("id").getAsInt()).reversed());
        return messages;
    }

    /** The client's own message with the id, or null after answering the error. */
    private static JsonObject ownMessage(StubServer server, StubServer.Request request, JsonObject client, JsonElement id) throws IOException {
        JsonObject message = id == null ? null : find(server.list("chat_messages"), "id", id);
        if (message == null) {
            request.error(404, "ERROR_NOT_FOUND");
            return null;
        }
        if (!isOwner(message, client)) {
            request.error(400, "ERROR_ACCESS_DENIED");
            return null;
        }
        return message;
    }

    /** The conversation as the client sees it: the other participants as members, and the last message. */
    private static JsonObject conversation(StubServer server, JsonObject conversation, JsonObject client) {
        JsonObject model = new JsonObject();
        model.add("id", conversation.get("id"));
        model.add("type", conversation.get("type"));
        JsonArray members = new JsonArray();
        for (JsonElement participant : conversation.getAsJsonArray("participants")) {
            if (!participant.equals(member(client.get("id").getAsInt(), CLIENT))) {
                members.add(chatMember(server, participant.getAsJsonObject()));
            }
        }
        model.add("members", members);
        List<JsonObject> messages = messagesOf(server, conversation.get("id").getAsString());
        model.add("last_message", messages.isEmpty() ? JsonNull.INSTANCE : message(server, messages.get(0), client));
        return model;
    }

    /** The stored message as the client gets it (the hub's copy, for a null client, leaves is_own to the hub). */
    private static JsonObject message(StubServer server, JsonObject message, JsonObject client) {
        JsonObject model = message.deepCopy();
        model.add("owner", chatMember(server, message.getAsJsonObject("owner")));
        if (client != null) model.addProperty("is_own", isOwner(message, client));
        return model;
    }

    /** A participant with the names of the client or admin it is. */
    private static JsonObject chatMember(StubServer server, JsonObject participant) {
        JsonObject member = participant.deepCopy();
        boolean admin = ADMIN.equals(participant.get("member_type").getAsString());
        JsonObject person = find(server.list(admin ? "chat_admins" : "clients"), "id", participant.get("id"));
        for (String name : new String[] {"first_name", "last_name", "image_name"}) {
            member.add(name, person != null && person.has(name) ? person.get(name) : JsonNull.INSTANCE);
        }
        return member;
    }

    private static JsonObject member(int id, String memberType) {
        JsonObject member = new JsonObject();
        member.addProperty("id", id);
        member.addProperty("member_type", memberType);
        return member;
    }

    private static boolean isParticipant(JsonObject conversation, JsonObject client) {
        return conversation.getAsJsonArray("participants").contains(member(client.get("id").getAsInt(), CLIENT));
    }

    private static boolean isOwner(JsonObject message, JsonObject client) {
        return message.getAsJsonObject("owner").equals(member(client.get("id").getAsInt(), CLIENT));
    }

    /** The ids of the conversation's clients. */
    private static JsonArray clientsOf(JsonObject conversation) {
        JsonArray ids = new JsonArray();
        for (JsonElement participant : conversation.getAsJsonArray("participants")) {
            if (CLIENT.equals(participant.getAsJsonObject().get("member_type").getAsString())) {
                ids.add(participant.getAsJsonObject().get("id"));
            }
        }
        return ids;
    }

    private static JsonArray otherClients(JsonObject conversation, JsonObject client) {
        JsonArray ids = clientsOf(conversation);
        ids.remove(client.get("id"));
        return ids;
    }

    /** Whether a member's first or last name holds the search (ignoring case); a null or empty search matches all. */
    private static boolean matches(JsonArray members, String search) {
        if (search == null || search.trim().isEmpty()) return true;
        String wanted = search.trim().toLowerCase(Locale.ROOT);
        for (JsonElement element : members) {
            JsonObject member = element.getAsJsonObject();
            String name = "";
            for (String part : new String[] {"first_name", "last_name"}) {
                if (member.has(part) && !member.get(part).isJsonNull()) name += member.get(part).getAsString() + " ";
            }
            if (name.toLowerCase(Locale.ROOT).contains(wanted)) return true;
        }
        return false;
    }

    private static JsonObject find(JsonArray list, String key, JsonElement value) {
        for (JsonElement element : list) {
            JsonObject item = element.getAsJsonObject();
            if (value != null && item.has(key) && item.get(key).getAsString().equals(value.getAsString())) return item;
        }
        return null;
    }

    private static JsonObject page(JsonArray data, boolean isLast) {
        JsonObject page = new JsonObject();
        page.add("data", data);
        page.addProperty("is_last", isLast);
        return page;
    }
}
