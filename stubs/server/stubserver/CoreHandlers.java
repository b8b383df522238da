/*
 * Stub server: the calls of the app's shared plumbing and start: the config (its download switch
 * and the partner app), home (the tags of "home" with their games from
 * "games"), the signed-in user's gift notices ("notices"), the daily rewards for the first login
 * (type 0) and for a share (type 1), each once per user and day, kept in "dailyRewards", its 10
 * points added to the user's "diamond", and the update check (the newest build, "update"). All
 * are signed.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;

public class CoreHandlers implements StubServer.Area {

    @Override
    public void register(StubServer server) {
        server.route("/api/config/", StubServer.signed(call -> {
            // The app reads the config at the top level, beside c and msg.
            JsonObject reply = StubServer.ok(null);
            reply.remove("d");
            synchronized (server.state()) {
                JsonObject config = server.state().getAsJsonObject("config").deepCopy();
                withHost(server, config.getAsJsonObject("ouwan"));
                reply.add("config", config);
            }
            return reply;
        }));
        server.route("/api/home/", StubServer.signed(call -> {
            JsonArray tags = new JsonArray();
            synchronized (server.state()) {
                for (JsonElement element : server.state().getAsJsonObject("home").getAsJsonArray("tags")) {
                    JsonObject tag = element.getAsJsonObject();
                    JsonArray games = new JsonArray();
                    for (JsonElement appId : tag.getAsJsonArray("apps")) {
                        games.add(game(server, appId.getAsInt()));
                    }
                    JsonObject item = new JsonObject();
                    item.add("id", tag.get("id"));
                    item.add("name", tag.get("name"));
                    item.add("list", games);
                    tags.add(item);
                }
            }
            JsonObject home = new JsonObject();
            home.add("list", tags);
            return StubServer.ok(home);
        }));
        server.route("/api/notice/", StubServer.signed(server.signedIn(call -> {
            synchronized (server.state()) {
                return StubServer.list(server.state().getAsJsonArray("notices").deepCopy());
            }
        })));
        server.route("/api/share/", StubServer.signed(server.signedIn(call -> {
            String key = call.param("uid") + ":" + call.param("type");
            String today = LocalDate.now().toString();
            synchronized (server.state()) {
                JsonObject rewards = server.state().getAsJsonObject("dailyRewards");
                if (rewards.has(key) && today.equals(rewards.get(key).getAsString())) {
                    return StubServer.fail(1, "今天已领取");
                }
                rewards.addProperty(key, today);
                JsonObject user = AccountHandlers.find(server, "uid", call.param("uid"));
                if (user != null) {
                    user.addProperty("diamond", user.get("diamond").getAsInt() + 10);
                }
            }
            return StubServer.ok(null);
        })));
        server.route("/api/update/", StubServer.signed(call -> {
            synchronized (server.state()) {
                JsonObject newest = server.state().getAsJsonObject("update");
                boolean newer = newest.get("versionCode").getAsInt() > call.intParam("version", 0);
                return StubServer.ok(newer ? withHost(server, newest.deepCopy()) : JsonNull.INSTANCE);
            }
        }));
    }

    /**
     * The game with this appId from "games", its paths ("apk", "icon", the screenshots') made URLs
     * of this server and its file's MD5 as "md5". The caller holds the state's lock.
     */
    public static JsonObject game(StubServer server, int appId) {
        for (JsonElement game : server.state().getAsJsonArray("games")) {
            if (game.getAsJsonObject().get("appId").getAsInt() == appId) {
                return withHost(server, game.getAsJsonObject().deepCopy());
            }
        }
        throw new IllegalStateException("no game " + appId);
    }

    private static JsonObject withHost(StubServer server, JsonObject app) {
        if (app.has("apk")) {
            app.addProperty("md5", AppsHandlers.md5(server, app));
        }
        for (String key : new String[]{"apk", "icon", "imgUrl"}) {
            if (app.has(key) && app.get(key).getAsString().startsWith("/")) {
                app.addProperty(key, server.getUrl() + app.get(key).getAsString());
            }
        }
        if (app.has("screenshot")) {
            for (JsonElement screenshot : app.getAsJsonArray("screenshot")) {
                withHost(server, screenshot.getAsJsonObject());
            }
        }
        return app;
    }
}
