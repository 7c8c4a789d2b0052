package ads.config;

import app.prefs.AppPrefs;

public final class SecondaryDualTimingAdConfig extends AdConfig {
    /**
     * Mask 60 keeps the two pref values; the other four fields use defaults.
     */
    public SecondaryDualTimingAdConfig() {
        super(((Number)AppPrefs.backToMainAdTime.getValue(AppPrefs.INSTANCE, AppPrefs.properties[18])).longValue(), ((Number)AppPrefs.backToMainAdShowTimes.getValue(AppPrefs.INSTANCE, AppPrefs.properties[19])).longValue(), 0, 0L, 0L, false, 60);
    }
}
