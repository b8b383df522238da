/*
 * Stub server: the calls of the app's shared plumbing, the config (its download switch) and the
 * statistics events. Both are signed.
 */
package stubserver;

import com.google.gson.JsonObject;

public class CoreHandlers implements StubServer.Area {

    @Override
    public void register(StubServer server) {
        server.route("/api/config/", call -> {
            if (!call.isSigned()) {
                return StubServer.fail(403, "bad auth");
            }
            // The app reads the config at the top level, beside c and msg.
            JsonObject reply = StubServer.ok(null);
            reply.remove("d");
            synchronized (server.state()) {
                reply.add("config", server.state().getAsJsonObject("config").deepCopy());
            }
            return reply;
        });
        server.route("/api/event/", call -> {
            if (!call.isSigned()) {
                return StubServer.fail(403, "bad auth");
            }
            JsonObject event = new JsonObject();
            for (String name : new String[]{"action", "appId", "from", "mac", "clientId", "channelId"}) {
                event.addProperty(name, call.param(name));
            }
            synchronized (server.state()) {
                server.state().getAsJsonArray("events").add(event);
            }
            return StubServer.ok(null);
        });
    }
}
