/*
 * AliyunRoutes: the stand-in server's answers for the outside cloud services of the photo cut-out, which
 * no registry serves: Alibaba Cloud OSS object storage (reached through the real OSS SDK, whose endpoint
 * the setting cylador.ossEndpoint points here) and the Aliyun imageseg RPC calls of
 * com.pelvivel.app.cylador.core.media.impl.AliyunController (setting cylador.imagesegBaseUrl). It is not
 * part of the app and keeps everything in memory.
 *
 * OSS, path style (the SDK addresses an IP endpoint as /<bucket>/<key>), the app's bucket bucket-cylador:
 * PUT stores the body, GET returns it (a signed URL's query is not checked), HEAD tells whether it exists,
 * DELETE removes it; a missing key is 404 with OSS's XML error. cylador.ossPublicBaseUrl is its public base.
 * imageseg: POST <base>aliyun/imageseg/?Action=SegmentBody|SegmentCommonImage&ImageURL=<url> fetches the
 * picture at ImageURL and cuts it out by stubs.pixels.ForegroundRule (pixels that differ from the border
 * colour are the person or thing, all others become transparent). It answers
 * {"RequestId":..,"Data":{"ImageURL":<base>aliyun/result/<id>.png}}, the PNG being kept for GET; a picture
 * with nothing on it is HTTP 400 {"RequestId","Code","Message"}, as is an unreadable one.
 */
package stubs.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import stubs.pixels.ForegroundRule;

final class AliyunRoutes {
    /** The app's one bucket (CloudStorage, ObjectExistsCheck, AliyunController); its objects are /bucket-cylador/<key>. */
    static final String OSS = "/bucket-cylador/";
    static final String ALIYUN = "/aliyun/";

    private final Map<String, byte[]> objects = new ConcurrentHashMap<>();   // key -> bytes
    private final Map<String, byte[]> results = new ConcurrentHashMap<>();   // "<id>.png" -> cut-out
    private final HttpServer http;

    private AliyunRoutes(HttpServer http) {
        this.http = http;
    }

    static void register(HttpServer http) {
        AliyunRoutes r = new AliyunRoutes(http);
        http.createContext(OSS, ex -> r.answer(ex, r::oss));
        http.createContext(ALIYUN, ex -> r.answer(ex, r::aliyun));
    }

    private interface Handler {
        void handle(HttpExchange ex, String path) throws IOException;
    }

    private void answer(HttpExchange ex, Handler h) throws IOException {
        try {
            h.handle(ex, URLDecoder.decode(ex.getRequestURI().getRawPath(), StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            StandInServer.send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    // ---------------------------------------------------------------- OSS objects

    private void oss(HttpExchange ex, String path) throws IOException {
        String name = path.substring(OSS.length());
        String method = ex.getRequestMethod();
        byte[] stored = objects.get(name);
        ex.getResponseHeaders().set("x-oss-request-id", UUID.randomUUID().toString());
        if ("PUT".equals(method)) {
            byte[] body = ex.getRequestBody().readAllBytes();
            objects.put(name, body);
            ex.getResponseHeaders().set("ETag", "\"" + Integer.toHexString(java.util.Arrays.hashCode(body)) + "\"");
            StandInServer.send(ex, 200, null, null);
        } else if ("DELETE".equals(method)) {
            objects.remove(name);
            StandInServer.send(ex, 204, null, null);
        } else if (stored == null) {
            byte[] xml = ("<?xml version=\"1.0\" encoding=\"UTF-8\"?><Error><Code>NoSuchKey</Code>"
                    + "<Message>The specified key does not exist.</Message></Error>").getBytes(StandardCharsets.UTF_8);
            StandInServer.send(ex, 404, "application/xml", "HEAD".equals(method) ? null : xml);
        } else if ("HEAD".equals(method)) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(stored.length));
            StandInServer.send(ex, 200, null, null);
        } else {
            StandInServer.send(ex, 200, "application/octet-stream", stored);
        }
    }

    // ---------------------------------------------------------------- imageseg

    private void aliyun(HttpExchange ex, String path) throws IOException {
        String rest = path.substring(ALIYUN.length());
        if ("GET".equals(ex.getRequestMethod()) && rest.startsWith("result/")) {
            byte[] png = results.get(rest.substring("result/".length()));
            if (png == null) StandInServer.send(ex, 404, "text/plain", null);
            else StandInServer.send(ex, 200, "image/png", png);
            return;
        }
        Map<String, String> q = query(ex.getRequestURI().getRawQuery());
        String action = q.getOrDefault("Action", "");
        if (!rest.startsWith("imageseg") || !(action.equals("SegmentBody") || action.equals("SegmentCommonImage"))) {
            sendJson(ex, 404, error("InvalidAction.NotFound", "no action " + action + " at " + path));
            return;
        }
        BufferedImage picture;
        try (InputStream in = new URL(q.getOrDefault("ImageURL", "")).openConnection(Proxy.NO_PROXY).getInputStream()) {
            picture = ImageIO.read(new ByteArrayInputStream(in.readAllBytes()));
        } catch (IOException | IllegalArgumentException e) {
            picture = null;
        }
        if (picture == null) {
            sendJson(ex, 400, error("InvalidImage.Download", "ImageURL gives no picture"));
            return;
        }
        int w = picture.getWidth(), h = picture.getHeight();
        int[] argb = picture.getRGB(0, 0, w, h, null, 0, w);
        ForegroundRule rule = new ForegroundRule(argb, w, h);
        if (rule.regions.isEmpty()) {
            sendJson(ex, 400, error("InvalidImage.Content", "no person or thing found in the picture"));
            return;
        }
        BufferedImage cut = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        cut.setRGB(0, 0, w, h, rule.cutOut(argb), 0, w);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(cut, "png", png);
        String id = UUID.randomUUID().toString();
        results.put(id + ".png", png.toByteArray());
        JsonObject data = new JsonObject();
        data.addProperty("ImageURL", "http://127.0.0.1:" + http.getAddress().getPort() + ALIYUN + "result/" + id + ".png");
        JsonObject o = new JsonObject();
        o.addProperty("RequestId", id);
        o.add("Data", data);
        sendJson(ex, 200, o);
    }

    private static JsonObject error(String code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("RequestId", UUID.randomUUID().toString());
        o.addProperty("Code", code);
        o.addProperty("Message", message);
        return o;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new LinkedHashMap<>();
        if (raw == null) return q;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                q.putIfAbsent(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return q;
    }

    private static void sendJson(HttpExchange ex, int status, JsonObject json) throws IOException {
        StandInServer.send(ex, status, "application/json; charset=utf-8", json.toString().getBytes(StandardCharsets.UTF_8));
    }
}
