package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's GalleryApi: albums, the files of an album or of all albums (each paged by the id of the
 * last one shown), the like of a file (per client), its share count and its comments (list, add,
 * edit and delete of the client's own).
 * Data: gallery_albums (id, name, image_name), gallery_files (id, album_id, type "0" image / "1"
 * video / "2" link, file_name, thumbnail, you_tube_url, amount_of_likes, liked_by client ids,
 * amount_of_shares) and gallery_comments (id, album_file_id, text, created_on, and client_id for a
 * client's or comment_owner for the admin's).
 */
class GalleryEndpoints {

    /** Items of a page when the app sends no count. */
    private static final int PAGE_SIZE = 10;

    static void register(StubServer server) {
        server.route("GET", "v2/Album", (request, groups) -> {
            List<JsonObject> albums = new ArrayList<>();
            for (JsonElement element : server.list("gallery_albums")) {
                JsonObject album = element.getAsJsonObject().deepCopy();
                album.addProperty("items_count", filesOf(server, album.get("id").getAsInt()).size());
                albums.add(album);
            }
            request.json(200, page(albums, request));
        });
        server.route("GET", "v2/AlbumFiles", (request, groups) -> {
            String albumId = request.query("albumId");
            files(server, request, albumId == null ? null : Integer.valueOf(albumId));
        });
        server.route("GET", "AlbumFiles/All", (request, groups) -> files(server, request, null));
        server.route("POST", "AlbumFiles/Like", (request, groups) -> {
            JsonObject client = server.client(request);
            if (client == null) return;
            JsonObject file = file(server, request, request.json().get("album_file_id"));
            if (file == null) return;
            JsonArray likedBy = likedBy(file);
            JsonElement clientId = client.get("id");
            int likes = file.has("amount_of_likes") ? file.get("amount_of_likes").getAsInt() : 0;
            if (likedBy.contains(clientId)) {
                likedBy.remove(clientId);
                file.addProperty("amount_of_likes", likes - 1);
            } else {
                likedBy.add(clientId);
                file.addProperty("amount_of_likes", likes + 1);
            }
            request.ok();
        });
        server.route("POST", "AlbumFiles/IncrementAmountOfShares/(\\d+)", (request, groups) -> {
            JsonObject file = file(server, request, new JsonPrimitive(Integer.parseInt(groups[0])));
            if (file == null) return;
            file.addProperty("amount_of_shares", (file.has("amount_of_shares") ? file.get("amount_of_shares").getAsInt() : 0) + 1);
            request.ok();
        });
        server.route("GET", "AlbumFile/Comments/(\\d+)", (request, groups) -> {
            if (file(server, request, new JsonPrimitive(Integer.parseInt(groups[0]))) == null) return;
            List<JsonObject> comments = new ArrayList<>();
            for (JsonObject comment : commentsOf(server, Integer.parseInt(groups[0]))) comments.add(comment(server, comment));
            request.json(200, page(comments, request));
        });
        server.route("POST", "AlbumFileComment", (request, groups) -> {
            JsonObject client = server.client(request);
            if (client == null) return;
            JsonObject body = request.json();
            if (file(server, request, body.get("album_file_id")) == null) return;
            if (!hasText(body)) {
                request.error(400, "PLEASE_TYPE_A_COMMENT");
                return;
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("id", server.nextId());
            comment.add("album_file_id", body.get("album_file_id"));
            comment.add("text", body.get("text"));
            comment.addProperty("created_on", LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString());
            comment.add("client_id", client.get("id"));
            server.list("gallery_comments").add(comment);
            request.json(200, comment(server, comment));
        });
        server.route("PUT", "AlbumFileComment", (request, groups) -> {
            JsonObject client = server.client(request);
            if (client == null) return;
            JsonObject body = request.json();
            JsonObject comment = ownComment(server, request, client, body.get("id"));
            if (comment == null) return;
            if (!hasText(body)) {
                request.error(400, "PLEASE_TYPE_A_COMMENT");
                return;
            }
            comment.add("text", body.get("text"));
            request.ok();
        });
        server.route("DELETE", "AlbumFileComment/(\\d+)", (request, groups) -> {
            JsonObject client = server.client(request);
            if (client == null) return;
            JsonObject comment = ownComment(server, request, client, new JsonPrimitive(Integer.parseInt(groups[0])));
            if (comment == null) return;
            server.list("gallery_comments").remove(comment);
            request.ok();
        });
    }

    /** Answers the files of the album (all files when albumId is null) as AlbumFile pages. */
    private static void files(StubServer server, StubServer.Request request, Integer albumId) throws IOException {
        JsonObject client = server.optionalClient(request);
        List<JsonObject> files = new ArrayList<>();
        for (JsonObject file : filesOf(server, albumId)) {
            JsonObject answer = new JsonObject();
            for (String key : new String[] {"id", "type", "file_name", "thumbnail"}) answer.add(key, file.get(key));
            answer.addProperty("you_tube_url", file.has("you_tube_url") ? file.get("you_tube_url").getAsString() : "");
            answer.addProperty("is_liked", client != null && likedBy(file).contains(client.get("id")));
            answer.addProperty("amount_of_likes", file.has("amount_of_likes") ? file.get("amount_of_likes").getAsInt() : 0);
            answer.addProperty("amount_of_comments", commentsOf(server, file.get("id").getAsInt()).size());
            files.add(answer);
        }
        request.json(200, page(files, request));
    }

    /** One page of the items: those after the item whose id the query's id names, count of them. */
    static JsonObject page(List<JsonObject> items, StubServer.Request request) {
        String lastId = request.query("id");
        String count = request.query("count");
        int start = 0;
        if (lastId != null) {
            for (int i = 0; i < items.size(); i++) {
                if (items.get(i).get("id").getAsString().equals(lastId)) start = i + 1;
            }
        }
        int end = Math.min(items.size(), start + (count == null ? PAGE_SIZE : Integer.parseInt(count)));
        JsonArray data = new JsonArray();
        for (JsonObject item : items.subList(Math.min(start, end), end)) data.add(item);
        JsonObject page = new JsonObject();
        page.add("data", data);
        page.addProperty("is_last", end >= items.size());
        return page;
    }

    private static List<JsonObject> filesOf(StubServer server, Integer albumId) {
        List<JsonObject> files = new ArrayList<>();
        for (JsonElement element : server.list("gallery_files")) {
            JsonObject file = element.getAsJsonObject();
            if (albumId == null || file.get("album_id").getAsInt() == albumId) files.add(file);
        }
        return files;
    }

    private static List<JsonObject> commentsOf(StubServer server, int albumFileId) {
        List<JsonObject> comments = new ArrayList<>();
        for (JsonElement element : server.list("gallery_comments")) {
            JsonObject comment = element.getAsJsonObject();
            if (comment.get("album_file_id").getAsInt() == albumFileId) comments.add(comment);
        }
        return comments;
    }

    /** The file with the id, or null after answering 404. */
    private static JsonObject file(StubServer server, StubServer.Request request, JsonElement id) throws IOException {
        for (JsonObject file : filesOf(server, null)) {
            if (id != null && file.get("id").getAsInt() == id.getAsInt()) return file;
        }
        request.error(404, "ERROR_NOT_FOUND");
        return null;
    }

    /** The client's own comment with the id, or null after answering 404 (none) or 400 (another's). */
    private static JsonObject ownComment(StubServer server, StubServer.Request request, JsonObject client, JsonElement id) throws IOException {
        for (JsonElement element : server.list("gallery_comments")) {
            JsonObject comment = element.getAsJsonObject();
            if (id == null || comment.get("id").getAsInt() != id.getAsInt()) continue;
            if (client.get("id").equals(comment.get("client_id"))) return comment;
            request.error(400, "ERROR_FORBIDDEN");
            return null;
        }
        request.error(404, "ERROR_NOT_FOUND");
        return null;
    }

    /** The stored comment as the app's CommentModel: a client's owner as the client is now. */
    private static JsonObject comment(StubServer server, JsonObject comment) {
        JsonObject answer = new JsonObject();
        for (String key : new String[] {"id", "text", "created_on"}) answer.add(key, comment.get(key));
        if (comment.has("client_id")) {
            JsonObject owner = new JsonObject();
            for (JsonElement element : server.list("clients")) {
                JsonObject client = element.getAsJsonObject();
                if (!client.get("id").equals(comment.get("client_id"))) continue;
                owner.add("id", client.get("id"));
                owner.addProperty("user_name", (text(client, "first_name") + " " + text(client, "last_name")).trim());
                owner.add("image_name", client.get("image_name"));
            }
            answer.add("comment_owner", owner);
            answer.addProperty("owner_type", "CLIENT");
        } else {
            answer.add("comment_owner", comment.get("comment_owner"));
            answer.addProperty("owner_type", "ADMIN");
        }
        return answer;
    }


    private static JsonArray likedBy(JsonObject file) {
        if (!file.has("liked_by")) file.add("liked_by", new JsonArray());
        return file.getAsJsonArray("liked_by");
    }

    private static boolean hasText(JsonObject body) {
        return body.has("text") && !body.get("text").isJsonNull() && !body.get("text").getAsString().trim().isEmpty();
    }

    private static String text(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }
}
