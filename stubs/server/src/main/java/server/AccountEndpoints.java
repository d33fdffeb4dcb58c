/*
 * Registers handlers on the StubServer that read and change the clients list and other entries of
 * server.data in memory, so a sign-up, a token refresh or a profile edit shows in every later
 * call. Each sign-in path ends in newTokens, which overwrites the client's access and refresh
 * tokens, so an older refresh token no longer matches any client. Profile answers go through
 * account, which works on a copy of the client and strips its password and tokens. Handlers that
 * need a signed-in client stop at once when server.client gives null.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;

/**
 * The app's account calls (MyAccountApi but its history lists): log in (Token), sign up, social
 * login (ExternalLoginV2, and the web login page stand-in that redirects back to the app with the
 * tokens), forgot password (a new password, kept in account_mails as the mail that would carry it),
 * login types per app, the logged-in client's profile and its edits, contact info, password change,
 * another client's profile, the settings of each device, and the exchange of a refresh token for new
 * tokens (RefreshTokenApi).
 */
class AccountEndpoints {

    static void register(StubServer server) {
        server.route("POST", "Token", (request, groups) -> {
            Map<String, String> form = request.form();
            for (JsonElement element : server.list("clients")) {
                JsonObject client = element.getAsJsonObject();
                if (client.get("email").getAsString().equalsIgnoreCase(form.get("username"))
                        && client.get("password").getAsString().equals(form.get("password"))) {
                    request.json(200, newTokens(client));
                    return;
                }
            }
            request.error(400, "ERROR_INVALID_EMAIL_OR_PASSWORD");
        });
        server.route("GET", "Client/AppProfile", (request, groups) -> {
            JsonObject client = server.client(request);
            if (client == null) return;
            // the amounts of the profile tabs (AppProfile reads the same answer): the client's posts,
            // purchases, appointments and wishes as the other areas store them
            JsonObject profile = account(server, client);
            int posts = 0;
            for (JsonElement post : server.list("feed_posts")) {
                JsonObject owner = post.getAsJsonObject().getAsJsonObject("feed_owner");
                if ("CLIENT".equals(text(post.getAsJsonObject(), "owner_type")) && owner != null && owner.get("id").equals(client.get("id"))) posts++;
            }
            profile.addProperty("amount_of_feeds", posts);
            profile.addProperty("amount_of_purchases", countOf(server, "shop_purchases", client));
            profile.addProperty("amount_of_bookings", countOf(server, "booking_appointments", client));
            profile.addProperty("amount_of_wishes", countOf(server, "shop_wishes", client));
            request.json(200, profile);
        });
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
        registerAccountCalls(server);
        registerProfileCalls(server);
    }

    private static void registerAccountCalls(StubServer server) {
        server.route("POST", "account/register/(.*)", (request, groups) -> {
            Map<String, String> form = request.form();
            String email = form.getOrDefault("email", "").trim();
            String password = form.getOrDefault("Password", "");
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+") || password.length() < 6) {
                request.error(400, "ERROR_INVALID_EMAIL_OR_PASSWORD");
                return;
            }
            if (findByEmail(server, email) != null) {
                request.error(400, "ERROR_EMAIL_ALREADY_EXISTS");
                return;
            }
            JsonObject client = newClient(server, email);
            client.addProperty("password", password);
            client.addProperty("device_id", groups[0]);
            request.json(200, newTokens(client));
        });
        server.route("GET", "Account/ExternalLoginV2", (request, groups) -> {
            String accessToken = request.query("accessToken");
            String provider = request.query("provider");
            if (accessToken == null || accessToken.isEmpty() || provider == null || provider.isEmpty()) {
                request.error(400, "ERROR_EXTERNAL_LOGIN_FAILED");
                return;
            }
            request.json(200, newTokens(socialClient(server, provider, accessToken)));
        });
        // the provider's web sign-in stand-in: signs in at once and redirects to the app's redirect URL
        // with the tokens in the URL fragment, where WebSocialLoginFragment reads them
        server.route("GET", "account/externalLogin", (request, groups) -> {
            String provider = request.query("provider");
            String redirectUrl = request.query("redirectUrl");
            if (provider == null || redirectUrl == null || !isActiveLoginType(server, request.query("appId"), provider)) {
                request.error(400, "ERROR_EXTERNAL_LOGIN_FAILED");
                return;
            }
            JsonObject tokens = newTokens(socialClient(server, provider, "web"));
            request.exchange.getResponseHeaders().set("Location", redirectUrl + "#access_token="
                    + tokens.get("access_token").getAsString() + "&refresh_token="
                    + tokens.get("refresh_token").getAsString() + "&token_type=bearer");
            request.send(302, "text/plain", new byte[0]);
        });
        server.route("POST", "account/App/ForgotPassword", (request, groups) -> {
            JsonObject body = request.json();
            JsonObject client = findByEmail(server, body.has("email") ? body.get("email").getAsString() : "");
            if (client == null) {
                request.error(400, "ERROR_USER_NOT_FOUND");
                return;
            }
            client.addProperty("password", UUID.randomUUID().toString().substring(0, 8));
            JsonObject mail = new JsonObject();
            mail.add("to", client.get("email"));
            mail.add("app_id", body.get("app_id"));
            mail.addProperty("new_password", client.get("password").getAsString());
            server.list("account_mails").add(mail);
            request.ok();
        });
        server.route("GET", "Config/Login", (request, groups) -> {
            JsonElement types = server.data.getAsJsonObject("account_login_types").get(request.appId());
            JsonArray answer = types == null ? new JsonArray() : types.deepCopy().getAsJsonArray();
            // the icons are full URLs, on this server
            for (JsonElement type : answer) {
                JsonObject loginType = type.getAsJsonObject();
                loginType.addProperty("icon_path", "http://" + request.header("Host") + "/" + loginType.get("icon_path").getAsString());
            }
            request.json(200, answer);
        });
    }

    private static void registerProfileCalls(StubServer server) {
        server.route("PUT", "Client/AppProfile", (request, groups) -> {
            JsonObject client = server.client(request);
            if (client == null) return;
            for (Map.Entry<String, JsonElement> field : request.json().entrySet()) {
                if (!field.getKey().equals("id")) client.add(field.getKey(), field.getValue());
            }
            request.json(200, account(server, client));
        });
        server.route("PUT", "Client/ContactInfo", (request, groups) -> {
            JsonObject client = server.client(request);
            if (client == null) return;
            for (Map.Entry<String, JsonElement> field : request.json().entrySet()) {
                if (!field.getValue().isJsonNull()) client.add(field.getKey(), field.getValue());
            }
            request.ok();
        });
        server.route("PUT", "Client/ChangePassword", (request, groups) -> {
            JsonObject client = server.client(request);
            if (client == null) return;
            JsonObject body = request.json();
            if (!client.get("password").equals(body.get("current_password"))) {
                request.error(400, "ERROR_INVALID_CURRENT_PASSWORD");
                return;
            }
            if (!body.has("new_password") || body.get("new_password").getAsString().length() < 6) {
                request.error(400, "WRONG_PASSWORD_VALIDATION");
                return;
            }
            client.add("password", body.get("new_password"));
            request.ok();
        });
        server.route("GET", "Client/Profile/(\\d+)", (request, groups) -> {
            if (server.client(request) == null) return;
            for (JsonElement element : server.list("clients")) {
                JsonObject client = element.getAsJsonObject();
                if (client.get("id").getAsString().equals(groups[0])) {
                    JsonObject profile = new JsonObject();
                    for (String key : new String[] {"id", "first_name", "last_name", "image_name"}) {
                        profile.add(key, client.has(key) ? client.get(key) : JsonNull.INSTANCE);
                    }
                    profile.add("conversation", JsonNull.INSTANCE);
                    request.json(200, profile);
                    return;
                }
            }
            request.error(404, "ERROR_USER_NOT_FOUND");
        });
        server.route("GET", "Settings/Device/(.*)", (request, groups) -> {
            JsonElement settings = server.data.getAsJsonObject("account_settings").get(groups[0]);
            request.json(200, settings != null ? settings : server.data.get("account_default_settings"));
        });
        server.route("PUT", "Settings/Device/(.*)", (request, groups) -> {
            server.data.getAsJsonObject("account_settings").add(groups[0], request.json());
            // the signed-in client's own settings from now on, in place of the defaults
            JsonObject client = server.optionalClient(request);
            if (client != null) client.add("account_settings", request.json());
            request.ok();
        });
    }

    private static int countOf(StubServer server, String key, JsonObject client) {
        int count = 0;
        for (JsonElement element : server.list(key)) {
            if (client.get("id").equals(element.getAsJsonObject().get("client_id"))) count++;
        }
        return count;
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    static JsonObject findByEmail(StubServer server, String email) {
        for (JsonElement element : server.list("clients")) {
            JsonObject client = element.getAsJsonObject();
            if (client.get("email").getAsString().equalsIgnoreCase(email)) return client;
        }
        return null;
    }

    private static JsonObject newClient(StubServer server, String email) {
        JsonObject client = new JsonObject();
        client.addProperty("id", server.nextId());
        client.addProperty("email", email);
        client.addProperty("password", "");
        client.addProperty("access_token", "");
        client.addProperty("refresh_token", "");
        server.list("clients").add(client);
        return client;
    }

    /** The client signed in with that provider's token, made on its first sign-in. */
    private static JsonObject socialClient(StubServer server, String provider, String providerToken) {
        String login = provider + ":" + providerToken;
        for (JsonElement element : server.list("clients")) {
            JsonElement externalLogin = element.getAsJsonObject().get("external_login");
            if (externalLogin != null && externalLogin.getAsString().equals(login)) return element.getAsJsonObject();
        }
        JsonObject client = newClient(server, provider.toLowerCase() + "." + server.nextId() + "@social.example");
        client.addProperty("first_name", provider);
        client.addProperty("last_name", "User");
        client.addProperty("external_login", login);
        return client;
    }

    private static boolean isActiveLoginType(StubServer server, String appId, String provider) {
        JsonElement types = server.data.getAsJsonObject("account_login_types").get(appId == null ? "7282" : appId);
        if (types == null) return false;
        for (JsonElement type : types.getAsJsonArray()) {
            JsonObject loginType = type.getAsJsonObject();
            if (loginType.get("provider").getAsString().equals(provider) && loginType.get("is_active").getAsBoolean()) return true;
        }
        return false;
    }

    /**
     * The client as the app's Account reads it: without its password and tokens, with its settings
     * (the defaults until it saves its own).
     */
    static JsonObject account(StubServer server, JsonObject client) {
        JsonObject account = client.deepCopy();
        if (!account.has("account_settings")) account.add("account_settings", server.data.get("account_default_settings").deepCopy());
        account.remove("password");
        account.remove("access_token");
        account.remove("refresh_token");
        account.remove("external_login");
        account.remove("device_id");
        return account;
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
