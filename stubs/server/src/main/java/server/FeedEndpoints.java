package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * The app's FeedApi and MyAccountApi's own feed list: the news feed (fixed posts first, then the
 * newest), likes, comments, new, edited and deleted posts of the signed-in client, reports, and
 * small web pages with Open Graph tags for the link preview of a new post. Posts, likes and
 * comments are kept apart (feed_posts, feed_likes, feed_comments); a post is answered with its
 * counts and is_liked for the client that asks.
 */
class FeedEndpoints {

    /** Posts per page of the feed, comments per page unless the request says. */
    static final int FEED_PAGE = 5;
    static final int COMMENT_PAGE = 10;

    static void register(StubServer server) {
        server.route("GET", "v2/Feed/App/Pagination", (request, groups) -> {
            JsonObject client = server.optionalClient(request);
            request.json(200, page(server, allPosts(server), request.query("feedId"), client));
        });
        server.route("GET", "v2/Feed/Profile", (request, groups) -> {
            String other = request.query("anotherProfileClientId");
            JsonObject client = other == null ? server.client(request) : server.optionalClient(request);
            if (other == null && client == null) return;
            int ownerId = other != null ? Integer.parseInt(other) : client.get("id").getAsInt();
            List<JsonObject> posts = new ArrayList<>();
            for (JsonObject post : allPosts(server)) {
                if (isClientPost(post, ownerId)) posts.add(post);
            }
            request.json(200, page(server, posts, request.query("feedId"), client));
        });
        server.route("POST", "v2/Feed/App", (request, groups) -> {
            JsonObject client = server.client(request);
            if (client == null) return;
            JsonObject body = request.json();
            if (!canPost(server, request.appId())) {
                request.error(400, "ERROR_POSTING_IS_NOT_ALLOWED");
                return;
            }
            if (text(body, "description").isEmpty() && size(body.get("attachments")) == 0) {
                request.error(400, "EMPTY_FIELD");
                return;
            }
            JsonObject post = new JsonObject();
            post.addProperty("id", server.nextId());
            post.addProperty("feed_view_type", 0);
            post.addProperty("created_on", now());
            post.addProperty("is_fixed", false);
            post.addProperty("is_only_for_logged_users", false);
            post.addProperty("is_with_title", false);
            post.addProperty("visibility_type", 0);
            post.add("description", body.get("description"));
            post.addProperty("owner_type", "CLIENT");
            post.add("feed_owner", owner(client));
            post.addProperty("amount_of_reports", 0);
            post.add("open_graph", body.get("open_graph"));
            post.add("attachments", attachments(server, body));
            server.list("feed_posts").add(post);
            request.json(200, answer(server, post, client));
        });
        server.route("PUT", "v2/Feed/Client", (request, groups) -> {
            JsonObject client = server.client(request);
            if (client == null) return;
            JsonObject body = request.json();
            JsonObject post = ownPost(server, request, client, body.get("id").getAsInt());
            if (post == null) return;
            post.add("description", body.get("description"));
            post.add("attachments", attachments(server, body));
            post.add("open_graph", body.get("open_graph"));
            JsonObject edit = new JsonObject();
            edit.add("id", post.get("id"));
            edit.add("description", post.get("description"));
            edit.add("attachments", post.get("attachments"));
            edit.add("open_graph", post.get("open_graph"));
            request.json(200, edit);
        });
        server.route("DELETE", "v2/Feed/Client/(\\d+)", (request, groups) -> {
            JsonObject client = server.client(request);
            if (client == null) return;
            JsonObject post = ownPost(server, request, client, Integer.parseInt(groups[0]));
            if (post == null) return;
            server.list("feed_posts").remove(post);
            removeOf(server.list("feed_likes"), post.get("id").getAsInt());
            removeOf(server.list("feed_comments"), post.get("id").getAsInt());
            request.ok();
        });
        server.route("POST", "Feed/App/Like", (request, groups) -> {
            JsonObject client = server.client(request);
            if (client == null) return;
            JsonObject post = post(server, request, request.json().get("feed_id").getAsInt());
            if (post == null) return;
            JsonArray likes = server.list("feed_likes");
            JsonObject like = like(server, post.get("id").getAsInt(), client.get("id").getAsInt());
            if (like != null) {
                likes.remove(like);
            } else {
                like = new JsonObject();
                like.add("feed_id", post.get("id"));
                like.add("owner", owner(client));
                like.addProperty("owner_type", "CLIENT");
                likes.add(like);
            }
            request.ok();
        });
        server.route("GET", "Feed/(\\d+)/Likes", (request, groups) -> {
            JsonObject post = post(server, request, Integer.parseInt(groups[0]));
            if (post == null) return;
            JsonArray likes = new JsonArray();
            for (JsonObject like : of(server.list("feed_likes"), post.get("id").getAsInt())) {
                JsonObject answer = like.deepCopy();
                answer.remove("feed_id");
                likes.add(answer);
            }
            request.json(200, likes);
        });
        server.route("GET", "Feed/(\\d+)/CommentsPaginated", (request, groups) -> {
            JsonObject post = post(server, request, Integer.parseInt(groups[0]));
            if (post == null) return;
            List<JsonObject> comments = of(server.list("feed_comments"), post.get("id").getAsInt());
            // the newest first
            comments.sort((a, b) -> b.get("id").getAsInt() - a.get("id").getAsInt());
            String count = request.query("count");
            request.json(200, StubServer.pageAfter(comments, "id", request.query("commentId"), count == null ? COMMENT_PAGE : Integer.parseInt(count)));
        });
        server.route("POST", "Feed/App/AddComment", (request, groups) -> {
            JsonObject client = server.client(request);
            if (client == null) return;
            JsonObject body = request.json();
            JsonObject post = post(server, request, body.get("feed_id").getAsInt());
            if (post == null) return;
            if (text(body, "text").trim().isEmpty()) {
                request.error(400, "PLEASE_TYPE_A_COMMENT");
                return;
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("id", server.nextId());
            comment.add("feed_id", post.get("id"));
            comment.add("text", body.get("text"));
            comment.addProperty("created_on", now());
            comment.add("comment_owner", owner(client));
            comment.addProperty("owner_type", "CLIENT");
            server.list("feed_comments").add(comment);
            JsonObject answer = comment.deepCopy();
            answer.remove("feed_id");
            request.json(200, answer);
        });
        server.route("PUT", "Comment", (request, groups) -> {
            JsonObject client = server.client(request);
            if (client == null) return;
            JsonObject body = request.json();
            JsonObject comment = ownComment(server, request, client, body.get("id").getAsInt());
            if (comment == null) return;
            if (text(body, "text").trim().isEmpty()) {
                request.error(400, "PLEASE_TYPE_A_COMMENT");
                return;
            }
            comment.add("text", body.get("text"));
            request.ok();
        });
        server.route("DELETE", "Feed/App/DeleteComment/(\\d+)", (request, groups) -> {
            JsonObject client = server.client(request);
            if (client == null) return;
            JsonObject comment = ownComment(server, request, client, Integer.parseInt(groups[0]));
            if (comment == null) return;
            server.list("feed_comments").remove(comment);
            request.ok();
        });
        server.route("POST", "Feed/App/AddReport", (request, groups) -> {
            JsonObject body = request.json();
            JsonObject post = post(server, request, body.get("feed_id").getAsInt());
            if (post == null) return;
            JsonObject client = server.optionalClient(request);
            JsonObject report = body.deepCopy();
            report.add("client_id", client == null ? JsonNull.INSTANCE : client.get("id"));
            server.list("feed_reports").add(report);
            post.addProperty("amount_of_reports", post.get("amount_of_reports").getAsInt() + 1);
            request.ok();
        });
        // the link preview of a new post: the page the user links to, when it is on the stand-in
        server.route("GET", "(pages/.+)", (request, groups) -> {
            for (JsonElement element : server.list("feed_web_pages")) {
                JsonObject page = element.getAsJsonObject();
                if (page.get("path").getAsString().equals(groups[0])) {
                    String base = "http://" + request.header("Host") + "/";
                    String html = "<html><head>"
                            + meta("og:title", text(page, "title"))
                            + meta("og:description", text(page, "description"))
                            + meta("og:image", base + text(page, "image"))
                            + meta("og:url", base + groups[0])
                            + "<title>" + text(page, "title") + "</title></head><body><h1>" + text(page, "title")
                            + "</h1><p>" + text(page, "description") + "</p></body></html>";
                    request.send(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
                    return;
                }
            }
            request.send(404, "text/html; charset=utf-8", "<html><body>Not found</body></html>".getBytes(StandardCharsets.UTF_8));
        });
    }

    /** The posts in the feed's order: fixed posts first, then the newest first. */
    private static List<JsonObject> allPosts(StubServer server) {
        List<JsonObject> posts = new ArrayList<>();
        for (JsonElement element : server.list("feed_posts")) posts.add(element.getAsJsonObject());
        posts.sort((a, b) -> {
            boolean fixedA = a.get("is_fixed").getAsBoolean(), fixedB = b.get("is_fixed").getAsBoolean();
            if (fixedA != fixedB) return fixedA ? -1 : 1;
            int byDate = text(b, "created_on").compareTo(text(a, "created_on"));
            return byDate != 0 ? byDate : b.get("id").getAsInt() - a.get("id").getAsInt();
        });
        return posts;
    }

    /** The page of posts after the post with id feedId (from the first when null), with counts. */
    private static JsonObject page(StubServer server, List<JsonObject> posts, String feedId, JsonObject client) {
        JsonObject page = StubServer.pageAfter(posts, "id", feedId, FEED_PAGE);
        JsonArray answers = new JsonArray();
        for (JsonElement post : page.getAsJsonArray("data")) answers.add(answer(server, post.getAsJsonObject(), client));
        page.add("data", answers);
        return page;
    }

    /** The post as the app reads it: with its like and comment counts, liked or not by the client. */
    private static JsonObject answer(StubServer server, JsonObject post, JsonObject client) {
        JsonObject answer = post.deepCopy();
        int id = post.get("id").getAsInt();
        answer.addProperty("likes_count", of(server.list("feed_likes"), id).size());
        answer.addProperty("comments_count", of(server.list("feed_comments"), id).size());
        answer.addProperty("is_liked", client != null && like(server, id, client.get("id").getAsInt()) != null);
        return answer;
    }


    private static boolean canPost(StubServer server, String appId) {
        JsonElement config = server.data.getAsJsonObject("app_configs").get(appId);
        if (config == null) return true;
        JsonElement canPost = config.getAsJsonObject().getAsJsonObject("settings").get("can_user_post_feed");
        return canPost == null || canPost.getAsBoolean();
    }

    private static JsonObject owner(JsonObject client) {
        JsonObject owner = new JsonObject();
        owner.add("id", client.get("id"));
        String name = (text(client, "first_name") + " " + text(client, "last_name")).trim();
        owner.addProperty("user_name", name);
        owner.add("image_name", client.has("image_name") ? client.get("image_name") : JsonNull.INSTANCE);
        return owner;
    }

    private static boolean isClientPost(JsonObject post, int clientId) {
        return "CLIENT".equals(text(post, "owner_type")) && post.getAsJsonObject("feed_owner").get("id").getAsInt() == clientId;
    }

    /** The post with the id, or null after a 404 answer. */
    private static JsonObject post(StubServer server, StubServer.Request request, int id) throws IOException {
        for (JsonElement element : server.list("feed_posts")) {
            if (element.getAsJsonObject().get("id").getAsInt() == id) return element.getAsJsonObject();
        }
        request.error(404, "ERROR_FEED_NOT_FOUND");
        return null;
    }

    /** The client's own post with the id, or null after a 404 or 400 answer. */
    private static JsonObject ownPost(StubServer server, StubServer.Request request, JsonObject client, int id) throws IOException {
        JsonObject post = post(server, request, id);
        if (post != null && !isClientPost(post, client.get("id").getAsInt())) {
            request.error(400, "ERROR_FEED_IS_NOT_YOURS");
            return null;
        }
        return post;
    }

    /** The client's own comment with the id, or null after a 404 or 400 answer. */
    private static JsonObject ownComment(StubServer server, StubServer.Request request, JsonObject client, int id) throws IOException {
        for (JsonElement element : server.list("feed_comments")) {
            JsonObject comment = element.getAsJsonObject();
            if (comment.get("id").getAsInt() != id) continue;
            if (!"CLIENT".equals(text(comment, "owner_type"))
                    || comment.getAsJsonObject("comment_owner").get("id").getAsInt() != client.get("id").getAsInt()) {
                request.error(400, "ERROR_COMMENT_IS_NOT_YOURS");
                return null;
            }
            return comment;
        }
        request.error(404, "ERROR_COMMENT_NOT_FOUND");
        return null;
    }

    private static JsonObject like(StubServer server, int feedId, int clientId) {
        for (JsonObject like : of(server.list("feed_likes"), feedId)) {
            if ("CLIENT".equals(text(like, "owner_type")) && like.getAsJsonObject("owner").get("id").getAsInt() == clientId) return like;
        }
        return null;
    }

    /** The items of the list (likes, comments) that belong to the post. */
    private static List<JsonObject> of(JsonArray list, int feedId) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement element : list) {
            if (element.getAsJsonObject().get("feed_id").getAsInt() == feedId) items.add(element.getAsJsonObject());
        }
        return items;
    }

    private static void removeOf(JsonArray list, int feedId) {
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).getAsJsonObject().get("feed_id").getAsInt() == feedId) list.remove(i);
        }
    }

    /**
     * The attachments of a new or edited post, each with its media size: an uploaded image's own
     * size, else 0 x 0 (unknown: the app then shows its default height).
     */
    private static JsonArray attachments(StubServer server, JsonObject body) {
        JsonArray attachments = body.has("attachments") && body.get("attachments").isJsonArray()
                ? body.getAsJsonArray("attachments").deepCopy() : new JsonArray();
        for (JsonElement element : attachments) {
            JsonObject attachment = element.getAsJsonObject();
            if (!attachment.has("media_size") || attachment.get("media_size").isJsonNull()) {
                JsonObject size = new JsonObject();
                BufferedImage image = null;
                byte[] bytes = server.uploads.get("uploads/images/" + text(attachment, "file_name"));
                try {
                    if (bytes != null) image = ImageIO.read(new ByteArrayInputStream(bytes));
                } catch (IOException e) {
                    image = null;
                }
                size.addProperty("width", image == null ? 0 : image.getWidth());
                size.addProperty("height", image == null ? 0 : image.getHeight());
                attachment.add("media_size", size);
            }
        }
        return attachments;
    }

    private static int size(JsonElement array) {
        return array != null && array.isJsonArray() ? array.getAsJsonArray().size() : 0;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String meta(String property, String content) {
        return "<meta property=\"" + property + "\" content=\"" + content.replace("\"", "&quot;") + "\" />";
    }

    private static String now() {
        return LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).toString();
    }
}
