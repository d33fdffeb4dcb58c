package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.net.URLConnection;

/**
 * The app's FileApi: uploads (each stored under uploads/<kind>/ and answered with its file model)
 * and downloads of anything under uploads/.
 */
class FileEndpoints {

    static void register(StubServer server) {
        server.route("POST", "Upload", (request, groups) -> upload(server, request, "images"));
        server.route("POST", "Upload/Video", (request, groups) -> upload(server, request, "videos"));
        server.route("POST", "Upload/Sound", (request, groups) -> upload(server, request, "sounds"));
        server.route("POST", "Upload/File", (request, groups) -> upload(server, request, "files"));
        server.route("GET", "(uploads/.+)", (request, groups) -> {
            byte[] bytes = server.uploads.get(groups[0]);
            if (bytes == null) {
                request.error(404, "ERROR_FILE_NOT_FOUND");
            } else {
                String type = URLConnection.guessContentTypeFromName(groups[0]);
                request.send(200, type == null ? "application/octet-stream" : type, bytes);
            }
        });
    }

    private static void upload(StubServer server, StubServer.Request request, String kind) throws IOException {
        JsonArray uploaded = new JsonArray();
        for (StubServer.Part part : request.parts()) {
            if (part.fileName == null) continue;
            String fileName = server.nextFileId() + "_" + part.fileName;
            server.uploads.put("uploads/" + kind + "/" + fileName, part.bytes);
            JsonObject model = new JsonObject();
            model.addProperty("file_name", fileName);
            model.addProperty("display_name", part.fileName);
            // the stand-in makes no frames of a video: its thumbnail is a placeholder image
            model.addProperty("thumbnail", kind.equals("videos") ? "video_thumbnail.png" : fileName);
            uploaded.add(model);
        }
        request.json(200, uploaded);
    }
}
