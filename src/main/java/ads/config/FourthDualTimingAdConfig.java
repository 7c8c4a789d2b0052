package ads.config;

import app.prefs.AppPrefs;

public final class FourthDualTimingAdConfig extends AdConfig {
    /**
     * Mask 60 keeps the two pref values; the other four fields use defaults.
     */
    public FourthDualTimingAdConfig() {
        super(((Number)AppPrefs.saveRewardAdTime.getValue(AppPrefs.INSTANCE, AppPrefs.properties[25])).longValue(), ((Number)AppPrefs.saveRewardAdShowTimes.getValue(AppPrefs.INSTANCE, AppPrefs.properties[26])).longValue(), 0, 0L, 0L, false, 60);
    }
}
