package od;

/**
 * The pay server's user record (GET /api/v1/user/info and POST /api/v1/user/login), read with
 * Gson: identity, profile, and the subscription / VIP state with its expiry.
 */
public class PaySuccessData {
    private String userId;
    private String token;
    private String name;
    private String defaultName;
    private String avatar;
    private String phone;
    private String mobile;
    private long regTime;
    private boolean isSubscribed;
    private boolean isVip;
    private boolean isLifetime;
    private String expireDate;

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    /** Empty rather than null, so callers can fall back to the default name. */
    public String getName() {
        return name == null ? "" : name;
    }

    public String getDefaultName() {
        return defaultName == null ? "" : defaultName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getPhone() {
        return phone;
    }

    public String getMobile() {
        return mobile;
    }

    /** Registration time in epoch milliseconds. */
    public long getRegTime() {
        return regTime;
    }

    public boolean isSubscribed() {
        return isSubscribed;
    }

    public boolean isVip() {
        return isVip;
    }

    public boolean isLifetime() {
        return isLifetime;
    }

    public String getExpireDate() {
        return expireDate;
    }

    /**
     * A copy of this record marked as VIP, for the cached user right after a paid order; the
     * subscription state is left as the server sent it.
     */
    public PaySuccessData markedVip() {
        PaySuccessData copy = new PaySuccessData();
        copy.userId = userId;
        copy.token = token;
        copy.name = name;
        copy.defaultName = defaultName;
        copy.avatar = avatar;
        copy.phone = phone;
        copy.mobile = mobile;
        copy.regTime = regTime;
        copy.isSubscribed = isSubscribed;
        copy.isVip = true;
        copy.isLifetime = isLifetime;
        copy.expireDate = expireDate;
        return copy;
    }

    @Override
    public String toString() {
        return "PaySuccessData{userId=" + userId + ", isSubscribed=" + isSubscribed + ", isVip="
                + isVip + ", isLifetime=" + isLifetime + ", expireDate=" + expireDate + "}";
    }
}
