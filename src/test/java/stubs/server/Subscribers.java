package stubs.server;

/** Test only: the stand-in pay server gives a user an auto-renewing subscription with its records, as purchases would. */
public final class Subscribers {
    private Subscribers() {
    }

    /** [renewals] + 1 monthly purchases on [channel] (1 Alipay), the newest first; the renewal is signed. */
    public static void subscribe(StandInServer server, String userId, int channel, int renewals) {
        SubscriptionRoutes.Subscription s = new SubscriptionRoutes.Subscription(channel);
        s.nextPayTime = System.currentTimeMillis() + 30L * 24 * 3600 * 1000;
        s.nextPayAmount = 1990L;
        for (int i = renewals; i >= 0; i--) {
            SubscriptionRoutes.Record r = new SubscriptionRoutes.Record();
            r.name = "Monthly member";
            r.subTitle = "Auto-renewing monthly";
            r.startTime = "2024-0" + (i + 1) + "-01";
            r.endTime = "2024-0" + (i + 2) + "-01";
            r.payChannel = channel == 1 ? "Alipay" : "WeChat Pay";
            r.payTime = r.startTime;
            r.order = "NO" + userId + i;
            r.payOrderId = "pay-" + userId + "-" + i;
            r.channel = channel;
            r.type = 1;
            r.durationDays = 31;
            s.records.add(r);
        }
        server.subscriptions.byUser.put(userId, s);
    }

    public static void clear(StandInServer server) {
        server.subscriptions.byUser.clear();
    }
}
