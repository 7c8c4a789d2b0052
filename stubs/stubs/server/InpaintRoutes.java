/*
 * InpaintRoutes: the stand-in server's answer for the object eraser's outside AI service (app.network2.CommonService
 * uploadImage), which no registry serves. It is not part of the app and keeps its results in memory.
 *
 * POST /api/v1/processImage/inpaint, multipart form parts "image" and "mask" (PNGs) -> BaseModel
 * {success, code 200, msg, data: {code 200002, msg, data: <base>api/v1/processImage/inpaint/result/<id>.png}}.
 * A mask with no painted pixel is answered data.code 400001 ("mask is empty"); a missing or unreadable part is
 * code 400. GET .../inpaint/result/<id>.png serves the result.
 *
 * The plain rule: a pixel is masked where the mask (scaled to the picture) is opaque (alpha >= 128). The masked
 * pixels are filled from the outside in: each round, every masked pixel beside a known one takes the mean colour
 * of its known neighbours (of the 8) and is known from the next round on.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

final class InpaintRoutes {
    static final String PATH = "/api/v1/processImage/inpaint";
    private static final String RESULT = PATH + "/result/";

    private final HttpServer http;
    private final Map<String, byte[]> results = new ConcurrentHashMap<>();

    private InpaintRoutes(HttpServer http) {
        this.http = http;
    }

    static void register(HttpServer http) {
        InpaintRoutes r = new InpaintRoutes(http);
        http.createContext(PATH, r::serve);
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if ("GET".equalsIgnoreCase(ex.getRequestMethod()) && path.startsWith(RESULT)) {
                byte[] png = results.get(path.substring(RESULT.length()).replaceFirst("\\.png$", ""));
                StandInServer.send(ex, png == null ? 404 : 200, png == null ? "text/plain" : "image/png", png);
                return;
            }
            JsonObject answer = inpaint(ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody().readAllBytes());
            StandInServer.send(ex, 200, "application/json; charset=utf-8", new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static JsonObject model(int code, int innerCode, String msg, String data) {
        JsonObject inner = new JsonObject();
        inner.addProperty("code", innerCode);
        inner.addProperty("msg", msg);
        inner.addProperty("data", data);
        JsonObject o = new JsonObject();
        o.addProperty("success", code == 200);
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        o.add("data", inner);
        return o;
    }

    private JsonObject inpaint(String contentType, byte[] body) throws IOException {
        Map<String, byte[]> parts = parts(contentType, body);
        BufferedImage image = read(parts.get("image")), mask = read(parts.get("mask"));
        if (image == null || mask == null) return model(400, 400, "parts image and mask (PNG) are required", null);
        int w = image.getWidth(), h = image.getHeight();
        boolean[] masked = new boolean[w * h];
        int count = 0;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int m = mask.getRGB(x * mask.getWidth() / w, y * mask.getHeight() / h);
                if ((m >>> 24) >= 128) {
                    masked[y * w + x] = true;
                    count++;
                }
            }
        }
        if (count == 0) return model(200, 400001, "mask is empty", null);
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) out.setRGB(x, y, image.getRGB(x, y));
        fill(out, masked);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(out, "png", png);
        String id = UUID.randomUUID().toString();
        results.put(id, png.toByteArray());
        String base = "http://127.0.0.1:" + http.getAddress().getPort();
        return model(200, 200002, "ok", base + RESULT + id + ".png");
    }

    /** Fills the masked pixels of [p] from the outside in (the rule at the top). */
    static void fill(BufferedImage p, boolean[] masked) {
        int w = p.getWidth(), h = p.getHeight();
        while (true) {
            List<int[]> round = new ArrayList<>();
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    if (!masked[y * w + x]) continue;
                    long a = 0, r = 0, g = 0, b = 0, n = 0;
                    for (int dy = -1; dy <= 1; dy++) {
                        for (int dx = -1; dx <= 1; dx++) {
                            int nx = x + dx, ny = y + dy;
                            if (nx < 0 || ny < 0 || nx >= w || ny >= h || masked[ny * w + nx]) continue;
                            int c = p.getRGB(nx, ny);
                            a += c >>> 24; r += (c >> 16) & 0xFF; g += (c >> 8) & 0xFF; b += c & 0xFF; n++;
                        }
                    }
                    if (n > 0) round.add(new int[]{x, y, (int) ((a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n))});
                }
            }
            if (round.isEmpty()) return; // all filled, or nothing known to fill from
            for (int[] f : round) {
                p.setRGB(f[0], f[1], f[2]);
                masked[f[1] * w + f[0]] = false;
            }
        }
    }

    private static BufferedImage read(byte[] png) throws IOException {
        return png == null ? null : ImageIO.read(new ByteArrayInputStream(png));
    }

    /** The parts of a multipart/form-data body by their names. */
    private static Map<String, byte[]> parts(String contentType, byte[] body) {
        Map<String, byte[]> parts = new HashMap<>();
        int at = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (at < 0) return parts;
        byte[] boundary = ("--" + contentType.substring(at + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int headersAt = start + boundary.length + 2;
            int next = indexOf(body, boundary, headersAt);
            if (next < 0) break;
            int dataAt = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersAt);
            if (dataAt < 0 || dataAt > next) break;
            String headers = new String(body, headersAt, dataAt - headersAt, StandardCharsets.ISO_8859_1);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt >= 0) {
                String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                byte[] data = new byte[Math.max(0, next - 2 - (dataAt + 4))];
                System.arraycopy(body, dataAt + 4, data, 0, data.length);
                parts.put(name, data);
            }
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = from; i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }
}
