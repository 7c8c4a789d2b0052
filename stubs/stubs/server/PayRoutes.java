/*
 * PayRoutes: the stand-in pay server's member purchase routes (buy VIP, restore VIP), beside the routes of
 * StandInServer and registered into its table. Like the rest of the stand-in it is no billing service: it
 * lists the products, opens orders and hands out each pay channel's parameters, but it never learns of a
 * payment, so no order, agreement or store purchase becomes paid here and the old-account audit is refused.
 * Only test code (src/test/java/stubs/server/PaidUsers.java) makes it answer paid.
 *
 * Routes, on the pay/user server (Request.getBaseUrl()) in the ApiResponse envelope of StandInServer:
 *   GET  /api/v1/sku/skuAll?page=page1|page2      the member products (billing.Sku) of that page
 *   POST /api/v1/sku/payment/pay                  {skuId, payType, customData?} -> od.PayOrder of the channel
 *   POST /api/v1/payment/huawei/verify            {originalJson, dataSignature, customData?}: refused
 *   POST /api/v1/vip/audit                        {name, pwd}: refused
 * and on the IP check host (IpBlackAreaChecker):
 *   GET  /api/v1/client/strategy/ip/belong/black/area -> {isBlackArea}
 */
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class PayRoutes {

    /** Pay channels as the app numbers them (billing.Sku.channel, the ProcessorRegistry keys). */
    static final int WECHAT = 0, ALIPAY = 1, HUAWEI = 5, HONOR = 7;

    /**
     * A member product. type: 0 or 1 for the app's own channels, 5 Huawei store, 7 Honor store; vipType: 0 year,
     * 1 quarter, 2 month, 4 lifetime, 5 week; agreementType: 1 one-off purchase, 2 auto-renewal (the first
     * period at price, then subscribePrice each period). Prices in fen.
     */
    static final class Product {
        final long id;
        final String productId, name, detail;
        final int channel, type, vipType, days, agreementType;
        final long price, subscribePrice;

        Product(long id, String productId, String name, String detail, int channel, int type, int vipType,
                int days, int agreementType, long price, long subscribePrice) {
            this.id = id;
            this.productId = productId;
            this.name = name;
            this.detail = detail;
            this.channel = channel;
            this.type = type;
            this.vipType = vipType;
            this.days = days;
            this.agreementType = agreementType;
            this.price = price;
            this.subscribePrice = subscribePrice;
        }

        boolean renews() {
            return agreementType == 2;
        }
    }

    /** One order the pay server opened; it stays unpaid. */
    static final class Order {
        final String orderNo, userId;
        final Product product;
        final long createdAt;

        Order(String orderNo, String userId, Product product, long createdAt) {
            this.orderNo = orderNo;
            this.userId = userId;
            this.product = product;
            this.createdAt = createdAt;
        }
    }

    /**
     * The products of each channel: one-off plans everywhere; the auto-renewal plan only on page2, the page of
     * callers that the IP check cleared, and only through Alipay (whose sign page sets up the agreement) and
     * the stores.
     */
    private static final Product[] PRODUCTS = {
            new Product(1, "cy_week_auto_ali", "连续包周", "首周6元，到期自动续费，可随时取消", ALIPAY, 0, 5, 7, 2, 600, 1200),
            new Product(2, "cy_month_ali", "月度会员", "30天全部VIP功能", ALIPAY, 0, 2, 30, 1, 2800, 0),
            new Product(3, "cy_quarter_ali", "季度会员", "90天全部VIP功能", ALIPAY, 0, 1, 90, 1, 6800, 0),
            new Product(4, "cy_year_ali", "年度会员", "365天全部VIP功能", ALIPAY, 1, 0, 365, 1, 16800, 0),
            new Product(5, "cy_life_ali", "永久会员", "一次购买，永久使用", ALIPAY, 1, 4, 36500, 1, 29800, 0),
            new Product(11, "cy_month_wx", "月度会员", "30天全部VIP功能", WECHAT, 0, 2, 30, 1, 2800, 0),
            new Product(12, "cy_quarter_wx", "季度会员", "90天全部VIP功能", WECHAT, 0, 1, 90, 1, 6800, 0),
            new Product(13, "cy_year_wx", "年度会员", "365天全部VIP功能", WECHAT, 1, 0, 365, 1, 16800, 0),
            new Product(14, "cy_life_wx", "永久会员", "一次购买，永久使用", WECHAT, 1, 4, 36500, 1, 29800, 0),
            new Product(21, "cylador.vip.week", "连续包周", "首周6元，到期自动续费", HUAWEI, 5, 5, 7, 2, 0, 0),
            new Product(22, "cylador.vip.year", "年度会员", "365天全部VIP功能", HUAWEI, 5, 0, 365, 1, 0, 0),
            new Product(31, "cylador.honor.week", "连续包周", "首周6元，到期自动续费", HONOR, 7, 5, 7, 2, 0, 0),
            new Product(32, "cylador.honor.year", "年度会员", "365天全部VIP功能", HONOR, 7, 0, 365, 1, 0, 0),
    };

    /** The stores set their own prices; the app shows these (extra.showPrice / subscribePrice) until it has them. */
    private static final long STORE_WEEK_PRICE = 600, STORE_WEEK_RENEWAL = 1200, STORE_YEAR_PRICE = 16800;

    private static final String WECHAT_APP_ID = "wx_stand_in_cylador";
    private static final String WECHAT_PARTNER_ID = "1900000109";
    static final String ALIPAY_APP_ID = "2021000000000000";

    private final StandInServer server;
    private final byte[] signKey = new byte[32];     // the server's signing key for channel parameters, per run
    private final Map<String, Order> orders = new ConcurrentHashMap<>();
    private final AtomicLong nextOrder = new AtomicLong(1);

    private PayRoutes(StandInServer server) {
        this.server = server;
        new SecureRandom().nextBytes(signKey);
    }

    static void register(StandInServer server) {
        PayRoutes p = new PayRoutes(server);
        server.routes.put("GET /api/v1/sku/skuAll", p::skuAll);
        server.routes.put("POST /api/v1/sku/payment/pay", p::pay);
        server.routes.put("POST /api/v1/payment/huawei/verify", p::huaweiVerify);
        server.routes.put("POST /api/v1/vip/audit", p::auditVip);
        server.routes.put("GET /api/v1/client/strategy/ip/belong/black/area", p::blackArea);
    }

    // ---------------------------------------------------------------- routes

    /** GET /api/v1/sku/skuAll?page=page1|page2 -> List<Sku>; page1 (not cleared by the IP check) has no auto-renewal. */
    private JsonObject skuAll(StandInServer.Call c) {
        String page = c.query.getOrDefault("page", "page1");
        if (!"page1".equals(page) && !"page2".equals(page)) {
            return StandInServer.envelope(400, "unknown page " + page, JsonNull.INSTANCE);
        }
        JsonArray list = new JsonArray();
        for (Product p : PRODUCTS) {
            if (p.renews() && "page1".equals(page)) continue;
            list.add(skuJson(p));
        }
        return StandInServer.ok(list);
    }

    /**
     * POST /api/v1/sku/payment/pay {skuId: productId, payType, customData?}: opens an unpaid order for the caller
     * and answers the parameters its channel's SDK needs: WeChat's PayReq fields, or Alipay's order string
     * (resultCode "1") or, for an auto-renewal plan, its agreement sign parameters (resultCode "0"). Store
     * products are bought in the store, not here.
     */
    private JsonObject pay(StandInServer.Call c) {
        StandInServer.User user = server.findUser(c);
        if (user == null) return StandInServer.notRegistered();
        String skuId = string(c.body, "skuId");
        if (skuId.isEmpty()) return StandInServer.envelope(400, "missing skuId", JsonNull.INSTANCE);
        Product product = null;
        for (Product p : PRODUCTS) if (p.productId.equals(skuId)) product = p;
        if (product == null) return StandInServer.envelope(404, "no product " + skuId, JsonNull.INSTANCE);
        if (product.channel != WECHAT && product.channel != ALIPAY) {
            return StandInServer.envelope(400, "product " + skuId + " is sold through its store", JsonNull.INSTANCE);
        }
        String orderNo = String.format(Locale.ROOT, "CY%d%06d", System.currentTimeMillis() / 1000, nextOrder.getAndIncrement());
        Order order = new Order(orderNo, user.userId, product, System.currentTimeMillis());
        orders.put(orderNo, order);
        return StandInServer.ok(product.channel == WECHAT ? wechatOrder(order) : alipayOrder(order));
    }

    /**
     * POST /api/v1/payment/huawei/verify: checks a store purchase's data and signature. The stand-in has no
     * store key to check a signature with, so no purchase is verified.
     */
    private JsonObject huaweiVerify(StandInServer.Call c) {
        if (server.findUser(c) == null) return StandInServer.notRegistered();
        if (string(c.body, "originalJson").isEmpty() || string(c.body, "dataSignature").isEmpty()) {
            return StandInServer.envelope(400, "missing purchase data or signature", JsonNull.INSTANCE);
        }
        return StandInServer.envelope(403, "purchase signature not verified", JsonNull.INSTANCE);
    }

    /**
     * POST /api/v1/vip/audit {name, pwd}: moves the membership of an old account to this device. The stand-in
     * holds no old accounts, so the audit is refused; empty fields are refused first.
     */
    private JsonObject auditVip(StandInServer.Call c) {
        if (server.findUser(c) == null) return StandInServer.notRegistered();
        if (string(c.body, "name").trim().isEmpty() || string(c.body, "pwd").isEmpty()) {
            return StandInServer.envelope(400, "account and password are required", JsonNull.INSTANCE);
        }
        return StandInServer.envelope(403, "no member found for this account", JsonNull.INSTANCE);
    }

    /**
     * GET .../ip/belong/black/area -> {isBlackArea}. The stand-in listens on the loopback address only, so
     * every caller is on this machine, which lies in no black area.
     */
    private JsonObject blackArea(StandInServer.Call c) {
        JsonObject d = new JsonObject();
        d.addProperty("isBlackArea", false);
        return StandInServer.ok(d);
    }

    // ---------------------------------------------------------------- channel parameters

    /** The PayReq fields of WeChat Pay's app API, signed (MD5 of the sorted fields and the server key). */
    private JsonObject wechatOrder(Order order) {
        Map<String, String> f = new TreeMap<>();
        f.put("appid", WECHAT_APP_ID);
        f.put("partnerid", WECHAT_PARTNER_ID);
        f.put("prepayid", "wx" + order.orderNo);
        f.put("package", "Sign=WXPay");
        f.put("noncestr", hex(digest("SHA-256", order.orderNo + order.createdAt)).substring(0, 32));
        f.put("timestamp", String.valueOf(order.createdAt / 1000));
        String sign = hex(digest("MD5", query(f) + "&key=" + hex(signKey))).toUpperCase(Locale.ROOT);
        JsonObject o = new JsonObject();
        o.addProperty("appId", f.get("appid"));
        o.addProperty("partnerId", f.get("partnerid"));
        o.addProperty("prepayId", f.get("prepayid"));
        o.addProperty("packageValue", f.get("package"));
        o.addProperty("nonceStr", f.get("noncestr"));
        o.addProperty("timeStamp", f.get("timestamp"));
        o.addProperty("sign", sign);
        return o;
    }

    /**
     * Alipay: the app-pay order string for a one-off plan (resultCode "1"), or the periodic-deduction agreement
     * sign parameters for an auto-renewal plan (resultCode "0", opened on Alipay's sign page). Signed with
     * HMAC-SHA256 under the server key.
     */
    private JsonObject alipayOrder(Order order) {
        Product p = order.product;
        JsonObject biz = new JsonObject();
        Map<String, String> f = new TreeMap<>();
        f.put("app_id", ALIPAY_APP_ID);
        f.put("charset", "utf-8");
        f.put("timestamp", String.valueOf(order.createdAt / 1000));
        f.put("version", "1.0");
        if (p.renews()) {
            f.put("method", "alipay.user.agreement.page.sign");
            biz.addProperty("personal_product_code", "CYCLE_PAY_AUTH_P");
            biz.addProperty("external_agreement_no", order.orderNo);
            JsonObject period = new JsonObject();
            period.addProperty("period_type", "DAY");
            period.addProperty("period", p.days);
            period.addProperty("single_amount", yuan(p.subscribePrice));
            biz.add("period_rule_params", period);
        } else {
            f.put("method", "alipay.trade.app.pay");
            biz.addProperty("out_trade_no", order.orderNo);
            biz.addProperty("total_amount", yuan(p.price));
            biz.addProperty("subject", p.name);
        }
        f.put("biz_content", biz.toString());
        f.put("sign", hmac(query(f)));
        JsonObject o = new JsonObject();
        o.addProperty("aliPayParams", query(f));
        o.addProperty("resultCode", p.renews() ? "0" : "1");
        return o;
    }

    /** The product as billing.Sku; the pay SDK's payType is the channel it pays through. */
    private static JsonObject skuJson(Product p) {
        boolean store = p.channel == HUAWEI || p.channel == HONOR;
        JsonObject extra = new JsonObject();
        extra.addProperty("sku_desp", p.detail);
        if (p.renews()) extra.addProperty("sku_purchase_desc", p.detail);
        if (store) {
            extra.addProperty("showPrice", p.renews() ? STORE_WEEK_PRICE : STORE_YEAR_PRICE);
            extra.addProperty("subscribePrice", p.renews() ? STORE_WEEK_RENEWAL : 0);
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("productId", p.productId);
        o.addProperty("name", p.name);
        o.addProperty("description", p.detail);
        o.addProperty("level", 1);
        o.addProperty("quantity", p.days);
        o.addProperty("type", p.type);
        o.addProperty("channel", p.channel);
        o.addProperty("payType", p.channel);
        o.addProperty("vipType", p.vipType);
        o.addProperty("agreementType", p.agreementType);
        o.addProperty("price", p.price);
        o.addProperty("subscribePrice", p.subscribePrice);
        o.addProperty("extra", extra.toString());
        return o;
    }

    // ---------------------------------------------------------------- helpers

    private static String string(JsonObject body, String name) {
        JsonElement e = body.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static String yuan(long fen) {
        return String.format(Locale.ROOT, "%d.%02d", fen / 100, fen % 100);
    }

    private static String query(Map<String, String> fields) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : fields.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(e.getValue());
        }
        return sb.toString();
    }

    private String hmac(String content) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(signKey, "HmacSHA256"));
            return Base64.getEncoder().encodeToString(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] digest(String algorithm, String content) {
        try {
            return MessageDigest.getInstance(algorithm).digest(content.getBytes(StandardCharsets.UTF_8));
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) sb.append(String.format("%02x", b));
        return sb.toString();
    }
}
