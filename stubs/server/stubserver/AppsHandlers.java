/*
 * Stub server: the games. The quality and recommended lists (the games of "games" whose "lists"
 * name them, 10 a page, signed), the files of the games and of the app's "update" under /apk/, and
 * the images of stubs/server/img/ (icons, screenshots, the avatar) at /img/<name>.png; a game's
 * detail, with its "description" and "screenshot", is served with its gifts by GiftHandlers. A
 * file is a real APK of the game's package, version and name (made once with aapt, padded to
 * "apkFiles.size" bytes), or for a ".opk" path a zip holding that APK; its MD5 goes out as the
 * game's "md5". It is sent with Content-Length, honours "Range: bytes=N-" and goes out at
 * "apkFiles.bytesPerSecond"; the game is looked up as the request comes, so one taken out of
 * "games" has no file (404) and one added has.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class AppsHandlers implements StubServer.Area {

    private static final String FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk";

    /** The files made so far, by size and the app's JSON: a change to either makes a new one. */
    private static final Map<String, byte[]> FILES = new ConcurrentHashMap<>();

    @Override
    public void register(StubServer server) {
        server.route("/api/game/quality/", StubServer.signed(call -> list(server, call, "quality")));
        server.route("/api/game/recommend/", StubServer.signed(call -> list(server, call, "recommend")));
        server.route("/apk/", call -> {
            send(server, call.exchange, call.exchange.getRequestURI().getPath());
            return null;
        });
        server.route("/img/", call -> {
            File image = new File("stubs/server" + call.exchange.getRequestURI().getPath());
            if (!image.isFile()) {
                StubServer.send(call.exchange, 404, StubServer.fail(404, "no such image"));
                return null;
            }
            byte[] png = Files.readAllBytes(image.toPath());
            call.exchange.getResponseHeaders().set("Content-Type", "image/png");
            call.exchange.sendResponseHeaders(200, png.length);
            try (OutputStream out = call.exchange.getResponseBody()) {
                out.write(png);
            }
            return null;
        });
    }

    /** The MD5 (lower-case hex) of the file of app, as it goes out. The caller holds the state's lock. */
    static String md5(StubServer server, JsonObject app) {
        String path = app.get("apk").getAsString();
        return StubServer.md5(file(path, server.state().getAsJsonObject("apkFiles").get("size").getAsInt(), app));
    }

    private static byte[] file(String path, int size, JsonObject app) {
        return FILES.computeIfAbsent(size + app.toString(), key -> build(path, size, app));
    }

    private static JsonObject list(StubServer server, StubServer.Call call, String name) {
        List<JsonObject> listed = new ArrayList<>();
        JsonArray page = new JsonArray();
        synchronized (server.state()) {
            for (JsonElement element : server.state().getAsJsonArray("games")) {
                JsonObject game = element.getAsJsonObject();
                if (game.has("lists") && game.getAsJsonArray("lists").contains(new JsonPrimitive(name))) {
                    listed.add(game);
                }
            }
            for (JsonObject game : StubServer.page(listed, call.intParam("page", 1))) {
                page.add(CoreHandlers.game(server, game.get("appId").getAsInt()));
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", page);
        return StubServer.ok(data);
    }

    /** The apps whose files this server has: the games, the app's newest build, the partner app. */
    private static JsonArray apps(StubServer server) {
        JsonArray apps = server.state().getAsJsonArray("games").deepCopy();
        apps.add(server.state().get("update"));
        apps.add(server.state().getAsJsonObject("config").get("ouwan"));
        return apps;
    }

    /** Sends the file of the game whose "apk" is path, from the Range's first byte, at the set rate. */
    private void send(StubServer server, HttpExchange exchange, String path) throws Exception {
        JsonObject game = null;
        int size;
        int rate;
        synchronized (server.state()) {
            for (JsonElement element : apps(server)) {
                if (path.equals(element.getAsJsonObject().get("apk").getAsString())) {
                    game = element.getAsJsonObject().deepCopy();
                }
            }
            JsonObject settings = server.state().getAsJsonObject("apkFiles");
            size = settings.get("size").getAsInt();
            rate = settings.get("bytesPerSecond").getAsInt();
        }
        if (game == null) {
            StubServer.send(exchange, 404, StubServer.fail(404, "no such file"));
            return;
        }
        byte[] file = file(path, size, game);
        String range = exchange.getRequestHeaders().getFirst("Range");
        int from = range == null ? 0 : Integer.parseInt(range.replaceAll("bytes=(\\d+)-.*", "$1"));
        String name = path.substring(path.lastIndexOf('/') + 1);
        exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        exchange.getResponseHeaders().set("Content-Disposition", "attachment; filename=\"" + name + "\"");
        if (from > 0) {
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (file.length - 1) + "/" + file.length);
        }
        exchange.sendResponseHeaders(from > 0 ? 206 : 200, file.length - from);
        try (OutputStream out = exchange.getResponseBody()) {
            int chunk = Math.max(1, rate / 20);
            for (int at = from; at < file.length; at += chunk) {
                out.write(file, at, Math.min(chunk, file.length - at));
                out.flush();
                Thread.sleep(50);
            }
        } catch (IOException closedByTheApp) {
        }
    }

    /**
     * An APK made by aapt from a manifest with the game's package, version and name, and an asset
     * of seeded random bytes that brings it to about size bytes; a ".opk" is a zip of it.
     */
    private static byte[] build(String path, int size, JsonObject game) {
        try {
            File dir = Files.createTempDirectory("apk").toFile();
            File assets = new File(dir, "assets");
            assets.mkdirs();
            byte[] padding = new byte[size];
            new Random(path.hashCode()).nextBytes(padding);
            Files.write(new File(assets, "data.bin").toPath(), padding);
            String manifest = "<manifest xmlns:android=\"http://schemas.android.com/apk/res/android\" package=\""
                    + game.get("package").getAsString() + "\" android:versionCode=\"" + game.get("versionCode").getAsInt()
                    + "\" android:versionName=\"" + game.get("versionName").getAsString() + "\"><application android:label=\""
                    + game.get("name").getAsString() + "\"/></manifest>";
            Files.write(new File(dir, "AndroidManifest.xml").toPath(), manifest.getBytes(StandardCharsets.UTF_8));
            File apk = new File(dir, "game.apk");
            Process aapt = new ProcessBuilder("aapt", "package", "-f", "-M", dir + "/AndroidManifest.xml", "-A",
                    assets.getPath(), "-I", FRAMEWORK, "-F", apk.getPath()).inheritIO().start();
            if (aapt.waitFor() != 0) {
                throw new IllegalStateException("aapt failed for " + path);
            }
            byte[] bytes = Files.readAllBytes(apk.toPath());
            if (!path.endsWith(".opk")) {
                return bytes;
            }
            ByteArrayOutputStream opk = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(opk)) {
                zip.putNextEntry(new ZipEntry(game.get("package").getAsString() + ".apk"));
                zip.write(bytes);
            }
            return opk.toByteArray();
        } catch (IOException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }
}
