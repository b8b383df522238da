/*
 * Stub server: search and its suggestions, computed from "games" and "gifts". A keyword matches a
 * game by its name and a gift by its name or its game's name (case ignored). The search answers
 * the gifts that match or, when none does, the games (one group, type 2 or 1), 10 a page; it
 * answers only the app's client (User-Agent GIFTAPP/<version>). The suggestions are the names of
 * the matching games and gifts, with the keyword echoed as "q". Both are signed.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class SearchHandlers implements StubServer.Area {

    @Override
    public void register(StubServer server) {
        server.route("/api/search/", StubServer.signed(call -> {
            String agent = call.exchange.getRequestHeaders().getFirst("User-Agent");
            if (agent == null || !agent.startsWith("GIFTAPP/")) {
                return StubServer.fail(403, "not the app");
            }
            String keyword = call.param("keyword");
            int page = call.intParam("page", 1);
            synchronized (server.state()) {
                List<JsonObject> gifts = gifts(server, keyword);
                boolean giftFound = !gifts.isEmpty();
                List<JsonObject> found = giftFound ? gifts : games(server, keyword);
                JsonArray slice = new JsonArray();
                for (JsonObject item : StubServer.page(found, page)) {
                    slice.add(giftFound ? giftItem(server, item) : gameItem(server, item));
                }
                JsonObject group = new JsonObject();
                group.addProperty("type", giftFound ? 2 : 1);
                group.addProperty("name", giftFound ? "礼包" : "游戏");
                group.add("list", slice);
                JsonArray groups = new JsonArray();
                groups.add(group);
                JsonObject data = new JsonObject();
                data.add("list", groups);
                return StubServer.ok(data);
            }
        }));
        server.route("/api/search/suggest/", StubServer.signed(call -> {
            String keyword = call.param("keyword");
            Set<String> names = new LinkedHashSet<>();
            synchronized (server.state()) {
                for (JsonObject game : games(server, keyword)) {
                    names.add(game.get("name").getAsString());
                }
                for (JsonObject gift : gifts(server, keyword)) {
                    if (matches(gift.get("name").getAsString(), keyword)) {
                        names.add(gift.get("name").getAsString());
                    }
                }
            }
            JsonArray list = new JsonArray();
            for (String name : names) {
                JsonObject item = new JsonObject();
                item.addProperty("name", name);
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.addProperty("q", keyword);
            data.add("list", list);
            return StubServer.ok(data);
        }));
    }

    private static boolean matches(String name, String keyword) {
        return keyword != null && !keyword.isEmpty()
                && name.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT));
    }

    /** The games whose name matches. The caller holds the state's lock. */
    private static List<JsonObject> games(StubServer server, String keyword) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement game : server.state().getAsJsonArray("games")) {
            if (matches(game.getAsJsonObject().get("name").getAsString(), keyword)) {
                found.add(game.getAsJsonObject());
            }
        }
        return found;
    }

    /** The gifts whose own name or whose game's name matches. The caller holds the state's lock. */
    private static List<JsonObject> gifts(StubServer server, String keyword) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement element : server.state().getAsJsonArray("gifts")) {
            JsonObject gift = element.getAsJsonObject();
            JsonObject game = CoreHandlers.game(server, gift.get("appId").getAsInt());
            if (matches(gift.get("name").getAsString(), keyword) || matches(game.get("name").getAsString(), keyword)) {
                found.add(gift);
            }
        }
        return found;
    }

    /** A game as the results show it: its gifts counted in "amount". */
    private static JsonObject gameItem(StubServer server, JsonObject game) {
        JsonObject item = CoreHandlers.game(server, game.get("appId").getAsInt());
        item.add("id", game.get("appId"));
        item.add("amount", game.get("giftCount"));
        return item;
    }

    /**
     * A gift as the results show it: the list's row of it, with its two lines ("first": game and
     * gift, "second": opening time) and its state (2 not open yet, 3 none left, 1 open).
     */
    private static JsonObject giftItem(StubServer server, JsonObject gift) {
        JsonObject item = GiftHandlers.item(server, gift);
        long opens = item.get("time").getAsLong();
        boolean open = opens <= GiftHandlers.now();
        item.addProperty("status", !open ? 2 : gift.getAsJsonArray("codes").size() == 0 ? 3 : 1);
        item.addProperty("first", "<font color=\"#1E88E5\">" + item.get("appName").getAsString() + "</font> "
                + item.get("name").getAsString());
        item.addProperty("second", "开号时间：" + DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")
                .format(Instant.ofEpochSecond(opens).atZone(ZoneId.systemDefault())));
        return item;
    }
}
