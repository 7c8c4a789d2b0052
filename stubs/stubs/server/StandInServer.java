/*
 * StandInServer: a stand-in for the app's OWN back-end servers (the *.example hosts), for local runs and
 * Robolectric tests. It is not part of the app and it never ships. It listens on 127.0.0.1 only and keeps all
 * state in memory. So far it covers the pay/user server calls made at app start (device registration, user
 * info, SKU config, logout) and the content catalogue of app.api.ImageApi (home banner, tags, source lists,
 * details, slides, mannequin tabs/pictures, dynamic pictures) with placeholder images for every media URL it
 * hands out. Other hosts (IP check, phone login) get routes in the same table.
 *
 * The app reaches it through system properties read where each base URL is defined (see the report / README):
 * cylador.payBaseUrl, cylador.paySandboxBaseUrl, cylador.imageBaseUrl, cylador.ipCheckBaseUrl,
 * cylador.phoneLoginBaseUrl, cylador.reportBaseUrl.
 *
 * Wire format of the pay/user server, as parsed by alipay.sign.ApiCallback / ResponseCallback / Request.login /
 * SessionInit / RegisterInterceptor / ErrorResponse:
 *   {"message": {"code": 200, "message": "..."}, "data": <payload or null>}
 * code 200 means success; code 300 with message "H3015" means "device not registered", to which
 * RegisterInterceptor reacts by calling POST /api/v1/user/login once more and retrying the request.
 *
 * As a billing and sign-in service it answers "not paid, not subscribed, not logged in (no phone)"; only a test,
 * by code among the tests, may replace its user-info route with one that answers paid.
 *
 * Wire format of the content catalogue (cylador.imageBaseUrl), as parsed into
 * com.pelvivel.app.cylador.data.bean.ResponseBean (@SerializedName success, code, msg|message, data):
 *   {"success": true, "code": 200, "msg": "...", "data": <payload or null>}
 * It is always sent with HTTP 200 (Retrofit would throw on any other status before the app reads the code);
 * callers treat code 200 as success, 1002 as "logged in elsewhere" and anything else as an error with msg.
 * Its data set (tags, sources, banners, mannequin categories and pictures) is built in code below; every image
 * or video URL in it is <baseUrl>media/<kind>/<id>/<role>.<png|gif>, answered with a small solid-colour image
 * drawn on request (one colour per item).
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.jcodec.api.awt.AWTSequenceEncoder;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class StandInServer {

    // ---------------------------------------------------------------- plumbing

    /** One parsed request. */
    static final class Call {
        final String method, path;
        final Map<String, String> query = new LinkedHashMap<>(); // named query parameters (first value wins)
        final List<String> blankParams = new ArrayList<>();      // values of "=value" parameters, in order
        final com.sun.net.httpserver.Headers headers;
        final JsonObject body;

        Call(String method, String path, String rawQuery, com.sun.net.httpserver.Headers headers, JsonObject body) {
            this.method = method;
            this.path = path;
            this.headers = headers;
            this.body = body;
            if (rawQuery != null) {
                for (String pair : rawQuery.split("&")) {
                    if (pair.isEmpty()) continue;
                    int eq = pair.indexOf('=');
                    String name = decode(eq < 0 ? pair : pair.substring(0, eq));
                    String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
                    if (name.isEmpty()) blankParams.add(value); else query.putIfAbsent(name, value);
                }
            }
        }

        String header(String name) {
            return headers.getFirst(name);
        }
    }

    interface Route {
        JsonObject handle(Call call);
    }

    /** One registered device: the user record the pay server keeps for it. */
    static final class User {
        final String deviceToken, sessionToken, userId;
        final long regTime;

        User(String deviceToken, String sessionToken, String userId, long regTime) {
            this.deviceToken = deviceToken;
            this.sessionToken = sessionToken;
            this.userId = userId;
            this.regTime = regTime;
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final SecureRandom RANDOM = new SecureRandom();

    private final HttpServer http;
    final Map<String, Route> routes = new ConcurrentHashMap<>();                   // "METHOD /path" -> route
    private final Map<String, User> byDevice = new ConcurrentHashMap<>();        // device token -> user
    private final Map<String, User> bySession = new ConcurrentHashMap<>();       // issued token -> user
    private final AtomicLong nextUserId = new AtomicLong(100001);
    private final AtomicLong reportedEvents = new AtomicLong(); // events the report server received
    final SubscriptionRoutes subscriptions; // subscription state, info, cancel, records, refund (J19)

    private StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
        http.createContext("/", this::serve);

        // Pay / user server (Request.getBaseUrl()).
        routes.put("POST /api/v1/user/login", this::login);
        routes.put("GET /api/v1/user/info", this::userInfo);
        routes.put("GET /api/v1/sku/config", this::skuConfig);
        routes.put("GET /api/v1/user/logout", this::logout);
        PayRoutes.register(this); // member products, orders, VIP audit, IP check

        // Report server (download.ReportManager.BASE_URL): batched app events and the report SDK's switches.
        routes.put("POST /", this::report);
        routes.put("GET /sdk/config", this::sdkConfig);

        // Content catalogue (ApiClients.imageApi -> app.api.ImageApi), in the ResponseBean envelope.
        String catalogueGet = "GET /api/v1/processImage/";
        routes.put(catalogueGet + "sourceData/banner", catalogue(this::banner));
        routes.put(catalogueGet + "new/sourceData/indexTagList", catalogue(this::indexTagList));
        routes.put(catalogueGet + "new/sourceData/indexSourceList", catalogue(this::indexSourceList));
        routes.put(catalogueGet + "new/sourceData/functionTagList", catalogue(this::functionTagList));
        routes.put(catalogueGet + "new/sourceData/functionSourceList", catalogue(this::functionSourceList));
        routes.put(catalogueGet + "new/sourceData/sourceDetail", catalogue(this::sourceDetail));
        routes.put(catalogueGet + "new/sourceData/sourceSlide", catalogue(this::sourceSlide));
        routes.put(catalogueGet + "new/sourceData/otherSourceList", catalogue(this::otherSourceList));
        routes.put(catalogueGet + "picture/tabList", catalogue(this::pictureTabList));
        routes.put(catalogueGet + "picture/list", catalogue(this::pictureList));
        routes.put(catalogueGet + "sourceData/dynamicPictureList", catalogue(this::dynamicPictureList));
        BaiduEditRoutes.register(routes); // Baidu face detect and editattr (cylador.baiduBaseUrl)
        AliyunRoutes.register(http); // OSS bucket and Aliyun imageseg (cylador.ossEndpoint, cylador.imagesegBaseUrl)
        FaceRoutes.register(http, routes); // upload, styleart face fusion, Baidu face merge (cylador.styleartBaseUrl, cylador.baiduBaseUrl)
        MotionRoutes.register(http, routes, catalogueGet + "new/sourceData/sourceDetail"); // motion templates' videos and track
        InpaintRoutes.register(http); // the object eraser's inpainting (CommonService.uploadImage)
        subscriptions = SubscriptionRoutes.register(this);
        LoginRoutes.register(this); // phone login server of app.login3.LoginApi (cylador.phoneLoginBaseUrl)
        ConfigRoutes.register(routes); // AppGallery Connect remote config (cylador.remoteConfigBaseUrl)
    }

    public static StandInServer start(int port) {
        try {
            StandInServer s = new StandInServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("cannot start stand-in server on port " + port, e);
        }
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            // Request.getBaseUrl() + "/api/..." gives "//api/..." when the base URL ends in '/': collapse it.
            // (java.net.URI reads a "//api/..." request target as authority "api" plus path "/...".)
            java.net.URI uri = ex.getRequestURI();
            String target = uri.getScheme() == null && uri.getRawAuthority() != null
                    ? "//" + uri.getRawAuthority() + uri.getRawPath() : uri.getRawPath();
            String path = target.replaceAll("/{2,}", "/");
            if ("GET".equals(method) && path.startsWith("/media/")) {
                serveMedia(ex, path);
                return;
            }
            byte[] raw = ex.getRequestBody().readAllBytes();
            JsonObject body = new JsonObject();
            if (raw.length > 0) {
                JsonElement el;
                try {
                    el = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
                } catch (RuntimeException e) {
                    el = null;
                }
                if (el == null || !el.isJsonObject()) {
                    send(ex, 400, envelope(400, "body is not a JSON object", JsonNull.INSTANCE));
                    return;
                }
                body = el.getAsJsonObject();
            }
            Route route = routes.get(method + " " + path);
            if (route == null) {
                send(ex, 404, envelope(404, "no route " + method + " " + path, JsonNull.INSTANCE));
                return;
            }
            send(ex, 200, route.handle(new Call(method, path, ex.getRequestURI().getRawQuery(), ex.getRequestHeaders(), body)));
        } catch (RuntimeException e) {
            send(ex, 500, envelope(500, String.valueOf(e), JsonNull.INSTANCE));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, JsonObject json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    /** The frames at fps as MP4, encoded by jcodec: the motion and face-fusion videos (and a test's clip). */
    public static byte[] mp4(List<BufferedImage> frames, int fps) throws IOException {
        File mp4 = File.createTempFile("clip", ".mp4");
        try {
            AWTSequenceEncoder encoder = AWTSequenceEncoder.createSequenceEncoder(mp4, fps);
            for (BufferedImage frame : frames) encoder.encodeImage(frame);
            encoder.finish();
            return Files.readAllBytes(mp4.toPath());
        } finally {
            mp4.delete();
        }
    }

    /** A null or empty body sends headers only (HEAD, 204, an empty PUT answer). */
    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        boolean empty = body == null || body.length == 0;
        ex.sendResponseHeaders(status, empty ? -1 : body.length);
        if (!empty) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
    }

    // ---------------------------------------------------------------- pay/user server envelope and identity

    /** {"message":{"code":..,"message":..},"data":..}: the ApiResponse / ErrorResponse shape the pay SDK parses. */
    static JsonObject envelope(int code, String message, JsonElement data) {
        JsonObject msg = new JsonObject();
        msg.addProperty("code", code);
        msg.addProperty("message", message);
        if (code != 200) msg.addProperty("errorCode", message); // ThirdPartyLogin/unsubscribe read it as errorCode
        JsonObject o = new JsonObject();
        o.add("message", msg);
        o.add("data", data);
        return o;
    }

    static JsonObject ok(JsonElement data) {
        return envelope(200, "success", data);
    }

    /** The device asks again to register: RegisterInterceptor logs in once more and retries. */
    static JsonObject notRegistered() {
        return envelope(300, "H3015", JsonNull.INSTANCE);
    }

    /**
     * The token the client identifies itself with. alipay.sign.HeaderInterceptor appends it as a query parameter
     * (PayRepository.getToken(): config token, else pref k_pualdtk, else the device id). In this checkout its
     * parameter name is blank, so it arrives as the 9th of the ten "=value" parameters
     * [w, h, versionCode, versionName, "android", operator, netType, ts, token, sign]. A named "token" query
     * parameter or a "token" header is also accepted.
     */
    static String clientToken(Call c) {
        String t = c.query.get("token");
        if (isBlank(t) && c.blankParams.size() >= 10 && "android".equals(c.blankParams.get(4))) t = c.blankParams.get(8);
        if (isBlank(t)) t = c.header("token");
        return isBlank(t) ? null : t;
    }

    User findUser(Call c) {
        String t = clientToken(c);
        if (t == null) return null;
        User u = bySession.get(t);
        return u != null ? u : byDevice.get(t);
    }

    /** The user payload (PaySuccessData as read by PayRepository, UserInfoRepository, UserInfoBindingCoroutine). */
    static JsonObject userJson(User u) {
        JsonObject d = new JsonObject();
        d.addProperty("userId", u.userId);
        d.addProperty("token", u.sessionToken);
        d.addProperty("name", LoginRoutes.nameOf(u.userId)); // a linked third-party account's name
        d.addProperty("defaultName", "用户" + u.userId);
        d.addProperty("avatar", "");
        d.addProperty("phone", "");   // no phone: PayPreferences.isLogin = false
        d.addProperty("mobile", "");
        d.addProperty("regTime", u.regTime); // epoch ms; UserInfoRepository formats it with SimpleDateFormat
        d.addProperty("isSubscribed", false);
        d.addProperty("isVip", false);
        d.addProperty("vip", false);
        d.addProperty("isLifetime", false);
        d.addProperty("expireDate", "");
        return d;
    }

    // ---------------------------------------------------------------- routes: pay/user server

    /** POST /api/v1/user/login, header Register: true, body {}: registers the device (Request.login checks message.code == 200). */
    private JsonObject login(Call c) {
        String device = clientToken(c);
        if (device == null) return envelope(400, "missing device token", JsonNull.INSTANCE);
        if (c.query.containsKey("type")) return LoginRoutes.thirdPartyLogin(this, c); // WeChat/Alipay/Huawei
        User u = byDevice.computeIfAbsent(device, d -> {
            User nu = new User(d, randomToken(), String.valueOf(nextUserId.getAndIncrement()), System.currentTimeMillis());
            bySession.put(nu.sessionToken, nu);
            return nu;
        });
        return ok(userJson(u));
    }

    /** GET /api/v1/user/info -> ApiResponse<PaySuccessData>; unknown device -> 300/H3015 (register again). */
    JsonObject userInfo(Call c) {
        User u = findUser(c);
        return u == null ? notRegistered() : ok(userJson(u));
    }

    /** GET /api/v1/sku/config -> ApiResponse<SkuConfig>{memberAgreeButton}: the member agreement is not pre-ticked. */
    private JsonObject skuConfig(Call c) {
        JsonObject d = new JsonObject();
        d.addProperty("memberAgreeButton", false);
        return ok(d);
    }

    /** GET /api/v1/user/logout: drops the device's session; data tells whether there was one. */
    private JsonObject logout(Call c) {
        User u = findUser(c);
        if (u != null) {
            byDevice.remove(u.deviceToken);
            bySession.remove(u.sessionToken);
        }
        return ok(new com.google.gson.JsonPrimitive(u != null));
    }

    // ---------------------------------------------------------------- routes: report server

    /**
     * POST / with {"events":[{eventId?, type, action, level, count, attributes, ts, device fields...}, ...]}
     * (download.ReportManager). Keeps every event object received; data tells how many were taken from this
     * request and how many are kept in all.
     */
    private JsonObject report(Call c) {
        JsonElement events = c.body.get("events");
        if (events == null || !events.isJsonArray()) return envelope(400, "missing events", JsonNull.INSTANCE);
        int taken = 0;
        for (JsonElement e : events.getAsJsonArray()) {
            if (!e.isJsonObject()) continue;
            taken++;
        }
        JsonObject d = new JsonObject();
        d.addProperty("received", taken);
        d.addProperty("total", reportedEvents.addAndGet(taken));
        return ok(d);
    }

    /** The report SDK's switches this server keeps for each app it reports for: {reporting (status), ads (enable)}. */
    private static final Map<String, int[]> SDK_SWITCHES = Map.of("com.galberio.cylador.video.cutout", new int[] {1, 1});

    /** GET /sdk/config?app=<package> -> {status, enable}: the switches kept for that app (ReportManager.fetchSdkConfig). */
    private JsonObject sdkConfig(Call c) {
        int[] switches = SDK_SWITCHES.get(String.valueOf(c.query.get("app")));
        if (switches == null) return envelope(404, "no switches for app " + c.query.get("app"), JsonNull.INSTANCE);
        JsonObject d = new JsonObject();
        d.addProperty("status", switches[0]);
        d.addProperty("enable", switches[1]);
        return ok(d);
    }

    // ---------------------------------------------------------------- content catalogue: data set

    /**
     * A tag. Home tags (home = true) are the tabs of the home page (indexTagList); functionType -1 there means
     * "the most used sources of every function", any other value "every source of that function". Function tags
     * (home = false) are the tabs of one function's template page (functionTagList) and hold the sources whose
     * tagId is theirs. Functions as the app routes them (TagImageFragment): 0 cutout, 1 motion, 2 face-swap
     * video, 3 face-merge picture.
     */
    static final class Tag {
        final long id;
        final String name;
        final boolean home;
        final int functionType;

        Tag(long id, String name, boolean home, int functionType) {
            this.id = id;
            this.name = name;
            this.home = home;
            this.functionType = functionType;
        }
    }

    /** One template ("source") of a function, filed under one function tag. level 1 = members only. */
    static final class Source {
        final long id;
        final String name;
        final int functionType;
        final long tagId;
        final int level, playCount, sort, sourceType;

        Source(long id, String name, int functionType, long tagId, int level, int playCount, int sort, int sourceType) {
            this.id = id;
            this.name = name;
            this.functionType = functionType;
            this.tagId = tagId;
            this.level = level;
            this.playCount = playCount;
            this.sort = sort;
            this.sourceType = sourceType;
        }
    }

    /**
     * A home banner (BannerClickListener): bannerType 0 opens its target source by functionType, 1 opens h5,
     * 2 starts the function named by functionType.
     */
    static final class Banner {
        final long id;
        final int bannerType, functionType;
        final Source target;

        Banner(long id, int bannerType, int functionType, Source target) {
            this.id = id;
            this.bannerType = bannerType;
            this.functionType = functionType;
            this.target = target;
        }
    }

    /** A tab of the editor's mannequin panel (categoryType 0, still pictures) or sticker panel (1, animated). */
    static final class PictureCategory {
        final long id;
        final String name;
        final int categoryType, useType;

        PictureCategory(long id, String name, int categoryType, int useType) {
            this.id = id;
            this.name = name;
            this.categoryType = categoryType;
            this.useType = useType;
        }
    }

    static final class Picture {
        final long id;
        final String name;
        final PictureCategory category;

        Picture(long id, String name, PictureCategory category) {
            this.id = id;
            this.name = name;
            this.category = category;
        }
    }

    /** Sources used at least this often make up the home tag with functionType -1. */
    private static final int HOT_PLAY_COUNT = 20000;

    private static final List<Tag> TAGS = new ArrayList<>();
    private static final List<Source> SOURCES = new ArrayList<>();
    private static final List<Banner> BANNERS = new ArrayList<>();
    private static final List<PictureCategory> PICTURE_CATEGORIES = new ArrayList<>();
    private static final List<Picture> PICTURES = new ArrayList<>();

    static {
        TAGS.add(new Tag(1, "热门", true, -1));
        TAGS.add(new Tag(2, "抠图", true, 0));
        TAGS.add(new Tag(3, "动感", true, 1));
        TAGS.add(new Tag(4, "换脸视频", true, 2));
        TAGS.add(new Tag(5, "照片换脸", true, 3));
        String[][] functionTagNames = {{"人像背景", "风景背景"}, {"节日", "日常"}, {"古风", "影视"}, {"写真", "卡通"}};
        for (int ft = 0; ft < functionTagNames.length; ft++) {
            for (int t = 0; t < functionTagNames[ft].length; t++) {
                Tag tag = new Tag(101 + ft * 10 + t, functionTagNames[ft][t], false, ft);
                TAGS.add(tag);
                // Six sources per function tag, ids <tagId><nn>; every third is for members; the last cutout
                // source of each tag has a background video (sourceType 3, BackgroundBitmapLoader).
                for (int i = 1; i <= 6; i++) {
                    long id = tag.id * 100 + i;
                    int sourceType = ft == 0 && i == 6 ? 3 : 1;
                    SOURCES.add(new Source(id, tag.name + " " + i, ft, tag.id, i % 3 == 0 ? 1 : 0,
                            (int) (id * 7919 % 50000), i, sourceType));
                }
            }
        }
        BANNERS.add(new Banner(901, 0, 0, findSource(10101)));
        BANNERS.add(new Banner(902, 0, 2, findSource(12101)));
        BANNERS.add(new Banner(903, 2, 1, null));
        BANNERS.add(new Banner(904, 2, 2, null));

        String[][] categories = {{"501", "男模特", "0"}, {"502", "女模特", "0"}, {"503", "儿童", "0"},
                {"601", "表情", "1"}, {"602", "节日", "1"}};
        for (String[] c : categories) {
            PictureCategory category = new PictureCategory(Long.parseLong(c[0]), c[1], Integer.parseInt(c[2]), 0);
            PICTURE_CATEGORIES.add(category);
            // 25 in 502 (女模特), so that it takes more than one page of the mannequin panel (20 a page).
            int count = category.id == 502 ? 25 : 8;
            for (int i = 1; i <= count; i++) {
                PICTURES.add(new Picture(category.id * 100 + i, category.name + " " + i, category));
            }
        }
    }

    private static Tag findTag(long id) {
        for (Tag t : TAGS) if (t.id == id) return t;
        return null;
    }

    static Source findSource(long id) {
        for (Source s : SOURCES) if (s.id == id) return s;
        return null;
    }

    private static PictureCategory findCategory(long id) {
        for (PictureCategory c : PICTURE_CATEGORIES) if (c.id == id) return c;
        return null;
    }

    private static final Comparator<Source> BY_SORT = Comparator.<Source>comparingInt(s -> s.sort).thenComparingLong(s -> s.id);

    /** The sources under a tag, in the order the app lists them; tagId 0 = every source. Null for an unknown tag. */
    private static List<Source> sourcesOf(long tagId) {
        List<Source> out = new ArrayList<>();
        if (tagId == 0) {
            out.addAll(SOURCES);
            out.sort(BY_SORT);
            return out;
        }
        Tag tag = findTag(tagId);
        if (tag == null) return null;
        for (Source s : SOURCES) {
            boolean in = !tag.home ? s.tagId == tag.id
                    : tag.functionType < 0 ? s.playCount >= HOT_PLAY_COUNT : s.functionType == tag.functionType;
            if (in) out.add(s);
        }
        if (tag.home && tag.functionType < 0) {
            out.sort(Comparator.<Source>comparingInt(s -> -s.playCount).thenComparingLong(s -> s.id));
        } else {
            out.sort(BY_SORT);
        }
        return out;
    }

    private static List<Source> ofFunction(List<Source> sources, int functionType) {
        List<Source> out = new ArrayList<>();
        for (Source s : sources) if (s.functionType == functionType) out.add(s);
        return out;
    }

    // ---------------------------------------------------------------- content catalogue: envelope and params

    /** {"success":..,"code":..,"msg":..,"data":..}: the ResponseBean the app parses content answers into. */
    static JsonObject content(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("success", code == 200);
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    static JsonObject contentOk(JsonElement data) {
        return content(200, "success", data);
    }

    static JsonObject notFound(String what) {
        return content(404, what + "不存在", JsonNull.INSTANCE);
    }

    /** A bad or missing query parameter is answered in the content envelope with code 400. */
    private static Route catalogue(Route route) {
        return c -> {
            try {
                return route.handle(c);
            } catch (IllegalArgumentException e) {
                return content(400, e.getMessage(), JsonNull.INSTANCE);
            }
        };
    }

    private static long longParam(Call c, String name, Long def) {
        String v = c.query.get(name);
        if (isBlank(v)) {
            if (def == null) throw new IllegalArgumentException("missing parameter " + name);
            return def;
        }
        try {
            return Long.parseLong(v.trim());
        } catch (NumberFormatException e) {
            throw new IllegalArgumentException("parameter " + name + " is not a number: " + v);
        }
    }

    private static int intParam(Call c, String name, Integer def) {
        long v = longParam(c, name, def == null ? null : (long) def);
        if (v != (int) v) throw new IllegalArgumentException("parameter " + name + " out of range: " + v);
        return (int) v;
    }

    /** One page of a list: pages count from 1; a page past the end is empty (the app's paging stops there). */
    private static <T> List<T> page(List<T> all, Call c, String indexName) {
        int index = intParam(c, indexName, 1);
        int size = intParam(c, "pageSize", 10);
        if (index < 1) throw new IllegalArgumentException(indexName + " must be 1 or more");
        if (size < 1 || size > 100) throw new IllegalArgumentException("pageSize must be 1 to 100");
        long from = (long) (index - 1) * size;
        if (from >= all.size()) return new ArrayList<>();
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + size)));
    }

    // ---------------------------------------------------------------- content catalogue: JSON of the beans

    /** URL of a placeholder image this server draws (see serveMedia). */
    private String media(String kind, long id, String role, String format) {
        return baseUrl() + "media/" + kind + "/" + id + "/" + role + "." + format;
    }

    /** A source as ImageBean (the home feed and template lists, ImageViewHolder / TagImageFragment). */
    private JsonObject imageBeanJson(Source s) {
        JsonObject o = new JsonObject();
        o.addProperty("id", String.valueOf(s.id));
        o.addProperty("categoryId", s.tagId);
        o.addProperty("tagId", s.tagId);
        o.addProperty("functionType", s.functionType);
        o.addProperty("sourceType", s.sourceType);
        o.addProperty("imageUrl", media("source", s.id, "image", "png"));
        o.addProperty("coverImage", media("source", s.id, "cover", "png"));
        o.addProperty("level", s.level);
        o.addProperty("sort", s.sort);
        o.addProperty("useNum", s.playCount);
        o.addProperty("playCount", s.playCount);
        o.addProperty("h5", "");
        o.addProperty("bannerUrl", "");
        o.addProperty("colorValue", "#00000000");
        o.addProperty("bannerType", 0);
        return o;
    }

    /** Video of a source: the cutout function (0) has none. */
    private String videoUrl(Source s) {
        return s.functionType == 0 ? "" : media("source", s.id, "video", "png");
    }

    /** A source as DorleBexBean (cutout backgrounds, otherSourceList). */
    private JsonObject dorleBexJson(Source s) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s.id);
        o.addProperty("level", s.level);
        o.addProperty("functionType", s.functionType);
        o.addProperty("sourceType", s.sourceType);
        o.addProperty("coverImage", media("source", s.id, "cover", "png"));
        o.addProperty("backImage", media("source", s.id, "back", "png"));
        o.addProperty("foregroundImage", media("source", s.id, "fore", "png"));
        o.addProperty("thumbnail", media("source", s.id, "thumb", "png"));
        o.addProperty("portrait", media("source", s.id, "portrait", "png"));
        o.addProperty("videoUrl", videoUrl(s));
        o.addProperty("backgroundVideo", s.sourceType == 3 ? media("source", s.id, "bgvideo", "png") : "");
        return o;
    }

    /** A source as VideoDetail (sourceSlide; its videoUrl, coverImage and describe are read as non-null). */
    private JsonObject videoDetailJson(Source s) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s.id);
        o.addProperty("videoUrl", videoUrl(s));
        o.addProperty("coverImage", media("source", s.id, "cover", "png"));
        o.addProperty("level", s.level);
        o.addProperty("functionType", s.functionType);
        // Passed on as the face-merge template parameter (VideoPreviewActivity -> VideoMakeActivity).
        o.addProperty("describe", "tpl_" + s.id);
        return o;
    }

    /**
     * sourceDetail is parsed as ImageBean, DorleBexBean or VideoDetail depending on the caller, so the detail
     * carries the fields of all three.
     */
    private JsonObject detailJson(Source s) {
        JsonObject o = imageBeanJson(s);
        for (Map.Entry<String, JsonElement> e : dorleBexJson(s).entrySet()) o.add(e.getKey(), e.getValue());
        for (Map.Entry<String, JsonElement> e : videoDetailJson(s).entrySet()) o.add(e.getKey(), e.getValue());
        o.addProperty("id", s.id);
        return o;
    }

    // ---------------------------------------------------------------- routes: content catalogue

    /** GET /api/v1/processImage/sourceData/banner?pkg -> List<ImageBean>; the app keeps colorValue "#FFFFFF" only. */
    private JsonObject banner(Call c) {
        JsonArray list = new JsonArray();
        int sort = 1;
        for (Banner b : BANNERS) {
            JsonObject o = b.target != null ? imageBeanJson(b.target) : new JsonObject();
            o.addProperty("id", String.valueOf(b.target != null ? b.target.id : b.id));
            o.addProperty("bannerType", b.bannerType);
            o.addProperty("functionType", b.functionType);
            if (b.target == null) {
                o.addProperty("tagId", 0);
                o.addProperty("level", 0);
                o.addProperty("playCount", 0);
                o.addProperty("h5", "");
            }
            o.addProperty("sort", sort++);
            o.addProperty("imageUrl", media("banner", b.id, "banner", "png"));
            o.addProperty("bannerUrl", media("banner", b.id, "banner", "png"));
            o.addProperty("colorValue", "#FFFFFF");
            list.add(o);
        }
        return contentOk(list);
    }

    /** GET .../new/sourceData/indexTagList?v&tagFilter -> List<TagBean>; tagFilter other than 0 drops empty tags. */
    private JsonObject indexTagList(Call c) {
        int tagFilter = intParam(c, "tagFilter", 0);
        JsonArray list = new JsonArray();
        for (Tag t : TAGS) {
            if (!t.home || (tagFilter != 0 && sourcesOf(t.id).isEmpty())) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", t.id);
            o.addProperty("name", t.name);
            list.add(o);
        }
        return contentOk(list);
    }

    /** GET .../new/sourceData/indexSourceList?tagId&pageIndex&pageSize&pkg -> List<ImageBean> (home feed page). */
    private JsonObject indexSourceList(Call c) {
        List<Source> all = sourcesOf(longParam(c, "tagId", 0L));
        if (all == null) return notFound("标签");
        JsonArray list = new JsonArray();
        for (Source s : page(all, c, "pageIndex")) list.add(imageBeanJson(s));
        return contentOk(list);
    }

    /** GET .../new/sourceData/functionTagList?functionType&v -> List<ImageTagBean> of that function. */
    private JsonObject functionTagList(Call c) {
        int functionType = intParam(c, "functionType", null);
        JsonArray list = new JsonArray();
        for (Tag t : TAGS) {
            if (t.home || t.functionType != functionType) continue;
            JsonObject o = new JsonObject();
            o.addProperty("id", t.id);
            o.addProperty("name", t.name);
            list.add(o);
        }
        return contentOk(list);
    }

    /** GET .../new/sourceData/functionSourceList?tagId&functionType&pageIndex&pageSize&v -> List<ImageBean>. */
    private JsonObject functionSourceList(Call c) {
        List<Source> all = sourcesOf(longParam(c, "tagId", 0L));
        if (all == null) return notFound("标签");
        all = ofFunction(all, intParam(c, "functionType", null));
        JsonArray list = new JsonArray();
        for (Source s : page(all, c, "pageIndex")) list.add(imageBeanJson(s));
        return contentOk(list);
    }

    /** GET .../new/sourceData/sourceDetail?sourceId&functionType -> one source; 404 unless it is of that function. */
    private JsonObject sourceDetail(Call c) {
        Source s = findSource(longParam(c, "sourceId", null));
        int functionType = intParam(c, "functionType", -1);
        if (s == null || (functionType >= 0 && s.functionType != functionType)) return notFound("素材");
        return contentOk(detailJson(s));
    }

    /**
     * GET .../new/sourceData/sourceSlide?sourceId&tagId&type&pageSize&functionType&v -> List<VideoDetail>: the
     * sources of that function next to sourceId in its tag (tagId 0: in all sources). type 1 gives the ones after
     * it in list order, type 0 the ones before it, nearest first (VideoListFetcher reverses those).
     */
    private JsonObject sourceSlide(Call c) {
        Source s = findSource(longParam(c, "sourceId", null));
        if (s == null) return notFound("素材");
        List<Source> all = sourcesOf(longParam(c, "tagId", 0L));
        if (all == null) return notFound("标签");
        all = ofFunction(all, intParam(c, "functionType", s.functionType));
        int type = intParam(c, "type", 1);
        int size = intParam(c, "pageSize", 10);
        if (type != 0 && type != 1) throw new IllegalArgumentException("type must be 0 or 1");
        if (size < 1 || size > 100) throw new IllegalArgumentException("pageSize must be 1 to 100");
        int at = all.indexOf(s);
        if (at < 0) return notFound("标签下的素材");
        JsonArray list = new JsonArray();
        for (int i = 1; i <= size; i++) {
            int j = type == 1 ? at + i : at - i;
            if (j < 0 || j >= all.size()) break;
            list.add(videoDetailJson(all.get(j)));
        }
        return contentOk(list);
    }

    /**
     * GET .../new/sourceData/otherSourceList?v&tagId&sourceId&pageIndex&pageSize&functionType -> List<DorleBexBean>:
     * one page of the tag's sources of that function, sourceId left out.
     */
    private JsonObject otherSourceList(Call c) {
        List<Source> all = sourcesOf(longParam(c, "tagId", 0L));
        if (all == null) return notFound("标签");
        all = ofFunction(all, intParam(c, "functionType", 0));
        long sourceId = longParam(c, "sourceId", 0L);
        all.removeIf(s -> s.id == sourceId);
        JsonArray list = new JsonArray();
        for (Source s : page(all, c, "pageIndex")) list.add(dorleBexJson(s));
        return contentOk(list);
    }

    /** GET api/v1/processImage/picture/tabList?pkg&pictureUseType&pictureVersion&pictureCategoryType -> List<MannequinTab>. */
    private JsonObject pictureTabList(Call c) {
        int useType = intParam(c, "pictureUseType", 0);
        int categoryType = intParam(c, "pictureCategoryType", 0);
        JsonArray list = new JsonArray();
        for (PictureCategory pc : PICTURE_CATEGORIES) {
            if (pc.useType != useType || pc.categoryType != categoryType) continue;
            JsonObject o = new JsonObject();
            o.addProperty("pictureCategory", String.valueOf(pc.id)); // a string the app turns back into a Long
            o.addProperty("pictureCategoryName", pc.name);
            list.add(o);
        }
        return contentOk(list);
    }

    /**
     * GET /api/v1/processImage/picture/list?pkg&pictureCategory&pictureUseType&pictureVersion&pageNum&pageSize
     * -> List<MannequinBean>: still pictures (pictureType 0) or animated stickers (pictureType 1, gifUrl + videoUrl).
     */
    private JsonObject pictureList(Call c) {
        PictureCategory category = findCategory(longParam(c, "pictureCategory", null));
        if (category == null) return notFound("分类");
        List<Picture> all = new ArrayList<>();
        if (category.useType == intParam(c, "pictureUseType", 0)) {
            for (Picture p : PICTURES) if (p.category == category) all.add(p);
        }
        JsonArray list = new JsonArray();
        for (Picture p : page(all, c, "pageNum")) {
            boolean animated = category.categoryType == 1;
            JsonObject o = new JsonObject();
            o.addProperty("id", String.valueOf(p.id));
            o.addProperty("pictureName", p.name);
            o.addProperty("pictureUrl", media("picture", p.id, "picture", "png"));
            o.addProperty("gifUrl", animated ? media("picture", p.id, "anim", "gif") : null);
            o.addProperty("pictureType", animated ? 1 : 0);
            o.addProperty("videoUrl", animated ? media("picture", p.id, "video", "png") : null);
            list.add(o);
        }
        return contentOk(list);
    }

    /**
     * GET api/v1/processImage/sourceData/dynamicPictureList?pageIndex&pageSize&pkg -> List<CalleRixBean>: the
     * face-merge picture sources (function 3, CalleRixBean's default functionType), type = their fusion template.
     */
    private JsonObject dynamicPictureList(Call c) {
        List<Source> all = ofFunction(sourcesOf(0), 3);
        JsonArray list = new JsonArray();
        for (Source s : page(all, c, "pageIndex")) {
            JsonObject o = new JsonObject();
            o.addProperty("id", s.id);
            o.addProperty("coverImage", media("source", s.id, "cover", "png"));
            o.addProperty("videoUrl", videoUrl(s));
            o.addProperty("level", s.level);
            o.addProperty("playCount", s.playCount);
            o.addProperty("type", "tpl_" + s.id); // the face-fusion template (FaceRoutes), as describe is
            list.add(o);
        }
        return contentOk(list);
    }

    // ---------------------------------------------------------------- placeholder images

    private static final Pattern MEDIA = Pattern.compile("/media/(source|banner|picture)/(\\d{1,12})/([a-z]+)\\.(png|gif)");
    private final Map<String, byte[]> mediaCache = new ConcurrentHashMap<>();

    /** GET /media/<kind>/<id>/<role>.<png|gif> for an item of the data set: a small solid-colour image. */
    private void serveMedia(HttpExchange ex, String path) throws IOException {
        Matcher m = MEDIA.matcher(path);
        long id = m.matches() ? Long.parseLong(m.group(2)) : -1;
        boolean known = m.matches() && ("source".equals(m.group(1)) ? findSource(id) != null
                : "picture".equals(m.group(1)) ? PICTURES.stream().anyMatch(p -> p.id == id)
                : BANNERS.stream().anyMatch(b -> b.id == id));
        if (!known) {
            send(ex, 404, content(404, "no media " + path, JsonNull.INSTANCE));
            return;
        }
        String format = m.group(4);
        byte[] image = mediaCache.computeIfAbsent(path, p -> placeholderImage(m.group(1), id, m.group(3), format));
        ex.getResponseHeaders().set("Cache-Control", "public, max-age=86400");
        send(ex, 200, "image/" + format, image);
    }

    /**
     * Draws the placeholder: one colour per item (hue from kind and id), darker for backgrounds, 320x140 for
     * banners, 60x80 for thumbnails, 120x160 otherwise. A PNG foreground ("fore") is the colour on a transparent
     * margin, so that it can be laid over its background.
     */
    static byte[] placeholderImage(String kind, long id, String role, String format) {
        int w = 120, h = 160;
        if ("banner".equals(role)) {
            w = 320;
            h = 140;
        } else if ("thumb".equals(role)) {
            w = 60;
            h = 80;
        }
        double kindShift = "banner".equals(kind) ? 0.33 : "picture".equals(kind) ? 0.66 : 0.0;
        float hue = (float) ((id * 0.6180339887 + kindShift) % 1.0);
        float brightness = "back".equals(role) || "bgvideo".equals(role) ? 0.6f : 0.9f;
        int rgb = Color.HSBtoRGB(hue, 0.55f, brightness);
        boolean cutout = "fore".equals(role) && "png".equals(format);
        BufferedImage img = new BufferedImage(w, h, cutout ? BufferedImage.TYPE_INT_ARGB : BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                boolean inside = !cutout || (x >= w / 4 && x < w - w / 4 && y >= h / 4 && y < h - h / 4);
                img.setRGB(x, y, inside ? rgb | 0xFF000000 : 0);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            if (!ImageIO.write(img, format, out)) throw new IllegalStateException("no ImageIO writer for " + format);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    // ---------------------------------------------------------------- helpers

    private static String randomToken() {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    private static boolean isBlank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return s;
        }
    }
}
