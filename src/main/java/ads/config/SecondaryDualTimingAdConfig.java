package ads.config;

import app.prefs.AppPrefs;

public final class SecondaryDualTimingAdConfig extends AdConfig {
    /**
     * Mask 60 keeps the two pref values; the other four fields use defaults.
     */
    public SecondaryDualTimingAdConfig() {
        super(AppPrefs.INSTANCE.getBackToMainAdTime(), AppPrefs.INSTANCE.getBackToMainAdShowTimes(), 0, 0L, 0L, false, 60);
    }
}
