/*
 * Feed ad settings that add intervalCount, default 10; the implicit super() call leaves every
 * inherited field at AdConfig's defaults.
 */
package ads.config;

import com.google.gson.annotations.SerializedName;

public final class FeedAdConfig extends AdConfig {
    @SerializedName("interval_count")
    private final int intervalCount;

    // bit 1 of defaultsMask selects the default interval count
    public FeedAdConfig(int intervalCount, int defaultsMask) {
        this.intervalCount = (defaultsMask & 1) != 0 ? 10 : intervalCount;
    }

    public FeedAdConfig() {
        this(0, 1);
    }
}
