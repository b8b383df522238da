/*
 * Stub server: accounts. The account service (/api/account/: log in, register, QQ or Weibo log in,
 * session check) answers {code, message, data} with the codes the app's ErrorMessages knows, and
 * opens the sessions that the app API checks. The app API's account calls (user info, SMS codes,
 * binding, verifying and changing the mobile, password reset, mobile lookup, feedback) answer
 * {c, msg, d} and are signed. Users live in state "users"; one with no "imgUrl" of their own gets
 * the server's avatar image. No SMS is sent: each code goes to the outbox, state "smsOutbox"
 * ({mobile, step, code, text}), which a test or a run reads. Feedback goes to state "feedback".
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;

public class AccountHandlers implements StubServer.Area {

    private static final String CODE_ERROR = "verifyCode error";
    private static final String BIND_ERROR = "bind mobile error";
    private final SecureRandom random = new SecureRandom();
    private StubServer server;

    @Override
    public void register(StubServer server) {
        this.server = server;
        server.route("/api/account/login/", this::login);
        server.route("/api/account/register/", this::register);
        server.route("/api/account/oauth/", this::oauthLogin);
        server.route("/api/account/session/", call -> {
            synchronized (server.state()) {
                JsonObject user = sessionUser(call.intParam("uid", 0), call.param("session"));
                if (user == null) {
                    return account(255, null);
                }
                JsonArray names = new JsonArray();
                names.add(user.get("username"));
                JsonObject data = new JsonObject();
                data.add("username", names);
                return account(0, data);
            }
        });
        server.route("/api/user/info/", signed(this::userInfo));
        server.route("/api/user/mobile/", signed(this::userMobile));
        server.route("/api/mobile/code/", signed(this::sendCode));
        server.route("/api/mobile/bind/", signed(call -> changeMobile(call, 1)));
        server.route("/api/mobile/verify/", signed(this::verifyMobile));
        server.route("/api/mobile/rebind/", signed(call -> changeMobile(call, 4)));
        server.route("/api/password/reset/", signed(this::resetPassword));
        server.route("/api/feedback/", signed(call -> {
            if (call.param("text") == null || call.param("text").trim().isEmpty()) {
                return StubServer.fail(1, "empty feedback");
            }
            JsonObject feedback = new JsonObject();
            feedback.addProperty("type", call.intParam("type", 0));
            feedback.addProperty("text", call.param("text"));
            synchronized (server.state()) {
                server.state().getAsJsonArray("feedback").add(feedback);
            }
            return StubServer.ok(null);
        }));
    }

    /** StubServer.signed, the handler run under the state's lock. */
    private StubServer.Handler signed(StubServer.Handler handler) {
        return StubServer.signed(call -> {
            synchronized (server.state()) {
                return handler.handle(call);
            }
        });
    }

    private Object login(StubServer.Call call) {
        synchronized (server.state()) {
            JsonObject user = find(server, "username", call.param("username"));
            if (user == null) {
                return account(252, null);
            }
            if (!user.has("password") || !user.get("password").getAsString().equals(call.param("password"))) {
                return account(253, null);
            }
            return account(0, loginData(user));
        }
    }

    private Object register(StubServer.Call call) {
        String name = call.param("username");
        String nick = call.param("nick");
        if (name == null || name.isEmpty() || nick == null || nick.isEmpty()) {
            return account(301, null);
        }
        synchronized (server.state()) {
            if (find(server, "username", name) != null) {
                return account(251, null);
            }
            if (find(server, "nick", nick) != null) {
                return account(271, null);
            }
            JsonObject user = newUser(name, nick);
            user.addProperty("password", call.param("password"));
            JsonObject data = loginData(user);
            data.addProperty("ts", System.currentTimeMillis() / 1000);
            return account(0, data);
        }
    }

    /**
     * QQ (type 1) or Weibo (type 2): the first login with an open id makes its account.
     */
    private Object oauthLogin(StubServer.Call call) {
        int type = call.intParam("type", 0);
        String openId = call.param("openId");
        String token = call.param("token");
        if ((type != 1 && type != 2) || openId == null || openId.isEmpty() || token == null || token.isEmpty()) {
            return account(10, null);
        }
        synchronized (server.state()) {
            JsonObject user = find(server, "oauth", type + ":" + openId);
            if (user == null) {
                String prefix = type == 1 ? "qq_" : "wb_";
                user = newUser(prefix + openId, (type == 1 ? "QQ用户" : "微博用户") + openId);
                user.addProperty("oauth", type + ":" + openId);
            }
            return account(0, loginData(user));
        }
    }

    private Object userInfo(StubServer.Call call) {
        JsonObject user = sessionUser(call.intParam("uid", 0), call.param("sid"));
        if (user == null) {
            return StubServer.fail(255, "session expired");
        }
        JsonObject info = new JsonObject();
        info.add("id", user.get("uid"));
        for (String key : new String[]{"nick", "diamond", "mobile"}) {
            if (user.has(key)) {
                info.add(key, user.get(key));
            }
        }
        info.addProperty("imgUrl", avatar(user));
        JsonObject data = new JsonObject();
        data.add("user", info);
        return StubServer.ok(data);
    }

    private Object userMobile(StubServer.Call call) {
        JsonObject user = find(server, "username", call.param("userName"));
        if (user == null) {
            return StubServer.fail(1, "no such user");
        }
        JsonObject data = new JsonObject();
        data.add("userId", user.get("uid"));
        data.add("mobile", user.get("mobile"));
        return StubServer.ok(data);
    }

    /**
     * Steps: 1 bind and 4 a new number (which no account may hold yet), 2 password reset (no
     * session) and 3 the bound number before a change (which must be the user's).
     */
    private Object sendCode(StubServer.Call call) {
        int step = call.intParam("step", 0);
        int uid = call.intParam("uid", 0);
        JsonObject user = step == 2 ? find(server, "uid", uid) : sessionUser(uid, call.param("sid"));
        if (user == null) {
            return StubServer.fail(255, "session expired");
        }
        String mobile = call.param("mobile");
        JsonObject holder = find(server, "mobile", mobile);
        if ((step == 1 || step == 4) && holder != null) {
            return StubServer.fail(10008, "user has bind phone before");
        }
        if ((step == 2 || step == 3) && holder != user) {
            return StubServer.fail(1, "mobile not match");
        }
        String code = String.format("%07d", random.nextInt(10000000));
        JsonObject sms = new JsonObject();
        sms.addProperty("mobile", mobile);
        sms.addProperty("step", step);
        sms.addProperty("code", code);
        sms.addProperty("text", "【礼包助手】您的验证码是" + code + "，10分钟内有效。");
        server.state().getAsJsonArray("smsOutbox").add(sms);
        return StubServer.ok(null);
    }

    /**
     * Step 1 binds a first number; step 4 changes it, after the old one was verified.
     */
    private Object changeMobile(StubServer.Call call, int step) {
        JsonObject user = sessionUser(call.intParam("uid", 0), call.param("sid"));
        if (user == null) {
            return StubServer.fail(255, "session expired");
        }
        String mobile = call.param("mobile");
        if (!codeMatches(mobile, step, call.param("code"))) {
            return StubServer.fail(1, CODE_ERROR);
        }
        if (find(server, "mobile", mobile) != null || (step == 4 && user.remove("verified") == null)) {
            return StubServer.fail(2, BIND_ERROR);
        }
        user.addProperty("mobile", mobile);
        return StubServer.ok(null);
    }

    private Object verifyMobile(StubServer.Call call) {
        JsonObject user = sessionUser(call.intParam("uid", 0), call.param("sid"));
        if (user == null) {
            return StubServer.fail(255, "session expired");
        }
        String mobile = call.param("mobile");
        if (!mobile.equals(string(user, "mobile")) || !codeMatches(mobile, 3, call.param("code"))) {
            return StubServer.fail(1, CODE_ERROR);
        }
        user.addProperty("verified", true);
        return StubServer.ok(null);
    }

    private Object resetPassword(StubServer.Call call) {
        JsonObject user = find(server, "uid", call.intParam("uid", 0));
        String mobile = call.param("mobile");
        if (user == null || !mobile.equals(string(user, "mobile")) || !codeMatches(mobile, 2, call.param("code"))) {
            return StubServer.fail(1, CODE_ERROR);
        }
        user.addProperty("password", call.param("password"));
        return StubServer.ok(null);
    }

    /** Whether code is the last one sent to the mobile for the step. */
    private boolean codeMatches(String mobile, int step, String code) {
        String last = null;
        for (JsonElement element : server.state().getAsJsonArray("smsOutbox")) {
            JsonObject sms = element.getAsJsonObject();
            if (sms.get("mobile").getAsString().equals(mobile) && sms.get("step").getAsInt() == step) {
                last = sms.get("code").getAsString();
            }
        }
        return last != null && last.equals(code);
    }

    private JsonObject sessionUser(int uid, String sessionId) {
        return server.checkSession(uid, sessionId) ? find(server, "uid", uid) : null;
    }

    /** The user of state "users" whose key has value, or null. The caller holds the state's lock. */
    static JsonObject find(StubServer server, String key, Object value) {
        if (value == null) {
            return null;
        }
        for (JsonElement element : server.state().getAsJsonArray("users")) {
            JsonObject user = element.getAsJsonObject();
            if (user.has(key) && user.get(key).getAsString().equals(String.valueOf(value))) {
                return user;
            }
        }
        return null;
    }

    private JsonObject newUser(String name, String nick) {
        int uid = 1001;
        for (JsonElement element : server.state().getAsJsonArray("users")) {
            uid = Math.max(uid, element.getAsJsonObject().get("uid").getAsInt() + 1);
        }
        JsonObject user = new JsonObject();
        user.addProperty("uid", uid);
        user.addProperty("username", name);
        user.addProperty("nick", nick);
        user.addProperty("imgUrl", "");
        user.addProperty("diamond", 0);
        server.state().getAsJsonArray("users").add(user);
        return user;
    }

    private JsonObject loginData(JsonObject user) {
        int uid = user.get("uid").getAsInt();
        JsonObject data = new JsonObject();
        data.addProperty("openid", "oid" + uid);
        data.add("username", user.get("username"));
        data.addProperty("session", server.openSession(uid));
        data.addProperty("url", avatar(user));
        data.addProperty("uid", uid);
        data.addProperty("bindmobile", user.has("mobile") ? 1 : 0);
        return data;
    }

    /** The user's own "imgUrl", or with none the server's avatar image. */
    private String avatar(JsonObject user) {
        String own = string(user, "imgUrl");
        return own == null || own.isEmpty() ? server.getUrl() + "/img/avatar.png" : own;
    }

    private static String string(JsonObject object, String key) {
        return object.has(key) ? object.get(key).getAsString() : null;
    }

    /** The account service's envelope; with no message the app shows its own text for the code. */
    private static JsonObject account(int code, JsonObject data) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", "");
        if (data != null) {
            reply.add("data", data);
        }
        return reply;
    }
}
