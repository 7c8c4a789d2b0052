/*
 * FaceRoutes: the stand-in server's answers for the outside services of the face-swap jobs, which no registry
 * serves: the app server's presigned upload (app.api.uploadFile), the styleart video face fusion behind
 * app.storage.RemoteFaceProcessor (setting cylador.styleartBaseUrl) and the Baidu face merge of
 * app.storage.FaceRepository (setting cylador.baiduBaseUrl). It is not part of the app and keeps everything in
 * memory.
 *
 * upload: GET /api/v1/processImage/upload?contentType&objectName -> {url, storageType, objectName, header, playUrl}
 * in the content envelope; url (a PUT) and playUrl are one object in the OSS bucket of AliyunRoutes.
 * styleart: GET <base>task/tencentVideo/submitTask?imageUrl&param=tpl_<source id> -> {code 200, data {jobId}}; the
 * job makes the video in the background. GET <base>task/tencentVideo/getResult?jobId -> data {jobStatus} with
 * "处理中" while it runs, "处理失败" when a picture could not be had, and "处理完成" with videoFaceFusionOutput
 * {videoUrl: <base>fusion/<jobId>.mp4}. A call without imageUrl or with another param is code 400, an unknown job 404.
 * Baidu: POST rest/2.0/face/v1/merge {image_template, image_target: {image, image_type URL|BASE64}} ->
 * {error_code 0, result {merge_image: base64 JPEG}}; a picture that cannot be had is error_code 222203.
 *
 * The plain rule of both merges (stubs.pixels.ForegroundRule finds the faces): the face of the user's picture
 * (its first face, else the whole picture) is scaled into the face of the template (its first face, else the
 * centred square of half its width). The video template is the source's video frame <base>media/source/<id>/
 * video.png of the catalogue; the video is that merged frame for FRAMES frames at FPS, encoded as MP4 by jcodec.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import stubs.pixels.ForegroundRule;

final class FaceRoutes {
    static final String STYLEART = "GET /v3/styleart/task/tencentVideo/";
    static final String FUSION = "/fusion/";
    static final String RUNNING = "处理中", DONE = "处理完成", FAILED = "处理失败";
    static final int FRAMES = 10, FPS = 5;
    private static final Pattern TEMPLATE = Pattern.compile("tpl_(\\d+)");

    private final HttpServer http;
    private final Map<String, String> jobs = new ConcurrentHashMap<>();   // jobId -> status
    private final Map<String, byte[]> videos = new ConcurrentHashMap<>(); // jobId -> MP4
    private final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "stand-in-face-fusion");
        t.setDaemon(true);
        return t;
    });

    private FaceRoutes(HttpServer http) {
        this.http = http;
    }

    static void register(HttpServer http, Map<String, StandInServer.Route> routes) {
        FaceRoutes r = new FaceRoutes(http);
        routes.put("GET /api/v1/processImage/upload", r::upload);
        routes.put(STYLEART + "submitTask", r::submitTask);
        routes.put(STYLEART + "getResult", r::getResult);
        routes.put("POST /rest/2.0/face/v1/merge", r::merge);
        http.createContext(FUSION, r::video);
    }

    private String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    // ---------------------------------------------------------------- upload

    private JsonObject upload(StandInServer.Call c) {
        String type = c.query.getOrDefault("contentType", ""), name = c.query.get("objectName");
        if (name == null || name.isBlank()) return StandInServer.content(400, "missing parameter objectName", JsonNull.INSTANCE);
        String url = base() + AliyunRoutes.OSS.substring(1) + "upload-face/" + UUID.randomUUID() + "/"
                + URLEncoder.encode(name, StandardCharsets.UTF_8).replace("+", "%20");
        JsonObject header = new JsonObject();
        header.addProperty("key", "Content-Type");
        header.addProperty("value", type);
        JsonArray headers = new JsonArray();
        headers.add(header);
        JsonObject o = new JsonObject();
        o.addProperty("url", url);
        o.addProperty("storageType", "oss");
        o.addProperty("objectName", name);
        o.add("header", headers);
        o.addProperty("playUrl", url);
        return StandInServer.contentOk(o);
    }

    // ---------------------------------------------------------------- styleart video face fusion

    private static JsonObject third(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", data);
        return o;
    }

    private JsonObject submitTask(StandInServer.Call c) {
        String imageUrl = c.query.getOrDefault("imageUrl", "");
        Matcher template = TEMPLATE.matcher(c.query.getOrDefault("param", ""));
        if (imageUrl.isBlank() || !template.matches()) {
            return third(400, "imageUrl and param=tpl_<id> are needed", JsonNull.INSTANCE);
        }
        String jobId = UUID.randomUUID().toString();
        String frameUrl = base() + "media/source/" + template.group(1) + "/video.png";
        jobs.put(jobId, RUNNING);
        worker.execute(() -> {
            try {
                videos.put(jobId, StandInServer.mp4(Collections.nCopies(FRAMES, merged(fetch(frameUrl), fetch(imageUrl))), FPS));
                jobs.put(jobId, DONE);
            } catch (IOException | RuntimeException e) {
                jobs.put(jobId, FAILED);
            }
        });
        JsonObject data = new JsonObject();
        data.addProperty("jobId", jobId);
        return third(200, "success", data);
    }

    private JsonObject getResult(StandInServer.Call c) {
        String jobId = c.query.getOrDefault("jobId", "");
        String status = jobs.get(jobId);
        if (status == null) return third(404, "no job " + jobId, JsonNull.INSTANCE);
        JsonObject data = new JsonObject();
        data.addProperty("jobStatus", status);
        if (DONE.equals(status)) {
            JsonObject output = new JsonObject();
            output.addProperty("videoUrl", base() + FUSION.substring(1) + jobId + ".mp4");
            data.add("videoFaceFusionOutput", output);
        }
        return third(200, "success", data);
    }

    private void video(HttpExchange ex) throws IOException {
        try {
            String name = ex.getRequestURI().getPath().substring(FUSION.length());
            byte[] mp4 = videos.get(name.replaceFirst("\\.mp4$", ""));
            StandInServer.send(ex, mp4 == null ? 404 : 200, mp4 == null ? "text/plain" : "video/mp4", mp4);
        } finally {
            ex.close();
        }
    }

    // ---------------------------------------------------------------- Baidu face merge

    static JsonObject baidu(int code, String msg, JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("error_code", code);
        o.addProperty("error_msg", msg);
        o.addProperty("log_id", System.nanoTime());
        o.add("result", result);
        return o;
    }

    private JsonObject merge(StandInServer.Call c) {
        BufferedImage template, target;
        try {
            template = picture(c.body, "image_template");
            target = picture(c.body, "image_target");
        } catch (IOException | RuntimeException e) {
            return baidu(222203, "image check fail: " + e.getMessage(), JsonNull.INSTANCE);
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        try {
            ImageIO.write(merged(template, target), "jpg", jpeg);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        JsonObject result = new JsonObject();
        result.addProperty("merge_image", Base64.getEncoder().encodeToString(jpeg.toByteArray()));
        return baidu(0, "SUCCESS", result);
    }

    /** The picture of {image, image_type}: URL fetches it, BASE64 decodes it. */
    private static BufferedImage picture(JsonObject body, String field) throws IOException {
        JsonObject o = body.getAsJsonObject(field);
        String image = o.get("image").getAsString();
        if ("URL".equals(o.get("image_type").getAsString())) return fetch(image);
        BufferedImage p = ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(image)));
        if (p == null) throw new IOException(field + " is no picture");
        return p;
    }

    // ---------------------------------------------------------------- the rule

    private static BufferedImage fetch(String url) throws IOException {
        try (InputStream in = new URL(url).openConnection(Proxy.NO_PROXY).getInputStream()) {
            BufferedImage p = ImageIO.read(new ByteArrayInputStream(in.readAllBytes()));
            if (p == null) throw new IOException(url + " is no picture");
            return p;
        }
    }

    /** The template with the user's face scaled into its face. */
    static BufferedImage merged(BufferedImage template, BufferedImage user) {
        int[] to = face(template, true), from = face(user, false);
        BufferedImage out = new BufferedImage(template.getWidth(), template.getHeight(), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.drawImage(template, 0, 0, null);
        g.drawImage(user, to[0], to[1], to[2], to[3], from[0], from[1], from[2], from[3], null);
        g.dispose();
        return out;
    }

    /** {left, top, right, bottom} of the first face the rule finds; else the centred square or the whole picture. */
    private static int[] face(BufferedImage p, boolean centreIfNone) {
        int w = p.getWidth(), h = p.getHeight();
        List<int[]> faces = new ForegroundRule(p.getRGB(0, 0, w, h, null, 0, w), w, h).faces();
        if (!faces.isEmpty()) return faces.get(0);
        if (!centreIfNone) return new int[] {0, 0, w, h};
        int side = Math.min(w, h) / 2;
        return new int[] {(w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2};
    }
}
