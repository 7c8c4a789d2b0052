/*
 * StandInServer: a stand-in for the app's OWN back-end servers (the *.example hosts), for local runs and
 * Robolectric tests. It is not part of the app and it never ships. It listens on 127.0.0.1 only and keeps all
 * state in memory. So far it covers the pay/user server calls made at app start (device registration, user
 * info, SKU config, logout). Other hosts (content catalogue, IP check, phone login) get routes in the same table.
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
 * As a billing and sign-in service it answers "not paid, not subscribed, not logged in (no phone)". Only tests
 * may flip that, through setPaid(...); nothing in the app calls it.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicLong;

public final class StandInServer {

    // ---------------------------------------------------------------- test-only switches (static)

    private static volatile boolean paidForAll = false;
    private static final Set<String> PAID_KEYS = ConcurrentHashMap.newKeySet();

    /** TEST ONLY: every user answered by any running instance counts as paid (subscribed + VIP). */
    public static void setPaid(boolean paid) {
        paidForAll = paid;
    }

    /** TEST ONLY: mark one device token (as the client sends it) or one issued session token as paid or not. */
    public static void setPaid(String deviceOrSessionToken, boolean paid) {
        if (paid) PAID_KEYS.add(deviceOrSessionToken); else PAID_KEYS.remove(deviceOrSessionToken);
    }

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
    private final Map<String, Route> routes = new LinkedHashMap<>();              // "METHOD /path" -> route
    private final Map<String, User> byDevice = new ConcurrentHashMap<>();        // device token -> user
    private final Map<String, User> bySession = new ConcurrentHashMap<>();       // issued token -> user
    private final Map<String, Boolean> agreePreTickByPkg = new ConcurrentHashMap<>(); // SKU config per package
    private final AtomicLong nextUserId = new AtomicLong(100001);
    private final List<String> requestLog = Collections.synchronizedList(new ArrayList<>());
    private final List<JsonObject> reportedEvents = Collections.synchronizedList(new ArrayList<>()); // report server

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

        // Report server (download.ReportManager.BASE_URL): batched app events.
        routes.put("POST /", this::report);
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

    public void stop() {
        http.stop(0);
        ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
    }

    /** For tests: the SKU config answered to one package (default: agreement not pre-ticked). */
    public void setSkuConfig(String pkg, boolean memberAgreeButton) {
        agreePreTickByPkg.put(pkg, memberAgreeButton);
    }

    /** "METHOD /path" of every request served so far, for tests. */
    public List<String> requestLog() {
        synchronized (requestLog) {
            return new ArrayList<>(requestLog);
        }
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        StandInServer s = start(port);
        System.out.println(s.baseUrl());
        Thread.currentThread().join();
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
            requestLog.add(method + " " + path);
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
        byte[] out = GSON.toJson(json).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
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

    private User findUser(Call c) {
        String t = clientToken(c);
        if (t == null) return null;
        User u = bySession.get(t);
        return u != null ? u : byDevice.get(t);
    }

    private static boolean isPaid(User u) {
        return paidForAll || PAID_KEYS.contains(u.deviceToken) || PAID_KEYS.contains(u.sessionToken);
    }

    /** The user payload (PaySuccessData as read by PayRepository, UserInfoRepository, UserInfoBindingCoroutine). */
    static JsonObject userJson(User u) {
        boolean paid = isPaid(u);
        JsonObject d = new JsonObject();
        d.addProperty("userId", u.userId);
        d.addProperty("token", u.sessionToken);
        d.addProperty("name", "");
        d.addProperty("defaultName", "用户" + u.userId);
        d.addProperty("avatar", "");
        d.addProperty("phone", "");   // no phone: PayPreferences.isLogin = false
        d.addProperty("mobile", "");
        d.addProperty("regTime", u.regTime); // epoch ms; UserInfoRepository formats it with SimpleDateFormat
        d.addProperty("isSubscribed", paid);
        d.addProperty("isVip", paid);
        d.addProperty("vip", paid);
        d.addProperty("isLifetime", false);
        d.addProperty("expireDate", paid
                ? new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date(System.currentTimeMillis() + 30L * 86_400_000L))
                : "");
        return d;
    }

    // ---------------------------------------------------------------- routes: pay/user server

    /** POST /api/v1/user/login, header Register: true, body {}: registers the device (Request.login checks message.code == 200). */
    private JsonObject login(Call c) {
        String device = clientToken(c);
        if (device == null) return envelope(400, "missing device token", JsonNull.INSTANCE);
        if (c.query.containsKey("type")) {
            // Third-party login (WeChat/Alipay/Huawei) binds an account; not offered by this stand-in yet.
            return envelope(501, "third-party login not offered by the stand-in", JsonNull.INSTANCE);
        }
        User u = byDevice.computeIfAbsent(device, d -> {
            User nu = new User(d, randomToken(), String.valueOf(nextUserId.getAndIncrement()), System.currentTimeMillis());
            bySession.put(nu.sessionToken, nu);
            return nu;
        });
        return ok(userJson(u));
    }

    /** GET /api/v1/user/info -> ApiResponse<PaySuccessData>; unknown device -> 300/H3015 (register again). */
    private JsonObject userInfo(Call c) {
        User u = findUser(c);
        return u == null ? notRegistered() : ok(userJson(u));
    }

    /** GET /api/v1/sku/config -> ApiResponse<SkuConfig>{memberAgreeButton}; per package, agreement not pre-ticked by default. */
    private JsonObject skuConfig(Call c) {
        String pkg = c.query.getOrDefault("pkg", "");
        JsonObject d = new JsonObject();
        d.addProperty("memberAgreeButton", agreePreTickByPkg.getOrDefault(pkg, false));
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
            reportedEvents.add(e.getAsJsonObject().deepCopy());
            taken++;
        }
        JsonObject d = new JsonObject();
        d.addProperty("received", taken);
        d.addProperty("total", reportedEvents.size());
        return ok(d);
    }

    /** The event objects received by the report route so far, oldest first. */
    public List<JsonObject> reportedEvents() {
        synchronized (reportedEvents) {
            return new ArrayList<>(reportedEvents);
        }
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
