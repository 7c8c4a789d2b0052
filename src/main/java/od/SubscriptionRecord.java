package od;

/**
 * One purchase record of GET /api/v1/user/subscribe/record, read with Gson. The display fields
 * come formatted from the server; channel, type and the statuses decide the refund row.
 */
public class SubscriptionRecord {
    private String subTitle;
    private String name;
    private String startTime;
    private String endTime;
    /** Display name of the pay channel. */
    private String payChannel;
    private String payTime;
    /** Order number shown to the user. */
    private String order;
    /** Pay order id sent with a refund request. */
    private String payOrderId;
    /** Pay channel code: 0 WeChat, 1 Alipay, 5 Huawei, 7 Honor, 8 Xiaomi. */
    private int channel;
    /** 0 refunding, 1 refunded, 2 refund failed, 3 refund possible; other values: expired. */
    private int refundStatus;
    /** 1 when the auto-renewal of this record has been cancelled. */
    private int unsignStatus;
    /** SKU type of the record. */
    private int type;
    private int durationDays;
    /** Contact type for the refund contact dialog, if the server names one. */
    private Integer detail;

    public String subTitle() {
        return subTitle;
    }

    public String name() {
        return name;
    }

    public String startTime() {
        return startTime;
    }

    public String endTime() {
        return endTime;
    }

    public String payChannel() {
        return payChannel;
    }

    public String payTime() {
        return payTime;
    }

    public String order() {
        return order;
    }

    public String payOrderId() {
        return payOrderId;
    }

    public int channel() {
        return channel;
    }

    public int refundStatus() {
        return refundStatus;
    }

    public int unsignStatus() {
        return unsignStatus;
    }

    public int getType() {
        return type;
    }

    public int getDurationDays() {
        return durationDays;
    }

    public Integer detail() {
        return detail;
    }
}
