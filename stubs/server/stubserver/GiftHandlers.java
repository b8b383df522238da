/*
 * Stub server: the gift calls. "gifts" holds each gift of a game ("appId" of "games"), its opening
 * day and hour counted from today ("day", "hour"), the points its page asks ("points") and its
 * pool of codes ("codes", used up by claims; "total" is the pool's first size). "giftClaims" keeps
 * each user's claimed codes, "wishes" the wish count per game, "gameTypes" each game's kind and
 * test stage as the list shows them. The calls: the gift list (today's, tomorrow's and coming
 * gifts with the games that have open gifts, then the open gifts of earlier days, 10 a page), a
 * game's detail with its gifts, the user's gifts (10 a page) and their deletion, the wish, and the
 * gift page (HTML) whose script claims a code through /api/gift/claim/.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class GiftHandlers implements StubServer.Area {

    // The button texts the app knows (its action_* strings), chosen by the gift's state.
    static final String GRAB = "抢号", GONE = "已抢光", WAIT = "等待放号";

    @Override
    public void register(StubServer server) {
        server.route("/api/gift/list/", call -> {
            if (!call.isQuerySigned()) {
                return StubServer.fail(403, "bad auth");
            }
            synchronized (server.state()) {
                JsonObject header = sections(server, 0);
                JsonArray games = new JsonArray();
                for (JsonElement element : server.state().getAsJsonArray("games")) {
                    JsonObject game = CoreHandlers.game(server, element.getAsJsonObject().get("appId").getAsInt());
                    int open = 0;
                    for (JsonElement gift : server.state().getAsJsonArray("gifts")) {
                        JsonObject g = gift.getAsJsonObject();
                        open += g.get("appId").equals(game.get("appId")) && opensAt(g) <= now() ? 1 : 0;
                    }
                    if (open > 0) {
                        JsonArray types = server.state().getAsJsonObject("gameTypes")
                                .getAsJsonArray(game.get("appId").getAsString());
                        game.add("type", types.get(0));
                        game.add("testType", types.get(1));
                        game.addProperty("amount", open);
                        games.add(game);
                    }
                }
                header.add("game", games);
                JsonObject reply = StubServer.list(past(server, 0, call.intParam("page", 1)));
                reply.add("header", header);
                return reply;
            }
        });
        server.route("/api/game/detail/", StubServer.signed(call -> {
            int appId = call.intParam("appId", 0);
            synchronized (server.state()) {
                JsonObject header = sections(server, appId);
                JsonObject app = CoreHandlers.game(server, appId);
                if (!app.has("screenshot")) {
                    app.add("screenshot", new JsonArray());
                }
                header.add("app", app);
                JsonObject wishes = server.state().getAsJsonObject("wishes");
                String key = String.valueOf(appId);
                header.addProperty("giftRequestCount", wishes.has(key) ? wishes.get(key).getAsInt() : 0);
                JsonObject detail = new JsonObject();
                detail.add("header", header);
                detail.add("list", past(server, appId, call.intParam("page", 1)));
                return StubServer.ok(detail);
            }
        }));
        server.route("/api/gift/mine/", StubServer.signed(server.signedIn(call -> {
            int page = call.intParam("page", 1);
            JsonArray mine = new JsonArray();
            synchronized (server.state()) {
                JsonArray claims = claims(server, call.param("uid"));
                for (JsonElement element : StubServer.page(claims.asList(), page)) {
                    JsonObject claim = element.getAsJsonObject();
                    JsonObject gift = gift(server, claim.get("giftId").getAsInt());
                    JsonObject game = CoreHandlers.game(server, gift.get("appId").getAsInt());
                    JsonObject item = new JsonObject();
                    item.add("giftId", claim.get("giftId"));
                    item.add("key", claim.get("key"));
                    item.addProperty("name", game.get("name").getAsString() + " <b>" + gift.get("name").getAsString()
                            + "</b>");
                    item.add("appId", game.get("appId"));
                    item.add("appName", game.get("name"));
                    item.add("packageName", game.get("package"));
                    item.add("icon", game.get("icon"));
                    item.add("apk", game.get("apk"));
                    item.add("apkMd5", game.get("md5"));
                    item.add("versionCode", game.get("versionCode"));
                    item.add("versionName", game.get("versionName"));
                    item.addProperty("url", pageUrl(server, gift));
                    mine.add(item);
                }
            }
            JsonObject data = new JsonObject();
            data.add("list", mine);
            return StubServer.ok(data);
        })));
        // Deletes one of the user's gifts (op 1); the code goes with it.
        server.route("/api/gift/key/", StubServer.signed(server.signedIn(call -> {
            if (call.intParam("op", 0) != 1) {
                return StubServer.fail(400, "unknown op");
            }
            synchronized (server.state()) {
                JsonArray claims = claims(server, call.param("uid"));
                for (int i = 0; i < claims.size(); i++) {
                    JsonObject claim = claims.get(i).getAsJsonObject();
                    if (claim.get("giftId").getAsInt() == call.intParam("giftId", 0)
                            && claim.get("key").getAsString().equals(call.param("key"))) {
                        claims.remove(i);
                        return StubServer.ok(null);
                    }
                }
            }
            return StubServer.fail(404, "no such gift");
        })));
        server.route("/giftRequest/nativeRequestGift/", StubServer.signed(call -> {
            String appId = call.param("appId");
            synchronized (server.state()) {
                boolean known = false;
                for (JsonElement game : server.state().getAsJsonArray("games")) {
                    known |= game.getAsJsonObject().get("appId").getAsString().equals(appId);
                }
                if (!known) {
                    return StubServer.fail(404, "no such game");
                }
                JsonObject wishes = server.state().getAsJsonObject("wishes");
                int count = (wishes.has(appId) ? wishes.get(appId).getAsInt() : 0) + 1;
                wishes.addProperty(appId, count);
                JsonObject data = new JsonObject();
                data.addProperty("requestCount", count);
                return StubServer.ok(data);
            }
        }));
        server.route("/gift/page/", call -> {
            String html;
            synchronized (server.state()) {
                html = page(server, gift(server, call.intParam("id", 0)));
            }
            StubServer.send(call.exchange, 200, "text/html; charset=utf-8", html);
            return null;
        });
        // The page's claim: c 0 with a new code and the points it cost (taken from the user's
        // "diamond" in "users"), 1 with the code the user already has, 2 when the pool is empty, 3
        // before the gift opens, 4 when the user has too few points.
        server.route("/api/gift/claim/", server.signedIn(call -> {
            synchronized (server.state()) {
                JsonObject gift = gift(server, call.intParam("id", 0));
                JsonArray claims = claims(server, call.param("uid"));
                JsonObject data = new JsonObject();
                data.add("points", gift.get("points"));
                for (JsonElement claim : claims) {
                    if (claim.getAsJsonObject().get("giftId").equals(gift.get("id"))) {
                        data.add("key", claim.getAsJsonObject().get("key"));
                        JsonObject reply = StubServer.ok(data);
                        reply.addProperty("c", 1);
                        return reply;
                    }
                }
                if (opensAt(gift) > now()) {
                    return StubServer.fail(3, "还未开号");
                }
                JsonArray codes = gift.getAsJsonArray("codes");
                if (codes.size() == 0) {
                    return StubServer.fail(2, "已抢光");
                }
                int cost = gift.get("points").getAsInt();
                JsonObject user = AccountHandlers.find(server, "uid", call.param("uid"));
                int points = user != null && user.has("diamond") ? user.get("diamond").getAsInt() : 0;
                if (points < cost) {
                    return StubServer.fail(4, "积分不足");
                }
                if (user != null) {
                    user.addProperty("diamond", points - cost);
                }
                JsonObject claim = new JsonObject();
                claim.add("giftId", gift.get("id"));
                claim.add("key", codes.remove(0));
                claims.add(claim);
                data.add("key", claim.get("key"));
                return StubServer.ok(data);
            }
        }));
    }

    /** Today's, tomorrow's and coming gifts of one game (or of all, appId 0). */
    private static JsonObject sections(StubServer server, int appId) {
        JsonObject header = new JsonObject();
        for (String name : new String[]{"today", "tomorrow", "coming"}) {
            header.add(name, new JsonArray());
        }
        for (JsonElement element : server.state().getAsJsonArray("gifts")) {
            JsonObject gift = element.getAsJsonObject();
            int day = gift.get("day").getAsInt();
            if (day >= 0 && (appId == 0 || gift.get("appId").getAsInt() == appId)) {
                header.getAsJsonArray(day == 0 ? "today" : day == 1 ? "tomorrow" : "coming").add(item(server, gift));
            }
        }
        return header;
    }

    /** One page of the gifts of earlier days, newest first. */
    private static JsonArray past(StubServer server, int appId, int page) {
        List<JsonObject> past = new ArrayList<>();
        for (JsonElement element : server.state().getAsJsonArray("gifts")) {
            JsonObject gift = element.getAsJsonObject();
            if (gift.get("day").getAsInt() < 0 && (appId == 0 || gift.get("appId").getAsInt() == appId)) {
                past.add(gift);
            }
        }
        past.sort(Comparator.comparingLong(gift -> -opensAt(gift)));
        JsonArray slice = new JsonArray();
        for (JsonObject gift : StubServer.page(past, page)) {
            slice.add(item(server, gift));
        }
        return slice;
    }

    /** A gift as the lists show it. */
    static JsonObject item(StubServer server, JsonObject gift) {
        JsonObject game = CoreHandlers.game(server, gift.get("appId").getAsInt());
        int left = gift.getAsJsonArray("codes").size();
        int total = gift.get("total").getAsInt();
        boolean open = opensAt(gift) <= now();
        JsonObject item = new JsonObject();
        item.add("id", gift.get("id"));
        item.add("name", gift.get("name"));
        item.add("description", gift.get("description"));
        item.add("recommend", gift.get("recommend"));
        item.add("appId", gift.get("appId"));
        item.add("gameId", gift.get("appId"));
        item.add("appName", game.get("name"));
        item.add("icon", game.get("icon"));
        item.addProperty("url", pageUrl(server, gift));
        item.addProperty("time", opensAt(gift));
        item.addProperty("amount", total);
        item.addProperty("taken", total - left);
        item.addProperty("restPercentage", total > 0 ? left * 100 / total : 0);
        item.addProperty("label", !open ? WAIT : left > 0 ? GRAB : GONE);
        item.addProperty("buttonType", open && left > 0 ? 1 : 4);
        return item;
    }

    /** The gift's opening time in Unix seconds. */
    private static long opensAt(JsonObject gift) {
        return LocalDate.now().plusDays(gift.get("day").getAsInt()).atStartOfDay(ZoneId.systemDefault()).toEpochSecond()
                + gift.get("hour").getAsInt() * 3600L;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String pageUrl(StubServer server, JsonObject gift) {
        return server.getUrl() + "/gift/page/?id=" + gift.get("id").getAsInt();
    }

    private static JsonObject gift(StubServer server, int id) {
        for (JsonElement gift : server.state().getAsJsonArray("gifts")) {
            if (gift.getAsJsonObject().get("id").getAsInt() == id) {
                return gift.getAsJsonObject();
            }
        }
        throw new IllegalArgumentException("no gift " + id);
    }

    private static JsonArray claims(StubServer server, String userId) {
        JsonObject claims = server.state().getAsJsonObject("giftClaims");
        if (!claims.has(userId)) {
            claims.add(userId, new JsonArray());
        }
        return claims.getAsJsonArray(userId);
    }

    /**
     * The gift page: it hands the gift and its game to the app (setGiftInfo), and its button
     * claims a code for the signed-in user, saves and copies it (saveGiftKey, copyKeyToClipboard),
     * or asks the app to sign in (nativeLogin).
     */
    private static String page(StubServer server, JsonObject gift) {
        JsonObject game = CoreHandlers.game(server, gift.get("appId").getAsInt());
        List<String> info = new ArrayList<>();
        for (JsonElement value : new JsonElement[]{gift.get("name"), game.get("name"), game.get("appId"), gift.get("id"),
                game.get("icon"), game.get("apk"), game.get("md5"), game.get("versionName"), game.get("versionCode"),
                game.get("package")}) {
            info.add(value.toString());
        }
        info.add("0");
        String name = gift.get("name").getAsString();
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + name + "</title></head><body><h1>"
                + game.get("name").getAsString() + " " + name + "</h1><p>" + gift.get("description").getAsString()
                + "</p><p>" + gift.get("points").getAsInt() + "积分</p><button onclick=\"claim()\">领取</button>"
                + " <button onclick=\"app.showShareDialog()\">分享</button>"
                + " <button onclick=\"app.download()\">下载游戏</button><p id=\"key\"></p><script>\n"
                + "var app = window.no_helper;\n"
                + "app.setGiftInfo(" + String.join(",", info) + ");\n"
                + "function claim() {\n"
                + "  if (!app.isLogin()) { app.nativeLogin(); return; }\n"
                + "  var xhr = new XMLHttpRequest();\n"
                + "  xhr.open('GET', '/api/gift/claim/?id=" + gift.get("id").getAsInt()
                + "&uid=' + app.getUserId() + '&sid=' + encodeURIComponent(app.getUserSession()));\n"
                + "  xhr.onload = function () {\n"
                + "    var r = JSON.parse(xhr.responseText);\n"
                + "    if (r.c == 0) { app.saveGiftKey(r.d.key, r.d.points); }\n"
                + "    if (r.c == 0 || r.c == 1) { app.copyKeyToClipboard(r.d.key); }\n"
                + "    document.getElementById('key').textContent = r.c <= 1 ? r.d.key : r.msg;\n"
                + "  };\n"
                + "  xhr.send();\n"
                + "}\n</script></body></html>";
    }
}
