/*
 * BaiduEditRoutes: the stand-in server's answers for the Baidu face calls of the age and gender edit
 * (app.fenvanix, found by app.imageload.DetectFragment), an outside AI service that no registry serves. It is
 * not part of the app; the app reaches it through the setting cylador.baiduBaseUrl. Both answer in Baidu's
 * envelope {error_code, error_msg, log_id, result}, error_code 0 meaning success.
 *
 * POST rest/2.0/face/v3/detect {image: base64, image_type BASE64, face_field, max_face_num} -> result {face_num,
 * face_list: [{face_token, location {left, top, width, height, rotation 0}, gender {type, probability},
 * face_probability 1}]}: the faces that stubs.pixels.ForegroundRule finds, largest first, at most max_face_num;
 * a face is "male" when its pixels are on average bluer than red, else "female". No face is error_code 222202,
 * a body that is no picture 222203.
 * POST rest/2.0/face/v1/editattr {image: base64, image_type BASE64, action_type V2_AGE|V2_GENDER, target,
 * face_location: JSON string of {left, top, width, height}} -> result {image: base64 JPEG}: the picture with the
 * face box (the whole picture when none is given) changed by a plain rule: V2_AGE mixes each pixel toward its
 * grey by target/100 (the older the target age, the greyer the face), V2_GENDER swaps the red and blue channels.
 * Another action_type is error_code 222201.
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import stubs.pixels.ForegroundRule;

import static stubs.server.FaceRoutes.baidu;

final class BaiduEditRoutes {

    private BaiduEditRoutes() {
    }

    static void register(Map<String, StandInServer.Route> routes) {
        routes.put("POST /rest/2.0/face/v3/detect", BaiduEditRoutes::detect);
        routes.put("POST /rest/2.0/face/v1/editattr", BaiduEditRoutes::editAttr);
    }

    /** The request's base64 picture, or null when it has none. */
    private static BufferedImage picture(JsonObject body) {
        try {
            return ImageIO.read(new ByteArrayInputStream(Base64.getDecoder().decode(body.get("image").getAsString())));
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static JsonObject detect(StandInServer.Call c) {
        BufferedImage p = picture(c.body);
        if (p == null) return baidu(222203, "image check fail", JsonNull.INSTANCE);
        int w = p.getWidth(), h = p.getHeight();
        int[] argb = p.getRGB(0, 0, w, h, null, 0, w);
        List<int[]> faces = new ForegroundRule(argb, w, h).faces();
        int max = c.body.has("max_face_num") ? c.body.get("max_face_num").getAsInt() : 1;
        if (faces.isEmpty()) return baidu(222202, "pic not has face", JsonNull.INSTANCE);
        JsonArray list = new JsonArray();
        for (int[] f : faces.subList(0, Math.min(max, faces.size()))) {
            JsonObject location = new JsonObject();
            location.addProperty("left", f[0]);
            location.addProperty("top", f[1]);
            location.addProperty("width", f[2] - f[0]);
            location.addProperty("height", f[3] - f[1]);
            location.addProperty("rotation", 0);
            long red = 0, blue = 0;
            for (int y = f[1]; y < f[3]; y++) {
                for (int x = f[0]; x < f[2]; x++) {
                    red += argb[y * w + x] >> 16 & 0xff;
                    blue += argb[y * w + x] & 0xff;
                }
            }
            JsonObject gender = new JsonObject();
            gender.addProperty("type", blue > red ? "male" : "female");
            gender.addProperty("probability", 1);
            JsonObject face = new JsonObject();
            face.addProperty("face_token", Integer.toHexString(Arrays.hashCode(f)));
            face.add("location", location);
            face.add("gender", gender);
            face.addProperty("face_probability", 1);
            list.add(face);
        }
        JsonObject result = new JsonObject();
        result.addProperty("face_num", list.size());
        result.add("face_list", list);
        return baidu(0, "SUCCESS", result);
    }

    private static JsonObject editAttr(StandInServer.Call c) {
        String action = c.body.has("action_type") ? c.body.get("action_type").getAsString() : "";
        if (!action.equals("V2_AGE") && !action.equals("V2_GENDER")) {
            return baidu(222201, "action_type not supported: " + action, JsonNull.INSTANCE);
        }
        BufferedImage p = picture(c.body);
        if (p == null) return baidu(222203, "image check fail", JsonNull.INSTANCE);
        int w = p.getWidth(), h = p.getHeight();
        int left = 0, top = 0, right = w, bottom = h;
        if (c.body.has("face_location") && !c.body.get("face_location").isJsonNull()) {
            JsonObject l = JsonParser.parseString(c.body.get("face_location").getAsString()).getAsJsonObject();
            left = Math.max(0, (int) l.get("left").getAsFloat());
            top = Math.max(0, (int) l.get("top").getAsFloat());
            right = Math.min(w, left + (int) l.get("width").getAsFloat());
            bottom = Math.min(h, top + (int) l.get("height").getAsFloat());
        }
        float grey = action.equals("V2_AGE") ? Math.max(0, Math.min(100, c.body.get("target").getAsInt())) / 100f : 0;
        BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                int px = p.getRGB(x, y), r = px >> 16 & 0xff, g = px >> 8 & 0xff, b = px & 0xff;
                if (x >= left && x < right && y >= top && y < bottom) {
                    if (action.equals("V2_GENDER")) {
                        int t = r;
                        r = b;
                        b = t;
                    } else {
                        int l = Math.round(0.299f * r + 0.587f * g + 0.114f * b);
                        r = Math.round(r + (l - r) * grey);
                        g = Math.round(g + (l - g) * grey);
                        b = Math.round(b + (l - b) * grey);
                    }
                }
                out.setRGB(x, y, r << 16 | g << 8 | b);
            }
        }
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        try {
            ImageIO.write(out, "jpg", jpeg);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        JsonObject result = new JsonObject();
        result.addProperty("image", Base64.getEncoder().encodeToString(jpeg.toByteArray()));
        return baidu(0, "SUCCESS", result);
    }
}
