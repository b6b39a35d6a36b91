/*
 * Small working replacement for the app's backend server, which can't be had: the HTTP server.
 * It serves every path of app.api.ApiService on 127.0.0.1 with the {code, message, data}
 * envelope (code 0 = success, 401 = token missing/expired/invalid, other codes = errors with a
 * message), keeps all state in memory (loaded from seed.json at start), acts as the Qiniu upload
 * host the app's upload SDK is pointed at (form upload to "/", files served at /files/<key>) and
 * renders the pages of web-type chapters at /web/chapter/<id>.
 * Start: PunchServer.start(port) in-process (0 = a free port), or main(args) with args[0] = port
 * (default 8080) and args[1] = an optional seed file path.
 * Test hooks: lastSmsCode(phone), captchaValue(captchaId), confirmPayment(orderId).
 */
package punchserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static punchserver.Model.*;

public final class PunchServer {
    interface Route {
        Object handle(Req r) throws Exception;
    }

    /** One request: query parameters and body fields (JSON object, form fields) under one lookup. */
    static final class Req {
        final String method, path;
        final Map<String, String> q;
        final JsonObject b;
        final String userAgent;

        Req(String method, String path, Map<String, String> q, JsonObject b, String userAgent) {
            this.method = method;
            this.path = path;
            this.q = q;
            this.b = b;
            this.userAgent = userAgent;
        }

        boolean has(String k) { return b.has(k) && !b.get(k).isJsonNull() || q.containsKey(k); }

        String s(String k) { return b.has(k) && !b.get(k).isJsonNull() ? str(b, k) : q.getOrDefault(k, ""); }

        int i(String k) {
            try {
                String v = s(k).trim();
                return v.isEmpty() ? 0 : v.equals("true") ? 1 : v.equals("false") ? 0 : (int) Double.parseDouble(v);
            } catch (NumberFormatException e) {
                throw new ApiError(400, "Parameter " + k + " must be a number");
            }
        }

        JsonObject obj(String k) {
            JsonElement e = b.get(k);
            if (e != null && e.isJsonPrimitive()) {
                try { e = JsonParser.parseString(e.getAsString()); } catch (RuntimeException x) { e = null; }
            }
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        }
    }

    private static final String QINIU_AK = "punch-local-ak", QINIU_SK = "punch-local-sk", BUCKET = "punch";
    private static final int PUBLISH_REWARD = 10;

    private final Gson gson = new com.google.gson.GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom rnd = new SecureRandom();
    private final HttpServer http;
    private final ExecutorService pool;
    private final String base;
    private final boolean verbose;
    private final Map<String, Route> routes = new HashMap<>();

    // ---- state (guarded by this) ----
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<String, String[]> smsCodes = new HashMap<>(); // phone -> {code, expiresAtMillis}
    private final Map<String, String> lastSms = new HashMap<>();
    private final Map<String, String> captchas = new HashMap<>();
    private final Map<Integer, Category> categories = new LinkedHashMap<>();
    private final List<JsonObject> seedTags = new ArrayList<>();
    private final List<UTag> userTags = new ArrayList<>();
    private final Map<Integer, Story> stories = new LinkedHashMap<>();
    private final Map<Integer, Chapter> chapters = new LinkedHashMap<>();
    private final Map<Integer, Comment> comments = new LinkedHashMap<>();
    private final List<String[]> commentReports = new ArrayList<>();
    private final Map<Integer, LinkedHashMap<Integer, String>> favorites = new HashMap<>(); // user -> chapter -> at
    private final Map<Integer, LinkedHashSet<Integer>> chases = new HashMap<>(); // user -> stories
    private final LinkedHashSet<String> follows = new LinkedHashSet<>(); // "follower>followee"
    private final Map<Integer, LinkedHashMap<Integer, Progress>> progress = new HashMap<>(); // user -> chapter -> progress
    private final Map<Integer, Long> readSeconds = new HashMap<>();
    private final Set<String> purchases = new LinkedHashSet<>();
    private final List<Coin> coins = new ArrayList<>();
    private final List<Score> scores = new ArrayList<>();
    private final Set<String> digged = new LinkedHashSet<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final List<Tip> tips = new ArrayList<>();
    private final Map<Integer, Goods> goods = new LinkedHashMap<>();
    private final List<MallOrder> mallOrders = new ArrayList<>();
    private final Map<Integer, Address> addresses = new LinkedHashMap<>();
    private final List<Msg> messages = new ArrayList<>();
    private final Map<String, Integer> keywordCounts = new LinkedHashMap<>();
    private final Map<Integer, Integer> userClicks = new HashMap<>();
    private final List<JsonObject> pictureClasses = new ArrayList<>();
    private final List<JsonObject> pictures = new ArrayList<>();
    private final List<JsonObject> audios = new ArrayList<>();
    private final List<JsonObject> events = new ArrayList<>();
    private final List<JsonObject> albums = new ArrayList<>();
    private final Set<String> chapterLikes = new LinkedHashSet<>();
    private int nextId = 100000;

    // ---- upload store (thread-safe on its own) ----
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final Map<String, java.io.ByteArrayOutputStream> blocks = new ConcurrentHashMap<>();


    private PunchServer(int port, Path seedPath, boolean verbose) throws IOException {
        this.verbose = verbose;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort();
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "punch-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        routes();
        loadSeed(seedPath);
        http.start();
    }

    /** Starts the server on 127.0.0.1; port 0 takes a free port. */
    public static PunchServer start(int port) {
        return start(port, null);
    }

    /** As start(port), with the starting data read from the given file (null: the bundled seed.json). */
    public static PunchServer start(int port, Path seed) {
        try {
            return new PunchServer(port, seed, false);
        } catch (IOException e) {
            throw new IllegalStateException("Cannot start the server on port " + port, e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    /** "http://127.0.0.1:<port>" */
    public String baseUrl() { return base; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        PunchServer s = new PunchServer(port, args.length > 1 ? Paths.get(args[1]) : null, true);
        System.out.println("Punch replacement server listening on " + s.baseUrl());
    }

    // ---------------------------------------------------------------- test hooks

    /** The last SMS code the server "sent" to this phone (null if none). */
    public synchronized String lastSmsCode(String phone) { return lastSms.get(digits(phone)); }

    /** The value shown by the captcha picture with this id (null if unknown or used). */
    public synchronized String captchaValue(String captchaId) { return captchas.get(captchaId); }

    /**
     * Marks a WeChat order (top-up or tip; the id is the WXPayReq prepayid) as paid and credits it.
     * Only tests call this: no HTTP route reaches it. Returns false for an unknown or already paid order.
     */
    public synchronized boolean confirmPayment(String orderId) {
        // Takes the place of WeChat Pay's payment result notification, which a real merchant
        // server receives after the user pays; here an order stays "created" until this is called.
        Order o = orders.get(orderId);
        if (o == null || !o.status.equals("created")) return false;
        o.status = "paid";
        if (o.kind.equals("topup")) {
            addCoin(o.userId, o.amount, "Top-up by WeChat Pay", o.no);
        } else {
            Chapter c = chapters.get(o.chapterId);
            Tip t = new Tip();
            t.id = ++nextId;
            t.fromId = o.userId;
            t.toId = o.toUserId;
            t.chapterId = o.chapterId;
            t.amount = o.amount;
            t.message = o.message;
            t.storyName = c == null ? "" : c.story.name;
            tips.add(t);
            User from = users.get(o.userId);
            if (o.toUserId != o.userId) {
                message(o.toUserId, 10, o("user_info", userInfo(from),
                        "reward_info", o("reward_id", t.id, "reward_user_id", from.id, "reward_user_name", from.nickname,
                                "reward_user_avatar", from.avatar, "story_name", t.storyName, "amount", t.amount, "message", t.message),
                        "story_info", c == null ? null : storyInfo(c)));
            }
        }
        return true;
    }

    // ---------------------------------------------------------------- HTTP plumbing

    private void serve(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod().toUpperCase();
            String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), StandardCharsets.UTF_8).trim();
            while (path.startsWith("/ ") || path.startsWith("//")) path = "/" + path.substring(2).trim();
            Map<String, String> q = parseForm(ex.getRequestURI().getRawQuery());
            byte[] body;
            try (InputStream in = ex.getRequestBody()) { body = in.readAllBytes(); }
            String ctype = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();

            if (method.equals("GET") && path.startsWith("/files/")) { sendFile(ex, path.substring(7)); return; }
            if (method.equals("POST") && ctype.startsWith("multipart/form-data") && (path.equals("/") || path.equals("/upload"))) {
                formUpload(ex, ex.getRequestHeaders().getFirst("Content-Type"), body);
                return;
            }
            if (method.equals("POST") && (path.startsWith("/mkblk/") || path.startsWith("/bput/") || path.startsWith("/mkfile/"))) {
                resumableUpload(ex, path, body);
                return;
            }
            if (method.equals("GET") && path.equals("/api/v1/pictoken")) {
                // Declared unwrapped (QiNiuTokenResponse{token}); the envelope keys ride along unharmed.
                String t = uploadToken();
                sendJson(ex, 200, o("token", t, "code", 0, "message", "ok", "data", o("token", t)));
                return;
            }
            if (method.equals("GET") && path.startsWith("/web/chapter/")) {
                String ua = String.valueOf(ex.getRequestHeaders().getFirst("User-Agent"));
                sendBytes(ex, 200, "text/html; charset=utf-8", webChapter(path.substring(13), q, ua).getBytes(StandardCharsets.UTF_8));
                return;
            }

            JsonObject b = new JsonObject();
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                try { b = JsonParser.parseString(text).getAsJsonObject(); } catch (RuntimeException ignored) { }
            } else if (ctype.contains("x-www-form-urlencoded") || (!text.isEmpty() && text.contains("="))) {
                for (Map.Entry<String, String> e : parseForm(text).entrySet()) b.addProperty(e.getKey(), e.getValue());
            }
            Route route = routes.get(method + " " + path);
            if (route == null) {
                if (method.equals("GET") && files.containsKey(path.substring(1))) { sendFile(ex, path.substring(1)); return; }
                sendJson(ex, 404, o("code", 404, "message", "No such API: " + method + " " + path));
                return;
            }
            JsonObject reply;
            try {
                Object data;
                synchronized (this) {
                    data = route.handle(new Req(method, path, q, b, ex.getRequestHeaders().getFirst("User-Agent")));
                }
                reply = o("code", 0, "message", "ok", "data", data);
            } catch (ApiError e) {
                reply = o("code", e.code, "message", e.getMessage());
            } catch (Exception e) {
                e.printStackTrace();
                reply = o("code", 500, "message", "Server error: " + e);
            }
            if (verbose) System.out.println(method + " " + path + " -> " + reply.get("code"));
            sendJson(ex, 200, reply);
        } catch (RuntimeException e) {
            e.printStackTrace();
            sendJson(ex, 500, o("code", 500, "message", String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    private static Map<String, String> parseForm(String raw) {
        Map<String, String> m = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq), v = eq < 0 ? "" : pair.substring(eq + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return m;
    }

    private void sendJson(HttpExchange ex, int status, JsonObject j) throws IOException {
        ex.getResponseHeaders().set("X-Reqid", Long.toHexString(rnd.nextLong()));
        sendBytes(ex, status, "application/json; charset=utf-8", gson.toJson(j).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendBytes(HttpExchange ex, int status, String ctype, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", ctype);
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) try (OutputStream out = ex.getResponseBody()) { out.write(data); }
    }

    private void sendFile(HttpExchange ex, String key) throws IOException {
        byte[] data = files.get(key);
        if (data == null) sendBytes(ex, 404, "text/plain", ("No file " + key).getBytes(StandardCharsets.UTF_8));
        else sendBytes(ex, 200, Media.contentType(key, data), data);
    }

    // ---------------------------------------------------------------- Qiniu upload host

    private String uploadToken() {
        String policy = b64url(gson.toJson(o("scope", BUCKET, "deadline", 2100000000)).getBytes(StandardCharsets.UTF_8));
        return QINIU_AK + ":" + sign(policy) + ":" + policy;
    }

    private static String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(QINIU_SK.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            return b64url(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64url(byte[] b) { return Base64.getUrlEncoder().encodeToString(b); }

    /**
     * Checks only the access key and the HMAC-SHA1 signature over the policy. Qiniu's upload host
     * rejects a token once its policy deadline has passed; this stub never reads the deadline that
     * uploadToken writes.
     */
    private static boolean tokenOk(String token) {
        String[] p = token == null ? new String[0] : token.trim().split(":");
        return p.length == 3 && p[0].equals(QINIU_AK) && p[1].equals(sign(p[2]));
    }

    /** Qiniu's content hash ("etag"): 0x16 + SHA-1 for one 4 MiB block, 0x96 + SHA-1 of the block SHA-1s above that. */
    private static String qetag(byte[] data) {
        try {
            int block = 4 << 20;
            if (data.length <= block) {
                byte[] h = MessageDigest.getInstance("SHA-1").digest(data);
                byte[] r = new byte[21];
                r[0] = 0x16;
                System.arraycopy(h, 0, r, 1, 20);
                return b64url(r);
            }
            MessageDigest all = MessageDigest.getInstance("SHA-1");
            for (int off = 0; off < data.length; off += block) {
                MessageDigest one = MessageDigest.getInstance("SHA-1");
                one.update(data, off, Math.min(block, data.length - off));
                all.update(one.digest());
            }
            byte[] r = new byte[21];
            r[0] = (byte) 0x96;
            System.arraycopy(all.digest(), 0, r, 1, 20);
            return b64url(r);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Qiniu answers an upload by default with only hash and key, and serves files from the
     * bucket's download domain. This stub adds fsize, mimeType, url and, for pictures ImageIO can
     * read, w and h, and it serves the file from this same host under /files/.
     */
    private JsonObject stored(String key, byte[] data) {
        files.put(key, data);
        JsonObject r = o("key", key, "hash", qetag(data), "fsize", data.length, "mimeType", Media.contentType(key, data),
                "url", base + "/files/" + key);
        int[] wh = Media.imageSize(data);
        if (wh != null) { r.addProperty("w", wh[0]); r.addProperty("h", wh[1]); }
        return r;
    }

    private void formUpload(HttpExchange ex, String ctype, byte[] body) throws IOException {
        Map<String, Media.Part> parts = Media.multipart(ctype, body);
        Media.Part token = parts.get("token"), file = parts.get("file"), key = parts.get("key"), crc = parts.get("crc32");
        if (token == null || !tokenOk(token.text())) { sendJson(ex, 401, o("error", "bad token")); return; }
        if (file == null) { sendJson(ex, 400, o("error", "file is missing")); return; }
        if (crc != null) {
            CRC32 c = new CRC32();
            c.update(file.data());
            if (!crc.text().trim().equals(String.valueOf(c.getValue()))) { sendJson(ex, 406, o("error", "crc32 not match")); return; }
        }
        String k = key == null || key.text().isEmpty() ? qetag(file.data()) : key.text();
        JsonObject r = stored(k, file.data());
        if (verbose) System.out.println("upload " + k + " (" + file.data().length + " bytes)");
        sendJson(ex, 200, r);
    }

    /** Qiniu's block upload (mkblk / bput / mkfile), used by the SDK for files above its form-upload threshold. */
    private void resumableUpload(HttpExchange ex, String path, byte[] body) throws IOException {
        String auth = String.valueOf(ex.getRequestHeaders().getFirst("Authorization"));
        if (!tokenOk(auth.replaceFirst("^UpToken\\s+", ""))) { sendJson(ex, 401, o("error", "bad token")); return; }
        String[] p = path.substring(1).split("/");
        if (p[0].equals("mkfile")) {
            java.io.ByteArrayOutputStream all = new java.io.ByteArrayOutputStream();
            for (String ctx : new String(body, StandardCharsets.UTF_8).split(",")) {
                java.io.ByteArrayOutputStream blk = blocks.remove(ctx.trim());
                if (blk == null) { sendJson(ex, 701, o("error", "unknown ctx " + ctx)); return; }
                all.writeBytes(blk.toByteArray());
            }
            // Qiniu's mkfile path is /mkfile/<size>/key/<base64 key>. Here the size in p[1] is
            // skipped and never compared with the length of the joined blocks; only the key pair
            // is read.
            String key = null;
            for (int i = 2; i + 1 < p.length; i += 2) {
                if (p[i].equals("key")) key = new String(Base64.getUrlDecoder().decode(p[i + 1]), StandardCharsets.UTF_8);
            }
            byte[] data = all.toByteArray();
            sendJson(ex, 200, stored(key == null ? qetag(data) : key, data));
            return;
        }
        java.io.ByteArrayOutputStream blk;
        String ctx;
        // Qiniu's paths are /mkblk/<block size> and /bput/<ctx>/<offset>. This stub reads neither
        // the size nor the offset, so every bput appends its body to the block whatever offset it
        // names.
        if (p[0].equals("mkblk")) {
            ctx = "ctx" + Long.toHexString(rnd.nextLong() & Long.MAX_VALUE);
            blk = new java.io.ByteArrayOutputStream();
            blocks.put(ctx, blk);
        } else {
            ctx = p.length > 1 ? p[1] : "";
            blk = blocks.get(ctx);
            if (blk == null) { sendJson(ex, 701, o("error", "unknown ctx")); return; }
        }
        blk.writeBytes(body);
        CRC32 c = new CRC32();
        c.update(body);
        sendJson(ex, 200, o("ctx", ctx, "checksum", qetag(body), "crc32", c.getValue(), "offset", blk.size(), "host", base,
                "expired_at", 2100000000));
    }

    // ---------------------------------------------------------------- seed

    private void loadSeed(Path seedPath) throws IOException {
        JsonObject seed;
        InputStream in = seedPath != null ? Files.newInputStream(seedPath) : PunchServer.class.getResourceAsStream("seed.json");
        if (in == null) {
            for (String p : new String[]{System.getProperty("punch.seed", ""), "stubs/server/java/punchserver/seed.json",
                    "../stubs/server/java/punchserver/seed.json"}) {
                if (!p.isEmpty() && Files.exists(Paths.get(p))) { in = Files.newInputStream(Paths.get(p)); break; }
            }
        }
        if (in == null) throw new IOException("seed.json not found (classpath punchserver/seed.json or -Dpunch.seed=<path>)");
        try (Reader r = new java.io.InputStreamReader(in, StandardCharsets.UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        }
        seed = absolutize(seed).getAsJsonObject();
        for (JsonElement e : arr(seed, "users")) {
            JsonObject j = e.getAsJsonObject();
            User u = new User();
            u.id = num(j, "id");
            u.phone = digits(str(j, "phone"));
            u.nickname = str(j, "nickname");
            u.avatar = str(j, "avatar");
            u.sign = str(j, "sign");
            u.sex = num(j, "sex");
            u.badge = str(j, "badge_text");
            if (!blank(str(j, "password"))) u.pwHash = hash(str(j, "password"));
            users.put(u.id, u);
            if (num(j, "coins") > 0) addCoin(u.id, num(j, "coins"), "Welcome gift", "");
            if (num(j, "earning") > 0) addScore(u.id, num(j, "earning"), "Welcome gift");
        }
        for (JsonElement e : arr(seed, "follows")) follows.add(e.getAsString());
        for (JsonElement e : arr(seed, "categories")) {
            Category c = new Category();
            c.id = num(e.getAsJsonObject(), "id");
            c.name = str(e.getAsJsonObject(), "name");
            c.image = str(e.getAsJsonObject(), "image");
            categories.put(c.id, c);
        }
        for (JsonElement e : arr(seed, "tags")) seedTags.add(e.getAsJsonObject());
        for (JsonElement e : arr(seed, "stories")) {
            JsonObject j = e.getAsJsonObject();
            Story s = new Story();
            s.id = num(j, "id");
            s.authorId = num(j, "author_id");
            s.name = str(j, "name");
            s.summary = str(j, "summary");
            s.cover = str(j, "cover");
            s.categoryId = num(j, "category_id");
            s.tagName = str(j, "tag_name");
            s.color = str(j, "color");
            s.type = num(j, "type");
            s.isSerial = j.has("is_serial") ? num(j, "is_serial") : 1;
            s.price = num(j, "price");
            s.promise = str(j, "promise");
            s.chapterNum = num(j, "chapter_num");
            s.discoverId = num(j, "discover_id");
            s.albumId = num(j, "album_id");
            s.clicks = num(j, "clicks");
            stories.put(s.id, s);
            for (JsonElement ce : arr(j, "chapters")) {
                JsonObject cj = ce.getAsJsonObject();
                Chapter c = new Chapter();
                c.id = num(cj, "id");
                c.story = s;
                c.name = str(cj, "name");
                c.status = num(cj, "status");
                c.free = cj.has("free") ? cj.get("free").getAsBoolean() : s.price == 0;
                c.readCount = num(cj, "read_count");
                c.roles = arr(cj, "role");
                c.scenes = arr(cj, "bg_list");
                c.chars = countChars(c.scenes);
                c.rewarded = true;
                s.chapters.add(c);
                chapters.put(c.id, c);
            }
        }
        for (JsonElement e : arr(seed, "picture_classes")) {
            JsonObject j = e.getAsJsonObject();
            pictureClasses.add(o("class_id", num(j, "class_id"), "id", num(j, "class_id"), "name", str(j, "name"),
                    "pic", str(j, "pic"), "type", num(j, "type")));
            for (JsonElement p : arr(j, "pics")) {
                pictures.add(o("id", pictures.size() + 1, "class_id", num(j, "class_id"), "type", num(j, "type"), "url", p.getAsString()));
            }
        }
        for (JsonElement e : arr(seed, "audio")) audios.add(e.getAsJsonObject());
        for (JsonElement e : arr(seed, "goods")) {
            JsonObject j = e.getAsJsonObject();
            Goods g = new Goods();
            g.id = num(j, "id");
            g.name = str(j, "name");
            g.price = num(j, "price");
            g.image = str(j, "image");
            g.content = str(j, "content");
            goods.put(g.id, g);
        }
        for (JsonElement e : arr(seed, "events")) events.add(e.getAsJsonObject());
        for (JsonElement e : arr(seed, "albums")) albums.add(e.getAsJsonObject());
    }

    private static JsonArray arr(JsonObject j, String k) {
        return j.has(k) && j.get(k).isJsonArray() ? j.getAsJsonArray(k) : new JsonArray();
    }

    /** Makes "/files/x" URLs of the seed absolute and creates the placeholder file each one names. */
    private JsonElement absolutize(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject r = new JsonObject();
            for (Map.Entry<String, JsonElement> m : e.getAsJsonObject().entrySet()) r.add(m.getKey(), absolutize(m.getValue()));
            return r;
        }
        if (e.isJsonArray()) {
            JsonArray r = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) r.add(absolutize(x));
            return r;
        }
        if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString() && e.getAsString().contains("/files/")) {
            StringBuilder out = new StringBuilder();
            for (String part : e.getAsString().split(",", -1)) {
                if (out.length() > 0) out.append(',');
                if (part.startsWith("/files/")) {
                    String key = part.substring(7).split("[#?]")[0];
                    if (!files.containsKey(key)) {
                        files.put(key, key.endsWith(".wav") ? Media.toneWav(part.contains("#") ? parseIntSafe(part.substring(part.indexOf('#') + 1)) : 3, 330 + key.length() * 40)
                                : key.startsWith("avatar") ? Media.placeholderPng(key.replaceAll("\\..*", ""), 160, 160)
                                : Media.placeholderPng(key.replaceAll("\\..*", ""), 480, 640));
                    }
                    out.append(base).append(part);
                } else {
                    out.append(part);
                }
            }
            return new com.google.gson.JsonPrimitive(out.toString());
        }
        return e;
    }

    private static int parseIntSafe(String s) {
        try { return Integer.parseInt(s.trim()); } catch (NumberFormatException e) { return 3; }
    }

    // ---------------------------------------------------------------- common helpers

    private static String digits(String phone) { return phone == null ? "" : phone.replaceAll("[^0-9]", ""); }

    private static String hash(String pw) {
        try {
            byte[] h = MessageDigest.getInstance("SHA-256").digest(("punch:" + pw).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte x : h) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static ApiError err(int code, String msg) { return new ApiError(code, msg); }

    private User me(Req r) {
        Integer id = tokens.get(r.s("token"));
        User u = id == null ? null : users.get(id);
        return u == null || u.deleted ? null : u;
    }

    private User need(Req r) {
        if (blank(r.s("token"))) throw err(401, "Please log in first");
        User u = me(r);
        if (u == null) throw err(401, "Your login has expired, please log in again");
        return u;
    }

    private String newToken(User u) {
        byte[] b = new byte[18];
        rnd.nextBytes(b);
        String t = b64url(b);
        tokens.put(t, u.id);
        return t;
    }

    private User user(int id) {
        User u = users.get(id);
        if (u == null || u.deleted) throw err(404, "No such user");
        return u;
    }

    private Story story(int id) {
        Story s = stories.get(id);
        if (s == null || s.deleted) throw err(404, "No such story");
        return s;
    }

    private Chapter chapter(int id) {
        Chapter c = chapters.get(id);
        if (c == null || c.story.deleted) throw err(404, "No such chapter");
        return c;
    }

    /** A chapter a reader may see: published, or the viewer's own draft. */
    private Chapter readable(int id, User viewer) {
        Chapter c = chapter(id);
        if (!c.published() && (viewer == null || viewer.id != c.story.authorId)) throw err(404, "This chapter is not published");
        return c;
    }

    private static boolean visible(Story s) {
        return !s.deleted && s.chapters.stream().anyMatch(Chapter::published);
    }

    private List<Story> visibleStories() {
        List<Story> l = new ArrayList<>();
        for (Story s : stories.values()) if (visible(s)) l.add(s);
        l.sort(Comparator.comparing((Story s) -> s.updated).reversed().thenComparing(s -> -s.id));
        return l;
    }

    private static List<Chapter> published(Story s) {
        List<Chapter> l = new ArrayList<>();
        for (Chapter c : s.chapters) if (c.published()) l.add(c);
        return l;
    }

    private static Chapter firstPublished(Story s) {
        for (Chapter c : s.chapters) if (c.published()) return c;
        return s.chapters.isEmpty() ? null : s.chapters.get(0);
    }

    private static int hot(Story s) {
        int n = s.clicks;
        for (Chapter c : s.chapters) n += c.readCount + c.shared;
        return n;
    }

    private boolean bought(User u, Story s) {
        return u != null && (u.id == s.authorId || purchases.contains(u.id + ":" + s.id));
    }

    /** True when the viewer may read this chapter's lines: free, bought, or the author's own. */
    private boolean unlocked(User u, Chapter c) {
        return c.free || c.story.price <= 0 || bought(u, c.story);
    }

    private long balance(int userId) {
        long n = 0;
        for (Coin c : coins) if (c.userId == userId) n += c.amount;
        return n;
    }

    private long earning(int userId) {
        long n = 0;
        for (Score s : scores) if (s.userId == userId) n += s.amount;
        return n;
    }

    private void addCoin(int userId, int amount, String desc, String tradeNo) {
        Coin c = new Coin();
        c.id = ++nextId;
        c.userId = userId;
        c.amount = amount;
        c.desc = desc;
        c.outTradeNo = tradeNo;
        coins.add(c);
    }

    private void addScore(int userId, int amount, String reason) {
        Score s = new Score();
        s.userId = userId;
        s.amount = amount;
        s.reason = reason;
        scores.add(s);
    }

    private boolean isFollowing(int a, int b) { return follows.contains(a + ">" + b); }

    private int followNum(int id) {
        int n = 0;
        for (String f : follows) if (f.startsWith(id + ">") && live(Integer.parseInt(f.substring(f.indexOf('>') + 1)))) n++;
        return n;
    }

    private int fansNum(int id) {
        int n = 0;
        for (String f : follows) if (f.endsWith(">" + id) && live(Integer.parseInt(f.substring(0, f.indexOf('>'))))) n++;
        return n;
    }

    private boolean live(int userId) {
        User u = users.get(userId);
        return u != null && !u.deleted;
    }

    private void message(int toUserId, int type, JsonObject body) {
        if (!live(toUserId)) return;
        Msg m = new Msg();
        m.id = ++nextId;
        m.userId = toUserId;
        m.type = type;
        m.body = body;
        messages.add(m);
    }

    private static JsonObject userInfo(User u) {
        return o("user_id", u.id, "nickname", u.nickname, "avatar", u.avatar);
    }

    private static JsonObject storyInfo(Chapter c) {
        return o("story_id", c.story.id, "story_name", c.story.name, "chapter_id", c.id, "story_type", c.story.type);
    }

    private String nick(int userId) {
        User u = users.get(userId);
        return u == null ? "" : u.nickname;
    }

    private String avatar(int userId) {
        User u = users.get(userId);
        return u == null ? "" : u.avatar;
    }

    private static int countChars(JsonArray scenes) {
        int n = 0;
        for (JsonElement s : scenes) {
            for (JsonElement c : arr(s.getAsJsonObject(), "content_list")) {
                if (num(c.getAsJsonObject(), "type") == 0) n += str(c.getAsJsonObject(), "content").length();
            }
        }
        return n;
    }

    // ---------------------------------------------------------------- JSON views

    private JsonObject userJson(User u, User viewer, boolean self) {
        JsonObject oa = new JsonObject();
        for (Oauth a : u.oauth.values()) {
            oa.add(a.kind == 10 ? "wechat" : a.kind == 20 ? "qq" : "weibo",
                    o("oauth_id", a.id, "nickname", a.nickname, "open_id", a.openId, "kind", a.kind));
        }
        List<JsonObject> tagList = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        for (UTag t : userTags) if (t.targetId == u.id && seen.add(t.name)) tagList.add(o("name", t.name, "color", t.color));
        int isfollow = viewer == null ? 0 : isFollowing(viewer.id, u.id) ? (isFollowing(u.id, viewer.id) ? 2 : 1) : 0;
        int works = 0;
        for (Story s : stories.values()) if (s.authorId == u.id && visible(s)) works++;
        JsonObject j = o("id", u.id, "user_id", u.id, "nickname", u.nickname, "avatar", u.avatar, "sign", u.sign, "sex", u.sex,
                "age", u.age, "lang", u.lang, "badge_text", u.badge, "earning", earning(u.id), "follow_num", followNum(u.id),
                "fans_num", fansNum(u.id), "project_num", works, "isfollow", isfollow, "tag_list", tagList, "oauth_info", oa,
                "created_at", u.created);
        if (self) {
            j.addProperty("phone", u.phone);
            j.addProperty("country_code", u.countryCode);
            j.addProperty("has_password", u.pwHash != null ? 1 : 0);
        }
        return j;
    }

    private List<JsonObject> storyTags(Story s, Chapter only) {
        List<JsonObject> l = new ArrayList<>();
        Set<String> seen = new LinkedHashSet<>();
        if (!blank(s.tagName) && !s.tagName.contains("#") && seen.add(s.tagName)) l.add(o("name", s.tagName, "color", tagColor(s.tagName)));
        for (UTag t : userTags) {
            Chapter c = chapters.get(t.chapterId);
            if (c != null && c.story == s && (only == null || c == only) && seen.add(t.name)) l.add(o("name", t.name, "color", t.color));
        }
        return l;
    }

    private String tagColor(String name) {
        for (JsonObject t : seedTags) if (str(t, "name").equals(name)) return str(t, "color");
        String[] palette = {"#F06292", "#4FC3F7", "#81C784", "#FFB74D", "#BA68C8", "#4DB6AC"};
        return palette[Math.abs(name.hashCode()) % palette.length];
    }

    /** Story JSON (model Story / HomeStory / MyStory): both spellings for the doubtful keys. */
    private JsonObject storyJson(Story s, Chapter c, User viewer) {
        if (c == null) c = firstPublished(s);
        List<Chapter> pub = published(s);
        boolean hasText = false, hasAudio = false, hasImage = false, hasVideo = false;
        Chapter probe = c;
        if (probe != null) {
            for (JsonElement sc : probe.scenes) {
                for (JsonElement it : arr(sc.getAsJsonObject(), "content_list")) {
                    int t = num(it.getAsJsonObject(), "type");
                    hasText |= t == 0;
                    hasImage |= t == 1;
                    hasAudio |= t == 2;
                    hasVideo |= t == 3 || t == 4;
                }
            }
        }
        String isFree = c != null ? (unlockedFlag(c) ? "Y" : "N") : (s.price > 0 ? "N" : "Y");
        int cid = c == null ? 0 : c.id;
        return o("id", s.id, "story_id", s.id, "storyId", s.id, "chapterId", cid, "chapter_id", cid,
                "chapterName", c == null ? "" : c.name, "chapter_name", c == null ? "" : c.name, "index", c == null ? 0 : c.index(),
                "chapterCount", pub.size(), "chapter_count", pub.size(), "buy_price", s.price, "price", s.price,
                "name", s.name, "story_name", s.name, "storyName", s.name, "summary", s.summary, "img", s.cover, "cover", s.cover,
                "author", nick(s.authorId), "author_id", s.authorId, "author_avatar", avatar(s.authorId), "user_avatar", avatar(s.authorId),
                "type", s.type, "is_serial", s.isSerial, "update_time", s.updated, "updatetime", s.updated, "created_at", s.created,
                "story_color", s.color, "color", s.color, "tag_name", s.tagName, "tag_list", storyTags(s, null),
                "category_id", s.categoryId, "isFree", isFree, "is_free", isFree, "bought", bought(viewer, s),
                "banner", false, "show_type", 0, "has_text", hasText ? 1 : 0, "has_audio", hasAudio ? 1 : 0,
                "has_image", hasImage ? 1 : 0, "has_video", hasVideo ? 1 : 0, "readCount", hot(s), "read_count", hot(s),
                "html", s.type == 30 && c != null ? base + "/web/chapter/" + c.id : "", "discover_id", s.discoverId);
    }

    private static boolean unlockedFlag(Chapter c) { return c.free || c.story.price <= 0; }

    private List<JsonObject> storyList(List<Story> l, User viewer) {
        List<JsonObject> r = new ArrayList<>();
        for (Story s : l) r.add(storyJson(s, null, viewer));
        return r;
    }

    private JsonObject chapterJson(Chapter c, User viewer) {
        Progress p = viewer == null ? null : progress.getOrDefault(viewer.id, new LinkedHashMap<>()).get(c.id);
        String isFree = unlockedFlag(c) ? "Y" : "N";
        return o("chapter_id", c.id, "id", c.id, "story_id", c.story.id, "index", c.index(), "name", c.name, "type", c.story.type,
                "status", c.status, "status_text", c.published() ? "Published" : "Draft", "read_count", c.readCount,
                "img", c.story.cover, "summary", c.story.summary, "category", c.story.categoryId, "weight", c.index(),
                "isFree", isFree, "is_free", isFree, "bought", bought(viewer, c.story), "is_fav", isFav(viewer, c) ? 1 : 0,
                "read_percent", p == null ? 0 : p.percent, "read_place", p == null ? 0 : p.place, "created_at", c.created,
                "update_time", c.updated);
    }

    private boolean isFav(User u, Chapter c) {
        return u != null && favorites.getOrDefault(u.id, new LinkedHashMap<>()).containsKey(c.id);
    }

    private int favCount(Chapter c) {
        int n = 0;
        for (Map<Integer, String> m : favorites.values()) if (m.containsKey(c.id)) n++;
        return n;
    }

    /** The chapter's lines as StoryContent rows, flattened from its scenes and roles. */
    private List<JsonObject> contents(Chapter c, User viewer) {
        Map<String, Integer> roleIds = new HashMap<>();
        Map<String, JsonObject> roles = new HashMap<>();
        int n = 0;
        for (JsonElement re : c.roles) {
            JsonObject r = re.getAsJsonObject();
            roles.put(str(r, "name"), r);
            roleIds.put(str(r, "name"), ++n);
        }
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement se : c.scenes) {
            JsonObject scene = se.getAsJsonObject();
            boolean first = true;
            for (JsonElement ie : arr(scene, "content_list")) {
                JsonObject it = ie.getAsJsonObject();
                String name = str(it, "name");
                JsonObject role = roles.getOrDefault(name, new JsonObject());
                int roleId = blank(name) ? 0 : roleIds.getOrDefault(name, roleIds.size() + 1);
                String avatar = blank(str(it, "avatar")) ? str(role, "avatar") : str(it, "avatar");
                int position = it.has("position") ? num(it, "position") : num(role, "position");
                JsonObject line = o("id", c.id * 1000L + out.size() + 1, "chapter_id", c.id, "story_id", c.story.id,
                        "content_type", num(it, "type"), "type", num(it, "type"), "content", str(it, "content"),
                        "role_id", roleId, "role_name", name, "role_img", avatar, "position", position,
                        "bubble_color", str(role, "bubblecolor"), "color", str(role, "color"), "autoplay", num(it, "autoplay"),
                        "has_avatar", blank(avatar) ? 0 : 1, "face", 0, "has_action", 0);
                if (first) {
                    line.addProperty("bg_img", str(scene, "bg_img"));
                    line.addProperty("bg_audio", str(scene, "bg_audio"));
                    first = false;
                }
                out.add(line);
            }
        }
        if (!out.isEmpty()) {
            out.get(0).addProperty("is_fav", isFav(viewer, c) ? 1 : 0);
            out.get(0).addProperty("fav_count", favCount(c));
        }
        return out;
    }

    private JsonObject commentJson(Comment m, User viewer) {
        int total = 0;
        for (Comment x : comments.values()) if (x.chapterId == m.chapterId && !x.deleted) total++;
        return o("id", m.id, "comment_id", m.id, "user_id", m.userId, "username", nick(m.userId), "nickname", nick(m.userId),
                "avatar", avatar(m.userId), "content", m.content, "created_at", m.created, "favour", m.likes.size(),
                "isLike", viewer != null && m.likes.contains(viewer.id) ? 1 : 0, "mine", viewer != null && viewer.id == m.userId ? 1 : 0,
                "reply_id", m.replyId, "reply_user_id", m.replyUserId, "reply_user_name", m.replyUserId == 0 ? "" : nick(m.replyUserId),
                "total", total);
    }

    private JsonObject addressJson(Address a) {
        return o("delivery_address_id", a.id, "id", a.id, "name", a.name, "shipName", a.name, "mobile", a.mobile, "phone", a.mobile,
                "province", a.province, "city", a.city, "district", a.district, "address", a.address, "zipcode", a.zipcode,
                "status", a.isDefault ? 1 : 0);
    }

    private JsonObject wxPay(Order o) {
        String nonce = Long.toHexString(rnd.nextLong() & Long.MAX_VALUE);
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        String appid = "YOUR_WECHAT_APP_ID", partner = "punch-local-partner";
        // WeChat Pay signs the app payment fields with MD5 or HMAC-SHA256 under the merchant's API
        // key. This paySign is an HMAC-SHA1 under the Qiniu test secret, so WeChat would not
        // accept it.
        String signed = sign("appid=" + appid + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + partner
                + "&prepayid=" + o.no + "&timestamp=" + ts);
        return o("appid", appid, "partnerid", partner, "prepayid", o.no, "package", "Sign=WXPay", "noncestr", nonce,
                "timestamp", ts, "paySign", signed, "sign", signed, "out_trade_no", o.no, "order_id", o.no, "amount", o.amount);
    }

    private Order newOrder(User u, String kind, int amount) {
        Order o = new Order();
        o.no = "wx" + System.currentTimeMillis() + (++nextId);
        o.kind = kind;
        o.userId = u.id;
        o.amount = amount;
        orders.put(o.no, o);
        System.out.println("[punch-server] WeChat " + kind + " order " + o.no + " for user " + u.id + ", amount " + amount
                + " (unpaid until confirmPayment)");
        return o;
    }

    // ---------------------------------------------------------------- accounts

    private static boolean validPhone(String phone, String cc) {
        String d = digits(cc);
        if (phone == null || !phone.trim().matches("[0-9 \\-]+")) return false;
        String p = digits(phone);
        if (d.isEmpty() || d.equals("86")) return d.isEmpty() ? p.matches("1[3-9][0-9]{9}|[0-9]{5,15}") : p.matches("1[3-9][0-9]{9}");
        return p.matches("[0-9]{4,15}");
    }

    private User byPhone(String phone) {
        String p = digits(phone);
        if (p.isEmpty()) return null;
        for (User u : users.values()) if (!u.deleted && u.phone.equals(p)) return u;
        return null;
    }

    private void sendSms(String phone) {
        String p = digits(phone);
        String[] old = smsCodes.get(p);
        String code = old != null && Long.parseLong(old[1]) > System.currentTimeMillis()
                ? old[0] : String.format("%05d", rnd.nextInt(100000));
        smsCodes.put(p, new String[]{code, String.valueOf(System.currentTimeMillis() + 10 * 60_000)});
        lastSms.put(p, code);
        System.out.println("[punch-server] SMS to " + p + ": your verification code is " + code);
    }

    private void checkSms(String phone, String code) {
        String[] c = smsCodes.get(digits(phone));
        if (c == null || Long.parseLong(c[1]) < System.currentTimeMillis()) throw err(400, "Please request a verification code first");
        if (!c[0].equals(code.trim())) throw err(400, "Wrong verification code");
        smsCodes.remove(digits(phone));
    }

    private User newUser(String phone, String cc) {
        User u = new User();
        u.id = ++nextId;
        u.phone = digits(phone);
        if (!blank(cc)) u.countryCode = cc;
        u.nickname = u.phone.isEmpty() ? "Reader" + u.id : "User" + u.phone.substring(Math.max(0, u.phone.length() - 4));
        users.put(u.id, u);
        return u;
    }

    /** Both login paths take both shapes: with verifycode = SMS sign-in (registers, sets the password); without = password login. */
    private Object login(Req r) {
        String phone = r.s("phone"), cc = r.s("country_code");
        if (!validPhone(phone, cc)) throw err(400, "Invalid phone number");
        User u = byPhone(phone);
        if (!blank(r.s("verifycode"))) {
            if (!blank(r.s("password")) && r.s("password").length() < 6) throw err(400, "The password needs at least 6 characters");
            checkSms(phone, r.s("verifycode"));
            if (u == null) u = newUser(phone, cc);
            if (!blank(r.s("password"))) u.pwHash = hash(r.s("password"));
        } else {
            if (blank(r.s("password"))) throw err(400, "Please enter the password");
            if (u == null) throw err(404, "This phone number is not registered");
            if (u.pwHash == null) throw err(400, "No password is set for this account, please sign in with a verification code");
            if (!u.pwHash.equals(hash(r.s("password")))) throw err(400, "Wrong phone number or password");
        }
        JsonObject j = userJson(u, u, true);
        j.addProperty("token", newToken(u));
        return j;
    }

    private Object userDetail(Req r) {
        User u = need(r);
        JsonObject j = userJson(u, u, true);
        j.addProperty("token", r.s("token"));
        return j;
    }

    private Oauth findOauth(int kind, String openId, String unionid) {
        for (User u : users.values()) {
            if (u.deleted) continue;
            Oauth a = u.oauth.get(kind);
            if (a != null && (a.openId.equals(openId) || (!blank(unionid) && unionid.equals(a.unionid)))) return a;
        }
        return null;
    }

    private User oauthOwner(Oauth a) {
        for (User u : users.values()) if (!u.deleted && u.oauth.containsValue(a)) return u;
        return null;
    }

    private Oauth oauthFrom(Req r) {
        if (blank(r.s("open_id"))) throw err(400, "open_id is missing");
        int kind = r.i("kind");
        if (kind != 10 && kind != 20 && kind != 30) throw err(400, "Unknown platform kind " + kind);
        Oauth a = new Oauth();
        a.id = ++nextId;
        a.kind = kind;
        a.openId = r.s("open_id");
        a.unionid = r.s("unionid");
        a.nickname = r.s("nickname");
        a.avatar = r.s("avatar");
        return a;
    }

    // ---------------------------------------------------------------- write helpers

    /** Saves story_info + chapter_info (editor format); chapter_id 0 = new chapter, story_id 0 = new story. */
    private JsonObject save(User u, JsonObject si, JsonObject ci) {
        int chapterId = num(ci, "chapter_id"), storyId = num(si, "story_id") > 0 ? num(si, "story_id") : num(ci, "story_id");
        Story s;
        Chapter c;
        if (chapterId > 0) {
            c = chapter(chapterId);
            s = c.story;
            if (s.authorId != u.id) throw err(403, "You can only edit your own stories");
        } else {
            if (storyId > 0) {
                s = story(storyId);
                if (s.authorId != u.id) throw err(403, "You can only edit your own stories");
            } else {
                s = new Story();
                s.id = ++nextId;
                s.authorId = u.id;
                stories.put(s.id, s);
            }
            c = new Chapter();
            c.id = ++nextId;
            c.story = s;
            s.chapters.add(c);
            chapters.put(c.id, c);
            c.name = "Chapter " + c.index();
        }
        if (!blank(str(si, "story_name"))) s.name = str(si, "story_name");
        if (si.has("summary")) s.summary = str(si, "summary");
        if (!blank(str(si, "cover"))) s.cover = str(si, "cover");
        if (num(si, "category_id") > 0) s.categoryId = num(si, "category_id");
        if (si.has("tag_name")) s.tagName = str(si, "tag_name");
        if (!blank(str(si, "color"))) s.color = str(si, "color");
        if (num(si, "discover_id") > 0) s.discoverId = num(si, "discover_id");
        if (ci.has("role") && ci.get("role").isJsonArray()) c.roles = ci.getAsJsonArray("role");
        if (ci.has("bg_list") && ci.get("bg_list").isJsonArray()) c.scenes = ci.getAsJsonArray("bg_list");
        if (!blank(str(ci, "name"))) c.name = str(ci, "name");
        c.chars = countChars(c.scenes);
        c.updated = now();
        long reward = 0;
        if (num(ci, "draft") == 0 && !c.published()) {
            if (blank(s.name)) throw err(400, "Please give the story a name before publishing");
            boolean firstOfStory = !visible(s);
            c.status = 0;
            s.updated = now();
            if (!c.rewarded) {
                c.rewarded = true;
                reward = PUBLISH_REWARD;
                addScore(u.id, PUBLISH_REWARD, "Published " + s.name);
            }
            for (Map.Entry<Integer, LinkedHashSet<Integer>> e : chases.entrySet()) {
                if (e.getValue().contains(s.id) && e.getKey() != u.id) message(e.getKey(), 11, o("user_info", userInfo(u), "story_info", storyInfo(c)));
            }
            if (firstOfStory) {
                for (String f : follows) {
                    if (f.endsWith(">" + u.id)) message(Integer.parseInt(f.substring(0, f.indexOf('>'))), 3, o("user_info", userInfo(u), "story_info", storyInfo(c)));
                }
            }
        }
        return o("story_id", s.id, "story_name", s.name, "chapter_id", c.id, "reward", reward, "storyid", s.id, "chapterid", c.id,
                "status", c.status);
    }

    private JsonObject writeView(Chapter c, User u) {
        if (c.story.authorId != u.id) throw err(403, "You can only edit your own stories");
        Story s = c.story;
        Category cat = categories.get(s.categoryId);
        return o("user_id", u.id, "user_name", u.nickname,
                "story_info", o("story_id", s.id, "story_name", s.name, "summary", s.summary, "cover", s.cover, "category_id", s.categoryId,
                        "category_name", cat == null ? "" : cat.name, "tag_name", s.tagName, "color", s.color, "discover_id", s.discoverId),
                "chapter_info", o("chapter_id", c.id, "draft", c.published() ? 0 : 1, "status", c.status, "chars", c.chars,
                        "story_id", s.id, "name", c.name, "bg_list", c.scenes, "role", c.roles));
    }

    private void deleteChapter(Chapter c) {
        Story s = c.story;
        if (c.index() == 1) {
            s.deleted = true;
        } else {
            s.chapters.remove(c);
            chapters.remove(c.id);
        }
        s.updated = now();
    }

    // ---------------------------------------------------------------- web chapter pages

    private synchronized String webChapter(String idText, Map<String, String> q, String ua) {
        String token = q.getOrDefault("token", "");
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("token=([^#;\\s]+)").matcher(ua);
        if (blank(token) && m.find()) token = m.group(1);
        Integer uid = tokens.get(token);
        User viewer = uid == null ? null : users.get(uid);
        Chapter c = chapters.get(parseIntSafe(idText.replaceAll("\\.html?$", "")));
        StringBuilder h = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><style>body{font-family:sans-serif;margin:16px}"
                + ".n{color:#666;font-style:italic}.r{margin:8px 0}.who{font-weight:bold;margin-right:6px}img{max-width:100%}</style>");
        if (c == null || c.story.deleted || (!c.published() && (viewer == null || viewer.id != c.story.authorId))) {
            return h.append("<title>Not found</title></head><body><p>This chapter does not exist.</p></body></html>").toString();
        }
        h.append("<title>").append(esc(c.story.name)).append("</title></head><body><h2>").append(esc(c.story.name))
                .append("</h2><h3>").append(esc(c.name)).append("</h3>");
        if (!unlocked(viewer, c)) {
            return h.append("<p>This chapter costs ").append(c.story.price).append(" coins. Buy the story to read it.</p></body></html>").toString();
        }
        for (JsonObject line : contents(c, viewer)) {
            String content = str(line, "content"), who = str(line, "role_name");
            h.append("<div class=\"r").append(blank(who) ? " n" : "").append("\">");
            if (!blank(who)) h.append("<span class=\"who\">").append(esc(who)).append("</span>");
            switch (num(line, "content_type")) {
                case 1 -> h.append("<img src=\"").append(esc(content.split("#")[0])).append("\">");
                case 2 -> h.append("<audio controls src=\"").append(esc(content.split("#")[0])).append("\"></audio>");
                case 3, 4 -> h.append("<video controls src=\"").append(esc(content)).append("\"></video>");
                default -> h.append(esc(content));
            }
            h.append("</div>");
        }
        return h.append("</body></html>").toString();
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---------------------------------------------------------------- routes

    private void on(String method, String path, Route r) { routes.put(method + " " + path, r); }

    private void routes() {
        // ---- accounts, login, SMS
        on("GET", "/api/v2/user/valid/phone", r -> {
            if (!validPhone(r.s("phone"), r.s("country_code"))) throw err(400, "Invalid phone number");
            User u = byPhone(r.s("phone"));
            return o("status", u == null ? 0 : u.pwHash != null ? 1 : 2);
        });
        on("POST", "/api/v1/user/vercde", r -> {
            if (!validPhone(r.s("phone"), r.s("country_code"))) throw err(400, "Invalid phone number");
            sendSms(r.s("phone"));
            return null;
        });
        on("POST", "/api/v2/user/vercde", r -> {
            if (!validPhone(r.s("phone"), r.s("country_code"))) throw err(400, "Invalid phone number");
            String want = captchas.remove(r.s("captchaId"));
            if (want == null) throw err(400, "The picture code has expired, please tap it for a new one");
            if (!want.equalsIgnoreCase(r.s("captchaValue").trim())) throw err(400, "Wrong picture code");
            sendSms(r.s("phone"));
            return null;
        });
        on("GET", "/api/v2/verify/captcha", r -> {
            String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
            StringBuilder v = new StringBuilder();
            for (int i = 0; i < 4; i++) v.append(chars.charAt(rnd.nextInt(chars.length())));
            String id = "cap" + (++nextId);
            captchas.put(id, v.toString());
            return o("captchaId", id, "data", "data:image/png;base64," + Base64.getEncoder().encodeToString(Media.captchaPng(v.toString())));
        });
        on("POST", "/api/v1/user/login", this::login);
        on("POST", "/api/v1/user/regist", this::login);
        on("POST", "/api/v1/oauth/login", r -> {
            Oauth in = oauthFrom(r);
            Oauth a = findOauth(in.kind, in.openId, in.unionid);
            User u;
            if (a != null) {
                u = oauthOwner(a);
                a.nickname = in.nickname;
                a.avatar = in.avatar;
            } else {
                u = newUser("", "");
                if (!blank(in.nickname)) u.nickname = in.nickname;
                u.avatar = in.avatar;
                u.oauth.put(in.kind, in);
            }
            return o("token", newToken(u), "user_id", u.id);
        });
        on("GET", "/api/v1/user/detail", this::userDetail);
        on("GET", "/api/v2/user/details", this::userDetail);
        on("GET", "/api/v1/user/detail2", r -> userJson(user(r.i("target_id")), me(r), false));
        on("POST", "/api/v1/user/update", r -> {
            User u = need(r);
            if (!blank(r.s("nickname"))) u.nickname = r.s("nickname").trim();
            if (r.has("sign")) u.sign = r.s("sign");
            if (!blank(r.s("avatar"))) u.avatar = r.s("avatar");
            if (r.has("sex")) u.sex = r.i("sex");
            if (r.has("age")) u.age = r.i("age");
            return userJson(u, u, true);
        });
        on("PUT", "/api/v1/user/phofix", r -> {
            User u = need(r);
            if (!validPhone(r.s("phone"), r.s("country_code"))) throw err(400, "Invalid phone number");
            User other = byPhone(r.s("phone"));
            if (other != null && other != u) throw err(409, "This phone number is already bound to another account");
            checkSms(r.s("phone"), r.s("verifycode"));
            u.phone = digits(r.s("phone"));
            if (!blank(r.s("password"))) u.pwHash = hash(r.s("password"));
            return null;
        });
        on("POST", "/api/v2/user/bind/social", r -> {
            User u = need(r);
            Oauth in = oauthFrom(r);
            Oauth a = findOauth(in.kind, in.openId, in.unionid);
            if (a != null && oauthOwner(a) != u) throw err(409, "This account is already bound to another user");
            if (a != null) u.oauth.remove(a.kind);
            u.oauth.put(in.kind, in);
            return o("token", r.s("token"), "oauth_id", in.id);
        });
        on("POST", "/api/v2/user/unbind/social", r -> {
            User u = need(r);
            int id = r.i("oauth_id");
            if (!u.oauth.values().removeIf(a -> a.id == id)) throw err(404, "No such bound account");
            return o("token", r.s("token"));
        });
        on("POST", "/api/v2/user/language", r -> {
            String lang = blank(r.s("lang")) ? "zh" : r.s("lang");
            User u = me(r);
            if (u != null) u.lang = lang;
            return lang;
        });
        on("POST", "/api/v1/user/delete", r -> {
            User u = need(r);
            u.deleted = true;
            tokens.values().removeIf(id -> id == u.id);
            return null;
        });

        // ---- home, categories, lists
        on("GET", "/api/v2/home/list", r -> {
            User v = me(r);
            int type = r.i("type"), page = r.i("page"), limit = r.i("limit") > 0 ? r.i("limit") : 4;
            List<JsonObject> feed = new ArrayList<>();
            switch (type) {
                case 60 -> {
                    // The app's TYPE_COMPLETED tab: loaded for every visitor, logged in or not.
                    List<Story> l = visibleStories();
                    l.removeIf(s -> s.isSerial != 0);
                    feed = storyList(l, v);
                }
                case 70 -> {
                    if (v != null) {
                        List<Integer> ids = new ArrayList<>(chases.getOrDefault(v.id, new LinkedHashSet<>()));
                        Collections.reverse(ids);
                        for (int id : ids) {
                            Story s = stories.get(id);
                            if (s != null && visible(s)) feed.add(storyJson(s, null, v));
                        }
                    }
                }
                case 20 -> {
                    List<Story> l = visibleStories();
                    l.sort(Comparator.comparingInt(PunchServer::hot).reversed());
                    feed = storyList(l, v);
                }
                case 30 -> {
                    List<Story> l = visibleStories();
                    l.removeIf(s -> s.type != 30);
                    feed = storyList(l, v);
                }
                default -> feed = storyList(visibleStories(), v);
            }
            List<JsonObject> pageItems = page(feed, page, limit);
            if (type != 10) return pageItems;
            List<JsonObject> rec = new ArrayList<>();
            for (User u : users.values()) {
                if (u.deleted || (v != null && (u.id == v.id || isFollowing(v.id, u.id)))) continue;
                if (stories.values().stream().anyMatch(s -> s.authorId == u.id && visible(s))) rec.add(userInfo(u));
            }
            return o("home_feeds", pageItems, "recommend_users", page <= 1 ? rec : new ArrayList<>(), "position", Math.min(2, pageItems.size()));
        });
        on("GET", "/api/v1/story/category/list", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (Category c : categories.values()) l.add(o("id", c.id, "name", c.name, "image", c.image));
            return l;
        });
        on("GET", "/api/v1/story/list", r -> {
            List<Story> l = visibleStories();
            if (r.i("category_id") > 0) l.removeIf(s -> s.categoryId != r.i("category_id"));
            return page(storyList(l, me(r)), r.i("page"), r.i("limit") > 0 ? r.i("limit") : 20);
        });
        on("GET", "/api/v2/user/coin/rank", r -> {
            List<User> l = new ArrayList<>();
            for (User u : users.values()) if (!u.deleted) l.add(u);
            l.sort(Comparator.comparingLong((User u) -> earning(u.id)).reversed());
            List<JsonObject> out = new ArrayList<>();
            for (User u : page(l, 1, 50)) out.add(o("user_id", u.id, "nickname", u.nickname, "avatar", u.avatar, "total_amount", earning(u.id)));
            return out;
        });

        // ---- user pages, follows
        on("POST", "/api/v1/user/follow", r -> {
            User u = need(r);
            User t = user(r.i("target_id"));
            if (t.id == u.id) throw err(400, "You cannot follow yourself");
            if (follows.add(u.id + ">" + t.id)) message(t.id, 1, o("user_info", userInfo(u)));
            return o("is_follow", isFollowing(t.id, u.id) ? 1 : 0);
        });
        on("POST", "/api/v1/user/nofollow", r -> {
            User u = need(r);
            follows.remove(u.id + ">" + r.i("target_id"));
            return o("is_follow", 0);
        });
        on("GET", "/api/v2/user_story_list", r -> {
            List<Story> l = visibleStories();
            l.removeIf(s -> s.authorId != r.i("user_id"));
            return page(storyList(l, me(r)), r.i("page"), r.i("limit"));
        });
        on("GET", "/api/v1/user/story/favorite", r -> {
            List<Map.Entry<Integer, String>> favs = new ArrayList<>(favorites.getOrDefault(r.i("user_id"), new LinkedHashMap<>()).entrySet());
            Collections.reverse(favs);
            List<JsonObject> out = new ArrayList<>();
            for (Map.Entry<Integer, String> f : favs) {
                Chapter c = chapters.get(f.getKey());
                if (c != null && visible(c.story) && c.published()) out.add(storyJson(c.story, c, me(r)));
            }
            return page(out, r.i("page"), r.i("limit"));
        });
        on("GET", "/api/v1/user/story/history", r -> page(history(r.i("user_id"), me(r)), r.i("page"), r.i("limit")));
        on("GET", "/api/v1/user/followlist", r -> {
            User u = need(r);
            List<JsonObject> l = new ArrayList<>();
            for (String f : follows) {
                if (!f.startsWith(u.id + ">")) continue;
                int id = Integer.parseInt(f.substring(f.indexOf('>') + 1));
                if (live(id)) l.add(o("user_id", id, "username", nick(id), "nickname", nick(id), "avatar", avatar(id), "each_other", isFollowing(id, u.id) ? 1 : 0));
            }
            Collections.reverse(l);
            return o("list", page(l, r.i("page"), r.i("limit")), "count", l.size());
        });
        on("GET", "/api/v1/user/fanslist", r -> {
            User u = need(r);
            List<JsonObject> l = new ArrayList<>();
            for (String f : follows) {
                if (!f.endsWith(">" + u.id)) continue;
                int id = Integer.parseInt(f.substring(0, f.indexOf('>')));
                if (live(id)) l.add(o("user_id", id, "username", nick(id), "nickname", nick(id), "avatar", avatar(id), "each_other", isFollowing(u.id, id) ? 1 : 0));
            }
            Collections.reverse(l);
            return o("list", page(l, r.i("page"), r.i("limit")), "count", l.size());
        });

        // ---- reading
        on("GET", "/api/v1/story/chapter/detail", r -> {
            User v = me(r);
            Chapter c = readable(r.i("chapter_id"), v);
            JsonObject j = storyJson(c.story, c, v);
            Progress p = v == null ? null : progress.getOrDefault(v.id, new LinkedHashMap<>()).get(c.id);
            boolean hasAvatar = false;
            for (JsonElement re : c.roles) hasAvatar |= !blank(str(re.getAsJsonObject(), "avatar"));
            String myStoryTag = "", myAuthorTag = "";
            for (UTag t : userTags) {
                if (v != null && t.userId == v.id && t.chapterId == c.id) myStoryTag = t.name;
                if (v != null && t.userId == v.id && t.targetId == c.story.authorId) myAuthorTag = t.name;
            }
            boolean chasing = v != null && chases.getOrDefault(v.id, new LinkedHashSet<>()).contains(c.story.id);
            return merge(j, o("shared_count", c.shared, "is_fav", isFav(v, c) ? 1 : 0, "fav_count", favCount(c), "chasing", chasing,
                    "place", p == null ? 0 : p.place, "has_avatar", hasAvatar ? 1 : 0,
                    "storyTagList", page(storyTags(c.story, c), 1, 5), "story_tag_list", page(storyTags(c.story, c), 1, 5),
                    "story_tag_custom", myStoryTag, "author_tag_custom", myAuthorTag, "status", c.status));
        });
        on("GET", "/api/v1/story/content/list", r -> {
            User v = me(r);
            Chapter c = readable(r.i("chapter_id"), v);
            if (!unlocked(v, c)) throw err(403, "This chapter is paid: buy \"" + c.story.name + "\" for " + c.story.price + " coins to read it");
            c.readCount++;
            return contents(c, v);
        });
        on("GET", "/api/v1/story/recommend", r -> {
            User v = me(r);
            Chapter c = readable(r.i("chapter_id"), v);
            List<Chapter> pub = published(c.story);
            int at = pub.indexOf(c);
            if (at >= 0 && at + 1 < pub.size()) return storyJson(c.story, pub.get(at + 1), v);
            List<Story> l = visibleStories();
            l.remove(c.story);
            l.sort(Comparator.comparingInt(PunchServer::hot).reversed());
            return storyJson(l.isEmpty() ? c.story : l.get(0), l.isEmpty() ? c : null, v);
        });
        on("GET", "/api/v1/chapter/comment", r -> {
            User v = me(r);
            List<Comment> l = new ArrayList<>();
            for (Comment m : comments.values()) if (m.chapterId == r.i("chapter_id") && !m.deleted) l.add(m);
            Collections.reverse(l);
            if (r.i("sortby") == 1) l.sort(Comparator.comparingInt((Comment m) -> m.likes.size()).reversed());
            List<JsonObject> out = new ArrayList<>();
            for (Comment m : page(l, r.i("page"), r.i("limit"))) out.add(commentJson(m, v));
            return out;
        });
        on("POST", "/api/v1/user/story/favorite", r -> {
            User u = need(r);
            Chapter c = readable(r.i("chapter_id"), u);
            favorites.computeIfAbsent(u.id, k -> new LinkedHashMap<>()).put(c.id, now());
            return o("is_fav", 1, "fav_count", favCount(c));
        });
        on("DELETE", "/api/v1/user/story/favorite", r -> {
            User u = need(r);
            Chapter c = chapter(r.i("chapter_id"));
            favorites.computeIfAbsent(u.id, k -> new LinkedHashMap<>()).remove(c.id);
            return merge(storyJson(c.story, c, u), o("is_fav", 0, "fav_count", favCount(c)));
        });
        on("POST", "/api/v2/user/chasing", r -> {
            User u = need(r);
            Story s = story(r.i("story_id"));
            LinkedHashSet<Integer> set = chases.computeIfAbsent(u.id, k -> new LinkedHashSet<>());
            if ("del".equals(r.q.get("action"))) set.remove(s.id);
            else set.add(s.id);
            return o("chasing", set.contains(s.id), "story_id", s.id);
        });
        on("POST", "/api/v1/user/story/history", r -> {
            User u = need(r);
            if (r.i("chapter_id") > 0) {
                Chapter c = readable(r.i("chapter_id"), u);
                LinkedHashMap<Integer, Progress> m = progress.computeIfAbsent(u.id, k -> new LinkedHashMap<>());
                Progress p = m.remove(c.id);
                if (p == null) p = new Progress();
                p.place = r.i("place");
                p.percent = Math.max(0, Math.min(100, r.i("percent")));
                m.put(c.id, p);
            }
            return page(history(u.id, u), 1, 10);
        });
        on("POST", "/api/v1/story/chapter/reader/duration", r -> {
            User u = need(r);
            chapter(r.i("chapter_id"));
            readSeconds.merge(u.id, (long) Math.max(0, r.i("duration")), Long::sum);
            return o("total", readSeconds.get(u.id));
        });
        on("POST", "/api/v1/story/chapter/shared", r -> {
            Chapter c = chapter(r.i("chapter_id"));
            c.shared++;
            return o("shared_count", c.shared, "share_by", r.s("share_by"));
        });
        on("POST", "/api/v1/tag/add", r -> {
            User u = need(r);
            String name = r.s("name").trim();
            if (name.isEmpty()) throw err(400, "The tag needs a name");
            UTag t = new UTag();
            t.userId = u.id;
            t.name = name;
            t.color = tagColor(name);
            if (r.i("chapter_id") > 0) t.chapterId = chapter(r.i("chapter_id")).id;
            else if (r.i("target_id") > 0) t.targetId = user(r.i("target_id")).id;
            else throw err(400, "chapter_id or target_id is missing");
            userTags.removeIf(x -> x.userId == u.id && x.chapterId == t.chapterId && x.targetId == t.targetId);
            userTags.add(t);
            return o("name", t.name, "color", t.color);
        });
        on("GET", "/api/v1/tag/rand", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject t : seedTags) if (r.i("category_id") <= 0 || num(t, "category_id") == r.i("category_id")) l.add(t);
            if (l.isEmpty()) l.addAll(seedTags);
            Collections.shuffle(l, rnd);
            List<JsonObject> out = new ArrayList<>();
            for (JsonObject t : page(l, 1, 8)) out.add(o("name", str(t, "name"), "color", str(t, "color")));
            return out;
        });
        on("GET", "/api/v1/tag/foruser", r -> {
            User u = need(r);
            Set<String> seen = new LinkedHashSet<>();
            List<JsonObject> out = new ArrayList<>();
            for (UTag t : userTags) if (t.userId == u.id && seen.add(t.name)) out.add(o("name", t.name, "color", t.color));
            return out;
        });
        on("POST", "/api/v2/user/dig/coin", r -> {
            User u = need(r);
            int target = r.i("target"), reward = target == 1 ? 2 : target == 3 ? 5 : target == 4 ? 3 : 0;
            if (reward == 0) throw err(400, "Unknown reward target " + target);
            if (!digged.add(u.id + ":" + target + ":" + r.i("bid"))) reward = 0;
            else addScore(u.id, reward, "Reward " + target + " for " + r.i("bid"));
            return o("reward", reward, "earning", earning(u.id));
        });

        // ---- comments
        on("POST", "/api/v1/chapter/comment", r -> {
            User u = need(r);
            Chapter c = readable(r.i("chapter_id"), u);
            if (blank(r.s("content"))) throw err(400, "The comment is empty");
            Comment m = new Comment();
            m.id = ++nextId;
            m.chapterId = c.id;
            m.userId = u.id;
            m.content = r.s("content").trim();
            Comment replied = r.i("reply_id") > 0 ? comments.get(r.i("reply_id")) : null;
            if (replied != null) {
                m.replyId = replied.id;
                m.replyUserId = replied.userId;
            } else if (r.i("reply_user_id") > 0 && live(r.i("reply_user_id"))) {
                m.replyUserId = r.i("reply_user_id");
            }
            comments.put(m.id, m);
            JsonObject ci = o("comment_id", m.id, "content", m.content, "reply_id", m.replyId,
                    "reply_content", replied == null ? "" : replied.content, "at_user_id", m.replyUserId, "at_user_name", nick(m.replyUserId));
            if (m.replyUserId != 0 && m.replyUserId != u.id) message(m.replyUserId, 4, o("user_info", userInfo(u), "comment_info", ci, "story_info", storyInfo(c)));
            if (c.story.authorId != u.id && c.story.authorId != m.replyUserId) {
                message(c.story.authorId, 5, o("user_info", userInfo(u), "comment_info", ci, "story_info", storyInfo(c)));
            }
            return o("comment_id", m.id, "id", m.id, "content", m.content, "reply_username", nick(m.replyUserId),
                    "reply_user_id", m.replyUserId, "created_at", m.created);
        });
        on("DELETE", "/api/v1/chapter/comment", r -> {
            User u = need(r);
            Comment m = comments.get(r.i("comment_id"));
            if (m == null || m.deleted) throw err(404, "No such comment");
            Chapter c = chapters.get(m.chapterId);
            if (m.userId != u.id && (c == null || c.story.authorId != u.id)) throw err(403, "You can only delete your own comments");
            m.deleted = true;
            return null;
        });
        on("POST", "/api/v1/chapter/comment/up", r -> {
            User u = need(r);
            Comment m = comments.get(r.i("comment_id"));
            if (m == null || m.deleted) throw err(404, "No such comment");
            if (m.likes.add(u.id) && m.userId != u.id) {
                Chapter c = chapters.get(m.chapterId);
                message(m.userId, 2, o("user_info", userInfo(u), "comment_info", o("comment_id", m.id, "content", m.content),
                        "story_info", c == null ? null : storyInfo(c)));
            }
            return o("favour", m.likes.size(), "isLike", 1);
        });
        on("POST", "/api/v1/chapter/comment/down", r -> {
            User u = need(r);
            Comment m = comments.get(r.i("comment_id"));
            if (m == null || m.deleted) throw err(404, "No such comment");
            m.likes.remove(u.id);
            return o("favour", m.likes.size(), "isLike", 0);
        });
        on("POST", "/api/v1/chapter/comment/report", r -> {
            User u = need(r);
            Comment m = comments.get(r.i("comment_id"));
            if (m == null || m.deleted) throw err(404, "No such comment");
            commentReports.add(new String[]{String.valueOf(m.id), String.valueOf(u.id), r.s("content"), now()});
            System.out.println("[punch-server] comment " + m.id + " reported by user " + u.id + ": " + r.s("content"));
            return null;
        });

        // ---- search
        on("GET", "/api/search", r -> {
            String q = r.s("q").trim().toLowerCase();
            List<Story> hits = new ArrayList<>();
            if (!q.isEmpty()) {
                keywordCounts.merge(q, 0, Integer::sum);
                for (Story s : visibleStories()) {
                    if ((s.name + "\n" + s.summary + "\n" + s.tagName + "\n" + nick(s.authorId)).toLowerCase().contains(q)) hits.add(s);
                }
                hits.sort(Comparator.comparingInt((Story s) -> s.clicks).reversed());
            }
            List<JsonObject> results = new ArrayList<>();
            for (Story s : page(hits, r.i("page"), r.i("limit") > 0 ? r.i("limit") : 20)) {
                Chapter c = firstPublished(s);
                results.add(o("story_id", s.id, "chapter_id", c == null ? 0 : c.id, "click_id", s.id, "kind", 10, "type", s.type,
                        "total", published(s).size(), "name", s.name, "nickname", nick(s.authorId), "avatar", avatar(s.authorId),
                        "cover", s.cover, "is_serial", s.isSerial, "clicks", s.clicks));
            }
            return o("count", hits.size(), "results", results, "hint", hints());
        });
        on("GET", "/api/search/user", r -> {
            String q = r.s("q").trim().toLowerCase();
            List<User> hits = new ArrayList<>();
            if (!q.isEmpty()) {
                for (User u : users.values()) if (!u.deleted && u.nickname.toLowerCase().contains(q)) hits.add(u);
                hits.sort(Comparator.comparingInt((User u) -> userClicks.getOrDefault(u.id, 0)).reversed());
            }
            List<JsonObject> results = new ArrayList<>();
            for (User u : page(hits, r.i("page"), r.i("limit") > 0 ? r.i("limit") : 20)) {
                results.add(o("user_id", u.id, "nickname", u.nickname, "avatar", u.avatar, "click_id", u.id, "kind", 20));
            }
            return o("count", hits.size(), "results", results, "hint", hints());
        });
        on("POST", "/api/search/click", r -> {
            String kw = r.s("keyword").trim().toLowerCase();
            if (!kw.isEmpty()) keywordCounts.merge(kw, 1, Integer::sum);
            int id = r.i("click_id");
            if (r.i("kind") == 20) {
                userClicks.merge(id, 1, Integer::sum);
                return o("clicks", userClicks.get(id));
            }
            Story s = story(id);
            s.clicks++;
            return o("clicks", s.clicks);
        });

        // ---- coins, purchases, tips, payment
        on("GET", "/api/v2/user/puncoins", r -> o("punCoin", balance(need(r).id)));
        on("POST", "/api/v2/story/buy", r -> {
            User u = need(r);
            Story s = story(r.i("story_id"));
            Chapter first = firstPublished(s);
            JsonObject done = o("story_id", s.id, "chapter_id", first == null ? 0 : first.id);
            if (s.price <= 0 || bought(u, s)) return merge(done, o("punCoin", balance(u.id), "bought", true));
            if (balance(u.id) < s.price) throw err(402, "Not enough coins: \"" + s.name + "\" costs " + s.price + ", you have " + balance(u.id));
            addCoin(u.id, -s.price, "Bought \"" + s.name + "\"", "");
            purchases.add(u.id + ":" + s.id);
            return merge(done, o("punCoin", balance(u.id), "bought", true));
        });
        on("GET", "/api/v2/payment/order", r -> {
            User u = need(r);
            if (!blank(r.s("by")) && !r.s("by").equals("wechat")) throw err(400, "Unknown payment method " + r.s("by"));
            if (r.i("amount") <= 0) throw err(400, "The amount must be above 0");
            return wxPay(newOrder(u, "topup", r.i("amount")));
        });
        on("GET", "/api/v2/payment/records", r -> {
            User u = need(r);
            List<JsonObject> l = new ArrayList<>();
            for (Coin c : coins) {
                if (c.userId == u.id) l.add(o("id", c.id, "amount", c.amount, "created_at", c.created, "desc", c.desc,
                        "out_trade_no", c.outTradeNo, "target", c.amount >= 0 ? "+" : "-"));
            }
            Collections.reverse(l);
            return page(l, r.i("page"), r.i("limit") > 0 ? r.i("limit") : 30);
        });
        on("GET", "/api/v2/user/reward", r -> {
            User u = need(r);
            Chapter c = readable(r.i("entry_id"), u);
            if (r.i("amount") <= 0) throw err(400, "The amount must be above 0");
            Order o = newOrder(u, "reward", r.i("amount"));
            o.chapterId = c.id;
            o.toUserId = c.story.authorId;
            o.message = r.s("message");
            return wxPay(o);
        });
        on("GET", "/api/v2/mine/reward/list", r -> {
            User u = need(r);
            List<JsonObject> l = new ArrayList<>();
            for (Tip t : tips) {
                if (t.toId == u.id) l.add(o("id", t.id, "type", "mine", "amount", t.amount, "created_at", t.created, "message", t.message,
                        "name", t.storyName, "author", nick(t.fromId), "user_id", t.fromId));
                else if (t.fromId == u.id) l.add(o("id", t.id, "type", "send", "amount", t.amount, "created_at", t.created,
                        "message", t.message, "name", t.storyName, "author", nick(t.toId), "user_id", t.toId));
            }
            Collections.reverse(l);
            return page(l, r.i("page"), r.i("limit"));
        });
        on("GET", "/api/v2/user/wallet", r -> {
            User u = need(r);
            u.walletNonce = Long.toHexString(rnd.nextLong() & Long.MAX_VALUE);
            return o("nonce", u.walletNonce, "total", walletTotal(u));
        });
        on("POST", "/api/v2/user/wallet", r -> {
            User u = need(r);
            if (u.walletNonce == null || !u.walletNonce.equals(r.s("nonce"))) throw err(400, "Please refresh the wallet and try again");
            long fee = Long.parseLong(blank(r.s("total_fee")) ? "0" : r.s("total_fee").replaceAll("\\..*", ""));
            if (fee <= 0) throw err(400, "The amount must be above 0");
            if (fee > walletTotal(u)) throw err(402, "Not enough money in the wallet");
            u.walletNonce = null;
            u.withdrawn += fee;
            return "withdraw" + (++nextId);
        });
        on("GET", "/api/v2/coin/statistical", r -> {
            User u = need(r);
            long total = 0;
            for (Score s : scores) if (s.userId == u.id && s.amount > 0) total += s.amount;
            return o("surplus", earning(u.id), "total", total);
        });

        // ---- mall and delivery addresses
        on("GET", "/api/v1/mall/list", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (Goods g : goods.values()) l.add(o("id", g.id, "name", g.name, "price", g.price, "image", g.image, "content", g.content));
            return page(l, r.i("page"), r.i("limit"));
        });
        on("POST", "/api/v1/mall/order", r -> {
            User u = need(r);
            Goods g = goods.get(r.i("gid"));
            if (g == null) throw err(404, "No such goods");
            int total = r.i("total");
            if (total < 1) throw err(400, "The quantity must be at least 1");
            Address a = addresses.get(r.i("shipId"));
            if (a == null || a.userId != u.id) throw err(404, "Please choose a delivery address");
            long cost = (long) g.price * total;
            if (earning(u.id) < cost) throw err(402, "Not enough points: this costs " + cost + ", you have " + earning(u.id));
            MallOrder m = new MallOrder();
            m.id = ++nextId;
            m.userId = u.id;
            m.goodsId = g.id;
            m.total = total;
            m.shipId = a.id;
            m.price = g.price;
            m.name = g.name;
            m.image = g.image;
            m.mark = r.s("mark");
            mallOrders.add(m);
            addScore(u.id, (int) -cost, "Mall order " + m.id);
            return o("order_id", m.id, "id", m.id, "cost", cost, "earning", earning(u.id));
        });
        on("GET", "/api/v1/mall/order", r -> {
            User u = need(r);
            List<JsonObject> l = new ArrayList<>();
            for (MallOrder m : mallOrders) {
                if (m.userId == u.id) l.add(o("id", m.id, "goods_id", m.goodsId, "name", m.name, "image", m.image, "price", m.price,
                        "total", m.total, "mark", m.mark, "created_at", m.created, "ship_id", m.shipId));
            }
            Collections.reverse(l);
            return page(l, r.i("page"), r.i("limit"));
        });
        on("GET", "/api/v1/mall/ship/address", r -> {
            User u = need(r);
            List<JsonObject> l = new ArrayList<>();
            JsonObject def = o("delivery_address_id", 0);
            for (Address a : addresses.values()) {
                if (a.userId != u.id) continue;
                l.add(addressJson(a));
                if (a.isDefault) def = addressJson(a);
            }
            return "true".equalsIgnoreCase(r.q.get("default")) ? def : l;
        });
        on("POST", "/api/v1/mall/ship/address", r -> {
            User u = need(r);
            Address a = new Address();
            a.id = ++nextId;
            a.userId = u.id;
            fillAddress(a, r);
            a.isDefault = addresses.values().stream().noneMatch(x -> x.userId == u.id);
            addresses.put(a.id, a);
            return addressJson(a);
        });
        on("PUT", "/api/v1/mall/ship/address", r -> {
            Address a = myAddress(need(r), r.i("id"));
            fillAddress(a, r);
            return addressJson(a);
        });
        on("DELETE", "/api/v1/mall/ship/address", r -> {
            User u = need(r);
            Address a = myAddress(u, r.i("id"));
            addresses.remove(a.id);
            if (a.isDefault) addresses.values().stream().filter(x -> x.userId == u.id).findFirst().ifPresent(x -> x.isDefault = true);
            return null;
        });
        on("PATCH", "/api/v1/mall/ship/address", r -> {
            User u = need(r);
            Address a = myAddress(u, r.i("id"));
            for (Address x : addresses.values()) if (x.userId == u.id) x.isDefault = x == a;
            return addressJson(a);
        });

        // ---- writing
        on("GET", "/api/v2/write/story_and_chapter", r -> writeView(chapter(r.i("chapter_id")), need(r)));
        on("GET", "/api/v2/write/chapter", r -> writeView(chapter(r.i("chapter_id")), need(r)));
        on("POST", "/api/v2/write/story_and_chapter", r -> save(need(r), r.obj("story_info"), r.obj("chapter_info")));
        on("POST", "/api/v2/write/chapter", r -> save(need(r), r.obj("story_info"), r.obj("chapter_info")));
        on("GET", "/api/v2/write/preview_chapter", r -> {
            Chapter c = chapter(r.i("chapter_id"));
            boolean hasAvatar = false;
            for (JsonElement re : c.roles) hasAvatar |= !blank(str(re.getAsJsonObject(), "avatar"));
            return merge(storyJson(c.story, c, null), o("has_avatar", hasAvatar ? 1 : 0, "status", c.status));
        });
        on("GET", "/api/v2/write/preview_content", r -> {
            User v = me(r);
            Chapter c = readable(r.i("chapter_id"), v);
            if (!unlocked(v, c)) throw err(403, "This chapter is paid: buy the story to read it");
            return contents(c, v);
        });
        on("GET", "/api/v2/write/chapter_list", r -> chapterList(story(r.i("story_id")), me(r)));
        on("GET", "/api/v2/chapter_list", r -> chapterList(story(r.i("story_id")), me(r)));
        on("GET", "/api/v2/write/story_list", r -> {
            User u = need(r);
            List<JsonObject> l = new ArrayList<>();
            for (Story s : stories.values()) {
                if (s.authorId == u.id && !s.deleted) {
                    JsonObject j = storyJson(s, null, u);
                    j.addProperty("chapter_count", s.chapters.size());
                    l.add(j);
                }
            }
            Collections.reverse(l);
            return o("count", l.size(), "story_list", page(l, r.i("page"), 10));
        });
        on("POST", "/api/v2/write/story_serial_switch", r -> {
            User u = need(r);
            Story s = story(r.i("story_id"));
            if (s.authorId != u.id) throw err(403, "You can only edit your own stories");
            s.isSerial = r.i("is_serial") == 0 ? 0 : 1;
            List<Story> mine = new ArrayList<>();
            for (Story x : stories.values()) if (x.authorId == u.id && !x.deleted) mine.add(x);
            return storyList(mine, u);
        });
        on("POST", "/api/v2/write/story_delete", r -> {
            User u = need(r);
            Chapter c = chapter(r.i("chapter_id"));
            if (c.story.authorId != u.id) throw err(403, "You can only delete your own stories");
            deleteChapter(c);
            return null;
        });
        on("POST", "/api/v2/write/action", r -> {
            User u = need(r);
            Chapter c = readable(r.i("chapter_id") > 0 ? r.i("chapter_id") : r.i("chapterid"), u);
            if (r.i("action") == 2) chapterLikes.remove(u.id + ":" + c.id);
            else chapterLikes.add(u.id + ":" + c.id);
            long likes = chapterLikes.stream().filter(x -> x.endsWith(":" + c.id)).count();
            return o("action", r.i("action") == 2 ? 2 : 1, "like_count", likes);
        });
        on("POST", "/api/v1/storyedit", r -> {
            User u = need(r);
            JsonArray roles = new JsonArray(), lines = new JsonArray();
            Set<String> names = new LinkedHashSet<>();
            JsonElement msg = r.b.get("message");
            for (JsonElement e : msg != null && msg.isJsonArray() ? msg.getAsJsonArray() : new JsonArray()) {
                JsonObject m = e.getAsJsonObject();
                String name = str(m, "name");
                if (!blank(name) && names.add(name)) roles.add(o("name", name, "color", str(m, "color"), "bubblecolor", str(m, "bubblecolor"), "position", 0));
                lines.add(o("type", num(m, "type"), "content", str(m, "content"), "name", name, "create_at", num(m, "create_at")));
            }
            JsonArray scenes = new JsonArray();
            scenes.add(o("bg_img", "", "bg_audio", "", "content_list", lines));
            int cid = r.i("chapterid");
            JsonObject res = save(u, o("story_id", cid > 0 ? chapter(cid).story.id : 0, "story_name", r.s("storyname"), "cover", r.s("cover"),
                    "summary", r.s("summary"), "category_id", r.i("categoryid")), o("chapter_id", cid, "draft", r.i("draft"), "role", roles, "bg_list", scenes));
            return o("storyid", num(res, "story_id"), "chapterid", num(res, "chapter_id"), "reward", num(res, "reward"));
        });
        on("GET", "/api/v1/pic/cat_list", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject c : pictureClasses) if (num(c, "type") == r.i("type")) l.add(c);
            return l;
        });
        on("GET", "/api/v1/pic/list", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject p : pictures) {
                if (num(p, "type") == r.i("type") && (r.i("category_id") <= 0 || num(p, "class_id") == r.i("category_id"))) l.add(p);
            }
            return listResult(l, r.i("page"), r.i("limit"));
        });
        on("GET", "/api/v1/audio/list", r -> listResult(audios, r.i("page"), r.i("limit")));

        // ---- messages
        on("GET", "/api/v1/message/list", r -> {
            User u = need(r);
            List<JsonObject> l = new ArrayList<>();
            for (Msg m : messages) {
                if (m.userId == u.id && (r.i("type") == 0 || m.type == r.i("type"))) {
                    l.add(o("id", m.id, "type", m.type, "status", m.status, "created_at", m.created, "body", m.body, "data", m.body,
                            "messageDataBody", m.body));
                }
            }
            Collections.reverse(l);
            return page(l, r.i("page"), r.i("limit"));
        });
        on("POST", "/api/v1/message/readed", r -> {
            User u = need(r);
            int n = 0;
            for (Msg m : messages) {
                if (m.userId == u.id && m.status == 0 && (r.i("id") > 0 ? m.id == r.i("id") : r.i("type") == 0 || m.type == r.i("type"))) {
                    m.status = 1;
                    n++;
                }
            }
            return o("count", n);
        });
        on("GET", "/api/v1/message/unread/total", r -> {
            User u = need(r);
            Map<Integer, Integer> byType = new LinkedHashMap<>();
            int total = 0;
            for (Msg m : messages) {
                if (m.userId == u.id && m.status == 0) {
                    byType.merge(m.type, 1, Integer::sum);
                    total++;
                }
            }
            if (r.q.containsKey("type")) {
                int t = r.i("type"), n = t == 0 ? total : byType.getOrDefault(t, 0);
                return o("type", t, "count", n, "total", n, "unread", n);
            }
            JsonObject types = new JsonObject();
            for (Map.Entry<Integer, Integer> e : byType.entrySet()) types.addProperty(String.valueOf(e.getKey()), e.getValue());
            return o("total", total, "count", total, "types", types, "follow", byType.getOrDefault(1, 0),
                    "like", byType.getOrDefault(2, 0), "comment", byType.getOrDefault(4, 0) + byType.getOrDefault(5, 0),
                    "reward", byType.getOrDefault(10, 0));
        });

        // ---- events, banners, albums, misc
        on("GET", "/api/v1/discover/list", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (JsonObject e : events) l.add(eventJson(e, false));
            return o("list", page(l, r.i("page"), 10), "count", l.size());
        });
        on("GET", "/api/v1/discover/detail", r -> eventJson(event(r.i("id")), true));
        on("GET", "/api/v1/discover/storylist", r -> listResult(eventStories(event(r.i("id")), false), r.i("page"), 10));
        on("GET", "/api/v1/discover/storylist2", r -> listResult(eventStories(event(r.i("id")), r.i("is_hot") == 1), r.i("page"), 10));
        on("GET", "/api/v1/bannerlist", r -> {
            List<JsonObject> l = new ArrayList<>();
            for (Story s : visibleStories()) {
                if (r.i("tab") > 0 && s.categoryId != r.i("tab")) continue;
                Chapter c = firstPublished(s);
                l.add(o("id", s.id, "story_id", s.id, "chapter_id", c.id, "image", s.cover, "img", s.cover, "title", s.name, "type", s.type));
            }
            return o("list", page(l, 1, 3), "banners", page(l, 1, 3));
        });
        on("GET", "/api/v1/album/list", r -> {
            List<Story> l = visibleStories();
            l.removeIf(s -> s.albumId != r.i("album_id"));
            return storyList(l, me(r));
        });
        on("GET", "/api/v1/manage/album", r -> {
            for (JsonObject a : albums) {
                if (num(a, "id") == r.i("albumid")) {
                    List<Story> l = visibleStories();
                    l.removeIf(s -> s.albumId != num(a, "id"));
                    return merge(o("list", storyList(l, null), "count", l.size()), a);
                }
            }
            throw err(404, "No such album");
        });
        on("GET", "/api/v1/story/push/check", r -> {
            User u = need(r);
            Story best = null;
            for (int id : chases.getOrDefault(u.id, new LinkedHashSet<>())) {
                Story s = stories.get(id);
                if (s != null && visible(s) && (best == null || s.updated.compareTo(best.updated) > 0)) best = s;
            }
            return best == null ? null : storyJson(best, published(best).get(published(best).size() - 1), u);
        });
        on("GET", "/api/v1/story/comments", r -> {
            int uid = r.has("user_id") && r.i("user_id") > 0 ? r.i("user_id") : need(r).id;
            Set<Story> seen = new LinkedHashSet<>();
            List<Comment> l = new ArrayList<>(comments.values());
            Collections.reverse(l);
            List<JsonObject> out = new ArrayList<>();
            for (Comment m : l) {
                Chapter c = chapters.get(m.chapterId);
                if (m.userId == uid && !m.deleted && c != null && visible(c.story) && seen.add(c.story)) out.add(storyJson(c.story, c, me(r)));
            }
            return page(out, r.i("page"), r.i("limit"));
        });
    }

    // ---------------------------------------------------------------- route helpers

    private List<JsonObject> history(int userId, User viewer) {
        List<Integer> ids = new ArrayList<>(progress.getOrDefault(userId, new LinkedHashMap<>()).keySet());
        Collections.reverse(ids);
        Set<Story> seen = new LinkedHashSet<>();
        List<JsonObject> out = new ArrayList<>();
        for (int id : ids) {
            Chapter c = chapters.get(id);
            if (c != null && c.published() && visible(c.story) && seen.add(c.story)) out.add(storyJson(c.story, c, viewer));
        }
        return out;
    }

    private List<String> hints() {
        List<Map.Entry<String, Integer>> kws = new ArrayList<>(keywordCounts.entrySet());
        kws.sort(Map.Entry.<String, Integer>comparingByValue().reversed());
        List<String> out = new ArrayList<>();
        for (Map.Entry<String, Integer> e : kws) if (e.getValue() > 0 && out.size() < 6) out.add(e.getKey());
        List<Story> hot = visibleStories();
        hot.sort(Comparator.comparingInt(PunchServer::hot).reversed());
        for (Story s : hot) if (out.size() < 6 && !out.contains(s.name)) out.add(s.name);
        return out;
    }

    private JsonObject chapterList(Story s, User v) {
        boolean author = v != null && v.id == s.authorId;
        List<JsonObject> l = new ArrayList<>();
        for (Chapter c : s.chapters) if (author || c.published()) l.add(chapterJson(c, v));
        int pub = published(s).size();
        return o("story_info", o("story_id", s.id, "story_name", s.name, "username", nick(s.authorId), "summary", s.summary,
                        "cover", s.cover, "chapter_count", s.chapters.size(), "publish_count", pub, "is_serial", s.isSerial,
                        "price", s.price, "chapter_num", Math.max(s.chapterNum, pub), "promise", s.promise, "type", s.type,
                        "author_id", s.authorId, "bought", bought(v, s)),
                "chapter_list", l);
    }

    private static JsonObject listResult(List<JsonObject> all, int page, int limit) {
        int lim = limit > 0 ? limit : 10;
        return o("list", page(all, page, lim), "count", all.size(), "total_page", (all.size() + lim - 1) / lim);
    }

    private long walletTotal(User u) {
        long n = 0;
        for (Tip t : tips) if (t.toId == u.id) n += t.amount;
        return n - u.withdrawn;
    }

    private void fillAddress(Address a, Req r) {
        for (String k : new String[]{"province", "city", "district", "address", "shipName", "phone"}) {
            if (blank(r.s(k))) throw err(400, "Please fill in " + k);
        }
        a.province = r.s("province");
        a.city = r.s("city");
        a.district = r.s("district");
        a.zipcode = r.s("zipcode");
        a.address = r.s("address");
        a.name = r.s("shipName");
        a.mobile = r.s("phone");
    }

    private Address myAddress(User u, int id) {
        Address a = addresses.get(id);
        if (a == null || a.userId != u.id) throw err(404, "No such address");
        return a;
    }

    private JsonObject event(int id) {
        for (JsonObject e : events) if (num(e, "id") == id) return e;
        throw err(404, "No such event");
    }

    private List<JsonObject> eventStories(JsonObject e, boolean hot) {
        List<Story> l = visibleStories();
        l.removeIf(s -> s.discoverId != num(e, "id"));
        if (hot) l.sort(Comparator.comparingInt(PunchServer::hot).reversed());
        return storyList(l, null);
    }

    private JsonObject eventJson(JsonObject e, boolean withStories) {
        int uid = num(e, "user_id");
        List<JsonObject> items = eventStories(e, false);
        JsonObject j = merge(o("user_name", nick(uid), "user_avatar", avatar(uid), "join_count", items.size(), "user_tags", new ArrayList<>()), e);
        if (withStories) j.add("item", el(page(items, 1, 10)));
        return j;
    }
}
