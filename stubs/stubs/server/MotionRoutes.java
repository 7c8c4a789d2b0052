/*
 * Stand-in for the content catalogue's motion templates (functionType 1), on the same server as
 * StandInServer: the template detail (sourceDetail) of a motion source also names its background and
 * foreground videos and carries its motion track, a Lottie animation whose one image asset ("image_0")
 * the app replaces with the user's cut-out and moves down the frame; the videos are served as short MP4s
 * of the source's colours (background and foreground differ), encoded by jcodec.
 * GET /motion/<sourceId>_<background|foreground>.mp4; another source or role is 404.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.util.Collections;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class MotionRoutes {
    static final String MOTION = "/motion/";
    static final int FRAMES = 30, FPS = 30, WIDTH = 64, HEIGHT = 112;
    private static final Pattern VIDEO = Pattern.compile("/motion/(\\d{1,12})_(background|foreground)\\.mp4");

    private final HttpServer http;

    private MotionRoutes(HttpServer http) {
        this.http = http;
    }

    /** Wraps the registered sourceDetail route, so a motion source's detail names its videos and track. */
    static void register(HttpServer http, Map<String, StandInServer.Route> routes, String detailKey) {
        MotionRoutes r = new MotionRoutes(http);
        StandInServer.Route detail = routes.get(detailKey);
        routes.put(detailKey, c -> r.withMotion(detail.handle(c)));
        http.createContext(MOTION, r::video);
    }

    private String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    private JsonObject withMotion(JsonObject answer) {
        JsonElement data = answer.get("data");
        if (data == null || !data.isJsonObject()) return answer;
        JsonObject o = data.getAsJsonObject();
        if (o.get("functionType").getAsInt() != 1) return answer;
        long id = o.get("id").getAsLong();
        o.addProperty("backgroundVideo", base() + "motion/" + id + "_background.mp4");
        o.addProperty("foregroundVideo", base() + "motion/" + id + "_foreground.mp4");
        o.addProperty("motionTrack", motionTrack(id));
        return answer;
    }

    /** A Lottie animation of FRAMES frames at FPS: the image asset "image_0" moves from the top half to the bottom. */
    static String motionTrack(long id) {
        int half = WIDTH / 2;
        String position = "{\"a\":1,\"k\":[{\"t\":0,\"s\":[" + half + "," + HEIGHT / 3 + ",0],\"e\":[" + half + ","
                + 2 * HEIGHT / 3 + ",0],\"i\":{\"x\":[0.5],\"y\":[0.5]},\"o\":{\"x\":[0.5],\"y\":[0.5]}},{\"t\":" + FRAMES + "}]}";
        String transform = "{\"o\":{\"a\":0,\"k\":100},\"r\":{\"a\":0,\"k\":0},\"p\":" + position
                + ",\"a\":{\"a\":0,\"k\":[" + half / 2 + "," + half / 2 + ",0]},\"s\":{\"a\":0,\"k\":[100,100,100]}}";
        return "{\"v\":\"5.7.4\",\"nm\":\"motion " + id + "\",\"fr\":" + FPS + ",\"ip\":0,\"op\":" + FRAMES
                + ",\"w\":" + WIDTH + ",\"h\":" + HEIGHT + ",\"ddd\":0,"
                + "\"assets\":[{\"id\":\"image_0\",\"w\":" + half + ",\"h\":" + half + ",\"u\":\"\",\"p\":\"photo.png\",\"e\":0}],"
                + "\"layers\":[{\"ddd\":0,\"ind\":1,\"ty\":2,\"nm\":\"photo\",\"refId\":\"image_0\",\"sr\":1,\"ks\":" + transform
                + ",\"ao\":0,\"ip\":0,\"op\":" + FRAMES + ",\"st\":0,\"bm\":0}]}";
    }

    private void video(HttpExchange ex) throws IOException {
        try {
            Matcher m = VIDEO.matcher(ex.getRequestURI().getPath());
            StandInServer.Source s = m.matches() ? StandInServer.findSource(Long.parseLong(m.group(1))) : null;
            byte[] mp4 = s == null || s.functionType != 1 ? null : clip(s.id, m.group(2).equals("foreground"));
            StandInServer.send(ex, mp4 == null ? 404 : 200, mp4 == null ? "text/plain" : "video/mp4", mp4);
        } finally {
            ex.close();
        }
    }

    /** FRAMES frames of one colour of the source (the foreground's a darker band over the lower third). */
    private static byte[] clip(long id, boolean foreground) throws IOException {
        BufferedImage frame = new BufferedImage(WIDTH, HEIGHT, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = frame.createGraphics();
        Color colour = Color.getHSBColor((id % 12) / 12f, 0.5f, 0.9f);
        g.setColor(foreground ? colour.darker().darker() : colour);
        if (foreground) g.fillRect(0, 2 * HEIGHT / 3, WIDTH, HEIGHT / 3);
        else g.fillRect(0, 0, WIDTH, HEIGHT);
        g.dispose();
        return StandInServer.mp4(Collections.nCopies(FRAMES, frame), FPS);
    }
}
