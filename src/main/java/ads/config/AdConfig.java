/*
 * Holds the settings that gate one kind of ad: an on/off switch, a show interval, a show cap and a
 * protect window after install, plus the public fields firstTime and lastTime that subclasses seed
 * from prefs. The Gson names let remote JSON fill the private fields, and the constructor's mask
 * picks which values fall back to defaults.
 */
package ads.config;

import com.google.gson.annotations.SerializedName;

import app.prefs.AppPrefs;

abstract public class AdConfig {

    public long firstTime;
    public long lastTime;

    @SerializedName("ad_switch")
    private final boolean adSwitch;
    @SerializedName("interval_time")
    private final long intervalTime;
    @SerializedName("max_show_count")
    private final int maxShowCount;
    @SerializedName("protect_time")
    private final long protectTime;

    public final boolean isAdSwitchOn() {
        return this.adSwitch;
    }

    public final long getIntervalTime() {
        return this.intervalTime;
    }

    public final int getMaxShowCount() {
        return this.maxShowCount;
    }

    public final boolean isInProtectTime() {
        // True while the time since install, read from AppPrefs, is below protectTime; with the
        // default 100800000 ms that is the first 28 hours.
        return System.currentTimeMillis() - AppPrefs.INSTANCE.getAppInstallTime() < this.protectTime;
    }

    // each set bit of defaultsMask replaces the matching argument with its default value
    public AdConfig(
            long firstTime,
            long lastTime,
            int maxShowCount,
            long intervalTime,
            long protectTime,
            boolean adSwitch,
            int defaultsMask
    ) {
        this.firstTime = (defaultsMask & 1) != 0 ? 0L : firstTime;
        this.lastTime = (defaultsMask & 2) != 0 ? 0L : lastTime;
        this.adSwitch = (defaultsMask & 0x20) != 0 ? false : adSwitch;
        this.intervalTime = (defaultsMask & 8) != 0 ? 1000L : intervalTime;
        this.maxShowCount = (defaultsMask & 4) != 0 ? 1000 : maxShowCount;
        this.protectTime = (defaultsMask & 0x10) != 0 ? 100800000L : protectTime;
    }

    public AdConfig() {
        // Mask 63 sets all six bits, so every field takes its default: 0, 0, adSwitch false,
        // intervalTime 1000, maxShowCount 1000, protectTime 100800000.
        this(0L, 0L, 0, 0L, 0L, false, 63);
    }

}
