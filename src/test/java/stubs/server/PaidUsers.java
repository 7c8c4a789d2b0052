package stubs.server;

import com.google.gson.JsonObject;

/** Test only: the stand-in pay server answers that every registered user is subscribed, as after a purchase. */
public final class PaidUsers {
    private PaidUsers() {
    }

    public static void set(StandInServer server, boolean paid) {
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
    }
}
