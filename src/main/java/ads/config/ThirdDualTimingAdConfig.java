package ads.config;

import app.prefs.AppPrefs;

public final class ThirdDualTimingAdConfig extends AdConfig {
    /**
     * Mask 60 keeps the two pref values; the other four fields use defaults.
     */
    public ThirdDualTimingAdConfig() {
        super(((Number)AppPrefs.modifyRewardAdTime.getValue(AppPrefs.INSTANCE, AppPrefs.properties[23])).longValue(), ((Number)AppPrefs.modifyRewardAdShowTimes.getValue(AppPrefs.INSTANCE, AppPrefs.properties[24])).longValue(), 0, 0L, 0L, false, 60);
    }
}
