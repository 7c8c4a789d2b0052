/*
 * LoginRoutes: the stand-in server's answers for the phone login server of app.login3.LoginApi (setting
 * cylador.phoneLoginBaseUrl), a sign-in service that no registry serves. It is not part of the app and keeps
 * everything in memory.
 *
 * Each call is POST <base>api/v1/phoneLogin/<name>?appId&appKey&platform&type with an OneKeyLoginRequestBean body
 * and answers OneKeyLoginResultBean {"message": {"code", "messageInfo"}}; code 200 is success.
 * sendVerifyCode {phoneNumber} (type 8): the phone number arrives AES/ECB + Base64 encoded as
 * app.login2.PhoneNumberEncryptor writes it; a mainland mobile number gets a new six-digit code, valid for five
 * minutes, put in the outbox that stands for the SMS gateway. Asking again within 60 s is refused with 401 "H4002".
 * checkVerifyCode {phoneNumber, verifyCode} (type 8): 200 when the code is the one last sent to that number and
 * still valid (it is then used up), else 401 "H4001".
 * oneKeyLogin {accessToken} (type 7): the carrier one-key stand-in hands out no token, so every token is refused.
 *
 * On the pay/user server (cylador.payBaseUrl), in its {"message", "data"} envelope:
 * POST /api/v1/user/login?type&thirdPlatformCode (alipay.sign.ThirdPartyLogin; type 0 WeChat, 1 Alipay, 5 Huawei):
 * no platform is asked, so the code stands for the platform account. The device's user is linked to that
 * account and named after it, and the user payload is the answer; an account already linked to another user is
 * refused with 300 "H3016".
 * GET /api/v1/user/ali/auth/param (alipay.sign.AlipaySignHandler.login): {"param"}, the Alipay app-auth query
 * (auth_type PURE_OAUTH_SDK, scope auth_user) with a fresh state for the device's user. It is unsigned: the
 * stand-in holds no Alipay key.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class LoginRoutes {
    static final String BASE = "POST /api/v1/phoneLogin/";
    private static final long CODE_VALID_MS = 5 * 60_000L, RESEND_MS = 60_000L;
    private static final SecureRandom RANDOM = new SecureRandom();

    /** A code sent to one number. */
    private static final class Sent {
        final String code;
        final long at;

        Sent(String code, long at) {
            this.code = code;
            this.at = at;
        }
    }

    /** The SMS gateway's outbox: phone number -> the last code sent to it. */
    private static final Map<String, Sent> OUTBOX = new ConcurrentHashMap<>();

    private LoginRoutes() {
    }

    /** Third-party account ("type:code") -> the id of the user it is linked to. */
    private static final Map<String, String> ACCOUNTS = new ConcurrentHashMap<>();
    /** User id -> the name of the third-party account linked last. */
    private static final Map<String, String> NAMES = new ConcurrentHashMap<>();
    private static final String[] PLATFORMS = {"微信用户", "支付宝用户", null, null, null, "华为用户"};

    static void register(StandInServer server) {
        Map<String, StandInServer.Route> routes = server.routes;
        routes.put(BASE + "sendVerifyCode", LoginRoutes::sendVerifyCode);
        routes.put(BASE + "checkVerifyCode", LoginRoutes::checkVerifyCode);
        routes.put(BASE + "oneKeyLogin", c -> result(401, "H4003"));
        routes.put("GET /api/v1/user/ali/auth/param", c -> aliAuthParam(server, c));
    }

    /** POST /api/v1/user/login?type&thirdPlatformCode: links the device's user to the platform account. */
    static JsonObject thirdPartyLogin(StandInServer server, StandInServer.Call c) {
        StandInServer.User user = server.findUser(c);
        if (user == null) return StandInServer.notRegistered();
        String type = c.query.get("type"), code = c.query.get("thirdPlatformCode");
        int platform = type == null || !type.matches("\\d") ? -1 : Integer.parseInt(type);
        if (platform < 0 || platform >= PLATFORMS.length || PLATFORMS[platform] == null || code == null || code.isEmpty()) {
            return StandInServer.envelope(400, "unknown platform or empty code", JsonNull.INSTANCE);
        }
        String linked = ACCOUNTS.putIfAbsent(platform + ":" + code, user.userId);
        if (linked != null && !linked.equals(user.userId)) return StandInServer.envelope(300, "H3016", JsonNull.INSTANCE);
        NAMES.put(user.userId, PLATFORMS[platform] + code.substring(Math.max(0, code.length() - 4)));
        return StandInServer.ok(StandInServer.userJson(user));
    }

    /** The name of the third-party account linked to this user, or "". */
    static String nameOf(String userId) {
        return NAMES.getOrDefault(userId, "");
    }

    /** GET /api/v1/user/ali/auth/param -> {"param": the app-auth query}; an unknown device registers again. */
    private static JsonObject aliAuthParam(StandInServer server, StandInServer.Call c) {
        StandInServer.User user = server.findUser(c);
        if (user == null) return StandInServer.notRegistered();
        JsonObject d = new JsonObject();
        d.addProperty("param", "auth_type=PURE_OAUTH_SDK&app_id=" + PayRoutes.ALIPAY_APP_ID + "&scope=auth_user&state="
                + user.userId + "-" + String.format("%08x", RANDOM.nextInt()));
        return StandInServer.ok(d);
    }

    /** The last code the gateway sent to this number (what the phone would show), or null. */
    public static String lastCodeSentTo(String phone) {
        Sent s = OUTBOX.get(phone);
        return s == null ? null : s.code;
    }

    private static JsonObject sendVerifyCode(StandInServer.Call c) {
        String phone = phone(c);
        if (phone == null || !phone.matches("1[3-9]\\d{9}")) return result(400, "H4000");
        long now = System.currentTimeMillis();
        Sent last = OUTBOX.get(phone);
        if (last != null && now - last.at < RESEND_MS) return result(401, "H4002");
        OUTBOX.put(phone, new Sent(String.format("%06d", RANDOM.nextInt(1_000_000)), now));
        return result(200, "success");
    }

    private static JsonObject checkVerifyCode(StandInServer.Call c) {
        String phone = phone(c);
        String code = string(c.body.get("verifyCode"));
        Sent sent = phone == null ? null : OUTBOX.get(phone);
        if (sent == null || code == null || !sent.code.equals(code)
                || System.currentTimeMillis() - sent.at > CODE_VALID_MS) {
            return result(401, "H4001");
        }
        OUTBOX.remove(phone, sent);
        return result(200, "success");
    }

    /** The body's phoneNumber, decoded (PhoneNumberEncryptor's key and cipher), or null. */
    private static String phone(StandInServer.Call c) {
        String encoded = string(c.body.get("phoneNumber"));
        if (encoded == null) return null;
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec("AES_KEY_16_BYTES".getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(encoded)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private static String string(JsonElement e) {
        return e == null || e.isJsonNull() || e.getAsString().isEmpty() ? null : e.getAsString();
    }

    private static JsonObject result(int code, String info) {
        JsonObject msg = new JsonObject();
        msg.addProperty("code", code);
        msg.addProperty("messageInfo", info);
        JsonObject o = new JsonObject();
        o.add("message", msg);
        return o;
    }
}
