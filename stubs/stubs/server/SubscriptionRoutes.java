/*
 * SubscriptionRoutes: the stand-in pay server's answers for managing a member subscription (job J19): its
 * auto-renewal state, cancelling it, the purchase records and a refund request. It is not part of the app and
 * keeps everything in memory, on the same server and in the same envelope as StandInServer.
 *
 * A user has at most one auto-renewing subscription, on one pay channel, with the purchase records it made. As a
 * billing service the stand-in sells none: a user has no subscription and no records unless a test gives one
 * (src/test/java/stubs/server/Subscribers.java). Answers are computed from that state and the request:
 *   GET  /api/v1/user/subscribe/info[?payChannel=] -> RenewalInfo {payChannel, status, nextPayTime, nextPayAmount}
 *        of the user's subscription (on that channel, if one is named); data null when there is none.
 *   POST /api/v1/sku/payment/unsubscribe?payChannel= -> data true: the renewal is cancelled (status 0, no next
 *        charge, each record unsigned); asked again, code 400 with errorCode "H4041" (already cancelling);
 *        no subscription on that channel, code 404.
 *   GET  /api/v1/user/subscribe/record -> the records, newest first (SubscriptionRecord's fields).
 *   POST /api/v1/refund/refundAndFeedback {payOrderId, reason, ...} -> data true and the record's refundStatus
 *        becomes 0 (refunding); refused (code 400) without a reason, before the renewal is cancelled, or when a
 *        refund was already asked; an order of someone else or none, code 404.
 * An unknown device gets 300/H3015 (register again), as for the user info.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class SubscriptionRoutes {

    /** One purchase record; the field names are those the app reads (od.SubscriptionRecord). */
    static final class Record {
        String subTitle, name, startTime, endTime, payChannel, payTime, order, payOrderId;
        int channel, type, durationDays;
        int refundStatus = 3; // 0 refunding, 1 refunded, 2 refund failed, 3 refund possible
        int unsignStatus;     // 1 once the renewal is cancelled
    }

    /** A user's auto-renewing subscription on one pay channel and its records, newest first. */
    static final class Subscription {
        final int payChannel;
        int status = 1; // 1 renews, 0 cancelled
        Long nextPayTime, nextPayAmount;
        final List<Record> records = new ArrayList<>();

        Subscription(int payChannel) {
            this.payChannel = payChannel;
        }
    }

    private static final Gson GSON = new Gson();

    private final StandInServer server;
    final Map<String, Subscription> byUser = new ConcurrentHashMap<>(); // user id -> subscription

    private SubscriptionRoutes(StandInServer server) {
        this.server = server;
    }

    static SubscriptionRoutes register(StandInServer server) {
        SubscriptionRoutes s = new SubscriptionRoutes(server);
        server.routes.put("GET /api/v1/user/subscribe/info", c -> s.forUser(c, s::info));
        server.routes.put("POST /api/v1/sku/payment/unsubscribe", c -> s.forUser(c, s::unsubscribe));
        server.routes.put("GET /api/v1/user/subscribe/record", c -> s.forUser(c, s::records));
        server.routes.put("POST /api/v1/refund/refundAndFeedback", c -> s.forUser(c, s::refund));
        return s;
    }

    private interface UserRoute {
        JsonObject handle(StandInServer.Call call, String userId);
    }

    /** Runs [route] for the user the request names; an unknown device is asked to register again. */
    private JsonObject forUser(StandInServer.Call c, UserRoute route) {
        JsonObject info = server.userInfo(c);
        JsonElement user = info.get("data");
        return user.isJsonObject() ? route.handle(c, user.getAsJsonObject().get("userId").getAsString()) : info;
    }

    /** The subscription on the channel the query names (any channel without one), or null. */
    private Subscription find(StandInServer.Call c, String userId) {
        Subscription s = byUser.get(userId);
        String channel = c.query.get("payChannel");
        return s == null || (channel != null && !channel.equals(String.valueOf(s.payChannel))) ? null : s;
    }

    private JsonObject info(StandInServer.Call c, String userId) {
        Subscription s = find(c, userId);
        if (s == null) return StandInServer.ok(JsonNull.INSTANCE);
        JsonObject d = new JsonObject();
        d.addProperty("payChannel", s.payChannel);
        d.addProperty("status", s.status);
        d.addProperty("nextPayTime", s.nextPayTime);
        d.addProperty("nextPayAmount", s.nextPayAmount);
        return StandInServer.ok(d);
    }

    private JsonObject unsubscribe(StandInServer.Call c, String userId) {
        Subscription s = c.query.containsKey("payChannel") ? find(c, userId) : null;
        if (s == null) return StandInServer.envelope(404, "no subscription on this channel", new JsonPrimitive(false));
        synchronized (s) {
            if (s.status != 1) return StandInServer.envelope(400, "H4041", new JsonPrimitive(false));
            s.status = 0;
            s.nextPayTime = null;
            s.nextPayAmount = null;
            for (Record r : s.records) r.unsignStatus = 1;
        }
        return StandInServer.ok(new JsonPrimitive(true));
    }

    private JsonObject records(StandInServer.Call c, String userId) {
        Subscription s = byUser.get(userId);
        JsonArray list = new JsonArray();
        if (s != null) {
            synchronized (s) {
                for (Record r : s.records) list.add(GSON.toJsonTree(r));
            }
        }
        return StandInServer.ok(list);
    }

    private JsonObject refund(StandInServer.Call c, String userId) {
        String order = c.body.has("payOrderId") ? c.body.get("payOrderId").getAsString() : "";
        String reason = c.body.has("reason") ? c.body.get("reason").getAsString() : "";
        if (reason.trim().isEmpty()) return StandInServer.envelope(400, "a refund needs a reason", JsonNull.INSTANCE);
        Subscription s = byUser.get(userId);
        if (s != null) {
            synchronized (s) {
                for (Record r : s.records) {
                    if (!order.equals(r.payOrderId)) continue;
                    if (r.unsignStatus != 1) return StandInServer.envelope(400, "cancel the auto-renewal first", JsonNull.INSTANCE);
                    if (r.refundStatus != 3) return StandInServer.envelope(400, "a refund was already asked", JsonNull.INSTANCE);
                    r.refundStatus = 0;
                    return StandInServer.ok(new JsonPrimitive(true));
                }
            }
        }
        return StandInServer.envelope(404, "no such order", JsonNull.INSTANCE);
    }
}
