package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

/**
 * The app's account calls: the exchange of a refresh token for new tokens (RefreshTokenApi).
 */
class AccountEndpoints {

    static void register(StubServer server) {
        server.route("POST", "account/App/RefreshToken", (request, groups) -> {
            JsonElement refreshToken = request.json().get("refresh_token");
            for (JsonElement element : server.data.getAsJsonArray("clients")) {
                JsonObject client = element.getAsJsonObject();
                if (client.get("refresh_token").equals(refreshToken)) {
                    request.json(200, newTokens(client));
                    return;
                }
            }
            request.error(400, "invalid_grant");
        });
    }

    /** Gives the client new tokens, which replace the old ones, and answers them. */
    static JsonObject newTokens(JsonObject client) {
        client.addProperty("access_token", UUID.randomUUID().toString());
        client.addProperty("refresh_token", UUID.randomUUID().toString());
        JsonObject tokens = new JsonObject();
        tokens.add("access_token", client.get("access_token"));
        tokens.add("refresh_token", client.get("refresh_token"));
        return tokens;
    }
}
