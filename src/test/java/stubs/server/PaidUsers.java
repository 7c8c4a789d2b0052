package stubs.server;

import com.google.gson.JsonObject;

/**
 * Test only: the stand-in pay server answers that every registered user is subscribed, as after a purchase, and
 * that the auto-renewal agreement asked about is signed.
 */
public final class PaidUsers {
    private static final String SUBSCRIBE_INFO = "GET /api/v1/user/subscribe/info";
    private static StandInServer.Route unsigned; // the server's own subscribe/info route

    private PaidUsers() {
    }

    public static synchronized void set(StandInServer server, boolean paid) {
        if (unsigned == null) unsigned = server.routes.get(SUBSCRIBE_INFO);
        server.routes.put("GET /api/v1/user/info", !paid ? server::userInfo : call -> {
            JsonObject answer = server.userInfo(call);
            if (answer.get("data").isJsonObject()) {
                JsonObject user = answer.getAsJsonObject("data");
                user.addProperty("isSubscribed", true);
                user.addProperty("isVip", true);
                user.addProperty("vip", true);
            }
            return answer;
        });
        server.routes.put(SUBSCRIBE_INFO, !paid ? unsigned : call -> {
            JsonObject answer = unsigned.handle(call);
            // A registered user without a subscription gets data null; the signed agreement is then a new one.
            if (answer.get("data").isJsonNull() && answer.getAsJsonObject("message").get("code").getAsInt() == 200) {
                answer.add("data", new JsonObject());
            }
            if (answer.get("data").isJsonObject()) answer.getAsJsonObject("data").addProperty("status", 1);
            return answer;
        });
    }
}
