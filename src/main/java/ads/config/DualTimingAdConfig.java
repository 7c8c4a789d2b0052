package ads.config;

import app.prefs.AppPrefs;

public final class DualTimingAdConfig extends AdConfig {
    /**
     * Mask 60 keeps the two pref values; the other four fields use defaults.
     */
    public DualTimingAdConfig() {
        super(((Number)AppPrefs.homeMainAdTime.getValue(AppPrefs.INSTANCE, AppPrefs.properties[20])).longValue(), ((Number)AppPrefs.homeMainAdShowTimes.getValue(AppPrefs.INSTANCE, AppPrefs.properties[21])).longValue(), 0, 0L, 0L, false, 60);
    }
}
