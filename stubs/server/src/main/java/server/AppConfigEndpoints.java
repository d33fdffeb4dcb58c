/*
 * Answers per-app configs from the seed maps in server.data, with 404 for an unknown id, and keeps
 * devices and locations in memory lists; logout drops each device entry with the posted device_id.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * The app's AppConfigApi: menu and app config, app details (each per app id), device registration
 * and location.
 */
class AppConfigEndpoints {

    static void register(StubServer server) {
        server.route("GET", "Config/Menu", (request, groups) ->
                answerFor(request, server.data.getAsJsonObject("menu_configs"), request.appId()));
        server.route("GET", "Application/AppConfigV2/(\\d+)", (request, groups) ->
                answerFor(request, server.data.getAsJsonObject("app_configs"), groups[0]));
        server.route("GET", "AppDetails/AppV2/(\\d+)", (request, groups) ->
                answerFor(request, server.data.getAsJsonObject("app_details"), groups[0]));
        server.route("PUT", "Client/DeviceToken", (request, groups) -> {
            JsonObject device = request.json();
            device.addProperty("app_id", request.appId());
            // the device is linked to the client whose token the call carries
            JsonObject client = server.optionalClient(request);
            if (client != null) device.add("client_id", client.get("id"));
            devices(server).add(device);
            request.ok();
        });
        server.route("POST", "Client/Logout", (request, groups) -> {
            JsonElement deviceId = request.json().get("device_id");
            JsonArray devices = devices(server);
            for (int i = devices.size() - 1; i >= 0; i--) {
                if (deviceId != null && deviceId.equals(devices.get(i).getAsJsonObject().get("device_id"))) devices.remove(i);
            }
            request.ok();
        });
        server.route("PUT", "PushTracker/Location", (request, groups) -> {
            server.data.getAsJsonArray("locations").add(request.json());
            request.ok();
        });
    }

    static JsonArray devices(StubServer server) {
        return server.data.getAsJsonArray("devices");
    }

    private static void answerFor(StubServer.Request request, JsonObject byAppId, String appId) throws IOException {
        JsonElement answer = byAppId.get(appId);
        if (answer == null) {
            request.error(404, "ERROR_APPLICATION_NOT_FOUND");
        } else {
            request.json(200, answer);
        }
    }
}
